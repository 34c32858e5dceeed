/*
 * Gives typed, final-field access to the views of the activity_playback_lt layout: a
 * ConstraintLayout toolbar with a MaterialButton and a MaterialTextView, a full-screen ImageView,
 * a tab strip and a FrameLayout container under a RelativeLayout root. Callers obtain an instance
 * only through the static inflate and bind methods, each of which hands this layout's id to
 * ViewDataBinding. A concrete subclass then passes the views it found to the protected
 * constructor.
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.view.tabs.CustomTabsLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * Binding for R.layout.activity_playback_lt that exposes each view with an id as a final field,
 * set once in the constructor. tabsTitle is the CustomTabsLayout from com.bravavio.ac18pro.view.tabs,
 * not the ui_library one used by the Player2 binding.
 */
public abstract class ActivityPlaybackLtBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flFragContainer;

  @NonNull
  public final ConstraintLayout mainToolbar;

  @NonNull
  public final MaterialButton mainToolbarIvLeft;

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CustomTabsLayout tabsTitle;

  @NonNull
  public final MaterialTextView toolbarTitle;

  @NonNull
  public final ImageView tvFullScreen;

  /**
   * Parameters follow the alphabetical order of the field names, not the order of views in the
   * layout, so a subclass must pass its views in exactly this sequence, as
   * ActivityPlaybackLtBindingImpl does by passing slot 6 first.
   */
  protected ActivityPlaybackLtBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flFragContainer, ConstraintLayout mainToolbar, MaterialButton mainToolbarIvLeft,
      RelativeLayout rootView, CustomTabsLayout tabsTitle, MaterialTextView toolbarTitle,
      ImageView tvFullScreen) {
    // _localFieldCount sizes ViewDataBinding's table of observed fields; every field below is
    // final, so each must be assigned here exactly once.
    super(_bindingComponent, _root, _localFieldCount);
    this.flFragContainer = flFragContainer;
    this.mainToolbar = mainToolbar;
    this.mainToolbarIvLeft = mainToolbarIvLeft;
    this.rootView = rootView;
    this.tabsTitle = tabsTitle;
    this.toolbarTitle = toolbarTitle;
    this.tvFullScreen = tvFullScreen;
  }

  @NonNull
  public static ActivityPlaybackLtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component, which is whatever was set globally, so callers
    // need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_playback_lt, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityPlaybackLtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_playback_lt into root, attaching it only when
    // attachToRoot is true, and returns the binding built for that layout; the explicit type
    // argument fixes the return type, so no cast is written.
    return ViewDataBinding.<ActivityPlaybackLtBinding>inflateInternal(inflater, R.layout.activity_playback_lt, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPlaybackLtBinding inflate(@NonNull LayoutInflater inflater) {
    // Routes through the two-argument overload, which inflates without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_playback_lt, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityPlaybackLtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the top view comes back detached, so the caller
    // has to add getRoot() to a container itself, for example through setContentView.
    return ViewDataBinding.<ActivityPlaybackLtBinding>inflateInternal(inflater, R.layout.activity_playback_lt, null, false, component);
  }

  public static ActivityPlaybackLtBinding bind(@NonNull View view) {
    // Meant for a view already inflated from this layout; it only supplies the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityPlaybackLtBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding by layout id through ViewDataBinding's static bind; the cast relies on
    // that id yielding a subclass of this class, such as ActivityPlaybackLtBindingImpl.
    return (ActivityPlaybackLtBinding)bind(component, view, R.layout.activity_playback_lt);
  }
}
