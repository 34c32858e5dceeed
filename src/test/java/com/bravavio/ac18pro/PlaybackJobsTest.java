package com.bravavio.ac18pro;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.module.home.fragment.monitor.bean.DeviceData;
import com.bravavio.ac18pro.util.live_event_bus.EventBusManager;
import com.bravavio.ac18pro.util.protocol.LtProtocolUtil;
import com.bravavio.ac18pro.module.home.fragment.monitor.tool.GetLtDeviceHelper;
import com.bravavio.ac18pro.module.login.lt_bean.LTLoginAndDeviceListModel;
import com.bravavio.ac18pro.module.playback_lt.PlaybackPlayerLtActivity2;
import com.bravavio.ac18pro.util.langtao.LtGlobalData;

import org.junit.Test;

import glnk.client.DataChannel;
import glnk.client.DataChannelListener;
import org.robolectric.RuntimeEnvironment;

import standin.camera.Camera;
import standin.camera.Cameras;

public class PlaybackJobsTest extends AccountTestBase {

    /** A Langtao device as the home list makes it: the device record and its data channel. */
    static CommonDevice ltDevice(String gid) {
        Camera cam = Cameras.find(gid);
        LTLoginAndDeviceListModel.DlistDTO d = new LTLoginAndDeviceListModel.DlistDTO();
        d.devno = gid;
        d.devname = cam.nickName;
        d.devuser = cam.user;
        d.devpwd = cam.password;
        d.chanums = cam.channels;
        d.gidtype = cam.isNvr() ? 1 : 0;
        CommonDevice dev = new CommonDevice();
        dev.setIotId(gid);
        dev.setNickName(cam.nickName);
        dev.setPlatform(1);
        dev.setStatus(1);
        dev.setOwned(1);
        dev.setDeviceModelDTO(d);
        // the home list's channel: XML replies go to the app's XML dispatch, JSON to its live data
        DataChannel dc = new DataChannel();
        dc.setMetaData(gid, d.devuser, d.devpwd, 0, 3, 2);
        dc.setDataChannelListener(new DataChannelListener() {
            @Override
            protected void onIOCtrlByManu(byte[] data) {
                String text = LtProtocolUtil.getInstance().zLibUncompress(d, data).trim();
                if (text.startsWith("<?xml")) GetLtDeviceHelper.parseXmlData(text);
                else EventBusManager.getJsonLiveData().postValue(new DeviceData(dev, text));
            }
        });
        dc.start();
        LtGlobalData.addDeviceDataChannel(d, dc);
        waitFor("data channel", () -> LtGlobalData.getDataChannelByGid(gid).onAuthorized);
        return dev;
    }

    @org.junit.Before
    public void appBase() {
        com.framework.common_lib.util.CacheUtils.initMMKV(RuntimeEnvironment.getApplication());
    }

    /** The screen the user comes from (home list or live view). */
    static android.app.Activity from() {
        return org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
    }

    @Test
    public void ltCardPlayback() {
        CommonDevice dev = ltDevice("LT_GID_0001");
        PlaybackPlayerLtActivity2.startActivity(from(), dev.getNickName(), dev);
        PlaybackPlayerLtActivity2 a = follow(PlaybackPlayerLtActivity2.class);
        waitFor("records", () -> false);
    }
}
