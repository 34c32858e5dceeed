package com.framework.common_lib.base;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

/**
 * Screen base: binds the layout, creates the view model, then runs the hooks in the order
 * initData, initToolbar, registerViewModelObserver, initListener.
 */
public abstract class BaseActivity<VB extends ViewDataBinding, VM extends BaseViewModel> extends AppCompatActivity {
    protected VB mViewBinding;
    protected VM mViewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFullScreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        mViewBinding = DataBindingUtil.setContentView(this, getViewLayoutId());
        mViewBinding.setLifecycleOwner(this);
        Class<VM> vmClass = getViewModel();
        if (vmClass != null) {
            mViewModel = new ViewModelProvider(this).get(vmClass);
        }
        initData();
        initToolbar();
        registerViewModelObserver();
        initListener();
    }

    protected abstract int getViewLayoutId();

    /** The view model class; by default the second type argument given to BaseActivity. */
    protected Class<VM> getViewModel() {
        return BaseViewModel.typeArgument(getClass(), BaseActivity.class, 1);
    }

    protected void initToolbar() {
    }

    protected void initData() {
    }

    protected void registerViewModelObserver() {
    }

    protected void initListener() {
    }

    protected boolean isFullScreen() {
        return false;
    }
}
