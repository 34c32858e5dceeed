package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;

/**
 * Binding for R.layout.fragment_cloud_web_player. It keeps one final reference per view with an
 * id. The fields are set once in the constructor and stay fixed for the life of the binding.
 */
public abstract class FragmentCloudWebPlayerBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvLoadError;

  @NonNull
  public final ProgressBar webProgressBar;

  @NonNull
  public final WebView webView;

  protected FragmentCloudWebPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvLoadError, ProgressBar webProgressBar, WebView webView) {
    // The subclass passes views by position. Reordering parameters of the same type would still
    // compile but would bind the wrong views.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvLoadError = tvLoadError;
    this.webProgressBar = webProgressBar;
    this.webView = webView;
  }

  /**
   * Uses the default component set in DataBindingUtil, so callers need not pass one.
   */
  @NonNull
  public static FragmentCloudWebPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated
   * @see FragmentCloudWebPlayerBinding#inflate(LayoutInflater, ViewGroup, boolean, Object)
   * @param inflater The LayoutInflater used to inflate the View.
   * @param root The parent ViewGroup into which the new View should be added.
   * @param attachToRoot Whether the new View should be attached to root (true, false).
   * @param component The data binding component that should be used for data binding.
   * @return The new binding.
   */
  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static FragmentCloudWebPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true and root is non-null, the inflated view is added to root. With
    // false, root only supplies layout params.
    return ViewDataBinding.<FragmentCloudWebPlayerBinding>inflateInternal(inflater, R.layout.fragment_cloud_web_player, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCloudWebPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout_ attributes on the outer view get no parent params here.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated
   * @see FragmentCloudWebPlayerBinding#inflate(LayoutInflater, Object)
   * @param inflater The LayoutInflater used to inflate the View.
   * @param component The data binding component that should be used for data binding.
   * @return The new binding.
   */
  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static FragmentCloudWebPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false inflates the layout detached. The caller must add the view to a
    // parent itself.
    return ViewDataBinding.<FragmentCloudWebPlayerBinding>inflateInternal(inflater, R.layout.fragment_cloud_web_player, null, false, component);
  }

  @NonNull
  public static FragmentCloudWebPlayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated
   * @see FragmentCloudWebPlayerBinding#bind(View, Object)
   * @param view The view for which a binding should be created.
   * @param component The data binding component that should be used for data binding.
   * @return A binding or null if the layout cannot be bound.
   */
  @Deprecated
  @SuppressWarnings("unchecked")
  public static FragmentCloudWebPlayerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // A null result casts through unchanged, so callers must still check for null.
    return (FragmentCloudWebPlayerBinding)bind(component, view, R.layout.fragment_cloud_web_player);
  }
}
