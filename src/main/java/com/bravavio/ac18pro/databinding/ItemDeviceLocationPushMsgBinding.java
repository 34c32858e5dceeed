/*
 * Holds three TextViews from item_device_location_push_msg: tvDeviceBindContent,
 * tvDeviceBindPrompt and tvDeviceBindTime. It offers static inflate and bind entry points. The
 * plain overloads fill in DataBindingUtil's default component and delegate to the deprecated ones,
 * which pass the layout id to ViewDataBinding so it builds the concrete binding and sets these
 * fields through the protected constructor.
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

public abstract class ItemDeviceLocationPushMsgBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView tvDeviceBindContent;
    @NonNull
    public final android.widget.TextView tvDeviceBindPrompt;
    @NonNull
    public final android.widget.TextView tvDeviceBindTime;

    /**
     * The three views arrive already found and cast, in the order content, prompt, time.
     */
    protected ItemDeviceLocationPushMsgBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.TextView tvDeviceBindContent    , android.widget.TextView tvDeviceBindPrompt    , android.widget.TextView tvDeviceBindTime    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvDeviceBindContent = tvDeviceBindContent;
            this.tvDeviceBindPrompt = tvDeviceBindPrompt;
            this.tvDeviceBindTime = tvDeviceBindTime;
    }

    /**
     * attachToRoot decides whether the new tree is added to root, or root only lends its layout
     * params.
     */
    public static ItemDeviceLocationPushMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemDeviceLocationPushMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemDeviceLocationPushMsgBinding>inflateInternal(inflater, R.layout.item_device_location_push_msg, root, attachToRoot, component);
    }

    /**
     * Inflates detached, with no parent.
     */
    public static ItemDeviceLocationPushMsgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemDeviceLocationPushMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemDeviceLocationPushMsgBinding>inflateInternal(inflater, R.layout.item_device_location_push_msg, null, false, component);
    }

    /**
     * For a view already inflated from item_device_location_push_msg.
     */
    public static ItemDeviceLocationPushMsgBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemDeviceLocationPushMsgBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast depends on the layout id choosing this binding class for the view.
        return (ItemDeviceLocationPushMsgBinding)bind(component, view, R.layout.item_device_location_push_msg);
    }

}
