// Stands in for the Langtao push service callback.
package com.langtao.ltfbapush.main;

public interface LTFBACallback {
    void onLTFBACallbackSuccess(String response);

    void onLTFBACallbackFailed(String code, String message);
}
