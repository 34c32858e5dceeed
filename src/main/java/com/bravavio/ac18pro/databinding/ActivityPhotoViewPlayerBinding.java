/*
 * Gives typed access to the photo-view player screen: a toolbar container with left and right
 * MaterialButtons and a MaterialTextView title, plus a PhotoView. Static inflate overloads load
 * activity_photo_view_player either into an optional parent or detached, and bind overloads wrap
 * an existing view. Each overload passes the layout id to ViewDataBinding, which returns a
 * concrete binding whose final fields were filled through the protected constructor.
 */
package com.bravavio.ac18pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import uk.co.senab.photoview.PhotoView;

public abstract class ActivityPhotoViewPlayerBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton mainToolbarIvLeft;

  @NonNull
  public final MaterialButton mainToolbarIvRight;

  @NonNull
  public final PhotoView photoview;

  /**
   * Here toolbar is a plain ConstraintLayout rather than an included binding, so the views inside
   * it are exposed directly as their own fields.
   */
  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final MaterialTextView toolbarTitle;

  /**
   * Each view argument is stored as given; a subclass decides which view from the tree goes to
   * which parameter.
   */
  protected ActivityPhotoViewPlayerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton mainToolbarIvLeft, MaterialButton mainToolbarIvRight,
      PhotoView photoview, ConstraintLayout toolbar, MaterialTextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainToolbarIvLeft = mainToolbarIvLeft;
    this.mainToolbarIvRight = mainToolbarIvRight;
    this.photoview = photoview;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public static ActivityPhotoViewPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component registered with DataBindingUtil and delegates to the
    // four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPhotoViewPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the returned binding's root has already been added to root.
    return ViewDataBinding.<ActivityPhotoViewPlayerBinding>inflateInternal(inflater, R.layout.activity_photo_view_player, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPhotoViewPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPhotoViewPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root comes back detached and the caller must
    // add getRoot() to a container.
    return ViewDataBinding.<ActivityPhotoViewPlayerBinding>inflateInternal(inflater, R.layout.activity_photo_view_player, null, false, component);
  }

  public static ActivityPhotoViewPlayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPhotoViewPlayerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast expects the view to be the root of a tree inflated from activity_photo_view_player.
    return (ActivityPhotoViewPlayerBinding)bind(component, view, R.layout.activity_photo_view_player);
  }
}
