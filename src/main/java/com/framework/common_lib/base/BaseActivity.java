/*
 * Sets up every screen in onCreate. It optionally goes full screen, inflates the data-binding
 * layout with the activity as lifecycle owner, gets the view model when a class is found, runs the
 * four hooks, and then listens for default-network changes until onDestroy. Subclasses supply the
 * layout id and override only the hooks they need. mViewBinding and mViewModel are ready before
 * any hook runs. The class also offers a full-screen helper and a two-button permission dialog.
 */
package com.framework.common_lib.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.framework.common_lib.ui.status.StatusBarUtil;

/**
 * Screen base: binds the layout, creates the view model, then runs the hooks in the order
 * initData, initToolbar, registerViewModelObserver, initListener.
 */
public abstract class BaseActivity<VB extends ViewDataBinding, VM extends BaseViewModel> extends AppCompatActivity {
    protected VB mViewBinding;
    /**
     * Stays null when getViewModel returns null, so hooks must check it before use.
     */
    protected VM mViewModel;
    /**
     * Kept so that onDestroy unregisters the same callback instance that was registered.
     */
    private ConnectivityManager.NetworkCallback mNetworkCallback;

    /** Answer of {@link #showPermissionDialog}: which button closed it. */
    public interface IDialogClickListener {
        void onClick(View v, boolean isConfirmBtnClick);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the binding and view model exist, so a subclass's isFullScreen must not read
        // mViewBinding or mViewModel.
        if (isFullScreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        mViewBinding = DataBindingUtil.setContentView(this, getViewLayoutId());
        mViewBinding.setLifecycleOwner(this);
        // ViewModelProvider returns the existing instance after a configuration change, so
        // mViewModel keeps its state across a rotation while mViewBinding is rebuilt.
        Class<VM> vmClass = getViewModel();
        if (vmClass != null) {
            mViewModel = new ViewModelProvider(this).get(vmClass);
        }
        initData();
        initToolbar();
        registerViewModelObserver();
        initListener();
        // Registered last, so onNetStateChanged, which may fire right away for a network that is
        // already up, always finds every hook done.
        registerNetworkCallback();
    }

    @Override
    protected void onDestroy() {
        // Null only when onCreate did not reach registerNetworkCallback.
        if (mNetworkCallback != null) {
            ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).unregisterNetworkCallback(mNetworkCallback);
        }
        super.onDestroy();
    }

    private void registerNetworkCallback() {
        mNetworkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(@NonNull Network network) {
                // ConnectivityManager calls back on a thread of its own, so the hook is posted to
                // the main thread.
                runOnUiThread(() -> onNetStateChanged(true));
            }

            @Override
            public void onLost(@NonNull Network network) {
                runOnUiThread(() -> onNetStateChanged(false));
            }
        };
        ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).registerDefaultNetworkCallback(mNetworkCallback);
    }

    /** Called on the main thread when the default network comes or goes. */
    protected void onNetStateChanged(boolean isNetworkConnected) {
    }

    /** Hides the status and navigation bars. */
    protected void requestFullScreen2() {
        StatusBarUtil.hideSystemUI(this);
    }

    /** A permission explanation with a confirm and a cancel button, both reported to the listener. */
    protected void showPermissionDialog(String title, String message, String confirmText, String cancelText,
                                        IDialogClickListener listener) {
        // The null button listeners are replaced once the dialog is shown, which removes the
        // automatic dismiss, so each handler dismisses explicitly before reporting.
        // setCancelable(false) ensures back and outside touches cannot close the dialog without
        // the listener hearing of it.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(confirmText, null)
                .setNegativeButton(cancelText, null)
                .setCancelable(false)
                .create();
        // getButton only returns the buttons once the dialog is shown, which is why the click
        // handlers are set in the show listener.
        dialog.setOnShowListener(d -> {
            View confirm = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            View cancel = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            confirm.setOnClickListener(v -> {
                dialog.dismiss();
                listener.onClick(v, true);
            });
            cancel.setOnClickListener(v -> {
                dialog.dismiss();
                listener.onClick(v, false);
            });
        });
        dialog.show();
    }

    protected abstract int getViewLayoutId();

    /** The view model class; by default the second type argument given to BaseActivity. */
    protected Class<VM> getViewModel() {
        // Index 1 is VM in BaseActivity<VB, VM>. If the subclass does not name a concrete class
        // there, typeArgument returns null and no view model is made.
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
