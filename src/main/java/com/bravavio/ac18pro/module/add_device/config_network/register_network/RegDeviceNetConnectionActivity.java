/*
 * Waits for a just-configured device, identified by a gid passed in the intent, to appear online
 * on the local network, and then binds it to the account. SearchIPCEngine runs while the activity
 * is started, and its listener ignores entries until one whose P2P id equals the gid reports
 * status "1". Two seconds later mRunnable stops the search, advances the step indicators and
 * splits the gid into productKey and deviceName for mViewModel.bindDevice. The view-model's
 * LiveData results drive the rest: success opens BindDeviceActivity, and error 2064 triggers an
 * unbind followed by a fresh bind with the same ids. Other errors show a message.
 */
package com.bravavio.ac18pro.module.add_device.config_network.register_network;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.api.AIot99_NetAPI;
import com.bravavio.ac18pro.databinding.ActivityRegDeviceConnectionBinding;
import com.bravavio.ac18pro.module.bind_device.BindDeviceActivity;
import com.bravavio.ac18pro.util.StatusUtil;
import com.bravavio.ac18pro.view.dialog.TipDialogs;
import com.sf.ui_library.view.toast.ToastTools;
import com.framework.common_lib.base.BaseActivity;
import com.kongzue.dialog.v3.MessageDialog;

import ipc.android.sdk.impl.SearchIPCEngine;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class RegDeviceNetConnectionActivity extends BaseActivity<ActivityRegDeviceConnectionBinding, RegDeviceNetConnectionViewModel> {
    private SearchIPCEngine mSearchEngine;
    /**
     * Set once the matching device is seen online and never reset here, so every later search
     * result is dropped and mRunnable is scheduled at most once per activity instance.
     */
    AtomicBoolean mIPCFound = new AtomicBoolean(false);
    public static final String TAG = RegDeviceNetConnectionActivity.class.getSimpleName();
    private String mGid;
    /**
     * Assigned only by mRunnable from the gid and read again by the unbind and rebind observers,
     * so those observers rely on mRunnable having run first.
     */
    String productKey, deviceName;
    private static final String gIdIntentKey = "gid";

    public static void startActivity(Context activity, String gid) {
        Intent intent = new Intent(activity, RegDeviceNetConnectionActivity.class);
        intent.putExtra(gIdIntentKey, gid);
        activity.startActivity(intent);
    }

    @Override
    protected Class<RegDeviceNetConnectionViewModel> getViewModel() {
        return RegDeviceNetConnectionViewModel.class;
    }

    @Override
    protected void initData() {
        StatusUtil.setTitleBarIntoStatusBar(this, mViewBinding.idToolbarNormal.mainToolbar, Gravity.TOP);
        mViewBinding.idToolbarNormal.toolbarTitle.setText("配置设备");
        mGid = getIntent().getStringExtra(gIdIntentKey);
        // With no gid there is nothing to wait for. Returning early also leaves mSearchEngine
        // null, so initListener attaches no listener and the lifecycle methods skip the engine.
        if (TextUtils.isEmpty(mGid)) {
            finish();
            return;
        }


        mViewBinding.llStep2.setVisibility(View.VISIBLE);
        mViewBinding.step2BusyIndi.setVisibility(View.VISIBLE);
        mViewBinding.step2FinishIndi.setVisibility(View.INVISIBLE);
        mViewBinding.tvStep2.setText(R.string.bind_wait_online);

        mSearchEngine = SearchIPCEngine.newInstance(this);
    }

    @Override
    protected void registerViewModelObserver() {
        mViewModel.bindDeviceSuccess.observe(this, result -> {
            StartFinalBindPage(result);
            ToastTools.showSuccessTips(this, "绑定成功！", 0);
        });

        mViewModel.bindDeviceFailedMsg.observe(this, errorCode -> {
            // Code 2064 is handled by unbinding the device under the productKey and deviceName
            // parsed earlier; the unBindDeviceSuccess observer then binds it again.
            if (errorCode == 2064) {
                // 设备已经被绑定：尝试解绑
                ArrayList<String> deviceNames = new ArrayList<>();
                deviceNames.add(deviceName);
                mViewModel.unBindDevice(productKey, deviceNames);
            } else {
                String errStr = getFailedMsg(errorCode);
                MessageDialog messageDialog = MessageDialog.show(this, getString(R.string.warn), errStr);
                // The warning dismisses itself 3.5 s later.
                new Handler().postDelayed(() -> messageDialog.doDismiss(), 3500);
            }
        });

        mViewModel.unBindDeviceFailedMsg.observe(this, errorCode -> {
            // errCode -2 matches no case, so the dialog text becomes bind_fail + "[-2] " + "[" +
            // the err_device_binded_before text + "] " + bind_try_again + the err_show_gid label +
            // the gid.
            showBindResultFailDialog(false, -2, getString(R.string.err_device_binded_before), null, null);
        });

        mViewModel.unBindDeviceSuccess.observe(this, unbindResult -> {
            // The platform flag is recomputed from the gid, so the rebind uses the same arguments
            // as the first bind in mRunnable.
            boolean isAliot = AIot99_NetAPI.isAIotPlatform(mGid);
            mViewModel.bindDevice(productKey, deviceName, mGid, isAliot);
        });
    }

    // 开始最终的绑定页面
    private void StartFinalBindPage(String iotId) {
        mViewBinding.step3BusyIndi.setVisibility(View.INVISIBLE);
        mViewBinding.step3FinishIndi.setVisibility(View.VISIBLE);
        mViewBinding.tvStep3.setText(R.string.bind_wait_bind_succ);
        // Waits one second so the finished step 3 stays visible, then opens BindDeviceActivity
        // with the gid, the value 1 and the returned iotId, and closes this screen.
        new Handler().postDelayed(() -> {
            BindDeviceActivity.startActivity(this, mGid, 1, iotId);
            finish();
        }, 1000);
    }

    /**
     * Appends to the bind_fail string a reason string chosen by code, then the err_show_gid label
     * and the gid. An unknown code gets itself in brackets plus bind_try_again; e.g. 500 gives
     * bind_fail + "[500] " + bind_try_again + label + gid.
     */
    private String getFailedMsg(int errCode) {
        String errStr = getString(R.string.bind_fail);
        if (errCode == 4) {
            errStr = errStr.concat(getString(R.string.err_device_not_exist)).concat(getString(R.string.err_show_gid)).concat(mGid);
        } else if (errCode == 6221) {
            errStr = errStr.concat(getString(R.string.err_device_no_online)).concat(getString(R.string.err_show_gid)).concat(mGid);
        } else if (errCode == 6621 || errCode == 6618) {
            errStr = errStr.concat(getString(R.string.err_device_should_restart)).concat(getString(R.string.err_show_gid)).concat(mGid);
        } else if (errCode == 2064) {
            errStr = errStr.concat(getString(R.string.err_device_binded_before)).concat(getString(R.string.err_show_gid)).concat(mGid);
        } else {
            errStr = errStr + "[" + errCode + "] ";
            errStr = errStr.concat(getString(R.string.bind_try_again)).concat(getString(R.string.err_show_gid)).concat(mGid);
        }
        return errStr;
    }


    /**
     * Does nothing when isSuccess is true. It uses the same code-to-reason mapping as
     * getFailedMsg, with 28573 added. In the fallback case both the code and errMsg appear in
     * brackets, and a null errMsg becomes empty.
     */
    void showBindResultFailDialog(boolean isSuccess, int errCode, String errMsg, String gid, ArrayList<String> onlineNodes) {
        if (!isSuccess) {
            if (errMsg == null) errMsg = "";
            String errStr = getString(R.string.bind_fail);
            if (errCode == 4) {
                errStr = errStr.concat(getString(R.string.err_device_not_exist)).concat(getString(R.string.err_show_gid)).concat(mGid);
            } else if (errCode == 6621 || errCode == 6618) {
                errStr = errStr.concat(getString(R.string.err_device_should_restart)).concat(getString(R.string.err_show_gid)).concat(mGid);
            } else if (errCode == 2064) {
                errStr = errStr.concat(getString(R.string.err_device_binded_before)).concat(getString(R.string.err_show_gid)).concat(mGid);
            } else if (errCode == 6221) {
                errStr = errStr.concat(getString(R.string.err_device_no_online)).concat(getString(R.string.err_show_gid)).concat(mGid);
            } else if (errCode == 28573) {
                errStr = errStr.concat(getString(R.string.err_device_check_device)).concat(getString(R.string.err_show_gid)).concat(mGid);
            } else {
                errStr = errStr + "[" + errCode + "] ";
                errStr = errStr + "[" + errMsg + "] ";
                errStr = errStr.concat(getString(R.string.bind_try_again)).concat(getString(R.string.err_show_gid)).concat(mGid);
            }
            // The click handler adds no action, so the dialog only informs.
            TipDialogs.showNormalInfoDialog(this, getString(R.string.tip), errStr, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
        }
    }


    @Override
    protected void initListener() {
        mViewBinding.idToolbarNormal.mainToolbarIvLeft.setOnClickListener(view -> {
            finish();
        });

        if (mSearchEngine == null) return;
        mSearchEngine.setListener(entry -> {
            if (mIPCFound.get()) return;
            // Entries without a P2P id, or whose id splits on '@' into fewer than two parts, are
            // skipped before being compared with mGid.
            if (TextUtils.isEmpty(entry.getP2PID())) return;
            String gid = entry.getP2PID();
            if (!TextUtils.isEmpty(gid) && gid.split("@").length < 2)
                return;
            try {
                if (entry.getP2PID().equals(mGid)) {
                    String P2PSTATUS = entry.getP2PSTATUS();//1:P2P online.
                    // Only status "1" counts as online; any other status keeps waiting for a later
                    // search result.
                    if (P2PSTATUS.equals("1")) {
                        mIPCFound.set(true);
                        // Clearing anything pending on handler before posting means only one
                        // delayed mRunnable is queued, and it runs 2 s later.
                        handler.removeCallbacksAndMessages(null);
                        handler.postDelayed(mRunnable, 2000);
                    } else {
                        Log.d(TAG, "Wait IPC P2P online");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Searching runs only between onStart and onStop, so it pauses while the screen is hidden
        // and resumes when it returns; release in onDestroy frees the engine.
        if (mSearchEngine != null) mSearchEngine.startSearch();

    }

    @Override
    public void onStop() {
        super.onStop();
        if (mSearchEngine != null) mSearchEngine.stopSearch();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSearchEngine != null) mSearchEngine.release();
    }

    private Handler handler = new Handler();
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Stops the search first because no more results are needed, then marks step 2 done
            // and shows step 3 as busy before the bind request is sent.
            mSearchEngine.stopSearch();
            Log.d(TAG, "device already online");
            mViewBinding.step2BusyIndi.setVisibility(View.INVISIBLE);
            mViewBinding.step2FinishIndi.setVisibility(View.VISIBLE);
            mViewBinding.tvStep2.setText(R.string.bind_wait_online_succ);

            mViewBinding.step3BusyIndi.setVisibility(View.VISIBLE);
            mViewBinding.step3FinishIndi.setVisibility(View.INVISIBLE);
            mViewBinding.tvStep3.setText(R.string.bind_wait_bind);
            mViewBinding.llStep3.setVisibility(View.VISIBLE);

            // A gid like "pk@dn" or "pk@dn@x" gives productKey "pk" and deviceName "dn", and any
            // third part is ignored. Four or more parts only show a toast, and no bind is sent.
            String[] array = mGid.split("@");
            if (array.length == 3 || array.length == 2) {
                // [productKey]@[deviceName]
                productKey = array[0];
                deviceName = array[1];

                boolean isAliot = AIot99_NetAPI.isAIotPlatform(mGid);
                mViewModel.bindDevice(productKey, deviceName, mGid, isAliot);

            } else {
                Toast.makeText(RegDeviceNetConnectionActivity.this, "invalid id", Toast.LENGTH_SHORT).show();
            }

        }
    };

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_reg_device_connection;
    }
}
