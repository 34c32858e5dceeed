/*
 * Binds the card-playback fragment layout to typed view references and carries no data
 * expressions. The public constructor has mapBindings walk the root and fill a 23-slot array,
 * using sViewsWithIds to place each identified view at its slot, with slot 0 taken by the root.
 * The private constructor casts those slots into the superclass constructor's parameters. After
 * that, invalidateAll marks one pass pending and schedules it, executeBindings clears the mark,
 * and hasPendingBindings reports whether that pass is still outstanding.
 */
package com.bravavio.ac18pro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bravavio.ac18pro.R;

public class FragmentLtCardPlaybackBindingImpl extends FragmentLtCardPlaybackBinding  {

    /**
     * Null means the layout has no included layouts, so mapBindings creates no nested bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is reserved for the root, so the
     * ids here take slots 1 to 22.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.textureViewPlayer, 1);
        sViewsWithIds.put(R.id.llControlRootView, 2);
        sViewsWithIds.put(R.id.viewSpace, 3);
        sViewsWithIds.put(R.id.llPtzRootView, 4);
        sViewsWithIds.put(R.id.llVideoControl, 5);
        sViewsWithIds.put(R.id.btnPortraitMute, 6);
        sViewsWithIds.put(R.id.btnPortraitPause, 7);
        sViewsWithIds.put(R.id.btnPortraitRecord, 8);
        sViewsWithIds.put(R.id.btnPortraitShot, 9);
        sViewsWithIds.put(R.id.btnChangeVideoSpeed, 10);
        sViewsWithIds.put(R.id.llTimeBarLayout, 11);
        sViewsWithIds.put(R.id.scalableTimeBar, 12);
        sViewsWithIds.put(R.id.tvSeekTime, 13);
        sViewsWithIds.put(R.id.llZoomLayout, 14);
        sViewsWithIds.put(R.id.btnZoomOut, 15);
        sViewsWithIds.put(R.id.btnZoomIn, 16);
        sViewsWithIds.put(R.id.clPlaybackDateSelect, 17);
        sViewsWithIds.put(R.id.tvRecordDateChoice, 18);
        sViewsWithIds.put(R.id.rlAlarmList, 19);
        sViewsWithIds.put(R.id.refreshLayout, 20);
        sViewsWithIds.put(R.id.lv_alarm_list, 21);
        sViewsWithIds.put(R.id.emptyView, 22);
    }

    public FragmentLtCardPlaybackBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 23 must stay greater than the largest slot in sViewsWithIds (22), so
        // adding an id means raising this count too.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private FragmentLtCardPlaybackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields. The views follow the superclass parameter
        // order, not slot order: btnChangeVideoSpeed, at slot 10, goes first, and the root at slot
        // 0 comes near the end.
        super(bindingComponent, root, 0
            , (com.bravavio.ac18pro.view.button.ImgButton2) bindings[10]
            , (com.bravavio.ac18pro.view.button.ImgButton2) bindings[6]
            , (com.bravavio.ac18pro.view.button.ImgButton2) bindings[7]
            , (com.bravavio.ac18pro.view.button.ImgButton2) bindings[8]
            , (com.bravavio.ac18pro.view.button.ImgButton2) bindings[9]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (android.widget.TextView) bindings[22]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[21]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.bravavio.ac18pro.view.MyScheduleTimeRulerView) bindings[12]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[13]
            , (android.view.View) bindings[3]
            );
        // Clears the root's tag, which held the layout marker read during mapping. setRootTag then
        // records this binding on the root so it can be found from the view later.
        this.rootView.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with a single bit, so exactly one
        // pass is pending after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is written, read and cleared under this same lock in invalidateAll,
        // hasPendingBindings and executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no layout variables, so the id and value are ignored and every call reports
        // true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to super is 0, so no observable is registered and no change
        // here triggers a rebind.
        return false;
    }



    @Override
    protected void executeBindings() {
        // With no expressions to evaluate, a pass only resets the flag to zero, after which
        // hasPendingBindings returns false until invalidateAll runs again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
