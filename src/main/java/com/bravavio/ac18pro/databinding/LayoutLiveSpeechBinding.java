/*
 * Holds the nine views of layout_live_speech and offers the static factories that inflate the
 * layout or attach to an existing view. Besides platform and ConstraintLayout views, it carries a
 * BubbleSeekBar from com.xw.repo and a LineWaveVoiceView from this app's view package. All inflate
 * overloads reach ViewDataBinding.inflateInternal with R.layout.layout_live_speech. The overloads
 * without a component argument forward DataBindingUtil.getDefaultComponent() to their deprecated
 * partners. The fields are final and assigned once in the constructor.
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.view.LineWaveVoiceView;
import com.xw.repo.BubbleSeekBar;

public abstract class LayoutLiveSpeechBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnLiveTalk;

  @NonNull
  public final LinearLayout ivCloseLayout;

  @NonNull
  public final LinearLayout llVoiceVolumeSet;

  @NonNull
  public final ConstraintLayout rlSpeech;

  @NonNull
  public final BubbleSeekBar sbVoice;

  @NonNull
  public final LineWaveVoiceView tvLiveTalkTips;

  @NonNull
  public final TextView tvLiveTalkTips2;

  @NonNull
  public final TextView tvVoiceValue;

  @NonNull
  public final View viewBg;

  /**
   * Stores each view in the field of the same name. viewBg is typed only as View, so the subclass
   * may pass any view there, while the other parameters need their exact types.
   */
  protected LayoutLiveSpeechBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnLiveTalk, LinearLayout ivCloseLayout, LinearLayout llVoiceVolumeSet,
      ConstraintLayout rlSpeech, BubbleSeekBar sbVoice, LineWaveVoiceView tvLiveTalkTips,
      TextView tvLiveTalkTips2, TextView tvVoiceValue, View viewBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLiveTalk = btnLiveTalk;
    this.ivCloseLayout = ivCloseLayout;
    this.llVoiceVolumeSet = llVoiceVolumeSet;
    this.rlSpeech = rlSpeech;
    this.sbVoice = sbVoice;
    this.tvLiveTalkTips = tvLiveTalkTips;
    this.tvLiveTalkTips2 = tvLiveTalkTips2;
    this.tvVoiceValue = tvVoiceValue;
    this.viewBg = viewBg;
  }

  @NonNull
  public static LayoutLiveSpeechBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component. When attachToRoot is false, root only shapes layout
    // parameters and the views stay unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutLiveSpeechBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.layout_live_speech and creates the binding, passing root, attachToRoot and
    // component through unchanged.
    return ViewDataBinding.<LayoutLiveSpeechBinding>inflateInternal(inflater, R.layout.layout_live_speech, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutLiveSpeechBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutLiveSpeechBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attach, the root view is returned detached for the caller to place.
    return ViewDataBinding.<LayoutLiveSpeechBinding>inflateInternal(inflater, R.layout.layout_live_speech, null, false, component);
  }

  @NonNull
  public static LayoutLiveSpeechBinding bind(@NonNull View view) {
    // Supplies the default component to the overload that performs the lookup.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutLiveSpeechBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding of view through the base class bind using this layout id, then casts it
    // to LayoutLiveSpeechBinding.
    return (LayoutLiveSpeechBinding)bind(component, view, R.layout.layout_live_speech);
  }
}
