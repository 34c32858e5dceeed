/*
 * Personal center screen offering password change and account deletion. Deletion takes two steps:
 * a warning MessageDialog, then a reusable custom dialog where the user enters a password,
 * requests a verification code and confirms. Clicks call PersonCenterViewModel, and this class
 * observes its LiveData results. A code success starts a 60-second resend countdown. A deletion
 * success unbinds all devices, clears cached data, stops the event service, closes every activity
 * and relaunches the login screen. The dialog views are built in initData, before any listener or
 * observer uses them.
 */
package com.bravavio.ac18pro.module.person_center;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.databinding.ActivityPersonCenterBinding;
import com.bravavio.ac18pro.global_data.GlobalVariable;
import com.bravavio.ac18pro.module.forget_password.ForgetPasswordActivity;
import com.bravavio.ac18pro.module.home.fragment.mine.MineViewModel;
import com.bravavio.ac18pro.module.login.LoginActivity;
import com.bravavio.ac18pro.module.login.bean.UserLoginInfo;
import com.bravavio.ac18pro.module.video_recorder_set.VideoRecorderSetViewModel;
import com.bravavio.ac18pro.service.SubAllEventsService;
import com.bravavio.ac18pro.util.StatusUtil;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.util.AppUtils;
import com.framework.common_lib.util.CacheUtils;
import com.framework.common_lib.util.activity_util.ActivityUtils;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;

import deadline.statebutton.StateButton;

/**
 * @describe 个人中心界面
 * @class.name :  PersonCenterActivity
 */
public class PersonCenterActivity extends BaseActivity<ActivityPersonCenterBinding, PersonCenterViewModel> {
    public static final String TAG = "PersonCenterActivity";
    /**
     * Views from the unregister dialog layout are found once in initDialogView and reused each
     * time the dialog shows, so typed text stays between showings.
     */
    private EditText etPsw, etCode;
    private StateButton btnGetCode;
    private TextView tvUnRegister, tvUnRegisterCancel;
    /**
     * The builder is configured once; unRegDialog keeps the dialog from its first show so later
     * showings reuse that instance.
     */
    private AlertDialog.Builder unRegisterDialog;
    private AlertDialog unRegDialog;
    private CountDownTimer countDownTimer;
    int mGetCodeLimitSecond = 0;


    @Override
    protected Class<PersonCenterViewModel> getViewModel() {
        return PersonCenterViewModel.class;
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_person_center;
    }

    @Override
    protected void initData() {
        StatusUtil.setTitleBarIntoStatusBar(this, mViewBinding.toolbar.mainToolbar, Gravity.TOP);
        mViewBinding.toolbar.toolbarTitle.setText("个人中心");
        initDialogView();
    }

    private void initDialogView() {
        unRegisterDialog = new AlertDialog.Builder(this);
        // Back presses and outside touches do not close the dialog; the cancel label is the way to
        // dismiss it.
        unRegisterDialog.setCancelable(false);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_unregister_account, null);
        unRegisterDialog.setView(dialogView);
        etPsw = dialogView.findViewById(R.id.et_account_ungister_pwd);
        etCode = dialogView.findViewById(R.id.et_ungister_code);
        btnGetCode = dialogView.findViewById(R.id.btn_get_ungister_code);
        tvUnRegister = dialogView.findViewById(R.id.tv_dialog_ok);
        tvUnRegisterCancel = dialogView.findViewById(R.id.tv_dialog_cancel);

        tvUnRegisterCancel.setOnClickListener(view -> {
            //取消注销
            if (unRegDialog != null && unRegDialog.isShowing())
                unRegDialog.dismiss();
        });
        btnGetCode.setOnClickListener(view -> {
            // A password is required before a code can be requested, although only the account
            // name goes into the code request.
            if (TextUtils.isEmpty(etPsw.getText().toString())) {
                Toast.makeText(this, "密码不能为空！", Toast.LENGTH_SHORT).show();
                return;
            }

            // The account name comes from the cached login info, and the request carries the
            // UNREGISTER action with language zh-CN.
            UserLoginInfo sAnjUserInfo = CacheUtils.getParcelable("SP_KEY_USER_LOGIN_INFO", UserLoginInfo.class);
            WaitDialog.show(this, getString(R.string.tip_waitting));
            mViewModel.getVerifyCode(sAnjUserInfo.getUserName(), "zh-CN", "UNREGISTER");
        });

        tvUnRegister.setOnClickListener(view -> {
            // The code is checked before the password, so when both are empty only the code
            // message appears.
            String code = etCode.getText().toString();
            if (TextUtils.isEmpty(code)) {
                Toast.makeText(this, "验证码不能为空！", Toast.LENGTH_SHORT).show();
                return;
            }
            String psw = etPsw.getText().toString();
            if (TextUtils.isEmpty(psw)) {
                Toast.makeText(this, "密码不能为空！", Toast.LENGTH_SHORT).show();
                return;
            }
            WaitDialog.show(this, getString(R.string.tip_waitting));
            mViewModel.deleteAccount(code, psw);
        });
    }

    @Override
    protected void registerViewModelObserver() {
        // Failure text puts the server or network message in brackets after the localized prefix.
        mViewModel.getCodeFailedCallback.observe(this, message -> TipDialog.show(this, getString(R.string.get_code_fail) + "[" + message + "]", TipDialog.TYPE.ERROR));
        mViewModel.getCodeSuccessCallback.observe(this, value -> {
            // Only true starts the countdown; the ViewModel posts failures to
            // getCodeFailedCallback instead.
            if (value) {
                TipDialog.show(this, R.string.get_code_success, TipDialog.TYPE.SUCCESS);
                btnGetCode.setEnabled(false);
                // A 60-second countdown ticking each second keeps the button disabled and shows
                // whole seconds left; for example, 45500 ms left shows 45s because integer
                // division truncates. onFinish re-enables the button with its original label.
                countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        btnGetCode.setText(millisUntilFinished / 1000 + "s");
                    }

                    @Override
                    public void onFinish() {
                        btnGetCode.setEnabled(true);
                        btnGetCode.setText(R.string.get_code);
                    }
                };
                countDownTimer.start();
            }
        });
        mViewModel.unRegisterSuccess.observe(this, value -> {
            // Runs first, while this activity is still alive, because each unBindDevice call
            // receives it as its context.
            unBindAllDevices();
            TipDialog.show(this, "注销成功！", TipDialog.TYPE.SUCCESS);
            CacheUtils.clearAll();
            new MineViewModel().setUserNoticeSettings(false);
            SubAllEventsService.getInstance().stop();
            // Finishes every activity, this one included. The login screen is then started from
            // the application context, which needs FLAG_ACTIVITY_NEW_TASK because it is not an
            // activity.
            ActivityUtils.finishAllActivities();
            new Thread() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    intent.setClass(AppUtils.getApp(), LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppUtils.getApp().startActivity(intent);
                }
            }.start();

        });
        mViewModel.unRegisterFailed.observe(this, message -> TipDialog.show(this, "注销失败[" + message + "]", TipDialog.TYPE.ERROR));
    }

    private void unBindAllDevices() {
        // Unbinds each device in GlobalVariable.sAllDevices through a new
        // VideoRecorderSetViewModel. An exception ends the loop early, leaving later devices
        // bound, and is only printed, so the rest of the cleanup still runs.
        try {

            VideoRecorderSetViewModel setViewModel = new VideoRecorderSetViewModel();
            for (int i = 0; i < GlobalVariable.sAllDevices.size(); i++) {
                setViewModel.unBindDevice(this, GlobalVariable.sAllDevices.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListener() {
        mViewBinding.toolbar.mainToolbarIvLeft.setOnClickListener(view -> finish());
        // Password change reuses ForgetPasswordActivity, passing the screen title as an argument.
        mViewBinding.llModifyPsw.setOnClickListener(view -> ForgetPasswordActivity.startActivity(this, "修改密码"));
        mViewBinding.llDeleteAccount.setOnClickListener(view -> deleteAccount());
    }

    private void deleteAccount() {
        // First confirmation: OK dismisses this warning and opens the password and code dialog,
        // while cancel only dismisses.
        MessageDialog.show(this, "警告！！！", "注销账号后，您的所有相关数据将从服务器清除，并无法找回，请谨慎操作！已开通的云存储将丢失，请先将所有设备解绑后再操作。是否立即删除您的账号？", "确认", "取消")
                .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        baseDialog.doDismiss();
                        showUnRegisterDialog();
                        return false;
                    }
                }).setOnCancelButtonClickListener((baseDialog, v) -> {
                    baseDialog.doDismiss();
                    return false;
                });
    }

    private void showUnRegisterDialog() {
        // After the first showing the same dialog is reshown; Builder.show() both creates and
        // shows it, and the result is kept so the cancel listener can dismiss it.
        if (unRegDialog != null) {
            unRegDialog.show();
        } else {
            unRegDialog = unRegisterDialog.show();
        }
    }

}
