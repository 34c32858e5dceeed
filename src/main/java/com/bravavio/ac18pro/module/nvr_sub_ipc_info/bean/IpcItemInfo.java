/*
 * Public mutable fields with no behavior; isChecked stays false until a list sets it.
 */
package com.bravavio.ac18pro.module.nvr_sub_ipc_info.bean;

/**
 * One NVR channel row of the upgrade list: its firmware, product type and selection state.
 */
public class IpcItemInfo {
    public boolean isChecked;
    public boolean latest_ver;
    public String file_sys_ver;
    public String product_type;
    public String version;
}
