/*
 * Holds public final references to the views of activity_lan_device_real_player, plus static
 * factories for that layout. Among the views are a ZoomableTextureView, two DirectionView
 * instances, tab views, toolbar buttons and many image and text views. A subclass calls the
 * protected constructor with every view, and each is stored unchanged after the ViewDataBinding
 * constructor runs. The inflate and bind overloads create an instance by passing
 * R.layout.activity_lan_device_real_player to inflateInternal or ViewDataBinding.bind. The short
 * overloads fill in DataBindingUtil's default component and delegate to their deprecated
 * counterparts.
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.view.LineWaveVoiceView;
import com.bravavio.ac18pro.view.button.ImgButton;
import com.bravavio.ac18pro.view.ptz.DirectionView;
import com.bravavio.ac18pro.view.record.RecordIndicator;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;

import ua.polohalo.zoomabletextureview.ZoomableTextureView;

/**
 * Abstract: a subclass supplies the binding logic, and this type declares no binding variables or
 * setters of its own.
 */
abstract public class ActivityLanDeviceRealPlayerBinding extends ViewDataBinding {
    /**
     * The field name starts with a capital letter and ends in 0; callers must use exactly
     * RecordIndicator0.
     */
    @NonNull
    public final RecordIndicator RecordIndicator0;
    /**
     * btnPlayBack, btnSettings and the five idPortraitCtrlBtn fields share the ImgButton type from
     * the app's view package.
     */
    @NonNull
    public final ImgButton btnPlayBack;
    @NonNull
    public final ImgButton btnSettings;
    /**
     * Unlike the ImgButton fields, btnTalkF is a plain android.widget.Button.
     */
    @NonNull
    public final Button btnTalkF;
    /**
     * Four ConstraintLayout containers start here; toolbar further down is also a
     * ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout clLanPtzRootView;
    @NonNull
    public final ConstraintLayout clPageCloud;
    @NonNull
    public final ConstraintLayout clPagePreset;
    @NonNull
    public final ConstraintLayout clRootView;
    /**
     * directionView and directionView2 are two separate DirectionView views, so a change made to
     * one does not reach the other through this binding.
     */
    @NonNull
    public final DirectionView directionView;
    @NonNull
    public final DirectionView directionView2;
    @NonNull
    public final LinearLayout idGetTimeoutLayout;
    @NonNull
    public final ImgButton idPortraitCtrlBtn0;
    @NonNull
    public final ImgButton idPortraitCtrlBtn1;
    @NonNull
    public final ImgButton idPortraitCtrlBtn2;
    @NonNull
    public final ImgButton idPortraitCtrlBtn3;
    @NonNull
    public final ImgButton idPortraitCtrlBtn4;
    @NonNull
    public final LinearLayout idShowSpeedLayout0;
    /**
     * The plain ImageView fields run from ivBgSpeedLeft to ivZoomOut; nothing here sets their
     * images.
     */
    @NonNull
    public final ImageView ivBgSpeedLeft;
    @NonNull
    public final ImageView ivBgSpeedRight;
    @NonNull
    public final ImageView ivFocusIn;
    @NonNull
    public final ImageView ivFocusOut;
    @NonNull
    public final ImageView ivMute2;
    @NonNull
    public final ImageView ivRatio2;
    @NonNull
    public final ImageView ivRecord2;
    @NonNull
    public final ImageView ivScreenShot2;
    @NonNull
    public final ImageView ivZoomIn;
    @NonNull
    public final ImageView ivZoomOut;
    @NonNull
    public final LinearLayout layoutBufferingTip;
    /**
     * Typed as the app's LineWaveVoiceView, so its own methods are callable without a cast.
     */
    @NonNull
    public final LineWaveVoiceView lineWaveAnimation;
    @NonNull
    public final LinearLayout llMoreSetting;
    @NonNull
    public final LinearLayout llMute2;
    @NonNull
    public final LinearLayout llPresetLine1;
    @NonNull
    public final LinearLayout llPresetLine2;
    @NonNull
    public final LinearLayout llRatio2;
    @NonNull
    public final LinearLayout llRecord2;
    @NonNull
    public final LinearLayout llScreenShot2;
    /**
     * LinearLayoutCompat does not extend LinearLayout, so code that expects a LinearLayout cannot
     * take this field like its neighbours.
     */
    @NonNull
    public final LinearLayoutCompat llVideoControl2;
    /**
     * The toolbar's left and right buttons are MaterialButtons here, whereas the LAN list layout
     * uses TextViews for fields with the same names.
     */
    @NonNull
    public final MaterialButton mainToolbarIvLeft;
    @NonNull
    public final MaterialButton mainToolbarIvRight;
    @NonNull
    public final LinearLayout playerCtrl;
    @NonNull
    public final RelativeLayout playerRootView;
    @NonNull
    public final TabItem tabItemCloud;
    @NonNull
    public final TabItem tabItemPreset;
    @NonNull
    public final TabLayout tabLayoutPtzTitle;
    /**
     * toolbar is a plain ConstraintLayout view, not an included binding, so no nested binding is
     * invalidated or executed through it.
     */
    @NonNull
    public final ConstraintLayout toolbar;
    /**
     * A MaterialTextView, which is a TextView subclass.
     */
    @NonNull
    public final MaterialTextView toolbarTitle;
    /**
     * The remaining text fields, from tvChangeSpeed to tvVideoQuality2, are plain TextViews,
     * including the five numbered preset calls and tvPresetCallMore.
     */
    @NonNull
    public final TextView tvChangeSpeed;
    @NonNull
    public final TextView tvEditPreset;
    @NonNull
    public final TextView tvFouc;
    @NonNull
    public final TextView tvPresetCall1;
    @NonNull
    public final TextView tvPresetCall2;
    @NonNull
    public final TextView tvPresetCall3;
    @NonNull
    public final TextView tvPresetCall4;
    @NonNull
    public final TextView tvPresetCall5;
    @NonNull
    public final TextView tvPresetCallMore;
    @NonNull
    public final TextView tvShowSpeed0;
    @NonNull
    public final TextView tvShowTimestamp;
    @NonNull
    public final TextView tvVideoQuality2;
    /**
     * The video surface type comes from the external ua.polohalo zoomabletextureview library.
     */
    @NonNull
    public final ZoomableTextureView zoomAbleTextureView;

    /**
     * The parameter order defines what a subclass must pass after _localFieldCount. Many views
     * share a type, so swapping for example ivZoomIn and ivZoomOut, or tvPresetCall1 and
     * tvPresetCall2, still compiles but wires the wrong view to each field.
     */
    protected ActivityLanDeviceRealPlayerBinding(Object _bindingComponent, View _root,
            int _localFieldCount, RecordIndicator RecordIndicator0, ImgButton btnPlayBack,
            ImgButton btnSettings, Button btnTalkF, ConstraintLayout clLanPtzRootView,
            ConstraintLayout clPageCloud, ConstraintLayout clPagePreset,
            ConstraintLayout clRootView, DirectionView directionView, DirectionView directionView2,
            LinearLayout idGetTimeoutLayout, ImgButton idPortraitCtrlBtn0,
            ImgButton idPortraitCtrlBtn1, ImgButton idPortraitCtrlBtn2,
            ImgButton idPortraitCtrlBtn3, ImgButton idPortraitCtrlBtn4,
            LinearLayout idShowSpeedLayout0, ImageView ivBgSpeedLeft, ImageView ivBgSpeedRight,
            ImageView ivFocusIn, ImageView ivFocusOut, ImageView ivMute2, ImageView ivRatio2,
            ImageView ivRecord2, ImageView ivScreenShot2, ImageView ivZoomIn, ImageView ivZoomOut,
            LinearLayout layoutBufferingTip, LineWaveVoiceView lineWaveAnimation,
            LinearLayout llMoreSetting, LinearLayout llMute2, LinearLayout llPresetLine1,
            LinearLayout llPresetLine2, LinearLayout llRatio2, LinearLayout llRecord2,
            LinearLayout llScreenShot2, LinearLayoutCompat llVideoControl2,
            MaterialButton mainToolbarIvLeft, MaterialButton mainToolbarIvRight,
            LinearLayout playerCtrl, RelativeLayout playerRootView, TabItem tabItemCloud,
            TabItem tabItemPreset, TabLayout tabLayoutPtzTitle, ConstraintLayout toolbar,
            MaterialTextView toolbarTitle, TextView tvChangeSpeed, TextView tvEditPreset,
            TextView tvFouc, TextView tvPresetCall1, TextView tvPresetCall2, TextView tvPresetCall3,
            TextView tvPresetCall4, TextView tvPresetCall5, TextView tvPresetCallMore,
            TextView tvShowSpeed0, TextView tvShowTimestamp, TextView tvVideoQuality2,
            ZoomableTextureView zoomAbleTextureView) {
        // The superclass constructor runs first; _localFieldCount sizes the base class's table of
        // observed fields.
        super(_bindingComponent, _root, _localFieldCount);
        // Each reference is stored as passed, with no null check despite the @NonNull annotations.
        this.RecordIndicator0 = RecordIndicator0;
        this.btnPlayBack = btnPlayBack;
        this.btnSettings = btnSettings;
        this.btnTalkF = btnTalkF;
        this.clLanPtzRootView = clLanPtzRootView;
        this.clPageCloud = clPageCloud;
        this.clPagePreset = clPagePreset;
        this.clRootView = clRootView;
        this.directionView = directionView;
        this.directionView2 = directionView2;
        this.idGetTimeoutLayout = idGetTimeoutLayout;
        this.idPortraitCtrlBtn0 = idPortraitCtrlBtn0;
        this.idPortraitCtrlBtn1 = idPortraitCtrlBtn1;
        this.idPortraitCtrlBtn2 = idPortraitCtrlBtn2;
        this.idPortraitCtrlBtn3 = idPortraitCtrlBtn3;
        this.idPortraitCtrlBtn4 = idPortraitCtrlBtn4;
        this.idShowSpeedLayout0 = idShowSpeedLayout0;
        this.ivBgSpeedLeft = ivBgSpeedLeft;
        this.ivBgSpeedRight = ivBgSpeedRight;
        this.ivFocusIn = ivFocusIn;
        this.ivFocusOut = ivFocusOut;
        this.ivMute2 = ivMute2;
        this.ivRatio2 = ivRatio2;
        this.ivRecord2 = ivRecord2;
        this.ivScreenShot2 = ivScreenShot2;
        this.ivZoomIn = ivZoomIn;
        this.ivZoomOut = ivZoomOut;
        this.layoutBufferingTip = layoutBufferingTip;
        this.lineWaveAnimation = lineWaveAnimation;
        this.llMoreSetting = llMoreSetting;
        this.llMute2 = llMute2;
        this.llPresetLine1 = llPresetLine1;
        this.llPresetLine2 = llPresetLine2;
        this.llRatio2 = llRatio2;
        this.llRecord2 = llRecord2;
        this.llScreenShot2 = llScreenShot2;
        this.llVideoControl2 = llVideoControl2;
        this.mainToolbarIvLeft = mainToolbarIvLeft;
        this.mainToolbarIvRight = mainToolbarIvRight;
        this.playerCtrl = playerCtrl;
        this.playerRootView = playerRootView;
        this.tabItemCloud = tabItemCloud;
        this.tabItemPreset = tabItemPreset;
        this.tabLayoutPtzTitle = tabLayoutPtzTitle;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.tvChangeSpeed = tvChangeSpeed;
        this.tvEditPreset = tvEditPreset;
        this.tvFouc = tvFouc;
        this.tvPresetCall1 = tvPresetCall1;
        this.tvPresetCall2 = tvPresetCall2;
        this.tvPresetCall3 = tvPresetCall3;
        this.tvPresetCall4 = tvPresetCall4;
        this.tvPresetCall5 = tvPresetCall5;
        this.tvPresetCallMore = tvPresetCallMore;
        this.tvShowSpeed0 = tvShowSpeed0;
        this.tvShowTimestamp = tvShowTimestamp;
        this.tvVideoQuality2 = tvVideoQuality2;
        this.zoomAbleTextureView = zoomAbleTextureView;
    }

  @NonNull
  public static ActivityLanDeviceRealPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; with attachToRoot true the inflated view is added to root, as
    // with LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLanDeviceRealPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes which layout is inflated; the base class builds the binding and it is
    // returned as this type.
    return ViewDataBinding.<ActivityLanDeviceRealPlayerBinding>inflateInternal(inflater, R.layout.activity_lan_device_real_player, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLanDeviceRealPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, through the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLanDeviceRealPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and attachToRoot false leave the inflated view detached, for callers that add it
    // themselves.
    return ViewDataBinding.<ActivityLanDeviceRealPlayerBinding>inflateInternal(inflater, R.layout.activity_lan_device_real_player, null, false, component);
  }

  public static ActivityLanDeviceRealPlayerBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLanDeviceRealPlayerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind builds the binding for the given layout id, and the result is cast to
    // this type.
    return (ActivityLanDeviceRealPlayerBinding)bind(component, view, R.layout.activity_lan_device_real_player);
  }
}
