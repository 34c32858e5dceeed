/*
 * Plain holder for one storage device's total and free space, device name, status text, usage
 * percent and mount state.
 */
package com.bravavio.ac18pro.util.device;

public class StorageInfo {
	public int Total;
	public int Free;
	public String DevName;
	public String Status;
	public int Percent;
	public boolean Mounted;
}
