package com.bravavio.ac18pro.module.feedback;

import android.content.Context;
import android.content.Intent;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.databinding.ActivityFeedbackBinding;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.base.BaseViewModel;

/**
 * Feedback / bug report screen, opened with its title.
 */
public class FeedbackActivity extends BaseActivity<ActivityFeedbackBinding, BaseViewModel> {
    private static final String intent_key_title = "intent_key_title";

    public static void startActivity(Context context, String title) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        intent.putExtra(intent_key_title, title);
        context.startActivity(intent);
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initData() {
        setTitle(getIntent().getStringExtra(intent_key_title));
        mViewBinding.toolbarTitle.setText(getTitle());
    }
}
