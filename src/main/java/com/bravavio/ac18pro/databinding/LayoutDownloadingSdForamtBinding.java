/*
 * Holds the eight views of layout_downloading_sd_foramt: a RelativeLayout, a ProgressBar, two
 * AppCompatTextViews and four TextViews. It also offers the static factories that produce the
 * binding. All inflate overloads reach ViewDataBinding.inflateInternal with
 * R.layout.layout_downloading_sd_foramt. The bind overloads look up the binding of a view already
 * inflated from that layout. Overloads without a component use
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated forms. The fields are
 * final, so the views they point at cannot be replaced after construction.
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;

public abstract class LayoutDownloadingSdForamtBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout llFormatProgress;

  @NonNull
  public final ProgressBar pbDownloadingFormat;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final AppCompatTextView tvFormatCancel;

  @NonNull
  public final AppCompatTextView tvFormatConfirm;

  @NonNull
  public final TextView tvFormatContent;

  @NonNull
  public final TextView tvShowProgressFormat;

  @NonNull
  public final TextView tvUpdateFirmwareState;

  /**
   * Copies each argument into the field of the same name; the subclass is responsible for passing
   * views of the right type in this order.
   */
  protected LayoutDownloadingSdForamtBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout llFormatProgress, ProgressBar pbDownloadingFormat,
      TextView progressText, AppCompatTextView tvFormatCancel, AppCompatTextView tvFormatConfirm,
      TextView tvFormatContent, TextView tvShowProgressFormat, TextView tvUpdateFirmwareState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llFormatProgress = llFormatProgress;
    this.pbDownloadingFormat = pbDownloadingFormat;
    this.progressText = progressText;
    this.tvFormatCancel = tvFormatCancel;
    this.tvFormatConfirm = tvFormatConfirm;
    this.tvFormatContent = tvFormatContent;
    this.tvShowProgressFormat = tvShowProgressFormat;
    this.tvUpdateFirmwareState = tvUpdateFirmwareState;
  }

  @NonNull
  public static LayoutDownloadingSdForamtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component. If attachToRoot is true the new views join root; if
    // false, root only shapes their layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutDownloadingSdForamtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and creates its binding in one step, passing root, attachToRoot and
    // component through unchanged.
    return ViewDataBinding.<LayoutDownloadingSdForamtBinding>inflateInternal(inflater, R.layout.layout_downloading_sd_foramt, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutDownloadingSdForamtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutDownloadingSdForamtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and no attach, so the root view comes back detached and without parent layout
    // parameters.
    return ViewDataBinding.<LayoutDownloadingSdForamtBinding>inflateInternal(inflater, R.layout.layout_downloading_sd_foramt, null, false, component);
  }

  @NonNull
  public static LayoutDownloadingSdForamtBinding bind(@NonNull View view) {
    // Forwards with the default component to the overload that performs the lookup.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutDownloadingSdForamtBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base class bind resolves the binding for view against this layout id; the cast assumes
    // it belongs to this layout.
    return (LayoutDownloadingSdForamtBinding)bind(component, view, R.layout.layout_downloading_sd_foramt);
  }
}
