/*
 * Shows the reset-device instructions screen with a fixed toolbar title, where both the toolbar
 * back icon and the back button close the activity. Tapping the example image opens a photo-view
 * dialog of the reset hint picture. That dialog is dismissed when the activity stops.
 */
package com.bravavio.ac18pro.module.add_device.reset_device_tips;

import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.view.Gravity;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.databinding.ActivityResetDeviceTipsBinding;
import com.bravavio.ac18pro.util.StatusUtil;
import com.bravavio.ac18pro.view.dialog.DialogUtils;
import com.framework.common_lib.base.BaseActivity;

/**
 * 重置设备的 Activity。
 */
public class ResetDeviceTipsActivity extends BaseActivity<ActivityResetDeviceTipsBinding, ResetDeviceTipsViewModel> {

    /**
     * Holds the most recently opened dialog so onStop can dismiss it; each tap creates a new
     * dialog and replaces this reference.
     */
    private Dialog photoViewDialog;

    @Override
    protected Class<ResetDeviceTipsViewModel> getViewModel() {
        return ResetDeviceTipsViewModel.class;
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_reset_device_tips;
    }

    @Override
    protected void initData() {
        // 设置 titleBar 顶部边距
        StatusUtil.setTitleBarIntoStatusBar(this, mViewBinding.toolbar.mainToolbar, Gravity.TOP);

        mViewBinding.toolbar.toolbarTitle.setText("重置设备");
    }

    @Override
    protected void initListener() {
        // 返回按钮监听
        mViewBinding.toolbar.mainToolbarIvLeft.setOnClickListener(view -> finish());
        // 返回按钮监听
        mViewBinding.btnBack.setOnClickListener(view -> finish());
        // 展示示例图片
        mViewBinding.exampleImage.setOnClickListener(view -> {
            // The hint bitmap is decoded from resources again on every tap.
            photoViewDialog = DialogUtils.createPhotoViewDialog(this, BitmapFactory.decodeResource(getResources(), R.mipmap.ic_reset_device_hint));
            photoViewDialog.show();
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismissing here keeps the dialog from staying on screen while the activity is stopped.
        if (photoViewDialog != null && photoViewDialog.isShowing())
            photoViewDialog.dismiss();
    }
}
