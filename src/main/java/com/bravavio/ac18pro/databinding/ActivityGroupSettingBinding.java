/*
 * Holds typed references to the views of layout R.layout.activity_group_setting, and offers static
 * factories that either inflate that layout or attach to a view that is already inflated. Every
 * inflate and bind path ends in a ViewDataBinding helper keyed by that one layout id, and the
 * helper returns the concrete subclass. The protected constructor only stores the views that the
 * subclass found. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(), so they act like the deprecated overloads given that
 * default.
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;
import com.google.android.material.button.MaterialButton;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * Abstract, so instances come only from the static factories below, which return a subclass that
 * has already looked up every view in the layout.
 */
public abstract class ActivityGroupSettingBinding extends ViewDataBinding {
  @NonNull
  public final Button btnRemoveCurrentGroup;

  @NonNull
  public final Button btnRemoveOtherGroup;

  @NonNull
  public final LinearLayout llAddDevice;

  @NonNull
  public final LinearLayout llDelCurrentGroup;

  @NonNull
  public final MaterialButton mainToolbarIvLeft;

  @NonNull
  public final SwipeRecyclerView recyclerGroupManager;

  @NonNull
  public final RelativeLayout rlRenameGroup;

  @NonNull
  public final TextView tvGroupDevCount;

  @NonNull
  public final TextView tvGroupDevCountRemind;

  /**
   * Arguments are assigned to the fields by position, and the subclass fills them from fixed array
   * slots. If two same-typed parameters (for example the two Buttons) were swapped, the references
   * would be crossed with no compile error.
   */
  protected ActivityGroupSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnRemoveCurrentGroup,
      Button btnRemoveOtherGroup,
      LinearLayout llAddDevice,
      LinearLayout llDelCurrentGroup,
      MaterialButton mainToolbarIvLeft,
      SwipeRecyclerView recyclerGroupManager,
      RelativeLayout rlRenameGroup,
      TextView tvGroupDevCount,
      TextView tvGroupDevCountRemind) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRemoveCurrentGroup = btnRemoveCurrentGroup;
    this.btnRemoveOtherGroup = btnRemoveOtherGroup;
    this.llAddDevice = llAddDevice;
    this.llDelCurrentGroup = llDelCurrentGroup;
    this.mainToolbarIvLeft = mainToolbarIvLeft;
    this.recyclerGroupManager = recyclerGroupManager;
    this.rlRenameGroup = rlRenameGroup;
    this.tvGroupDevCount = tvGroupDevCount;
    this.tvGroupDevCountRemind = tvGroupDevCountRemind;
  }

  @NonNull
  public static ActivityGroupSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root. With false, root only supplies
    // layout parameters and the caller adds getRoot() itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGroupSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityGroupSettingBinding>inflateInternal(inflater, R.layout.activity_group_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGroupSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the overload below, which inflates with no parent and attachToRoot false. The
    // caller must therefore place getRoot() on screen, for example through setContentView.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGroupSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityGroupSettingBinding>inflateInternal(inflater, R.layout.activity_group_setting, null, false, component);
  }

  public static ActivityGroupSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGroupSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_group_setting layout, because the cast
    // assumes that the binding resolved for that layout id is this type.
    return (ActivityGroupSettingBinding)bind(component, view, R.layout.activity_group_setting);
  }
}
