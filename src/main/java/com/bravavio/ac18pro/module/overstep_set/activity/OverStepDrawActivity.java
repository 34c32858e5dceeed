/*
 * Screen for drawing boundary lines over a live video preview of one device and setting two draw
 * switches for the alarm. The device comes from the intent, and the gate config and line list come
 * from static fields of OverStepSetActivity2, so edits change objects that activity also holds. If
 * the device is offline, a notice shows and the screen closes after 1500 ms. Otherwise the chosen
 * player and the line view share one 16:9 box, and each pause writes the switch states back into
 * the gate config.
 */
package com.bravavio.ac18pro.module.overstep_set.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.databinding.ActivityOverStepDrawBinding;
import com.bravavio.ac18pro.module.overstep_set.OverStepSetActivity2;
import com.bravavio.ac18pro.util.StatusUtil;
import com.bravavio.ac18pro.util.protocol.bean.VideoGate;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.util.ScreenUtils;
import com.kongzue.dialog.v3.WaitDialog;

import java.util.ArrayList;

/**
 * @definition 拉线 拌线
 */
public class OverStepDrawActivity extends BaseActivity<ActivityOverStepDrawBinding, OverStepDrawViewModel> {

    /**
     * Key under which startActivity stores the device and initData reads it back; both sides must
     * use this same key.
     */
    private static final String intent_key_device = "device";

    public static final String TAG = OverStepDrawActivity.class.getSimpleName();

    /**
     * Holds the same object as OverStepSetActivity2.videoGate, not a copy, so values set in
     * onPause are seen there; while null, the three line buttons and onPause do nothing.
     */
    private VideoGate videoGate;

    private CommonDevice mCommonDevice;

    /**
     * The device must be Serializable for putExtra, because initData casts it back from
     * getSerializableExtra.
     */
    public static void startActivity(Context context, CommonDevice device) {
        Intent intent = new Intent(context, OverStepDrawActivity.class);
        intent.putExtra(intent_key_device, device);
        context.startActivity(intent);
    }

    @Override
    protected Class<OverStepDrawViewModel> getViewModel() {
        return OverStepDrawViewModel.class;
    }

    @Override
    protected void initToolbar() {
        StatusUtil.setTitleBarIntoStatusBar(this, mViewBinding.toolbar.mainToolbar, 48);
    }

    @Override
    protected void initListener() {
        mViewBinding.toolbar.mainToolbarIvLeft.setOnClickListener(v -> finish());
        // Each line button edits the line view only when a gate config exists, so without one the
        // buttons silently do nothing.
        mViewBinding.btnAddLine.setOnClickListener(v -> {
            if (videoGate != null) {
                mViewBinding.boundaryLineView.addDefaultLine(0);
            }
        });
        mViewBinding.btnChangeDirection.setOnClickListener(v -> {
            if (videoGate != null) {
                mViewBinding.boundaryLineView.changeDirection();
            }
        });
        mViewBinding.btnDeleteBoundLine.setOnClickListener(v -> {
            if (videoGate != null) {
                mViewBinding.boundaryLineView.deleteBoundLine(0);
            }
        });
    }

    @Override
    protected void initData() {
        mViewBinding.toolbar.toolbarTitle.setText("设置拌线报警");

        videoGate = OverStepSetActivity2.videoGate;
        mCommonDevice = (CommonDevice) getIntent().getSerializableExtra(intent_key_device);
        // Runs before the status check below, so an offline device still gets its notice and
        // delayed finish; the early return then skips player and config setup.
        checkDeviceState();


        if (mCommonDevice.getStatus() != 1) {
            return;
        }


        // Setup needs both a non-empty capability string and a gate config; if either is missing,
        // the screen stays open with no video or lines.
        if (!TextUtils.isEmpty(mCommonDevice.getExtraCapabilities()) && videoGate != null) {
            initPlayer();
            loadConfigToUI(videoGate);
        }
    }

    private void loadConfigToUI(VideoGate videoGate) {

        // A switch is on only for exactly 1, so any other value, such as 2, shows as off and
        // onPause saves it back as 0.
        mViewBinding.sbEnableDrawRect.setChecked(1 == videoGate.alarmAction.drawrect);
        mViewBinding.sbDrawHumanRect.setChecked(1 == videoGate.alarmAction.draw_target);
        mViewBinding.boundaryLineView.setData(OverStepSetActivity2.mLineBeans);
        mViewBinding.boundaryLineView.showLine(0);
    }


    private void initPlayer() {
        ArrayList<CommonDevice> deviceArrayList = new ArrayList<>();
        if (mCommonDevice.isGunBall()) {
            //双目设备，取出其中一个启动播放
            deviceArrayList.add(mCommonDevice.getChannelList().get(1));
        } else {
            deviceArrayList.add(mCommonDevice);
        }

        mViewBinding.videoPlayerFrag.setVisibility(View.GONE);
        mViewBinding.videoPlayerFragLt.setVisibility(View.GONE);
        // Platform 1 uses the alternate player view and any other value uses the default one; both
        // views are hidden first, so only the chosen one is visible.
        if (mCommonDevice.getPlatform() == 1) {
            mViewBinding.videoPlayerFragLt.setVisibility(View.VISIBLE);
            mViewBinding.videoPlayerFragLt.prepare(deviceArrayList.get(0));

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewBinding.videoPlayerFragLt.getLayoutParams();
            layoutParams.width = (int) ScreenUtils.getScreenWidth(this);
            // The cast applies to the screen width before the integer math, so a 1080 px width
            // gives 1080 * 9 / 16 = 607 px, dropping the fraction.
            layoutParams.height = (int) ScreenUtils.getScreenWidth(this) * 9 / 16;
            mViewBinding.videoPlayerFragLt.setLayoutParams(layoutParams);
            // The line view gets the same params object, so the drawn lines cover exactly the
            // video area.
            mViewBinding.boundaryLineView.setLayoutParams(layoutParams);

        } else {
            mViewBinding.videoPlayerFrag.setVisibility(View.VISIBLE);
            mViewBinding.videoPlayerFrag.setCurrentDevice(this, deviceArrayList, 0, null);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewBinding.videoPlayerFrag.getLayoutParams();
            layoutParams.width = (int) ScreenUtils.getScreenWidth(this);
            layoutParams.height = (int) ScreenUtils.getScreenWidth(this) * 9 / 16;
            mViewBinding.videoPlayerFrag.setLayoutParams(layoutParams);
            mViewBinding.boundaryLineView.setLayoutParams(layoutParams);
        }


    }

    private void checkDeviceState() {
        if (mCommonDevice.getStatus() != 1) {
            WaitDialog.show(OverStepDrawActivity.this, "设备离线，请检查设备网络！");
            // Posted to the main looper, so the dialog closes and the activity finishes 1500 ms
            // later, after initData has already returned.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                WaitDialog.dismiss();
                finish();
            }, 1500);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoGate == null) {
            return;
        }
        // Maps each switch to 1 or 0 on every pause, so the shared gate config holds the current
        // choices once this screen is left.
        videoGate.alarmAction.drawrect = mViewBinding.sbEnableDrawRect.isChecked() ? 1 : 0;
        videoGate.alarmAction.draw_target = mViewBinding.sbDrawHumanRect.isChecked() ? 1 : 0;
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Follows the same platform branch as initPlayer, so the lifecycle starts and stops the
        // player view that was prepared.
        if (mCommonDevice.getPlatform() == 1) {
            mViewBinding.videoPlayerFragLt.start();
        } else {
            mViewBinding.videoPlayerFrag.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (mCommonDevice.getPlatform() == 1) {
            mViewBinding.videoPlayerFragLt.stop();
        } else {
            mViewBinding.videoPlayerFrag.stop();
        }
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_over_step_draw;
    }
}
