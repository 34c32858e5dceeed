/*
 * Collects a push client id and a device list, and once both are ready sends the device bindings
 * to the push backend. onClientIdReady and onDeviceListReady each store their input, set their
 * flag and call tryUpload. The upload therefore fires on whichever input arrives second, and again
 * on every later id or changed list. The public methods are synchronized because they share these
 * fields and may be called from different threads.
 */
package com.bravavio.ac18pro.util.getui.bean;

import android.util.Log;

import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.callback.CommonLiveDataRsp;
import com.bravavio.ac18pro.callback.ICommonLiveData;
import com.bravavio.ac18pro.util.getui.viewmodel.LtPushViewModel;
import com.bravavio.ac18pro.util.langtao.LtGlobalData;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PushCoordinator {

    private static final String TAG = "PushCoordinator";
    private String clientId;
    private List<CommonDevice> deviceList;
    private boolean clientReady = false;
    private boolean deviceReady = false;

    /**
     * CI ready时调用
     */
    public synchronized void onClientIdReady(String clientId) {
        Log.d(TAG, "收到clientId: " + clientId);
        this.clientId = clientId;
        clientReady = true;
        tryUpload();
    }

    /**
     * 设备列表 ready时调用
     */
    public synchronized void onDeviceListReady(List<CommonDevice> deviceList) {
        Log.d(TAG, "收到设备列表: " + deviceList);
        
        // 检查设备列表是否发生变化
        if (!isDeviceListChanged(this.deviceList, deviceList) && deviceReady) {
            Log.d(TAG, "设备列表未发生变化，跳过上传");
            return;
        }
        
        // Reached on the first list, because deviceReady is still false, or when the set of ids
        // has changed.
        this.deviceList = deviceList;
        deviceReady = true;
        tryUpload();
    }
    
    /**
     * 检查设备列表是否发生变化
     */
    private boolean isDeviceListChanged(List<CommonDevice> oldList, List<CommonDevice> newList) {
        // 如果两个列表都为空，认为没有变化
        if (oldList == null && newList == null) {
            return false;
        }
        
        // 如果一个为空一个不为空，认为有变化
        if (oldList == null || newList == null) {
            return true;
        }
        
        // 如果大小不同，认为有变化
        if (oldList.size() != newList.size()) {
            return true;
        }
        
        // 检查每个设备的ID是否相同
        Set<String> oldIds = new HashSet<>();
        // Compares the two lists by the set of non-null iot ids, ignoring order. [A, B] followed
        // by [B, A] counts as unchanged. [A, A] followed by [A, B] has the same size but gives the
        // sets {A} and {A, B}, so it counts as changed. Devices with a null id are left out of
        // both sets.
        for (CommonDevice device : oldList) {
            if (device.getIotId() != null) {
                oldIds.add(device.getIotId());
            }
        }
        
        Set<String> newIds = new HashSet<>();
        for (CommonDevice device : newList) {
            if (device.getIotId() != null) {
                newIds.add(device.getIotId());
            }
        }
        
        // 如果ID集合不同，认为有变化
        return !oldIds.equals(newIds);
    }

    private void tryUpload() {
        Log.d(TAG, "检查是否满足上传条件...");
        if (!clientReady) {
            Log.d(TAG, "clientId还未ready");
            return;
        }

        if (!deviceReady) {
            Log.d(TAG, "设备列表还未ready");
            return;
        }

        // An empty id still counts as ready but holds back the upload until a non-empty id
        // arrives.
        if (clientId == null || clientId.isEmpty()) {
            Log.d(TAG, "clientId为空");
            return;
        }

        if (deviceList == null) {
            Log.d(TAG, "设备列表为空");
            return;
        }

        uploadToServer();
    }

    private void uploadToServer() {
        Log.d(TAG, "\n====== 开始上传 ======");
        Log.d(TAG, "clientId: " + clientId);
        List<LTPushRequestModel.DevListDTO> ltPushList = LtGlobalData.covertPushList(deviceList);
        Log.e("push_client_id", "GtPushIntentService /pda_more_api.php -> clientid = " + LTPushData.CLIENT_ID);

        // An empty conversion result skips the request. The callback only logs, so a failed upload
        // is not retried here.
        if (!ltPushList.isEmpty()) {
            LtPushViewModel viewModel = new LtPushViewModel();
            viewModel.ltPush(5, LtGlobalData.AliPushSwtich ? 1 : 0, ltPushList, new ICommonLiveData<LTPushResponseModel>() {
                @Override
                public void callback(CommonLiveDataRsp<LTPushResponseModel> liveData) {
                    boolean isSuccess = liveData.isSuccess();
                    Log.d("push_client_id", "PushCoordinator上传结果: " + isSuccess+",msg"+liveData.getMsg());
                }
            });
            // Logged right after the request is dispatched, before the callback reports the
            // outcome.
            Log.d(TAG, "====== 上传完成 ======\n");
        } else {
            Log.d("push_client_id", "ltPushList为空");
        }

        Log.d(TAG, "deviceList: " + deviceList);
    }

    /**
     * Leaves clientId and clientReady as they are, so after a reset the next device list alone
     * triggers an upload with the previous id.
     */
    public synchronized void resetSession() {
        Log.d(TAG, "重置用户会话状态");
        deviceList = null;
        deviceReady = false;
    }
}
