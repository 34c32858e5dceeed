/*
 * Turns pan-tilt-zoom controls into fixed XML command strings and passes each one, with the target
 * channel, to ptzCtrl on the instance returned by LanDeviceManager.getInstance(). Direction input
 * arrives as a pair of horizontal and vertical values. Preset numbers are formatted into the
 * command text. Zoom, iris and focus each send a single one-word command. No state is kept between
 * calls.
 */
package com.bravavio.ac18pro.module.lan_live_player;

import com.bravavio.ac18pro.module.lan_device.util.LanDeviceManager;
import com.bravavio.ac18pro.view.ptz.DirectionView;
import com.framework.common_lib.base.BaseViewModel;

public class LanDeviceRealPlayerViewModel extends BaseViewModel {
    /**************************************************** 云台控制 ********************************************************/
    public void sendDirection(LanPlayChannel channel, int horizontalDirection, int verticalDirection) {
        // Only five pairs are mapped. Both None sends stop, and a single moving axis sends up,
        // down, left or right at pan and tilt speed 10. Diagonal pairs such as Left with Up match
        // no branch, so no command is sent for them.
        if (horizontalDirection == DirectionView.PtzAction.Direction.None && verticalDirection == DirectionView.PtzAction.Direction.None) {
            // 停止转动
            LanDeviceManager.getInstance().ptzCtrl(channel, "<xml><cmd>stop</cmd></xml>");
        } else if (horizontalDirection == DirectionView.PtzAction.Direction.None && verticalDirection == DirectionView.PtzAction.Direction.Up) {
            // 垂直：up 向上移动
            LanDeviceManager.getInstance().ptzCtrl(channel, "<xml><cmd>up</cmd><panspeed>10</panspeed><tiltspeed>10</tiltspeed></xml>");
        } else if (horizontalDirection == DirectionView.PtzAction.Direction.None && verticalDirection == DirectionView.PtzAction.Direction.Down) {
            // 垂直：down 向下移动
            LanDeviceManager.getInstance().ptzCtrl(channel, "<xml><cmd>down</cmd><panspeed>10</panspeed><tiltspeed>10</tiltspeed></xml>");
        } else if (horizontalDirection == DirectionView.PtzAction.Direction.Left && verticalDirection == DirectionView.PtzAction.Direction.None) {
            // 水平：left 向左移动
            LanDeviceManager.getInstance().ptzCtrl(channel, "<xml><cmd>left</cmd><panspeed>10</panspeed><tiltspeed>10</tiltspeed></xml>");
        } else if (horizontalDirection == DirectionView.PtzAction.Direction.Right && verticalDirection == DirectionView.PtzAction.Direction.None) {
            // 水平：right 向右移动
            LanDeviceManager.getInstance().ptzCtrl(channel, "<xml><cmd>right</cmd><panspeed>10</panspeed><tiltspeed>10</tiltspeed></xml>");
        }
    }

    /** 云台变倍放大 */
    public void ptzZoomIn(LanPlayChannel channel) {
        LanDeviceManager.getInstance().ptzCtrl(channel, "<xml><cmd>zoomtele</cmd></xml>");
    }
    /** 云台变倍缩小 */
    public void ptzZoomOut(LanPlayChannel channel) {
        LanDeviceManager.getInstance().ptzCtrl(channel, "<xml><cmd>zoomwide</cmd></xml>");
    }

    /** 设置预置点 */
    public void ptzPresentSet(LanPlayChannel channel, int preset) {
        String tempCmd = "<xml><cmd>setpreset</cmd><preset>%d</preset><flag>1</flag></xml>";
        // String.format puts the preset number where %d stands, so preset 3 gives
        // <preset>3</preset>. The flag element is always 1 here.
        String command = String.format(tempCmd, preset);
        LanDeviceManager.getInstance().ptzCtrl(channel, command);
    }

    /** 预置点调取  */
    public void ptzPresentCall(LanPlayChannel channel, int preset) {
        String tempCmd = "<xml><cmd>callpreset</cmd><preset>%d</preset></xml>";
        // Uses the same %d substitution as setpreset, but the command has no flag element.
        String command = String.format(tempCmd, preset);
        LanDeviceManager.getInstance().ptzCtrl(channel, command);
    }

    public void ptzIrisIn(LanPlayChannel channel) {
        // Unlike the four direction commands, the iris and focus commands carry no speed fields.
        LanDeviceManager.getInstance().ptzCtrl(channel, "<xml><cmd>IrisCloseAutoOff</cmd></xml>");
    }
    public void ptzIrisOut(LanPlayChannel channel) {
        LanDeviceManager.getInstance().ptzCtrl(channel, "<xml><cmd>IrisOpenAutoOff</cmd></xml>");
    }

    public void ptzFocusIn(LanPlayChannel channel) {
        LanDeviceManager.getInstance().ptzCtrl(channel, "<xml><cmd>FocusNearAutoOff</cmd></xml>");
    }
    public void ptzFocusOut(LanPlayChannel channel) {
        LanDeviceManager.getInstance().ptzCtrl(channel, "<xml><cmd>FocusFarAutoOff</cmd></xml>");
    }

}
