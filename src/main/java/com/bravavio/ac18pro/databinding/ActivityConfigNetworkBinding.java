/*
 * Typed access to the views of the activity_config_network layout, plus static factories that
 * either inflate that layout or wrap a view already inflated from it. The abstract class only
 * stores the view references handed to its constructor, and a concrete subclass finds those views
 * in the tree and passes them in. Every factory ends in a ViewDataBinding call keyed by
 * R.layout.activity_config_network. The overloads without a component supply
 * DataBindingUtil.getDefaultComponent().
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.view.img.ResizableImageView;
import com.google.android.material.button.MaterialButton;

public abstract class ActivityConfigNetworkBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final MaterialButton btnNext;

  @NonNull
  public final ResizableImageView exampleImage;

  @NonNull
  public final TextView retryConfigTip;

  @NonNull
  public final TextView tip1;

  @NonNull
  public final TextView tip2;

  /**
   * A nested binding for the included toolbar layout rather than a view; the toolbar's own views
   * are reached through its fields.
   */
  @NonNull
  public final ToolbarNormalBinding toolbar;

  @NonNull
  public final TextView tvBottomTip;

  /**
   * Arguments are matched by position, so a subclass must pass the views in exactly this order;
   * _localFieldCount sizes the base class's table of observed fields.
   */
  protected ActivityConfigNetworkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomLayout, MaterialButton btnNext, ResizableImageView exampleImage,
      TextView retryConfigTip, TextView tip1, TextView tip2, ToolbarNormalBinding toolbar,
      TextView tvBottomTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLayout = bottomLayout;
    this.btnNext = btnNext;
    this.exampleImage = exampleImage;
    this.retryConfigTip = retryConfigTip;
    this.tip1 = tip1;
    this.tip2 = tip2;
    this.toolbar = toolbar;
    this.tvBottomTip = tvBottomTip;
  }

  @NonNull
  public static ActivityConfigNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityConfigNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates under root's layout parameters; with attachToRoot true the new tree is also added
    // to root, and with root null no parent parameters apply.
    return ViewDataBinding.<ActivityConfigNetworkBinding>inflateInternal(inflater, R.layout.activity_config_network, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityConfigNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityConfigNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the returned root view to
    // a hierarchy itself.
    return ViewDataBinding.<ActivityConfigNetworkBinding>inflateInternal(inflater, R.layout.activity_config_network, null, false, component);
  }

  public static ActivityConfigNetworkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityConfigNetworkBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a tree inflated from activity_config_network, because the cast
    // assumes ViewDataBinding returns this layout's binding.
    return (ActivityConfigNetworkBinding)bind(component, view, R.layout.activity_config_network);
  }
}
