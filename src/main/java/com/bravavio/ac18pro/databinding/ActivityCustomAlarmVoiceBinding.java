/*
 * Typed access to the views of the activity_custom_alarm_voice layout, plus static factories that
 * inflate that layout or wrap a view already inflated from it. The class holds twenty-three view
 * references and one nested binding for the included toolbar. All of them are set once in the
 * constructor and never reassigned. Each inflate and bind path ends in a ViewDataBinding call
 * keyed by R.layout.activity_custom_alarm_voice, and the overloads without a component fill in
 * DataBindingUtil.getDefaultComponent().
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;

import io.github.krtkush.lineartimer.LinearTimerView;

public abstract class ActivityCustomAlarmVoiceBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnListen;

  /**
   * This is a separate view from btnListen: the concrete subclass takes this one from slot 23 and
   * btnListen from slot 16. The same holds for btnUpload1 (slot 24) and btnUpload (slot 17).
   */
  @NonNull
  public final TextView btnListen1;

  @NonNull
  public final TextView btnUpload;

  @NonNull
  public final TextView btnUpload1;

  @NonNull
  public final ConstraintLayout clRecordVoice;

  @NonNull
  public final ConstraintLayout clText2Voice;

  @NonNull
  public final EditText etInputVoiceText;

  @NonNull
  public final ImageView ivTalk;

  /**
   * A view class from the io.github.krtkush lineartimer library rather than from the platform.
   */
  @NonNull
  public final LinearTimerView linearTimer;

  @NonNull
  public final LinearLayoutCompat llLayoutRecordVoice;

  @NonNull
  public final LinearLayoutCompat llLayoutText2Voice;

  @NonNull
  public final LinearLayoutCompat llReset;

  @NonNull
  public final LinearLayoutCompat llReset1;

  @NonNull
  public final LinearLayout llSetTabBar;

  @NonNull
  public final LinearLayoutCompat llShowInputText;

  @NonNull
  public final RadioButton rbBoyVoice;

  @NonNull
  public final RadioButton rbGirlVoice;

  @NonNull
  public final AppCompatSpinner spinnerVoiceList;

  /**
   * A platform Chronometer, which shows elapsed time only after start is called on it.
   */
  @NonNull
  public final Chronometer timer;

  /**
   * Nested binding for the included toolbar; its views and pending work are handled through it.
   */
  @NonNull
  public final ToolbarNormalBinding toolbar;

  @NonNull
  public final TextView tvTempTab1;

  @NonNull
  public final TextView tvTempTab2;

  /**
   * Typed as plain View, so only View methods are reachable without a cast; the same applies to
   * viewBottomLineText2Voice.
   */
  @NonNull
  public final View viewBottomLineRecord;

  @NonNull
  public final View viewBottomLineText2Voice;

  /**
   * Parameters are positional and follow alphabetical field-name order, not the order of views in
   * the layout, so a subclass must cast each slot into the matching position.
   */
  protected ActivityCustomAlarmVoiceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnListen, TextView btnListen1, TextView btnUpload,
      TextView btnUpload1, ConstraintLayout clRecordVoice, ConstraintLayout clText2Voice,
      EditText etInputVoiceText, ImageView ivTalk, LinearTimerView linearTimer,
      LinearLayoutCompat llLayoutRecordVoice, LinearLayoutCompat llLayoutText2Voice,
      LinearLayoutCompat llReset, LinearLayoutCompat llReset1, LinearLayout llSetTabBar,
      LinearLayoutCompat llShowInputText, RadioButton rbBoyVoice, RadioButton rbGirlVoice,
      AppCompatSpinner spinnerVoiceList, Chronometer timer, ToolbarNormalBinding toolbar,
      TextView tvTempTab1, TextView tvTempTab2, View viewBottomLineRecord,
      View viewBottomLineText2Voice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnListen = btnListen;
    this.btnListen1 = btnListen1;
    this.btnUpload = btnUpload;
    this.btnUpload1 = btnUpload1;
    this.clRecordVoice = clRecordVoice;
    this.clText2Voice = clText2Voice;
    this.etInputVoiceText = etInputVoiceText;
    this.ivTalk = ivTalk;
    this.linearTimer = linearTimer;
    this.llLayoutRecordVoice = llLayoutRecordVoice;
    this.llLayoutText2Voice = llLayoutText2Voice;
    this.llReset = llReset;
    this.llReset1 = llReset1;
    this.llSetTabBar = llSetTabBar;
    this.llShowInputText = llShowInputText;
    this.rbBoyVoice = rbBoyVoice;
    this.rbGirlVoice = rbGirlVoice;
    this.spinnerVoiceList = spinnerVoiceList;
    this.timer = timer;
    this.toolbar = toolbar;
    this.tvTempTab1 = tvTempTab1;
    this.tvTempTab2 = tvTempTab2;
    this.viewBottomLineRecord = viewBottomLineRecord;
    this.viewBottomLineText2Voice = viewBottomLineText2Voice;
  }

  @NonNull
  public static ActivityCustomAlarmVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCustomAlarmVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates under root's layout parameters; attachToRoot decides whether the new tree is also
    // added to root.
    return ViewDataBinding.<ActivityCustomAlarmVoiceBinding>inflateInternal(inflater, R.layout.activity_custom_alarm_voice, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCustomAlarmVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCustomAlarmVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must add the returned root view to a hierarchy, and
    // the layout's root parameters are not resolved against a parent.
    return ViewDataBinding.<ActivityCustomAlarmVoiceBinding>inflateInternal(inflater, R.layout.activity_custom_alarm_voice, null, false, component);
  }

  public static ActivityCustomAlarmVoiceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCustomAlarmVoiceBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view must be the root of a tree inflated from activity_custom_alarm_voice, since the cast
    // assumes the returned binding belongs to that layout.
    return (ActivityCustomAlarmVoiceBinding)bind(component, view, R.layout.activity_custom_alarm_voice);
  }
}
