/*
 * Single-method callback, so callers can pass a lambda that receives one result per finished
 * request.
 */
package com.bravavio.ac18pro.util.protocol.panel_device;

import com.bravavio.ac18pro.bean.device.CommonDevice;

/** Outcome of one device request: the device, whether it succeeded, and the reply or error. */
public interface EasyResponse {
    void onResp(CommonDevice device, boolean success, Object data);
}
