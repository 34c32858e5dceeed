/*
 * Feeds a RecyclerView of monitoring devices and draws each CommonDevice as one of three card
 * layouts, chosen by its item view type: 0 for a single camera, 2 for an NVR with a grid of
 * channel tiles, and 4 for a two-lens camera. setData copies a device list into the adapter and
 * triggers a full rebind. onBindViewHolder then hands each row to a bind method that fills the
 * status, network, cloud and share views and attaches click listeners. Those listeners either open
 * activities directly or pass the device to the more-settings, safe-set and to-top callbacks that
 * the host registers. A group list set through the two-argument setData stays in the adapter and
 * changes which list a camera tap opens the live player with.
 */
package com.bravavio.ac18pro.module.home.fragment.monitor.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.widget.ImageViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.databinding.ItemDeviceBigBinding;
import com.bravavio.ac18pro.databinding.ItemDeviceGunBallBigBinding;
import com.bravavio.ac18pro.databinding.ItemDeviceNvrBinding;
import com.bravavio.ac18pro.global_data.GlobalVariable;
import com.bravavio.ac18pro.module.alarm_msg.AlarmMsgActivity;
import com.bravavio.ac18pro.module.gun_ball_live.GunBallActivity;
import com.bravavio.ac18pro.module.gun_ball_live_lt.GunBallLtActivity;
import com.bravavio.ac18pro.module.home.fragment.monitor.PrintUtils;
import com.bravavio.ac18pro.module.live_player_lt.LiveLtAliActivity;
import com.bravavio.ac18pro.module.nvr_info.NvrInfoActivity;
import com.bravavio.ac18pro.module.nvr_safe_set.NvrSafeSetActivity1;
import com.bravavio.ac18pro.module.playback.PlaybackPlayerActivity2;
import com.bravavio.ac18pro.module.playback_lt.PlaybackPlayerLtActivity2;
import com.bravavio.ac18pro.module.share_device.DeviceShareActivity;
import com.bravavio.ac18pro.module.video_camera_set.VideoCameraSetActivity;
import com.bravavio.ac18pro.util.net.AppNetUtil;
import com.bravavio.ac18pro.util.video_thumb.VideoThumbCache;
import com.framework.common_lib.util.LogUtils;
import com.framework.common_lib.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class MonitorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String TAG = "MonitorAdapter";
    //适配器的数据集合
    private final List<CommonDevice> mDataSet = new ArrayList<>();
    /**
     * Used to inflate channel tiles, resolve colors and strings, and start activities. bindNvrData
     * casts it to Activity to read the screen width, so NVR rows need an Activity here or the cast
     * throws ClassCastException.
     */
    private Context context;

    public MonitorAdapter(Context context) {
        this.context = context;
    }

    /**
     * Receives taps on the more buttons of every card type. It may stay null, in which case those
     * taps do nothing.
     */
    private IMoreSetting iMoreSetting;

    /**
     * Receives taps on the notification entry of camera and two-lens cards; while null, the tap is
     * ignored.
     */
    private ISafeSet iSafeSet;

    /**
     * Receives taps on the to-top button, which every bind method hides on adapter position 0 and
     * shows elsewhere.
     */
    private IDeviceToTop iDeviceToTop;


    /**
     * Takes the type straight from the device, so the same value picks the layout in
     * onCreateViewHolder and the bind method in onBindViewHolder; only 0, 2 and 4 have a layout.
     */
    @Override
    public int getItemViewType(int position) {
        return mDataSet.get(position).getItemViewType();
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each binding is inflated against the parent without attaching, so RecyclerView adds the
        // row view itself.
        if (viewType == 0) {
            ItemDeviceBigBinding ipcBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_device_big, parent, false);
            return new IpcBigViewHolder(ipcBinding);
        }
        if (viewType == 2) {
            ItemDeviceNvrBinding nvrBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_device_nvr, parent, false);
            return new NvrViewHolder(nvrBinding);
        }
        if (viewType == 4) {
            ItemDeviceGunBallBigBinding gunBallBigBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_device_gun_ball_big, parent, false);
            return new GunBallBigViewHolder(gunBallBigBinding);
        }
        return null;
    }

    /**
     * Optional subset of cameras passed through the two-argument setData. When it is non-empty, a
     * camera tap opens the live player over this list instead of the global camera list. The
     * one-argument setData leaves it as it was.
     */
    private ArrayList<CommonDevice> inGroupIpcDevices = null;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Read from the adapter's own copy, so position must be within the last list given to
        // setData.
        final CommonDevice commonDevice = mDataSet.get(position);
        LogUtils.dTag(TAG,"commonDevice:"+commonDevice);
        // A null device in the list returns early and leaves the holder's views exactly as they
        // were last bound.
        if (holder == null || commonDevice == null) {
            return;
        }
        // 绑定视图：绑定适配器的位置上的数据
        int itemViewType = commonDevice.getItemViewType();
        // RecyclerView only binds a holder to a position whose view type matches the one the
        // holder was created for, so each cast below meets the holder class built in
        // onCreateViewHolder.
        if (itemViewType == 0) {
            bindIpcBigData(commonDevice, (IpcBigViewHolder) holder);
        } else if (itemViewType == 2) {
            bindNvrData(position, commonDevice, (NvrViewHolder) holder);
        } else if (itemViewType == 4) {
            bindGunBallBigData(commonDevice, (GunBallBigViewHolder) holder);
        }
    }


    /**
     * Fills a single-camera card. Every view that differs between devices is set on each call,
     * because RecyclerView reuses the card for other devices. Listeners are also replaced on each
     * call, so they capture the current device.
     */
    private void bindIpcBigData(final CommonDevice commonDevice, IpcBigViewHolder ipcBigViewHolder) {
        final ItemDeviceBigBinding binding = ipcBigViewHolder.binding;

        // The first row is already on top, so its to-top button is hidden; every other position
        // shows it.
        if (ipcBigViewHolder.getBindingAdapterPosition() == 0) {
            binding.tvDeviceToTop.setVisibility(View.GONE);
        } else {
            binding.tvDeviceToTop.setVisibility(View.VISIBLE);
        }

        binding.tvDeviceToTop.setOnClickListener(v -> {
            if (iDeviceToTop != null) {
                iDeviceToTop.onDeviceMoreSetting(v, commonDevice);
            }
        });

        binding.tvDeviceName.setText(commonDevice.getNickName());
        // Hidden first; the status check below shows it again only for an offline device.
        binding.llDeviceOffline.setVisibility(View.GONE);

        // Looks up a cached snapshot for this device. On a miss, the shared default thumbnail is
        // set, so a reused card never keeps another device's image.
        Bitmap bitmap = VideoThumbCache.getDrawableFromMemCache(commonDevice);

        if (bitmap != null) {
            LogUtils.dTag(TAG,"big mod set bg:"+bitmap);
            binding.draweeViewShotScreenShow.setImageBitmap(bitmap);
        } else {
            binding.draweeViewShotScreenShow.setImageBitmap(VideoThumbCache.getDefaultDrawableFromMemCache("DEFAULT_LIVE_THUMB_TYPE"));
        }

        // Status 1 means online. Any other value is drawn as offline, with the last online time
        // under the check-network hint.
        if (commonDevice.getStatus() == 1) {
            //在线
            binding.tvDeviceOnlineState.setText("在线");
            binding.tvDeviceOnlineState.setBackgroundResource(R.drawable.shape_is_online_tv_bg);

            // The safe icon is highlighted only for monitoring mode 1. Mode 0, any other mode and
            // every offline device get the gray tint.
            if (commonDevice.getMonitoringMode() == 0) {
                ImageViewCompat.setImageTintList(binding.ivSafe, ColorStateList.valueOf(context.getResources().getColor(R.color.gray_13)));
            } else if (commonDevice.getMonitoringMode() == 1) {
                ImageViewCompat.setImageTintList(binding.ivSafe, ColorStateList.valueOf(context.getResources().getColor(R.color.title_text_color)));
            } else {
                ImageViewCompat.setImageTintList(binding.ivSafe, ColorStateList.valueOf(context.getResources().getColor(R.color.gray_13)));
            }

        } else {
            //离线
            binding.tvDeviceOnlineState.setText("离线");
            binding.tvDeviceOnlineState.setBackgroundResource(R.drawable.shape_is_off_online_tv_bg);
            binding.llDeviceOffline.setVisibility(View.VISIBLE);
            // The hint is the localized check-network text, then a line break, then the device's
            // last online time.
            binding.tvTipsCheckNet.setText(context.getString(R.string.static_dev_offline_check_net_power) + "\n" + commonDevice.getLastOnlineTime());
            ImageViewCompat.setImageTintList(binding.ivSafe, ColorStateList.valueOf(context.getResources().getColor(R.color.gray_13)));
        }
        //判断是否是4G设备
        if (commonDevice.isIs4GDevice()) {
            binding.tvMobileNet.setVisibility(View.VISIBLE);
        } else {
            binding.tvMobileNet.setVisibility(View.GONE);
        }

        //判断是否显示云存储入口
        if (commonDevice.getOwned() == 1) {
            // 我创建的设备
            if (commonDevice.isSupportCloud()) {
                binding.tvMonitorDeviceCloud.setVisibility(View.VISIBLE);
            } else {
                binding.tvMonitorDeviceCloud.setVisibility(View.GONE);
            }

        } else {
            //其他用户分享的设备
            if (commonDevice.isEnableCloud()) {
                binding.tvMonitorDeviceCloud.setVisibility(View.VISIBLE);
            } else {
                binding.tvMonitorDeviceCloud.setVisibility(View.GONE);
            }

        }

        // The tint follows whether cloud storage is enabled, apart from the visibility rule above.
        // For example, an owned device that supports cloud but has not enabled it shows a gray
        // icon, and a tap on it goes to purchase instead of playback.
        if (commonDevice.isEnableCloud()) {
            ImageViewCompat.setImageTintList(binding.tvMonitorDeviceCloud, ColorStateList.valueOf(context.getResources().getColor(R.color.title_text_color)));
        } else {
            ImageViewCompat.setImageTintList(binding.tvMonitorDeviceCloud, ColorStateList.valueOf(context.getResources().getColor(R.color.gray_13)));
        }

        // The mobile-data entry gets its listener even when hidden; only its visibility decides
        // whether it can be tapped.
        binding.tvMobileNet.setOnClickListener(v -> {
            //去充值流量费
            AppNetUtil.startMobileNet(context, commonDevice);

        });

        binding.tvMonitorDeviceCloud.setOnClickListener(v -> {
            //去回放
            if (commonDevice.isEnableCloud()) {
                // Opens cloud playback with an empty first argument; startPlayback picks the
                // player by platform.
                startPlayback(context, "", commonDevice);
            } else {
                //去购买云存储
                AppNetUtil.startBuyCloud(context, commonDevice);
            }
        });


        // networkType picks the icon family: 0 is wired, 1 is Wi-Fi with quality levels 1 to 4,
        // and 2 is cellular with levels 1 to 5. A quality outside those ranges sets no background
        // here.
        int networkType = commonDevice.getNetworkType();
        Log.d("networkType", "bindIpcBigData: name=" + commonDevice.getNickName() + ",networkType=" + networkType);
        // Reset on every bind; only the cellular branch below can show it again.
        binding.llDeviceNoActivated.setVisibility(View.GONE);
        int netStatus = commonDevice.getStatus();
        Log.d("netstatus", "bindIpcBigData: ------------>networkType=" + networkType + ",netStatus=" + netStatus);

        if (networkType == 0) {
            //有线设备
            if (netStatus == 1) {
                binding.tvNetState.setBackgroundResource(R.mipmap.ipc_online);
            } else {
                binding.tvNetState.setBackgroundResource(R.mipmap.ipc_offline);
            }
        } else if (networkType == 1) {
            //wifi型设备
            if (netStatus == 1) {

                int wifiQuality = commonDevice.getWifiQuality();

                if (wifiQuality == 1) {
                    binding.tvNetState.setBackgroundResource(R.mipmap.wifi_online_1);
                } else if (wifiQuality == 2) {
                    binding.tvNetState.setBackgroundResource(R.mipmap.wifi_online_2);
                } else if (wifiQuality == 3) {
                    binding.tvNetState.setBackgroundResource(R.mipmap.wifi_online_3);
                } else if (wifiQuality == 4) {
                    binding.tvNetState.setBackgroundResource(R.mipmap.wifi_online_4);
                }


            } else {
                binding.tvNetState.setBackgroundResource(R.mipmap.wifi_offline);
            }
        } else if (networkType == 2) {
            //4G型设备
            if (netStatus == 1) {
                int wifiQuality = commonDevice.getWifiQuality();

                if (wifiQuality == 1) {
                    binding.tvNetState.setBackgroundResource(R.mipmap.g4_online_1);
                } else if (wifiQuality == 2) {
                    binding.tvNetState.setBackgroundResource(R.mipmap.g4_online_2);
                } else if (wifiQuality == 3) {
                    binding.tvNetState.setBackgroundResource(R.mipmap.g4_online_3);
                } else if (wifiQuality == 4) {
                    binding.tvNetState.setBackgroundResource(R.mipmap.g4_online_4);
                } else if (wifiQuality == 5) {
                    binding.tvNetState.setBackgroundResource(R.mipmap.g4_online_5);
                }
            } else {
                binding.tvNetState.setBackgroundResource(R.mipmap.g4_offline);
            }

            // Only a map entry of false marks the card as unactivated. An empty ICC ID, or an ID
            // with no entry in GlobalVariable.isG4ActivatedMap, leaves the banner hidden.
            if (!TextUtils.isEmpty(commonDevice.getIccId())) {
                String iccId = commonDevice.getIccId();
                Boolean isActivated = GlobalVariable.isG4ActivatedMap.get(iccId);
                if (isActivated != null) {
                    if (!isActivated) {
                        binding.llDeviceNoActivated.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        // Reads back the visibility decided just above, so this step must follow the network
        // block.
        if (binding.llDeviceNoActivated.getVisibility() == View.VISIBLE) {
            //没有激活iccid
            binding.ivPlayerIcon.setVisibility(View.GONE);
        }

        // owned 0 marks a device shared by another user: its share entry is hidden and the
        // shared-by-user label is shown instead.
        if (commonDevice.getOwned() == 0) {
            binding.llShareDevice.setVisibility(View.GONE);
            binding.tvIsUserShare.setVisibility(View.VISIBLE);
        } else {
            binding.llShareDevice.setVisibility(View.VISIBLE);
            binding.tvIsUserShare.setVisibility(View.GONE);
        }

        // The activation check runs at tap time against the view's current visibility, so it
        // reflects the latest bind of this card.
        ipcBigViewHolder.binding.clThumbView.setOnClickListener(v -> {
            if (binding.llDeviceNoActivated.getVisibility() == View.VISIBLE) {
                //没有激活iccid
                AppNetUtil.startMobileNet(context, commonDevice);
            } else {
                ArrayList<CommonDevice> allDevices = GlobalVariable.sIpcList;

                // The player gets GlobalVariable.sIpcList and an index into it. An empty list, or
                // a device not found there (index -1), stops with a toast instead of opening the
                // player.
                if (GlobalVariable.sIpcList.isEmpty()) {
                    Toast.makeText(context, context.getString(R.string.cant_fetch_device_id), Toast.LENGTH_SHORT).show();
                    return;
                }
                int selectIndex = GlobalVariable.getIpcIndex(allDevices, commonDevice);
                if (selectIndex == -1) {
                    Toast.makeText(context, context.getString(R.string.cant_fetch_device_id), Toast.LENGTH_SHORT).show();
                    return;
                }

                // With a group list, the index comes from getIndexInGroup, which matches by
                // reference and falls back to 0; a device missing from the group therefore opens
                // the group's first camera. The device must still be found in the global list
                // first.
                if (inGroupIpcDevices != null && !inGroupIpcDevices.isEmpty()) {
                    int index = getIndexInGroup(inGroupIpcDevices, commonDevice);
                    //播放单个直播的时候切换视频源
                    LiveLtAliActivity.startActivity(context, inGroupIpcDevices, index);
                } else {
                    //播放单个直播的时候切换视频源
                    LiveLtAliActivity.startActivity(context, allDevices, selectIndex);
                }

            }
        });

        // The device is passed to the share screen as an Intent extra under the key "device", so
        // CommonDevice must be Parcelable or Serializable for this putExtra call to compile.
        ipcBigViewHolder.binding.llShareDevice.setOnClickListener(v -> {
            Intent intent = new Intent(binding.getRoot().getContext(), DeviceShareActivity.class);
            intent.putExtra("device", commonDevice);
            binding.getRoot().getContext().startActivity(intent);
        });

        ipcBigViewHolder.binding.llAlarmMsg.setOnClickListener(v -> AlarmMsgActivity.startActivity(context, commonDevice));

        ipcBigViewHolder.binding.llNotification.setOnClickListener(v -> {
            if (iSafeSet != null) {
                iSafeSet.onSafeSet(v, commonDevice);
            }
        });
        // A device whose settings are not supported shows a no-permission toast and never reaches
        // the settings screen.
        ipcBigViewHolder.binding.llSettingDevice.setOnClickListener(v -> {
            if (!commonDevice.isSettingsSupport()) {
                Toast.makeText(context.getApplicationContext(), "无权限执行此操作！", Toast.LENGTH_SHORT).show();
                return;
            }

            VideoCameraSetActivity.startActivity(context, commonDevice);

        });

        // Passes -1 as the position, which lets the callback tell camera and two-lens cards from
        // NVR cards, which pass their adapter position.
        ipcBigViewHolder.binding.ivDeviceMore.setOnClickListener(v -> {
            if (iMoreSetting != null) {
                iMoreSetting.onMoreSet(v, -1, commonDevice);
            }

        });

    }

    /**
     * Platform 0 selects PlaybackPlayerActivity2 and every other value selects
     * PlaybackPlayerLtActivity2; bId is passed on unchanged.
     */
    private void startPlayback(Context context, String bId, CommonDevice commonDevice) {
        if (commonDevice.getPlatform() == 0) {
            PlaybackPlayerActivity2.startActivity(context, bId, commonDevice);
        } else {
            PlaybackPlayerLtActivity2.startActivity(context, bId, commonDevice);
        }
    }


    /**
     * Finds the device by reference identity, not equals, so it must be the very object held in
     * cameras. It returns 0 both for a match at index 0 and when nothing matches or the list is
     * empty. For example, the object at index 3 gives 3, while an equal copy of it gives 0.
     */
    public static int getIndexInGroup(List<CommonDevice> cameras, CommonDevice commonDevice) {
        int position = 0;
        for (int i = 0; i < cameras.size(); i++) {
            CommonDevice temp = cameras.get(i);
            if (temp == commonDevice) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * Collects devices with platform 1 into a new list in their original order and drops all other
     * platforms.
     */
    private ArrayList<CommonDevice> getLtIpc(List<CommonDevice> commonDevices) {

        //判断设备平台
        ArrayList<CommonDevice> LtCameras = new ArrayList<>();
        for (int i = 0; i < commonDevices.size(); i++) {
            CommonDevice commonDevice = commonDevices.get(i);
            int platform = commonDevice.getPlatform();
            if (platform == 1) {
                LtCameras.add(commonDevice);
            }
        }
        return LtCameras;
    }

    /**
     * Same filter as getLtIpc, but it keeps platform 0.
     */
    private ArrayList<CommonDevice> getAliIpc(List<CommonDevice> commonDevices) {

        //判断设备平台
        ArrayList<CommonDevice> aliCameras = new ArrayList<>();
        for (int i = 0; i < commonDevices.size(); i++) {
            CommonDevice commonDevice = commonDevices.get(i);
            int platform = commonDevice.getPlatform();
            if (platform == 0) {
                aliCameras.add(commonDevice);
            }
        }
        return aliCameras;
    }


    /**
     * Fills an NVR card: the header state, a grid of channel tiles two per row, the fold toggle
     * and the action buttons. nvrPos is the bound adapter position. It is used both to read the
     * device again from getData and as the position passed to the more-settings callback.
     */
    private void bindNvrData(int nvrPos, final CommonDevice commonDevice, NvrViewHolder nvrViewHolder) {
        LogUtils.dTag(TAG,"--------bindNvrData----"+commonDevice.getNickName()+"-------------getItemViewType:"+commonDevice.getItemViewType());
        ItemDeviceNvrBinding binding = nvrViewHolder.binding;

        if (nvrViewHolder.getBindingAdapterPosition() == 0) {
            binding.tvDeviceToTop.setVisibility(View.GONE);
        } else {
            binding.tvDeviceToTop.setVisibility(View.VISIBLE);
        }

        binding.tvDeviceToTop.setOnClickListener(v -> {
            if (iDeviceToTop != null) {
                iDeviceToTop.onDeviceMoreSetting(v, commonDevice);
            }
        });

        // Status 1 shows the checked state icon; any other status shows the unchecked one.
        if (commonDevice.getStatus() == 1) {
            //在线
            binding.tvNetState.setBackgroundResource(R.drawable.ic_nvr_state_check);
        } else {
            //离线
            binding.tvNetState.setBackgroundResource(R.drawable.ic_nvr_state_un_check);
        }


        // The channel count, not the size of the channel list, decides how many tiles are drawn.
        int subListSize = commonDevice.getChannelCount();

        // 每个子画面占可用宽度的一半，高度按 16:9 计算
        int bigWidth = (int) ScreenUtils.getScreenWidth((Activity) context) - ScreenUtils.dpToPx(context, 20) - ScreenUtils.dpToPx(context, 10);
        // Worked example: on a 1080 px wide screen where 20 dp and 10 dp come to 60 and 30 px, the
        // width is 990, so each tile is 495 px wide and (int)(495 * 0.5625) = 278 px high. The
        // width is stored in the field and recomputed on every NVR bind.
        nvrItemViewWidth = bigWidth / 2;
        int subViewHeight = (int) (nvrItemViewWidth * (9 / 16f));

        int foldCount = 0;

        // A folded card builds 2 rows, so it holds at most 4 tiles. An unfolded card builds count
        // / 2 + 1 rows; for example, 5 channels give 3 rows holding 2, 2 and 1 tiles, and 0
        // channels give no rows.
        if (commonDevice.isFold()) {
            //折叠状态
            binding.ivIsFold.setImageResource(R.mipmap.ic_fold_check);
            foldCount = 2;

        } else {

            if (subListSize == 0) {
                foldCount = 0;
            } else {
                foldCount = subListSize / 2 + 1;
            }

            binding.ivIsFold.setImageResource(R.mipmap.ic_fold_un_check);
        }


        // The container may still hold tiles from the device this card showed before, so it is
        // emptied before any row is added.
        binding.rvSubList.removeAllViews();

        // While the channel count is 0, the loading view is shown over a fixed 2 by 2 grid of
        // default thumbnails. These placeholder tiles have no click listeners.
        if (subListSize == 0) {
            binding.rvSubListLoading.setVisibility(View.VISIBLE);
            for (int i = 0; i < 2; i++) {
                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);

                for (int j = 0; j < 2; j++) {

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(nvrItemViewWidth, subViewHeight);
                    if (j == 1) {
                        layoutParams.leftMargin = ScreenUtils.dpToPx(context, 5);
                    }

                    View view = LayoutInflater.from(context).inflate(R.layout.item_device_sub, null, false);
                    ImageView imageView = view.findViewById(R.id.draweeView_shotScreenShow);
                    imageView.setImageBitmap(VideoThumbCache.getDefaultDrawableFromMemCache("DEFAULT_LIVE_THUMB_TYPE"));
                    linearLayout.addView(view, layoutParams);
                }

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                //判断是否是顶部的一行（排除顶部一行的时候底部的margin)
                if (i != 0) {
                    layoutParams.topMargin = ScreenUtils.dpToPx(context, 5);
                }
                binding.rvSubList.addView(linearLayout, layoutParams);
            }

        } else {
            binding.rvSubListLoading.setVisibility(View.GONE);
        }

        // Flips the fold flag on the device object itself, so the state survives rebinds.
        // notifyDataSetChanged then rebinds every row, and this card is redrawn with the new row
        // count.
        binding.viewOpenOther.setOnClickListener(v -> {

            if (commonDevice.isFold()) {
                //折叠状态
                //展开
                commonDevice.setFold(false);

            } else {
                //展开状态状态
                //折叠
                commonDevice.setFold(true);
            }

            notifyDataSetChanged();
        });


        //更多设置
        binding.tvNvrMore.setOnClickListener(v -> {
            // Passes the NVR's adapter position, unlike the -1 used by the other card types.
            if (iMoreSetting != null) {
                iMoreSetting.onMoreSet(v, nvrPos, commonDevice);
            }
        });

        // curPos is the next channel index to draw and advances only when a tile is added. Rows
        // therefore fill left to right and stop taking tiles once curPos reaches the channel
        // count.
        int curPos = 0;
        for (int i = 0; i < foldCount; i++) {
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setTag(i);
            for (int j = 0; j < 2; j++) {
                if (curPos < subListSize) {
                    // Reads the device again by position from the adapter's list; this is the
                    // device being bound as long as nvrPos is this card's position.
                    List<CommonDevice> commonDevices = getData();
                    CommonDevice commonDevice1 = commonDevices.get(nvrPos);

                    LogUtils.dTag("split", "---------------nvrDevice:" + commonDevice1.getIotId() + "," + commonDevice1.isNVR() + "," + commonDevice1.getNickName() + "," + commonDevice1.getChannelState());

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(nvrItemViewWidth, subViewHeight);
                    if (j == 1) {
                        layoutParams.leftMargin = ScreenUtils.dpToPx(context, 5);
                    }

                    View view = LayoutInflater.from(context).inflate(R.layout.item_device_sub, null, false);
                    // The tag keeps this tile's channel index for the click listener and the
                    // lookups below, because curPos changes after the lambda is created.
                    view.setTag(curPos);
                    ImageView imageView = view.findViewById(R.id.draweeView_shotScreenShow);

                    // A channel without an IoT id cannot be played and shows a toast. Otherwise
                    // the live player gets the whole channel list and the tapped index, so it can
                    // switch between channels.
                    imageView.setOnClickListener(v -> {
                        if (TextUtils.isEmpty(commonDevice.getChannelList().get((Integer) view.getTag()).getIotId())) {
                            Toast.makeText(context.getApplicationContext(), context.getString(R.string.cant_fetch_device_id), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        //播放NVR的时候切换视频源
                        LiveLtAliActivity.startActivity(binding.getRoot().getContext(), commonDevice.getChannelList(), (Integer) view.getTag());
                    });
                    // With a null channel list, the thumbnail stays as inflated. The check below
                    // then adds no tile and does not advance curPos, so the rows get no tiles.
                    if (commonDevice.getChannelList() != null) {
                        Bitmap bitmap = VideoThumbCache.getDrawableFromMemCache(commonDevice.getChannelList().get((Integer) view.getTag()));
                        LogUtils.dTag(TAG,"子设备："+commonDevice.getChannelList().get((Integer) view.getTag()).getIotId());
                        if (bitmap != null) {
                            LogUtils.dTag(TAG,"显示："+bitmap);
                            imageView.setImageBitmap(bitmap);
                        } else {
                            imageView.setImageBitmap(VideoThumbCache.getDefaultDrawableFromMemCache("DEFAULT_LIVE_THUMB_TYPE"));
                        }
                    }

                    LinearLayout llDeviceOffline = view.findViewById(R.id.llDeviceOffline);
                    TextView tvTipsCheckNet = view.findViewById(R.id.tvTipsCheckNet);
                    TextView tvSubNvrIndex = view.findViewById(R.id.tvSubNvrIndex);
                    TextView tvDeviceState = view.findViewById(R.id.tvDeviceState);
                    ImageView ivSafe = view.findViewById(R.id.ivSafe);
                    ImageView ivPlayerIcon = view.findViewById(R.id.ivPlayerIcon);
                    //Tag 跟position 和nvrPosition 有关系
                    if (commonDevices.get(nvrPos).getChannelList() != null) {
                        // The channel list must have at least as many entries as the channel
                        // count; otherwise get throws IndexOutOfBoundsException for the higher
                        // tags.
                        CommonDevice childCommmonDevice = commonDevices.get(nvrPos).getChannelList().get((Integer) view.getTag());
                        tvSubNvrIndex.setText(childCommmonDevice.getChannelNumber() + "");
                        int channelState = childCommmonDevice.getChannelState();
                        //channelState  (0表示未添加，1表示在线，其他表示离线)
                        llDeviceOffline.setVisibility(View.GONE);
                        // The offline panel, the hint and the play icon start hidden, and each
                        // branch below turns on only what its state needs.
                        tvTipsCheckNet.setVisibility(View.GONE);
                        ivPlayerIcon.setVisibility(View.GONE);

                        if (channelState == 0) {
                            //未添加
                            tvDeviceState.setText(context.getString(R.string.no_device_add));
                            tvDeviceState.setBackgroundResource(R.drawable.shape_is_off_online_tv_bg);
                            ivSafe.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.gray_13)));
                            llDeviceOffline.setVisibility(View.VISIBLE);
                        } else if (channelState == 1) {
                            //显示播放按钮，表示在线
                            ivPlayerIcon.setVisibility(View.VISIBLE);
                            tvDeviceState.setText(context.getString(R.string.lan_dev_online));
                            tvDeviceState.setBackgroundResource(R.drawable.shape_is_online_tv_bg);
                            ivSafe.setImageTintList(null);
                        } else {
                            //离线
                            tvDeviceState.setText(context.getString(R.string.lan_dev_offline));
                            // The offline hint uses the NVR's last online time, not the channel's.
                            tvTipsCheckNet.setText(context.getString(R.string.static_dev_offline_check_net_power) + "\n" + commonDevice.getLastOnlineTime());
                            tvDeviceState.setBackgroundResource(R.drawable.shape_is_off_online_tv_bg);
                            llDeviceOffline.setVisibility(View.VISIBLE);
                            tvTipsCheckNet.setVisibility(View.VISIBLE);
                            ivSafe.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.gray_13)));
                        }

                        // Advances only after a tile is filled, so the next pass of the inner loop
                        // takes the following channel.
                        curPos++;

                        linearLayout.addView(view, layoutParams);
                    }
                }
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            //判断是否是顶部的一行（排除顶部一行的时候底部的margin)
            if (i != 0) {
                layoutParams.topMargin = ScreenUtils.dpToPx(context, 5);
            }
            binding.rvSubList.addView(linearLayout, layoutParams);
        }

        //判断是否是分享的设备

        if (commonDevice.getOwned() == 0) {
            // As on the camera card, owned 0 hides the share button and shows the shared-by-user
            // label.
            binding.tvIsUserShare.setVisibility(View.VISIBLE);
            binding.btnShareImg.setVisibility(View.GONE);
        } else {
            binding.tvIsUserShare.setVisibility(View.GONE);
            binding.btnShareImg.setVisibility(View.VISIBLE);
        }

        binding.tvDeviceName.setText(commonDevice.getNickName());

        binding.btnShareImg.setOnClickListener(v -> {
            Intent intent = new Intent(binding.getRoot().getContext(), DeviceShareActivity.class);
            intent.putExtra("device", commonDevice);
            binding.getRoot().getContext().startActivity(intent);
        });

        // Settings open NvrInfoActivity only when isSettingsSupport is true; otherwise a toast is
        // shown.
        binding.tvMonitorDeviceSet.setOnClickListener(v -> {

            if (!commonDevice.isSettingsSupport()) {
                Toast.makeText(context.getApplicationContext(), "无权限执行此操作！", Toast.LENGTH_SHORT).show();
                return;
            }
            NvrInfoActivity.startActivity(binding.tvMonitorDeviceSet.getContext(), commonDevice);
        });

        // Same permission gate as settings, but with a different message string.
        binding.tvMonitorDeviceSafe.setOnClickListener(v -> {
            if (!commonDevice.isSettingsSupport()) {
                Toast.makeText(context.getApplicationContext(), context.getString(R.string.no_permission_nvr_channel), Toast.LENGTH_SHORT).show();
                return;
            }

            NvrSafeSetActivity1.startActivity(context, commonDevice);
        });

        binding.tvNvrMore.setOnClickListener(v -> {
            if (iMoreSetting != null) {
                iMoreSetting.onMoreSet(v, nvrPos, commonDevice);
            }
        });

    }

    /**
     * Fills a two-lens card. The device must carry exactly two channels, with index 0 as the gun
     * lens and index 1 as the ball lens. Otherwise the method returns at once and the card keeps
     * whatever it was last bound to.
     */
    private void bindGunBallBigData(final CommonDevice commonDevice, GunBallBigViewHolder gunBallBigViewHolder) {
        final ItemDeviceGunBallBigBinding binding = gunBallBigViewHolder.binding;

        if (commonDevice.getChannelList() == null || commonDevice.getChannelList().size() != 2) {
            return;
        }

        if (gunBallBigViewHolder.getBindingAdapterPosition() == 0) {
            binding.tvDeviceToTop.setVisibility(View.GONE);
        } else {
            binding.tvDeviceToTop.setVisibility(View.VISIBLE);
        }

        binding.tvDeviceToTop.setOnClickListener(v -> {
            if (iDeviceToTop != null) {
                iDeviceToTop.onDeviceMoreSetting(v, commonDevice);
            }
        });

        CommonDevice gunDevice = commonDevice.getChannelList().get(0);
        CommonDevice ballDevice = commonDevice.getChannelList().get(1);

        // Each channel's snapshot comes from the cache on its own. The ball image goes into the
        // first view and the gun image into the second, and each falls back to the default
        // thumbnail.
        Bitmap gunBitmap = VideoThumbCache.getDrawableFromMemCache(gunDevice);
        Bitmap ballBitmap = VideoThumbCache.getDrawableFromMemCache(ballDevice);
        if (ballBitmap != null) {
            binding.draweeViewShotScreenShow1.setImageBitmap(ballBitmap);
        } else {
            binding.draweeViewShotScreenShow1.setImageBitmap(VideoThumbCache.getDefaultDrawableFromMemCache("DEFAULT_LIVE_THUMB_TYPE"));
        }

        if (gunBitmap != null) {
            binding.draweeViewShotScreenShow2.setImageBitmap(gunBitmap);
        } else {
            binding.draweeViewShotScreenShow2.setImageBitmap(VideoThumbCache.getDefaultDrawableFromMemCache("DEFAULT_LIVE_THUMB_TYPE"));
        }

        //判断是否是4G设备
        if (commonDevice.isIs4GDevice()) {
            binding.tvMobileNet.setVisibility(View.VISIBLE);
        } else {
            binding.tvMobileNet.setVisibility(View.GONE);
        }

        binding.tvMobileNet.setOnClickListener(v -> {
            //去充值流量费
            AppNetUtil.startMobileNet(context, commonDevice);
        });

        int netStatus = commonDevice.getStatus();

        // By default the offline panel is hidden and the play icon is shown; the status and
        // activation checks below may reverse them.
        binding.llDeviceOffline.setVisibility(View.GONE);
        binding.ivPlayerIcon.setVisibility(View.VISIBLE);

        // Same rules as the camera card: status 1 is online, and only monitoring mode 1 highlights
        // the safe icon.
        if (netStatus == 1) {
            if (commonDevice.getMonitoringMode() == 0) {
                ImageViewCompat.setImageTintList(binding.ivSafe, ColorStateList.valueOf(context.getResources().getColor(R.color.gray_13)));
            } else if (commonDevice.getMonitoringMode() == 1) {
                ImageViewCompat.setImageTintList(binding.ivSafe, ColorStateList.valueOf(context.getResources().getColor(R.color.title_text_color)));
            } else {
                ImageViewCompat.setImageTintList(binding.ivSafe, ColorStateList.valueOf(context.getResources().getColor(R.color.gray_13)));
            }

            //在线
            binding.tvDeviceOnlineState.setText("在线");
            binding.tvDeviceOnlineState.setBackgroundResource(R.drawable.shape_is_online_tv_bg);

        } else {
            //离线
            binding.tvDeviceOnlineState.setText("离线");
            binding.tvTipsCheckNet.setText(context.getString(R.string.static_dev_offline_check_net_power) + "\n" + commonDevice.getLastOnlineTime());
            binding.tvDeviceOnlineState.setBackgroundResource(R.drawable.shape_is_off_online_tv_bg);
            binding.llDeviceOffline.setVisibility(View.VISIBLE);
            ImageViewCompat.setImageTintList(binding.ivSafe, ColorStateList.valueOf(context.getResources().getColor(R.color.gray_13)));

        }

        //判断网络类型以及是否已经激活流量卡

        int networkType = commonDevice.getNetworkType();
        binding.llDeviceNoActivated.setVisibility(View.GONE);
        netStatus = commonDevice.getStatus();

        Log.d("netstatus", "bindGunBallBigData: ------------>networkType=" + networkType + ",netStatus=" + netStatus);


        // The icon follows the same networkType and quality table as in bindIpcBigData.
        if (networkType == 0) {
            //有线设备
            if (netStatus == 1) {
                binding.tvNetState.setBackgroundResource(R.mipmap.ipc_online);
            } else {
                binding.tvNetState.setBackgroundResource(R.mipmap.ipc_offline);
            }
        } else if (networkType == 1) {
            //wifi型设备
            if (netStatus == 1) {
                int wifiQuality = commonDevice.getWifiQuality();
                if (wifiQuality == 1) {
                    binding.tvNetState.setBackgroundResource(R.mipmap.wifi_online_1);
                } else if (wifiQuality == 2) {
                    binding.tvNetState.setBackgroundResource(R.mipmap.wifi_online_2);
                } else if (wifiQuality == 3) {
                    binding.tvNetState.setBackgroundResource(R.mipmap.wifi_online_3);
                } else if (wifiQuality == 4) {
                    binding.tvNetState.setBackgroundResource(R.mipmap.wifi_online_4);
                }

            } else {
                binding.tvNetState.setBackgroundResource(R.mipmap.wifi_offline);
            }
        } else if (networkType == 2) {
            //4G型设备
            if (netStatus == 1) {

                int wifiQuality = commonDevice.getWifiQuality();
                if (wifiQuality == 1) {
                    binding.tvNetState.setBackgroundResource(R.mipmap.g4_online_1);
                } else if (wifiQuality == 2) {
                    binding.tvNetState.setBackgroundResource(R.mipmap.g4_online_2);
                } else if (wifiQuality == 3) {
                    binding.tvNetState.setBackgroundResource(R.mipmap.g4_online_3);
                } else if (wifiQuality == 4) {
                    binding.tvNetState.setBackgroundResource(R.mipmap.g4_online_4);
                } else if (wifiQuality == 5) {
                    binding.tvNetState.setBackgroundResource(R.mipmap.g4_online_5);
                }

            } else {
                binding.tvNetState.setBackgroundResource(R.mipmap.g4_offline);
            }

            if (!TextUtils.isEmpty(commonDevice.getIccId())) {
                String iccId = commonDevice.getIccId();
                // A known activation state is also written onto both channel devices through
                // setActive. Only false shows the unactivated banner.
                Boolean isActivate = GlobalVariable.isG4ActivatedMap.get(iccId);
                if (isActivate != null) {
                    boolean isActivated = isActivate;
                    if (commonDevice.getChannelList() != null && commonDevice.getChannelList().size() == 2) {
                        commonDevice.getChannelList().get(0).setActive(isActivated);
                        commonDevice.getChannelList().get(1).setActive(isActivated);
                    }
                    if (!isActivated) {
                        binding.llDeviceNoActivated.setVisibility(View.VISIBLE);

                    }
                }
            }
        }

        // Must come after the activation check, so that the play icon made visible above is hidden
        // again on an unactivated card.
        if (binding.llDeviceNoActivated.getVisibility() == View.VISIBLE) {
            //没有激活iccid
            binding.ivPlayerIcon.setVisibility(View.GONE);
        }

        if (commonDevice.getOwned() == 0) {
            binding.llShareDevice.setVisibility(View.GONE);
            binding.tvIsUserShare.setVisibility(View.VISIBLE);
        } else {
            binding.llShareDevice.setVisibility(View.VISIBLE);
            binding.tvIsUserShare.setVisibility(View.GONE);
        }

        binding.tvDeviceName.setText(commonDevice.getNickName());

        // When the card is unactivated, a tap on the first view opens the mobile-data flow through
        // AppNetUtil. Otherwise platform 0 opens GunBallActivity and any other platform opens
        // GunBallLtActivity, each with the parent device.
        binding.draweeViewShotScreenShow1.setOnClickListener(v -> {
            if (binding.llDeviceNoActivated.getVisibility() == View.VISIBLE) {
                //没有激活iccid
                AppNetUtil.startMobileNet(context, commonDevice);
            } else {
                //判断是阿里Ipc 还是 lt Ipc
                if (commonDevice.getPlatform() == 0) {
                    //Ali设备
                    GunBallActivity.startActivity(context, commonDevice);
                } else {
                    //LT设备
                    GunBallLtActivity.startActivity(context, commonDevice);
                }
            }
        });

        binding.llShareDevice.setOnClickListener(v -> {
            Intent intent = new Intent(binding.getRoot().getContext(), DeviceShareActivity.class);
            intent.putExtra("device", commonDevice);
            binding.getRoot().getContext().startActivity(intent);
        });

        binding.llSettingDevice.setOnClickListener(v -> {
            if (!commonDevice.isSettingsSupport()) {
                Toast.makeText(context.getApplicationContext(), "无权限执行此操作！", Toast.LENGTH_SHORT).show();
                return;
            }
            VideoCameraSetActivity.startActivity(binding.llSettingDevice.getContext(), commonDevice);
        });

        binding.llAlarmMsg.setOnClickListener(v -> AlarmMsgActivity.startActivity(context, commonDevice));
        binding.llNotification.setOnClickListener(v -> {
            if (iSafeSet != null) {
                iSafeSet.onSafeSet(v, commonDevice);
            }
        });

        // Passes -1, as the camera card does.
        binding.ivDeviceMore.setOnClickListener(v -> {
            if (iMoreSetting != null) {
                iMoreSetting.onMoreSet(v, -1, commonDevice);
            }

        });

    }

    /**
     * Returns the adapter's live list, not a copy; changing it directly alters what is drawn
     * without any notify call.
     */
    public List<CommonDevice> getData() {
        return mDataSet;
    }


    /**
     * Null is treated as an empty list. The elements are copied into mDataSet, so later changes to
     * the caller's list do not reach the adapter until setData is called again.
     * notifyDataSetChanged then rebinds every row.
     */
    public void setData(List<CommonDevice> commonDevices) {
        PrintUtils.printGroup(commonDevices);
        List<CommonDevice> data = commonDevices;
        if (commonDevices == null) {
            data = new ArrayList<>();
        }
        mDataSet.clear();
        mDataSet.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Stores the group list by reference before loading the devices. Passing null or an empty list
     * makes camera taps use the global camera list again.
     */
    public void setData(ArrayList<CommonDevice> inGroupIpcDevices, List<CommonDevice> commonDevices) {
        this.inGroupIpcDevices = inGroupIpcDevices;
        setData(commonDevices);
    }

    /**
     * Same effect as setData, including the full rebind.
     */
    public void updateData(List<CommonDevice> commonDevices) {
        setData(commonDevices);
    }


    public void setMoreSetting(IMoreSetting iMoreSetting) {
        this.iMoreSetting = iMoreSetting;
    }

    public void setSafeSet(ISafeSet iSafeSet) {
        this.iSafeSet = iSafeSet;
    }

    public void setDeviceToTop(IDeviceToTop iDeviceToTop) {
        this.iDeviceToTop = iDeviceToTop;
    }

    /**
     * nvrPostion is -1 from camera and two-lens cards and the adapter position from NVR cards.
     */
    public interface IMoreSetting {
        void onMoreSet(View v, int nvrPostion, CommonDevice commonDevice);
    }

    public interface ISafeSet {
        void onSafeSet(View v, CommonDevice commonDevice);
    }


    /**
     * Tile width in pixels; each bindNvrData call sets it before any tile is laid out.
     */
    private int nvrItemViewWidth;

    /**
     * Holds the NVR card binding, so the bind methods reach its views without lookups.
     */
    public static class NvrViewHolder extends RecyclerView.ViewHolder {

        private ItemDeviceNvrBinding binding;

        public NvrViewHolder(ItemDeviceNvrBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public static class IpcBigViewHolder extends RecyclerView.ViewHolder {

        ItemDeviceBigBinding binding;

        public IpcBigViewHolder(ItemDeviceBigBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public static class GunBallBigViewHolder extends RecyclerView.ViewHolder {

        ItemDeviceGunBallBigBinding binding;

        public GunBallBigViewHolder(ItemDeviceGunBallBigBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Called from the to-top button of any card type; that button is hidden at position 0.
     */
    public interface IDeviceToTop {
        void onDeviceMoreSetting(View v, CommonDevice commonDevice);
    }

}
