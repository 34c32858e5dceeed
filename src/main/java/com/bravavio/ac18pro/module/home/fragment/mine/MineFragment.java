/*
 * Shows the cached user name, opens the account screens, and keeps the account push switch in step
 * with the cloud through MineViewModel. initData reads the user info from the cache and asks the
 * view model for the current push setting. The observers put the result on the switch, toast
 * errors, and read the setting again after a failed change, so the switch falls back to the
 * cloud's value. Logging out asks for confirmation, then calls the view model with the cached
 * access token or, without one, broadcasts that the login has expired; a successful logout is
 * broadcast too.
 */
package com.bravavio.ac18pro.module.home.fragment.mine;

import android.content.Intent;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.databinding.FragmentMineBinding;
import com.bravavio.ac18pro.module.about.AboutActivity;
import com.bravavio.ac18pro.module.login.bean.RespLoginData;
import com.bravavio.ac18pro.module.login.bean.UserLoginInfo;
import com.bravavio.ac18pro.module.permission_set.PermissionSetActivity;
import com.bravavio.ac18pro.module.person_center.PersonCenterActivity;
import com.bravavio.ac18pro.module.tool_box.EasyToolActivity;
import com.bravavio.ac18pro.module.user_center.UserCenterActivity;
import com.bravavio.ac18pro.module.user_qr.UserQrActivity;
import com.bravavio.ac18pro.receiver.LoginTokenExpiredReceiver;
import com.bravavio.ac18pro.service.LogcatFloatWindowService;
import com.framework.common_lib.base.BaseFragment;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.CacheUtils;
import com.framework.common_lib.util.LogUtils;
import com.kongzue.dialog.v3.MessageDialog;
import com.suke.widget.SwitchButton;

/**
 * "Mine" page of home: account, QR, permissions, tools, help, about, the account push switch,
 * the log overlay and log out.
 */
public class MineFragment extends BaseFragment<FragmentMineBinding, MineViewModel> {
    public static final String TAG = MineFragment.class.getSimpleName();

    /**
     * One listener instance is kept in a field so it can be removed and put back around
     * programmatic setChecked calls; each toggle by the user sends the new state to the view
     * model.
     */
    private final SwitchButton.OnCheckedChangeListener noticeSwitchListener = (view, isChecked) -> mViewModel.setUserNoticeSettings(isChecked);

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected Class<MineViewModel> getViewModel() {
        return MineViewModel.class;
    }

    @Override
    protected void initData() {
        UserLoginInfo userLoginInfo = CacheUtils.getParcelable("SP_KEY_USER_LOGIN_INFO", UserLoginInfo.class);
        if (userLoginInfo != null) {
            mViewBinding.tvUserName.setText(userLoginInfo.getUserName());
        }
        // The answer comes back through the observers set in registerViewModelObserver.
        mViewModel.getUserNoticeSettings();
    }

    @Override
    protected void registerViewModelObserver() {
        mViewModel.logoutSuccess.observe(getViewLifecycleOwner(), success -> LoginTokenExpiredReceiver.sendLogoutReceiver());
        mViewModel.logoutFailed.observe(getViewLifecycleOwner(), ToastUtil::showShort);
        mViewModel.getUserNoticeSettingsSuccess.observe(getViewLifecycleOwner(), isOpen -> {
            // Shows the cloud's setting without sending it back.
            mViewBinding.switchButton.setOnCheckedChangeListener(null);
            mViewBinding.switchButton.setChecked(isOpen);
            mViewBinding.switchButton.setOnCheckedChangeListener(noticeSwitchListener);
        });
        // A failed read is only logged; the switch keeps the state it had.
        mViewModel.getUserNoticeSettingsFailed.observe(getViewLifecycleOwner(), msg -> LogUtils.dTag(TAG, msg));
        mViewModel.setUserNoticeSettingsFailed.observe(getViewLifecycleOwner(), msg -> {
            ToastUtil.showShort(msg);
            // After a rejected change the switch still shows the user's choice, so the setting is
            // read again and the success observer resets the switch to the cloud value.
            mViewModel.getUserNoticeSettings();
        });
    }

    @Override
    protected void initListener() {
        mViewBinding.llUserInfo.setOnClickListener(v -> start(PersonCenterActivity.class));
        mViewBinding.llUserQrSet.setOnClickListener(v -> start(UserQrActivity.class));
        mViewBinding.llUserPermission.setOnClickListener(v -> start(PermissionSetActivity.class));
        mViewBinding.llUserTool.setOnClickListener(v -> start(EasyToolActivity.class));
        mViewBinding.llFeedBack.setOnClickListener(v -> start(UserCenterActivity.class));
        mViewBinding.llUserAbout.setOnClickListener(v -> start(AboutActivity.class));
        mViewBinding.switchButton.setOnCheckedChangeListener(noticeSwitchListener);
        // The log overlay switch starts or stops LogcatFloatWindowService directly; its state is
        // neither saved nor read back here.
        mViewBinding.switchShowLogcat.setOnCheckedChangeListener((view, isChecked) -> {
            if (isChecked) {
                LogcatFloatWindowService.startMyService(requireActivity());
            } else {
                LogcatFloatWindowService.stopMyService(requireActivity());
            }
        });
        mViewBinding.btnLogout.setOnClickListener(v -> MessageDialog.show(requireContext(), getString(R.string.warn),
                        "确定退出登录？", getString(R.string.ok), getString(R.string.cancel))
                .setOnOkButtonClickListener((baseDialog, view) -> {
                    logout();
                    return false;
                }));
    }

    private void logout() {
        RespLoginData loginData = CacheUtils.getParcelable("sp_key_loginData", RespLoginData.class);
        // Without cached login data there is no token to send, so the token-expired broadcast is
        // used and the server is not called.
        if (loginData == null || loginData.getData() == null) {
            LoginTokenExpiredReceiver.sendLoginTokenExpiredReceiver();
            return;
        }
        mViewModel.logout(loginData.getData().getAccessToken());
    }

    private void start(Class<?> cls) {
        startActivity(new Intent(requireContext(), cls));
    }
}
