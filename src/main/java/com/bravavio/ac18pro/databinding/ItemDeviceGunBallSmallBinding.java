/*
 * Declares sixteen view fields for the item_device_gun_ball_small layout, along with static
 * inflate and bind entry points. These route through ViewDataBinding to
 * ItemDeviceGunBallSmallBindingImpl, which supplies every field in one protected-constructor call.
 * Five fields are AppCompatTextViews: ivSafe, btnShareImg, tvMobileNet, tvMonitorDeviceCloud and
 * tvMonitorDeviceSet. The two draweeView fields are plain ImageViews here, not the
 * ShapeableImageViews of the big layout.
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;

public abstract class ItemDeviceGunBallSmallBinding extends ViewDataBinding {

    /**
     * btnShareImg is filled from the view with id btn_share_img, slot 14 in the Impl's table.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView btnShareImg;
    @NonNull
    public final android.widget.ImageView draweeViewShotScreenShow1;
    @NonNull
    public final android.widget.ImageView draweeViewShotScreenShow2;
    @NonNull
    public final android.widget.ImageView ivPlayerIcon;
    /**
     * ivSafe is an AppCompatTextView despite its iv prefix, so it takes text and compound
     * drawables, and setImageDrawable is not available on it.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView ivSafe;
    /**
     * llBottom is a LinearLayoutCompat, a different class from the plain LinearLayout fields
     * below.
     */
    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat llBottom;
    @NonNull
    public final android.widget.LinearLayout llDeviceOffline;
    @NonNull
    public final android.widget.LinearLayout llStatus;
    @NonNull
    public final android.widget.TextView tvDeviceName;
    /**
     * tvDeviceState is typed with CornerLabelView, a view class from the app's own package, so the
     * layout must declare that class for this id.
     */
    @NonNull
    public final com.bravavio.ac18pro.view.textview.CornerLabelView tvDeviceState;
    @NonNull
    public final android.widget.TextView tvIsUserShare;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvMobileNet;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvMonitorDeviceCloud;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvMonitorDeviceSet;
    /**
     * Here tvNetState is a TextView, unlike the ImageView of the same name in the big gun-ball
     * binding, so code shared between the two layouts cannot treat them alike.
     */
    @NonNull
    public final android.widget.TextView tvNetState;
    @NonNull
    public final android.widget.TextView tvTipsCheckNet;

    /**
     * The parameter order is positional and mirrors the subclass call, and the view types here
     * must equal the casts made there.
     */
    protected ItemDeviceGunBallSmallBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.appcompat.widget.AppCompatTextView btnShareImg    , android.widget.ImageView draweeViewShotScreenShow1    , android.widget.ImageView draweeViewShotScreenShow2    , android.widget.ImageView ivPlayerIcon    , androidx.appcompat.widget.AppCompatTextView ivSafe    , androidx.appcompat.widget.LinearLayoutCompat llBottom    , android.widget.LinearLayout llDeviceOffline    , android.widget.LinearLayout llStatus    , android.widget.TextView tvDeviceName    , com.bravavio.ac18pro.view.textview.CornerLabelView tvDeviceState    , android.widget.TextView tvIsUserShare    , androidx.appcompat.widget.AppCompatTextView tvMobileNet    , androidx.appcompat.widget.AppCompatTextView tvMonitorDeviceCloud    , androidx.appcompat.widget.AppCompatTextView tvMonitorDeviceSet    , android.widget.TextView tvNetState    , android.widget.TextView tvTipsCheckNet    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnShareImg = btnShareImg;
            this.draweeViewShotScreenShow1 = draweeViewShotScreenShow1;
            this.draweeViewShotScreenShow2 = draweeViewShotScreenShow2;
            this.ivPlayerIcon = ivPlayerIcon;
            this.ivSafe = ivSafe;
            this.llBottom = llBottom;
            this.llDeviceOffline = llDeviceOffline;
            this.llStatus = llStatus;
            this.tvDeviceName = tvDeviceName;
            this.tvDeviceState = tvDeviceState;
            this.tvIsUserShare = tvIsUserShare;
            this.tvMobileNet = tvMobileNet;
            this.tvMonitorDeviceCloud = tvMonitorDeviceCloud;
            this.tvMonitorDeviceSet = tvMonitorDeviceSet;
            this.tvNetState = tvNetState;
            this.tvTipsCheckNet = tvTipsCheckNet;
    }

    /**
     * attachToRoot true adds the new tree to root; false uses root only for layout params.
     */
    public static ItemDeviceGunBallSmallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes the layout id so the base class can pick the binding class that matches it.
     */
    @Deprecated
    public static ItemDeviceGunBallSmallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemDeviceGunBallSmallBinding>inflateInternal(inflater, R.layout.item_device_gun_ball_small, root, attachToRoot, component);
    }

    /**
     * No parent is given, so the root view is created without parent layout params.
     */
    public static ItemDeviceGunBallSmallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemDeviceGunBallSmallBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemDeviceGunBallSmallBinding>inflateInternal(inflater, R.layout.item_device_gun_ball_small, null, false, component);
    }

    /**
     * Wraps an already-inflated item_device_gun_ball_small view, using the default component.
     */
    public static ItemDeviceGunBallSmallBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemDeviceGunBallSmallBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds because the layout id decides which binding class is created for the
        // view.
        return (ItemDeviceGunBallSmallBinding)bind(component, view, R.layout.item_device_gun_ball_small);
    }

}
