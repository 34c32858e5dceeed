/*
 * Binds the inflated pan-tilt-zoom bottom panel to typed view references that the abstract parent
 * binding holds, then tracks whether a rebind is pending. The static table gives each view id a
 * slot in the array that mapBindings fills by walking the view tree. The constructor casts each
 * slot to its view type and passes it to the parent constructor. No variables or observable fields
 * are bound, so the remaining methods only set, report or clear one dirty flag. The constructor
 * ends with invalidateAll, so the first rebind is requested only after every view is assigned.
 */
package com.bravavio.ac18pro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bravavio.ac18pro.R;

public class GunBallBottomLayoutPtzBindingImpl extends GunBallBottomLayoutPtzBinding  {

    /**
     * Null because the layout has no included sub-layouts whose bindings would need separate
     * tracking.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is taken by the root view,
        // which is why numbering starts at 1.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvAddPrePoint, 1);
        sViewsWithIds.put(R.id.llSetTabBar, 2);
        sViewsWithIds.put(R.id.llShowCloud, 3);
        sViewsWithIds.put(R.id.tvTempTab1, 4);
        sViewsWithIds.put(R.id.viewBottomLineCloud, 5);
        sViewsWithIds.put(R.id.llShowPrePoint, 6);
        sViewsWithIds.put(R.id.tvTempTab2, 7);
        sViewsWithIds.put(R.id.viewBottomLinePrePoint, 8);
        sViewsWithIds.put(R.id.llShowAdvance, 9);
        sViewsWithIds.put(R.id.tvTempTab3, 10);
        sViewsWithIds.put(R.id.viewBottomLinePrePoint3, 11);
        sViewsWithIds.put(R.id.clCloudView, 12);
        sViewsWithIds.put(R.id.cbLensCover, 13);
        sViewsWithIds.put(R.id.cbGunBallLiangYong, 14);
        sViewsWithIds.put(R.id.cbBallGenZong, 15);
        sViewsWithIds.put(R.id.tvAdvanceSet, 16);
        sViewsWithIds.put(R.id.tvResetPtz, 17);
        sViewsWithIds.put(R.id.ivBgSpeedLeft, 18);
        sViewsWithIds.put(R.id.tvChangeSpeed, 19);
        sViewsWithIds.put(R.id.ivZoomIn, 20);
        sViewsWithIds.put(R.id.ivZoomOut, 21);
        sViewsWithIds.put(R.id.ivBgSpeedRight, 22);
        sViewsWithIds.put(R.id.tvFouc, 23);
        sViewsWithIds.put(R.id.ivFocusIn, 24);
        sViewsWithIds.put(R.id.ivFocusOut, 25);
        sViewsWithIds.put(R.id.directionView, 26);
        sViewsWithIds.put(R.id.llDirectSpeech, 27);
        sViewsWithIds.put(R.id.sbSpeed, 28);
        sViewsWithIds.put(R.id.tvSpeedValue, 29);
        sViewsWithIds.put(R.id.llOnVifPrePoint, 30);
        sViewsWithIds.put(R.id.tvOnVifSetPrePoint, 31);
        sViewsWithIds.put(R.id.tvOnVifCallPrePoint, 32);
        sViewsWithIds.put(R.id.tvOnVifDeletePrePoint, 33);
        sViewsWithIds.put(R.id.clPrePointSetView, 34);
        sViewsWithIds.put(R.id.llPointEditMenuBar, 35);
        sViewsWithIds.put(R.id.tvSetHomeIcon, 36);
        sViewsWithIds.put(R.id.tvDeleteHomeIcon, 37);
        sViewsWithIds.put(R.id.tvPointRename, 38);
        sViewsWithIds.put(R.id.tvDeletePoint, 39);
        sViewsWithIds.put(R.id.tvPointConfigFinish, 40);
        sViewsWithIds.put(R.id.llPrePointMenuBar, 41);
        sViewsWithIds.put(R.id.tvTabTrack, 42);
        sViewsWithIds.put(R.id.tvTabScan, 43);
        sViewsWithIds.put(R.id.tvTabCruise, 44);
        sViewsWithIds.put(R.id.tvPointConfig, 45);
        sViewsWithIds.put(R.id.gridViewPrePoint, 46);
        sViewsWithIds.put(R.id.clPtzLayout, 47);
        sViewsWithIds.put(R.id.directionViewSweep, 48);
        sViewsWithIds.put(R.id.ivBgSpeedLeft1, 49);
        sViewsWithIds.put(R.id.tvChangeSpeed1, 50);
        sViewsWithIds.put(R.id.ivZoomIn1, 51);
        sViewsWithIds.put(R.id.ivZoomOut1, 52);
        sViewsWithIds.put(R.id.llTrackOpenClose, 53);
        sViewsWithIds.put(R.id.btnStartTrack, 54);
        sViewsWithIds.put(R.id.btnStopTrack, 55);
        sViewsWithIds.put(R.id.llSweepBound, 56);
        sViewsWithIds.put(R.id.btnSweepLeftBound, 57);
        sViewsWithIds.put(R.id.btnSweepRightBound, 58);
        sViewsWithIds.put(R.id.btnStartSweep, 59);
        sViewsWithIds.put(R.id.btnStopSweep, 60);
        sViewsWithIds.put(R.id.llCruiseOpenClose, 61);
        sViewsWithIds.put(R.id.btnStartCruise, 62);
        sViewsWithIds.put(R.id.btnStopCruise, 63);
        sViewsWithIds.put(R.id.llCallCmd, 64);
        sViewsWithIds.put(R.id.btnCmdSet, 65);
        sViewsWithIds.put(R.id.btnCmdCall, 66);
        sViewsWithIds.put(R.id.btnCmdDelete, 67);
        // The highest slot is 68, which sets the array size of 69 passed to mapBindings below.
        sViewsWithIds.put(R.id.ivCloseLayout, 68);
    }

    public GunBallBottomLayoutPtzBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 69 is the 68 id slots plus the root slot; this count must stay above the largest index
        // in sViewsWithIds, or the casts below would index past the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 69, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the array mapBindings filled; every cast must match the real view type in the
     * layout, otherwise construction fails with a ClassCastException.
     */
    private GunBallBottomLayoutPtzBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields matches onFieldChange never reacting. The arguments follow the parent
        // constructor's parameter order, not slot order, so the first one passed is slot 66, which
        // the table gives to btnCmdCall.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[66]
            , (android.widget.TextView) bindings[67]
            , (android.widget.TextView) bindings[65]
            , (android.widget.TextView) bindings[62]
            , (android.widget.TextView) bindings[59]
            , (android.widget.TextView) bindings[54]
            , (android.widget.TextView) bindings[63]
            , (android.widget.TextView) bindings[60]
            , (android.widget.TextView) bindings[55]
            , (android.widget.TextView) bindings[57]
            , (android.widget.TextView) bindings[58]
            , (android.widget.CheckBox) bindings[15]
            , (android.widget.CheckBox) bindings[14]
            , (android.widget.CheckBox) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[34]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[47]
            , (com.bravavio.ac18pro.view.ptz.DirectionView2) bindings[26]
            , (com.bravavio.ac18pro.view.ptz.DirectionView2) bindings[48]
            , (android.widget.RelativeLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[46]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[49]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[68]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[51]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[52]
            , (android.widget.LinearLayout) bindings[64]
            , (android.widget.LinearLayout) bindings[61]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[41]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[56]
            , (android.widget.LinearLayout) bindings[53]
            , (com.xw.repo.BubbleSeekBar) bindings[28]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[29]
            , (androidx.appcompat.widget.AppCompatCheckedTextView) bindings[44]
            , (androidx.appcompat.widget.AppCompatCheckedTextView) bindings[43]
            , (androidx.appcompat.widget.AppCompatCheckedTextView) bindings[42]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[11]
            );
        // flPtzContainer is the root RelativeLayout from slot 0; clearing its plain tag removes
        // the marker mapBindings used to find it.
        this.flPtzContainer.setTag(null);
        // Attaches this binding to the root view so a later lookup from that view returns this
        // instance.
        setRootTag(root);
        // Sets the dirty flag and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Every read and write of mDirtyFlags happens under this lock, so invalidateAll,
        // hasPendingBindings and executeBindings see one consistent value.
        synchronized(this) {
                // Bit 0x1 is the only flag this binding uses, since it has no variables to mark
                // one by one.
                mDirtyFlags = 0x1L;
        }
        // Only schedules executeBindings; it does not run it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from invalidateAll until executeBindings resets the flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so nothing is stored; the result is true for any id
        // and any value, null included.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no binding expressions to evaluate, so a pass only clears the flags, after
        // which hasPendingBindings returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * This initializer runs after the parent constructor returns but before invalidateAll, which
     * replaces it with 0x1; both values are nonzero, so a new binding reports pending work.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
