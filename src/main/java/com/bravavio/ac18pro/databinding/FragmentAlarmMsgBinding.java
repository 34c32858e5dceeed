package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bravavio.ac18pro.R;
import com.google.android.material.textview.MaterialTextView;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Typed holder for R.layout.fragment_alarm_msg. Each field is the view with the matching id, set
 * once and never null.
 */
public abstract class FragmentAlarmMsgBinding extends ViewDataBinding {
  @NonNull
  public final TextView emptyView;

  @NonNull
  public final LinearLayout llSelect;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvAlarmMsg;

  /**
   * Typed as ClassicsFooter, so swapping the footer in the layout for another class requires
   * changing this field's type.
   */
  @NonNull
  public final ClassicsFooter rvFooter;

  /**
   * Typed as MaterialHeader, so it must match the header class declared in the layout.
   */
  @NonNull
  public final MaterialHeader rvHeader;

  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final MaterialTextView toolbarTitle;

  @NonNull
  public final AppCompatTextView tvAlarmDate;

  @NonNull
  public final AppCompatTextView tvAlarmDevice;

  @NonNull
  public final AppCompatTextView tvAlarmType;

  /**
   * The parameter order must match the field order the concrete subclass passes its mapped views
   * in. Reordering here without the subclass would assign views to the wrong fields.
   */
  protected FragmentAlarmMsgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView emptyView, LinearLayout llSelect, SmartRefreshLayout refreshLayout,
      RecyclerView rvAlarmMsg, ClassicsFooter rvFooter, MaterialHeader rvHeader,
      ConstraintLayout titleBar, MaterialTextView toolbarTitle, AppCompatTextView tvAlarmDate,
      AppCompatTextView tvAlarmDevice, AppCompatTextView tvAlarmType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.llSelect = llSelect;
    this.refreshLayout = refreshLayout;
    this.rvAlarmMsg = rvAlarmMsg;
    this.rvFooter = rvFooter;
    this.rvHeader = rvHeader;
    this.titleBar = titleBar;
    this.toolbarTitle = toolbarTitle;
    this.tvAlarmDate = tvAlarmDate;
    this.tvAlarmDevice = tvAlarmDevice;
    this.tvAlarmType = tvAlarmType;
  }

  @NonNull
  public static FragmentAlarmMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so custom BindingAdapters apply only when registered as
    // DataBindingUtil's default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * DataBinding library when your application has custom BindingAdapters. When a developer has
   * custom adapters, they must pass an instance to setDataBindingComponent then pass it to
   * this method instead of passing DataBindingUtil.getDefaultComponent().
   *
   * @deprecated Use
   * {@link androidx.databinding.DataBindingUtil#bind(Object, View, int, DataBindingComponent)}
   */
  @NonNull
  @Deprecated
  public static FragmentAlarmMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated layout is added to root. When it is false, root only
    // supplies layout params for the top element.
    return ViewDataBinding.<FragmentAlarmMsgBinding>inflateInternal(inflater, R.layout.fragment_alarm_msg, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAlarmMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * DataBinding library when your application has custom BindingAdapters. When a developer has
   * custom adapters, they must pass an instance to setDataBindingComponent then pass it to
   * this method instead of passing DataBindingUtil.getDefaultComponent().
   *
   * @deprecated Use
   * {@link androidx.databinding.DataBindingUtil#bind(Object, View, int, DataBindingComponent)}
   */
  @NonNull
  @Deprecated
  public static FragmentAlarmMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout params of the top element are ignored. The caller must supply
    // them when adding the view, for example to a fragment container.
    return ViewDataBinding.<FragmentAlarmMsgBinding>inflateInternal(inflater, R.layout.fragment_alarm_msg, null, false, component);
  }

  public static FragmentAlarmMsgBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * DataBinding library when your application has custom BindingAdapters. When a developer has
   * custom adapters, they must pass an instance to setDataBindingComponent then pass it to
   * this method instead of passing DataBindingUtil.getDefaultComponent().
   *
   * @deprecated Use
   * {@link androidx.databinding.DataBindingUtil#bind(Object, View, int, DataBindingComponent)}
   */
  @Deprecated
  public static FragmentAlarmMsgBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated fragment_alarm_msg layout, because the view mapping
    // depends on the tags placed during inflation.
    return (FragmentAlarmMsgBinding)bind(component, view, R.layout.fragment_alarm_msg);
  }
}
