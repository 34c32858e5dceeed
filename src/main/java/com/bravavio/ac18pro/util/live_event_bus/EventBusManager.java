/*
 * Gives static LiveData buses that are created once when the class loads and shared by every
 * caller. Refresh events go straight through the public UnPeekLiveData fields. Screenshot paths
 * are published with postScreenshot and read through getScreenshotLiveData. The XML and JSON
 * getters hold no field of their own and only forward to the protocol-package manager.
 */
package com.bravavio.ac18pro.util.live_event_bus;

import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.module.home.fragment.monitor.bean.DeviceData;
import com.bravavio.ac18pro.module.lan_device.util.livedata.UnPeekLiveData;
import com.bravavio.ac18pro.util.device.bean.EventMsg;

/**
 * Process-wide LiveData buses. The XML/JSON reply streams are the ones of
 * {@link com.bravavio.ac18pro.util.protocol.livedata.EventBusManager}, so both names share them.
 */
public class EventBusManager {
    /** Device list refresh requests; the value says who asked (59..68). Not replayed to later observers. */
    public static final UnPeekLiveData<Integer> devListFreshLiveData = new UnPeekLiveData<>();
    /** One device whose state changed. Not replayed to later observers. */
    public static final UnPeekLiveData<CommonDevice> devFreshLiveData = new UnPeekLiveData<>();
    /** Path of the last saved screenshot or recording ("" when unknown); a later observer gets it once. */
    private static final StickyLiveEvent<String> screenshotLiveData = new StickyLiveEvent<>();

    public static void postScreenshot(String path) {
        // Accepts any path, including the empty string; observers receive it through the same
        // sticky instance that getScreenshotLiveData hands out.
        screenshotLiveData.postValue(path);
    }

    /**
     * Returns the single shared instance, so every observer sees what postScreenshot publishes.
     */
    public static StickyLiveEvent<String> getScreenshotLiveData() {
        return screenshotLiveData;
    }

    public static UnPeekLiveData<EventMsg.LanSettingExchangeResult> getXmlLiveData() {
        // Forwards instead of keeping its own field, so subscribers through either class observe
        // one and the same instance.
        return com.bravavio.ac18pro.util.protocol.livedata.EventBusManager.getXmlLiveData();
    }

    public static UnPeekLiveData<DeviceData> getJsonLiveData() {
        return com.bravavio.ac18pro.util.protocol.livedata.EventBusManager.getJsonLiveData();
    }
}
