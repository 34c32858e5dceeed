/*
 * Drives a LAN camera from the unlocked device list, through its live view and settings menu, down
 * to the audio screen. It then checks that a changed microphone volume is still there after
 * saving. audio() walks the whole path on every call, so the test opens the screen twice: once to
 * change the value and once to read it back.
 */
package com.bravavio.ac18pro;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.bravavio.ac18pro.databinding.ActivityAudioSetBinding;
import com.bravavio.ac18pro.module.audio_set.AudioSetActivity;
import com.bravavio.ac18pro.module.basic_set.BasicSetActivity;
import com.bravavio.ac18pro.module.lan_device.LanDeviceListActivity;
import com.bravavio.ac18pro.module.lan_live_player.LanDeviceRealPlayerActivity;
import com.bravavio.ac18pro.module.video_camera_set.VideoCameraSetActivity;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** Settings of a local (LAN) camera, reached from its live view: the menu and a setting saved on the camera. */
public class LanSettingsJobsTest extends AddDeviceTestBase {

    /**
     * Each call starts again from the LAN list and unlocks it with the same code, so the second
     * call builds a fresh audio screen rather than reusing the first.
     */
    private static AudioSetActivity audio() {
        LanDeviceListActivity list = LanJobsTest.openList();
        LanJobsTest.unlock(list, "123456");
        ((ListView) list.findViewById(R.id.lv_deviceList)).performItemClick(null, 0, 0);
        tap(next(LanDeviceRealPlayerActivity.class).findViewById(R.id.btnSettings).findViewById(R.id.root_view));
        VideoCameraSetActivity hub = next(VideoCameraSetActivity.class);
        // the local menu: basic settings only, the camera cannot be deleted from here
        assertEquals(View.GONE, hub.findViewById(R.id.btnDeleteDevice).getVisibility());
        assertEquals(View.GONE, hub.findViewById(R.id.llPtzSet).getVisibility());
        click(hub, R.id.llBasicSetting);
        click(next(BasicSetActivity.class), R.id.llDeviceAudio);
        AudioSetActivity a = next(AudioSetActivity.class);
        // Returns only once the screen's mAudio field is set, so callers read the seek bar after
        // the audio settings have arrived.
        waitFor("audio config", () -> ReflectionHelpers.getField(a, "mAudio") != null);
        return a;
    }

    @Test
    public void lanCameraMicrophoneVolumeIsSaved() {
        ActivityAudioSetBinding v = ReflectionHelpers.getField(audio(), "mViewBinding");
        // Picks a value that differs from the current one, so the final assertion cannot pass on
        // an unchanged setting: 40 becomes 60, and anything else becomes 40.
        int volume = v.volumeSeekBar.getProgress() == 40 ? 60 : 40;
        v.volumeSeekBar.setProgress(volume);
        v.btnSave.performClick();
        // The value is read from a newly opened screen, so it must come from the saved setting and
        // not from the first screen's seek bar.
        ActivityAudioSetBinding again = ReflectionHelpers.getField(audio(), "mViewBinding");
        assertEquals(volume, again.volumeSeekBar.getProgress());
    }
}
