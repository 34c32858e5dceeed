/*
 * Screen for drawing boundary lines over a live preview of one device and setting two draw
 * switches, using the static VideoGateResponse and line list of OverStepSetActivity. The gate
 * object is taken out of that response only in loadConfigToUI, so until then the line buttons and
 * onPause have no effect. An offline device gets a notice, and the screen closes after 1500 ms.
 * Switch values are kept as the strings "1" and "0", and only the default video player view is
 * used.
 */
package com.bravavio.ac18pro.module.overstep_set.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.databinding.ActivityOverStepDrawBinding;
import com.bravavio.ac18pro.module.overstep_set.OverStepSetActivity;
import com.bravavio.ac18pro.util.protocol.bean.VideoGateResponse;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.util.ScreenUtils;
import com.kongzue.dialog.v3.WaitDialog;

import java.util.ArrayList;

/**
 * @definition 拉线 拌线
 */
public class OverStepDrawActivity_bak extends BaseActivity<ActivityOverStepDrawBinding, OverStepDrawViewModel> {

    private static final String intent_key_device = "device";

    public static final String TAG = OverStepDrawActivity_bak.class.getSimpleName();
    /**
     * Set only by loadConfigToUI, so a non-null value also means the config has been loaded.
     */
    private VideoGateResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.VideoGateDTO videoGate;
    private VideoGateResponse videoGateResponse;

    private CommonDevice mCommonDevice;

    private PanelDevice panelDevice;

    /**
     * The device must be Serializable; it is stored under intent_key_device and cast back in
     * initData.
     */
    public static void startActivity(Context context, CommonDevice device) {
        Intent intent = new Intent(context, OverStepDrawActivity_bak.class);
        intent.putExtra(intent_key_device, device);
        context.startActivity(intent);
    }

    @Override
    protected Class<OverStepDrawViewModel> getViewModel() {
        return OverStepDrawViewModel.class;
    }

    @Override
    protected void initListener() {
        mViewBinding.toolbar.mainToolbarIvLeft.setOnClickListener(v -> finish());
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

        // Shared static response from OverStepSetActivity; edits to its VideoGate made here
        // are visible there.
        videoGateResponse = OverStepSetActivity.videoGateResponse;
        mCommonDevice = (CommonDevice) getIntent().getSerializableExtra(intent_key_device);
        checkDeviceState();


        // The offline check above has already scheduled the finish, and this return leaves the
        // player and config untouched.
        if (mCommonDevice.getStatus() != 1) {
            return;
        }

        // Setup runs only when the capability string is non-empty; otherwise videoGate stays null
        // and the buttons stay inert.
        if (!TextUtils.isEmpty(mCommonDevice.getExtraCapabilities())) {
            initPlayer();
            loadConfigToUI(videoGateResponse);
        }
    }

    private void loadConfigToUI(VideoGateResponse response) {
        // Follows XMLTOPSEE, then MESSAGEBODY, then VideoGate. The object kept is the one inside
        // the shared response, so later setter calls change it in place.
        videoGate = response.getXMLTOPSEE().getMESSAGEBODY().getVideoGate();

        // Compares strings with "1", so null or any other text shows the switch as off.
        mViewBinding.sbEnableDrawRect.setChecked("1".equals(videoGate.getAlarmAction().getDrawrect()));
        mViewBinding.sbDrawHumanRect.setChecked("1".equals(videoGate.getAlarmAction().getDrawTarget()));
        // Passes the line list held statically by OverStepSetActivity to the view, then shows the
        // line at index 0.
        mViewBinding.boundaryLineView.setData(OverStepSetActivity.mLineBeans);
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

        // There is no platform branch here; this view is the one that onStart and onStop drive.
        mViewBinding.videoPlayerFrag.setCurrentDevice(this, deviceArrayList, 0, null);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewBinding.videoPlayerFrag.getLayoutParams();
        layoutParams.width = (int) ScreenUtils.getScreenWidth(this);
        // Uses integer math after the cast, so a 720 px width gives a height of 720 * 9 / 16 = 405
        // px.
        layoutParams.height = (int) ScreenUtils.getScreenWidth(this) * 9 / 16;
        mViewBinding.videoPlayerFrag.setLayoutParams(layoutParams);
        // Sharing the params object makes the line overlay match the video area exactly.
        mViewBinding.boundaryLineView.setLayoutParams(layoutParams);
    }

    private void checkDeviceState() {
        if (mCommonDevice.getStatus() != 1) {
            WaitDialog.show(OverStepDrawActivity_bak.this, "设备离线，请检查设备网络！");
            // The main-looper post closes the notice and finishes the activity 1500 ms after
            // initData has returned.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                WaitDialog.dismiss();
                finish();
            }, 1500);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // videoGate is only set once the config was loaded (device online)
        if (videoGate == null) {
            return;
        }
        // Writes the strings "1" or "0" into the AlarmAction inside the shared response, so
        // OverStepSetActivity sees the current switch states.
        videoGate.getAlarmAction().setDrawrect(mViewBinding.sbEnableDrawRect.isChecked() ? "1" : "0");
        videoGate.getAlarmAction().setDrawTarget(mViewBinding.sbDrawHumanRect.isChecked() ? "1" : "0");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including for an offline device whose player was never set up by
        // initPlayer.
        mViewBinding.videoPlayerFrag.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mViewBinding.videoPlayerFrag.stop();
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_over_step_draw;
    }
}
