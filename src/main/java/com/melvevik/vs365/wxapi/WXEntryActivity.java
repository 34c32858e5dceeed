/*
 * Receives the WeChat SDK result for a login or share started elsewhere, reports it and closes
 * itself. onCreate hands the launching intent to the shared API object in App, which calls back
 * into onReq or onResp here. A successful login posts the authorization code on the default
 * EventBus; a successful share, refusal or cancel shows a toast; every path through onResp ends in
 * finish().
 */
package com.melvevik.vs365.wxapi;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bravavio.ac18pro.App;
import com.bravavio.ac18pro.util.device.bean.EventMsg;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.LogUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    private static final String TAG = "WXEntryActivity";
    private Context mContext;

    //返回消息类型
    //登录
    private static final int RETURN_MSG_TYPE_LOGIN = 1;
    //分享
    private static final int RETURN_MSG_TYPE_SHARE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.i(TAG, "onCreate");
        mContext = this;
        // Passing this as handler routes the SDK's parsed request or response to onReq or onResp
        // below.
        App.mWxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests from WeChat are only logged, and the activity stays open.
        LogUtils.i(TAG, "onReq:------>");
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtils.i(TAG, "onResp:------>");
        LogUtils.i(TAG, "error_code:---->" + resp.errCode);
        String result = "";
        //类型(登录或分享)
        int type = resp.getType();
        // Success returns early, refusal and cancel fall through to the type switch below, and any
        // other error code closes the activity with no message.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                //用户同意
                switch (type) {
                    case RETURN_MSG_TYPE_LOGIN: {
                        //获取授权码
                        String code = ((SendAuth.Resp) resp).code;
                        LogUtils.dTag(TAG, "code:------>" + code);
                        EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.LTP2P_LOGIN_WITH_WEIXIN_CODE, code));
                        break;
                    }
                    case RETURN_MSG_TYPE_SHARE:
                        result = "微信分享成功";
                        ToastUtil.showShort(result);
                        break;
                    default:
                        break;
                }
                finish();
                return;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                //用户拒绝授权
                result = "您拒绝了微信登录授权！";
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                //用户取消
                break;
            default:
                finish();
                return;
        }
        // This message replaces any earlier one for login and share types; for other types a
        // refusal keeps its text and a cancel shows an empty string.
        switch (type) {
            case RETURN_MSG_TYPE_LOGIN:
                result = "您取消了微信登录！";
                break;
            case RETURN_MSG_TYPE_SHARE:
                result = "您取消了微信分享！";
                break;
            default:
                break;
        }
        ToastUtil.showShort(result);
        finish();
    }

}
