/*
 * Shows a user center screen with a back button and two rows. Help opens the web player on a fixed
 * help page, and feedback opens the feedback screen, each with its own title string.
 */
package com.bravavio.ac18pro.module.user_center;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.databinding.ActivityUserCenterBinding;
import com.bravavio.ac18pro.module.feedback.FeedbackActivity;
import com.bravavio.ac18pro.module.web_player.WebPlayerActivity;
import com.bravavio.ac18pro.util.StatusUtil;
import com.framework.common_lib.base.BaseActivity;

public class UserCenterActivity extends BaseActivity<ActivityUserCenterBinding, UserCenterViewModel> {

    @Override
    protected Class<UserCenterViewModel> getViewModel() {
        return UserCenterViewModel.class;
    }

    @Override
    protected void initData() {
        StatusUtil.setTitleBarIntoStatusBar(this, mViewBinding.toolbar.mainToolbar, 48);
        mViewBinding.toolbar.toolbarTitle.setText("用户中心");
    }

    @Override
    protected void initListener() {
        mViewBinding.toolbar.mainToolbarIvLeft.setOnClickListener(v -> finish());
        // The web player gets both the page title and the page address as arguments, so changing
        // the help page only needs this call.
        mViewBinding.llHelp.setOnClickListener(v -> WebPlayerActivity.startActivity(this, "帮助", "https://vendor.example/h5mall/help/index.html"));
        mViewBinding.llFeedBack.setOnClickListener(v -> FeedbackActivity.startActivity(this, "用户反馈"));
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_user_center;
    }
}
