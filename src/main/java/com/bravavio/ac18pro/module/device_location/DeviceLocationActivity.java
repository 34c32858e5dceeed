/*
 * Shows a device's latest reported location and its location-upload switch, and passes that
 * position to an external map app for navigation. onCreate reads the device from the intent and
 * calls loadData. For a device whose status is not 1, loadData shows a notice and closes the
 * screen; otherwise it calls realLoadData, after first initializing a PanelDevice for platform 0.
 * realLoadData reads the upload flag from the device, reconciles it with the cached login data,
 * and asks the view model for the location and, for owned devices, the push history; LiveData
 * observers then fill the labels and the list. Toggling the switch writes the new state to the
 * device and the server, and rolls the switch back when the server rejects it.
 */
package com.bravavio.ac18pro.module.device_location;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.CommonRspAIot99StateBean;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.callback.CommonLiveDataRsp;
import com.bravavio.ac18pro.callback.ICommonLiveData;
import com.bravavio.ac18pro.databinding.ActivityDeviceLocationBinding;
import com.bravavio.ac18pro.databinding.LayoutDownloadingSdForamtBinding;
import com.bravavio.ac18pro.module.device_location.adapter.LocationPushAdapter;
import com.bravavio.ac18pro.module.device_location.bean.DeviceLastLocation;
import com.bravavio.ac18pro.module.device_location.bean.LatLng;
import com.bravavio.ac18pro.module.device_location.bean.LocationInfoRsp;
import com.bravavio.ac18pro.module.login.lt_bean.LTLoginRsp;
import com.bravavio.ac18pro.util.date.DateTimeUtil;
import com.bravavio.ac18pro.util.protocol.panel_device.CwPanelDeviceHelper;
import com.bravavio.ac18pro.util.protocol.panel_device.EasyResponse;
import com.alibaba.fastjson.JSONPath;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.CacheUtils;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.WaitDialog;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * mViewBinding and mViewModel are inherited from BaseActivity, typed by the two generic arguments;
 * the layout comes from getViewLayoutId and the view model class from getViewModel.
 */
public class DeviceLocationActivity extends BaseActivity<ActivityDeviceLocationBinding, DeviceLocationViewModel> {

    public static final String TAG = DeviceLocationActivity.class.getSimpleName();
    /**
     * isInstalled probes these package names to decide which map apps the chooser menu offers.
     */
    public static final String PKG_AMAP = "com.autonavi.minimap";
    public static final String PKG_BAIDU = "com.baidu.BaiduMap";
    public static final String PKG_TENCENT = "com.tencent.map";

    /**
     * These labels are the menu entries, and showMapSelectDialog maps a tapped label back to its
     * launcher by text, so each label must be distinct.
     */
    public static final String NAME_AMAP = "高德地图";
    public static final String NAME_BAIDU = "百度地图";
    public static final String NAME_TENCENT = "腾讯地图";
    /**
     * Offered only when none of the three packages is installed.
     */
    public static final String NAME_SYS= "系统地图";

    /**
     * startActivity stores the device under this key, and onCreate reads it back with
     * getSerializableExtra.
     */
    private static final String intent_key_device = "device";

    /**
     * Its status, platform and owned values choose every branch below; status 1 is the only value
     * treated as online.
     */
    private CommonDevice mCommonDevice;

    /**
     * Set by each successful location response and null until the first one arrives; the location
     * row refuses to open the map menu while it is null.
     */
    private LatLng pendingDeviceLatLng;

    private Integer radius;
    private String address;
    /**
     * Created only for an online device whose cached login data has a device list; otherwise it
     * stays null, so saveData skips the device write and onDestroy skips removeObserver.
     */
    private CwPanelDeviceHelper deviceHelper;
    private String addTime = "";

    private LocationPushAdapter locationPushAdapter;
    /**
     * Created and initialized only for platform 0 devices, before any data is requested.
     */
    private PanelDevice panelDevice;


    public static void startActivity(Context context, CommonDevice commonDevice) {
        Intent intent = new Intent(context, DeviceLocationActivity.class);
        intent.putExtra(intent_key_device, commonDevice);
        context.startActivity(intent);
    }

    @Override
    protected void initToolbar() {
        mViewBinding.toolbar.toolbarTitle.setText("安全守护");
    }

    @Override
    protected Class<DeviceLocationViewModel> getViewModel() {
        return DeviceLocationViewModel.class;
    }

    /**
     * Any status other than 1 shows the offline notice and finishes after 1500 ms without
     * requesting anything.
     */
    private void loadData() {
        if (mCommonDevice.getStatus() != 1) {
            WaitDialog.show(DeviceLocationActivity.this, getString(R.string.device_offline_tips));
            // A main-looper Handler makes the dismiss and finish run on the UI thread.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                WaitDialog.dismiss();
                finish();
            }, 1500);
        } else {
            // realLoadData runs only from the init success callback here, so no request is made
            // before the PanelDevice is ready; a failed init closes the screen. Other platforms
            // load at once.
            if (mCommonDevice.getPlatform() == 0) {
                panelDevice = new PanelDevice(mCommonDevice.getIotId());
                panelDevice.init(DeviceLocationActivity.this, (success, data) -> {
                    if (!success) {
                        ToastUtil.showShort(getString(R.string.network_error));
                        finish();
                    } else
                        realLoadData();
                });
            } else {
                realLoadData();
            }
            // The spinner is shown at once; for an online device it is hidden in the getProperties
            // callback.
            mViewBinding.waitSpinView.show();
        }
    }

    @Override
    protected void registerViewModelObserver() {
        //设备推送
        mViewModel.getLastLocationSuccess.observe(this, new Observer<DeviceLastLocation>() {
            @Override
            public void onChanged(DeviceLastLocation deviceLastLocation) {
                // The nickname is set before submitList so rows bound from the new list can show
                // it; the empty hint is hidden on any result, including an empty list.
                List<DeviceLastLocation.ListDTO> list = deviceLastLocation.getList();
                locationPushAdapter.setDeviceName(mCommonDevice.getNickName());
                mViewBinding.tvEmpty.setVisibility(View.GONE);
                locationPushAdapter.submitList(list);
            }
        });
        mViewModel.getLastLocationFailed.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String errMsg) {
            }
        });
        mViewModel.getLocationSuccess.observe(this, new Observer<LocationInfoRsp>() {
            @Override
            public void onChanged(LocationInfoRsp locationInfoRsp) {
                // The update timestamp is narrowed with intValue and then formatted; an empty
                // formatted string leaves the previous time label in place.
                long updateTM = locationInfoRsp.getUpdateTM().intValue();
                addTime = DateTimeUtil.formatTimeStamp(updateTM);
                String lat = locationInfoRsp.getLat();
                String lon = locationInfoRsp.getLon();
                radius = locationInfoRsp.getRadius();
                // Latitude and longitude arrive as strings; parseDouble throws on null or
                // non-numeric text, so such a response stops here before the time label and
                // address are updated.
                pendingDeviceLatLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lon));
                if (!TextUtils.isEmpty(addTime)) {
                    mViewBinding.tvLocationTime.setText("上报时间：" + addTime);
                }
                address = locationInfoRsp.getAddress();
                Log.d(TAG, "getLocationSuccess: --------------->setOnMapLoadedListener--->" + pendingDeviceLatLng+",address="+address);
                showDeviceLocation(pendingDeviceLatLng, address, radius);
                // Hidden here only for a device whose status is not 1; for an online device the
                // properties callback hides it instead.
                if (mCommonDevice.getStatus() != 1)
                    mViewBinding.waitSpinView.hide();
            }
        });
        mViewModel.getLocationFailed.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String errMsg) {
                ToastUtil.showLong("获取位置失败：" + errMsg);
                if (mCommonDevice.getStatus() != 1)
                    mViewBinding.waitSpinView.hide();
            }
        });
    }

    private void realLoadData() {
        // The switch lookup, which also requests the location, runs for every device; the push
        // history is requested only when owned is 1.
        getDeviceLocationSwitchInfo();
        //分享设备不查询解绑记录
        if (mCommonDevice.getOwned() == 1) {
            mViewModel.getDeviceLastLocation(mCommonDevice);
        } else {
            Log.d(TAG, "realLoadData: 分享设备，不需要查询解绑记录！");
        }
    }

    //获取设备的定位上传状态
    private void getDeviceLocationSwitchInfo() {
        // Two sources feed the switch. An offline device shows the cached pushflag, while an
        // online device reads UploadLocation from its properties and, when that differs from the
        // cache, sends the device value to the server and to the cache. The location request at
        // the end is issued in every branch, without waiting for the properties callback.
        LTLoginRsp ltLoginRsp = CacheUtils.getObject("sp_key_lt_loginData_obj", LTLoginRsp.class);
        if (mCommonDevice.getStatus() != 1) {
            if (ltLoginRsp != null) {
                if (ltLoginRsp.getDlist() != null) {
                    // Objects.equals lets a null pushflag read as off instead of throwing on
                    // unboxing.
                    refreshUi(Objects.equals(ownEntry(ltLoginRsp).getPushflag(), 1));
                }
            }
        } else {
            if (ltLoginRsp != null && ltLoginRsp.getDlist() != null) {
                Integer pushFlag = ownEntry(ltLoginRsp).getPushflag();
                // Kept in a field so saveData can write the switch to the device and onDestroy can
                // detach it.
                deviceHelper = new CwPanelDeviceHelper(this, mCommonDevice);
                deviceHelper.getProperties(new EasyResponse() {
                    @Override
                    public void onResp(CommonDevice commonDevice, boolean success, Object data) {
                        mViewBinding.waitSpinView.hide();
                        if (success) {
                            String path = "";
                            String suffix = "";
                            // Platform 1 returns the properties at the root, giving
                            // $.UploadLocation; every other platform nests them, giving
                            // $.data.UploadLocation.value.
                            if (commonDevice.getPlatform() != 1) {
                                path = "$.data";
                                suffix = ".value";
                            } else {
                                path = "$";
                            }
                            Object uploadLocation = JSONPath.eval(data, path + ".UploadLocation" + suffix);
                            // Any result that is not an Integer, such as a missing key or a
                            // string, leaves the switch as it is.
                            if (uploadLocation instanceof Integer) {
                                int uploadLocation1 = (int) uploadLocation;
                                Log.d(TAG, "getDeviceLocationSwitchInfo: pushFlag=" + pushFlag + ",uploadLocation=" + uploadLocation1);

                                // Example: the cache holds 0 and the device reports 1, so the
                                // server is told 1, the cache entry and mCommonDevice become 1,
                                // and the switch shows on. Equal values only redraw the switch.
                                if (!Objects.equals(pushFlag, uploadLocation1)) {
                                    // The callback never checks isSuccess, so the cache is
                                    // rewritten and the switch redrawn whatever the server
                                    // answers.
                                    mViewModel.setLocationPushSwitch(mCommonDevice, uploadLocation1 == 1, new ICommonLiveData<CommonRspAIot99StateBean>() {
                                        @Override
                                        public void callback(CommonLiveDataRsp<CommonRspAIot99StateBean> commonLiveDataRsp) {
                                            //更新本地缓存
                                            LTLoginRsp ltLoginRsp = CacheUtils.getObject("sp_key_lt_loginData_obj", LTLoginRsp.class);
                                            // The login data is read from the cache again here, so
                                            // the latest stored copy is the one modified and saved
                                            // back.
                                            if (ltLoginRsp != null) {
                                                if (ltLoginRsp.getDlist() != null) {
                                                    ownEntry(ltLoginRsp).setPushflag(uploadLocation1);
                                                    mCommonDevice.setUploadLocation(uploadLocation1);
                                                    CacheUtils.cacheObject("sp_key_lt_loginData_obj", ltLoginRsp);
                                                }
                                            }
                                            refreshUi(uploadLocation1 == 1);
                                        }
                                    });
                                } else {
                                    // Reached only when pushFlag equals the device's int value, so
                                    // it is non-null and the unboxing cannot throw.
                                    refreshUi(pushFlag == 1);
                                }
                            }


                        }
                    }
                });
            } else {
                // An online device with no cached device list gets only this toast; the location
                // is still requested below.
                ToastUtil.showShort("数据异常，请稍后重试！");
            }
        }
        mViewModel.getDeviceLocation(mCommonDevice);
    }

    /** This device's entry in the cached Langtao device list; a blank entry when the list has none for it. */
    private LTLoginRsp.DlistDTO ownEntry(LTLoginRsp ltLoginRsp) {
        // The first entry whose devno equals the iotId wins; any later duplicate is ignored.
        for (LTLoginRsp.DlistDTO entry : ltLoginRsp.getDlist()) {
            if (mCommonDevice.getIotId().equals(entry.getDevno())) {
                return entry;
            }
        }
        return new LTLoginRsp.DlistDTO();
    }

    /**
     * Applies a state without saving it. The listener is removed before setChecked, so the change
     * does not call saveData, and a new listener is attached 800 ms later.
     */
    private void refreshUi(boolean b) {
        //更新开关状态，延迟后再设置监听
        mViewBinding.sbEnableDeviceLocation.setOnCheckedChangeListener(null);
        mViewBinding.sbEnableDeviceLocation.setChecked(b);
        mViewBinding.sbEnableDeviceLocation.postDelayed(() -> {
            mViewBinding.sbEnableDeviceLocation.setOnCheckedChangeListener((view1, isChecked) -> {

                // Every user toggle is saved; only switching on also shows the explanation dialog.
                saveData(isChecked);
                if (isChecked)
                    showTips();

            });
        }, 800);
    }

    /**
     * Reuses a generic dialog layout with new texts and a hidden cancel button. The dialog cannot
     * be cancelled, so only the confirm button closes it.
     */
    private void showTips() {
        // 使用 DataBinding 加载布局
        LayoutDownloadingSdForamtBinding binding = DataBindingUtil.inflate(
                getLayoutInflater(),R.layout.layout_downloading_sd_foramt,null,false);

        // 创建对话框
        Dialog dialog = new AppCompatDialog(this);
        dialog.setContentView(binding.getRoot());
        dialog.setCancelable(false);
        // The window attributes are set after show; the width is four fifths of the display, e.g.
        // a 1080 px wide display gives 864 px, and the height wraps the content.
        dialog.show();

        // 设置对话框属性
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int widthInPixel = wm.getDefaultDisplay().getWidth() * 4 / 5;
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = widthInPixel;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);

        // 设置圆角背景
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        // The corner radius and the stroke width are in pixels, not dp.
        drawable.setCornerRadius(30);
        drawable.setStroke(1, Color.GRAY);
        dialog.getWindow().setBackgroundDrawable(drawable);

        // 设置标题和内容
        binding.tvUpdateFirmwareState.setText("开启安全守护");
        binding.tvFormatContent.setText("开启后，设备丢失被重新绑定，\n" +
                "设备将上报位置，帮您及时发现\n" +
                "风险，守护设备安全。");
        binding.tvFormatConfirm.setText("我知道了");

        // 隐藏取消按钮
        binding.tvFormatCancel.setVisibility(View.GONE);

        // 设置点击事件
        binding.tvFormatConfirm.setOnClickListener(v -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        });
    }

    /**
     * The history list is shown or hidden at once, before any write succeeds. The device write
     * ignores its result and is skipped when deviceHelper is null, so the server response alone
     * decides between keeping and reverting the switch.
     */
    private void saveData(boolean isChecked) {
        if (!isChecked) {
            mViewBinding.recyclerView.setVisibility(View.GONE);
        }else {
            mViewBinding.recyclerView.setVisibility(View.VISIBLE);
        }
        if (deviceHelper != null) {
            deviceHelper.setUploadLocation(isChecked ? 1 : 0, new EasyResponse() {
                @Override
                public void onResp(CommonDevice commonDevice, boolean success, Object data) {
                }
            });
        }
        mViewModel.setLocationPushSwitch(mCommonDevice, isChecked, commonLiveDataRsp -> {
            if (commonLiveDataRsp.isSuccess()) {
                Log.d(TAG, "callback: --->commonLiveDataRsp=" + commonLiveDataRsp);
                //改变成功，更新UI
                mViewBinding.sbEnableDeviceLocation.setChecked(isChecked);
                //更新本地缓存
                LTLoginRsp ltLoginRsp = CacheUtils.getObject("sp_key_lt_loginData_obj", LTLoginRsp.class);
                if (ltLoginRsp != null) {
                    if (ltLoginRsp.getDlist() != null) {
                        ownEntry(ltLoginRsp).setPushflag(isChecked ? 1 : 0);
                        mCommonDevice.setUploadLocation(isChecked ? 1 : 0);
                        CacheUtils.cacheObject("sp_key_lt_loginData_obj", ltLoginRsp);
                    }
                }

                // History is requested only when switching on finds an empty list, so an already
                // loaded list is not fetched again; shared devices never request it.
                if (isChecked){
                    //开启成功且列表为空时，查询推送记录
                    if (locationPushAdapter.getItems().isEmpty()){
                        if (mCommonDevice.getOwned() == 1) {
                            mViewModel.getDeviceLastLocation(mCommonDevice);
                        } else {
                            Log.d(TAG, "realLoadData: 分享设备，不需要查询解绑记录！");
                        }
                    }
                }


            } else {
                // On failure refreshUi restores the previous state without calling saveData again,
                // because it detaches the listener before setChecked.
                Log.d(TAG, "callback: --->commonLiveDataRsp=" + commonLiveDataRsp);
                //改变失败，恢复UI状态
                refreshUi(!isChecked);
                ToastUtil.showShort("设置失败[" + commonLiveDataRsp.getMsg() + "]");
            }
        });
    }

    /**
     * Returns true only when the root element is LocationConfig and has PushReset equal to "1";
     * for example <LocationConfig PushReset="1"/> gives true. Any other value, a missing
     * attribute, another root or a parse error gives false.
     */
    private boolean parseData(String xmlString) {
        try {
            // 创建DocumentBuilderFactory
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // 禁止 DOCTYPE 与外部实体
            try {
                // A parser that does not support this feature throws, and the exception is ignored
                // so parsing continues without it.
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (Exception ignored) {
            }
            // The string is then encoded with the platform default charset and parsed from memory.
            factory.setExpandEntityReferences(false);
            // 创建DocumentBuilder
            DocumentBuilder builder = factory.newDocumentBuilder();
            // 解析XML文件
            Document document = builder.parse(new ByteArrayInputStream(xmlString.getBytes()));
            // 获取根元素
            Element rootElement = document.getDocumentElement();
            // 检查根元素是否是LocationConfig
            if ("LocationConfig".equals(rootElement.getTagName())) {
                // 获取所有属性
                NamedNodeMap attributes = rootElement.getAttributes();
                for (int i = 0; i < attributes.getLength(); i++) {
                    Node attr = attributes.item(i);
                    String attrName = attr.getNodeName();
                    String attrValue = attr.getNodeValue();
                    // The loop returns at the PushReset attribute and reads no further attributes.
                    if (attrName.equals("PushReset")) {
                        Log.d(TAG, "parseData: --->PushReset=" + attrValue);
                        if (attrValue.equals("1")) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "parseData: Exception=" + e.getLocalizedMessage());
        }
        return false;
    }

    @Override
    protected void initListener() {

        mViewBinding.toolbar.mainToolbarIvLeft.setOnClickListener(v -> {
            finish();
        });
        mViewBinding.llDeviceLocation.setOnClickListener(v -> {
            // The map menu opens only after a location response has set pendingDeviceLatLng.
            if (pendingDeviceLatLng == null) {
                ToastUtil.showShort("暂未获取到设备位置");
                return;
            }
            showMapSelectDialog(pendingDeviceLatLng, "设备位置");
        });
    }

    /**
     * Only installed map apps are listed, in the fixed order of the three checks. The listener
     * reads the tapped position from this same list and picks the launcher by its label.
     */
    private void showMapSelectDialog(LatLng destination, String destName) {
        List<String> items = new ArrayList<>();
        boolean amapInstalled = isInstalled(this, PKG_AMAP);
        boolean baiduInstalled = isInstalled(this, PKG_BAIDU);
        boolean tencentInstalled = isInstalled(this, PKG_TENCENT);

        if (amapInstalled) items.add(NAME_AMAP);
        if (baiduInstalled) items.add(NAME_BAIDU);
        if (tencentInstalled) items.add(NAME_TENCENT);

        // With no known map app installed, the generic geo handler is the only entry.
        if (items.isEmpty()) {
            items.add(NAME_SYS);
        }

        BottomMenu.show(this, items, new OnMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int position) {
                        CharSequence selectedItem = items.get(position);
                        if (NAME_AMAP.contentEquals(selectedItem)) {
                            openAmap(destination.latitude, destination.longitude, destName);
                        } else if (NAME_BAIDU.contentEquals(selectedItem)) {
                            openBaidu(destination.latitude, destination.longitude, destName);
                        } else if (NAME_TENCENT.contentEquals(selectedItem)) {
                            openTencent(destination.latitude, destination.longitude, destName);
                        } else if (NAME_SYS.contentEquals(selectedItem)) {
                            openSystemNavigation(destination.latitude, destination.longitude);
                        }
                    }
                })
                .setCancelButtonText(R.string.cancel).setTitle(null);

    }

    private void openSystemNavigation(double lat, double lng) {
        try {
            // The coordinates serve as both the centre and the query, e.g. 22.5 and 113.9 give
            // geo:22.5,113.9?q=22.5,113.9.
            Uri locationUri = Uri.parse("geo:" + lat + "," + lng + "?q=" + lat + "," + lng);
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, locationUri);

            // The chooser is used only when some activity can handle the URI; otherwise a toast
            // reports that no map app was found.
            if (mapIntent.resolveActivity(getPackageManager()) != null) {
                // 构建选择器（这个方法会自动处理应用列表）
                try {
                    startActivity(Intent.createChooser(mapIntent, "选择导航应用"));
                } catch (Exception ex) {
                    // After a chooser failure the intent is started directly; an exception from
                    // that is caught by the outer handler, which shows a toast.
                    Log.e(TAG, "chooser failed", ex);
                    // 回退：直接尝试启动（可能仍失败），保证不崩溃
                    startActivity(mapIntent);
                }
            } else {
                ToastUtil.showShort("未找到地图应用");
            }
        } catch (Exception e) {
            Log.e(TAG, "openSystemNavigation error", e);
            ToastUtil.showShort("打开地图失败");
        }
    }

    /**
     * The coordinates go into the route URI unchanged, and the package is pinned so only that app
     * receives the intent.
     */
    private void openAmap(double lat, double lng, String keyword) {
        Uri uri = Uri.parse("androidamap://route?sourceApplication=DeviceFinder" +
                "&dlat=" + lat + "&dlon=" + lng + "&dname=" + keyword + "&dev=0&t=0");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(PKG_AMAP);
        startActivity(intent);
    }

    private void openBaidu(double lat, double lng, String keyword) {
        // Unlike the other launchers, this one treats the input as GCJ02 and converts it to BD09
        // before building the direction URI.
        LatLng bd09 = gcj02ToBd09(lat, lng);
        Uri uri = Uri.parse("baidumap://map/direction?destination=latlng:" +
                bd09.latitude + "," + bd09.longitude + "|name:" + keyword + "&mode=driving");
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * The coordinates go unchanged, and no package is set, so any app that handles the URI scheme
     * can receive it.
     */
    private void openTencent(double lat, double lng, String keyword) {
        Uri uri = Uri.parse("qqmap://map/routeplan?type=drive" +
                "&tocoord=" + lat + "," + lng + "&to=" + keyword);
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    // 简单 GCJ02 → BD09 转换
    private LatLng gcj02ToBd09(double lat, double lng) {
        // Works with x as longitude and y as latitude: it takes the point's distance and angle
        // from the origin, shifts each by a small sine or cosine term, turns them back into x and
        // y, and adds a fixed offset to each axis.
        double x = lng, y = lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * Math.PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * Math.PI);
        double bdLng = z * Math.cos(theta) + 0.0065;
        double bdLat = z * Math.sin(theta) + 0.006;
        return new LatLng(bdLat, bdLng);
    }

    /**
     * Any exception from the lookup, including a missing package, counts as not installed.
     */
    private boolean isInstalled(Context context, String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The second argument is the address and is shown only when it is non-empty. A coordinate of
     * exactly 0 on either axis counts as no position and triggers the toast.
     */
    private void showDeviceLocation(LatLng pendingDeviceLatLng, String failedMsg, int radius) {
        if (!TextUtils.isEmpty(failedMsg)) {
            mViewBinding.tvLocationDesc.setText(failedMsg);
        }
        boolean b = (pendingDeviceLatLng.latitude == 0 || pendingDeviceLatLng.longitude == 0);
        if (b) {
            ToastUtil.showShort("暂未获取到设备位置");
            return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The device extra must be present, since it is used right after it is read. The adapter
        // is created before loadData because the observers and saveData use it.
        super.onCreate(savedInstanceState);
        mCommonDevice = (CommonDevice) getIntent().getSerializableExtra(intent_key_device);
        mViewBinding.tvSn.setText("SN："+mCommonDevice.getDeviceSN());

        locationPushAdapter = new LocationPushAdapter();
        mViewBinding.recyclerView.setAdapter(locationPushAdapter);
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the helper created for an online device has an observer to detach.
        if (deviceHelper != null) {
            deviceHelper.removeObserver();
        }
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_device_location;
    }
}
