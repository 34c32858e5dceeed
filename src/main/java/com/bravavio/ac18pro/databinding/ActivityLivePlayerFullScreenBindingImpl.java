/*
 * Binds the full-screen live player layout to its views, using a static table that gives each
 * identified view a slot from 1 to 124 in a 125-entry array. The public constructor has the
 * data-binding library fill that array by walking the root view. The private constructor then
 * casts each slot to its view type and passes them to the superclass in the order its constructor
 * expects. The layout declares no variables or observed fields, so a dirty flag is the only state.
 * invalidateAll sets the flag and schedules a rebind, executeBindings only clears it, and
 * hasPendingBindings reports whether it is still set.
 */
package com.bravavio.ac18pro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bravavio.ac18pro.R;

/**
 * Holds no view fields of its own: every view reference lives in the superclass fields filled
 * through the super call below.
 */
public class ActivityLivePlayerFullScreenBindingImpl extends ActivityLivePlayerFullScreenBinding  {

    /**
     * Null because no included layouts exist, so mapBindings builds no nested bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Keys are view ids and values are slot indexes into the bindings array; slot 0 is kept for
     * the root, so numbering starts at 1.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Example: vpPlayerList gets slot 1, and bindings[1] is cast to LivePlayerViewPager as the
        // next-to-last super argument; changing a slot number here without changing the matching
        // cast puts the wrong view in a field or throws ClassCastException.
        sViewsWithIds.put(R.id.vpPlayerList, 1);
        sViewsWithIds.put(R.id.zoomView, 2);
        sViewsWithIds.put(R.id.recordTimerView, 3);
        sViewsWithIds.put(R.id.llVideoControl2, 4);
        sViewsWithIds.put(R.id.llRecord2, 5);
        sViewsWithIds.put(R.id.ivRecord2, 6);
        sViewsWithIds.put(R.id.llScreenShot2, 7);
        sViewsWithIds.put(R.id.ivScreenShot2, 8);
        sViewsWithIds.put(R.id.llMute2, 9);
        sViewsWithIds.put(R.id.ivMute2, 10);
        sViewsWithIds.put(R.id.llRatio2, 11);
        sViewsWithIds.put(R.id.ivRatio2, 12);
        sViewsWithIds.put(R.id.tvVideoQuality2, 13);
        sViewsWithIds.put(R.id.llDivideScreen2, 14);
        sViewsWithIds.put(R.id.ivDivideScreen2, 15);
        sViewsWithIds.put(R.id.main_toolbar, 16);
        sViewsWithIds.put(R.id.main_toolbar_iv_left, 17);
        sViewsWithIds.put(R.id.toolbar_title, 18);
        sViewsWithIds.put(R.id.llPtzSet, 19);
        sViewsWithIds.put(R.id.directionViewScreenFull, 20);
        sViewsWithIds.put(R.id.llVideoControl, 21);
        sViewsWithIds.put(R.id.llRecord, 22);
        sViewsWithIds.put(R.id.ivRecord, 23);
        sViewsWithIds.put(R.id.llScreenShot, 24);
        sViewsWithIds.put(R.id.ivScreenShot, 25);
        sViewsWithIds.put(R.id.llMute, 26);
        sViewsWithIds.put(R.id.ivMute, 27);
        sViewsWithIds.put(R.id.llRatio, 28);
        sViewsWithIds.put(R.id.ivRatio, 29);
        sViewsWithIds.put(R.id.tvVideoQuality, 30);
        sViewsWithIds.put(R.id.llDivideScreen, 31);
        sViewsWithIds.put(R.id.ivDivideScreen, 32);
        sViewsWithIds.put(R.id.llFullScreen, 33);
        sViewsWithIds.put(R.id.tvFullScreen, 34);
        sViewsWithIds.put(R.id.clPtzRootView, 35);
        sViewsWithIds.put(R.id.llSomeTips, 36);
        sViewsWithIds.put(R.id.ilG4ChargeLayout, 37);
        sViewsWithIds.put(R.id.tvG4Flow, 38);
        sViewsWithIds.put(R.id.tvG4DueTime, 39);
        sViewsWithIds.put(R.id.tvG4Charge, 40);
        sViewsWithIds.put(R.id.ilCloudChargeLayout, 41);
        sViewsWithIds.put(R.id.tvCloudDueTime, 42);
        sViewsWithIds.put(R.id.tvCloudExpValue, 43);
        sViewsWithIds.put(R.id.tvCloudCharge, 44);
        sViewsWithIds.put(R.id.rlSpeech, 45);
        sViewsWithIds.put(R.id.tvLiveTalkTips, 46);
        sViewsWithIds.put(R.id.btnLiveTalk, 47);
        sViewsWithIds.put(R.id.llVoiceVolumeSet, 48);
        sViewsWithIds.put(R.id.sbVoice, 49);
        sViewsWithIds.put(R.id.tvVoiceValue, 50);
        sViewsWithIds.put(R.id.flPtzContainer, 51);
        sViewsWithIds.put(R.id.tvAddPrePoint, 52);
        sViewsWithIds.put(R.id.llSetTabBar, 53);
        sViewsWithIds.put(R.id.llShowCloud, 54);
        sViewsWithIds.put(R.id.tvTempTab1, 55);
        sViewsWithIds.put(R.id.viewBottomLineCloud, 56);
        sViewsWithIds.put(R.id.llShowPrePoint, 57);
        sViewsWithIds.put(R.id.tvTempTab2, 58);
        sViewsWithIds.put(R.id.viewBottomLinePrePoint, 59);
        sViewsWithIds.put(R.id.clCloudView, 60);
        sViewsWithIds.put(R.id.cbLensCover, 61);
        sViewsWithIds.put(R.id.cbHumanTrack, 62);
        sViewsWithIds.put(R.id.tvAdvanceSet, 63);
        sViewsWithIds.put(R.id.tvResetPtz, 64);
        sViewsWithIds.put(R.id.ivBgSpeedLeft, 65);
        sViewsWithIds.put(R.id.tvChangeSpeed, 66);
        sViewsWithIds.put(R.id.ivZoomIn, 67);
        sViewsWithIds.put(R.id.ivZoomOut, 68);
        sViewsWithIds.put(R.id.ivBgSpeedRight, 69);
        sViewsWithIds.put(R.id.tvFouc, 70);
        sViewsWithIds.put(R.id.ivFocusIn, 71);
        sViewsWithIds.put(R.id.ivFocusOut, 72);
        sViewsWithIds.put(R.id.directionView, 73);
        sViewsWithIds.put(R.id.llDirectSpeech, 74);
        sViewsWithIds.put(R.id.sbSpeed, 75);
        sViewsWithIds.put(R.id.tvSpeedValue, 76);
        sViewsWithIds.put(R.id.llOnVifPrePoint, 77);
        sViewsWithIds.put(R.id.tvOnVifSetPrePoint, 78);
        sViewsWithIds.put(R.id.tvOnVifCallPrePoint, 79);
        sViewsWithIds.put(R.id.tvOnVifDeletePrePoint, 80);
        sViewsWithIds.put(R.id.clPrePointSetView, 81);
        sViewsWithIds.put(R.id.llPointEditMenuBar, 82);
        sViewsWithIds.put(R.id.tvSetHomeIcon, 83);
        sViewsWithIds.put(R.id.tvDeleteHomeIcon, 84);
        sViewsWithIds.put(R.id.tvPointRename, 85);
        sViewsWithIds.put(R.id.tvDeletePoint, 86);
        sViewsWithIds.put(R.id.tvPointConfigFinish, 87);
        sViewsWithIds.put(R.id.llPrePointMenuBar, 88);
        sViewsWithIds.put(R.id.tvPointSweep, 89);
        sViewsWithIds.put(R.id.tvPointAutoStart, 90);
        sViewsWithIds.put(R.id.tvPointConfig, 91);
        sViewsWithIds.put(R.id.gridViewPrePoint, 92);
        sViewsWithIds.put(R.id.clSweepLayout, 93);
        sViewsWithIds.put(R.id.tvSweepTips, 94);
        sViewsWithIds.put(R.id.llSweepSpeed, 95);
        sViewsWithIds.put(R.id.tvInSpeed, 96);
        sViewsWithIds.put(R.id.tvDeSpeed, 97);
        sViewsWithIds.put(R.id.directionViewSweep, 98);
        sViewsWithIds.put(R.id.tvSetOutLine, 99);
        sViewsWithIds.put(R.id.tvSetLeftOutLineBack, 100);
        sViewsWithIds.put(R.id.tvSetRightOutLineBack, 101);
        sViewsWithIds.put(R.id.tvSweepFinish, 102);
        sViewsWithIds.put(R.id.tvSweepNext, 103);
        sViewsWithIds.put(R.id.tvSweepStart, 104);
        sViewsWithIds.put(R.id.rlPlayerSet, 105);
        sViewsWithIds.put(R.id.tvLightSet, 106);
        sViewsWithIds.put(R.id.tvTitleSet, 107);
        sViewsWithIds.put(R.id.tvHumanDetect, 108);
        sViewsWithIds.put(R.id.tvAudioSet, 109);
        sViewsWithIds.put(R.id.tvHDirection, 110);
        sViewsWithIds.put(R.id.tvStepOverSet, 111);
        sViewsWithIds.put(R.id.tvDefence, 112);
        sViewsWithIds.put(R.id.tvVDirection, 113);
        sViewsWithIds.put(R.id.tvDeviceUpdate, 114);
        sViewsWithIds.put(R.id.tvUnBindDevice, 115);
        sViewsWithIds.put(R.id.llBottomControl, 116);
        sViewsWithIds.put(R.id.llAlarmWarning, 117);
        sViewsWithIds.put(R.id.llPlayBack, 118);
        sViewsWithIds.put(R.id.llMic, 119);
        sViewsWithIds.put(R.id.ivSpeech, 120);
        sViewsWithIds.put(R.id.llCloud, 121);
        sViewsWithIds.put(R.id.ivCloud, 122);
        sViewsWithIds.put(R.id.ivVideoSet, 123);
        // The highest slot is 124, so 125 entries cover the root plus every listed id; a new id
        // needs slot 125 and a larger count in the public constructor.
        sViewsWithIds.put(R.id.ivPtzSet, 124);
    }

    /**
     * mapBindings walks the view tree under root and returns an Object array where each view whose
     * id is in sViewsWithIds sits at its slot; the 125 must stay one more than the largest slot or
     * that view has no place in the array.
     */
    public ActivityLivePlayerFullScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 125, sIncludes, sViewsWithIds));
    }
    /**
     * Each argument position matches one superclass constructor parameter, so swapping two
     * arguments of the same type compiles but wires the wrong views; the 0 is the count of
     * observed local fields, which fits onFieldChange never reporting a change.
     */
    private ActivityLivePlayerFullScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Most casts take a slot from the table above: bindings[47] is btnLiveTalk, passed as an
        // ImageView in the first view position, while bindings[0], near the end, is the root
        // itself cast to RelativeLayout.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[47]
            , (android.widget.CheckBox) bindings[62]
            , (android.widget.CheckBox) bindings[61]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[60]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[81]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[35]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[93]
            , (com.bravavio.ac18pro.view.ptz.DirectionView2) bindings[73]
            , (com.bravavio.ac18pro.view.ptz.DirectionView) bindings[20]
            , (com.bravavio.ac18pro.view.ptz.DirectionView) bindings[98]
            , (android.widget.RelativeLayout) bindings[51]
            , (androidx.recyclerview.widget.RecyclerView) bindings[92]
            , (android.widget.LinearLayout) bindings[41]
            , (android.widget.LinearLayout) bindings[37]
            , (android.widget.ImageView) bindings[65]
            , (android.widget.ImageView) bindings[69]
            , (android.widget.ImageView) bindings[122]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[71]
            , (android.widget.ImageView) bindings[72]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[124]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[120]
            , (android.widget.LinearLayout) bindings[123]
            , (android.widget.ImageView) bindings[67]
            , (android.widget.ImageView) bindings[68]
            , (android.widget.LinearLayout) bindings[117]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[116]
            , (android.widget.LinearLayout) bindings[121]
            , (android.widget.LinearLayout) bindings[74]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[119]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[77]
            , (android.widget.LinearLayout) bindings[118]
            , (android.widget.LinearLayout) bindings[82]
            , (android.widget.LinearLayout) bindings[88]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[53]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[54]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[57]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.LinearLayout) bindings[95]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[21]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[4]
            , (android.widget.LinearLayout) bindings[48]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (com.google.android.material.button.MaterialButton) bindings[17]
            , (com.bravavio.ac18pro.view.timer_view.CustomRecordTimerView) bindings[3]
            , (android.widget.RelativeLayout) bindings[105]
            , (android.widget.RelativeLayout) bindings[45]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.xw.repo.BubbleSeekBar) bindings[75]
            , (com.xw.repo.BubbleSeekBar) bindings[49]
            , (com.google.android.material.textview.MaterialTextView) bindings[18]
            , (android.widget.TextView) bindings[52]
            , (android.widget.TextView) bindings[63]
            , (android.widget.TextView) bindings[109]
            , (android.widget.TextView) bindings[66]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[97]
            , (android.widget.TextView) bindings[112]
            , (android.widget.TextView) bindings[84]
            , (android.widget.TextView) bindings[86]
            , (android.widget.TextView) bindings[114]
            , (android.widget.TextView) bindings[70]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[110]
            , (android.widget.TextView) bindings[108]
            , (android.widget.TextView) bindings[96]
            , (android.widget.TextView) bindings[106]
            , (com.bravavio.ac18pro.view.LineWaveVoiceView) bindings[46]
            , (android.widget.TextView) bindings[79]
            , (android.widget.TextView) bindings[80]
            , (android.widget.TextView) bindings[78]
            , (androidx.appcompat.widget.AppCompatCheckedTextView) bindings[90]
            , (android.widget.TextView) bindings[91]
            , (android.widget.TextView) bindings[87]
            , (android.widget.TextView) bindings[85]
            , (androidx.appcompat.widget.AppCompatCheckedTextView) bindings[89]
            , (android.widget.TextView) bindings[64]
            , (android.widget.TextView) bindings[83]
            , (android.widget.TextView) bindings[100]
            , (android.widget.TextView) bindings[99]
            , (android.widget.TextView) bindings[101]
            , (android.widget.TextView) bindings[76]
            , (android.widget.TextView) bindings[111]
            , (android.widget.TextView) bindings[102]
            , (android.widget.TextView) bindings[103]
            , (android.widget.TextView) bindings[104]
            , (android.widget.TextView) bindings[94]
            , (android.widget.TextView) bindings[55]
            , (android.widget.TextView) bindings[58]
            , (android.widget.TextView) bindings[107]
            , (android.widget.TextView) bindings[115]
            , (android.widget.TextView) bindings[113]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[50]
            , (android.view.View) bindings[56]
            , (android.view.View) bindings[59]
            , (com.bravavio.ac18pro.view.live_player_view.LivePlayerViewPager) bindings[1]
            , (com.bravavio.ac18pro.view.zoom_view.ZoomView) bindings[2]
            );
        // Clears the tag the root carried from the layout; setRootTag then records this binding on
        // the root so the library can look it up from that view.
        this.rootView.setTag(null);
        setRootTag(root);
        // Marks everything dirty at once so the first scheduled pass runs executeBindings and
        // hasPendingBindings starts out true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets the flag to 1 rather than all ones; any nonzero value counts as pending because
        // only zero is tested.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Asks the library to schedule executeBindings rather than running it inline, so the flag
        // stays set until that pass runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction until the first executeBindings and again after each
        // invalidateAll; reading under the same lock as the writes in invalidateAll and
        // executeBindings means the latest value is seen across threads.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id and discards the value, returning true; with no declared variables
        // nothing is stored and no rebind is requested.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: with zero observed fields the library has nothing to forward here, and
        // false tells it no rebind is needed.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flag: with no binding expressions there are no view properties to write,
        // so after this runs hasPendingBindings returns false until the next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
