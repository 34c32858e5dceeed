/*
 * Declares the view fields for the item_device_gun_ball_big layout and the static ways to obtain
 * them. inflate builds the layout from scratch and bind wraps an already-inflated view; both go
 * through ViewDataBinding, which yields ItemDeviceGunBallBigBindingImpl, and that class fills
 * every field through the protected constructor. The fields are final and set once, so callers
 * read views straight off the binding. Unlike the single-snapshot card binding, it holds two
 * ShapeableImageView snapshot fields, draweeViewShotScreenShow1 and draweeViewShotScreenShow2.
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

public abstract class ItemDeviceGunBallBigBinding extends ViewDataBinding {

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clThumbView;
    /**
     * The two snapshot views come from slots 8 and 9 of the Impl's id table, which use the ids
     * draweeView_shotScreenShow1 and draweeView_shotScreenShow2.
     */
    @NonNull
    public final com.google.android.material.imageview.ShapeableImageView draweeViewShotScreenShow1;
    @NonNull
    public final com.google.android.material.imageview.ShapeableImageView draweeViewShotScreenShow2;
    /**
     * ivDeviceMore is slot 6 in the Impl's table. In the single-snapshot card it sits at slot 7,
     * because tvMonitorDeviceCloud takes slot 6 there.
     */
    @NonNull
    public final android.widget.ImageView ivDeviceMore;
    @NonNull
    public final android.widget.ImageView ivPlayerIcon;
    @NonNull
    public final android.widget.ImageView ivSafe;
    @NonNull
    public final android.widget.LinearLayout llAlarmMsg;
    @NonNull
    public final android.widget.LinearLayout llDeviceNoActivated;
    @NonNull
    public final android.widget.LinearLayout llDeviceOffline;
    @NonNull
    public final android.widget.LinearLayout llNotification;
    @NonNull
    public final android.widget.LinearLayout llSettingDevice;
    @NonNull
    public final android.widget.LinearLayout llShareDevice;
    @NonNull
    public final android.widget.LinearLayout llTopMenuView;
    @NonNull
    public final android.widget.TextView tvDeviceName;
    @NonNull
    public final android.widget.TextView tvDeviceOnlineState;
    /**
     * tvDeviceToTop is a LinearLayout despite its tv prefix, so it is handled as a container and
     * cannot take setText.
     */
    @NonNull
    public final android.widget.LinearLayout tvDeviceToTop;
    @NonNull
    public final android.widget.TextView tvIsUserShare;
    /**
     * tvMobileNet and tvNetState are ImageViews, not TextViews, so any code that calls setText on
     * them will not compile.
     */
    @NonNull
    public final android.widget.ImageView tvMobileNet;
    @NonNull
    public final android.widget.ImageView tvNetState;
    @NonNull
    public final android.widget.TextView tvTipsCheckNet;
    @NonNull
    public final android.widget.TextView tvTipsNoActivated;

    /**
     * Receives every view already found and cast by the subclass. The arguments are positional, so
     * reordering these parameters means reordering the subclass call to match. _localFieldCount is
     * the number of observable fields the binding watches.
     */
    protected ItemDeviceGunBallBigBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.constraintlayout.widget.ConstraintLayout clThumbView    , com.google.android.material.imageview.ShapeableImageView draweeViewShotScreenShow1    , com.google.android.material.imageview.ShapeableImageView draweeViewShotScreenShow2    , android.widget.ImageView ivDeviceMore    , android.widget.ImageView ivPlayerIcon    , android.widget.ImageView ivSafe    , android.widget.LinearLayout llAlarmMsg    , android.widget.LinearLayout llDeviceNoActivated    , android.widget.LinearLayout llDeviceOffline    , android.widget.LinearLayout llNotification    , android.widget.LinearLayout llSettingDevice    , android.widget.LinearLayout llShareDevice    , android.widget.LinearLayout llTopMenuView    , android.widget.TextView tvDeviceName    , android.widget.TextView tvDeviceOnlineState    , android.widget.LinearLayout tvDeviceToTop    , android.widget.TextView tvIsUserShare    , android.widget.ImageView tvMobileNet    , android.widget.ImageView tvNetState    , android.widget.TextView tvTipsCheckNet    , android.widget.TextView tvTipsNoActivated    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clThumbView = clThumbView;
            this.draweeViewShotScreenShow1 = draweeViewShotScreenShow1;
            this.draweeViewShotScreenShow2 = draweeViewShotScreenShow2;
            this.ivDeviceMore = ivDeviceMore;
            this.ivPlayerIcon = ivPlayerIcon;
            this.ivSafe = ivSafe;
            this.llAlarmMsg = llAlarmMsg;
            this.llDeviceNoActivated = llDeviceNoActivated;
            this.llDeviceOffline = llDeviceOffline;
            this.llNotification = llNotification;
            this.llSettingDevice = llSettingDevice;
            this.llShareDevice = llShareDevice;
            this.llTopMenuView = llTopMenuView;
            this.tvDeviceName = tvDeviceName;
            this.tvDeviceOnlineState = tvDeviceOnlineState;
            this.tvDeviceToTop = tvDeviceToTop;
            this.tvIsUserShare = tvIsUserShare;
            this.tvMobileNet = tvMobileNet;
            this.tvNetState = tvNetState;
            this.tvTipsCheckNet = tvTipsCheckNet;
            this.tvTipsNoActivated = tvTipsNoActivated;
    }

    /**
     * Fills in the default DataBindingComponent from DataBindingUtil. When attachToRoot is true,
     * the inflated tree is added to root; otherwise root only supplies layout params.
     */
    public static ItemDeviceGunBallBigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Both public inflate forms end here or in the two-argument form below; this form is for
     * callers passing their own component.
     */
    @Deprecated
    public static ItemDeviceGunBallBigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemDeviceGunBallBigBinding>inflateInternal(inflater, R.layout.item_device_gun_ball_big, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, so the root gets no parent layout params
     * until it is added somewhere.
     */
    public static ItemDeviceGunBallBigBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemDeviceGunBallBigBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same as the four-argument form, with a null parent and attachToRoot false.
        return ViewDataBinding.<ItemDeviceGunBallBigBinding>inflateInternal(inflater, R.layout.item_device_gun_ball_big, null, false, component);
    }

    /**
     * Wraps a view already inflated from item_device_gun_ball_big, using the default component.
     */
    public static ItemDeviceGunBallBigBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemDeviceGunBallBigBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds because the layout id passed here decides which binding class is built
        // for the view.
        return (ItemDeviceGunBallBigBinding)bind(component, view, R.layout.item_device_gun_ball_big);
    }

}
