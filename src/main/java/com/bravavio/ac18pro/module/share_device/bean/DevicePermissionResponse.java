package com.bravavio.ac18pro.module.share_device.bean;

import com.bravavio.ac18pro.bean.CommonResponseStateBean;

/** Result of sharing a device with privileges (device/share). */
public class DevicePermissionResponse extends CommonResponseStateBean {
}
