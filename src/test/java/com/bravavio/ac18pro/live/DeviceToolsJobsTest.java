/*
 * Drives the capture-mode screen (VideoCaptureActivity) and the alarm-sound recorder
 * (RecordAudioActivity) under Robolectric. A Camera obtained from Cameras.find answers the app's
 * requests, so each test can compare what the camera reports before and after the UI action. Time
 * moves only when the main looper is idled, so each test idles for the seconds it needs: recording
 * length, the eight-second cap, config loading. waitFor, follow, device and lastToast come from
 * LiveTestBase.
 */
package com.bravavio.ac18pro.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.module.record_audio.RecordAudioActivity;
import com.bravavio.ac18pro.module.video_capture.VideoCaptureActivity;
import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import standin.camera.Camera;
import standin.camera.Cameras;

/** The capture-mode switch and the custom alarm sound, against the camera stand-in. */
public class DeviceToolsJobsTest extends LiveTestBase {

    /**
     * Launches the screen the way the app does, through VideoCaptureActivity.startActivity from a
     * throwaway host activity, then follows the started intent to get the real instance. The
     * status is set on the device first, because it decides whether the screen stays open: 1 in
     * the online tests, 3 in the closing test.
     */
    static VideoCaptureActivity openCapture(String id, int status) {
        com.bravavio.ac18pro.bean.device.CommonDevice d = device(id);
        d.setStatus(status);
        VideoCaptureActivity.startActivity(Robolectric.buildActivity(Activity.class).setup().get(), d);
        return follow(VideoCaptureActivity.class);
    }

    @Test
    public void readAndSetCaptureMode() {
        Camera cam = Cameras.find("IOT_IPC_0001");
        VideoCaptureActivity capture = openCapture("IOT_IPC_0001", 1);
        // Two seconds of main-looper time give the screen a chance to load the current mode before
        // the switch is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        SwitchButton sw = capture.findViewById(R.id.switchButtonCanSeeFace);
        assertTrue(!sw.isChecked());
        sw.setChecked(true);
        // Success is judged by asking the camera itself, through request 504, whether it now
        // reports ispadvmode="1", not by the switch state.
        waitFor("the camera to take the mode", () -> cam.request(504, null).contains("ispadvmode=\"1\""));
        waitFor("the confirmation", () -> "设置成功！".equals(lastToast()));
    }

    @Test
    public void captureModeOfflineDeviceCloses() {
        VideoCaptureActivity capture = openCapture("IOT_IPC_0001", 3);
        waitFor("the screen to close", capture::isFinishing);
    }

    @Test
    public void toggleBeforeConfigLoadedIsRefused() {
        // With the camera offline the mode never loads, so flipping the switch must not produce
        // the confirmation toast.
        Cameras.find("IOT_IPC_0001").setOnline(false);
        VideoCaptureActivity capture = openCapture("IOT_IPC_0001", 1);
        SwitchButton sw = capture.findViewById(R.id.switchButtonCanSeeFace);
        sw.setChecked(true);
        // Checked right after the toggle with no idling, so this covers only a confirmation given
        // on the spot.
        assertEquals(false, "设置成功！".equals(lastToast()));
    }

    static RecordAudioActivity openRecorder() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), RecordAudioActivity.class);
        i.putExtra("device", device("IOT_IPC_0001"));
        RecordAudioActivity a = Robolectric.buildActivity(RecordAudioActivity.class, i).setup().get();
        // Idles once, so work the activity posts during setup runs before the test touches the
        // views.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    @Test
    public void recordAndUploadAlarmSound() {
        Camera cam = Cameras.find("IOT_IPC_0001");
        // Saves the camera's answer to request 1021 first, so the upload can later be detected as
        // a change in that answer.
        String before = cam.request(1021, "<REQUEST_PARAM SearchMode=\"0\"/>");
        RecordAudioActivity rec = openRecorder();
        View mic = rec.findViewById(R.id.ivMic);
        mic.performLongClick();
        // Three seconds of recording, kept below the eight-second cap tested further down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        long now = SystemClock.uptimeMillis();
        // Releasing the mic ends the recording; a zero-length gesture is enough because only
        // ACTION_UP is sent.
        mic.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // the recorder reports the finished file from its own thread
        waitFor("the recorded file", () -> ReflectionHelpers.getField(rec, "fileName") != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the sound on the camera", () -> !before.equals(cam.request(1021, "<REQUEST_PARAM SearchMode=\"0\"/>")));
        waitFor("the screen to return", rec::isFinishing);
        // After the upload the screen finishes with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(rec).getResultCode());
    }

    @Test
    public void captureWithoutADeviceCloses() {
        // The intent carries no "device" extra, so the screen shows the expected error toast and
        // finishes during setup.
        VideoCaptureActivity a = Robolectric.buildActivity(VideoCaptureActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoCaptureActivity.class)).setup().get();
        assertEquals("数据异常，请稍后重试！", lastToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void refusedStorageAsksToGrantIt() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecordAudioActivity rec = openRecorder();
        // the user refuses in Android's own dialog
        Intent ask = shadowOf(rec).getNextStartedActivityForResult().intent;
        Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES",
                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{-1});
        shadowOf(rec).receiveResult(ask, Activity.RESULT_OK, answer);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals("需要录音及内存卡权限！", lastToast());
    }

    @Test
    public void recordingStopsAtEightSeconds() {
        RecordAudioActivity rec = openRecorder();
        // the window shows, as the window manager reports it on a device
        rec.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        rec.findViewById(R.id.ivMic).performLongClick();
        // Nine seconds passes the eight-second limit, so the recorder stops by itself and shows
        // the record_time_eight toast without any release.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals(rec.getString(R.string.record_time_eight), lastToast());
        waitFor("the recorded file", () -> ReflectionHelpers.getField(rec, "fileName") != null);
    }

    @Test
    public void shortTapAsksToHold() {
        RecordAudioActivity rec = openRecorder();
        // A plain click, rather than a long click, never starts recording and instead shows the
        // press_time_short hint.
        rec.findViewById(R.id.ivMic).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(rec.getString(R.string.press_time_short), lastToast());
    }
}
