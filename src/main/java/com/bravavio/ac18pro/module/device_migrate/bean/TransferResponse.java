package com.bravavio.ac18pro.module.device_migrate.bean;

import com.bravavio.ac18pro.bean.CommonResponseStateBean;

/** Result of transferring a device to another account (transfer). */
public class TransferResponse extends CommonResponseStateBean {
}
