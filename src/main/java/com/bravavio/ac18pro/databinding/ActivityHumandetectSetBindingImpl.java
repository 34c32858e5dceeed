/*
 * Concrete binding for activity_humandetect_set. One walk over the view tree fills a 55-slot array
 * with the root, one included toolbar layout and 53 id-bearing views, which the constructor casts
 * and hands to the parent in the parent's parameter order. The toolbar has its own binding, so
 * invalidation, pending checks, the lifecycle owner and execution are all forwarded to it. Its
 * change notifications arrive as local field 0 and set flag bit 0, while invalidateAll sets bit 1.
 * executeBindings clears both bits and only runs the toolbar's pending bindings.
 */
package com.bravavio.ac18pro.databinding;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityHumandetectSetBindingImpl extends ActivityHumandetectSetBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized 55, the same as the binding array, so include entries can be indexed by the same
        // slot numbers.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(55);
        // Under the view in slot 0 (the root), the include named toolbar_normal is inflated from
        // R.layout.toolbar_normal and stored in slot 1. That is why the id list below starts at
        // slot 2.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_normal"},
            new int[] {1},
            new int[] {com.bravavio.ac18pro.R.layout.toolbar_normal});
        // Ids take slots 2 to 54 in alphabetical order of id name. Adding a view means renumbering
        // every later slot and the matching casts in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.add_time_frag, 2);
        sViewsWithIds.put(R.id.btn_change_audio, 3);
        sViewsWithIds.put(R.id.btn_clear_lines, 4);
        sViewsWithIds.put(R.id.btnOk, 5);
        sViewsWithIds.put(R.id.cb_bycycle, 6);
        sViewsWithIds.put(R.id.cb_car, 7);
        sViewsWithIds.put(R.id.cb_moto, 8);
        sViewsWithIds.put(R.id.cb_pd_detetion, 9);
        sViewsWithIds.put(R.id.cb_scooter, 10);
        sViewsWithIds.put(R.id.change_time_track_layout, 11);
        sViewsWithIds.put(R.id.drawAreaView0, 12);
        sViewsWithIds.put(R.id.draw_human_rect_layout, 13);
        sViewsWithIds.put(R.id.flexible_time_segment, 14);
        sViewsWithIds.put(R.id.human_set_bicycle, 15);
        sViewsWithIds.put(R.id.human_set_car, 16);
        sViewsWithIds.put(R.id.human_set_human, 17);
        sViewsWithIds.put(R.id.human_set_moto, 18);
        sViewsWithIds.put(R.id.human_set_scooter, 19);
        sViewsWithIds.put(R.id.id_input_group, 20);
        sViewsWithIds.put(R.id.id_time_frags_container, 21);
        sViewsWithIds.put(R.id.iv_time_segment, 22);
        sViewsWithIds.put(R.id.llAudioDayNight, 23);
        sViewsWithIds.put(R.id.llAudioInterval, 24);
        sViewsWithIds.put(R.id.llAudioTimes, 25);
        sViewsWithIds.put(R.id.llAudioUpload, 26);
        sViewsWithIds.put(R.id.llBrSet, 27);
        sViewsWithIds.put(R.id.mdSenseSeekBar, 28);
        sViewsWithIds.put(R.id.rectTwinkleLayout, 29);
        sViewsWithIds.put(R.id.rl_draw_rect_area, 30);
        sViewsWithIds.put(R.id.sbBicycle, 31);
        sViewsWithIds.put(R.id.sbCar, 32);
        sViewsWithIds.put(R.id.sbChangeTrack, 33);
        sViewsWithIds.put(R.id.sb_draw_human_rect, 34);
        sViewsWithIds.put(R.id.sbEnableAudio, 35);
        sViewsWithIds.put(R.id.sbEnableAudioNight, 36);
        sViewsWithIds.put(R.id.sbEnableBr, 37);
        sViewsWithIds.put(R.id.sbEnableDay, 38);
        sViewsWithIds.put(R.id.sb_enable_draw_rect, 39);
        sViewsWithIds.put(R.id.sbEnableNight, 40);
        sViewsWithIds.put(R.id.sbEnableRectTwinkle, 41);
        sViewsWithIds.put(R.id.sbHuman, 42);
        sViewsWithIds.put(R.id.sbMoto, 43);
        sViewsWithIds.put(R.id.sbScooter, 44);
        sViewsWithIds.put(R.id.sbTrackHuman, 45);
        sViewsWithIds.put(R.id.scrollContainer, 46);
        sViewsWithIds.put(R.id.tip_draw_lines, 47);
        sViewsWithIds.put(R.id.topBar, 48);
        sViewsWithIds.put(R.id.trackHumanLayout, 49);
        sViewsWithIds.put(R.id.tvAudioInterval, 50);
        sViewsWithIds.put(R.id.tvAudioTimes, 51);
        sViewsWithIds.put(R.id.tv_sensitivity, 52);
        sViewsWithIds.put(R.id.videoPlayerFrag, 53);
        sViewsWithIds.put(R.id.waitSpinView, 54);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ActivityHumandetectSetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // 55 = 1 root + 1 included toolbar + 53 ids (slots 2 to 54). If this count is smaller than
        // the highest slot plus one, the later views cannot be stored.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 55, sIncludes, sViewsWithIds));
    }
    private ActivityHumandetectSetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // 1 local field: the toolbar binding is observed as field 0. The argument order is not
        // slot order: bindings[1], the toolbar, is passed between bindings[21] and bindings[22],
        // so the list must follow the parent constructor, not the array.
        super(bindingComponent, root, 1
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (android.widget.CheckBox) bindings[6]
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.CheckBox) bindings[8]
            , (android.widget.CheckBox) bindings[9]
            , (android.widget.CheckBox) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (com.bravavio.ac18pro.view.pd_area_view.PDAreaView) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[21]
            , (com.bravavio.ac18pro.databinding.ToolbarNormalBinding) bindings[1]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[27]
            , (com.xw.repo.BubbleSeekBar) bindings[28]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.RelativeLayout) bindings[30]
            , (com.suke.widget.SwitchButton) bindings[31]
            , (com.suke.widget.SwitchButton) bindings[32]
            , (com.suke.widget.SwitchButton) bindings[33]
            , (com.suke.widget.SwitchButton) bindings[34]
            , (com.suke.widget.SwitchButton) bindings[35]
            , (com.suke.widget.SwitchButton) bindings[36]
            , (com.suke.widget.SwitchButton) bindings[37]
            , (com.suke.widget.SwitchButton) bindings[38]
            , (com.suke.widget.SwitchButton) bindings[39]
            , (com.suke.widget.SwitchButton) bindings[40]
            , (com.suke.widget.SwitchButton) bindings[41]
            , (com.suke.widget.SwitchButton) bindings[42]
            , (com.suke.widget.SwitchButton) bindings[43]
            , (com.suke.widget.SwitchButton) bindings[44]
            , (com.suke.widget.SwitchButton) bindings[45]
            , (android.widget.ScrollView) bindings[46]
            , (android.widget.TextView) bindings[47]
            , (android.widget.RelativeLayout) bindings[48]
            , (android.widget.LinearLayout) bindings[49]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[52]
            , (com.bravavio.ac18pro.view.live_player_view.LivePlayerView) bindings[53]
            , (com.bravavio.ac18pro.view.loading.LoadingSpinView) bindings[54]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers the toolbar as a child binding. Its change notifications then reach
        // onFieldChange with localFieldId 0, and it is driven from this binding's passes.
        setContainedBinding(this.idToolbarNormal);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 is the full-refresh flag. Bit 0 is kept for toolbar change notifications.
                mDirtyFlags = 0x2L;
        }
        // Forwarded so the toolbar's own views refresh too. Without it, only this binding would be
        // marked stale.
        idToolbarNormal.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in the toolbar counts as pending here, even when this binding's own flags
        // are zero.
        if (idToolbarNormal.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable ids are handled, so every id is accepted and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding uses the same lifecycle owner as this one. Otherwise
        // it would keep whatever owner it had before.
        idToolbarNormal.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the toolbar binding registered by setContainedBinding in the
            // constructor.
            case 0 :
                return onChangeIdToolbarNormal((com.bravavio.ac18pro.databinding.ToolbarNormalBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIdToolbarNormal(com.bravavio.ac18pro.databinding.ToolbarNormalBinding IdToolbarNormal, int fieldId) {
        // Only a BR._all notification sets a flag. Any other fieldId returns false and marks
        // nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // OR keeps an invalidateAll bit that is already set; for example, flags 0x2
                    // become 0x3.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Swapped to zero under the lock, so a notification arriving during the pass raises
            // the flags again for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
        executeBindingsOn(idToolbarNormal);
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): idToolbarNormal
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
