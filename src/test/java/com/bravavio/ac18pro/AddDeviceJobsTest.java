package com.bravavio.ac18pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.bravavio.ac18pro.module.add_device.AddDeviceActivity;
import com.bravavio.ac18pro.module.add_device.search_device_by_lan.SearchDeviceByLanActivity;
import com.bravavio.ac18pro.module.add_device.tips.AddDeviceByWireGuideActivity;
import com.bravavio.ac18pro.module.bind_device.BindDeviceActivity;

import org.junit.Test;

import standin.cloud.CloudState;

/** Adding a camera: the app's add-device screens against the camera and cloud stand-ins. */
public class AddDeviceJobsTest extends AddDeviceTestBase {

    static CloudState.Device device(String pk, String dn) {
        return CloudState.get().deviceByName(pk, dn);
    }

    /** Wired camera: LAN search lists it, a tap binds it under the typed name. */
    @Test
    public void wiredCameraFoundOnLanIsBoundWithItsName() {
        signedIn();
        AddDeviceActivity add = start(AddDeviceActivity.class, new Intent());
        click(add, R.id.llCameraCable);
        AddDeviceByWireGuideActivity guide = follow(AddDeviceByWireGuideActivity.class);
        click(guide, R.id.llAddDeviceByLan);
        SearchDeviceByLanActivity search = follow(SearchDeviceByLanActivity.class);
        ListView list = search.findViewById(R.id.lv_lan_device);
        waitFor("LAN cameras", () -> list.getAdapter() != null && list.getAdapter().getCount() >= 3);
        int ipc = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().contains("pkIpc@IPC0001")
                    || ((com.bravavio.ac18pro.module.add_device.search_device_by_lan.bean.LanDevice) list.getAdapter().getItem(i)).getmGid().equals("pkIpc@IPC0001")) {
                ipc = i;
            }
        }
        assertTrue(ipc >= 0);
        list.performItemClick(list.getChildAt(0), ipc, ipc);
        BindDeviceActivity bind = follow(BindDeviceActivity.class);
        ((EditText) bind.findViewById(R.id.etDeviceName)).setText("Porch");
        click(bind, R.id.btnBindDevice);
        waitFor("bound and named", () -> USER.equals(device("pkIpc", "IPC0001").owner)
                && "Porch".equals(device("pkIpc", "IPC0001").nickNames.get(USER)));
    }
}
