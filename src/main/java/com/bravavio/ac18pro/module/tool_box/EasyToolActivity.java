/*
 * Provides a tools menu screen whose rows each open another screen on tap. The row for making a
 * temporary NVR password starts a QR scan instead of opening a screen directly. The scan result
 * comes back through SafeScanCallback, which holds the activity only weakly. If the scanned text
 * is 20 characters or fewer, it is passed as the ARG_SERIAL_NUM extra to
 * NvrTmpLoginPwdGenActivity. Longer text produces an info dialog instead. No state is shared
 * across calls beyond the view binding set up by BaseActivity.
 */
package com.bravavio.ac18pro.module.tool_box;

import android.content.Intent;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import cn.bertsir.zbar.Qr.ScanResult;
import cn.bertsir.zbar.QrManager;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.databinding.ActivityEasyToolsBinding;
import com.bravavio.ac18pro.module.cloud_authorization.CloudIdAuthorizationDeviceListActivity;
import com.bravavio.ac18pro.module.lan_device.LanDeviceListActivity;
import com.bravavio.ac18pro.module.nvr_tmp_login_pwd.NvrTmpLoginPwdGenActivity;
import com.bravavio.ac18pro.module.tool_disk_calculator.ToolDiskCalculatorActivity;
import com.bravavio.ac18pro.util.ExtraFunction;
import com.bravavio.ac18pro.util.StatusUtil;
import com.bravavio.ac18pro.view.dialog.TipDialogs;
import com.blankj.utilcode.util.ActivityUtils;
import com.framework.common_lib.base.BaseActivity;

import java.lang.ref.WeakReference;

public class EasyToolActivity extends BaseActivity<ActivityEasyToolsBinding, EasyToolVewModel> {

    @Override
    protected Class<EasyToolVewModel> getViewModel() {
        return EasyToolVewModel.class;
    }

    @Override
    protected void initData() {
        StatusUtil.setTitleBarIntoStatusBar(this, mViewBinding.toolbar.mainToolbar, 48);
        mViewBinding.toolbar.toolbarTitle.setText("工具");
    }

    @Override
    protected void initListener() {
        mViewBinding.toolbar.mainToolbarIvLeft.setOnClickListener(v -> finish());
        mViewBinding.llLanSearch.setOnClickListener(v -> LanDeviceListActivity.startActivity(EasyToolActivity.this));
        mViewBinding.llMakeTempPsw.setOnClickListener(v -> makeNvrTempPsw());
        mViewBinding.llCalc.setOnClickListener(v -> ActivityUtils.startActivity(new Intent(this, ToolDiskCalculatorActivity.class)));
        mViewBinding.llMakeCodeByCloud.setOnClickListener(v -> ActivityUtils.startActivity(new Intent(this, CloudIdAuthorizationDeviceListActivity.class)));
    }

    /**
     * Builds the scanner config from the two string resources with both boolean options false,
     * then starts scanning from this activity. A new SafeScanCallback is created for each tap, so
     * every scan reports to a fresh callback.
     */
    private void makeNvrTempPsw() {
        QrManager.getInstance().init(ExtraFunction.buildQrScanConfig("", getString(R.string.nvr_tmp_pwd_qr),
                        getString(R.string.tip_select_qr_image), false, false))
                .startScan(EasyToolActivity.this, new SafeScanCallback(this));
    }

    /**
     * 静态的OnScanResultCallback，内部使用弱引用持有外部Activity，防止内存泄漏。
     */
    private static class SafeScanCallback implements QrManager.OnScanResultCallback {
        private final WeakReference<EasyToolActivity> activityRef;

        SafeScanCallback(EasyToolActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onScanSuccess(ScanResult result) {
            // If the activity has been collected by the time the scan returns, the result is
            // dropped silently and no dialog or screen is shown.
            EasyToolActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            Log.i("QRCode", "onScanSuccess: " + result.getContent());
            // The limit is on character count: a 21-character result shows the invalid_serial_num
            // dialog and stops here, while a 20-character result goes on to the password screen.
            if (result.getContent().length() > 20) {
                TipDialogs.showNormalInfoDialog(activity, activity.getString(R.string.tip), activity.getString(R.string.invalid_serial_num));
                return;
            }
            Intent intent = new Intent(activity, NvrTmpLoginPwdGenActivity.class);
            intent.putExtra("ARG_SERIAL_NUM", result.getContent());
            ActivityUtils.startActivity(intent);
        }

        @Override
        public void onOpenInputDialog(AppCompatActivity activity) {
            // no-op
        }
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_easy_tools;
    }
}
