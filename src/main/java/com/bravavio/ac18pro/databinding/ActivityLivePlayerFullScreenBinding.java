/*
 * Holds typed references to views of the full-screen live player layout, so activity code can
 * reach them as fields instead of looking them up by id. Instances come from the static inflate
 * overloads, which inflate R.layout.activity_live_player_full_screen through
 * ViewDataBinding.inflateInternal, or from bind, which wraps a view already inflated from that
 * layout. The overloads without a component argument supply DataBindingUtil.getDefaultComponent()
 * and forward to the deprecated overloads that take one. The protected constructor stores each
 * passed view in a final field once, so the references stay fixed for the life of the binding
 * object.
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.view.LineWaveVoiceView;
import com.bravavio.ac18pro.view.live_player_view.LivePlayerViewPager;
import com.bravavio.ac18pro.view.ptz.DirectionView;
import com.bravavio.ac18pro.view.ptz.DirectionView2;
import com.bravavio.ac18pro.view.timer_view.CustomRecordTimerView;
import com.bravavio.ac18pro.view.zoom_view.ZoomView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.xw.repo.BubbleSeekBar;

/**
 * Abstract, so it cannot be instantiated directly; an object is always of a concrete subclass that
 * calls the protected constructor. Extending ViewDataBinding gives it the root view and binding
 * component handed to super, and the field set below mirrors the views the layout exposes.
 */
public abstract class ActivityLivePlayerFullScreenBinding extends ViewDataBinding {
  /**
   * The NonNull annotations on these fields state a contract for callers; the constructor assigns
   * the arguments as given and checks none of them for null.
   */
  @NonNull
  public final ImageView btnLiveTalk;

  @NonNull
  public final CheckBox cbHumanTrack;

  @NonNull
  public final CheckBox cbLensCover;

  @NonNull
  public final ConstraintLayout clCloudView;

  @NonNull
  public final ConstraintLayout clPrePointSetView;

  @NonNull
  public final ConstraintLayout clPtzRootView;

  @NonNull
  public final ConstraintLayout clSweepLayout;

  /**
   * DirectionView2 here, while the two fields after it use DirectionView, so code that works on
   * all three has to handle two distinct types.
   */
  @NonNull
  public final DirectionView2 directionView;

  @NonNull
  public final DirectionView directionViewScreenFull;

  @NonNull
  public final DirectionView directionViewSweep;

  /**
   * Typed as RelativeLayout, so children added to it at run time take RelativeLayout layout
   * parameters.
   */
  @NonNull
  public final RelativeLayout flPtzContainer;

  /**
   * A RecyclerView shows nothing until an adapter and a layout manager are set on it; this binding
   * sets neither.
   */
  @NonNull
  public final RecyclerView gridViewPrePoint;

  @NonNull
  public final LinearLayout ilCloudChargeLayout;

  @NonNull
  public final LinearLayout ilG4ChargeLayout;

  @NonNull
  public final ImageView ivBgSpeedLeft;

  @NonNull
  public final ImageView ivBgSpeedRight;

  @NonNull
  public final ImageView ivCloud;

  @NonNull
  public final ImageView ivDivideScreen;

  @NonNull
  public final ImageView ivDivideScreen2;

  @NonNull
  public final ImageView ivFocusIn;

  @NonNull
  public final ImageView ivFocusOut;

  @NonNull
  public final ImageView ivMute;

  @NonNull
  public final ImageView ivMute2;

  @NonNull
  public final ImageView ivPtzSet;

  @NonNull
  public final ImageView ivRatio;

  @NonNull
  public final ImageView ivRatio2;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final ImageView ivRecord2;

  @NonNull
  public final ImageView ivScreenShot;

  @NonNull
  public final ImageView ivScreenShot2;

  @NonNull
  public final ImageView ivSpeech;

  /**
   * Declared as a LinearLayout despite its prefix, so click handlers or casts written for an
   * ImageView will not fit it.
   */
  @NonNull
  public final LinearLayout ivVideoSet;

  @NonNull
  public final ImageView ivZoomIn;

  @NonNull
  public final ImageView ivZoomOut;

  @NonNull
  public final LinearLayout llAlarmWarning;

  @NonNull
  public final LinearLayoutCompat llBottomControl;

  @NonNull
  public final LinearLayout llCloud;

  @NonNull
  public final LinearLayout llDirectSpeech;

  @NonNull
  public final LinearLayout llDivideScreen;

  @NonNull
  public final LinearLayout llDivideScreen2;

  @NonNull
  public final LinearLayout llFullScreen;

  @NonNull
  public final LinearLayout llMic;

  @NonNull
  public final LinearLayout llMute;

  @NonNull
  public final LinearLayout llMute2;

  @NonNull
  public final LinearLayout llOnVifPrePoint;

  @NonNull
  public final LinearLayout llPlayBack;

  @NonNull
  public final LinearLayout llPointEditMenuBar;

  @NonNull
  public final LinearLayout llPrePointMenuBar;

  /**
   * Declared as an ImageView, unlike the LinearLayout fields around it; setImage calls work on it
   * but adding children does not.
   */
  @NonNull
  public final ImageView llPtzSet;

  @NonNull
  public final LinearLayout llRatio;

  @NonNull
  public final LinearLayout llRatio2;

  @NonNull
  public final LinearLayout llRecord;

  @NonNull
  public final LinearLayout llRecord2;

  @NonNull
  public final LinearLayout llScreenShot;

  @NonNull
  public final LinearLayout llScreenShot2;

  @NonNull
  public final LinearLayout llSetTabBar;

  @NonNull
  public final ConstraintLayout llShowCloud;

  @NonNull
  public final ConstraintLayout llShowPrePoint;

  @NonNull
  public final LinearLayout llSomeTips;

  @NonNull
  public final LinearLayout llSweepSpeed;

  @NonNull
  public final LinearLayoutCompat llVideoControl;

  @NonNull
  public final LinearLayoutCompat llVideoControl2;

  @NonNull
  public final LinearLayout llVoiceVolumeSet;

  @NonNull
  public final ConstraintLayout mainToolbar;

  @NonNull
  public final MaterialButton mainToolbarIvLeft;

  @NonNull
  public final CustomRecordTimerView recordTimerView;

  @NonNull
  public final RelativeLayout rlPlayerSet;

  @NonNull
  public final RelativeLayout rlSpeech;

  /**
   * A separate field from the _root passed to super; getRoot() returns that _root, and whether the
   * two refer to the same view depends on what the caller passes.
   */
  @NonNull
  public final RelativeLayout rootView;

  /**
   * BubbleSeekBar comes from the com.xw.repo library, so its progress and listener API differs
   * from the platform SeekBar.
   */
  @NonNull
  public final BubbleSeekBar sbSpeed;

  @NonNull
  public final BubbleSeekBar sbVoice;

  @NonNull
  public final MaterialTextView toolbarTitle;

  @NonNull
  public final TextView tvAddPrePoint;

  @NonNull
  public final TextView tvAdvanceSet;

  @NonNull
  public final TextView tvAudioSet;

  @NonNull
  public final TextView tvChangeSpeed;

  @NonNull
  public final TextView tvCloudCharge;

  @NonNull
  public final TextView tvCloudDueTime;

  @NonNull
  public final TextView tvCloudExpValue;

  @NonNull
  public final TextView tvDeSpeed;

  @NonNull
  public final TextView tvDefence;

  @NonNull
  public final TextView tvDeleteHomeIcon;

  @NonNull
  public final TextView tvDeletePoint;

  @NonNull
  public final TextView tvDeviceUpdate;

  @NonNull
  public final TextView tvFouc;

  /**
   * Declared as an ImageView, so it has no setText even though other fields sharing its prefix are
   * TextViews.
   */
  @NonNull
  public final ImageView tvFullScreen;

  @NonNull
  public final TextView tvG4Charge;

  @NonNull
  public final TextView tvG4DueTime;

  @NonNull
  public final TextView tvG4Flow;

  @NonNull
  public final TextView tvHDirection;

  @NonNull
  public final TextView tvHumanDetect;

  @NonNull
  public final TextView tvInSpeed;

  @NonNull
  public final TextView tvLightSet;

  /**
   * A LineWaveVoiceView rather than a TextView, so text setters are not available on it.
   */
  @NonNull
  public final LineWaveVoiceView tvLiveTalkTips;

  @NonNull
  public final TextView tvOnVifCallPrePoint;

  @NonNull
  public final TextView tvOnVifDeletePrePoint;

  @NonNull
  public final TextView tvOnVifSetPrePoint;

  /**
   * AppCompatCheckedTextView carries a checked state of its own; toggling it is left to the
   * caller, as nothing here changes it.
   */
  @NonNull
  public final AppCompatCheckedTextView tvPointAutoStart;

  @NonNull
  public final TextView tvPointConfig;

  @NonNull
  public final TextView tvPointConfigFinish;

  @NonNull
  public final TextView tvPointRename;

  @NonNull
  public final AppCompatCheckedTextView tvPointSweep;

  @NonNull
  public final TextView tvResetPtz;

  @NonNull
  public final TextView tvSetHomeIcon;

  @NonNull
  public final TextView tvSetLeftOutLineBack;

  @NonNull
  public final TextView tvSetOutLine;

  @NonNull
  public final TextView tvSetRightOutLineBack;

  @NonNull
  public final TextView tvSpeedValue;

  @NonNull
  public final TextView tvStepOverSet;

  @NonNull
  public final TextView tvSweepFinish;

  @NonNull
  public final TextView tvSweepNext;

  @NonNull
  public final TextView tvSweepStart;

  @NonNull
  public final TextView tvSweepTips;

  @NonNull
  public final TextView tvTempTab1;

  @NonNull
  public final TextView tvTempTab2;

  @NonNull
  public final TextView tvTitleSet;

  @NonNull
  public final TextView tvUnBindDevice;

  @NonNull
  public final TextView tvVDirection;

  @NonNull
  public final TextView tvVideoQuality;

  @NonNull
  public final TextView tvVideoQuality2;

  @NonNull
  public final TextView tvVoiceValue;

  @NonNull
  public final View viewBottomLineCloud;

  @NonNull
  public final View viewBottomLinePrePoint;

  /**
   * LivePlayerViewPager is the custom pager type; its paging behaviour is defined in that class,
   * not here.
   */
  @NonNull
  public final LivePlayerViewPager vpPlayerList;

  @NonNull
  public final ZoomView zoomView;

  /**
   * Each view argument lands in the field of the same name, matched by position only; because many
   * parameters share a type, such as TextView or LinearLayout, swapping two of them still compiles
   * but wires the wrong view to a field.
   */
  protected ActivityLivePlayerFullScreenBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView btnLiveTalk, CheckBox cbHumanTrack, CheckBox cbLensCover,
      ConstraintLayout clCloudView, ConstraintLayout clPrePointSetView,
      ConstraintLayout clPtzRootView, ConstraintLayout clSweepLayout, DirectionView2 directionView,
      DirectionView directionViewScreenFull, DirectionView directionViewSweep,
      RelativeLayout flPtzContainer, RecyclerView gridViewPrePoint, LinearLayout ilCloudChargeLayout,
      LinearLayout ilG4ChargeLayout, ImageView ivBgSpeedLeft, ImageView ivBgSpeedRight,
      ImageView ivCloud, ImageView ivDivideScreen, ImageView ivDivideScreen2, ImageView ivFocusIn,
      ImageView ivFocusOut, ImageView ivMute, ImageView ivMute2, ImageView ivPtzSet,
      ImageView ivRatio, ImageView ivRatio2, ImageView ivRecord, ImageView ivRecord2,
      ImageView ivScreenShot, ImageView ivScreenShot2, ImageView ivSpeech,
      LinearLayout ivVideoSet, ImageView ivZoomIn, ImageView ivZoomOut, LinearLayout llAlarmWarning,
      LinearLayoutCompat llBottomControl, LinearLayout llCloud, LinearLayout llDirectSpeech,
      LinearLayout llDivideScreen, LinearLayout llDivideScreen2, LinearLayout llFullScreen,
      LinearLayout llMic, LinearLayout llMute, LinearLayout llMute2, LinearLayout llOnVifPrePoint,
      LinearLayout llPlayBack, LinearLayout llPointEditMenuBar, LinearLayout llPrePointMenuBar,
      ImageView llPtzSet, LinearLayout llRatio, LinearLayout llRatio2, LinearLayout llRecord,
      LinearLayout llRecord2, LinearLayout llScreenShot, LinearLayout llScreenShot2,
      LinearLayout llSetTabBar, ConstraintLayout llShowCloud, ConstraintLayout llShowPrePoint,
      LinearLayout llSomeTips, LinearLayout llSweepSpeed, LinearLayoutCompat llVideoControl,
      LinearLayoutCompat llVideoControl2, LinearLayout llVoiceVolumeSet,
      ConstraintLayout mainToolbar, MaterialButton mainToolbarIvLeft,
      CustomRecordTimerView recordTimerView, RelativeLayout rlPlayerSet, RelativeLayout rlSpeech,
      RelativeLayout rootView, BubbleSeekBar sbSpeed, BubbleSeekBar sbVoice,
      MaterialTextView toolbarTitle, TextView tvAddPrePoint, TextView tvAdvanceSet,
      TextView tvAudioSet, TextView tvChangeSpeed, TextView tvCloudCharge, TextView tvCloudDueTime,
      TextView tvCloudExpValue, TextView tvDeSpeed, TextView tvDefence, TextView tvDeleteHomeIcon,
      TextView tvDeletePoint, TextView tvDeviceUpdate, TextView tvFouc, ImageView tvFullScreen,
      TextView tvG4Charge, TextView tvG4DueTime, TextView tvG4Flow, TextView tvHDirection,
      TextView tvHumanDetect, TextView tvInSpeed, TextView tvLightSet,
      LineWaveVoiceView tvLiveTalkTips, TextView tvOnVifCallPrePoint,
      TextView tvOnVifDeletePrePoint, TextView tvOnVifSetPrePoint,
      AppCompatCheckedTextView tvPointAutoStart, TextView tvPointConfig,
      TextView tvPointConfigFinish, TextView tvPointRename,
      AppCompatCheckedTextView tvPointSweep, TextView tvResetPtz, TextView tvSetHomeIcon,
      TextView tvSetLeftOutLineBack, TextView tvSetOutLine, TextView tvSetRightOutLineBack,
      TextView tvSpeedValue, TextView tvStepOverSet, TextView tvSweepFinish, TextView tvSweepNext,
      TextView tvSweepStart, TextView tvSweepTips, TextView tvTempTab1, TextView tvTempTab2,
      TextView tvTitleSet, TextView tvUnBindDevice, TextView tvVDirection, TextView tvVideoQuality,
      TextView tvVideoQuality2, TextView tvVoiceValue, View viewBottomLineCloud,
      View viewBottomLinePrePoint, LivePlayerViewPager vpPlayerList, ZoomView zoomView) {
    // Must run before the field assignments, as Java requires the super call first;
    // ViewDataBinding keeps the binding component, the root view and the local field count used
    // for its observable tracking.
    super(_bindingComponent, _root, _localFieldCount);
    // Every field is final, so these assignments are the only place they are set; no later code
    // can repoint a field to another view.
    this.btnLiveTalk = btnLiveTalk;
    this.cbHumanTrack = cbHumanTrack;
    this.cbLensCover = cbLensCover;
    this.clCloudView = clCloudView;
    this.clPrePointSetView = clPrePointSetView;
    this.clPtzRootView = clPtzRootView;
    this.clSweepLayout = clSweepLayout;
    this.directionView = directionView;
    this.directionViewScreenFull = directionViewScreenFull;
    this.directionViewSweep = directionViewSweep;
    this.flPtzContainer = flPtzContainer;
    this.gridViewPrePoint = gridViewPrePoint;
    this.ilCloudChargeLayout = ilCloudChargeLayout;
    this.ilG4ChargeLayout = ilG4ChargeLayout;
    this.ivBgSpeedLeft = ivBgSpeedLeft;
    this.ivBgSpeedRight = ivBgSpeedRight;
    this.ivCloud = ivCloud;
    this.ivDivideScreen = ivDivideScreen;
    this.ivDivideScreen2 = ivDivideScreen2;
    this.ivFocusIn = ivFocusIn;
    this.ivFocusOut = ivFocusOut;
    this.ivMute = ivMute;
    this.ivMute2 = ivMute2;
    this.ivPtzSet = ivPtzSet;
    this.ivRatio = ivRatio;
    this.ivRatio2 = ivRatio2;
    this.ivRecord = ivRecord;
    this.ivRecord2 = ivRecord2;
    this.ivScreenShot = ivScreenShot;
    this.ivScreenShot2 = ivScreenShot2;
    this.ivSpeech = ivSpeech;
    this.ivVideoSet = ivVideoSet;
    this.ivZoomIn = ivZoomIn;
    this.ivZoomOut = ivZoomOut;
    this.llAlarmWarning = llAlarmWarning;
    this.llBottomControl = llBottomControl;
    this.llCloud = llCloud;
    this.llDirectSpeech = llDirectSpeech;
    this.llDivideScreen = llDivideScreen;
    this.llDivideScreen2 = llDivideScreen2;
    this.llFullScreen = llFullScreen;
    this.llMic = llMic;
    this.llMute = llMute;
    this.llMute2 = llMute2;
    this.llOnVifPrePoint = llOnVifPrePoint;
    this.llPlayBack = llPlayBack;
    this.llPointEditMenuBar = llPointEditMenuBar;
    this.llPrePointMenuBar = llPrePointMenuBar;
    this.llPtzSet = llPtzSet;
    this.llRatio = llRatio;
    this.llRatio2 = llRatio2;
    this.llRecord = llRecord;
    this.llRecord2 = llRecord2;
    this.llScreenShot = llScreenShot;
    this.llScreenShot2 = llScreenShot2;
    this.llSetTabBar = llSetTabBar;
    this.llShowCloud = llShowCloud;
    this.llShowPrePoint = llShowPrePoint;
    this.llSomeTips = llSomeTips;
    this.llSweepSpeed = llSweepSpeed;
    this.llVideoControl = llVideoControl;
    this.llVideoControl2 = llVideoControl2;
    this.llVoiceVolumeSet = llVoiceVolumeSet;
    this.mainToolbar = mainToolbar;
    this.mainToolbarIvLeft = mainToolbarIvLeft;
    this.recordTimerView = recordTimerView;
    this.rlPlayerSet = rlPlayerSet;
    this.rlSpeech = rlSpeech;
    this.rootView = rootView;
    this.sbSpeed = sbSpeed;
    this.sbVoice = sbVoice;
    this.toolbarTitle = toolbarTitle;
    this.tvAddPrePoint = tvAddPrePoint;
    this.tvAdvanceSet = tvAdvanceSet;
    this.tvAudioSet = tvAudioSet;
    this.tvChangeSpeed = tvChangeSpeed;
    this.tvCloudCharge = tvCloudCharge;
    this.tvCloudDueTime = tvCloudDueTime;
    this.tvCloudExpValue = tvCloudExpValue;
    this.tvDeSpeed = tvDeSpeed;
    this.tvDefence = tvDefence;
    this.tvDeleteHomeIcon = tvDeleteHomeIcon;
    this.tvDeletePoint = tvDeletePoint;
    this.tvDeviceUpdate = tvDeviceUpdate;
    this.tvFouc = tvFouc;
    this.tvFullScreen = tvFullScreen;
    this.tvG4Charge = tvG4Charge;
    this.tvG4DueTime = tvG4DueTime;
    this.tvG4Flow = tvG4Flow;
    this.tvHDirection = tvHDirection;
    this.tvHumanDetect = tvHumanDetect;
    this.tvInSpeed = tvInSpeed;
    this.tvLightSet = tvLightSet;
    this.tvLiveTalkTips = tvLiveTalkTips;
    this.tvOnVifCallPrePoint = tvOnVifCallPrePoint;
    this.tvOnVifDeletePrePoint = tvOnVifDeletePrePoint;
    this.tvOnVifSetPrePoint = tvOnVifSetPrePoint;
    this.tvPointAutoStart = tvPointAutoStart;
    this.tvPointConfig = tvPointConfig;
    this.tvPointConfigFinish = tvPointConfigFinish;
    this.tvPointRename = tvPointRename;
    this.tvPointSweep = tvPointSweep;
    this.tvResetPtz = tvResetPtz;
    this.tvSetHomeIcon = tvSetHomeIcon;
    this.tvSetLeftOutLineBack = tvSetLeftOutLineBack;
    this.tvSetOutLine = tvSetOutLine;
    this.tvSetRightOutLineBack = tvSetRightOutLineBack;
    this.tvSpeedValue = tvSpeedValue;
    this.tvStepOverSet = tvStepOverSet;
    this.tvSweepFinish = tvSweepFinish;
    this.tvSweepNext = tvSweepNext;
    this.tvSweepStart = tvSweepStart;
    this.tvSweepTips = tvSweepTips;
    this.tvTempTab1 = tvTempTab1;
    this.tvTempTab2 = tvTempTab2;
    this.tvTitleSet = tvTitleSet;
    this.tvUnBindDevice = tvUnBindDevice;
    this.tvVDirection = tvVDirection;
    this.tvVideoQuality = tvVideoQuality;
    this.tvVideoQuality2 = tvVideoQuality2;
    this.tvVoiceValue = tvVoiceValue;
    this.viewBottomLineCloud = viewBottomLineCloud;
    this.viewBottomLinePrePoint = viewBottomLinePrePoint;
    this.vpPlayerList = vpPlayerList;
    // Once this last assignment finishes, all fields are set and the constructor returns the
    // object to its caller.
    this.zoomView = zoomView;
  }

  /**
   * Lets the caller choose the parent and whether to attach; for example, passing a container with
   * attachToRoot false resolves the layout's root parameters against that container without adding
   * the view to it.
   */
  @NonNull
  public static ActivityLivePlayerFullScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component so callers need not pass one, then reuses the four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated; the non-deprecated overloads reach this same code path by passing
   * DataBindingUtil.getDefaultComponent() as the component.
   */
  @NonNull
  @Deprecated
  public static ActivityLivePlayerFullScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout id with the given parent and attach flag and returns the
    // binding for the result, cast to this type through the explicit type argument.
    return ViewDataBinding.<ActivityLivePlayerFullScreenBinding>inflateInternal(inflater, R.layout.activity_live_player_full_screen, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the result is not attached anywhere; the caller must add getRoot()
   * to a window or container itself.
   */
  @NonNull
  public static ActivityLivePlayerFullScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the default component to the two-argument overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated like the other component-taking overloads; reached from the single-argument
   * inflate.
   */
  @NonNull
  @Deprecated
  public static ActivityLivePlayerFullScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent with attachToRoot false means LayoutInflater has no parent to build
    // layout parameters from, so layout_ attributes on the layout's root element are not applied
    // until the view is added to a parent.
    return ViewDataBinding.<ActivityLivePlayerFullScreenBinding>inflateInternal(inflater, R.layout.activity_live_player_full_screen, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from activity_live_player_full_screen instead of
   * inflating a new one; unlike inflate, its result is not annotated NonNull.
   */
  public static ActivityLivePlayerFullScreenBinding bind(@NonNull View view) {
    // Supplies the default component and forwards to the two-argument bind.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated; the single-argument bind reaches it with the default component.
   */
  @Deprecated
  public static ActivityLivePlayerFullScreenBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind resolves a binding for the view and the layout id; the cast relies on
    // the view coming from this layout, since a binding of another type would fail the cast.
    return (ActivityLivePlayerFullScreenBinding)bind(component, view, R.layout.activity_live_player_full_screen);
  }
}
