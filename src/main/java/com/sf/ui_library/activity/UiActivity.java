/*
 * Demo screen that shows the library's switch, loading dialog, confirmation dialog, toast and tab
 * widgets. onCreate inflates the layout through data binding, then calls the empty initView and
 * initListener, which wires every interaction. Turning the switch on opens a cancelable loading
 * dialog with an image and replaces its message two seconds later. Turning it off dismisses that
 * dialog if it is still showing. The button opens a confirmation dialog whose cancel and OK
 * callbacks each show a short toast, and the tab strip receives two labels.
 */
package com.sf.ui_library.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.sf.ui_library.R;
import com.sf.ui_library.databinding.ActivityUiBinding;
import com.sf.ui_library.view.commom_dialog.UiCommonDialog;
import com.sf.ui_library.view.tips_dialog.IosLoadingDialog;
import com.sf.ui_library.view.toast.ToastTools;

import java.util.ArrayList;

/**
 * <p>
 *     UI控件展示demo
 * </P>
 */
public class UiActivity extends AppCompatActivity {

    private ActivityUiBinding mViewBinding;
    /**
     * Kept as a field so both the off branch and the delayed runnable reach the dialog created by
     * the most recent switch-on.
     */
    private IosLoadingDialog iosLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initView and initListener run, because both read views
        // from it.
        mViewBinding = DataBindingUtil.setContentView(this, R.layout.activity_ui);

        initView();
        initListener();
    }

    private void initListener() {

        mViewBinding.uiSwitch.setOnClickListener((v) -> {
            // The state is read before it is flipped, so isOn holds the value from before this
            // click and picks the branch.
            boolean isOn = mViewBinding.uiSwitch.isCheck();
            mViewBinding.uiSwitch.setCheck(!isOn);
            if (!isOn) {
                iosLoadingDialog = new IosLoadingDialog(UiActivity.this);
                iosLoadingDialog.setMsg("加载中", BitmapFactory.decodeResource(getResources(), R.mipmap.add_by_wx), true);
                iosLoadingDialog.setCancelable(true);
                iosLoadingDialog.show();
                // The runnable reads the field when it runs, so if the switch is toggled on again
                // within two seconds, the newer dialog gets the update.
                mViewBinding.uiSwitch.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        iosLoadingDialog.setMsg("已开启", BitmapFactory.decodeResource(getResources(), R.mipmap.add_by_wx), false);
                    }
                }, 2000);
            } else {
                // The null check covers a first click made while the switch already starts
                // checked, so no dialog exists yet.
                if (iosLoadingDialog != null && iosLoadingDialog.isShowing()) {
                    iosLoadingDialog.dismiss();
                }
            }
        });

        mViewBinding.btnDialog.setOnClickListener((v)->{
            UiCommonDialog iosDialog= new UiCommonDialog(UiActivity.this);
            iosDialog.showDialog("确认重启设备吗？", "", new UiCommonDialog.OnChangeCodeListener() {
                @Override
                public void onCancel() {
                    ToastTools.showTips(UiActivity.this, "cancel",Toast.LENGTH_SHORT);
                }

                @Override
                public void onOk() {
                    ToastTools.showTips(UiActivity.this, "ok",Toast.LENGTH_SHORT);
                }
            });
        });
        // The tab labels are set once during listener setup, not in response to any click.
        ArrayList<String> list = new ArrayList<>();
        list.add("我的分享");
        list.add("来自分享");
        mViewBinding.customTabs.setTabData(list);
    }

    private void initView() {

    }
}
