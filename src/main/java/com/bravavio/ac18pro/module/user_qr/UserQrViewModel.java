package com.bravavio.ac18pro.module.user_qr;

import com.framework.common_lib.base.BaseViewModel;

/**
 * View model of the account QR screen; the code is drawn locally.
 */
public class UserQrViewModel extends BaseViewModel {
}
