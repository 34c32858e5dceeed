package com.bravavio.ac18pro.module.live_player_lt;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.databinding.ActivityLtAliLiveBinding;
import com.bravavio.ac18pro.global_data.AbilityConfig;
import com.bravavio.ac18pro.module.live.adapter.PrePointSetAdapter;
import com.bravavio.ac18pro.module.live.bean.PrePointBean;
import com.bravavio.ac18pro.util.dcim.DCIM_Util;
import com.bravavio.ac18pro.util.prepoint.PrePointCacheUtil;
import com.aliyun.iotx.linkvisual.media.audio.AudioParams;
import com.aliyun.iotx.linkvisual.media.liveintercom.LVLiveIntercom;
import com.aliyun.iotx.linkvisual.media.liveintercom.bean.LVLiveIntercomMode;
import com.aliyun.iotx.linkvisual.media.liveintercom.listener.ILVLiveIntercomListener;
import com.blankj.utilcode.util.FileUtils;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.util.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveLtAliActivity extends BaseActivity<ActivityLtAliLiveBinding, LiveLtAliViewModel> {
    public static final String TAG;
    private CommonDevice mCurrentDevice;
    private boolean isTalkBtnDown = false;
    private PrePointSetAdapter prePointAdapter = new PrePointSetAdapter(this);
    private ArrayList<PrePointBean> mPrePointBeans = new ArrayList<>();

    private enum SET_VIEW_TYPE {
        SPEECH,
        CLOUD,
        SCARE_OFF
    }

    private enum CLOUD_VIEW_TYPE {
        CLOUD_OP,
        PRE_POINT_SET,
        CRUISE,
        SCAN,
        TRACK
    }

    private void showDefaultView() {
        initPortLayoutView();

        // The PTZ panel needs both the device flag and one of the two abilities; otherwise the
        // scare-off panel opens.
        boolean isSupportPtz = (AbilityConfig.isSupport(mCurrentDevice, "ptz_all_ctrl") || AbilityConfig.isSupport(mCurrentDevice, "ptz_control"));

        if (mCurrentDevice.isPtzSupport() && isSupportPtz) {
            showSetView(SET_VIEW_TYPE.CLOUD);
        } else {
            showSetView(SET_VIEW_TYPE.SCARE_OFF);
        }

        showPtzSet(CLOUD_VIEW_TYPE.CLOUD_OP);
        initPrePointSetView();

        // The message button is hidden for NVRs unless the device is also a gun-ball.
        if (mCurrentDevice.isNVR() && !mCurrentDevice.isGunBall()) {
            mViewBinding.imgBtnMsg.setVisibility(View.GONE);
        } else {
            mViewBinding.imgBtnMsg.setVisibility(View.VISIBLE);
        }
    }

    private LVLiveIntercom liveIntercom;
    private void initLiveTalk() {
        // 初始化 半双工直播对讲, 使用 8k 采集和播放
        liveIntercom = new LVLiveIntercom(getApplicationContext(), AudioParams.AUDIOPARAM_MONO_8K_G711A);
        // 配置gain为-1
        liveIntercom.setGainLevel(-1);
        // 配置 半双工直播对讲模式
        liveIntercom.setLiveIntercomMode(LVLiveIntercomMode.HalfDuplexTalkWithLive);
        liveIntercom.setLiveIntercomListener(ilvLiveIntercomListener);
        // 使用外部变声算法
        liveIntercom.setUseExternalVoiceChange(true, (data, sampleRate) -> {
            //不是按住按钮，表示不说话，平台为0时静音
            if(!isTalkBtnDown){
                // Silence is written only while the talk button is up and the platform is 0; on
                // any other platform, audio passes through unchanged even when the button is
                // released.
                if(mCurrentDevice.getPlatform() == 0){
                    Arrays.fill(data, (byte)0);
                }
            }
            return true;
        });
        mViewBinding.layoutSetSpeech.sbVoice.setProgress(-1.0F);
    }

    private void showPresetListState() {
        mPrePointBeans.clear();
        List<PrePointBean> allPrePoints = PrePointCacheUtil.getAllPrePoints(mCurrentDevice);


        Log.d(TAG, "===============start query preset===============" + mCurrentDevice.getNickName());
        if(allPrePoints != null){
            for (int i = 0; i < allPrePoints.size(); i++) {
                Log.d(TAG, "showPresetListState: ==>" +
                        "iotId=" + allPrePoints.get(i).getIotId() + "==>" +
                        "value=" + allPrePoints.get(i).getPrePointValue());
            }
        }else{
            Log.d(TAG, "showPresetListState: ==> preset is empty");
        }
        Log.d(TAG, "===============end query preset===============" + mCurrentDevice.getNickName());
        // A null result from the cache leaves the list empty rather than failing.
        if (allPrePoints != null) {
            mPrePointBeans.addAll(allPrePoints);
        }
        prePointAdapter.setData(mPrePointBeans);
    }


    private void showPresetListState(CommonDevice device, Object obj) {
        // A preset list for any other device is ignored, leaving the current list and adapter
        // untouched.
        if(!TextUtils.equals(mCurrentDevice.getIotId(),device.getIotId())){
            return;
        }

        mPrePointBeans.clear();
        if (obj != null) {
            LogUtils.dTag(TAG, "预置点列表：" + obj);
            // If parsing fails partway, the presets read before the bad entry are kept and still
            // shown.
            try {
                JSONArray jsonArr = new JSONArray(obj.toString());
                for (int i = 0; i < jsonArr.length(); i++) {
                    PrePointBean prePointBean = new PrePointBean();

                    JSONObject JsonObj = (JSONObject) jsonArr.get(i);
                    int presetNum = JsonObj.getInt("PresetNum");
                    prePointBean.setPrePointValue(presetNum);
                    String presetName = JsonObj.getString("PresetName");
                    prePointBean.setName(presetName);
                    prePointBean.setCheck(false);
                    prePointBean.setIotId(device.getIotId());
                    // IsHome is optional: when it is missing, the home flag keeps its default and
                    // the preset is still added.
                    try {
                        int isHome = JsonObj.getInt("IsHome");
                        LogUtils.dTag(TAG,"presetNum:" + presetNum + ",presetName:" + presetName + ",isHome:" + isHome);
                        prePointBean.setHomePoint(isHome);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mPrePointBeans.add(prePointBean);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            //检查是否有预置点图片
            for (int i = 0; i < mPrePointBeans.size(); i++) {
                PrePointBean bean = mPrePointBeans.get(i);
                // This matches the iotId set during parsing, since the guard above admits only the
                // current device.
                bean.setIotId(mCurrentDevice.getIotId());
                File file = new File(DCIM_Util.getPrePointPicPathDir(mCurrentDevice.getIotId()));
                // When the picture folder is absent, the presets are shown without pictures.
                if (file.exists()) {
                    List<File> filesInDir = FileUtils.listFilesInDir(file.getAbsolutePath());
                    for (int j = 0; j < filesInDir.size(); j++) {
                        File pic = filesInDir.get(j);
                        // A picture belongs to a preset by file name alone: preset number 3
                        // matches "3.jpg".
                        String s = bean.getPrePointValue() + ".jpg";
                        if(pic.getName().equals(s)){
                            bean.setPicPath(pic.getAbsolutePath());
                        }
                    }
                }
            }
            prePointAdapter.setData(mPrePointBeans);
        } else {
            // A null list still refreshes the adapter, showing an empty preset list.
            prePointAdapter.setData(mPrePointBeans);
        }
    }

    ILVLiveIntercomListener ilvLiveIntercomListener;

}
