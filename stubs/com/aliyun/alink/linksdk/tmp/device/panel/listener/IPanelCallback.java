// Stand-in for the Aliyun thing-model SDK's panel callback: success gives a JSON string, failure an AError.
package com.aliyun.alink.linksdk.tmp.device.panel.listener;

public interface IPanelCallback {
    void onComplete(boolean success, Object data);
}
