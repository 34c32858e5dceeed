/*
 * Declares the base binding type for the video capture screen: a row layout, a SwitchButton from
 * the com.suke.widget library and the included toolbar binding, each set once in the constructor
 * and exposed as a public final field. The inflate overloads inflate
 * R.layout.activity_video_capture, and bind wraps a view already inflated from it. Each
 * non-deprecated overload supplies DataBindingUtil's default component and delegates to the
 * deprecated form that takes it as Object.
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;

public abstract class ActivityVideoCaptureBinding extends ViewDataBinding {

    /**
     * The subclass picks which mapped slot fills each parameter, so this order alone says nothing
     * about slot numbers.
     */
    protected ActivityVideoCaptureBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout llCanSeeFaceLayout
        , com.suke.widget.SwitchButton switchButtonCanSeeFace
        , com.bravavio.ac18pro.databinding.ToolbarNormalBinding toolbar
    ) {
        // _localFieldCount tells the base class how many observed objects to track; the subclass
        // passes 1.
        super(_bindingComponent, _root, _localFieldCount);
        this.llCanSeeFaceLayout = llCanSeeFaceLayout;
        this.switchButtonCanSeeFace = switchButtonCanSeeFace;
        this.toolbar = toolbar;
    }

    @NonNull
    public final android.widget.LinearLayout llCanSeeFaceLayout;

    @NonNull
    public final com.suke.widget.SwitchButton switchButtonCanSeeFace;

    @NonNull
    public final com.bravavio.ac18pro.databinding.ToolbarNormalBinding toolbar;

    @NonNull
    public static ActivityVideoCaptureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component may be null when none has been set.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     *
     * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @Deprecated
    @NonNull
    public static ActivityVideoCaptureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters and the view stays
        // detached.
        return ViewDataBinding.<ActivityVideoCaptureBinding>inflateInternal(inflater, R.layout.activity_video_capture, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityVideoCaptureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     *
     * @deprecated Use {@link #inflate(LayoutInflater)}
     */
    @Deprecated
    @NonNull
    public static ActivityVideoCaptureBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the caller must attach the returned root itself.
        return ViewDataBinding.<ActivityVideoCaptureBinding>inflateInternal(inflater, R.layout.activity_video_capture, null, false, component);
    }
    public static ActivityVideoCaptureBinding bind(@NonNull View view) {
        // The view must come from R.layout.activity_video_capture, the layout id fixed in the
        // overload below.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     *
     * @deprecated Use {@link #bind(View)}
     */
    @Deprecated
    public static ActivityVideoCaptureBinding bind(@NonNull View view, @Nullable Object component) {
        // Asking bind for this layout id is what makes the cast to ActivityVideoCaptureBinding
        // hold.
        return (ActivityVideoCaptureBinding)bind(component, view, R.layout.activity_video_capture);
    }
}
