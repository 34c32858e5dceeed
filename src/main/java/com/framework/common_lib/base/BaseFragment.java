/*
 * Sets up every fragment's view. onCreateView inflates the data-binding layout and gets a view
 * model scoped to the fragment. onViewCreated ties the binding to the view lifecycle before
 * running the hooks. mActivity is captured on attach for subclasses that need an Activity.
 */
package com.framework.common_lib.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

/**
 * Fragment base: inflates the binding and creates the view model in onCreateView, and runs the
 * hooks in onViewCreated (initToolbar, initData, registerViewModelObserver, initListener).
 */
public abstract class BaseFragment<VB extends ViewDataBinding, VM extends BaseViewModel> extends Fragment {
    protected VB mViewBinding;
    protected VM mViewModel;
    /** The activity this fragment is attached to. */
    protected Activity mActivity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // getActivity is non-null once attached. mActivity keeps that value and is not cleared
        // here on detach.
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container.
        mViewBinding = DataBindingUtil.inflate(inflater, getViewLayoutId(), container, false);
        Class<VM> vmClass = getViewModel();
        if (vmClass != null) {
            // Scoped to the fragment, not its view, so the same model is returned when the view is
            // recreated.
            mViewModel = new ViewModelProvider(this).get(vmClass);
        }
        return mViewBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses the view lifecycle owner rather than the fragment, so bound LiveData stops updating
        // once the view is destroyed, even while the fragment lives on.
        mViewBinding.setLifecycleOwner(getViewLifecycleOwner());
        initToolbar();
        initData();
        registerViewModelObserver();
        initListener();
    }

    protected abstract int getViewLayoutId();

    /** The view model class; by default the second type argument given to BaseFragment. */
    protected Class<VM> getViewModel() {
        return BaseViewModel.typeArgument(getClass(), BaseFragment.class, 1);
    }

    protected void initToolbar() {
    }

    protected void initData() {
    }

    protected void registerViewModelObserver() {
    }

    protected void initListener() {
    }
}
