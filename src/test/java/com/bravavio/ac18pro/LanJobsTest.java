/*
 * Covers LAN cameras: the connection tip leads to the LAN list, and a camera unlocked with its
 * local password opens live view and then playback. The tool box also shows a cloud-ID
 * authorization code for a listed camera. openList and unlock are static so LanLiveJobsTest builds
 * its live-view tests on them. Live rendering is checked through the play channel's frame count,
 * read by reflection, and playback through its buffering tip hiding.
 */
package com.bravavio.ac18pro;

import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.bravavio.ac18pro.module.lan_device.LanDeviceListActivity;
import com.bravavio.ac18pro.module.lan_device.bean.LanDevice;
import com.bravavio.ac18pro.module.lan_device.util.LanDeviceManager;
import com.bravavio.ac18pro.module.lan_live_player.LanDeviceRealPlayerActivity;
import com.bravavio.ac18pro.module.lan_live_player.LanPlayChannel;
import com.bravavio.ac18pro.module.lan_playback.LanPlaybackActivity;
import com.bravavio.ac18pro.module.lan_tips.LocalCamConnectionTipActivity;

import com.bravavio.ac18pro.module.cloud_authorization.CloudIdAuthorizationDeviceListActivity;
import com.bravavio.ac18pro.module.tool_box.EasyToolActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Local (LAN) cameras: search and login, unlock, live view and playback. */
public class LanJobsTest extends AddDeviceTestBase {

    /**
     * Waits until the list has an item and the manager's record for the first serial has
     * loginState -1000, so no caller clicks before that state is reached.
     */
    static LanDeviceListActivity openList() {
        LocalCamConnectionTipActivity tip = start(LocalCamConnectionTipActivity.class, new Intent());
        click(tip, R.id.btn_ok);
        LanDeviceListActivity list = next(LanDeviceListActivity.class);
        ListView lv = list.findViewById(R.id.lv_deviceList);
        waitFor("LAN cameras logged in", () -> lv.getAdapter().getCount() > 0
                && LanDeviceManager.getInstance().findDevice(((LanDevice) lv.getAdapter().getItem(0)).sn_str).loginState == -1000);
        return list;
    }

    /** Unlocks the first camera with the given password in the account dialog. */
    static void unlock(LanDeviceListActivity list, String password) {
        // Clicking an item opens the account dialog, taken as the latest dialog shown; the login
        // result is not waited for, and callers read isLogin straight after.
        ListView lv = list.findViewById(R.id.lv_deviceList);
        lv.performItemClick(null, 0, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.txt_input1)).setText(password);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void lanCameraIsFoundUnlockedAndPlayedLiveAndBack() {
        // "123456" unlocks the first camera, and a second click then opens live view, which must
        // render frames before the playback button is tapped.
        LanDeviceListActivity list = openList();
        unlock(list, "123456");
        ListView lv = list.findViewById(R.id.lv_deviceList);
        assertTrue(((LanDevice) lv.getAdapter().getItem(0)).isLogin);
        lv.performItemClick(null, 0, 0);
        LanDeviceRealPlayerActivity live = next(LanDeviceRealPlayerActivity.class);
        LanPlayChannel chn = ReflectionHelpers.getField(live, "mPlayChn");
        waitFor("live frames", () -> chn.isLivePlay && chn.mRenderView.frames > 0);
        tap(live.findViewById(R.id.btnPlayBack));
        LanPlaybackActivity playback = next(LanPlaybackActivity.class);
        waitFor("playback frames", () -> playback.findViewById(R.id.layout_bufferingTip).getVisibility() == View.GONE);
    }

    /** Leaving playback and coming back plays it again: the buffering tip hides again at the first frame. */
    @Test
    public void lanPlaybackHidesItsBufferingTipAgainAfterComingBack() {
        LanDeviceListActivity list = openList();
        unlock(list, "123456");
        ((ListView) list.findViewById(R.id.lv_deviceList)).performItemClick(null, 0, 0);
        LanDeviceRealPlayerActivity live = next(LanDeviceRealPlayerActivity.class);
        LanPlayChannel chn = ReflectionHelpers.getField(live, "mPlayChn");
        waitFor("live frames", () -> chn.isLivePlay && chn.mRenderView.frames > 0);
        tap(live.findViewById(R.id.btnPlayBack));
        LanPlaybackActivity playback = next(LanPlaybackActivity.class);
        View tip = playback.findViewById(R.id.layout_bufferingTip);
        waitFor("playback frames", () -> tip.getVisibility() == View.GONE);
        // The tip element is kept from before, so the wait reads the same view after the screen is
        // paused, stopped, restarted and resumed.
        lastStarted.pause().stop().restart().resume();
        waitFor("playback frames again", () -> tip.getVisibility() == View.GONE);
    }

    @Test
    public void wrongLocalPasswordKeepsTheCameraLocked() {
        LanDeviceListActivity list = openList();
        // "000000" leaves isLogin false on the listed camera.
        unlock(list, "000000");
        ListView lv = list.findViewById(R.id.lv_deviceList);
        assertTrue(!((LanDevice) lv.getAdapter().getItem(0)).isLogin);
    }

    /** Tool box: cloud-ID authorization lists the LAN cameras and shows the code of one. */
    @Test
    public void toolBoxShowsCloudIdAuthorizationCodeOfALanCamera() {
        EasyToolActivity tools = start(EasyToolActivity.class, new Intent());
        click(tools, R.id.llMakeCodeByCloud);
        CloudIdAuthorizationDeviceListActivity auth = next(CloudIdAuthorizationDeviceListActivity.class);
        ListView lv = auth.findViewById(R.id.lv_deviceList);
        waitFor("LAN cameras", () -> lv.getAdapter().getCount() > 0);
        lv.performItemClick(null, 0, 0);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        String code = ((android.widget.TextView) dialog.findViewById(R.id.tv_authorization)).getText().toString();
        // The code is checked only for its shape, six lowercase hexadecimal digits.
        assertTrue(code, code.matches("[0-9a-f]{6}"));
    }
}
