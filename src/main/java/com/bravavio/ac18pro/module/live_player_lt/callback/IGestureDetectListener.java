/*
 * Callback pair for single and double taps on a player view; a double tap also carries a zoom
 * value.
 */
package com.bravavio.ac18pro.module.live_player_lt.callback;

import com.bravavio.ac18pro.bean.device.CommonDevice;

/** Taps on a player view; the device may be null when the view does not know it. */
public interface IGestureDetectListener {
    void click(CommonDevice device);

    void doubleClick(CommonDevice device, float zoomValue);
}
