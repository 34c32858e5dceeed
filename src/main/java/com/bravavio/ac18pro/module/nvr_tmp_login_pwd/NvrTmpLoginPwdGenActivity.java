package com.bravavio.ac18pro.module.nvr_tmp_login_pwd;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.databinding.ActivityNvrTmpLoginPwdGenBinding;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.base.BaseViewModel;
import com.framework.common_lib.ui.toast.ToastUtil;

import org.apache.commons.codec.digest.DigestUtils;

import java.util.Calendar;
import java.util.Locale;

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
        mViewBinding.tvSerialNum.setText(getString(R.string.serial_num) + ": " + sn);
        // the password is for the hour given, by default the current one
        Calendar now = Calendar.getInstance();
        mViewBinding.etYear.setText(String.valueOf(now.get(Calendar.YEAR)));
        mViewBinding.etMonth.setText(String.valueOf(now.get(Calendar.MONTH) + 1));
        mViewBinding.etDay.setText(String.valueOf(now.get(Calendar.DAY_OF_MONTH)));
        mViewBinding.etHour.setText(String.valueOf(now.get(Calendar.HOUR_OF_DAY)));
        mViewBinding.btnGenerate.setOnClickListener(v -> generate(sn));
    }

    private void generate(String sn) {
        Calendar c = Calendar.getInstance();
        c.setLenient(false);
        try {
            c.set(Integer.parseInt(mViewBinding.etYear.getText().toString()), Integer.parseInt(mViewBinding.etMonth.getText().toString()) - 1,
                    Integer.parseInt(mViewBinding.etDay.getText().toString()), Integer.parseInt(mViewBinding.etHour.getText().toString()), 0);
            c.getTimeInMillis();
        } catch (RuntimeException e) {
            ToastUtil.showShort(getString(R.string.tip_out_of_range));
            mViewBinding.tvTmpPwd.setText("");
            return;
        }
        // derived like the cloud-ID code: MD5 of the serial number and the hour, six hex digits
        String hour = String.format(Locale.US, "%1$tY%1$tm%1$td%1$tH", c);
        mViewBinding.tvTmpPwd.setText(DigestUtils.md5Hex(sn + "&" + hour + "&" + sn).substring(10, 16));
    }
}
