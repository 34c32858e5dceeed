/*
 * Adds a form of the inherited 4G status query that takes only the card number.
 */
package com.bravavio.ac18pro.module.live_player;

import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.module.live.LiveViewModel;
import com.bravavio.ac18pro.module.live_player.bean.IccIdStatusResponse;
import com.google.gson.Gson;

/** The live view model, with the 4G status asked by card number alone. */
public class LivePlayerViewModel extends LiveViewModel {

    public void getIccIdStatus(String iccId, IIccIdStatusListener callBack) {
        CommonDevice device = new CommonDevice();
        device.setIccId(iccId);
        // The number is wrapped in an otherwise empty CommonDevice. The inherited reply is turned
        // into this package's IccIdStatusResponse by writing it to JSON and reading it back, so
        // fields match by JSON name and those the target lacks are dropped.
        getIccIdStatus(device, response -> callBack.onIccIdStatus(
                new Gson().fromJson(new Gson().toJson(response), IccIdStatusResponse.class)));
    }

    public interface IIccIdStatusListener {
        void onIccIdStatus(IccIdStatusResponse response);
    }
}
