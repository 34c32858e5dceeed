/*
 * Turns a local broadcast carrying one of three logout reasons into a full sign-out, run on the
 * main thread. The work is a reason toast, cancelling device event subscriptions, clearing push,
 * SDK and shared device/group state, wiping cached login keys, logging out of the Aliyun login
 * SDK, and restarting the task at LoginActivity. The three static send methods produce these
 * broadcasts: each puts an int code under a private extra key and sends it through
 * LocalBroadcastManager, so the receiver must be registered with that same manager for
 * TOKEN_EXPIRED_ACTON. Nothing happens while the app is in the background or no login flag is
 * cached.
 */
package com.bravavio.ac18pro.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bravavio.ac18pro.App;
import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.cache.CommonDeviceCacheUtil;
import com.bravavio.ac18pro.cache.NetErrorCache;
import com.bravavio.ac18pro.cache.SpUtil;
import com.bravavio.ac18pro.global_data.GlobalVariable;
import com.bravavio.ac18pro.module.group.util.GroupDataUtil;
import com.bravavio.ac18pro.module.login.LoginActivity;
import com.bravavio.ac18pro.module.login.bean.UserLoginInfo;
import com.bravavio.ac18pro.service.SubAllEventsService;
import com.bravavio.ac18pro.util.getui.bean.LTPushData;
import com.bravavio.ac18pro.util.getui.viewmodel.LtPushViewModel;
import com.bravavio.ac18pro.util.langtao.LtGlobalData;
import com.bravavio.ac18pro.util.langtao.LtSdkUtil;
import com.aliyun.iot.aep.sdk.login.ILogoutCallback;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.AppUtils;
import com.framework.common_lib.util.CacheUtils;
import com.framework.common_lib.util.LogUtils;
import com.framework.common_lib.util.activity_util.ActivityUtils;

/**
 * <pre>
 * desc   : Token过期的广播接收者
 * </pre>
 */
public class LoginTokenExpiredReceiver extends BroadcastReceiver {
    public static final String TAG = LoginTokenExpiredReceiver.class.getSimpleName();

    /**
     * Action shared by all three senders; the receiver's registration must filter on this exact
     * string.
     */
    public static final String TOKEN_EXPIRED_ACTON = "login_token_expired_action";

    private static final String INTENT_LOGOUT_KEY = "intent_logout_key";

    /**
     * Reason codes stored under INTENT_LOGOUT_KEY; onReceive picks the toast from them, and
     * handleLogout treats code 2 specially.
     */
    private static final int INTENT_TOKEN_EXPIRED_VALUE = 1;

    private static final int INTENT_LOGOUT_VALUE = 2;

    private static final int INTENT_LOGIN_OTHER_WHERE_VALUE = 3;

    /**
     * Main-looper handler so toasts, view teardown and startActivity run on the UI thread whatever
     * thread the broadcast arrived on.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onReceive(Context context, Intent intent) {
        // Drops any teardown still queued, so a burst of broadcasts before the main thread gets to
        // them leaves only the last one, with its intent, to run.
        uiHandler.removeCallbacksAndMessages(null);
        uiHandler.post(() -> {
            long mills = System.currentTimeMillis();
            // A broadcast arriving in the background is discarded, not deferred, and the cached
            // login state stays as it was.
            if (!App.isForeGround) {
                return;
            }
            // Because the flag is set false further down, a second broadcast after a completed
            // teardown stops here, so the sign-out runs once per login.
            boolean isLoginState = CacheUtils.getBoolean("SP_KEY_USER_ALREADY_LOGIN");
            Log.d(TAG, "onReceive: isLoginState=" + isLoginState);
            if (!isLoginState) {
                return;
            }
            // Yields -1 when the extra is absent; such a code matches no case, so no toast is
            // shown, but the teardown below still runs.
            int intExtra = intent.getIntExtra(INTENT_LOGOUT_KEY, -1);
            switch (intExtra) {
                case INTENT_TOKEN_EXPIRED_VALUE:
                    Log.d(TAG, "onReceive: INTENT_TOKEN_EXPIRED_VALUE");
                    ToastUtil.showLong(context.getString(R.string.login_token_expired_tips));
                    break;
                case INTENT_LOGOUT_VALUE:
                    Log.d(TAG, "onReceive: INTENT_LOGOUT_VALUE");
                    ToastUtil.showLong(context.getString(R.string.logout_success));
                    break;

                case INTENT_LOGIN_OTHER_WHERE_VALUE:
                    Log.d(TAG, "onReceive: INTENT_LOGIN_OTHER_WHERE_VALUE");
                    ToastUtil.showLong(context.getString(R.string.login_other_where));
                    break;
            }
            Log.d("kashila", "4onReceive: ----------------->" + (System.currentTimeMillis() - mills) + "ms");
            // Before handleLogout clears the panel devices it would have to uninit.
            SubAllEventsService.cancelSubDevicesAllEvents();
            handleLogout(intExtra);

            Log.d("kashila", "3onReceive: ----------------->" + (System.currentTimeMillis() - mills) + "ms");

            // Clearing this flag is what makes the guard above reject later broadcasts.
            CacheUtils.cache("SP_KEY_USER_ALREADY_LOGIN", false);
            CacheUtils.cache("SP_KEY_USER_LOGIN_REFRESH_TOKEN", "");
            CacheUtils.cache("SP_KEY_USER_LOGIN_TYPE", 0);

            CacheUtils.removeKey("sp_key_loginData");
            CacheUtils.removeKey("sp_key_loginData_obj");
            CommonDeviceCacheUtil.clearAll();
            NetErrorCache.getInstance().clear();

            Log.d("kashila", "2onReceive: ----------------->" + (System.currentTimeMillis() - mills) + "ms");

            // Its callbacks only log, so the navigation below does not wait for the SDK logout to
            // finish.
            logoutAli();

            // 跳转到登陆页面
            Intent toIntent = new Intent(context, LoginActivity.class);
            // NEW_TASK is needed because the context may not be an activity; CLEAR_TASK empties
            // the task so Back cannot return to signed-in screens.
            toIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(toIntent);

            // Finishes any other activity still tracked by ActivityUtils, keeping only the new
            // LoginActivity.
            ActivityUtils.finishAllActivitiesExcept(LoginActivity.class);
            Log.d("kashila", "1onReceive: ----------------->" + (System.currentTimeMillis() - mills) + "ms");
        });

    }

    /**
     * Calls LoginBusiness.logout only when the SDK reports a session; success and failure are only
     * logged with the elapsed milliseconds since the call.
     */
    private void logoutAli() {
        long ms = System.currentTimeMillis();
        if (LoginBusiness.isLogin()) {
            LoginBusiness.logout(new ILogoutCallback() {
                @Override
                public void onLogoutSuccess() {
                    LogUtils.dTag(TAG, "-----onLogoutSuccess----");
                    Log.d("kashila", "ali onLogoutSuccess: ----------------->00000" + (System.currentTimeMillis() - ms) + "ms");
                }

                @Override
                public void onLogoutFailed(int i, String s) {
                    LogUtils.dTag(TAG, "-----onLogoutFailed----" + i + ",msg:" + s);
                    Log.d("kashila", "ali onLogoutFailed: ----------------->999999" + (System.currentTimeMillis() - ms) + "ms");

                }
            });
        } else {
            Log.d("kashila", "onSuccess: ----------------->ali no login!" + (System.currentTimeMillis() - ms) + "ms");

        }
    }

    /**
     * Code 2 (user logout) also asks LtPushViewModel to quit the push switch. Every code clears
     * the stored push client id, logs LT devices out, empties the shared device and group
     * collections and resets the coordinator session.
     */
    private void handleLogout(int intExtra) {
        if (intExtra == INTENT_LOGOUT_VALUE) {
            new LtPushViewModel().quitPushSwitch(rsp -> {
                if (rsp != null) {
                    Log.d(TAG, "callback: isSuccess=" + rsp.isSuccess());
                }
            });
        }
        // Without cached login info the per-user push client id is left untouched.
        UserLoginInfo loginData = CacheUtils.getParcelable("SP_KEY_USER_LOGIN_INFO", UserLoginInfo.class);
        if (loginData != null) {
            String name = loginData.getUserName();
            // Per-user preference file: for user name "amy" the file is "amysf_vs" and the cleared
            // key is "amysf_vs" plus PUSH_CLIENT_ID_SUFFIX.
            String fileName = name + "sf_vs";
            SpUtil pushSp = SpUtil.getInstance(AppUtils.getApp(), fileName);
            pushSp.put(fileName + LTPushData.PUSH_CLIENT_ID_SUFFIX, "");
        }
        LtSdkUtil.getInstance().logoutLtDeviceFromGInkService();

        // These are static collections shared across the app; any screen reading them afterwards
        // sees them empty.
        GlobalVariable.sIpcList.clear();
        GlobalVariable.sAllDevices.clear();
        GlobalVariable.sPanelDeviceMap.clear();
        GroupDataUtil.deviceAllGroup.clear();
        GroupDataUtil.deviceGroupInfos.clear();
        GroupDataUtil.groupNames.clear();
        GroupDataUtil.deviceMapByCloudId.clear();
        GroupDataUtil.allDevices.clear();
        LtGlobalData.coordinator.resetSession();
    }

    /**
     * Sends nothing while GlobalVariable.isLoggingOut is set; the other two senders have no such
     * check.
     */
    public static void sendLoginTokenExpiredReceiver() {
        if (GlobalVariable.isLoggingOut) {
            return;
        }
        // Uses the application context so callers need no activity.
        Context mContext = AppUtils.getApp().getApplicationContext();
        Intent intent = new Intent(TOKEN_EXPIRED_ACTON);
        intent.putExtra(INTENT_LOGOUT_KEY, INTENT_TOKEN_EXPIRED_VALUE);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    public static void sendLogoutReceiver() {
        Context mContext = AppUtils.getApp().getApplicationContext();
        Intent intent = new Intent(TOKEN_EXPIRED_ACTON);
        intent.putExtra(INTENT_LOGOUT_KEY, INTENT_LOGOUT_VALUE);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    public static void sendLoginOtherWhereReceiver() {
        Context mContext = AppUtils.getApp().getApplicationContext();
        Intent intent = new Intent(TOKEN_EXPIRED_ACTON);
        intent.putExtra(INTENT_LOGOUT_KEY, INTENT_LOGIN_OTHER_WHERE_VALUE);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }


}
