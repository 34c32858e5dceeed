/*
 * Holds the views of R.layout.activity_audio_set: four switch rows, two seek bars, a save button,
 * a scroll container, a loading spinner and the included toolbar binding. The inflate overloads
 * without a component add DataBindingUtil's default component and call
 * ViewDataBinding.inflateInternal with this fixed layout id. bind attaches to a tree that was
 * already inflated. The constructor stores each argument unchanged, so a subclass must pass views
 * in the listed parameter order.
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.view.loading.LoadingSpinView;
import com.google.android.material.button.MaterialButton;
import com.suke.widget.SwitchButton;
import com.xw.repo.BubbleSeekBar;

public abstract class ActivityAudioSetBinding extends ViewDataBinding {
  /**
   * Each LinearLayout row (aec, amplify, audioPrompt, pickUp) is paired with the SwitchButton of
   * the same name, from sbAecOn to sbPickUp.
   */
  @NonNull
  public final LinearLayout aecLayout;

  @NonNull
  public final LinearLayout amplifyLayout;

  @NonNull
  public final LinearLayout audioPromptLayout;

  @NonNull
  public final MaterialButton btnSave;

  /**
   * The toolbar binding here is named idToolbarNormal, not toolbar as in the other bindings, so
   * code shared between screens must use the right field.
   */
  @NonNull
  public final ToolbarNormalBinding idToolbarNormal;

  @NonNull
  public final LinearLayout pickUpLayout;

  @NonNull
  public final SwitchButton sbAecOn;

  @NonNull
  public final SwitchButton sbAmplifyOn;

  @NonNull
  public final SwitchButton sbAudioPrompt;

  @NonNull
  public final SwitchButton sbPickUp;

  @NonNull
  public final ScrollView scrollViewContainer;

  /**
   * Two separate BubbleSeekBar fields, volumePlaySeekBar and volumeSeekBar, each with its own
   * value.
   */
  @NonNull
  public final BubbleSeekBar volumePlaySeekBar;

  @NonNull
  public final BubbleSeekBar volumeSeekBar;

  /**
   * A LoadingSpinView that sits in the same layout as the controls.
   */
  @NonNull
  public final LoadingSpinView waitSpinView;

  /**
   * Fourteen views follow _localFieldCount in alphabetical field order. The superclass uses
   * _localFieldCount to size its table of watched fields.
   */
  protected ActivityAudioSetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout aecLayout, LinearLayout amplifyLayout, LinearLayout audioPromptLayout,
      MaterialButton btnSave, ToolbarNormalBinding idToolbarNormal, LinearLayout pickUpLayout,
      SwitchButton sbAecOn, SwitchButton sbAmplifyOn, SwitchButton sbAudioPrompt,
      SwitchButton sbPickUp, ScrollView scrollViewContainer, BubbleSeekBar volumePlaySeekBar,
      BubbleSeekBar volumeSeekBar, LoadingSpinView waitSpinView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aecLayout = aecLayout;
    this.amplifyLayout = amplifyLayout;
    this.audioPromptLayout = audioPromptLayout;
    this.btnSave = btnSave;
    this.idToolbarNormal = idToolbarNormal;
    this.pickUpLayout = pickUpLayout;
    this.sbAecOn = sbAecOn;
    this.sbAmplifyOn = sbAmplifyOn;
    this.sbAudioPrompt = sbAudioPrompt;
    this.sbPickUp = sbPickUp;
    this.scrollViewContainer = scrollViewContainer;
    this.volumePlaySeekBar = volumePlaySeekBar;
    this.volumeSeekBar = volumeSeekBar;
    this.waitSpinView = waitSpinView;
  }

  @NonNull
  public static ActivityAudioSetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAudioSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the tree is added to root, and the binding still holds the
    // inflated layout's views.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAudioSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The fixed layout id lets the result be typed as this class.
    return ViewDataBinding.<ActivityAudioSetBinding>inflateInternal(inflater, R.layout.activity_audio_set, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityAudioSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equal to the four-argument form with a null parent and attachToRoot false.
    return ViewDataBinding.<ActivityAudioSetBinding>inflateInternal(inflater, R.layout.activity_audio_set, null, false, component);
  }

  public static ActivityAudioSetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAudioSetBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from activity_audio_set for this cast to succeed.
    return (ActivityAudioSetBinding)bind(component, view, R.layout.activity_audio_set);
  }
}
