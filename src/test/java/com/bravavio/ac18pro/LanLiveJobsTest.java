/*
 * Tests a LAN camera's live view screen: snapshot and recording files, hold-to-talk, the PTZ pad
 * and preset calls, stream and sound switches, opening settings and setting a preset. live() walks
 * LanJobsTest's path to a playing screen and keeps the play channel and the matching Cameras entry
 * in fields. Each test can therefore check both the app side and what the camera received.
 * freshCameras runs before and after every test, so no camera or LAN list entry carries over.
 */
package com.bravavio.ac18pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.module.lan_device.LanDeviceListActivity;
import com.bravavio.ac18pro.module.lan_device.bean.LanDevice;
import com.bravavio.ac18pro.module.lan_live_player.LanDeviceRealPlayerActivity;
import com.bravavio.ac18pro.module.lan_live_player.LanPlayChannel;
import com.bravavio.ac18pro.module.video_camera_set.VideoCameraSetActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import standin.camera.Camera;
import standin.camera.Cameras;

/** Live view of a LAN camera: snapshot, recording, talk, PTZ, stream and sound, its settings. */
public class LanLiveJobsTest extends AddDeviceTestBase {
    /**
     * Set by live() from the screen's private mPlayChn, and null until it runs; cam is set there
     * too.
     */
    LanPlayChannel chn;
    Camera cam;

    @Before
    @After
    public void freshCameras() {
        Cameras.reset();
        // The LAN manager is a singleton, so its list is cleared along with the cameras.
        com.bravavio.ac18pro.module.lan_device.util.LanDeviceManager.getInstance().lanDeviceList.clear();
    }

    /** The first camera of the LAN list, unlocked and playing. */
    LanDeviceRealPlayerActivity live() {
        // Storage permissions are granted first so the snapshot and recording files can be
        // written.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        // media files are kept under the account last signed in
        com.bravavio.ac18pro.module.login.bean.UserLoginInfo info = new com.bravavio.ac18pro.module.login.bean.UserLoginInfo();
        info.setUserName(USER);
        com.framework.common_lib.util.CacheUtils.cache("SP_KEY_USER_LOGIN_INFO", info);
        LanDeviceListActivity list = LanJobsTest.openList();
        LanJobsTest.unlock(list, "123456");
        ListView lv = list.findViewById(R.id.lv_deviceList);
        // cam is looked up by the serial the list shows, before the click opens live view.
        cam = Cameras.find(((LanDevice) lv.getAdapter().getItem(0)).sn_str);
        lv.performItemClick(null, 0, 0);
        LanDeviceRealPlayerActivity live = next(LanDeviceRealPlayerActivity.class);
        chn = ReflectionHelpers.getField(live, "mPlayChn");
        waitFor("live frames", () -> chn.isLivePlay && chn.mRenderView.frames > 0);
        return live;
    }

    /** Lays the button out (its bar may be hidden) and touches it. */
    static void press(android.app.Activity a, int id) {
        // A view never laid out has zero size, so it is given a fixed 200 by 200 box at the origin
        // before the tap.
        View v = a.findViewById(id);
        v.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 200, 200);
        tap(v);
    }

    static int count(String dir) {
        // File.list returns null when the folder does not exist yet, which counts as 0.
        String[] f = new File(dir).list();
        return f == null ? 0 : f.length;
    }

    @Test
    public void snapshotIsSavedToTheAlbumFolder() {
        LanDeviceRealPlayerActivity live = live();
        String dir = com.bravavio.ac18pro.util.dcim.DCIM_Util.getPicPathDir();
        int before = count(dir);
        // the screen's picture: a laid-out texture view with its surface (no GPU here)
        android.view.TextureView tv = live.findViewById(R.id.zoomAbleTextureView);
        tv.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(180, View.MeasureSpec.EXACTLY));
        tv.layout(0, 0, 320, 180);
        tv.setSurfaceTexture(new android.graphics.SurfaceTexture(0));
        // Button 0 takes the snapshot, and success is one more file in the picture folder than
        // before.
        press(live, R.id.id_portrait_ctrl_btn0);
        waitFor("a snapshot file", () -> count(dir) > before);
    }

    /** The recording holds the camera's H.264 frames from a key frame on, in an MP4 that plays. */
    @Test
    public void recordingSavesAPlayableMp4() throws Exception {
        LanDeviceRealPlayerActivity live = live();
        long shown = chn.mRenderView.frames;
        // Button 1 starts recording, and mRecFilePath is read after that press. Three more frames
        // must render before the second press stops it, which leaves mRecHandle at 0.
        press(live, R.id.id_portrait_ctrl_btn1);
        File f = new File(chn.mRecFilePath);
        waitFor("frames after the key-frame request", () -> chn.mRenderView.frames >= shown + 3);
        press(live, R.id.id_portrait_ctrl_btn1);
        assertEquals(0, chn.mRecHandle);
        // The file is read back with JCodec: its video track must be H.264 and the file non-empty.
        org.jcodec.common.DemuxerTrack v = org.jcodec.containers.mp4.demuxer.MP4Demuxer.createMP4Demuxer(
                org.jcodec.common.io.NIOUtils.readableChannel(f)).getVideoTrack();
        assertTrue(f.length() > 0 && v.getMeta().getCodec() == org.jcodec.common.Codec.H264);
        // the first frame is a key frame: the track's SPS/PPS and the IDR picture decode
        org.jcodec.common.model.Picture p = new org.jcodec.codecs.h264.H264Decoder().decodeFrame(
                v.nextFrame().getData(), new byte[3][640 * 368]);
        // The decoded picture's cropped height must match the height of the stream being played.
        assertEquals(chn.mCurrPlayParam.getVideoParam().getHeight(), p.getCroppedHeight());
    }

    @Test
    public void holdToTalkOpensTheCamerasSpeaker() {
        LanDeviceRealPlayerActivity live = live();
        View talk = live.findViewById(R.id.btn_talk_f);
        long now = SystemClock.uptimeMillis();
        // ACTION_DOWN holds the button until cam.talking, and straight after ACTION_UP mIsTalkOpen
        // is already false.
        talk.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        waitFor("the camera to take the talk", () -> cam.talking);
        talk.dispatchTouchEvent(MotionEvent.obtain(now, now + 500, MotionEvent.ACTION_UP, 1, 1, 0));
        assertTrue(!chn.mIsTalkOpen);
    }

    @Test
    public void ptzPadAndPresetCallMoveTheCamera() {
        LanDeviceRealPlayerActivity live = live();
        View pad = live.findViewById(R.id.directionView);
        pad.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        // The 400 by 400 pad has its centre at (200, 200), so a touch at (70, 200) lies left of
        // centre on the middle row, giving a negative ptzX and a ptzY of 0. Releasing sets
        // lastPtzAction to 100, and preset call 1 sends 0x66.
        pad.layout(0, 0, 400, 400);
        long now = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 70, 200, 0));
        waitFor("the camera to turn left", () -> cam.ptzX < 0);
        assertEquals(0, cam.ptzY);
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, 70, 200, 0));
        waitFor("the camera to stop", () -> cam.lastPtzAction == 100);
        press(live, R.id.tvPresetCall1);
        waitFor("preset 1 called", () -> cam.lastPtzAction == 0x66);
    }

    @Test
    public void streamSwitchReplaysAndSoundTurnsOn() {
        LanDeviceRealPlayerActivity live = live();
        // Button 3 sets mPlayStream to 1 at once, and the channel then plays again; button 2 flips
        // isAudioPlay from whatever it was.
        press(live, R.id.id_portrait_ctrl_btn3);
        assertEquals(1, chn.mPlayStream);
        waitFor("the sub stream playing", () -> chn.isLivePlay && chn.mCurrPlayParam != null);
        boolean sound = chn.isAudioPlay;
        press(live, R.id.id_portrait_ctrl_btn2);
        assertEquals(!sound, chn.isAudioPlay);
    }

    @Test
    public void settingsOpenWithTheCamerasAbilities() {
        LanDeviceRealPlayerActivity live = live();
        LanDevice dev = ReflectionHelpers.getField(live, "device");
        // Settings are opened only once the ability string has arrived, since the intent's
        // CommonDevice carries it as extra capabilities, along with the LAN flag and the camera's
        // serial as iotId.
        waitFor("the abilities", () -> dev.abilityStr != null);
        press(live, R.id.btnSettings);
        Intent set = nextStarted();
        assertEquals(VideoCameraSetActivity.class.getName(), set.getComponent().getClassName());
        CommonDevice d = (CommonDevice) set.getSerializableExtra("device");
        assertTrue(d.isLanDevice() && dev.abilityStr.equals(d.getExtraCapabilities()) && cam.sn.equals(d.getIotId()));
    }

    /** Presets are set by number in 1..255: a larger number is not taken, a valid one is stored on the camera. */
    @Test
    public void presetIsSetByANumberUpTo255() {
        LanDeviceRealPlayerActivity live = live();
        press(live, R.id.tvEditPreset);
        android.app.AlertDialog d = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.EditText number = d.findViewById(R.id.et_input_preset);
        // "300" is refused as it is set, so the field no longer reads "300"; "7" is then confirmed
        // and must appear in the camera's PresetList.
        number.setText("300");
        assertTrue(!"300".equals(number.getText().toString()));
        number.setText("7");
        d.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("preset 7 on the camera", () -> cam.prop("PresetList").toString().contains("\"PresetNum\":7"));
    }
}
