/*
 * Binds alarm records to list rows and turns a tap on a row into the matching playback screen.
 * onBindView2Holder fills in each row's title, formatted creation time, source label and picture,
 * then sets two listeners. Tapping the picture opens it in a photo dialog. Tapping the row routes
 * by alarm kind (gun-ball, NVR or plain device) through getChannelName, getChannelNumber and
 * playBackThisTime. Rows come from mDataSet: setData replaces it, loadMoreData appends to it and
 * loadOneData prepends to it, and non-null input triggers a full refresh; the playback routes read
 * device lists held in GlobalVariable.
 */
package com.bravavio.ac18pro.module.home.fragment.alarm_msg.adapter;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.databinding.ItemMsgWarningBinding;
import com.bravavio.ac18pro.global_data.GlobalVariable;
import com.bravavio.ac18pro.module.gun_ball_playback_lt.LtPlayBackGunBallActivity;
import com.bravavio.ac18pro.module.home.fragment.alarm_msg.bean.AlarmRspData;
import com.bravavio.ac18pro.module.playback.PlaybackPlayerActivity2;
import com.bravavio.ac18pro.module.playback.gunbal.PlayBackGunBallActivity;
import com.bravavio.ac18pro.module.playback_lt.PlaybackPlayerLtActivity2;
import com.bravavio.ac18pro.util.LittleScaleAnimationUtil;
import com.bravavio.ac18pro.view.dialog.DialogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.framework.common_lib.adapter.BaseVDBAdapter;
import com.framework.common_lib.util.LogUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class WarningMsgAdapter extends BaseVDBAdapter<ItemMsgWarningBinding> {
    public static final String TAG = WarningMsgAdapter.class.getSimpleName();
    /**
     * Host screen used for resource strings, toasts and as the context that starts every playback
     * activity; it is fixed at construction.
     */
    private FragmentActivity activity;
    /**
     * Owned backing list that getItemCount sizes; getData hands out this same instance, so changes
     * made through it reach the adapter without a refresh.
     */
    private List<AlarmRspData.DataDTO> mDataSet = new ArrayList<>();
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public WarningMsgAdapter(FragmentActivity context) {
        this.activity = context;
    }

    @Override
    protected int getItemContentViewId() {
        return R.layout.item_msg_warning;
    }

    @Override
    protected void onBindView2Holder(ItemMsgWarningBinding binding, int position) {
        // The position must lie inside mDataSet; the listeners below capture this dataDTO, so each
        // one acts on the alarm its row was bound with.
        AlarmRspData.DataDTO dataDTO = mDataSet.get(position);
        binding.tvDetectTitle.setText(dataDTO.getTitle() + "");
        // gmtCreate goes straight to SimpleDateFormat.format, so it must be a Date or a Number of
        // epoch milliseconds, or format throws IllegalArgumentException.
        binding.tvTime.setText(dateFormat.format(dataDTO.getGmtCreate()) + "");

        // NVR alarms name the channel taken from the body text, except gun-ball NVR alarms
        // carrying extData, which use its nickname; both use a fixed prefix instead of the
        // come_from resource used below.
        if (dataDTO.isNvr()) {
            Log.d(TAG, "onBindView2Holder: isNvr");
            if (dataDTO.isGunBall() && dataDTO.getExtData() != null) {
                binding.tvDetectDeviceName.setText("来自 " + dataDTO.getExtData().getNickName());
            } else {
                String channelName = getChannelName(dataDTO, dataDTO.getBody());
                binding.tvDetectDeviceName.setText("来自 " + channelName);
            }

        } else {
            if (dataDTO.getExtData() != null) {
                binding.tvDetectDeviceName.setText(activity.getString(R.string.come_from) + dataDTO.getExtData().getNickName());
            } else {
                binding.tvDetectDeviceName.setText(activity.getString(R.string.come_from) + dataDTO.getNickName());
            }
        }

        if (TextUtils.isEmpty(dataDTO.getPicUrl())) {
            Uri imageUri = Uri.parse("res:///" + R.drawable.empty_list);
            binding.ivCatchPic.setImageURI(imageUri);
        } else {
            binding.ivCatchPic.setImageURI(Uri.parse(dataDTO.getPicUrl()));
        }

        // Built once per bind and captured by the click below: fit-center scaling with the disk
        // cache turned off for the full picture.
        RequestOptions options = new RequestOptions().fitCenter();
        options.diskCacheStrategy(DiskCacheStrategy.NONE);
        // The Glide load starts only from the animation's callback (duration argument 300, scale
        // 1.14), and the dialog opens once the bitmap is ready.
        binding.ivCatchPic.setOnClickListener(v -> {
            LittleScaleAnimationUtil.animate(v, 300, 1.14f, (view) -> {
                Glide.with(v.getContext()).asBitmap().apply(options).load(dataDTO.getPicUrl()).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Dialog dialog = DialogUtils.createPhotoViewDialog(binding.getRoot().getContext(), resource);
                        dialog.show();
                    }
                });
            });
        });
        // Routes are tried in order: gun-ball first, then NVR, then any other device, so an alarm
        // that is both gun-ball and NVR takes the gun-ball route.
        binding.llItemLeftRootView.setOnClickListener(v -> {
            LogUtils.dTag(TAG, "item click...dataDTO.isGunBall()=" + dataDTO.isGunBall());
            if (dataDTO.isGunBall()) {
                // 跳转枪球共享回看界面
                if (dataDTO.getMainDevice() != null) {
                    String nickName = dataDTO.getExtData() != null ? dataDTO.getExtData().getNickName() : dataDTO.getNickName();
                    if (dataDTO.getMainDevice().getPlatform() == 0) {
                        PlayBackGunBallActivity.startActivity(activity, nickName, dataDTO.getMainDevice(), dataDTO.getGmtCreate());
                    } else {
                        LtPlayBackGunBallActivity.startActivity(activity, nickName, dataDTO.getMainDevice(), dataDTO.getGmtCreate());
                    }
                } else {
                    Toast.makeText(activity, "暂查询不到此设备", Toast.LENGTH_SHORT).show();
                }
            } else if (dataDTO.isNvr()) {
                // For example, body "[CH3] motion" gives channel name "[CH3]" and channel number
                // 3; each device in sAllDevices with the alarm's iotId is then searched for the
                // channel with that number.
                String channelName = getChannelName(dataDTO, dataDTO.getBody());
                // Any exception here, such as a channel name without brackets or with a
                // non-numeric number, ends in a toast rather than a crash.
                try {
                    int channelNumber = getChannelNumber(channelName);
                    LogUtils.dTag(TAG, "channelNumber:" + channelNumber);
                    CommonDevice device;
                    for (int i = 0; i < GlobalVariable.sAllDevices.size(); i++) {
                        device = GlobalVariable.sAllDevices.get(i);
                        if (device.getIotId().equals(dataDTO.getIotId())) {// NVR主设备
                            ArrayList<CommonDevice> channelList = device.getChannelList();
                            if (channelList != null) {
                                for (int j = 0; j < channelList.size(); j++) {
                                    CommonDevice subDevice = channelList.get(j);
                                    if (subDevice.getChannelNumber() == channelNumber) {
                                        playBackThisTime(activity, subDevice, dataDTO);
                                        // Break leaves only the channel loop, so the outer loop
                                        // keeps scanning sAllDevices; when nothing matches, no
                                        // message is shown.
                                        break;
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(activity, "通道获取异常", Toast.LENGTH_SHORT).show();
                }

            } else {
                // A gun-ball sub device is passed on as its main device and other devices as
                // found; an unknown iotId shows a toast.
                CommonDevice device = GlobalVariable.getDeviceByIotId(dataDTO.getIotId());
                if (device != null) {
                    if (device.isGunBallSubDevice()) {
                        CommonDevice mainDevice = GlobalVariable.getMainDeviceByIotId(device.getMainDeviceIotId());
                        playBackThisTime(activity, mainDevice, dataDTO);
                    } else {
                        playBackThisTime(activity, device, dataDTO);
                    }
                } else {
                    Toast.makeText(activity, "暂查询不到此设备", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Picks the playback screen from the passed channel device for NVR alarms, otherwise from the
     * device found by the alarm's iotId. A gun-ball sub device
     * opens the gun-ball playback of its main device, and any other device opens single-device
     * playback. Platform 0 selects the first activity of each pair; any other value selects the Lt
     * one.
     */
    private void playBackThisTime(FragmentActivity activity, CommonDevice mainDevice, AlarmRspData.DataDTO dataDTO) {
        // For non-NVR alarms the argument is not used and the device is looked up again by iotId,
        // which is why the sub-device check below resolves the main device itself.
        CommonDevice device = dataDTO.isNvr() ? mainDevice : GlobalVariable.getDeviceByIotId(dataDTO.getIotId());
        if (device != null) {
            if (device.isGunBallSubDevice()) {// 如果它是枪球的子设备
                CommonDevice matchMainDevice = GlobalVariable.getMainDeviceByIotId(device.getMainDeviceIotId());
                if (matchMainDevice.getPlatform() == 0) {
                    // The sub device's nickname is the title, while the main device is what is
                    // played back.
                    PlayBackGunBallActivity.startActivity(activity, device.getNickName(), matchMainDevice, dataDTO.getGmtCreate());
                } else {
                    LtPlayBackGunBallActivity.startActivity(activity, device.getNickName(), matchMainDevice, dataDTO.getGmtCreate());
                }
            } else {
                if (device.getPlatform() == 0) {
                    PlaybackPlayerActivity2.startActivity(activity, device.getNickName(), device, dataDTO.getGmtCreate());
                } else {
                    PlaybackPlayerLtActivity2.startActivity(activity, device.getNickName(), device, dataDTO.getGmtCreate());
                }
            }
        } else {
            Toast.makeText(activity, activity.getString(R.string.device_no_find), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the first space-separated token of body, e.g. "[CH3] motion" gives "[CH3]". If body
     * starts with a space, the whole body is returned. An empty body falls back to the extData
     * nickname, or to the alarm's own nickname when extData is absent.
     */
    private String getChannelName(AlarmRspData.DataDTO dataDTO, String body) {
        LogUtils.dTag(TAG, "body:" + body);
        if (TextUtils.isEmpty(body)) {
            return dataDTO.getExtData() != null ? dataDTO.getExtData().getNickName() : dataDTO.getNickName();
        } else {
            String[] split = body.split(" ");
            if (TextUtils.isEmpty(split[0])) {
                return body;
            }
            return split[0];
        }
    }

    /**
     * Takes the text between the first '[' and the first ']' and removes every "CH": "[CH12]"
     * gives "CH12", then "12", then 12. Missing brackets make substring throw and a non-numeric
     * rest makes parseInt throw; the NVR click handler catches both.
     */
    private int getChannelNumber(String channelName) {
        int start = channelName.indexOf("[");
        int end = channelName.indexOf("]");
        String subStr = channelName.substring(start + 1, end);
        String trim = subStr.replaceAll("CH", "").trim();
        return Integer.parseInt(trim);
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    public List<AlarmRspData.DataDTO> getData() {
        return mDataSet;
    }

    /**
     * Clears first, so a null argument leaves the adapter empty without a refresh; a non-null list
     * is copied into the owned list.
     */
    public void setData(List<AlarmRspData.DataDTO> dataDTOS) {
        mDataSet.clear();
        if (dataDTOS != null) {
            mDataSet.addAll(dataDTOS);
            notifyDataSetChanged();
        }
    }

    public void loadMoreData(List<AlarmRspData.DataDTO> dataDTOS) {
        if (dataDTOS != null) {
            mDataSet.addAll(dataDTOS);
            notifyDataSetChanged();
        }
    }

    /**
     * Inserts one alarm at index 0 so it shows as the first row; null is ignored.
     */
    public void loadOneData(AlarmRspData.DataDTO data) {
        if (data != null) {
            mDataSet.add(0, data);
            notifyDataSetChanged();
        }
    }
}
