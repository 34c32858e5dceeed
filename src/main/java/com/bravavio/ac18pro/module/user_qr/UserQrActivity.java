/*
 * Shows the signed-in user's account as a QR code. The user name is read from the login info
 * cached under SP_KEY_USER_LOGIN_INFO and drawn as a square bitmap sized from the screen. The
 * bitmap is built once, in initData, and is not rebuilt later.
 */
package com.bravavio.ac18pro.module.user_qr;

import android.graphics.Bitmap;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.databinding.ActivityUserQrBinding;
import com.bravavio.ac18pro.module.login.bean.UserLoginInfo;
import com.bravavio.ac18pro.util.StatusUtil;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.util.CacheUtils;
import com.framework.common_lib.util.ScreenUtils;
import com.king.zxing.util.CodeUtils;

public class UserQrActivity extends BaseActivity<ActivityUserQrBinding, UserQrViewModel> {

    @Override
    protected Class<UserQrViewModel> getViewModel() {
        return UserQrViewModel.class;
    }

    @Override
    protected void initData() {
        StatusUtil.setTitleBarIntoStatusBar(this, mViewBinding.toolbar.mainToolbar, 48);
        mViewBinding.toolbar.toolbarTitle.setText("用户二维码");
        createUserAccountQr();
    }

    private void createUserAccountQr() {
        int screenWidth = (int) ScreenUtils.getScreenWidth(this);
        int screenHeight = (int) ScreenUtils.getScreenHeight(this);
        int imgSize;
        // The image side is two thirds of the shorter screen dimension, so the code fits in either
        // orientation; for example, 1080x2340 gives 1080 * 2 / 3 = 720.
        if (screenWidth < screenHeight) {
            imgSize = screenWidth * 2 / 3;
        } else {
            imgSize = screenHeight * 2 / 3;
        }

        // A login info must already be cached under this key, because getUserName is called on the
        // result with no null check.
        UserLoginInfo userLoginInfo = CacheUtils.getParcelable("SP_KEY_USER_LOGIN_INFO", UserLoginInfo.class);
        //二维码格式 用户名;A10
        Bitmap bitmap = CodeUtils
                .createQRCode(userLoginInfo.getUserName() + ";A10", imgSize);

        mViewBinding.ivQrView.setImageBitmap(bitmap);
    }

    @Override
    protected void initListener() {
        mViewBinding.toolbar.mainToolbarIvLeft.setOnClickListener(v -> finish());
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_user_qr;
    }
}
