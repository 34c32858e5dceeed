/*
 * Tests the home device page against the CloudState and camera objects. own() assigns a device to
 * an account before sign-in. home() empties the app's static device and group collections, then
 * signs in through LoginActivity. Tests then poll GlobalVariable.sAllDevices or the laid-out rows,
 * click views, and compare the short class name of each activity started. Intents queue up, so
 * tests drain them with a nextStarted loop before a click; the next started() then reads that
 * click's own intent. Camera property changes are undone with Cameras.reset() in a finally block.
 */
package com.bravavio.ac18pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.global_data.GlobalVariable;
import com.bravavio.ac18pro.module.group.util.GroupDataUtil;
import com.bravavio.ac18pro.module.advanced_setting.AdvancedSettingActivity;
import com.bravavio.ac18pro.module.aov_work_mode.AovWorkModeActivity;
import com.bravavio.ac18pro.module.basic_set.BasicSetActivity;
import com.bravavio.ac18pro.module.custom_alarm_voice.CustomAlarmVoiceActivity;
import com.bravavio.ac18pro.module.device_info.DeviceInfoSetActivity;
import com.bravavio.ac18pro.module.device_location.DeviceLocationActivity;
import com.bravavio.ac18pro.module.g4_config_setting.G4ConfigSettingActivity;
import com.bravavio.ac18pro.module.home.HomeActivity;
import com.bravavio.ac18pro.module.home.fragment.monitor.MonitorFragment;
import com.bravavio.ac18pro.module.intelligent_alarm.IntelligentAlarmActivity;
import com.bravavio.ac18pro.module.login.LoginActivity;
import com.bravavio.ac18pro.module.power_manage.PowerSetActivity;
import com.bravavio.ac18pro.module.region_invade_set.RegionInvadeSetActivity3;
import com.bravavio.ac18pro.module.street_lamp.StreetLampSetActivity;
import com.bravavio.ac18pro.module.video_camera_set.VideoCameraSetActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import standin.cloud.CloudState;

/** The device page: the list from the clouds, incoming shares, cloud status. */
@Config(application = App.class)
public class MonitorJobsTest extends AccountTestBase {

    /**
     * Must run before home(), so the first device list fetched after sign-in already includes the
     * device.
     */
    static void own(String iotId, String account) {
        CloudState.get().device(iotId).owner = account;
    }

    static HomeActivity home() {
        // the app keeps its device and group lists in statics, which outlive a test
        GlobalVariable.sAllDevices.clear();
        GlobalVariable.sDeviceIotIdMap.clear();
        // The two group lists are replaced with fresh instances, while the other collections are
        // cleared in place.
        GroupDataUtil.groupNames = new java.util.ArrayList<>();
        GroupDataUtil.deviceGroupInfos = new java.util.ArrayList<>();
        GroupDataUtil.deviceAllGroup.clear();
        GroupDataUtil.allDevices.clear();
        GroupDataUtil.deviceMapByCloudId.clear();
        // Signs in through a newly started LoginActivity, using the inherited credentials, and
        // returns the HomeActivity it leads to.
        return AccountJobsTest.signIn(start(LoginActivity.class, new Intent()), USER, PASSWORD);
    }

    static MonitorFragment monitor(HomeActivity home) {
        // Returns the first MonitorFragment the activity's fragment manager holds. If there is
        // none, the AssertionError fails the test.
        for (Fragment f : home.getSupportFragmentManager().getFragments())
            if (f instanceof MonitorFragment) return (MonitorFragment) f;
        throw new AssertionError("no monitor page");
    }

    static CommonDevice device(String iotId) {
        // Linear search of the global list. It returns null until the device is listed, which is
        // what the waitFor lambdas poll on.
        for (CommonDevice d : GlobalVariable.sAllDevices) if (iotId.equals(d.getIotId())) return d;
        return null;
    }

    @Test
    public void deviceListShowsBoundDevicesWithCloudStatus() {
        own("IOT_IPC_0001", USER);
        own("IOT_NVR_0001", USER);
        HomeActivity home = home();
        monitor(home);
        waitFor("devices", () -> device("IOT_IPC_0001") != null && device("IOT_NVR_0001") != null);
        waitFor("cloud status", () -> device("IOT_IPC_0001").isEnableCloud());
        assertEquals("Front door", device("IOT_IPC_0001").getNickName());
        assertTrue(device("IOT_NVR_0001").isNVR());
    }

    /** The row of a device on the first device page, laid out. */
    static android.view.View rowOf(HomeActivity home, String iotId) {
        // The adapter's data order matches adapter positions, so the index found is passed
        // straight to LocalMediaJobsTest.row, which forces a layout.
        androidx.recyclerview.widget.RecyclerView rv = DeviceListJobsTest.listPage(home).getView().findViewById(R.id.rvDeviceList);
        java.util.List<CommonDevice> data = ((com.bravavio.ac18pro.module.home.fragment.monitor.adapter.MonitorAdapter) rv.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) if (iotId.equals(data.get(i).getIotId())) return LocalMediaJobsTest.row(rv, i);
        // Null while the device is not yet in the page's data, so callers can keep polling.
        return null;
    }

    /** Signs the owner in: the gun-ball as the home list holds it, once its two lenses are known. */
    public static CommonDevice gunBallOnHome(String iotId) {
        installSigned();
        own(iotId, USER);
        HomeActivity home = home();
        // Ready means the row exists, the channel list holds exactly two entries, and the second
        // entry already has a non-empty iotId.
        waitFor("the lenses", () -> DeviceListJobsTest.listPage(home) != null && rowOf(home, iotId) != null && device(iotId).getChannelList() != null
                && device(iotId).getChannelList().size() == 2 && !device(iotId).getChannelList().get(1).getIotId().isEmpty());
        // Discards every intent started during sign-in and loading, so later checks see only what
        // comes next.
        while (nextStarted() != null) { }
        return device(iotId);
    }

    /** Signs the owner in and taps the recorder's first channel on its row, once the camera told that channel's abilities. */
    public static void openRecorderChannel(String iotId) {
        installSigned();
        own(iotId, USER);
        // a fresh install: no devices or abilities kept from before
        com.bravavio.ac18pro.cache.CommonDeviceCacheUtil.clearAll();
        com.tencent.mmkv.MMKV.mmkvWithID("ability_cache").clearAll();
        com.bravavio.ac18pro.cache.AbilityCache.clearCache();
        HomeActivity home = home();
        // Polls until AbilityCache holds a non-empty ExtraCapabilities value for the first
        // channel's iotId.
        waitFor("the channel's abilities", () -> DeviceListJobsTest.listPage(home) != null && rowOf(home, iotId) != null
                && device(iotId).getChannelList() != null && !android.text.TextUtils.isEmpty(
                com.bravavio.ac18pro.cache.AbilityCache.getExtraCapabilities(device(iotId).getChannelList().get(0).getIotId())));
        while (nextStarted() != null) { }
        // Clicks the row's thumbnail; the caller then follows whatever screen it started.
        rowOf(home, iotId).findViewById(R.id.draweeView_shotScreenShow).performClick();
    }

    /**
     * Returns "" when nothing was started or the intent names no component, so assertEquals fails
     * with a readable difference instead of throwing.
     */
    static String started() {
        Intent i = nextStarted();
        return i == null || i.getComponent() == null ? "" : i.getComponent().getShortClassName();
    }

    @Test
    public void deviceRowOpensLiveSettingsCloudPlaybackOrTheCloudShop() {
        own("IOT_IPC_0001", USER);
        HomeActivity home = home();
        waitFor("row", () -> DeviceListJobsTest.listPage(home) != null && rowOf(home, "IOT_IPC_0001") != null);
        // The cloud-playback icon depends on this flag, so the test waits for the status before
        // clicking.
        waitFor("cloud status", () -> device("IOT_IPC_0001").isEnableCloud());
        while (nextStarted() != null) { }
        rowOf(home, "IOT_IPC_0001").findViewById(R.id.clThumbView).performClick();
        assertEquals(".module.live_player_lt.LiveLtAliActivity", started());
        rowOf(home, "IOT_IPC_0001").findViewById(R.id.llSettingDevice).performClick();
        assertEquals(".module.video_camera_set.VideoCameraSetActivity", started());
        rowOf(home, "IOT_IPC_0001").findViewById(R.id.tvMonitorDeviceCloud).performClick();
        assertEquals(".module.playback.PlaybackPlayerActivity2", started());
        // without a cloud plan the same icon opens the shop
        androidx.recyclerview.widget.RecyclerView rv = DeviceListJobsTest.listPage(home).getView().findViewById(R.id.rvDeviceList);
        ((com.bravavio.ac18pro.module.home.fragment.monitor.adapter.MonitorAdapter) rv.getAdapter()).getData().get(0).setEnableCloud(false);
        // Rebinds the rows so the icon reacts to the changed flag; rowOf lays the list out again.
        rv.getAdapter().notifyDataSetChanged();
        rowOf(home, "IOT_IPC_0001").findViewById(R.id.tvMonitorDeviceCloud).performClick();
        assertEquals(".module.web_player.WebPlayerActivity", started());
    }

    @Test
    public void devicePageOpensAddDeviceAndNetworkSettings() {
        HomeActivity home = home();
        android.view.View page = monitor(home).getView();
        while (nextStarted() != null) { }
        page.findViewById(R.id.tvAddDevice).performClick();
        assertEquals(".module.add_device.AddDeviceActivity", started());
        page.findViewById(R.id.llNoNetTipsLayout).performClick();
        // This start is an action, not a component, so it is checked with nextStarted() directly
        // instead of started().
        assertEquals(android.provider.Settings.ACTION_WIFI_SETTINGS, nextStarted().getAction());
        // The camera permission is granted before the scan tap, and idle() runs the posted work
        // that follows before the check.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        page.findViewById(R.id.ivScanAddDevice).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(".module.qr_code.QRCodeActivity2", started());
    }

    @Test
    public void pullToRefreshShowsADeviceBoundMeanwhile() {
        own("IOT_IPC_0001", USER);
        HomeActivity home = home();
        waitFor("first list", () -> device("IOT_IPC_0001") != null);
        com.scwang.smart.refresh.layout.SmartRefreshLayout refresh = monitor(home).getView().findViewById(R.id.swipeRefreshLayout);
        // Waits until the first load's refresh has finished before starting a second one.
        waitFor("refresh done", () -> !refresh.isRefreshing());
        // the device pages are the refresh layout's content
        assertEquals(refresh, monitor(home).getView().findViewById(R.id.view_pager).getParent());
        // Owned only after the first list has loaded, so the new device can appear only through
        // the refresh.
        own("IOT_4G_0001", USER);
        refresh.autoRefresh();
        waitFor("new device", () -> device("IOT_4G_0001") != null && rowOf(home, "IOT_4G_0001") != null);
    }

    @Test
    public void langtaoCamerasAndRecordersAreListed() {
        own("LT_GID_0001", USER);
        own("LT_GID_0002", USER);
        HomeActivity home = home();
        waitFor("langtao devices", () -> device("LT_GID_0001") != null && device("LT_GID_0002") != null);
        assertEquals("Garage", device("LT_GID_0001").getNickName());
        // Its platform value is 1, and the second device reports itself as a recorder.
        assertEquals(1, device("LT_GID_0001").getPlatform());
        assertTrue(device("LT_GID_0002").isNVR());
        waitFor("row", () -> DeviceListJobsTest.listPage(home) != null && rowOf(home, "LT_GID_0001") != null);
        // listed by the Langtao platform only: the app's Aliyun device list holds none of them
        assertTrue(com.bravavio.ac18pro.cache.NetErrorCache.getInstance().getAliDeviceMap().isEmpty());
    }

    @Test
    public void langtaoRecorderRowShowsTheChannelsTheRecorderReports() {
        own("LT_GID_0002", USER);
        HomeActivity home = home();
        // the row shows its cells, no longer the loading grid, once the recorder reported its channels
        waitFor("channels", () -> DeviceListJobsTest.listPage(home) != null && rowOf(home, "LT_GID_0002") != null
                && rowOf(home, "LT_GID_0002").findViewById(R.id.rvSubListLoading).getVisibility() == android.view.View.GONE);
        android.view.View row = rowOf(home, "LT_GID_0002");
        // The recorder reports four channels, and the fourth is named Shop_4.
        assertEquals(4, device("LT_GID_0002").getChannelList().size());
        assertEquals("Shop_4", device("LT_GID_0002").getChannelList().get(3).getNickName());
        while (nextStarted() != null) { }
        row.findViewById(R.id.draweeView_shotScreenShow).performClick();
        assertEquals(".module.live_player_lt.LiveLtAliActivity", started());
    }

    /** The player of the given page of the live screen the app started last. */
    static android.view.View livePlayer(int index) {
        android.view.View pager = follow(com.bravavio.ac18pro.module.live_player_lt.LiveLtAliActivity.class).findViewById(R.id.vpPlayerList);
        // ViewPager2 keeps its pages in an internal RecyclerView, which is its first child.
        androidx.recyclerview.widget.RecyclerView pages = (androidx.recyclerview.widget.RecyclerView) ((android.view.ViewGroup) pager).getChildAt(0);
        // A one-element array lets the lambda hand back the container it found.
        android.view.ViewGroup[] box = new android.view.ViewGroup[1];
        waitFor("the page's player", () -> pages.findViewHolderForAdapterPosition(index) != null && (box[0] = pages
                .findViewHolderForAdapterPosition(index).itemView.findViewById(R.id.playerViewContainer)).getChildCount() > 0);
        return box[0].getChildAt(0);
    }

    @Test
    public void sharedRecorderChannelWithoutTheRightIsNotPlayed() {
        // another account shares its recorder without channel 1: a share string shorter than the channels
        own("LT_GID_0002", ShareJobsTest.FRIEND);
        // share_channels is "0", one character for four channels. Channel index 0 reads that
        // character and has no right; index 1 lies past the string, so it is not restricted.
        CloudState.get().device("LT_GID_0002").sharees.put(USER, "[{\"key\":\"video_preview\",\"status\":\"enable\"},{\"key\":\"share_channels\",\"status\":\"0\"}]");
        HomeActivity home = home();
        waitFor("channels and rights", () -> DeviceListJobsTest.listPage(home) != null && rowOf(home, "LT_GID_0002") != null
                && rowOf(home, "LT_GID_0002").findViewById(R.id.rvSubListLoading).getVisibility() == android.view.View.GONE
                && "0".equals(device("LT_GID_0002").getShareChannels()));
        while (nextStarted() != null) { }
        android.view.View row = rowOf(home, "LT_GID_0002");
        // Channel cells are found by their integer tag, which equals the channel index.
        row.findViewWithTag(0).findViewById(R.id.draweeView_shotScreenShow).performClick();
        android.widget.TextView text = livePlayer(0).findViewById(R.id.tvLiveViewNoVideo00);
        // Compares the page's no-video text with the no-permission string resource, polling until
        // the player has rendered it.
        waitFor("no right to channel 1", () -> text.getContext().getString(R.string.no_permission_nvr_channel).contentEquals(text.getText()));
        // channel 2 lies past the string: it plays
        row.findViewWithTag(1).findViewById(R.id.draweeView_shotScreenShow).performClick();
        android.view.View second = livePlayer(1);
        waitFor("channel 2 to play", () -> ((com.bravavio.ac18pro.module.live_player_lt.view.IPlayerView) second).isReady());
    }

    @Test
    public void swipingToTheRecordersNextChannelPlaysIt() {
        own("LT_GID_0002", USER);
        HomeActivity home = home();
        waitFor("channels", () -> DeviceListJobsTest.listPage(home) != null && rowOf(home, "LT_GID_0002") != null
                && rowOf(home, "LT_GID_0002").findViewById(R.id.rvSubListLoading).getVisibility() == android.view.View.GONE);
        while (nextStarted() != null) { }
        rowOf(home, "LT_GID_0002").findViewWithTag(0).findViewById(R.id.draweeView_shotScreenShow).performClick();
        android.view.View first = livePlayer(0);
        waitFor("channel 1 to play", ((com.bravavio.ac18pro.module.live_player_lt.view.IPlayerView) first)::isReady);
        // single screen: every channel's page takes the same player slot
        androidx.viewpager2.widget.ViewPager2 pager = first.getRootView().findViewById(R.id.vpPlayerList);
        // Ten steps of width/15 each drag two-thirds of the width to the left. That is past
        // halfway, so the pager settles on page 1.
        pager.beginFakeDrag();
        for (int i = 0; i < 10; i++) pager.fakeDragBy(-pager.getWidth() / 15f);
        pager.endFakeDrag();
        androidx.recyclerview.widget.RecyclerView pages = (androidx.recyclerview.widget.RecyclerView) pager.getChildAt(0);
        waitFor("channel 2 to play", () -> pager.getCurrentItem() == 1 && ((com.bravavio.ac18pro.module.live_player_lt.view.IPlayerView) ((android.view.ViewGroup)
                pages.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.playerViewContainer)).getChildAt(0)).isReady());
    }

    @Test
    public void simCardReadFromTheCameraOpensItsTopUpPage() {
        // The ICCID is read from the camera before its properties are replaced, so it can be
        // matched after the camera reports it.
        String g4 = "IOT_4G_0001", iccid = standin.camera.Cameras.find(g4).iccid;
        // no ICCID among the properties: the app asks the camera itself (message 1037)
        standin.camera.Cameras.find(g4).setProperties("{\"items\":{\"SIMInfo2\":{}}}");
        own(g4, USER);
        HomeActivity home = home();
        try {
            // Waits until the device carries that ICCID and the activation map holds an entry for
            // it.
            waitFor("sim status", () -> device(g4) != null && iccid.equals(device(g4).getIccId()) && GlobalVariable.isG4ActivatedMap.containsKey(iccid));
            waitFor("row", () -> DeviceListJobsTest.listPage(home) != null && rowOf(home, g4) != null);
            while (nextStarted() != null) { }
            rowOf(home, g4).findViewById(R.id.tvMobileNet).performClick();
            Intent web = nextStarted();
            assertEquals(".module.web_player.WebPlayerActivity", web.getComponent().getShortClassName());
            // The message shows the extras, so a failure reveals what was actually passed.
            assertTrue(String.valueOf(web.getExtras()), String.valueOf(web.getExtras()).contains(iccid));
        } finally {
            standin.camera.Cameras.reset();
        }
    }

    @Test
    public void searchKeepsTheDevicesWhoseNameHoldsTheWord() {
        // Four devices; of them, only LT_GID_0001 has a nickname holding "gar" (Garage).
        for (String d : new String[]{"IOT_IPC_0001", "IOT_4G_0001", "IOT_GUN_0001", "LT_GID_0001"}) own(d, USER);
        HomeActivity home = home();
        waitFor("four devices", () -> DeviceListJobsTest.listPage(home) != null && rowOf(home, "LT_GID_0001") != null && rowOf(home, "IOT_4G_0001") != null
                && rowOf(home, "IOT_IPC_0001") != null && rowOf(home, "IOT_GUN_0001") != null);
        android.view.View page = DeviceListJobsTest.listPage(home).getView();
        assertEquals(android.view.View.VISIBLE, page.findViewById(R.id.clSearchLayout).getVisibility());
        ((android.widget.EditText) page.findViewById(R.id.etSearchDevice)).setText("gar");
        androidx.recyclerview.widget.RecyclerView rv = page.findViewById(R.id.rvDeviceList);
        java.util.List<CommonDevice> shown = ((com.bravavio.ac18pro.module.home.fragment.monitor.adapter.MonitorAdapter) rv.getAdapter()).getData();
        assertEquals(1, shown.size());
        assertEquals("Garage", shown.get(0).getNickName());
        ((android.widget.EditText) page.findViewById(R.id.etSearchDevice)).setText("attic");
        // "attic" matches no nickname, so the empty-search view shows.
        assertEquals(android.view.View.VISIBLE, page.findViewById(R.id.tvEmptySearch).getVisibility());
    }

    @Test
    public void recorderChannelsTakeTheLiveStateTheRecorderReports() {
        standin.camera.Camera nvr = standin.camera.Cameras.find("IOT_NVR_0001");
        // The capability list includes support_channellist, which brings the channel states into
        // play.
        nvr.setProperties("{\"items\":{\"ExtraCapabilities\":\"alarm_push,nvr_reboot,support_channellist\"}}");
        // The camera marks channel 1 offline. The test expects list index 1 to end with state 2,
        // while index 0 has state 1.
        nvr.offlineChannels.add(1);
        own("IOT_NVR_0001", USER);
        home();
        try {
            waitFor("channel states", () -> device("IOT_NVR_0001") != null && device("IOT_NVR_0001").getChannelList() != null
                    && device("IOT_NVR_0001").getChannelList().size() == 4 && device("IOT_NVR_0001").getChannelList().get(1).getChannelState() == 2);
            assertEquals(1, device("IOT_NVR_0001").getChannelList().get(0).getChannelState());
        } finally {
            standin.camera.Cameras.reset();
        }
    }

    @Test
    public void recorderAndGunBallRowsOpenTheirScreens() {
        own("IOT_NVR_0001", USER);
        own("IOT_GUN_0001", USER);
        own("LT_GID_0003", USER);
        HomeActivity home = home();
        waitFor("rows", () -> DeviceListJobsTest.listPage(home) != null && rowOf(home, "IOT_NVR_0001") != null && rowOf(home, "IOT_GUN_0001") != null
                && rowOf(home, "LT_GID_0003") != null && rowOf(home, "IOT_GUN_0001").findViewById(R.id.draweeView_shotScreenShow1).hasOnClickListeners());
        while (nextStarted() != null) { }
        // Each tap starts one screen, and started() consumes it before the next tap.
        rowOf(home, "IOT_NVR_0001").findViewById(R.id.tvMonitorDeviceSet).performClick();
        assertEquals(".module.nvr_info.NvrInfoActivity", started());
        rowOf(home, "IOT_NVR_0001").findViewById(R.id.tvMonitorDeviceSafe).performClick();
        assertEquals(".module.nvr_safe_set.NvrSafeSetActivity1", started());
        rowOf(home, "IOT_NVR_0001").findViewById(R.id.btn_share_img).performClick();
        assertEquals(".module.share_device.DeviceShareActivity", started());
        rowOf(home, "IOT_GUN_0001").findViewById(R.id.draweeView_shotScreenShow1).performClick();
        assertEquals(".module.gun_ball_live.GunBallActivity", started());
        rowOf(home, "LT_GID_0003").findViewById(R.id.draweeView_shotScreenShow1).performClick();
        assertEquals(".module.gun_ball_live_lt.GunBallLtActivity", started());
    }

    @Test
    public void cameraWithAnInactiveSimOpensTheTopUpPageInsteadOfLive() {
        String g4 = "IOT_4G_0001";
        // An inactive SIM status on the cloud record makes the row show its not-activated layout.
        CloudState.get().device(g4).g4.put("status", "inactive");
        own(g4, USER);
        HomeActivity home = home();
        waitFor("not activated", () -> DeviceListJobsTest.listPage(home) != null && rowOf(home, g4) != null
                && rowOf(home, g4).findViewById(R.id.llDeviceNoActivated).getVisibility() == android.view.View.VISIBLE);
        while (nextStarted() != null) { }
        // With the SIM inactive, the thumbnail opens the web page instead of live view.
        rowOf(home, g4).findViewById(R.id.clThumbView).performClick();
        assertEquals(".module.web_player.WebPlayerActivity", started());
    }

    @Test
    public void refreshWithAnExpiredTokenReturnsToLogin() {
        own("IOT_IPC_0001", USER);
        HomeActivity home = home();
        waitFor("first list", () -> device("IOT_IPC_0001") != null);
        com.scwang.smart.refresh.layout.SmartRefreshLayout refresh = monitor(home).getView().findViewById(R.id.swipeRefreshLayout);
        waitFor("refresh done", () -> !refresh.isRefreshing());
        while (nextStarted() != null) { }
        // Expired tokens make the next cloud call fail, so the refresh that follows ends the
        // session.
        CloudState.get().expireTokens();
        refresh.autoRefresh();
        LoginActivity login = follow(LoginActivity.class);
        // the cloud's refusal and the IoT session's both end the sign-in; the later one's toast stays
        String toast = lastToast();
        // The toast is passed as the message, so a failure shows the text actually shown.
        assertTrue(toast, toast.equals(login.getString(R.string.login_token_expired_tips)) || toast.equals(login.getString(R.string.login_other_where)));
    }

    @Test
    public void devicePageMenuOpensTheGroupScreens() {
        HomeActivity home = home();
        android.view.View page = monitor(home).getView();
        while (nextStarted() != null) { }
        String[] screens = {".module.group.module.group_manage.GroupManagerActivity", ".module.group.module.group_add.GroupAddActivity",
                ".module.group.module.dev_sort.DevSortActivity"};
        // The menu is reopened on each pass, and the newest popup is read again.
        for (int i = 0; i < screens.length; i++) {
            page.findViewById(R.id.menuConfig).performClick();
            android.widget.PopupWindow menu = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            androidx.recyclerview.widget.RecyclerView rv = menu.getContentView().findViewById(R.id.rv_popup_menu_items);
            // the popup is not attached to a window here: bind the entry as the list would
            androidx.recyclerview.widget.RecyclerView.Adapter a = rv.getAdapter();
            // Entry i pairs with screens[i]: 0 group management, 1 add group, 2 device sort.
            androidx.recyclerview.widget.RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(i));
            a.bindViewHolder(h, i);
            h.itemView.performClick();
            assertEquals(screens[i], started());
        }
    }

    /** Taps a settings row once it shows and creates the screen it opens. */
    static <T extends android.app.Activity> T open(android.view.View row, Class<T> screen) {
        // Polls until the row is visible, because some rows appear only after the device's
        // abilities arrive.
        waitFor(screen.getSimpleName() + " row", () -> row.getVisibility() == android.view.View.VISIBLE);
        row.performClick();
        return follow(screen);
    }

    /** Taps a shown row and checks the screen it starts. */
    static void opens(android.view.View row, Class<?> screen) {
        // Unlike open, this does not wait: the row must already be visible.
        assertEquals(android.view.View.VISIBLE, row.getVisibility());
        row.performClick();
        // Compares the full class name, not the short one started() returns.
        assertEquals(screen.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void abilitiesTheCamerasReportOpenTheirSettingsScreens() {
        own("IOT_IPC_0001", USER);
        own("IOT_4G_0001", USER);
        own("LT_GID_0001", USER);
        HomeActivity home = home();
        // Waits until all three devices have rows and non-null extra capabilities, since the
        // settings rows depend on them.
        waitFor("abilities", () -> DeviceListJobsTest.listPage(home) != null && rowOf(home, "IOT_4G_0001") != null && rowOf(home, "IOT_IPC_0001") != null
                && rowOf(home, "LT_GID_0001") != null && device("IOT_4G_0001").getExtraCapabilities() != null
                && device("IOT_IPC_0001").getExtraCapabilities() != null && device("LT_GID_0001").getExtraCapabilities() != null);
        while (nextStarted() != null) { }
        // the 4G camera: its 4G settings, and its location listing the record the cloud keeps (the account has no Langtao device)
        VideoCameraSetActivity hub = open(rowOf(home, "IOT_4G_0001").findViewById(R.id.llSettingDevice), VideoCameraSetActivity.class);
        opens(hub.findViewById(R.id.llMobileNetSet), G4ConfigSettingActivity.class);
        AdvancedSettingActivity advanced = open(hub.findViewById(R.id.llAdvanceSet), AdvancedSettingActivity.class);
        androidx.recyclerview.widget.RecyclerView records = open(advanced.findViewById(R.id.llLocationSet), DeviceLocationActivity.class)
                .findViewById(R.id.recyclerView);
        // Exactly one record row is expected, and its prompt text is checked.
        waitFor("record row", () -> records.getChildCount() == 1);
        assertEquals("设备恢复出厂提示", ((android.widget.TextView) records.getChildAt(0).findViewById(R.id.tv_device_bind_prompt)).getText().toString());
        // the IPC: power, work mode and street lamp
        hub = open(rowOf(home, "IOT_IPC_0001").findViewById(R.id.llSettingDevice), VideoCameraSetActivity.class);
        BasicSetActivity basic = open(hub.findViewById(R.id.llBasicSetting), BasicSetActivity.class);
        opens(basic.findViewById(R.id.llDevicePowerManage), PowerSetActivity.class);
        opens(basic.findViewById(R.id.llWorkMode), AovWorkModeActivity.class);
        opens(basic.findViewById(R.id.llStreetLightsControl), StreetLampSetActivity.class);
        // the Langtao IPC: its region alarm's sound row opens the custom alarm voice, once the alarm config arrived
        hub = open(rowOf(home, "LT_GID_0001").findViewById(R.id.llSettingDevice), VideoCameraSetActivity.class);
        IntelligentAlarmActivity alarm = open(hub.findViewById(R.id.llIntelligentAlarm), IntelligentAlarmActivity.class);
        android.view.View sound = open(alarm.findViewById(R.id.llDeviceHuman), RegionInvadeSetActivity3.class).findViewById(R.id.llAudioFileSet);
        // A one-element array lets the lambda keep the intent it received.
        Intent[] next = new Intent[1];
        // Clicks repeatedly until a start is recorded, because the row reacts only once the alarm
        // configuration has arrived.
        waitFor("custom alarm voice", () -> sound.performClick() && (next[0] = nextStarted()) != null);
        assertEquals(CustomAlarmVoiceActivity.class.getName(), next[0].getComponent().getClassName());
    }

    /** A Langtao camera's info screen, opened from its row's settings, shows its gid and the SN it reports. */
    @Test
    public void langtaoCameraInfoShowsItsGid() {
        own("LT_GID_0001", USER);
        HomeActivity home = home();
        waitFor("row", () -> DeviceListJobsTest.listPage(home) != null && rowOf(home, "LT_GID_0001") != null
                && device("LT_GID_0001").getDeviceSN() != null);
        while (nextStarted() != null) { }
        VideoCameraSetActivity hub = open(rowOf(home, "LT_GID_0001").findViewById(R.id.llSettingDevice), VideoCameraSetActivity.class);
        DeviceInfoSetActivity info = open(hub.findViewById(R.id.llDeviceInfo), DeviceInfoSetActivity.class);
        assertEquals("LT_GID_0001", ((android.widget.TextView) info.findViewById(R.id.tvDeviceGid)).getText().toString());
        // The serial shown must equal the one the camera object holds.
        assertEquals(standin.camera.Cameras.find("LT_GID_0001").sn, ((android.widget.TextView) info.findViewById(R.id.tvDeviceSerial)).getText().toString());
    }
}
