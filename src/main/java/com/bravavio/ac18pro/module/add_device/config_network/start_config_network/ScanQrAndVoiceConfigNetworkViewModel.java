package com.bravavio.ac18pro.module.add_device.config_network.start_config_network;

import com.framework.common_lib.base.BaseViewModel;

/** The screen keeps its state itself. */
public class ScanQrAndVoiceConfigNetworkViewModel extends BaseViewModel {
}
