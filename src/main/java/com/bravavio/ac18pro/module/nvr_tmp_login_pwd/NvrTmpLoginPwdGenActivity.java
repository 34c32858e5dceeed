/*
 * Shows the serial number passed under ARG_SERIAL_NUM as both the window title and a labelled text
 * line. initData reads it once from the intent and nothing here updates it afterwards.
 */
package com.bravavio.ac18pro.module.nvr_tmp_login_pwd;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.databinding.ActivityNvrTmpLoginPwdGenBinding;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.base.BaseViewModel;

/** Opened with the NVR serial number scanned from its temporary-password QR code. */
public class NvrTmpLoginPwdGenActivity extends BaseActivity<ActivityNvrTmpLoginPwdGenBinding, BaseViewModel> {

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_nvr_tmp_login_pwd_gen;
    }

    @Override
    protected Class<BaseViewModel> getViewModel() {
        return null;
    }

    @Override
    protected void initData() {
        String sn = getIntent().getStringExtra("ARG_SERIAL_NUM");
        setTitle(sn);
        // A missing extra leaves sn null, and string concatenation then shows the word null after
        // the label.
        mViewBinding.tvSerialNum.setText(getString(R.string.serial_num) + ": " + sn);
    }
}
