/*
 * Exercises the two dual-lens live screens, GunBallActivity and GunBallLtActivity. Each holds a
 * ball lens in gunBallPlayerView1 and a gun lens in gunBallPlayerView2. openAli and openLt start a
 * screen with the device the home list holds and return it only once both lenses play. The shared
 * helpers recordEachLens, turnTheBall, holdToTalk, assertHdSwitches and press work on either
 * screen through view ids the two layouts share. Each Camera from Cameras.find records what the
 * app sent it (lastPtzAction, prop values, scareOffs, talking), and the tests wait on those fields
 * rather than on the UI.
 */
package com.bravavio.ac18pro.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerState;
import com.bravavio.ac18pro.MonitorJobsTest;
import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.cache.AbilityCache;
import com.bravavio.ac18pro.global_data.AbilityConfig;
import com.bravavio.ac18pro.module.gun_ball_playback_lt.LtPlayBackGunBallActivity;
import com.bravavio.ac18pro.module.playback.gunbal.PlayBackGunBallActivity;
import com.bravavio.ac18pro.module.street_lamp.StreetLampSetActivity;
import com.bravavio.ac18pro.module.gun_ball_live.GunBallActivity;
import com.bravavio.ac18pro.module.gun_ball_live_lt.GunBallLtActivity;
import com.bravavio.ac18pro.module.live_player_lt.view.IPlayerView;
import com.bravavio.ac18pro.util.dcim.DCIM_Util;
import com.bravavio.ac18pro.view.gun_ball_view.GunBallPlayerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import standin.camera.Camera;
import standin.camera.Cameras;
import standin.camera.Media;

/** Gun and ball lenses side by side, Aliyun and Langtao, opened with the device the home list holds. */
public class GunBallJobsTest extends LiveTestBase {
    /**
     * Device id used by every test of the GunBallLtActivity screen.
     */
    static final String LT = "LT_GID_0003";

    static GunBallActivity openAli() {
        GunBallActivity.startActivity(Robolectric.buildActivity(Activity.class).setup().get(), MonitorJobsTest.gunBallOnHome("IOT_GUN_0001"));
        GunBallActivity live = follow(GunBallActivity.class);
        GunBallPlayerView ball = live.findViewById(R.id.gunBallPlayerView1);
        GunBallPlayerView gun = live.findViewById(R.id.gunBallPlayerView2);
        // A lens counts as playing only when its player exists and LVPlayerState reports
        // STATE_READY; tests that start earlier would tap controls before the streams are up.
        waitFor("both lenses to play", () -> ball.getPlayer() != null && gun.getPlayer() != null
                && ball.getPlayer().getPlayerState() == LVPlayerState.STATE_READY
                && gun.getPlayer().getPlayerState() == LVPlayerState.STATE_READY);
        return live;
    }

    static GunBallLtActivity openLt() {
        GunBallLtActivity.startActivity(Robolectric.buildActivity(Activity.class).setup().get(), MonitorJobsTest.gunBallOnHome(LT));
        GunBallLtActivity live = follow(GunBallLtActivity.class);
        IPlayerView ball = (IPlayerView) live.findViewById(R.id.gunBallPlayerView1);
        IPlayerView gun = (IPlayerView) live.findViewById(R.id.gunBallPlayerView2);
        // This screen's player views are reached through IPlayerView and expose readiness as
        // isReady.
        waitFor("both lenses to play", () -> ball.isReady() && gun.isReady());
        return live;
    }

    @Test
    public void aliDualLiveAndSnapshot() {
        GunBallActivity live = openAli();
        // The count is taken after both lenses play, so only the snapshot triggered by the tap can
        // raise it.
        int pics = count(DCIM_Util.getPicPathDir());
        tap(live.findViewById(R.id.imgBtnScreenshot));
        waitFor("a snapshot file", () -> count(DCIM_Util.getPicPathDir()) > pics);
    }

    @Test
    public void langtaoDualLiveAndSnapshot() {
        GunBallLtActivity live = openLt();
        IPlayerView gun = (IPlayerView) live.findViewById(R.id.gunBallPlayerView2);
        int pics = count(DCIM_Util.getPicPathDir());
        tap(live.findViewById(R.id.imgBtnScreenshot));
        waitFor("a snapshot file", () -> count(DCIM_Util.getPicPathDir()) > pics);
        // The snapshot must not stop the gun lens from playing.
        assertTrue(gun.isReady());
    }

    @Test
    public void aliRecording() throws Exception {
        recordEachLens(openAli(), Cameras.find("IOT_GUN_0001"), 1, 2);
    }

    /** Records and stops: one new file per lens, each holding its lens's picture (the first frame's luma). */
    static void recordEachLens(Activity live, Camera cam, int... lenses) throws Exception {
        File dir = new File(DCIM_Util.getVideoPathDir());
        // File.list returns null when the directory does not exist yet, which is treated as an
        // empty list of earlier recordings.
        java.util.List<String> before = java.util.Arrays.asList(dir.list() == null ? new String[0] : dir.list());
        tap(live.findViewById(R.id.imgBtnRecord));
        // The first tap starts recording and the second stops it.
        tap(live.findViewById(R.id.imgBtnRecord));
        // Waits for at least one new file per lens; it does not require exactly that many.
        waitFor("a recording per lens", () -> count(dir.getPath()) >= before.size() + lenses.length);
        java.util.Set<Byte> want = new java.util.HashSet<>(), got = new java.util.HashSet<>();
        // Each lens has its own colour, and the expected value is the first byte of a 2x2 I420
        // frame in that colour. The lens numbers differ by screen: 1 and 2 here, 0 and 1 for
        // GunBallLtActivity.
        for (int lens : lenses) want.add(Media.i420(2, 2, cam.color(lens))[0]);
        // Files present before the recording are skipped by name, so only new recordings
        // contribute.
        for (File f : dir.listFiles()) if (!before.contains(f.getName())) got.add(Files.readAllBytes(f.toPath())[32]);
        // The sets can only tell lenses apart if their colours give distinct bytes, so this guards
        // the comparison below.
        assertEquals(lenses.length, want.size());
        // Set equality means each lens produced a file with its own picture and neither lens was
        // recorded twice in place of the other.
        assertEquals(want, got);
    }

    @Test
    public void ballPtzPad() {
        turnTheBall(openAli(), Cameras.find("IOT_GUN_0001"));
    }

    @Test
    public void langtaoBallPtzPad() {
        turnTheBall(openLt(), Cameras.find(LT));
    }

    /** Presses the top of the ball's PTZ pad: the camera turns. */
    private static void turnTheBall(android.app.Activity live, Camera cam) {
        // The PTZ button opens the bottom panel that holds the direction pad.
        tap(live.findViewById(R.id.imgBtnPtz));
        View pad = live.findViewById(R.id.bottomLayoutPtz).findViewById(R.id.directionView);
        // The pad is not laid out by the test run, so it gets a 400x400 size before touch
        // coordinates can mean anything.
        pad.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        pad.layout(0, 0, 400, 400);
        long now = android.os.SystemClock.uptimeMillis();
        // (200, 70) is centred horizontally and near the top edge of the 400-pixel pad.
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 200, 70, 0));
        waitFor("the ball to turn", () -> cam.lastPtzAction >= 0);
        // Sent only after the camera reacted, so the press is held the whole time the move is
        // sent.
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, 200, 70, 0));
    }

    @Test
    public void linkageAndBallTrackingSwitches() {
        GunBallActivity live = openAli();
        Camera cam = Cameras.find("IOT_GUN_0001");
        tap(live.findViewById(R.id.imgBtnPtz));
        press(live.findViewById(R.id.cbGunBallLiangYong));
        // Each checkbox is judged by the camera property it sets to 1, not by the checkbox state.
        waitFor("gun-ball linkage on", () -> Integer.valueOf(1).equals(cam.prop("gunball_track_mode")));
        press(live.findViewById(R.id.cbBallGenZong));
        waitFor("ball tracking on", () -> Integer.valueOf(1).equals(cam.prop("TrackHumanSwitch")));
    }

    @Test
    public void aliPresetAndTracking() {
        GunBallActivity live = openAli();
        Camera cam = Cameras.find("IOT_GUN_0001");
        tap(live.findViewById(R.id.imgBtnPtz));
        View ptz = live.findViewById(R.id.bottomLayoutPtz);
        // Adding a preset opens a name dialog, and idling first lets it show before
        // LivePtzJobsTest.answer fills it in.
        ptz.findViewById(R.id.tvAddPrePoint).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LivePtzJobsTest.answer("Gate");
        // 101 is the action this camera records when the preset reaches it.
        waitFor("the preset on the camera", () -> cam.lastPtzAction == 101);
        androidx.recyclerview.widget.RecyclerView list = ptz.findViewById(R.id.gridViewPrePoint);
        // the list ends with its add button
        waitFor("the preset in the list", () -> list.getAdapter().getItemCount() == 2);
        ptz.findViewById(R.id.btnStartTrack).performClick();
        // 110 is the action recorded once tracking starts.
        waitFor("tracking on", () -> cam.lastPtzAction == 110);
    }

    @Test
    public void aliScareOffAndShortcuts() {
        // Saved before openAli, so the screen already sees the scare-off ability when it opens.
        AbilityCache.saveAbility("IOT_GUN_0001", AbilityConfig.FUNCTION_SCARE_OFF);
        GunBallActivity live = openAli();
        Camera cam = Cameras.find("IOT_GUN_0001");
        // Taken as a baseline, so the check below needs exactly one more scare-off.
        int before = cam.scareOffs;
        tap(live.findViewById(R.id.imgBtnScareOff));
        // The first tap shows the scare-off controls, the second asks to sound, and the dialog's
        // positive button confirms it.
        tap(live.findViewById(R.id.imgScareOffLayout));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the camera to sound", () -> cam.scareOffs == before + 1);
        // Each shortcut button must start its own screen, checked right after its tap.
        tap(live.findViewById(R.id.imgBtnPlayBack));
        LivePtzJobsTest.assertStarted(PlayBackGunBallActivity.class);
        tap(live.findViewById(R.id.imgBtnStreetLamp));
        LivePtzJobsTest.assertStarted(StreetLampSetActivity.class);
        tap(live.findViewById(R.id.imgBtnMsg));
        LivePtzJobsTest.assertStarted(com.bravavio.ac18pro.module.alarm_msg.AlarmMsgActivity.class);
        tap(live.findViewById(R.id.imgBtnSetting));
        LivePtzJobsTest.assertStarted(com.bravavio.ac18pro.module.video_camera_set.VideoCameraSetActivity.class);
    }

    @Test
    public void langtaoRecordingAndPlaybackShortcut() throws Exception {
        GunBallLtActivity live = openLt();
        recordEachLens(live, Cameras.find(LT), 0, 1);
        tap(live.findViewById(R.id.imgBtnPlayBack));
        LivePtzJobsTest.assertStarted(LtPlayBackGunBallActivity.class);
    }

    @Test
    public void aliTalkAndHd() {
        GunBallActivity live = openAli();
        Camera cam = Cameras.find("IOT_GUN_0001");
        tap(live.findViewById(R.id.imgBtnMic));
        // The mic tap alone must open the talk channel, before any hold.
        waitFor("the talk channel", () -> cam.talking);
        android.widget.TextView tips = live.findViewById(R.id.bottom_layout_talk).findViewById(R.id.tvLiveTalkTips);
        // Holding counts only once the camera is talking and the tips line shows the expected
        // text.
        holdToTalk(live, () -> cam.talking && "对讲中".contentEquals(tips.getText()));
        assertHdSwitches(live);
    }

    @Test
    public void langtaoTalkAndHd() {
        GunBallLtActivity live = openLt();
        Camera cam = Cameras.find(LT);
        tap(live.findViewById(R.id.imgBtnMic));
        holdToTalk(live, () -> cam.talking);
        // GunBallLtActivity must also close the channel after the button is released.
        waitFor("the talk to end", () -> !cam.talking);
        assertHdSwitches(live);
    }

    /** Holds the talk button until the camera hears, then lets go. */
    static void holdToTalk(Activity live, java.util.function.BooleanSupplier hears) {
        View talk = live.findViewById(R.id.btnLiveTalk);
        // The button stays disabled until the channel is ready, and a press before that would be
        // lost.
        waitFor("the talk button", talk::isEnabled);
        long now = android.os.SystemClock.uptimeMillis();
        talk.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        waitFor("the camera to hear", hears);
        talk.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
    }

    static void assertHdSwitches(Activity live) {
        android.widget.TextView label = live.findViewById(R.id.imgBtnHd).findViewById(R.id.imgButtonText);
        // The label text stands for the current stream, so a changed label shows the switch
        // happened.
        String before = String.valueOf(label.getText());
        tap(live.findViewById(R.id.imgBtnHd));
        waitFor("the other stream", () -> !before.equals(String.valueOf(label.getText())));
    }

    @Test
    public void langtaoPresetTrackingLensCoverAndScareOff() {
        AbilityCache.saveAbility(LT, AbilityConfig.FUNCTION_SCARE_OFF);
        GunBallLtActivity live = openLt();
        Camera cam = Cameras.find(LT);
        tap(live.findViewById(R.id.imgBtnPtz));
        View ptz = live.findViewById(R.id.bottomLayoutPtz);
        ptz.findViewById(R.id.tvAddPrePoint).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LivePtzJobsTest.answer("Gate");
        waitFor("the preset on the camera", () -> cam.lastPtzAction == 101);
        // The preset's picture is checked as a single file in that device's preset picture
        // directory.
        waitFor("its picture", () -> count(DCIM_Util.getPrePointPicPathDir(LT)) == 1);
        ptz.findViewById(R.id.btnStartTrack).performClick();
        waitFor("tracking on", () -> cam.lastPtzAction == 110);
        press(ptz.findViewById(R.id.cbLensCover));
        // Lens cover is confirmed the same way, through the LensCover property the camera holds.
        waitFor("the lens covered", () -> Integer.valueOf(1).equals(cam.prop("LensCover")));
        int before = cam.scareOffs;
        tap(live.findViewById(R.id.imgBtnScareOff));
        tap(live.findViewById(R.id.imgScareOffLayout));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the camera to sound", () -> cam.scareOffs == before + 1);
    }

    @Test
    public void aliTalkRefusedWhileTheCameraTalks() {
        GunBallActivity live = openAli();
        // Set after the screen opens, so the camera is already talking when the mic is tapped.
        Cameras.find("IOT_GUN_0001").talking = true;
        tap(live.findViewById(R.id.imgBtnMic));
        waitFor("the refusal", () -> "打开对讲失败-设备正在对讲中，请稍后重试！".equals(lastToast()));
    }

    @Test
    public void unknownDeviceClosesTheScreen() {
        CommonDevice d = device("IOT_GUN_0001");
        // An unknown iotId with no channels leaves the screen no device to play, so it must close.
        d.setIotId("IOT_GUN_GONE");
        d.setChannelList(new ArrayList<>());
        GunBallActivity.startActivity(Robolectric.buildActivity(Activity.class).setup().get(), d);
        GunBallActivity live = follow(GunBallActivity.class);
        waitFor("the screen to close", live::isFinishing);
        // Searches every toast shown, not only the last one, since closing may show others after
        // it.
        assertTrue(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getShownToasts().stream().anyMatch(t -> "数据异常！".contentEquals(String.valueOf(text(t.getView())))));
    }

    @Test
    public void hdWithoutLensesIsRefused() {
        CommonDevice d = device("IOT_GUN_0001");
        // With an empty channel list there is no stream to switch to, so the HD tap shows
        // data_exception_tips.
        d.setChannelList(new ArrayList<>());
        GunBallActivity.startActivity(Robolectric.buildActivity(Activity.class).setup().get(), d);
        GunBallActivity live = follow(GunBallActivity.class);
        tap(live.findViewById(R.id.imgBtnHd));
        assertTrue(live.getString(R.string.data_exception_tips).equals(lastToast()));
    }

    @Test
    public void fullScreenDragsAndSwapsTheLenses() {
        GunBallActivity.startActivity(Robolectric.buildActivity(Activity.class).setup().get(), MonitorJobsTest.gunBallOnHome("IOT_GUN_0001"));
        // Built through an ActivityController instead of follow, because the test needs the
        // controller to push a configuration change.
        org.robolectric.android.controller.ActivityController<GunBallActivity> c = Robolectric.buildActivity(GunBallActivity.class,
                shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        GunBallActivity live = c.get();
        GunBallPlayerView ball = live.findViewById(R.id.gunBallPlayerView1);
        GunBallPlayerView gun = live.findViewById(R.id.gunBallPlayerView2);
        ball.findViewById(R.id.ivToFullScreen).performClick();
        // the screen turns as the app asked
        org.robolectric.RuntimeEnvironment.setQualifiers("+land");
        // Robolectric does not rotate by itself; the qualifier sets landscape, and
        // configurationChange delivers it to the activity.
        c.configurationChange(new android.content.res.Configuration(live.getResources().getConfiguration()));
        View root = live.getWindow().getDecorView();
        // Lays out the window at 1600x900 by hand, so the widths of the two lenses can be
        // compared.
        root.measure(View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1600, 900);
        assertTrue(ball.getWidth() > gun.getWidth());
        // the small lens follows a finger
        int[] at = new int[2];
        gun.getLocationInWindow(at);
        // Stores the gun lens's left margin before the drag, so the move can be checked against
        // it.
        int left = ((android.view.ViewGroup.MarginLayoutParams) gun.getLayoutParams()).leftMargin;
        long t = android.os.SystemClock.uptimeMillis();
        live.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0));
        // The finger moves 60 pixels to the right, from +5 to +65, and nothing moves vertically.
        live.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_MOVE, at[0] + 65, at[1] + 5, 0));
        live.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 40, android.view.MotionEvent.ACTION_UP, at[0] + 65, at[1] + 5, 0));
        // The small lens must follow the drag exactly, so its left margin grows by the same 60
        // pixels.
        assertTrue(((android.view.ViewGroup.MarginLayoutParams) gun.getLayoutParams()).leftMargin == left + 60);
        // Half a second of main-looper time lets the drag settle before the next gesture, so the
        // tap is not taken as part of it.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        // a tap on the small lens makes it the big one
        View small = gun.findViewById(R.id.textureView00);
        long now = android.os.SystemClock.uptimeMillis();
        // Coordinates here are local to the texture view, so (5, 5) lands inside the small lens.
        small.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        small.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        // Laid out again, since the swap changes the layout params that decide which lens is
        // large.
        root.measure(View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1600, 900);
        assertTrue(gun.getWidth() > ball.getWidth());
    }

    static void press(View v) {
        // The view stays pressed for the duration of the click, so code that reads isPressed()
        // during the click sees a press. Idling afterwards runs any work the click posted.
        v.setPressed(true);
        v.performClick();
        v.setPressed(false);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
