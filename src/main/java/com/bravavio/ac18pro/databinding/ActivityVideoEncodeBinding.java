/*
 * Declares the base binding type for the video encoding screen: twenty-three views and the
 * included toolbar binding, each set once in the constructor and exposed as a public final field.
 * The views form two parallel groups, main stream and sub stream, each with a settings layout, a
 * custom-bitrate layout, five SjLineEdit fields, two range TextViews and a SegmentControl; a
 * StateButton and a LoadingSpinView stand outside both. The inflate overloads inflate
 * R.layout.activity_video_encode and bind wraps a view already inflated from it; the
 * non-deprecated ones add DataBindingUtil's default component and delegate.
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;

public abstract class ActivityVideoEncodeBinding extends ViewDataBinding {

    /**
     * Parameters come in name order; a subclass maps each to a slot, so adding a view to the
     * layout changes this signature and all its callers.
     */
    protected ActivityVideoEncodeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , deadline.statebutton.StateButton btnSave
        , android.widget.LinearLayout idMainStreamSettingsLayout
        , android.widget.LinearLayout idSubStreamSettingsLayout
        , com.bravavio.ac18pro.databinding.ToolbarNormalBinding idToolbarNormal
        , com.bravavio.ac18pro.view.editext.SjLineEdit leMainBitRateControl
        , com.bravavio.ac18pro.view.editext.SjLineEdit leMainCodec
        , com.bravavio.ac18pro.view.editext.SjLineEdit leMainResolution
        , com.bravavio.ac18pro.view.editext.SjLineEdit leMainStreamCustomBitrate
        , com.bravavio.ac18pro.view.editext.SjLineEdit leMainStreamFramerate
        , com.bravavio.ac18pro.view.editext.SjLineEdit leSubBitRateControl
        , com.bravavio.ac18pro.view.editext.SjLineEdit leSubCodec
        , com.bravavio.ac18pro.view.editext.SjLineEdit leSubResolution
        , com.bravavio.ac18pro.view.editext.SjLineEdit leSubStreamCustomBitrate
        , com.bravavio.ac18pro.view.editext.SjLineEdit leSubStreamFramerate
        , android.widget.LinearLayout mainCustomBitrateLayout
        , android.widget.TextView mainStreamBitrateRange
        , android.widget.TextView mainStreamFramerateRange
        , com.sevenheaven.segmentcontrol.SegmentControl mainStreamQualityListView
        , android.widget.LinearLayout subCustomBitrateLayout
        , android.widget.TextView subStreamBitrateRange
        , android.widget.TextView subStreamFramerateRange
        , com.sevenheaven.segmentcontrol.SegmentControl subStreamQualityListView
        , com.bravavio.ac18pro.view.loading.LoadingSpinView waitSpinView
    ) {
        // _localFieldCount is the number of observed objects a subclass tracks; this class reads
        // it nowhere else.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSave = btnSave;
        this.idMainStreamSettingsLayout = idMainStreamSettingsLayout;
        this.idSubStreamSettingsLayout = idSubStreamSettingsLayout;
        // Unlike the other screens, the toolbar field here is named idToolbarNormal.
        this.idToolbarNormal = idToolbarNormal;
        this.leMainBitRateControl = leMainBitRateControl;
        this.leMainCodec = leMainCodec;
        this.leMainResolution = leMainResolution;
        this.leMainStreamCustomBitrate = leMainStreamCustomBitrate;
        this.leMainStreamFramerate = leMainStreamFramerate;
        this.leSubBitRateControl = leSubBitRateControl;
        this.leSubCodec = leSubCodec;
        this.leSubResolution = leSubResolution;
        this.leSubStreamCustomBitrate = leSubStreamCustomBitrate;
        this.leSubStreamFramerate = leSubStreamFramerate;
        this.mainCustomBitrateLayout = mainCustomBitrateLayout;
        this.mainStreamBitrateRange = mainStreamBitrateRange;
        this.mainStreamFramerateRange = mainStreamFramerateRange;
        this.mainStreamQualityListView = mainStreamQualityListView;
        this.subCustomBitrateLayout = subCustomBitrateLayout;
        this.subStreamBitrateRange = subStreamBitrateRange;
        this.subStreamFramerateRange = subStreamFramerateRange;
        this.subStreamQualityListView = subStreamQualityListView;
        this.waitSpinView = waitSpinView;
    }

    /**
     * StateButton comes from the deadline.statebutton library.
     */
    @NonNull
    public final deadline.statebutton.StateButton btnSave;

    @NonNull
    public final android.widget.LinearLayout idMainStreamSettingsLayout;

    @NonNull
    public final android.widget.LinearLayout idSubStreamSettingsLayout;

    /**
     * A nested binding rather than a View; the toolbar's own views are reached through it.
     */
    @NonNull
    public final com.bravavio.ac18pro.databinding.ToolbarNormalBinding idToolbarNormal;

    /**
     * First of five main-stream SjLineEdit fields; each has a sub-stream twin with the same
     * suffix, such as leSubBitRateControl.
     */
    @NonNull
    public final com.bravavio.ac18pro.view.editext.SjLineEdit leMainBitRateControl;

    @NonNull
    public final com.bravavio.ac18pro.view.editext.SjLineEdit leMainCodec;

    @NonNull
    public final com.bravavio.ac18pro.view.editext.SjLineEdit leMainResolution;

    @NonNull
    public final com.bravavio.ac18pro.view.editext.SjLineEdit leMainStreamCustomBitrate;

    @NonNull
    public final com.bravavio.ac18pro.view.editext.SjLineEdit leMainStreamFramerate;

    /**
     * First of the five sub-stream SjLineEdit fields matching the main-stream ones above.
     */
    @NonNull
    public final com.bravavio.ac18pro.view.editext.SjLineEdit leSubBitRateControl;

    @NonNull
    public final com.bravavio.ac18pro.view.editext.SjLineEdit leSubCodec;

    @NonNull
    public final com.bravavio.ac18pro.view.editext.SjLineEdit leSubResolution;

    @NonNull
    public final com.bravavio.ac18pro.view.editext.SjLineEdit leSubStreamCustomBitrate;

    @NonNull
    public final com.bravavio.ac18pro.view.editext.SjLineEdit leSubStreamFramerate;

    /**
     * Main-stream counterpart of subCustomBitrateLayout; the pair holds the two custom bitrate
     * fields.
     */
    @NonNull
    public final android.widget.LinearLayout mainCustomBitrateLayout;

    /**
     * One of two TextViews per stream, paired with the bitrate and frame rate fields of the same
     * stream.
     */
    @NonNull
    public final android.widget.TextView mainStreamBitrateRange;

    @NonNull
    public final android.widget.TextView mainStreamFramerateRange;

    /**
     * SegmentControl comes from the com.sevenheaven.segmentcontrol library;
     * subStreamQualityListView is its sub-stream twin.
     */
    @NonNull
    public final com.sevenheaven.segmentcontrol.SegmentControl mainStreamQualityListView;

    @NonNull
    public final android.widget.LinearLayout subCustomBitrateLayout;

    @NonNull
    public final android.widget.TextView subStreamBitrateRange;

    @NonNull
    public final android.widget.TextView subStreamFramerateRange;

    @NonNull
    public final com.sevenheaven.segmentcontrol.SegmentControl subStreamQualityListView;

    /**
     * Lives outside both stream groups, alongside btnSave.
     */
    @NonNull
    public final com.bravavio.ac18pro.view.loading.LoadingSpinView waitSpinView;

    @NonNull
    public static ActivityVideoEncodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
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
    public static ActivityVideoEncodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated layout is added to root; with false root only
        // supplies layout parameters.
        return ViewDataBinding.<ActivityVideoEncodeBinding>inflateInternal(inflater, R.layout.activity_video_encode, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityVideoEncodeBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the four-argument form with a null parent and no attachment.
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
    public static ActivityVideoEncodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The returned root is detached, so the caller must attach it, for example by passing it
        // to setContentView.
        return ViewDataBinding.<ActivityVideoEncodeBinding>inflateInternal(inflater, R.layout.activity_video_encode, null, false, component);
    }
    public static ActivityVideoEncodeBinding bind(@NonNull View view) {
        // The view must have been inflated from R.layout.activity_video_encode, the layout id
        // fixed in the overload below.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     *
     * @deprecated Use {@link #bind(View)}
     */
    @Deprecated
    public static ActivityVideoEncodeBinding bind(@NonNull View view, @Nullable Object component) {
        // Asking bind for this layout id is what lets the result be cast to
        // ActivityVideoEncodeBinding.
        return (ActivityVideoEncodeBinding)bind(component, view, R.layout.activity_video_encode);
    }
}
