/*
 * Declares typed references to five views of the activity_record_audio layout and gives static
 * ways to create the binding. Callers either inflate the layout, with or without a parent
 * ViewGroup, or attach to a view that is already inflated with bind. The non-deprecated overloads
 * pass DataBindingUtil's default component to the deprecated ones, which do the work through
 * ViewDataBinding. The fields are final and set once in the constructor, so each binding always
 * refers to the same views.
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.view.LineWaveVoiceView;

/**
 * The fields hold a button, the included toolbar's binding, an image view, a LineWaveVoiceView and
 * a Chronometer.
 */
public abstract class ActivityRecordAudioBinding extends ViewDataBinding {
  @NonNull
  public final Button btRecord;

  @NonNull
  public final ToolbarNormalBinding idToolbarNormal;

  @NonNull
  public final ImageView ivMic;

  @NonNull
  public final LineWaveVoiceView lineWaveAnimation;

  @NonNull
  public final Chronometer timer;

  /**
   * Subclasses supply the views from their mapped slot array. _localFieldCount tells the
   * superclass how many observable fields to track.
   */
  protected ActivityRecordAudioBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btRecord,
      ToolbarNormalBinding idToolbarNormal,
      ImageView ivMic,
      LineWaveVoiceView lineWaveAnimation,
      Chronometer timer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btRecord = btRecord;
    this.idToolbarNormal = idToolbarNormal;
    this.ivMic = ivMic;
    this.lineWaveAnimation = lineWaveAnimation;
    this.timer = timer;
  }

  /**
   * When attachToRoot is true, the inflated layout is added to root. When root is null, no parent
   * layout parameters apply.
   */
  @NonNull
  public static ActivityRecordAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * All inflate paths end here or in the two-argument deprecated overload, both bound to
   * R.layout.activity_record_audio.
   */
  @NonNull
  @Deprecated
  public static ActivityRecordAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRecordAudioBinding>inflateInternal(inflater, R.layout.activity_record_audio, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment.
   */
  @NonNull
  public static ActivityRecordAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes null for the parent and false for attachToRoot.
   */
  @NonNull
  @Deprecated
  public static ActivityRecordAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityRecordAudioBinding>inflateInternal(inflater, R.layout.activity_record_audio, null, false, component);
  }

  /**
   * Binds a view that already exists instead of inflating a new one.
   */
  public static ActivityRecordAudioBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view was inflated from activity_record_audio.
   */
  @Deprecated
  public static ActivityRecordAudioBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityRecordAudioBinding)bind(component, view, R.layout.activity_record_audio);
  }
}
