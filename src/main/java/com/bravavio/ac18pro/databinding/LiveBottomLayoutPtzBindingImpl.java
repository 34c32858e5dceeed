/*
 * Binds the live-view bottom PTZ panel layout to the typed view fields of
 * LiveBottomLayoutPtzBinding. The static table gives 68 view ids the slots 1 to 68 of a bindings
 * array. The public constructor has mapBindings fill that 69-slot array from the inflated tree,
 * and the private constructor casts each slot to its widget type and hands it to the superclass.
 * No variables or observable fields are bound, so the dirty flag only records whether the single,
 * empty rebind pass has run: invalidateAll raises it, executeBindings clears it and
 * hasPendingBindings reports it.
 */
package com.bravavio.ac18pro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;

/**
 * Tracks zero observable local fields, which is why 0 is passed as the field count to the
 * superclass and onFieldChange never reports a change.
 */
public class LiveBottomLayoutPtzBindingImpl extends LiveBottomLayoutPtzBinding  {

    /**
     * Null for this binding, so mapBindings has no included sub-layouts to bind separately.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array that mapBindings fills.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is not in this table because it holds the root container, so the ids start at 1
        // and the array size given to mapBindings is the highest slot plus one, 68 + 1 = 69.
        sViewsWithIds = new SparseIntArray();
        // Example: the view with id llSetTabBar is stored at bindings[1], and the private
        // constructor later casts bindings[1] to ConstraintLayout.
        sViewsWithIds.put(R.id.llSetTabBar, 1);
        sViewsWithIds.put(R.id.tvAddPrePoint, 2);
        sViewsWithIds.put(R.id.llPtzTabs, 3);
        sViewsWithIds.put(R.id.llShowCloud, 4);
        sViewsWithIds.put(R.id.tvTempTab1, 5);
        sViewsWithIds.put(R.id.viewBottomLineCloud, 6);
        sViewsWithIds.put(R.id.llShowPrePoint, 7);
        sViewsWithIds.put(R.id.tvTempTab2, 8);
        sViewsWithIds.put(R.id.viewBottomLinePrePoint, 9);
        sViewsWithIds.put(R.id.ivCloseAdvance, 10);
        sViewsWithIds.put(R.id.clCloudView, 11);
        sViewsWithIds.put(R.id.cbHumanTrack, 12);
        sViewsWithIds.put(R.id.cbLowPower, 13);
        sViewsWithIds.put(R.id.cbLensCover, 14);
        sViewsWithIds.put(R.id.cbGunBallLiangYong, 15);
        sViewsWithIds.put(R.id.cbBallGenZong, 16);
        sViewsWithIds.put(R.id.tvAdvanceSet, 17);
        sViewsWithIds.put(R.id.tvResetPtz, 18);
        sViewsWithIds.put(R.id.ivBgSpeedLeft, 19);
        sViewsWithIds.put(R.id.tvChangeSpeed, 20);
        sViewsWithIds.put(R.id.ivZoomIn, 21);
        sViewsWithIds.put(R.id.ivZoomOut, 22);
        sViewsWithIds.put(R.id.ivBgSpeedRight, 23);
        sViewsWithIds.put(R.id.tvFouc, 24);
        sViewsWithIds.put(R.id.ivFocusIn, 25);
        sViewsWithIds.put(R.id.ivFocusOut, 26);
        sViewsWithIds.put(R.id.directionView, 27);
        sViewsWithIds.put(R.id.llDirectSpeech, 28);
        sViewsWithIds.put(R.id.sbSpeed, 29);
        sViewsWithIds.put(R.id.tvSpeedValue, 30);
        sViewsWithIds.put(R.id.llOnVifPrePoint, 31);
        sViewsWithIds.put(R.id.tvOnVifSetPrePoint, 32);
        sViewsWithIds.put(R.id.tvOnVifCallPrePoint, 33);
        sViewsWithIds.put(R.id.tvOnVifDeletePrePoint, 34);
        sViewsWithIds.put(R.id.clPrePointSetView, 35);
        sViewsWithIds.put(R.id.llPointEditMenuBar, 36);
        sViewsWithIds.put(R.id.tvSetHomeIcon, 37);
        sViewsWithIds.put(R.id.tvDeleteHomeIcon, 38);
        sViewsWithIds.put(R.id.tvPointRename, 39);
        sViewsWithIds.put(R.id.tvDeletePoint, 40);
        sViewsWithIds.put(R.id.tvPointConfigFinish, 41);
        sViewsWithIds.put(R.id.llPrePointMenuBar, 42);
        sViewsWithIds.put(R.id.tvPointConfig, 43);
        sViewsWithIds.put(R.id.tvTabCruise, 44);
        sViewsWithIds.put(R.id.tvTabScan, 45);
        sViewsWithIds.put(R.id.tvTabTrack, 46);
        // gridViewPrePoint lands at slot 47, which the private constructor casts to RecyclerView;
        // a view whose real type differs from the cast fails with ClassCastException when the
        // binding is built.
        sViewsWithIds.put(R.id.gridViewPrePoint, 47);
        sViewsWithIds.put(R.id.clPtzLayout, 48);
        sViewsWithIds.put(R.id.directionViewSweep, 49);
        sViewsWithIds.put(R.id.ivBgSpeedLeft1, 50);
        sViewsWithIds.put(R.id.tvChangeSpeed1, 51);
        sViewsWithIds.put(R.id.ivZoomIn1, 52);
        sViewsWithIds.put(R.id.ivZoomOut1, 53);
        sViewsWithIds.put(R.id.llTrackOpenClose, 54);
        sViewsWithIds.put(R.id.btnStartTrack, 55);
        sViewsWithIds.put(R.id.btnStopTrack, 56);
        sViewsWithIds.put(R.id.llSweepBound, 57);
        sViewsWithIds.put(R.id.btnSweepLeftBound, 58);
        sViewsWithIds.put(R.id.btnSweepRightBound, 59);
        sViewsWithIds.put(R.id.btnStartSweep, 60);
        sViewsWithIds.put(R.id.btnStopSweep, 61);
        sViewsWithIds.put(R.id.llCruiseOpenClose, 62);
        sViewsWithIds.put(R.id.btnStartCruise, 63);
        sViewsWithIds.put(R.id.btnStopCruise, 64);
        sViewsWithIds.put(R.id.llCallCmd, 65);
        sViewsWithIds.put(R.id.btnCmdSet, 66);
        sViewsWithIds.put(R.id.btnCmdCall, 67);
        // 68 is the highest slot; adding a view here means taking slot 69 and raising the array
        // size passed to mapBindings to 70.
        sViewsWithIds.put(R.id.btnCmdDelete, 68);
    }

    /**
     * mapBindings walks the root's view tree and builds the Object array before this object
     * exists, so the array is handed to a second constructor rather than filled into a field.
     */
    public LiveBottomLayoutPtzBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 69, sIncludes, sViewsWithIds));
    }
    /**
     * Arguments follow the superclass constructor's parameter order, not slot order; the first one
     * is bindings[67], the slot of btnCmdCall. Putting a slot in the wrong position either throws
     * ClassCastException or silently wires a field to another view of the same type.
     */
    private LiveBottomLayoutPtzBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[67]
            , (android.widget.TextView) bindings[68]
            , (android.widget.TextView) bindings[66]
            , (android.widget.TextView) bindings[63]
            , (android.widget.TextView) bindings[60]
            , (android.widget.TextView) bindings[55]
            , (android.widget.TextView) bindings[64]
            , (android.widget.TextView) bindings[61]
            , (android.widget.TextView) bindings[56]
            , (android.widget.TextView) bindings[58]
            , (android.widget.TextView) bindings[59]
            , (android.widget.CheckBox) bindings[16]
            , (android.widget.CheckBox) bindings[15]
            , (android.widget.CheckBox) bindings[12]
            , (android.widget.CheckBox) bindings[14]
            , (android.widget.CheckBox) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[35]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[48]
            , (com.bravavio.ac18pro.view.ptz.DirectionView2) bindings[27]
            , (com.bravavio.ac18pro.view.ptz.DirectionView2) bindings[49]
            , (android.widget.RelativeLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[47]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[50]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[52]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[53]
            , (android.widget.LinearLayout) bindings[65]
            , (android.widget.LinearLayout) bindings[62]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.LinearLayout) bindings[42]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[57]
            , (android.widget.LinearLayout) bindings[54]
            , (com.xw.repo.BubbleSeekBar) bindings[29]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[9]
            );
        // Clears flPtzContainer's tag after mapping, before setRootTag stores this binding on the
        // root, so no leftover tag stays on that view.
        this.flPtzContainer.setTag(null);
        // Attaches this binding to the root view so DataBindingUtil can look it up again from that
        // view.
        setRootTag(root);
        // Runs only after every field is set; it replaces the all-ones initial flags with 0x1 and
        // schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // hasPendingBindings and executeBindings read and write mDirtyFlags under the same lock,
        // so a pending flag is never lost between them.
        synchronized(this) {
                // 0x1L is flag 0, the only flag listed in the mapping below, so plain assignment
                // is enough and no bits need to be ORed in.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings rather than calling it now, so several invalidations before
        // the next frame collapse into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction until the first executeBindings has run, and again after each
        // invalidateAll.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id and value and reports true; nothing is stored, since no field in this
        // class holds a variable.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered there is never a change to act on, so no rebind is
        // requested here.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Evaluates no expressions and only clears the flag; afterwards hasPendingBindings returns
        // false until the next invalidateAll.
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
