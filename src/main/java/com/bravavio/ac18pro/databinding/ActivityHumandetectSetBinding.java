/*
 * Holds typed, final references to the views of the activity_humandetect_set layout and offers
 * static factories that either inflate that layout or wrap an already inflated view. Subclasses
 * pass every view through the protected constructor, which assigns each field once. The four
 * inflate overloads all end in ViewDataBinding.inflateInternal with this layout resource.
 * Overloads without a component use DataBindingUtil.getDefaultComponent(), and those without a
 * parent pass null and false. The two bind overloads cast whatever the library's bind returns for
 * a view that already exists.
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.view.live_player_view.LivePlayerView;
import com.bravavio.ac18pro.view.loading.LoadingSpinView;
import com.bravavio.ac18pro.view.pd_area_view.PDAreaView;
import com.google.android.material.button.MaterialButton;
import com.suke.widget.SwitchButton;
import com.xw.repo.BubbleSeekBar;

public abstract class ActivityHumandetectSetBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton addTimeFrag;

  @NonNull
  public final MaterialButton btnChangeAudio;

  @NonNull
  public final MaterialButton btnClearLines;

  @NonNull
  public final MaterialButton btnOk;

  @NonNull
  public final CheckBox cbBycycle;

  @NonNull
  public final CheckBox cbCar;

  @NonNull
  public final CheckBox cbMoto;

  @NonNull
  public final CheckBox cbPdDetetion;

  @NonNull
  public final CheckBox cbScooter;

  @NonNull
  public final LinearLayout changeTimeTrackLayout;

  @NonNull
  public final PDAreaView drawAreaView0;

  @NonNull
  public final LinearLayout drawHumanRectLayout;

  @NonNull
  public final RelativeLayout flexibleTimeSegment;

  @NonNull
  public final LinearLayout humanSetBicycle;

  @NonNull
  public final LinearLayout humanSetCar;

  @NonNull
  public final LinearLayout humanSetHuman;

  @NonNull
  public final LinearLayout humanSetMoto;

  @NonNull
  public final LinearLayout humanSetScooter;

  @NonNull
  public final LinearLayout idInputGroup;

  @NonNull
  public final LinearLayout idTimeFragsContainer;

  /**
   * The binding of the included toolbar layout, not a plain view; callers reach the toolbar's
   * views through it, and its lifecycle and rebinds are driven by the subclass.
   */
  @NonNull
  public final ToolbarNormalBinding idToolbarNormal;

  @NonNull
  public final ImageView ivTimeSegment;

  @NonNull
  public final LinearLayout llAudioDayNight;

  @NonNull
  public final LinearLayout llAudioInterval;

  @NonNull
  public final LinearLayout llAudioTimes;

  @NonNull
  public final LinearLayout llAudioUpload;

  @NonNull
  public final LinearLayout llBrSet;

  /**
   * A seek bar from the com.xw.repo library; this class only holds it, and reading its progress or
   * attaching listeners is left to callers.
   */
  @NonNull
  public final BubbleSeekBar mdSenseSeekBar;

  @NonNull
  public final LinearLayout rectTwinkleLayout;

  @NonNull
  public final RelativeLayout rlDrawRectArea;

  /**
   * The SwitchButton fields come from the com.suke.widget library; like every field here, they
   * hold the view only, and their checked state is read and set by callers.
   */
  @NonNull
  public final SwitchButton sbBicycle;

  @NonNull
  public final SwitchButton sbCar;

  @NonNull
  public final SwitchButton sbChangeTrack;

  @NonNull
  public final SwitchButton sbDrawHumanRect;

  @NonNull
  public final SwitchButton sbEnableAudio;

  @NonNull
  public final SwitchButton sbEnableAudioNight;

  @NonNull
  public final SwitchButton sbEnableBr;

  @NonNull
  public final SwitchButton sbEnableDay;

  @NonNull
  public final SwitchButton sbEnableDrawRect;

  @NonNull
  public final SwitchButton sbEnableNight;

  @NonNull
  public final SwitchButton sbEnableRectTwinkle;

  @NonNull
  public final SwitchButton sbHuman;

  @NonNull
  public final SwitchButton sbMoto;

  @NonNull
  public final SwitchButton sbScooter;

  @NonNull
  public final SwitchButton sbTrackHuman;

  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final TextView tipDrawLines;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final LinearLayout trackHumanLayout;

  @NonNull
  public final TextView tvAudioInterval;

  @NonNull
  public final TextView tvAudioTimes;

  @NonNull
  public final TextView tvSensitivity;

  @NonNull
  public final LivePlayerView videoPlayerFrag;

  @NonNull
  public final LoadingSpinView waitSpinView;

  /**
   * Takes the binding component, the root, the count of observed local fields, and then one view
   * per field in alphabetical order of field name. A subclass must pass them in exactly this
   * order, because many arguments share a type and a swapped pair would still compile.
   */
  protected ActivityHumandetectSetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton addTimeFrag, MaterialButton btnChangeAudio,
      MaterialButton btnClearLines, MaterialButton btnOk, CheckBox cbBycycle, CheckBox cbCar,
      CheckBox cbMoto, CheckBox cbPdDetetion, CheckBox cbScooter, LinearLayout changeTimeTrackLayout,
      PDAreaView drawAreaView0, LinearLayout drawHumanRectLayout, RelativeLayout flexibleTimeSegment,
      LinearLayout humanSetBicycle, LinearLayout humanSetCar, LinearLayout humanSetHuman,
      LinearLayout humanSetMoto, LinearLayout humanSetScooter, LinearLayout idInputGroup,
      LinearLayout idTimeFragsContainer, ToolbarNormalBinding idToolbarNormal, ImageView ivTimeSegment,
      LinearLayout llAudioDayNight, LinearLayout llAudioInterval, LinearLayout llAudioTimes,
      LinearLayout llAudioUpload, LinearLayout llBrSet, BubbleSeekBar mdSenseSeekBar,
      LinearLayout rectTwinkleLayout, RelativeLayout rlDrawRectArea, SwitchButton sbBicycle,
      SwitchButton sbCar, SwitchButton sbChangeTrack, SwitchButton sbDrawHumanRect,
      SwitchButton sbEnableAudio, SwitchButton sbEnableAudioNight, SwitchButton sbEnableBr,
      SwitchButton sbEnableDay, SwitchButton sbEnableDrawRect, SwitchButton sbEnableNight,
      SwitchButton sbEnableRectTwinkle, SwitchButton sbHuman, SwitchButton sbMoto,
      SwitchButton sbScooter, SwitchButton sbTrackHuman, ScrollView scrollContainer,
      TextView tipDrawLines, RelativeLayout topBar, LinearLayout trackHumanLayout,
      TextView tvAudioInterval, TextView tvAudioTimes, TextView tvSensitivity,
      LivePlayerView videoPlayerFrag, LoadingSpinView waitSpinView) {
    // Gives the component, the root and the local field count to ViewDataBinding before any field
    // is set.
    super(_bindingComponent, _root, _localFieldCount);
    // Every field is final, so these views stay fixed for the life of the binding; using different
    // views needs a new binding.
    this.addTimeFrag = addTimeFrag;
    this.btnChangeAudio = btnChangeAudio;
    this.btnClearLines = btnClearLines;
    this.btnOk = btnOk;
    this.cbBycycle = cbBycycle;
    this.cbCar = cbCar;
    this.cbMoto = cbMoto;
    this.cbPdDetetion = cbPdDetetion;
    this.cbScooter = cbScooter;
    this.changeTimeTrackLayout = changeTimeTrackLayout;
    this.drawAreaView0 = drawAreaView0;
    this.drawHumanRectLayout = drawHumanRectLayout;
    this.flexibleTimeSegment = flexibleTimeSegment;
    this.humanSetBicycle = humanSetBicycle;
    this.humanSetCar = humanSetCar;
    this.humanSetHuman = humanSetHuman;
    this.humanSetMoto = humanSetMoto;
    this.humanSetScooter = humanSetScooter;
    this.idInputGroup = idInputGroup;
    this.idTimeFragsContainer = idTimeFragsContainer;
    this.idToolbarNormal = idToolbarNormal;
    this.ivTimeSegment = ivTimeSegment;
    this.llAudioDayNight = llAudioDayNight;
    this.llAudioInterval = llAudioInterval;
    this.llAudioTimes = llAudioTimes;
    this.llAudioUpload = llAudioUpload;
    this.llBrSet = llBrSet;
    this.mdSenseSeekBar = mdSenseSeekBar;
    this.rectTwinkleLayout = rectTwinkleLayout;
    this.rlDrawRectArea = rlDrawRectArea;
    this.sbBicycle = sbBicycle;
    this.sbCar = sbCar;
    this.sbChangeTrack = sbChangeTrack;
    this.sbDrawHumanRect = sbDrawHumanRect;
    this.sbEnableAudio = sbEnableAudio;
    this.sbEnableAudioNight = sbEnableAudioNight;
    this.sbEnableBr = sbEnableBr;
    this.sbEnableDay = sbEnableDay;
    this.sbEnableDrawRect = sbEnableDrawRect;
    this.sbEnableNight = sbEnableNight;
    this.sbEnableRectTwinkle = sbEnableRectTwinkle;
    this.sbHuman = sbHuman;
    this.sbMoto = sbMoto;
    this.sbScooter = sbScooter;
    this.sbTrackHuman = sbTrackHuman;
    this.scrollContainer = scrollContainer;
    this.tipDrawLines = tipDrawLines;
    this.topBar = topBar;
    this.trackHumanLayout = trackHumanLayout;
    this.tvAudioInterval = tvAudioInterval;
    this.tvAudioTimes = tvAudioTimes;
    this.tvSensitivity = tvSensitivity;
    this.videoPlayerFrag = videoPlayerFrag;
    this.waitSpinView = waitSpinView;
  }

  /**
   * Inflates into the given parent with the process-wide default component; when attachToRoot is
   * false, the parent only supplies layout params.
   */
  @NonNull
  public static ActivityHumandetectSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityHumandetectSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_humandetect_set with the given parent and attach
    // flag and returns the binding created for it, typed through the generic parameter.
    return ViewDataBinding.<ActivityHumandetectSetBinding>inflateInternal(inflater, R.layout.activity_humandetect_set, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHumandetectSetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container; the call forwards
    // to the overload that takes a component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityHumandetectSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // null and false mean no parent and no attach, so the caller is responsible for adding the
    // returned root to a view hierarchy.
    return ViewDataBinding.<ActivityHumandetectSetBinding>inflateInternal(inflater, R.layout.activity_humandetect_set, null, false, component);
  }

  /**
   * Looks up the binding for a view already inflated from this layout, using the default
   * component.
   */
  public static ActivityHumandetectSetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHumandetectSetBinding bind(@NonNull View view, @Nullable Object component) {
    // The protected ViewDataBinding.bind returns a general binding; the cast relies on the view
    // coming from activity_humandetect_set.
    return (ActivityHumandetectSetBinding)bind(component, view, R.layout.activity_humandetect_set);
  }
}
