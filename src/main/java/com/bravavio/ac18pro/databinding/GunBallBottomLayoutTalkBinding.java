/*
 * Holds the views of the live talk panel layout in final fields that a subclass constructor
 * supplies once, and offers static inflate and bind factories for the gun_ball_bottom_layout_talk
 * layout. The overloads without a component pass the default DataBindingComponent to the
 * deprecated overloads, which call inflateInternal or bind with this layout id.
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

public abstract class GunBallBottomLayoutTalkBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnLiveTalk;

  /**
   * Despite its prefix, this field holds a LinearLayout, not an ImageView as in the settings panel
   * binding.
   */
  @NonNull
  public final LinearLayout ivCloseLayout;

  @NonNull
  public final LinearLayout llVoiceVolumeSet;

  @NonNull
  public final ConstraintLayout rlSpeech;

  @NonNull
  public final BubbleSeekBar sbVoice;

  /**
   * Typed as the custom LineWaveVoiceView, not a TextView, so text methods are not available on
   * it.
   */
  @NonNull
  public final LineWaveVoiceView tvLiveTalkTips;

  @NonNull
  public final TextView tvLiveTalkTips2;

  @NonNull
  public final TextView tvVoiceValue;

  @NonNull
  public final View viewBg;

  protected GunBallBottomLayoutTalkBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView btnLiveTalk, LinearLayout ivCloseLayout,
      LinearLayout llVoiceVolumeSet, ConstraintLayout rlSpeech, BubbleSeekBar sbVoice,
      LineWaveVoiceView tvLiveTalkTips, TextView tvLiveTalkTips2, TextView tvVoiceValue,
      View viewBg) {
    // Fields are assigned only after the parent constructor returns.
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
  public static GunBallBottomLayoutTalkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GunBallBottomLayoutTalkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, leaving the new view detached; the
    // caller must add it to a container.
    return ViewDataBinding.<GunBallBottomLayoutTalkBinding>inflateInternal(inflater, R.layout.gun_ball_bottom_layout_talk, null, false, component);
  }

  @NonNull
  public static GunBallBottomLayoutTalkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GunBallBottomLayoutTalkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view joins root, yet the returned binding's root is still the
    // inflated layout root.
    return ViewDataBinding.<GunBallBottomLayoutTalkBinding>inflateInternal(inflater, R.layout.gun_ball_bottom_layout_talk, root, attachToRoot, component);
  }

  public static GunBallBottomLayoutTalkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GunBallBottomLayoutTalkBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Only a view inflated from gun_ball_bottom_layout_talk can be bound here; the result is cast
    // to this type.
    return (GunBallBottomLayoutTalkBinding)bind(component, view, R.layout.gun_ball_bottom_layout_talk);
  }
}
