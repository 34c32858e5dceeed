/*
 * Shows the app's name and version in the title.
 */
package com.bravavio.ac18pro.module.about;

import com.bravavio.ac18pro.BuildConfig;
import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.databinding.ActivityAboutBinding;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.base.BaseViewModel;

/**
 * About the app: name and version.
 */
public class AboutActivity extends BaseActivity<ActivityAboutBinding, BaseViewModel> {

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initData() {
        // Joins the name and BuildConfig.VERSION_NAME with one space, sets that as the activity
        // title, then copies getTitle() into the toolbar text.
        setTitle(getString(R.string.app_name) + " " + BuildConfig.VERSION_NAME);
        mViewBinding.toolbarTitle.setText(getTitle());
    }
}
