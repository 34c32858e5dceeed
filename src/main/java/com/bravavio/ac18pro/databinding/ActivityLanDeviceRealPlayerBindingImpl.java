/*
 * Binds the LAN device live-player screen. A static table gives 58 view ids the slots 1 to 58 of a
 * 59-slot array, and slot 0 is the root ConstraintLayout. The public constructor has the library
 * walk the inflated view tree once to fill that array. The private constructor then casts each
 * slot to its view type and passes it to the superclass in that constructor's parameter order. The
 * layout has no variables or expressions, so the dirty-flag methods only track whether the first
 * binding pass, started from the constructor, has run.
 */
package com.bravavio.ac18pro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bravavio.ac18pro.R;

public class ActivityLanDeviceRealPlayerBindingImpl extends ActivityLanDeviceRealPlayerBinding  {

    /**
     * Stays null because the layout includes no other layouts that need their own binding objects;
     * mapBindings receives it as null.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array, leaving slot 0 for the root view.
        // Slot numbers follow the order the views appear in the layout, not the order of the
        // superclass parameters, so the cast list below takes slots out of sequence: its first
        // argument is slot 10 (RecordIndicator0), the next is slot 46 (btnPlayBack).
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.main_toolbar_iv_left, 2);
        sViewsWithIds.put(R.id.toolbar_title, 3);
        sViewsWithIds.put(R.id.main_toolbar_iv_right, 4);
        sViewsWithIds.put(R.id.playerRootView, 5);
        sViewsWithIds.put(R.id.tv_show_timestamp, 6);
        sViewsWithIds.put(R.id.zoomAbleTextureView, 7);
        sViewsWithIds.put(R.id.layout_bufferingTip, 8);
        sViewsWithIds.put(R.id.id_get_timeout_layout, 9);
        sViewsWithIds.put(R.id.RecordIndicator0, 10);
        sViewsWithIds.put(R.id.id_show_speed_layout0, 11);
        sViewsWithIds.put(R.id.tv_show_speed0, 12);
        sViewsWithIds.put(R.id.line_wave_animation, 13);
        sViewsWithIds.put(R.id.playerCtrl, 14);
        sViewsWithIds.put(R.id.id_portrait_ctrl_btn0, 15);
        sViewsWithIds.put(R.id.id_portrait_ctrl_btn1, 16);
        sViewsWithIds.put(R.id.id_portrait_ctrl_btn2, 17);
        sViewsWithIds.put(R.id.id_portrait_ctrl_btn3, 18);
        sViewsWithIds.put(R.id.id_portrait_ctrl_btn4, 19);
        sViewsWithIds.put(R.id.directionView2, 20);
        sViewsWithIds.put(R.id.clLanPtzRootView, 21);
        sViewsWithIds.put(R.id.tabLayoutPtzTitle, 22);
        sViewsWithIds.put(R.id.tabItemCloud, 23);
        sViewsWithIds.put(R.id.tabItemPreset, 24);
        sViewsWithIds.put(R.id.clPageCloud, 25);
        sViewsWithIds.put(R.id.directionView, 26);
        sViewsWithIds.put(R.id.ivBgSpeedLeft, 27);
        sViewsWithIds.put(R.id.tvChangeSpeed, 28);
        sViewsWithIds.put(R.id.ivZoomIn, 29);
        sViewsWithIds.put(R.id.ivZoomOut, 30);
        sViewsWithIds.put(R.id.ivBgSpeedRight, 31);
        sViewsWithIds.put(R.id.tvFouc, 32);
        sViewsWithIds.put(R.id.ivFocusIn, 33);
        sViewsWithIds.put(R.id.ivFocusOut, 34);
        sViewsWithIds.put(R.id.clPagePreset, 35);
        sViewsWithIds.put(R.id.llPresetLine1, 36);
        sViewsWithIds.put(R.id.tvPresetCall1, 37);
        sViewsWithIds.put(R.id.tvPresetCall2, 38);
        sViewsWithIds.put(R.id.tvPresetCall3, 39);
        sViewsWithIds.put(R.id.llPresetLine2, 40);
        sViewsWithIds.put(R.id.tvPresetCall4, 41);
        sViewsWithIds.put(R.id.tvPresetCall5, 42);
        sViewsWithIds.put(R.id.tvPresetCallMore, 43);
        sViewsWithIds.put(R.id.tvEditPreset, 44);
        sViewsWithIds.put(R.id.llMoreSetting, 45);
        sViewsWithIds.put(R.id.btnPlayBack, 46);
        sViewsWithIds.put(R.id.btn_talk_f, 47);
        sViewsWithIds.put(R.id.btnSettings, 48);
        sViewsWithIds.put(R.id.llVideoControl2, 49);
        sViewsWithIds.put(R.id.llRecord2, 50);
        sViewsWithIds.put(R.id.ivRecord2, 51);
        sViewsWithIds.put(R.id.llScreenShot2, 52);
        sViewsWithIds.put(R.id.ivScreenShot2, 53);
        sViewsWithIds.put(R.id.llMute2, 54);
        sViewsWithIds.put(R.id.ivMute2, 55);
        sViewsWithIds.put(R.id.llRatio2, 56);
        sViewsWithIds.put(R.id.ivRatio2, 57);
        sViewsWithIds.put(R.id.tvVideoQuality2, 58);
    }

    public ActivityLanDeviceRealPlayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 59 is the array size: the root at slot 0 plus the highest mapped slot, 58. It must stay
        // one above the largest number in sViewsWithIds, or that view has no place in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 59, sIncludes, sViewsWithIds));
    }
    private ActivityLanDeviceRealPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields this binding watches. Each cast must match the
        // real class of the view in the inflated layout, or construction fails with a
        // ClassCastException. The argument order must match the superclass constructor exactly,
        // because several arguments share a type (five ImgButtons, many LinearLayouts and
        // TextViews), so a swap would still compile but wire the wrong view to a field.
        super(bindingComponent, root, 0
            , (com.bravavio.ac18pro.view.record.RecordIndicator) bindings[10]
            , (com.bravavio.ac18pro.view.button.ImgButton) bindings[46]
            , (com.bravavio.ac18pro.view.button.ImgButton) bindings[48]
            , (android.widget.Button) bindings[47]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[35]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.bravavio.ac18pro.view.ptz.DirectionView) bindings[26]
            , (com.bravavio.ac18pro.view.ptz.DirectionView) bindings[20]
            , (android.widget.LinearLayout) bindings[9]
            , (com.bravavio.ac18pro.view.button.ImgButton) bindings[15]
            , (com.bravavio.ac18pro.view.button.ImgButton) bindings[16]
            , (com.bravavio.ac18pro.view.button.ImgButton) bindings[17]
            , (com.bravavio.ac18pro.view.button.ImgButton) bindings[18]
            , (com.bravavio.ac18pro.view.button.ImgButton) bindings[19]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.ImageView) bindings[55]
            , (android.widget.ImageView) bindings[57]
            , (android.widget.ImageView) bindings[51]
            , (android.widget.ImageView) bindings[53]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.LinearLayout) bindings[8]
            , (com.bravavio.ac18pro.view.LineWaveVoiceView) bindings[13]
            , (android.widget.LinearLayout) bindings[45]
            , (android.widget.LinearLayout) bindings[54]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.LinearLayout) bindings[56]
            , (android.widget.LinearLayout) bindings[50]
            , (android.widget.LinearLayout) bindings[52]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[49]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[5]
            , (com.google.android.material.tabs.TabItem) bindings[23]
            , (com.google.android.material.tabs.TabItem) bindings[24]
            , (com.google.android.material.tabs.TabLayout) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.google.android.material.textview.MaterialTextView) bindings[3]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[58]
            , (ua.polohalo.zoomabletextureview.ZoomableTextureView) bindings[7]
            );
        // Clears whatever tag the root view carried from the layout, then setRootTag records this
        // binding on the root so later lookups from that view find it.
        this.clRootView.setTag(null);
        setRootTag(root);
        // Starts the first binding pass, so hasPendingBindings reports true until executeBindings
        // has run once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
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

    /**
     * The layout declares no variables, so nothing is stored. Every id, including unknown ones,
     * gets true back.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
