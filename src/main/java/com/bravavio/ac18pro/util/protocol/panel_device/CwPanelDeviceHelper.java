/*
 * Sends pan-tilt-zoom commands and property writes to one camera, over one of two transports
 * chosen by the device's platform value. Platform 0 goes through an Aliyun link-SDK PanelDevice,
 * cached in GlobalVariable.sPanelDeviceMap by iotId, and each result comes back in that call's SDK
 * callback. Any other platform value sends JSON (or, for scareOff, XML) through LtProtocolUtil on
 * the device's global channel. Replies then arrive later on the JSON event bus, and the observer
 * set up in the constructor forwards those for this iotId to respListener. Most commands first
 * store their listener in respListener, so a late reply to an earlier request is reported to the
 * newest listener. Most PTZ operations funnel into the ptzControl overloads, which build a
 * PTZActionControl request from ActionType, Step and, in the longer forms, Name and duration.
 */
package com.bravavio.ac18pro.util.protocol.panel_device;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.bean.tsl.SetPropertyParams;
import com.bravavio.ac18pro.global_data.GlobalVariable;
import com.bravavio.ac18pro.module.home.fragment.monitor.bean.DeviceData;
import com.bravavio.ac18pro.module.home.fragment.monitor.bean.ReqGetProperty;
import com.bravavio.ac18pro.module.home.fragment.monitor.bean.RspSetProperty;
import com.bravavio.ac18pro.module.live.LivePanelUtil;
import com.bravavio.ac18pro.module.live.bean.PrePointBean;
import com.bravavio.ac18pro.util.langtao.bean.LtServiceReq;
import com.bravavio.ac18pro.util.protocol.LtProtocolUtil;
import com.bravavio.ac18pro.util.protocol.PrivateProtocolUtil;
import com.bravavio.ac18pro.util.live_event_bus.EventBusManager;
import com.bravavio.ac18pro.view.ptz.DirectionView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONPath;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.alink.linksdk.tools.AError;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.AppUtils;
import com.framework.common_lib.util.LogUtils;

import ipc.android.sdk.com.NetSDK_ScareOff;

/**
 * One helper serves one CommonDevice. The platform value read at construction decides whether
 * panelDevice or observer is set up, and every later call branches on the same value.
 */
public class CwPanelDeviceHelper {
    public static final String TAG = "CwPanelDeviceHelper";

    /**
     * Codes for the ActionType argument of PTZActionControl. They are sent as plain integers, both
     * as an SDK argument and inside the JSON text.
     */
    public static final int PTZ_ACTION_LEFT = 0;
    public static final int PTZ_ACTION_RIGHT = 1;
    public static final int PTZ_ACTION_UP = 2;
    public static final int PTZ_ACTION_DOWN = 3;

    /**
     * The codes mix decimal and hex literals: 0x04 is 4, 0x65 is 101, 0x66 is 102, 0x6b is 107 and
     * 0x80 is 128. None of them collides with the decimal codes declared in this class.
     */
    public static final int PTZ_ACTION_ZOOM_IN = 8;
    public static final int PTZ_ACTION_ZOOM_OUT = 9;
    public static final int PTZ_ACTION_IRIS_IN = 103;
    public static final int PTZ_ACTION_IRIS_OUT = 104;
    public static final int PTZ_ACTION_FOCUS_IN = 105;
    public static final int PTZ_ACTION_FOCUS_OUT = 106;
    public static final int PTZ_ACTION_3D = 0x04;
    public static final int PTZ_ACTION_PRESET_SET = 0x65;
    public static final int PTZ_ACTION_PRESET_CALL = 0x66;
    public static final int PTZ_ACTION_PRESET_DEL = 0x6b;
    public static final int PTZ_ACTION_CLEARALLPRESET = 0x80;

    /**
     * Codes 110 to 125 come in on/off pairs, even for on and odd for off. 126 and 127 are the same
     * values that setSweepOutLine sends as 0x7E and 0x7F.
     */
    public static final int PTZ_ACTION_STOP = 100;
    public static final int PTZ_ACTION_HUMANTRACEON = 110;
    public static final int PTZ_ACTION_HUMANTRACEOFF = 111;
    public static final int PTZ_ACTION_AUTOSCANON = 112;
    public static final int PTZ_ACTION_AUTOSCANOFF = 113;
    public static final int PTZ_ACTION_AREASCANON = 114;
    public static final int PTZ_ACTION_AREASCANOFF = 115;
    public static final int PTZ_ACTION_CURISEON = 116;
    public static final int PTZ_ACTION_CURISEOFF = 117;
    public static final int PTZ_ACTION_GUARDPRESETONEON = 118;
    public static final int PTZ_ACTION_GUARDPRESETONEOFF = 119;
    public static final int PTZ_ACTION_GUARDTRACEON = 120;
    public static final int PTZ_ACTION_GUARDTRACEOFF = 121;
    public static final int PTZ_ACTION_GUARDCURISEON = 122;
    public static final int PTZ_ACTION_GUARDCURISEOFF = 123;
    public static final int PTZ_ACTION_GUARDAREASCANON = 124;
    public static final int PTZ_ACTION_GUARDAREASCANOFF = 125;
    public static final int PTZ_ACTION_LEFTMARGIN = 126;
    public static final int PTZ_ACTION_RIGHTMARGIN = 127;
    public static final int PTZ_ACTION_STOP_GUARDS = 129;

    /**
     * Set only on platform 0. The same instance is taken from the global map by any helper built
     * for the same iotId, so its init state is shared between them.
     */
    private PanelDevice panelDevice;
    private final String iotId;
    private final Context context;
    private final CommonDevice device;
    /**
     * Set only on platforms other than 0, and detached by removeObserver.
     */
    private Observer<DeviceData> observer;
    /**
     * Listener of the most recent command that stored one. The event-bus observer reports every
     * reply matching this iotId to it, and sendBuyCloudCmd reuses whatever is stored here.
     */
    private EasyResponse respListener;

    /**
     * Only the application context is kept in the field. The activity itself is still used as the
     * lifecycle owner when the event-bus observer is registered.
     */
    public CwPanelDeviceHelper(AppCompatActivity context, CommonDevice device) {
        this.context = context.getApplicationContext();
        this.iotId = device.getIotId();
        this.device = device;
        // Platform 0 reuses the cached PanelDevice for this iotId, or creates, initialises and
        // caches a new one. The init callback ignores its result, so later calls test isInit again
        // before sending.
        if (device.getPlatform() == 0) {
            this.panelDevice = GlobalVariable.sPanelDeviceMap.get(device.getIotId());
            if (panelDevice == null) {
                this.panelDevice = new PanelDevice(device.getIotId());
                panelDevice.init(this.context, (b, o) -> {
                });
                GlobalVariable.sPanelDeviceMap.put(device.getIotId(), panelDevice);
            } else if (!panelDevice.isInit()) {
                panelDevice.init(this.context, (b, o) -> {
                });
            }
        } else {
            // On other platforms replies come as DeviceData on the shared JSON event bus, and only
            // those whose device iotId equals this helper's reach the listener.
            this.observer = deviceData -> {
                Log.d(TAG, "CwPanelDeviceHelper: <===" + (deviceData.getDevice() != null ? deviceData.getDevice().getNickName() : null) + ",<---" + deviceData.getStatus());
                if (deviceData.getDevice() != null && deviceData.getDevice().getIotId().equals(device.getIotId())) {
                    if (respListener != null) {
                        boolean isComm = false;
                        String status = deviceData.getStatus();
                        // An empty status is only logged and the listener is not called. A
                        // non-empty status must parse as a JSON object.
                        if (!TextUtils.isEmpty(status)) {
                            JSONObject data = JSON.parseObject(status);
                            // A status with a services or SetProperty key counts as success only
                            // if its top-level result is 0. For example, SetProperty with result 0
                            // gives true, while result 1 or a missing result gives false. Any
                            // other non-empty status counts as success.
                            if ((data.containsKey("services")) || data.containsKey("SetProperty")) {
                                Integer result = (Integer) JSONPath.eval(status, "$.result");
                                Log.d(TAG, "CwPanelDeviceHelper: <===" + "result=" + result);
                                isComm = result != null && result == 0;
                            } else {
                                isComm = true;
                            }
                            // The raw status string is passed on, so the listener parses the reply
                            // body itself.
                            respListener.onResp(this.device, isComm, deviceData.getStatus());
                        } else {
                            Log.e(TAG, "CwPanelDeviceHelper: device.getStatus is null");
                        }
                    }
                }
            };
            // Clearing every observer this activity owns before adding this one means a second
            // helper built with the same activity takes over the event bus from the first.
            EventBusManager.getJsonLiveData().removeObservers(context);
            EventBusManager.getJsonLiveData().observe(context, observer);
        }
    }

    /**
     * Sends the action with a fixed step of 1.
     */
    public void ptzControl(int type, EasyResponse response) {
        this.respListener = response;
        this.ptzControl(type, 1, response);
    }

    /**
     * CwInvokeServiceParams here is not imported, so it is the class from this package. Several
     * other methods use the class of the same name from bean.tsl.
     */
    public void  ptzControl(int type, int value, EasyResponse response) {
        this.respListener = response;
        if (device.getPlatform() == 0) {
            CwInvokeServiceParams params = new CwInvokeServiceParams();
            params.setIdentifier("PTZActionControl");
            params.setIotId(iotId);
            params.addArg("ActionType", type);
            params.addArg("Step", value);
            Log.d(TAG, "ptzControl: " + type + ",step:" + value + ",params:" + params.toJsonString());
            // If the shared PanelDevice is not initialised, it is initialised first and the
            // service is invoked only if init succeeds. An init failure is reported as false,
            // together with the init error object.
            if (this.panelDevice.isInit()) {
                this.panelDevice.invokeService(params.toJsonString(), (b, o) -> {
                    if (response != null)
                        response.onResp(device, b, o);
                });
            } else {
                this.panelDevice.init(this.context, (b, o) -> {
                    if (b) {
                        this.panelDevice.invokeService(params.toJsonString(), (b1, o1) -> {
                            if (response != null)
                                response.onResp(device, b1, o1);
                        });
                    } else if (response != null) {
                        response.onResp(device, false, o);
                    }
                });
            }
        } else {
            // The request is built as text. For example, type 2 and value 5 give
            // {"PTZActionControl":{"ActionType":2,"Name":"","Step":5,"duration":0}}, which is
            // parsed into the services map and sent with the device's channel number. The reply
            // reaches the listener through the observer, not through this method.
            String ptzStr = "{\"ActionType\":" + type + ",\"Name\":\"\",\"Step\":" + value + ",\"duration\":0}";
            String services = "{\"PTZActionControl\":" + ptzStr + "}";
            LtServiceReq ltServiceReq = new LtServiceReq();
            ltServiceReq.setChannel(device.getChannelNumber());
            ltServiceReq.setServices(JSON.parseObject(services));
            String req = JSON.toJSONString(ltServiceReq);
            Log.d(TAG, "ptzControl: " + "==>" + req);
            LtProtocolUtil.getInstance().sendGlobalChanelData(device.getDeviceModelDTO(), req, 1);
        }
    }

    /**
     * Platform 0 reads all properties through the SDK, initialising the PanelDevice first when
     * needed. Other platforms send a GetProperty request with an empty value, and the answer comes
     * back through the observer.
     */
    public void getProperties(EasyResponse response) {
        this.respListener = response;
        Log.d(TAG, "request getProperties");
        if (this.device.getPlatform() == 0) {
            if (this.panelDevice.isInit()) {
                this.panelDevice.getProperties((b, o) -> {
                    if (response != null)
                        response.onResp(device, b, o);
                });
            } else {
                this.panelDevice.init(this.context, (b, o) -> {
                    if (b) {
                        this.panelDevice.getProperties((b1, o1) -> {
                            if (response != null)
                                response.onResp(device, b1, o1);
                        });
                    } else {
                        response.onResp(device, false, o);
                    }
                });
            }
        } else {
            ReqGetProperty reqGetProperty = new ReqGetProperty();
            reqGetProperty.setGetProperty("");
            String req = JSON.toJSONString(reqGetProperty);
            LtProtocolUtil.getInstance().sendGlobalChanelData(device.getDeviceModelDTO(), req, 1);
        }
    }

    /**
     * Sends prePointValue as ActionType and maxNumber as Step. Unlike ptzControl, it calls
     * invokeService without first checking isInit.
     */
    public void onVifPrePoint(int prePointValue, int maxNumber, EasyResponse response) {
        this.respListener = response;
        LogUtils.d(TAG, "onVifPrePoint actionType:" + prePointValue + ",step:" + maxNumber);
        if (this.device.getPlatform() == 0) {
            com.bravavio.ac18pro.bean.tsl.CwInvokeServiceParams params = new com.bravavio.ac18pro.bean.tsl.CwInvokeServiceParams();
            params.setIdentifier("PTZActionControl");
            params.setIotId(iotId);
            params.addArg("ActionType", prePointValue);
            params.addArg("Step", maxNumber);
            this.panelDevice.invokeService(params.toJsonString(), (b, o) -> {
                if (response != null) {
                    response.onResp(device, b, o);
                }
            });
        } else {
            // The same text format as ptzControl: the name is empty and the duration is 0.
            String ptzStr = "{\"ActionType\":" + prePointValue + ",\"Name\":\"\",\"Step\":" + maxNumber + ",\"duration\":0}";
            String services = "{\"PTZActionControl\":" + ptzStr + "}";
            LtServiceReq ltServiceReq = new LtServiceReq();
            ltServiceReq.setChannel(device.getChannelNumber());
            ltServiceReq.setServices(JSONObject.parseObject(services));
            String req = JSONObject.toJSONString(ltServiceReq);
            Log.d(TAG, "ptzControl: " + "==>" + req);
            LtProtocolUtil.getInstance().sendGlobalChanelData(device.getDeviceModelDTO(), req, 1);
        }

    }

    /**
     * Goes through the five-argument ptzControl with action 130, step 0, duration 0 and name
     * PtzRestore, and reports the result with the helper's own device.
     */
    public void resetPtz(EasyResponse response) {
        LogUtils.dTag(TAG, "云台复位:");
        ptzControl(130, 0, 0, "PtzRestore", (device1, b, o) -> {
            if (response != null)
                response.onResp(device, b, o);
        });
    }

    /**
     * Sends ActionType 10000 with name PtzRestore and step 0 on both transports. This is a
     * different code from the 130 sent by the one-argument resetPtz.
     */
    public void resetPtz(PrePointBean prePointBean, EasyResponse response) {
        this.respListener = response;
        if (this.device.getPlatform() == 0) {
            LogUtils.dTag(TAG, "云台复位:");
            com.bravavio.ac18pro.bean.tsl.CwInvokeServiceParams params = new com.bravavio.ac18pro.bean.tsl.CwInvokeServiceParams();
            params.setIdentifier("PTZActionControl");
            params.setIotId(iotId);
            params.addArg("ActionType", 10000);
            params.addArg("Name", "PtzRestore");
            params.addArg("Step", 0);
            this.panelDevice.invokeService(params.toJsonString(), (b, o) -> {
                LogUtils.dTag(TAG, "success:" + b + ",data:" + o);
                if (response != null) {
                    response.onResp(device, b, o);
                }
            });
        } else {
            LtServiceReq ltServiceReq = new LtServiceReq();
            ltServiceReq.setChannel(device.getChannelNumber());
            ltServiceReq.setServices(JSON.parseObject("{\"PTZActionControl\":{\"ActionType\":10000,\"Name\":\"PtzRestore\",\"Step\":0,\"duration\":0}}"));
            String req = JSON.toJSONString(ltServiceReq);
            Log.d(TAG, "ptzControl: " + "==>" + req);
            LtProtocolUtil.getInstance().sendGlobalChanelData(device.getDeviceModelDTO(), req, 1);
        }
    }

    /**
     * The int is written unchanged as the WeakLightSwitch property. Platform 0 sends it without an
     * isInit check.
     */
    public void setWeakLightSwitch(int isAiTrack, EasyResponse response) {
        this.respListener = response;
        if (this.device.getPlatform() == 0) {
            SetPropertyParams params = new SetPropertyParams();
            params.addItem("WeakLightSwitch", isAiTrack);
            params.setIotId(iotId);
            this.panelDevice.setProperties(params.toJsonString(), (b, o) -> {
                if (response != null)
                    response.onResp(device, b, o);
            });
        } else {
            // On other platforms, property writes are sent as a SetProperty object on channel -1,
            // while service requests carry the device's channel number.
            RspSetProperty rspSetProperty = new RspSetProperty();
            rspSetProperty.setChannel(-1);

            RspSetProperty.SetPropertyDTO dto = new RspSetProperty.SetPropertyDTO();
            dto.setWeakLightSwitch(isAiTrack);
            rspSetProperty.setSetProperty(dto);
            String req = JSON.toJSONString(rspSetProperty);
            LtProtocolUtil.getInstance().sendGlobalChanelData(device.getDeviceModelDTO(), req, 1);

        }
    }

    /**
     * Routing, the request iotId and the global map lookup all use the device argument rather than
     * the helper's own device. The boolean is sent as 1 or 0. On platform 0, if that PanelDevice
     * is not initialised, nothing is sent and the listener is not called.
     */
    public void setHumanTrackSwitch(CommonDevice device, boolean isAiTrack, EasyResponse response) {
        this.respListener = response;
        LogUtils.dTag(TAG, "人形跟踪开关:" + isAiTrack);
        if (device.getPlatform() == 0) {
            SetPropertyParams params = new SetPropertyParams();
            params.addItem("TrackHumanSwitch", isAiTrack ? 1 : 0);
            params.setIotId(device.getIotId());
            PanelDevice deviceBean = GlobalVariable.sPanelDeviceMap.get(device.getIotId());
            if (deviceBean.isInit()) {
                deviceBean.setProperties(params.toJsonString(), (b, o) -> {
                    if (response != null)
                        response.onResp(device, b, o);
                });
            }
        } else {
            RspSetProperty rspSetProperty = new RspSetProperty();
            rspSetProperty.setChannel(-1);

            RspSetProperty.SetPropertyDTO dto = new RspSetProperty.SetPropertyDTO();
            dto.setTrackHumanSwitch(isAiTrack ? 1 : 0);
            rspSetProperty.setSetProperty(dto);
            String req = JSON.toJSONString(rspSetProperty);
            LtProtocolUtil.getInstance().sendGlobalChanelData(device.getDeviceModelDTO(), req, 1);
        }
    }

    /**
     * Routing and the map lookup use the device argument, but the property request is addressed
     * with the helper's own iotId.
     */
    public void setGunBallTrackMode(CommonDevice device, int trackGunBall, EasyResponse response) {
        Log.d(TAG, "枪球跟踪开关:trackGunBall=" + trackGunBall);
        this.respListener = response;
        if (device.getPlatform() == 0) {
            SetPropertyParams params = new SetPropertyParams();
            params.addItem("gunball_track_mode", trackGunBall);
            params.setIotId(iotId);
            PanelDevice deviceBean = GlobalVariable.sPanelDeviceMap.get(device.getIotId());
            if (deviceBean.isInit()) {
                deviceBean.setProperties(params.toJsonString(), (b, o) -> {
                    if (response != null)
                        response.onResp(device, b, o);
                });
            }
        } else {
            RspSetProperty rspSetProperty = new RspSetProperty();
            rspSetProperty.setChannel(-1);

            RspSetProperty.SetPropertyDTO dto = new RspSetProperty.SetPropertyDTO();
            dto.setGunballTrackMode(trackGunBall);
            rspSetProperty.setSetProperty(dto);
            String req = JSON.toJSONString(rspSetProperty);
            LtProtocolUtil.getInstance().sendGlobalChanelData(device.getDeviceModelDTO(), req, 1);
        }
    }

    // 设置镜头遮挡
    public void setLensCover(int lensCover, EasyResponse response) {
        // Platform 0 sends LensCover only when panelDevice is already initialised. Otherwise the
        // call sends nothing and the listener is never called.
        this.respListener = response;
        if (this.device.getPlatform() == 0) {
            SetPropertyParams params = new SetPropertyParams();
            params.addItem("LensCover", lensCover);
            params.setIotId(iotId);
            Log.d(TAG, "setLensCover:设置视频遮挡：" + params.toJsonString());
            if (this.panelDevice.isInit()) {
                this.panelDevice.setProperties(params.toJsonString(), new IPanelCallback() {
                    @Override
                    public void onComplete(boolean b, Object o) {
                        if (response != null)
                            response.onResp(device, b, o);
                    }
                });
            }
        } else {
            RspSetProperty rspSetProperty = new RspSetProperty();
            rspSetProperty.setChannel(-1);

            RspSetProperty.SetPropertyDTO dto = new RspSetProperty.SetPropertyDTO();
            dto.setLensCover(lensCover);
            rspSetProperty.setSetProperty(dto);
            String req = JSON.toJSONString(rspSetProperty);
            LtProtocolUtil.getInstance().sendGlobalChanelData(device.getDeviceModelDTO(), req, 1);
        }


    }

    /**
     * progress is written as PtzStepInterval. On platform 0 the PanelDevice is taken from the
     * global map for the device argument and used without an isInit check.
     */
    public void setCloudSpeed(CommonDevice device, int progress, EasyResponse response) {
        this.respListener = response;
        if (device.getPlatform() == 0) {
            SetPropertyParams params = new SetPropertyParams();
            params.addItem("PtzStepInterval", progress);
            params.setIotId(device.getIotId());
            PanelDevice deviceBean = GlobalVariable.sPanelDeviceMap.get(device.getIotId());
            deviceBean.setProperties(params.toJsonString(), (b, o) -> {
                if (response != null)
                    response.onResp(device, b, o);
            });
        } else {
            RspSetProperty rspSetProperty = new RspSetProperty();
            rspSetProperty.setChannel(-1);

            RspSetProperty.SetPropertyDTO dto = new RspSetProperty.SetPropertyDTO();
            dto.setPtzStepInterval(progress);
            rspSetProperty.setSetProperty(dto);
            String req = JSON.toJSONString(rspSetProperty);
            LtProtocolUtil.getInstance().sendGlobalChanelData(device.getDeviceModelDTO(), req, 1);
        }
    }

    /**
     * Only platform 0 sends anything; other platforms return without a request. No listener is
     * taken, so the result is only logged.
     */
    public void sendDirection(CommonDevice device, int direction1, int direction2) {
        if (device.getPlatform() == 0) {
            final String iotId = device.getIotId();
            final PanelDevice panelDevice = GlobalVariable.sPanelDeviceMap.get(device.getIotId());

            int action;
            int actionValue;
            // The two direction values are mapped to one action. Both None stops with step 0, and
            // a single axis moves with step 5: for example, None with Up gives PTZ_ACTION_UP and
            // step 5. Any other pair, such as Left with Up, falls through to PTZ_ACTION_STOP with
            // step 5.
            if ((direction1 == DirectionView.PtzAction.Direction.None) &&
                    (direction2 == DirectionView.PtzAction.Direction.None)) {

                // Stop Cloud Pan/Tilt
                action = PTZ_ACTION_STOP;
                actionValue = 0;
            } else if ((direction1 == DirectionView.PtzAction.Direction.None) &&
                    (direction2 == DirectionView.PtzAction.Direction.Up)) {

                // +Tilting
                action = PTZ_ACTION_UP;
                actionValue = 5;
            } else if ((direction1 == DirectionView.PtzAction.Direction.None) &&
                    (direction2 == DirectionView.PtzAction.Direction.Down)) {

                // -Tilting
                action = PTZ_ACTION_DOWN;
                actionValue = 5;
            } else if ((direction1 == DirectionView.PtzAction.Direction.Left) &&
                    (direction2 == DirectionView.PtzAction.Direction.None)) {

                // -Panning
                action = PTZ_ACTION_LEFT;
                actionValue = 5;
            } else if ((direction1 == DirectionView.PtzAction.Direction.Right) &&
                    (direction2 == DirectionView.PtzAction.Direction.None)) {

                // +Panning
                action = PTZ_ACTION_RIGHT;
                actionValue = 5;
            } else {
                action = PTZ_ACTION_STOP;
                actionValue = 5;
            }
            Log.e(TAG, "send direction cmd:" + action);
            com.bravavio.ac18pro.bean.tsl.CwInvokeServiceParams params = new com.bravavio.ac18pro.bean.tsl.CwInvokeServiceParams();
            params.setIdentifier("PTZActionControl");
            params.setIotId(iotId);
            params.addArg("ActionType", action);
            params.addArg("Step", actionValue);

            // The request goes through a new LivePanelUtil that wraps the cached PanelDevice, not
            // through the panelDevice field.
            final LivePanelUtil utils = new LivePanelUtil(AppUtils.getApp(), panelDevice.getIotId(), panelDevice);
            utils.invokeService(params.toJsonString(), (b, o) -> {
                Log.d(TAG, "sendDirection: invokeService state=" + b);
                if (!b) {
                    // On failure the result object is cast to AError so that its code and message
                    // can be logged.
                    AError error = ((AError) o);
                    LogUtils.dTag(TAG, "error:" + b + ",data:" + error.getCode() + "," + error.getMsg());
                } else {
                    LogUtils.dTag(TAG, "success:" + b + ",data:" + o);
                }
            });
        }

    }

    /**
     * Sends PTZ_ACTION_STOP with step 0 and takes no listener. On platform 0 a failure is shown to
     * the user as a short toast.
     */
    public void stopPtz() {

        LogUtils.dTag(TAG, "send" + " stopPtz cmd");
        if (this.device.getPlatform() == 0) {
            com.bravavio.ac18pro.bean.tsl.CwInvokeServiceParams params = new com.bravavio.ac18pro.bean.tsl.CwInvokeServiceParams();
            params.setIdentifier("PTZActionControl");
            params.setIotId(iotId);
            params.addArg("ActionType", PTZ_ACTION_STOP);
            params.addArg("Step", 0);

            final LivePanelUtil utils = new LivePanelUtil(AppUtils.getApp(), panelDevice.getIotId(), panelDevice);
            utils.invokeService(params.toJsonString(), (b, o) -> {
                LogUtils.dTag(TAG, "success:" + b + ",data:" + o);
                if (!b) {
                    ToastUtil.showShort("物模型控制失败：" + o.toString());
                }
            });
        } else {
            LtServiceReq ltServiceReq = new LtServiceReq();
            ltServiceReq.setChannel(device.getChannelNumber());
            // ActionType 100 in this fixed JSON is the value of PTZ_ACTION_STOP.
            ltServiceReq.setServices(JSON.parseObject("{\"PTZActionControl\":{\"ActionType\":100,\"Name\":\"\",\"Step\":0,\"duration\":0}}"));
            String req = JSON.toJSONString(ltServiceReq);
            Log.d(TAG, "ptzControl: " + "==>" + req);
            LtProtocolUtil.getInstance().sendGlobalChanelData(device.getDeviceModelDTO(), req, 1);
        }
    }

    /**
     * Sends ActionType 0x87, which is 135, matching the text request. The preset number goes as
     * Step and the new name as Name.
     */
    public void reNamePrePointName(PrePointBean prePointBean, EasyResponse response) {
        this.respListener = response;
        LogUtils.dTag(TAG, "预置点重命名:" + "cmd->" + prePointBean.getName());
        if (this.device.getPlatform() == 0) {
            com.bravavio.ac18pro.bean.tsl.CwInvokeServiceParams params = new com.bravavio.ac18pro.bean.tsl.CwInvokeServiceParams();
            params.setIdentifier("PTZActionControl");
            params.setIotId(iotId);
            params.addArg("ActionType", 0x87);
            params.addArg("Step", prePointBean.getPrePointValue());
            params.addArg("Name", prePointBean.getName());
            this.panelDevice.invokeService(params.toJsonString(), (b, o) -> {
                LogUtils.dTag(TAG, "success:" + b + ",data:" + o);
                if (response != null) {
                    response.onResp(device, b, o);
                }
            });
        } else {
            // the name is user input, so it is written as an escaped JSON string
            String ptzStr = "{\"ActionType\":135,\"Name\":" + JSON.toJSONString(prePointBean.getName()) + ",\"Step\":" + prePointBean.getPrePointValue() + ",\"duration\":0}";
            String services = "{\"PTZActionControl\":" + ptzStr + "}";
            LtServiceReq ltServiceReq = new LtServiceReq();
            ltServiceReq.setChannel(device.getChannelNumber());
            ltServiceReq.setServices(JSON.parseObject(services));
            String req = JSON.toJSONString(ltServiceReq);
            Log.d(TAG, "ptzControl: " + "==>" + req);
            LtProtocolUtil.getInstance().sendGlobalChanelData(device.getDeviceModelDTO(), req, 1);
        }
    }

    /**
     * 0x86 is 134, matching the fixed JSON used for other platforms. That JSON carries only
     * ActionType and Step, with no Name or duration.
     */
    public void deleteHomePoint(EasyResponse response) {
        this.respListener = response;
        LogUtils.dTag(TAG, "删除看守位:");
        if (this.device.getPlatform() == 0) {
            com.bravavio.ac18pro.bean.tsl.CwInvokeServiceParams params = new com.bravavio.ac18pro.bean.tsl.CwInvokeServiceParams();
            params.setIdentifier("PTZActionControl");
            params.setIotId(iotId);
            params.addArg("ActionType", 0x86);
            params.addArg("Step", 0);
            this.panelDevice.invokeService(params.toJsonString(), (b, o) -> {
                LogUtils.dTag(TAG, "success:" + b + ",data:" + o);
                if (response != null) {
                    response.onResp(device, b, o);
                }
            });
        } else {
            LtServiceReq ltServiceReq = new LtServiceReq();
            ltServiceReq.setChannel(device.getChannelNumber());
            ltServiceReq.setServices(JSONObject.parseObject("{\"PTZActionControl\":{\"ActionType\":134,\"Step\":0}}"));
            String req = JSONObject.toJSONString(ltServiceReq);
            Log.d(TAG, "ptzControl: " + "==>" + req);
            LtProtocolUtil.getInstance().sendGlobalChanelData(device.getDeviceModelDTO(), req, 1);
        }
    }

    /**
     * Writes MonitoringMode. On platform 0 nothing is sent unless panelDevice is already
     * initialised.
     */
    public void setMonitoringMode(int value, EasyResponse response) {
        this.respListener = response;
        LogUtils.dTag(TAG, "设置IPC的布撤防:");
        if (this.device.getPlatform() == 0) {
            LogUtils.dTag(TAG, "布防与撤防:" + value);
            SetPropertyParams params = new SetPropertyParams();
            params.addItem("MonitoringMode", value);
            params.setIotId(iotId);
            if (this.panelDevice.isInit()) {
                this.panelDevice.setProperties(params.toJsonString(), (b, o) -> {
                    if (response != null) {
                        response.onResp(device, b, o);
                    }
                });
            }
        } else {
            RspSetProperty rspSetProperty = new RspSetProperty();
            rspSetProperty.setChannel(-1);

            RspSetProperty.SetPropertyDTO dto = new RspSetProperty.SetPropertyDTO();
            dto.setMonitoringMode(value);
            rspSetProperty.setSetProperty(dto);
            String req = JSON.toJSONString(rspSetProperty);
            Log.d(TAG, "setMonitoringMode: " + "=========" + 1 + "=====" + req);
            LtProtocolUtil.getInstance().sendGlobalChanelData(device.getDeviceModelDTO(), req, 1);
        }
    }

    /**
     * Detaches the event-bus observer so that replies stop reaching respListener. On platform 0 no
     * observer exists and the call does nothing.
     */
    public void removeObserver() {
        if (this.observer != null)
            EventBusManager.getJsonLiveData().removeObserver(observer);
    }


    /**
     * Uses the three-argument ptzControl, so on platform 0 neither Name nor duration is sent.
     */
    public void deletePrePoint(CommonDevice device, PrePointBean prePointBean, EasyResponse response) {
        LogUtils.dTag(TAG, "预置点删除:" + prePointBean.getPrePointValue());
        // The preset number travels as the step. The callback
        // reports the device passed in, not the helper's own device.
        ptzControl(PTZ_ACTION_PRESET_DEL, prePointBean.getPrePointValue(), (device1, b, o) -> {
            if (response != null)
                response.onResp(device, b, o);
        });
    }

    /**
     * Routing follows the helper's own device; the device argument only decides which device the
     * callback reports. Sends AUTOSCANON or AUTOSCANOFF with step 0.
     */
    public void openSweep(CommonDevice device, boolean isOpen, EasyResponse response) {
        LogUtils.dTag(TAG, "线扫开关:" + isOpen);
        ptzControl(isOpen ? PTZ_ACTION_AUTOSCANON : PTZ_ACTION_AUTOSCANOFF, 0, (device1, b, o) -> {
            if (response != null)
                response.onResp(device, b, o);
        });
    }

    /**
     * Sends CURISEON or CURISEOFF with step 0. As in openSweep, the device argument is used only
     * in the callback.
     */
    public void setAutoSweep(CommonDevice device, boolean isChecked, EasyResponse response) {
        LogUtils.dTag(TAG, "自动巡航开关:" + isChecked);
        ptzControl(isChecked ? PTZ_ACTION_CURISEON : PTZ_ACTION_CURISEOFF, 0, (device1, b, o) -> {
            if (response != null)
                response.onResp(device, b, o);
        });
    }

    /**
     * Uses the five-argument form so that the preset's name is sent with it: PRESET_SET (101), the
     * preset number as step, and duration 0.
     */
    public void setPrePoint(CommonDevice device, PrePointBean prePointValue, EasyResponse response) {
        LogUtils.dTag(TAG, "新增预置点：" + "cmd->" + prePointValue.getPrePointValue());
        ptzControl(PTZ_ACTION_PRESET_SET, prePointValue.getPrePointValue(), 0, prePointValue.getName(), (device1, b, o) -> {
            if (response != null)
                response.onResp(device, b, o);
        });
    }

    /**
     * Fixes the service identifier to PTZActionControl.
     */
    public void ptzControl(int cmd, int step, int duration, String name, EasyResponse response) {
        ptzControl("PTZActionControl", cmd, step, duration, name, response);
    }

    /**
     * The action identifier is used only on platform 0; the text request for other platforms
     * always uses the PTZActionControl key. Platform 0 sends all four arguments: ActionType, Step,
     * Name and duration.
     */
    public void ptzControl(String action, int cmd, int step, int duration, String name, EasyResponse response) {
        this.respListener = response;
        if (this.device.getPlatform() == 0) {
            CwInvokeServiceParams params = new CwInvokeServiceParams();
            params.setIdentifier(action);
            params.setIotId(iotId);
            params.addArg("ActionType", cmd);
            params.addArg("Step", step);
            params.addArg("Name", name);
            params.addArg("duration", duration);
            Log.d(TAG, "ptzControl: " + cmd + ",step:" + step + ",params:" + params.toJsonString());
            if (this.panelDevice.isInit()) {
                this.panelDevice.invokeService(params.toJsonString(), (b, o) -> {
                    if (response != null)
                        response.onResp(device, b, o);
                });
            } else {
                // The service is invoked only after a successful init, and an init failure is
                // reported as false with the init error object.
                this.panelDevice.init(this.context, (b, o) -> {
                    if (b) {
                        this.panelDevice.invokeService(params.toJsonString(), (b1, o1) -> {
                            response.onResp(device, b1, o1);
                        });
                    } else {
                        response.onResp(device, false, o);
                    }
                });
            }
        } else {
            // the name may be user input, so it is written as an escaped JSON string
            String ptzStr = "{\"ActionType\":" + cmd + ",\"Name\":" + JSON.toJSONString(name) + ",\"Step\":" + step + ",\"duration\":" + duration + "}";
            String services = "{\"PTZActionControl\":" + ptzStr + "}";
            LtServiceReq ltServiceReq = new LtServiceReq();
            ltServiceReq.setChannel(device.getChannelNumber());
            ltServiceReq.setServices(JSON.parseObject(services));
            String req = JSON.toJSONString(ltServiceReq);
            Log.d(TAG, "ptzControl: " + "==>" + req);
            LtProtocolUtil.getInstance().sendGlobalChanelData(device.getDeviceModelDTO(), req, 1);
        }
    }

    /**
     * Builds a scare-off XML message and wraps it through PrivateProtocolUtil with the channel
     * number, SYSTEM_CONTROL_MESSAGE and 1112. Both transports then send that same wrapped string.
     */
    public void scareOff(CommonDevice device, EasyResponse response) {
        this.respListener = response;
        NetSDK_ScareOff scareOffInfo = new NetSDK_ScareOff(1, 1, 1);
        String sendStr = scareOffInfo.toXmlString();
        LogUtils.dTag(TAG, "reqXml:" + sendStr);
        String enXmlString = PrivateProtocolUtil.generateAJNormalConfigString(device.getChannelNumber(), "SYSTEM_CONTROL_MESSAGE", 1112, sendStr);
        LogUtils.dTag(TAG, "messages:" + enXmlString);
        if (device.getPlatform() == 0) {
            try {
                PanelDevice deviceBean = GlobalVariable.sPanelDeviceMap.get(device.getIotId());
                // Platform 0 sends the string's bytes with the PanelDevice cached for the device
                // argument. Any exception is caught and printed, and the listener is then not
                // called.
                PrivateProtocolUtil.p2PSendXml(deviceBean, enXmlString.getBytes(), 1112, (b, o) -> {
                    if (response != null)
                        response.onResp(device, b, o);
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Other platforms send the wrapped XML text itself, passing 0 where the JSON requests
            // pass 1.
            LtProtocolUtil.getInstance().sendGlobalChanelData(device.getDeviceModelDTO(), enXmlString, 0);
        }
    }

    /**
     * Sends an empty name.
     */
    public void ptzControl(int cmd, int step, int duration, EasyResponse response) {
        ptzControl(cmd, step, duration, "", response);
    }

    /**
     * 0x85 is 133. time is parsed as the duration, so "30" gives duration 30. A null or
     * non-numeric value throws NumberFormatException before anything is sent.
     */
    public void setHomePoint(PrePointBean homeValue, String time, EasyResponse response) {
        LogUtils.dTag(TAG, "预置看守位:");
        ptzControl(0x85, homeValue.getPrePointValue(), Integer.parseInt(time), (device1, b, o) -> {
            if (response != null)
                response.onResp(device, b, o);
        });
    }

    /**
     * 0x84 is 132, sent with step 0 through the three-argument ptzControl.
     */
    public void sweepDown(CommonDevice device, EasyResponse response) {
        LogUtils.dTag(TAG, "扫描减速:");
        ptzControl(0x84, 0, (device1, b, o) -> {
            if (response != null)
                response.onResp(device, b, o);
        });
    }

    /**
     * 0x83 is 131, sent with step 0. The device argument is used only in the callback.
     */
    public void sweepUp(CommonDevice device, EasyResponse response) {
        LogUtils.dTag(TAG, "扫描加速:");
        ptzControl(0x83, 0, (device1, b, o) -> {
            if (response != null)
                response.onResp(device, b, o);
        });
    }


    /**
     * 0x7F and 0x7E are 127 and 126, the values of PTZ_ACTION_RIGHTMARGIN and
     * PTZ_ACTION_LEFTMARGIN.
     */
    public void setSweepOutLine(CommonDevice device, boolean isRight, EasyResponse response) {
        LogUtils.dTag(TAG, isRight ? "设置线扫右边界" : "设置线扫左边界");
        ptzControl(isRight ? 0x7F : 0x7E, 0, (device1, b, o) -> {
            if (response != null)
                response.onResp(device, b, o);
        });
    }

    /**
     * Writes UploadLocation. On platform 0 nothing is sent unless panelDevice is already
     * initialised.
     */
    public void setUploadLocation(int value, EasyResponse response) {
        this.respListener = response;
        LogUtils.dTag(TAG, "上传位置信息:" + "uploadLocation->" + value);
        if (this.device.getPlatform() == 0) {
            LogUtils.dTag(TAG, "上传位置信息:" + value);
            SetPropertyParams params = new SetPropertyParams();
            params.addItem("UploadLocation", value);
            params.setIotId(iotId);
            if (this.panelDevice.isInit()) {
                this.panelDevice.setProperties(params.toJsonString(), (b, o) -> {
                    if (response != null) {
                        response.onResp(device, b, o);
                    }
                });
            }
        } else {
            RspSetProperty rspSetProperty = new RspSetProperty();
            rspSetProperty.setChannel(-1);

            RspSetProperty.SetPropertyDTO dto = new RspSetProperty.SetPropertyDTO();
            dto.setUploadLocation(value);
            rspSetProperty.setSetProperty(dto);
            String req = JSON.toJSONString(rspSetProperty);
            Log.d(TAG, "setUploadLocation: " + "=========" + 1 + "=====" + req);
            LtProtocolUtil.getInstance().sendGlobalChanelData(device.getDeviceModelDTO(), req, 1);
        }
    }

    /**
     * Takes no listener: the result goes to whatever respListener an earlier command left, and
     * nothing is reported if none was set. Sends the debugcmd service with an empty
     * cloudstorageupdate argument.
     */
    public void sendBuyCloudCmd() {
        if (this.device.getPlatform() == 0) {
            CwInvokeServiceParams params = new CwInvokeServiceParams();
            params.setIdentifier("debugcmd");
            params.setIotId(iotId);
            params.addArg("cloudstorageupdate", "");
            Log.d(TAG, "ptzControl: " + device.getNickName() + "," + "params:" + params.toJsonString());
            if (this.panelDevice.isInit()) {
                this.panelDevice.invokeService(params.toJsonString(), (b, o) -> {
                    if (respListener != null) {
                        respListener.onResp(device, b, o);
                    }
                });
            } else {
                this.panelDevice.init(this.context, (b, o) -> {
                    if (b) {
                        this.panelDevice.invokeService(params.toJsonString(), (b1, o1) -> {
                            if (respListener != null)
                                respListener.onResp(device, b1, o1);
                        });
                    } else if (respListener != null) {
                        respListener.onResp(device, false, o);
                    }
                });
            }
        } else {
            LtServiceReq ltServiceReq = new LtServiceReq();
            // Uses channel -1 here, unlike the PTZ service requests, which use the device's
            // channel number.
            ltServiceReq.setChannel(-1);
            ltServiceReq.setServices(JSON.parseObject("{\"debugcmd\":{\"cloudstorageupdate\":\"\"}}"));
            String req = JSON.toJSONString(ltServiceReq);
            Log.d(TAG, "ptzControl: " + device.getNickName() + " ==>" + req);
            LtProtocolUtil.getInstance().sendGlobalChanelData(device.getDeviceModelDTO(), req, 1);
        }
    }
}
