/*
 * Builds, without showing it, a full-screen dialog that shows a bitmap in a zoomable PhotoView and
 * closes on a tap.
 */
package com.bravavio.ac18pro.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravavio.ac18pro.R;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class DialogUtils {
    public static Dialog createPhotoViewDialog(final Context context, Bitmap bitmap){
        // Inflated with no parent, so root layout params from the XML are not applied; the window
        // size is set explicitly further down.
        PhotoView photoView = (PhotoView) LayoutInflater.from(context).inflate(R.layout.dialog_photo_view, null, false);
        photoView.setImageBitmap(bitmap);
        final Dialog photoViewDialog = new Dialog(context, R.style.photo_view_AlertDialog_style);
        photoViewDialog.setCancelable(true);//true     点击空白、返回键 是否关闭dialog
        photoViewDialog.setCanceledOnTouchOutside(true);//true 点击空白是否关闭dialog
        photoViewDialog.setContentView(photoView);
        // Sized after the content is set, so the dialog spans the full screen width and height.
        photoViewDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Taps on the image and taps beside it both dismiss, in line with outside-touch
        // cancelling; the isShowing check stops a repeat tap from dismissing again.
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                if(photoViewDialog != null && photoViewDialog.isShowing()) {
                    photoViewDialog.dismiss();
                }
            }

            @Override
            public void onOutsidePhotoTap() {
                if(photoViewDialog != null && photoViewDialog.isShowing()) {
                    photoViewDialog.dismiss();
                }
            }
        });
        return photoViewDialog;
    }
}
