/*
 * Turns camera controls from the live view into device commands and exposes their outcomes to the
 * UI. Almost every pan/tilt/zoom and preset operation builds a PTZActionControl service call whose
 * ActionType code picks the action and whose Step, and sometimes Name or duration, carry the
 * operand. Toggles such as lens cover, monitoring mode, tracking, speed and weak light are instead
 * sent as property writes. Preset and reset outcomes are posted to the public LiveData fields,
 * other results go to a caller-supplied IPanelCallback or are only logged or toasted, and the SIM
 * status query is a separate HTTP request whose result comes back through IGetIccIdStatusListener.
 */
package com.bravavio.ac18pro.module.live;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.bean.tsl.CwInvokeServiceParams;
import com.bravavio.ac18pro.bean.tsl.SetPropertyParams;
import com.bravavio.ac18pro.http.BaseUrl_X_HttpInterface;
import com.bravavio.ac18pro.module.live.bean.IccIdStatusResponse;
import com.bravavio.ac18pro.module.live.bean.PrePointBean;
import com.bravavio.ac18pro.module.login.bean.RespLoginData;
import com.bravavio.ac18pro.receiver.LoginTokenExpiredReceiver;
import com.bravavio.ac18pro.view.ptz.DirectionView;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.alink.linksdk.tools.AError;
import com.framework.common_lib.base.BaseViewModel;
import com.framework.common_lib.net.http.RetrofitFactory;
import com.framework.common_lib.net.observer.CommonObserver;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.AppUtils;
import com.framework.common_lib.util.CacheUtils;
import com.framework.common_lib.util.LogUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * Methods take the target device id and PanelDevice on every call and keep no per-device state, so
 * one instance can serve whichever device the screen currently shows.
 */
public class LiveViewModel extends BaseViewModel {

    public static final String TAG = "LiveViewModel";
    /**
     * ActionType codes sent in the ActionType argument: 0–3 are pan/tilt directions, 8/9 zoom, and
     * the 100-range values are preset, stop and focus actions; several methods below send literal
     * codes in the 110–135 range rather than these constants.
     */
    public static final int PTZ_ACTION_LEFT = 0;
    public static final int PTZ_ACTION_RIGHT = 1;
    public static final int PTZ_ACTION_UP = 2;
    public static final int PTZ_ACTION_DOWN = 3;
    public static final int PTZ_ACTION_STOP = 100;
    public static final int PTZ_ACTION_PRESET_SET = 101;
    public static final int PTZ_ACTION_PRESET_CALL = 102;
    public static final int PTZ_ACTION_ZOOM_IN = 8;
    public static final int PTZ_ACTION_ZOOM_OUT = 9;
    public static final int PTZ_ACTION_FOCUS_IN = 105;
    public static final int PTZ_ACTION_FOCUS_OUT = 106;
    public static final int PTZ_ACTION_PRESET_DEL = 107;//删除预置点

    /**
     * Log tag shared by the direction and stop paths, kept apart from TAG so joystick traffic can
     * be filtered on its own.
     */
    public static final String TAG_D = "direction";

    /**
     * Holds the ActionType that sendDirection most recently sent; -1 until the first call.
     */
    private int lastDirection = -1;

    /**
     * Preset results: the bean-typed fields receive the bean on success and null on failure, while
     * the Boolean fields below receive true or false; postValue lets device callbacks post from
     * any thread, with delivery to observers on the main thread.
     */
    public MutableLiveData<PrePointBean> addPrePointState = new MutableLiveData<>();
    public MutableLiveData<PrePointBean> renamePrePointState = new MutableLiveData<>();
    public MutableLiveData<PrePointBean> deletePrePointState = new MutableLiveData<>();
    public MutableLiveData<PrePointBean> setHomePrePointState = new MutableLiveData<>();
    public MutableLiveData<Boolean> deleteHomePrePointState = new MutableLiveData<>();
    public MutableLiveData<Boolean> callPrePointState = new MutableLiveData<>();
    public MutableLiveData<Boolean> resetPtzState = new MutableLiveData<>();

    /**
     * 上下左右-方向控制
     *
     * @param x
     * @param y
     */
    public void sendDirection(String deviceId, PanelDevice device, int x, int y) {
        // Defaults to stop with step 0, which the first branch repeats explicitly for the
        // both-None case.
        int direction = PTZ_ACTION_STOP;
        int step = 0;
        if (x == DirectionView.PtzAction.Direction.None && y == DirectionView.PtzAction.Direction.None) {
            direction = PTZ_ACTION_STOP;
            step = 0;
        } else if (x == DirectionView.PtzAction.Direction.None && y == DirectionView.PtzAction.Direction.Up) {
            direction = PTZ_ACTION_UP;
            step = 5;
        } else if (x == DirectionView.PtzAction.Direction.None && y == DirectionView.PtzAction.Direction.Down) {
            direction = PTZ_ACTION_DOWN;
            step = 5;
        } else if (x == DirectionView.PtzAction.Direction.Left && y == DirectionView.PtzAction.Direction.None) {
            direction = PTZ_ACTION_LEFT;
            step = 5;
        } else if (x == DirectionView.PtzAction.Direction.Right && y == DirectionView.PtzAction.Direction.None) {
            direction = PTZ_ACTION_RIGHT;
            step = 5;
        } else {
            direction = PTZ_ACTION_STOP;
            step = 5;
        }
        Log.e(TAG_D,"send direction cmd:" + direction);
        CwInvokeServiceParams params = new CwInvokeServiceParams();
        params.setIdentifier("PTZActionControl");
        params.setIotId(deviceId);
        params.addArg("ActionType", direction);
        params.addArg("Step", step);
        // A new LivePanelUtil is created for every command, built from the device's own iotId,
        // while the JSON payload carries the deviceId argument.
        LivePanelUtil livePanelUtil = new LivePanelUtil(AppUtils.getApp(), device.getIotId(), device);
        // On failure the second callback argument is cast to AError for its code and message;
        // either outcome is only logged, and no LiveData is posted.
        livePanelUtil.invokeService(params.toJsonString(), (b, o) -> {
            Log.d(TAG_D, "sendDirection: invokeService state=" + b);
            if (!b) {
                AError aError = (AError) o;
                LogUtils.dTag(TAG_D, "error:" + b + ",data:" + aError.getCode() + "," + aError.getMsg());
            } else {
                LogUtils.dTag(TAG_D, "success:" + b + ",data:" + o +"");
            }
        });
        // Recorded after the call is issued, not when the callback arrives, so it reflects the
        // last command sent rather than the last one confirmed.
        lastDirection = direction;
    }

    /**
     * 停止转动
     */
    public void stopPtz(String deviceId, PanelDevice device) {
        // Sends the same payload as the neutral branch of sendDirection (ActionType 100, Step 0);
        // a failure is shown to the user as a toast built from the error object's toString.
        LogUtils.dTag(TAG_D, "send stopPtz cmd");
        CwInvokeServiceParams param = new CwInvokeServiceParams();
        param.setIdentifier("PTZActionControl");
        param.setIotId(deviceId);
        param.addArg("ActionType", PTZ_ACTION_STOP);
        param.addArg("Step", 0);
        LivePanelUtil livePanelUtil = new LivePanelUtil(AppUtils.getApp(), device.getIotId(), device);
        livePanelUtil.invokeService(param.toJsonString(), (b, o) -> {
            LogUtils.dTag(TAG_D, "success:" + b + ",data:" + o);
            if (!b) {
                ToastUtil.showShort("物模型控制失败：" + o.toString());
            }
        });
    }

    /**
     * 调用预置点
     *
     * @param prePointValue
     */
    public void callPrePoint(String deviceId, PanelDevice device, int prePointValue) {
        LogUtils.dTag(TAG, "预置点调用:cmd->" + prePointValue);
        CwInvokeServiceParams param = new CwInvokeServiceParams();
        param.setIdentifier("PTZActionControl");
        param.setIotId(deviceId);
        param.addArg("ActionType", PTZ_ACTION_PRESET_CALL);
        // For a preset call, Step carries the preset number rather than a movement amount.
        param.addArg("Step", prePointValue);
        // When the device is not initialized nothing is sent and callPrePointState is never
        // posted, so observers waiting on it get no answer.
        if (device.isInit()) {
            device.invokeService(param.toJsonString(), (b, o) -> {
                LogUtils.dTag(TAG, "success:" + b + ",data:" + o);
                if (b) {
                    callPrePointState.postValue(true);
                } else {
                    callPrePointState.postValue(false);
                }
            });
        }
    }

    /**
     * 设置预置点
     *
     * @param deviceId
     * @param bean
     */
    public void setPrePoint(String deviceId, PanelDevice device, PrePointBean bean) {
        LogUtils.dTag(TAG, "新增预置点：cmd->" + bean.getPrePointValue());
        CwInvokeServiceParams param = new CwInvokeServiceParams();
        param.setIdentifier("PTZActionControl");
        param.setIotId(deviceId);
        // Saving a preset sends the preset number in Step and the label in Name.
        param.addArg("ActionType", PTZ_ACTION_PRESET_SET);//101 预置点设置
        param.addArg("Step", bean.getPrePointValue());
        param.addArg("Name", bean.getName());
        // With an initialized device the call goes out directly; otherwise the else branch
        // initializes a fresh device first.
        if (device.isInit()) {
            device.invokeService(param.toJsonString(), (b, o) -> {
                LogUtils.dTag(TAG, "success:" + b + ",data:" + o);
                if (b) {
                    // The device id is written into the bean before it is posted, so observers
                    // receive a bean tied to the device it was saved on.
                    bean.setIotId(deviceId);
                    addPrePointState.postValue(bean);
                } else {
                    addPrePointState.postValue(null);
                }
            });
        } else {
            // A new PanelDevice is created for deviceId and the service is invoked only after its
            // init succeeds; a failed init also posts null, so observers see the same null whether
            // init or the invocation failed.
            PanelDevice device1 = new PanelDevice(deviceId);
            device1.init(AppUtils.getApp(), (b, obj) -> {
                if (b) {
                    device1.invokeService(param.toJsonString(), (b2, obj2) -> {
                        LogUtils.dTag(TAG, "success:" + b2 + ",data:" + obj2);
                        if (b2) {
                            bean.setIotId(deviceId);
                            addPrePointState.postValue(bean);
                        } else {
                            addPrePointState.postValue(null);
                        }
                    });
                } else {
                    addPrePointState.postValue(null);
                }
            });
         }
    }

    /**
     * 设置摄像头是否镜头遮蔽
     *
     * @param deviceId
     * @param value    0:关闭遮蔽 1:开启遮蔽
     */
    public void setLensCover(String deviceId, PanelDevice device, int value, IPanelCallback iPanelCallback) {
        // LensCover is written as a property: 0 turns the cover off, 1 turns it on, per the
        // parameter docs.
        SetPropertyParams setPropertyParams = new SetPropertyParams();
        setPropertyParams.addItem("LensCover", value);
        setPropertyParams.setIotId(deviceId);
        Log.d(TAG, "setLensCover:设置视频遮挡：" + setPropertyParams.toJsonString());
        // If the device is not initialized the write is skipped and iPanelCallback is never
        // called.
        if (device.isInit()) {
            device.setProperties(setPropertyParams.toJsonString(), iPanelCallback);
        }
    }

    /**
     * 控制变倍与调焦
     *
     * @param deviceId
     * @param actionType 8:变倍+ 9:变倍- 105:调焦+ 106:调焦-
     * @param step
     */
    public void ptzControlZoomAndFocus(String deviceId, PanelDevice device, int actionType, int step) {
        // The result is only logged; no LiveData or callback reports success or failure to the UI.
        LogUtils.dTag(TAG, "ptzControlZoomAndFocus: actionType=" + actionType + ",step=" + step);
        CwInvokeServiceParams param = new CwInvokeServiceParams();
        param.setIdentifier("PTZActionControl");
        param.setIotId(deviceId);
        param.addArg("ActionType", actionType);
        param.addArg("Step", step);
        if (device.isInit()) {
            device.invokeService(param.toJsonString(), (b, o) -> {
                LogUtils.dTag(TAG, "success:" + b + ",data:" + o);
            });
        }
    }

    /**
     * 部防与撤防
     *
     * @param deviceId
     * @param proporty 0部防 2撤防
     */
    public void setMonitoringMode(String deviceId, PanelDevice device, int proporty, IPanelCallback iPanelCallback) {
        LogUtils.dTag(TAG, "布防与撤防:" + proporty);
        SetPropertyParams setPropertyParams = new SetPropertyParams();
        // The value is passed through unchecked; the docs list 0 to arm and 2 to disarm.
        setPropertyParams.addItem("MonitoringMode", proporty);
        setPropertyParams.setIotId(deviceId);
        // As with the other property writes, an uninitialized device means no request and no
        // callback.
        if (device.isInit()) {
            device.setProperties(setPropertyParams.toJsonString(), iPanelCallback);
        }
    }

    /**
     * 人形跟踪开关
     *
     * @param deviceId
     * @param open     true开启 false 关闭
     */
    public void setHumanTrackSwitch(String deviceId, PanelDevice device, boolean open, IPanelCallback iPanelCallback) {
        LogUtils.dTag(TAG, "人形跟踪开关:" + open);
        SetPropertyParams setPropertyParams = new SetPropertyParams();
        // The boolean becomes the integer 1 or 0 that the TrackHumanSwitch property takes.
        setPropertyParams.addItem("TrackHumanSwitch", open ? 1 : 0);
        setPropertyParams.setIotId(deviceId);
        if (device.isInit()) {
            device.setProperties(setPropertyParams.toJsonString(), iPanelCallback);
        }
    }

    /**
     * 重命名预置点
     *
     * @param deviceId
     * @param bean
     */
    public void reNamePrePointName(String deviceId, PanelDevice device, PrePointBean bean) {
        LogUtils.dTag(TAG, "预置点重命名:cmd->" + bean.getName());
        CwInvokeServiceParams param = new CwInvokeServiceParams();
        param.setIdentifier("PTZActionControl");
        param.setIotId(deviceId);
        // Rename reuses the preset's Step number with the new Name under ActionType 135; there is
        // no isInit guard here, so the request goes to the passed device whatever its state.
        param.addArg("ActionType", 135);//重命名接口
        param.addArg("Step", bean.getPrePointValue());
        param.addArg("Name", bean.getName());
        device.invokeService(param.toJsonString(), (b, o) -> {
            LogUtils.dTag(TAG, "success:" + b + ",data:" + o);
            // Failures are shown as a toast from the AError message and post null; success posts
            // the same bean that was sent.
            if (!b) {
                AError aError = (AError) o;
                ToastUtil.showShort("物模型控制失败：" + aError.getMsg());
                LogUtils.dTag(TAG, "error:" + aError.getMsg());
                renamePrePointState.postValue(null);
            } else {
                renamePrePointState.postValue(bean);
            }
        });
    }

    /**
     * 删除预置点
     * 当前仅支持单个删除,循环调用一次发送一个预置点直至设置的点删除完毕
     *
     * @param deviceId
     * @param bean
     * @param currentIndex 当前删除的index
     * @param count
     */
    public void deletePrePoint(String deviceId, PanelDevice device, PrePointBean bean, int currentIndex, int count) {
        // Deletes one preset per call; the caller is expected to call this once per preset,
        // passing its position and the total.
        LogUtils.dTag(TAG, "预置点删除:" + bean.getPrePointValue());
        CwInvokeServiceParams param = new CwInvokeServiceParams();
        param.setIdentifier("PTZActionControl");
        param.setIotId(deviceId);
        param.addArg("ActionType", PTZ_ACTION_PRESET_DEL);
        param.addArg("Step", bean.getPrePointValue());
        device.invokeService(param.toJsonString(), (b, o) -> {
            LogUtils.dTag(TAG, "success:" + b + ",data:" + o);
            if (!b) {
                AError aError = (AError) o;
                ToastUtil.showShort("物模型控制失败：" + aError.getMsg());
                LogUtils.dTag(TAG, "error:" + aError.getMsg());
                deletePrePointState.postValue(null);
            } else {
                // Only the last index posts the bean: with count 3, the calls with indices 0 and 1
                // stay silent on success and index 2 posts, while a failure at any index posts
                // null.
                if (currentIndex == count - 1) {
                    //最后一个时返回回调数据
                    deletePrePointState.postValue(bean);
                }
            }
        });
    }

    /**
     * 设置看守位
     *
     * @param deviceId
     * @param bean
     */
    public void setHomePoint(String deviceId, PanelDevice device, PrePointBean bean, String strTime) {
        LogUtils.dTag(TAG, "预置看守位:");
        CwInvokeServiceParams param = new CwInvokeServiceParams();
        param.setIdentifier("PTZActionControl");
        param.setIotId(deviceId);
        param.addArg("ActionType", 133);
        // Integer.parseInt throws NumberFormatException for a non-numeric strTime, which happens
        // before anything is sent; the key here is lowercase duration, unlike the other argument
        // names.
        param.addArg("duration", Integer.parseInt(strTime));
        param.addArg("Step", bean.getPrePointValue());
        // Success posts the bean to setHomePrePointState and failure posts null after the error
        // toast.
        device.invokeService(param.toJsonString(), (b, o) -> {
            LogUtils.dTag(TAG, "success:" + b + ",data:" + o);
            if (!b) {
                AError aError = (AError) o;
                ToastUtil.showShort("物模型控制失败：" + aError.getMsg());
                LogUtils.dTag(TAG, "error:" + aError.getMsg());
                setHomePrePointState.postValue(null);
            } else {
                setHomePrePointState.postValue(bean);
            }
        });
    }

    /**
     * 删除看守位
     *
     * @param deviceId
     */
    public void deleteHomePoint(String deviceId, PanelDevice device) {
        LogUtils.dTag(TAG, "删除看守位:");
        CwInvokeServiceParams param = new CwInvokeServiceParams();
        param.setIdentifier("PTZActionControl");
        param.setIotId(deviceId);
        // Clearing sends ActionType 134 with Step 0 and needs no preset number; the outcome goes
        // to deleteHomePrePointState as true or false.
        param.addArg("ActionType", 134);
        param.addArg("Step", 0);
        device.invokeService(param.toJsonString(), (b, o) -> {
            LogUtils.dTag(TAG, "success:" + b + ",data:" + o);
            if (!b) {
                AError aError = (AError) o;
                ToastUtil.showShort("物模型控制失败：" + aError.getMsg());
                LogUtils.dTag(TAG, "error:" + aError.getMsg());
                deleteHomePrePointState.postValue(false);
            } else {
                deleteHomePrePointState.postValue(true);
            }
        });
    }

    /**
     * 扫描加速
     *
     * @param deviceId
     * @param bean
     */
    public void sweepUp(String deviceId, PanelDevice device, PrePointBean bean) {
        // Sends ActionType 131 with Step 0; only failures reach the user as a toast, and success
        // is just logged.
        LogUtils.dTag(TAG, "扫描加速:");
        CwInvokeServiceParams param = new CwInvokeServiceParams();
        param.setIdentifier("PTZActionControl");
        param.setIotId(deviceId);
        param.addArg("ActionType", 131);
        param.addArg("Step", 0);
        device.invokeService(param.toJsonString(), (b, o) -> {
            LogUtils.dTag(TAG, "success:" + b + ",data:" + o);
            if (!b) {
                AError aError = (AError) o;
                ToastUtil.showShort("物模型控制失败：" + aError.getMsg());
                LogUtils.dTag(TAG, "error:" + aError.getMsg());
            }
        });
    }

    /**
     * 扫描减速
     *
     * @param deviceId
     * @param bean
     */
    public void sweepDown(String deviceId, PanelDevice device, PrePointBean bean) {
        LogUtils.dTag(TAG, "扫描减速:");
        CwInvokeServiceParams param = new CwInvokeServiceParams();
        param.setIdentifier("PTZActionControl");
        param.setIotId(deviceId);
        // Same shape as sweepUp with ActionType 132: only failures are toasted.
        param.addArg("ActionType", 132);
        param.addArg("Step", 0);
        device.invokeService(param.toJsonString(), (b, o) -> {
            LogUtils.dTag(TAG, "success:" + b + ",data:" + o);
            if (!b) {
                AError aError = (AError) o;
                ToastUtil.showShort("物模型控制失败：" + aError.getMsg());
                LogUtils.dTag(TAG, "error:" + aError.getMsg());
            }
        });
    }

    /**
     * 线扫开关
     *
     * @param deviceId
     * @param open     true开启 false 关闭
     */
    public void openSweep(String deviceId, PanelDevice device, boolean open, IPanelCallback iPanelCallback) {
        LogUtils.dTag(TAG, "线扫开关:" + open);
        CwInvokeServiceParams param = new CwInvokeServiceParams();
        param.setIdentifier("PTZActionControl");
        param.setIotId(deviceId);
        // 112 turns the line scan on and 113 turns it off; the caller's callback receives the raw
        // result directly.
        param.addArg("ActionType", open ? 112 : 113);
        param.addArg("Step", 0);
        device.invokeService(param.toJsonString(), iPanelCallback);
    }

    /**
     * 自定义布防-设置线扫左/右边界
     *
     * @param deviceId
     * @param isRight  true：右边界/false：左边界
     * @param bean
     */
    public void setSweepOutLine(String deviceId, PanelDevice device, boolean isRight, PrePointBean bean) {
        LogUtils.dTag(TAG, isRight ? "设置线扫右边界" : "设置线扫左边界");
        CwInvokeServiceParams param = new CwInvokeServiceParams();
        param.setIdentifier("PTZActionControl");
        param.setIotId(deviceId);
        // The boundary side is chosen by code alone, 127 for right and 126 for left, with Step 0;
        // the payload carries no position values.
        param.addArg("ActionType", isRight ? 127 : 126);
        param.addArg("Step", 0);
        device.invokeService(param.toJsonString(), (b, o) -> {
            LogUtils.dTag(TAG, "success:" + b + ",data:" + o);
            if (!b) {
                AError aError = (AError) o;
                ToastUtil.showShort("物模型控制失败：" + aError.getMsg());
                LogUtils.dTag(TAG, "error:" + aError.getMsg());
            }
        });
    }

    /**
     * 自动巡航开关
     *
     * @param deviceId
     * @param open
     */
    public void setAutoSweep(String deviceId, PanelDevice device, boolean open, PrePointBean bean, IPanelCallback iPanelCallback) {
        LogUtils.dTag(TAG, "自动巡航开关:" + open);
        CwInvokeServiceParams param = new CwInvokeServiceParams();
        param.setIdentifier("PTZActionControl");
        param.setIotId(deviceId);
        // 116 turns cruise on and 117 turns it off; the result is handed straight to the caller's
        // callback.
        param.addArg("ActionType", open ? 116 : 117);
        param.addArg("Step", 0);
        device.invokeService(param.toJsonString(), iPanelCallback);
    }

    /**
     * 云台复位
     *
     * @param deviceId
     * @param bean
     */
    public void resetPtz(String deviceId, PanelDevice device, PrePointBean bean) {
        LogUtils.dTag(TAG, "云台复位:");
        CwInvokeServiceParams param = new CwInvokeServiceParams();
        param.setIdentifier("PTZActionControl");
        param.setIotId(deviceId);
        // Reset sends ActionType 130 with the fixed Name PtzRestore and Step 0; the outcome goes
        // to resetPtzState as true or false.
        param.addArg("ActionType", 130);
        param.addArg("Name", "PtzRestore");
        param.addArg("Step", 0);
        device.invokeService(param.toJsonString(), (b, o) -> {
            LogUtils.dTag(TAG, "success:" + b + ",data:" + o);
            if (!b) {
                AError aError = (AError) o;
                ToastUtil.showShort("物模型控制失败：" + aError.getMsg());
                LogUtils.dTag(TAG, "error:" + aError.getMsg());
                resetPtzState.postValue(false);
            } else {
                resetPtzState.postValue(true);
            }
        });
    }

    /**
     * 设置云台转速
     */
    public void setCloudSpeed(PanelDevice device, String deviceId, int value,IPanelCallback iPanelCallback){
        SetPropertyParams setPropertyParams = new SetPropertyParams();
        setPropertyParams.addItem("PtzStepInterval", value);
        setPropertyParams.setIotId(deviceId);
        device.setProperties(setPropertyParams.toJsonString(), iPanelCallback);
    }

    /**
     * VIF预置点操作
     * 保存：actionType:101，name：A点，step：1
     * 删除：actionType:107，name：空，step：1
     * 调用：actionType:102，name：空，step：1
     */
    public void onVifPrePoint(String deviceId, PanelDevice device, int actionType, int preset, IPanelCallback iPanelCallback) {
        // The caller's actionType and preset number are passed straight through, so the
        // 101/107/102 examples above line up with PTZ_ACTION_PRESET_SET, DEL and CALL; only
        // ActionType and Step are sent, with no Name argument even when saving.
        LogUtils.d(TAG, "onVifPrePoint actionType:" + actionType + ",step:" + preset);
        CwInvokeServiceParams params = new CwInvokeServiceParams();
        params.setIdentifier("PTZActionControl");
        params.setIotId(deviceId);
        params.addArg("ActionType", actionType);
        params.addArg("Step", preset);
        device.invokeService(params.toJsonString(), iPanelCallback);
    }

    /**
     * 查询设备4g卡号状态信息
     *
     * @param commonDevice   同一个用户下设备信息
     * @param callBack
     */
    public void getIccIdStatus(CommonDevice commonDevice, IGetIccIdStatusListener callBack) {
        // The access token comes from the login data cached under sp_key_loginData; if that entry
        // or its data is missing, the if below sends no request and callBack is never invoked.
        RespLoginData respLoginData = CacheUtils.getParcelable("sp_key_loginData", RespLoginData.class);
        // The HTTP interface is obtained on each call from RetrofitFactory.
        BaseUrl_X_HttpInterface baseUrl_x_httpInterface = RetrofitFactory.getHttpInterface("https://api.example", BaseUrl_X_HttpInterface.class);
        Map<String, String> headerParamsMap = new HashMap<>();
        if (respLoginData != null && respLoginData.getData() != null) {
            // The token goes out in the AnjToken header, and the body carries the device's ICCID
            // and device id.
            headerParamsMap.put("AnjToken", respLoginData.getData().getAccessToken());
            Map<String, Object> reqBodyParams = new HashMap<>();
            reqBodyParams.put("iccid", commonDevice.getIccId());
            reqBodyParams.put("deviceId", commonDevice.getDeviceId());
            baseUrl_x_httpInterface.getIccIdStatus(headerParamsMap, reqBodyParams)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CommonObserver<IccIdStatusResponse>() {

                        @Override
                        protected void onStart(Disposable d) {
                            // The subscription is added to the repository's disposables, so it can
                            // be disposed along with the view model's other requests.
                            getRepository().addDisposable(d);
                        }

                        @Override
                        protected void onSuccess(IccIdStatusResponse cloudStatusResponse) {
                            LogUtils.dTag(TAG, "------ 4g信息查询成功 ------- cloudStatusResponse:\n" + cloudStatusResponse + "\n");
                            //判断请求code是否失效
                            if (cloudStatusResponse != null && cloudStatusResponse.getCode() != null && cloudStatusResponse.getCode() == 100000004){
                                LoginTokenExpiredReceiver.sendLoginTokenExpiredReceiver();
                                return;
                            }
                            // The listener is invoked only when the response reports success and a
                            // listener was supplied; an unsuccessful response is dropped silently.
                            if (cloudStatusResponse.isSuccess() && callBack != null) {
                                callBack.getIccIdStatusCallBack(cloudStatusResponse);
                            }
                        }

                        @Override
                        protected void onFail(String bizErrorMsg) {
                            // A failed request is only logged; the caller gets no callback and no
                            // LiveData value.
                            LogUtils.dTag(TAG, "getIccIdStatus onFail:" + bizErrorMsg);
                        }

                        @Override
                        protected void onFinish() {

                        }
                    });
        }
    }

    /**
     * 设置弱光开关
     *
     * @param value    0:灯光 2:护眼 1:黑白
     */
    public void setWeakLightSwitch(String deviceId, PanelDevice device, int value, IPanelCallback iPanelCallback) {
        SetPropertyParams setPropertyParams = new SetPropertyParams();
        // The value is written unchanged to WeakLightSwitch, using the codes in the docs above,
        // without an isInit check.
        setPropertyParams.addItem("WeakLightSwitch", value);
        setPropertyParams.setIotId(deviceId);
        device.setProperties(setPropertyParams.toJsonString(), iPanelCallback);
    }

    /**
     * Receives the SIM status response on the main thread, and only for a successful response that
     * is not the expired-token case.
     */
    public interface IGetIccIdStatusListener {
        void getIccIdStatusCallBack(IccIdStatusResponse cloudStatusResponse);
    }

}
