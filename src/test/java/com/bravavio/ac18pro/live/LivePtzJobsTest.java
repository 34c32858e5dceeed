/*
 * Drives the PTZ panel of LiveLtAliActivity through its own widgets and checks each job by what
 * shows up afterwards: a field or property of the shared Camera object, a file under DCIM_Util's
 * folders, the latest toast, or the next started intent. Each test first opens a playing live view
 * with openPtz, acts, and then polls with waitFor, because camera replies come back through the
 * main looper. The helpers openPtz, answer, press and item are package-static so LiveViewJobsTest
 * reuses them. Presets sit in a RecyclerView whose last entry is the add button, so its item count
 * is always one more than the number of presets.
 */
package com.bravavio.ac18pro.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.cache.AbilityCache;
import com.bravavio.ac18pro.module.alarm_msg.AlarmMsgActivity;
import com.bravavio.ac18pro.module.login.bean.RespLoginData;
import com.bravavio.ac18pro.module.sdcard_set.SdcardSetActivity;
import com.bravavio.ac18pro.module.live_player_lt.LiveLtAliActivity;
import com.bravavio.ac18pro.module.playback.PlaybackPlayerActivity2;
import com.bravavio.ac18pro.module.video_camera_set.VideoCameraSetActivity;
import com.bravavio.ac18pro.util.dcim.DCIM_Util;

import com.framework.common_lib.util.CacheUtils;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.camera.Camera;
import standin.camera.Cameras;

/** PTZ panel jobs of the live view: presets, ONVIF presets, tracking, switches; and its shortcuts. */
public class LivePtzJobsTest extends LiveTestBase {

    /**
     * Opens the first device through LiveViewJobsTest.open, which returns only once the player is
     * ready, and then taps the PTZ button so that the panel's controls can be driven.
     */
    static LiveLtAliActivity openPtz(String id) {
        LiveLtAliActivity live = LiveViewJobsTest.open(0, device(id));
        tap(live.findViewById(R.id.imgBtnPtz));
        return live;
    }

    /** Types into the input dialog on top and presses OK. */
    static void answer(String text) {
        // Assumes the latest dialog is an AlertDialog that holds an EditText. Any other dialog
        // fails on the cast, and one without an EditText fails on the null that edit returns.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        edit(d.getWindow().getDecorView()).setText(text);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The OK click only posts work to the main thread. Idling the looper runs that work before
        // the caller checks toasts or the camera.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches depth first and returns the first EditText in child order, which is the view itself
     * if it is one. It returns null when the tree holds none.
     */
    private static EditText edit(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = edit(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    /** A finger press on a switch: the screen acts only on pressed changes. */
    static void press(LiveLtAliActivity live, int id) {
        CompoundButton b = live.findViewById(id);
        // The pressed flag is set only around the click, so the check change counts as a finger's.
        // Clearing it afterwards leaves the switch unpressed for any later change.
        b.setPressed(true);
        b.performClick();
        b.setPressed(false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void addPresetWithItsPicture() {
        LiveLtAliActivity live = openPtz("IOT_IPC_0001");
        Camera cam = Cameras.find("IOT_IPC_0001");
        live.findViewById(R.id.tvAddPrePoint).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        answer("Gate");
        // Poll until the camera's last PTZ action reads 101 after the name is confirmed.
        waitFor("the preset on the camera", () -> cam.lastPtzAction == 101);
        // The count equals 1 only if this device's preset picture folder was empty or missing
        // before, since count returns 0 for a missing folder.
        assertEquals(1, count(DCIM_Util.getPrePointPicPathDir("IOT_IPC_0001")));
    }

    @Test
    public void presetNeedsAName() {
        LiveLtAliActivity live = openPtz("IOT_IPC_0001");
        live.findViewById(R.id.tvAddPrePoint).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // An empty name is refused with a toast before anything goes to the camera, so the check
        // can follow right away without a wait.
        answer("");
        assertEquals("预置点名称不能为空", lastToast());
    }

    @Test
    public void onvifPresetNumberChecks() {
        LiveLtAliActivity live = openPtz("IOT_IPC_0001");
        Camera cam = Cameras.find("IOT_IPC_0001");
        // The same delete button is clicked three times, so answer always fills the dialog opened
        // most recently.
        live.findViewById(R.id.tvOnVifDeletePrePoint).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        answer("");
        assertEquals("预置点不能为空", lastToast());
        live.findViewById(R.id.tvOnVifDeletePrePoint).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // 300 lies above the 1 to 255 range named in the toast. The valid 5 that follows is the
        // only answer that reaches the camera.
        answer("300");
        assertEquals("请输入正确的预置点(1~255)！", lastToast());
        live.findViewById(R.id.tvOnVifDeletePrePoint).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        answer("5");
        waitFor("the delete on the camera", () -> cam.lastPtzAction == 107);
    }

    @Test
    public void trackingStartAndStop() {
        LiveLtAliActivity live = openPtz("IOT_IPC_0001");
        Camera cam = Cameras.find("IOT_IPC_0001");
        live.findViewById(R.id.btnStartTrack).performClick();
        // Each wait looks for its own action value, so the stop check passes only after the value
        // left by the start has been replaced.
        waitFor("tracking on", () -> cam.lastPtzAction == 110);
        live.findViewById(R.id.btnStopTrack).performClick();
        waitFor("tracking off", () -> cam.lastPtzAction == 111);
    }

    @Test
    public void humanTrackingLensCoverAndLowPowerSwitches() {
        LiveLtAliActivity live = openPtz("IOT_IPC_0001");
        Camera cam = Cameras.find("IOT_IPC_0001");
        press(live, R.id.cbHumanTrack);
        // Comparing from the boxed 1 keeps the poll false, rather than throwing, while the
        // property is still unset.
        waitFor("human tracking on", () -> Integer.valueOf(1).equals(cam.prop("TrackHumanSwitch")));
        press(live, R.id.cbLensCover);
        waitFor("the lens covered", () -> Integer.valueOf(1).equals(cam.prop("LensCover")));
        press(live, R.id.cbLowPower);
        waitFor("low power on", () -> Integer.valueOf(1).equals(cam.prop("WeakLightSwitch")));
    }

    @Test
    public void zoomAndResetPtz() {
        LiveLtAliActivity live = openPtz("IOT_IPC_0001");
        Camera cam = Cameras.find("IOT_IPC_0001");
        View zoomIn = live.findViewById(R.id.layoutSetPtz).findViewById(R.id.ivZoomIn);
        long now = android.os.SystemClock.uptimeMillis();
        // Zoom is driven by raw touch events at (1,1), not by a click, so the down event alone
        // starts it. Down and up share one time stamp.
        zoomIn.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        waitFor("the lens to zoom", () -> cam.lastPtzAction == 8);
        zoomIn.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        live.findViewById(R.id.tvResetPtz).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the reset confirmed", () -> "云台恢复成功".equals(lastToast()));
    }

    @Test
    public void presetCallRenameAndDelete() {
        // a camera that keeps its presets itself
        AbilityCache.saveAbility("IOT_IPC_0001", "af_protocol_5");
        LiveLtAliActivity live = openPtz("IOT_IPC_0001");
        Camera cam = Cameras.find("IOT_IPC_0001");
        live.findViewById(R.id.tvAddPrePoint).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        answer("Gate");
        androidx.recyclerview.widget.RecyclerView list = live.findViewById(R.id.gridViewPrePoint);
        // the list ends with its add button
        waitFor("the preset in the list", () -> list.getAdapter().getItemCount() == 2);
        // Outside config mode a click on a preset calls it, and the camera records 0x66.
        item(list).performClick();
        waitFor("the camera at the preset", () -> cam.lastPtzAction == 0x66);
        // Config mode is entered again before each edit, so every selection below is made in the
        // state that the rename and delete buttons act on.
        tap(live.findViewById(R.id.tvPointConfig));
        item(list).performClick();
        tap(live.findViewById(R.id.tvPointRename));
        answer("Door");
        waitFor("the new name", () -> "Door".contentEquals(((android.widget.TextView) item(list)
                .findViewById(R.id.tvPrePointName)).getText()));
        tap(live.findViewById(R.id.tvPointConfig));
        item(list).performClick();
        tap(live.findViewById(R.id.tvDeletePoint));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deletion is checked on the camera's own PresetList property. The cast assumes prop
        // returns a List there.
        waitFor("the preset gone", () -> ((java.util.List<?>) cam.prop("PresetList")).isEmpty());
    }

    /** The first preset of the laid-out list. */
    static View item(androidx.recyclerview.widget.RecyclerView list) {
        // A RecyclerView makes no child views until it is measured and laid out. An 800 by 400 box
        // is enough for child 0, which is the first preset because the add button comes last.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 400);
        return list.getChildAt(0);
    }

    @Test
    public void ptzSpeedIsSetOnRelease() {
        LiveLtAliActivity live = openPtz("IOT_IPC_0001");
        Camera cam = Cameras.find("IOT_IPC_0001");
        android.widget.SeekBar bar = live.findViewById(R.id.layoutSetPtz).findViewById(R.id.sbSpeed);
        bar.setProgress(bar.getMax());
        // setProgress alone does not count as a release, so the listener's stop-tracking callback
        // is called by hand. The speed is expected only after that call.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        waitFor("the camera's speed", () -> Integer.valueOf(bar.getMax()).equals(cam.prop("PtzStepInterval")));
    }

    @Test
    public void presetEditChecks() {
        AbilityCache.saveAbility("IOT_IPC_0001", "af_protocol_5");
        LiveLtAliActivity live = openPtz("IOT_IPC_0001");
        androidx.recyclerview.widget.RecyclerView list = live.findViewById(R.id.gridViewPrePoint);
        for (String name : new String[]{"A", "B"}) {
            live.findViewById(R.id.tvAddPrePoint).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            answer(name);
            // After A the list holds A plus the add button, which is 2. After B it is 3.
            waitFor("the preset in the list", () -> list.getAdapter().getItemCount() == ("A".equals(name) ? 2 : 3));
        }
        tap(live.findViewById(R.id.tvPointConfig));
        tap(live.findViewById(R.id.tvDeletePoint));
        // In config mode with nothing selected, both delete and set-home refuse with their own
        // toasts.
        assertEquals("请选择要删除的预置点", lastToast());
        tap(live.findViewById(R.id.tvSetHomeIcon));
        assertEquals("请选择一个预置点！", lastToast());
        // Called only for its layout, so that children 0 to 2 exist for the clicks below.
        item(list);
        // Child 2 is the add button. In config mode a click on it gives the edit-state refusal.
        list.getChildAt(2).performClick();
        assertEquals("当前处于预置点编辑状态，不能执行此操作！", lastToast());
        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();
        tap(live.findViewById(R.id.tvSetHomeIcon));
        // Two presets are selected, and the home point takes only one.
        assertEquals("只能选择一个预置点作为看守位！", lastToast());
    }

    @Test
    public void presetLimitOf255() {
        // a camera that keeps 255 presets itself
        AbilityCache.saveAbility("IOT_IPC_0001", "af_protocol_5");
        StringBuilder presets = new StringBuilder();
        // Builds 255 comma-separated JSON entries. For example, i=1 adds
        // {"PresetNum":1,"PresetName":"P1","IsHome":0} and i=2 adds a comma followed by the same
        // shape with 2.
        for (int i = 1; i <= 255; i++) presets.append(i == 1 ? "" : ",").append("{\"PresetNum\":").append(i).append(",\"PresetName\":\"P").append(i).append("\",\"IsHome\":0}");
        Cameras.find("IOT_IPC_0001").setProperties("{\"items\":{\"PresetList\":[" + presets + "]}}");
        LiveLtAliActivity live = openPtz("IOT_IPC_0001");
        androidx.recyclerview.widget.RecyclerView list = live.findViewById(R.id.gridViewPrePoint);
        // 255 presets plus the add button make 256.
        waitFor("the presets in the list", () -> list.getAdapter().getItemCount() == 256);
        live.findViewById(R.id.tvAddPrePoint).performClick();
        // The refusal shows as soon as the add is clicked, so no looper idle is needed before the
        // check.
        assertEquals("最多只能添加255个预置点,请先删除部分预置点后重试！", lastToast());
    }

    @Test
    public void shortcutsToAlarmsPlaybackAndSettings() {
        LiveLtAliActivity live = LiveViewJobsTest.open(0, device("IOT_IPC_0001"));
        // Each tap is checked right away, and assertStarted takes one intent off the queue, so
        // every check sees only the intent of its own tap.
        tap(live.findViewById(R.id.imgBtnMsg));
        assertStarted(AlarmMsgActivity.class);
        tap(live.findViewById(R.id.imgBtnPlayBack));
        assertStarted(PlaybackPlayerActivity2.class);
        tap(live.findViewById(R.id.imgBtnSetting));
        assertStarted(VideoCameraSetActivity.class);
    }

    @Test
    public void sdCardExceptionLeadsToCardSettings() {
        AbilityCache.saveAbility("IOT_IPC_0001", "storage_support");
        Cameras.find("IOT_IPC_0001").setProperties("{\"items\":{\"StorageStatus\":2}}");
        // Caches login data whose account name is USER under the key the screen reads before the
        // card prompt can finish.
        CacheUtils.cache("sp_key_loginData", new Gson().fromJson("{\"data\":{\"accountName\":\"" + USER + "\"}}", RespLoginData.class));
        LiveLtAliActivity live = LiveViewJobsTest.open(0, device("IOT_IPC_0001"));
        // Waits for any dialog to be showing, which this test takes to be the card prompt.
        waitFor("the card prompt", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tvFormatConfirm).performClick();
        assertStarted(SdcardSetActivity.class);
    }

    static void assertStarted(Class<?> cls) {
        // getNextStartedActivity removes the intent it returns. A null result fails the assertion
        // before getComponent is reached.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(next != null && cls.getName().equals(next.getComponent().getClassName()));
    }
}
