/*
 * Holds typed references to the four named views of R.layout.item_of_playback_alarm_list and
 * offers static ways to obtain them. The inflate overloads build a new view tree from the layout,
 * while bind wraps a view tree that already exists. Every overload without a component argument
 * passes DataBindingUtil's default component to its deprecated counterpart, and only those
 * counterparts call into ViewDataBinding with the layout id. A concrete subclass fills the final
 * fields through the protected constructor.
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
import com.facebook.drawee.view.SimpleDraweeView;

public abstract class ItemOfPlaybackAlarmListBinding extends ViewDataBinding {
  @NonNull
  public final SimpleDraweeView ivCatchPic;

  @NonNull
  public final LinearLayout llMsgWarningItem;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTime;

  protected ItemOfPlaybackAlarmListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView ivCatchPic,
      LinearLayout llMsgWarningItem,
      TextView tvStatus,
      TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCatchPic = ivCatchPic;
    this.llMsgWarningItem = llMsgWarningItem;
    this.tvStatus = tvStatus;
    this.tvTime = tvTime;
  }

  @NonNull
  public static ItemOfPlaybackAlarmListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOfPlaybackAlarmListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemOfPlaybackAlarmListBinding>inflateInternal(inflater, R.layout.item_of_playback_alarm_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemOfPlaybackAlarmListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOfPlaybackAlarmListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent and attachToRoot false, the root comes back detached and its layout params
    // are not taken from any container.
    return ViewDataBinding.<ItemOfPlaybackAlarmListBinding>inflateInternal(inflater, R.layout.item_of_playback_alarm_list, null, false, component);
  }

  public static ItemOfPlaybackAlarmListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemOfPlaybackAlarmListBinding bind(@NonNull View view, @Nullable Object component) {
    // This three-argument bind is ViewDataBinding's static method, not a recursive call, because
    // the component comes first; its result is cast to this type.
    return (ItemOfPlaybackAlarmListBinding)bind(component, view, R.layout.item_of_playback_alarm_list);
  }
}
