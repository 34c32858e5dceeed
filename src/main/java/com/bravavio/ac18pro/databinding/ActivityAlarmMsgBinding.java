/*
 * Holds the views of R.layout.activity_alarm_msg and the static methods that build a binding for
 * it. Each inflate overload that takes no component adds DataBindingUtil's default component and
 * calls the overload that does. Those overloads inflate the layout through
 * ViewDataBinding.inflateInternal, while bind attaches to a view tree that already exists. The
 * constructor only stores the views it is given, so a subclass must find them in the tree first.
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bravavio.ac18pro.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ActivityAlarmMsgBinding extends ViewDataBinding {
  @NonNull
  public final TextView emptyView;

  @NonNull
  public final LinearLayout llSelect;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvAlarmMsg;

  @NonNull
  public final ToolbarNormalBinding toolbar;

  @NonNull
  public final AppCompatTextView tvAlarmDate;

  @NonNull
  public final AppCompatTextView tvAlarmType;

  /**
   * _localFieldCount goes to the superclass to size its table of watched fields. Each view is
   * stored as passed and must be non-null to meet the field annotations.
   */
  protected ActivityAlarmMsgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView emptyView, LinearLayout llSelect, SmartRefreshLayout refreshLayout,
      RecyclerView rvAlarmMsg, ToolbarNormalBinding toolbar, AppCompatTextView tvAlarmDate,
      AppCompatTextView tvAlarmType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.llSelect = llSelect;
    this.refreshLayout = refreshLayout;
    this.rvAlarmMsg = rvAlarmMsg;
    this.toolbar = toolbar;
    this.tvAlarmDate = tvAlarmDate;
    this.tvAlarmType = tvAlarmType;
  }

  @NonNull
  public static ActivityAlarmMsgBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent, so the returned root gets no layout params from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAlarmMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the tree is added to root, and the returned binding still refers
    // to the inflated layout's views.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAlarmMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed, so the result can be typed as this class.
    return ViewDataBinding.<ActivityAlarmMsgBinding>inflateInternal(inflater, R.layout.activity_alarm_msg, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityAlarmMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Behaves like the four-argument form with a null parent and attachToRoot false.
    return ViewDataBinding.<ActivityAlarmMsgBinding>inflateInternal(inflater, R.layout.activity_alarm_msg, null, false, component);
  }

  public static ActivityAlarmMsgBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAlarmMsgBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from activity_alarm_msg for the lookup to yield this type; the cast
    // narrows the base binding that comes back.
    return (ActivityAlarmMsgBinding)bind(component, view, R.layout.activity_alarm_msg);
  }
}
