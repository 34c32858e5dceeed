/*
 * Keeps a running sum of camera bit rates, which grows by one entry each time the add dialog is
 * confirmed. The storage total is recomputed when a camera is added or when the recording-hours or
 * days field changes. Listed rows are only displayed and are never removed, so the sum only grows
 * while the screen lives.
 */
package com.bravavio.ac18pro.module.tool_disk_calculator;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.databinding.ActivityToolDiskCalculatorBinding;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.base.BaseViewModel;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.kongzue.dialog.v3.MessageDialog;

import java.util.Locale;

/** The disk calculator of the tool box: the disk space the added cameras fill in the days kept. */
public class ToolDiskCalculatorActivity extends BaseActivity<ActivityToolDiskCalculatorBinding, BaseViewModel> {
    /** Sum of the bit rates of the added cameras, Kbit/s. */
    private long mTotalKbps;

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_tool_disk_calculator;
    }

    @Override
    protected Class<BaseViewModel> getViewModel() {
        // No view model class is requested; all state lives in this activity's field and views.
        return null;
    }

    @Override
    protected void initData() {
        mViewBinding.btnAddIpc.setOnClickListener(v -> addIpc());
        // One watcher is shared by both fields, and only afterTextChanged acts: any edit re-runs
        // showTotal with the current sum.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showTotal();
            }
        };
        mViewBinding.etRecordTime.addTextChangedListener(watcher);
        mViewBinding.etDay.addTextChangedListener(watcher);
    }

    /** Asks for a number of cameras and their bit rate (Kbit/s), and lists them. */
    private void addIpc() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_disk_calculator_add_ipc, null);
        EditText num = view.findViewById(R.id.et_device_num);
        EditText bitrate = view.findViewById(R.id.et_bitrate);
        MessageDialog.show(this, getString(R.string.add_ipc), "", getString(R.string.ok), getString(R.string.cancel))
                .setCustomView(view).setOnOkButtonClickListener((dialog, v) -> {
                    // number() gives 0 for a blank field, so a blank entry is rejected here just
                    // like a zero or a negative value.
                    int n = number(num), kbps = number(bitrate);
                    if (n <= 0 || kbps <= 0) {
                        ToastUtil.showShort(getString(R.string.input_cant_empty));
                        return true;
                    }
                    // Widened to long before multiplying, e.g. 8 cameras at 4096 Kbps add 32768 to
                    // the sum.
                    mTotalKbps += (long) n * kbps;
                    TextView row = new TextView(this);
                    row.setText(String.format(Locale.US, "%d x %d Kbps", n, kbps));
                    mViewBinding.idIpcListContainer.addView(row);
                    showTotal();
                    return false;
                });
    }

    private void showTotal() {
        // Kbit/s -> bytes a second, times the recording hours a day and the days kept
        double gb = mTotalKbps * 1000 / 8.0 * 3600 * number(mViewBinding.etRecordTime) * number(mViewBinding.etDay) / 1e9;
        mViewBinding.tvStorageTotal.setText(String.format(Locale.US, "%s: %.2f GB", getString(R.string.storage_total), gb));
    }

    /**
     * Blank text gives 0; any other text goes to Integer.parseInt, which throws
     * NumberFormatException for non-digit text or values outside int range.
     */
    private static int number(EditText et) {
        String s = et.getText().toString().trim();
        return s.isEmpty() ? 0 : Integer.parseInt(s);
    }
}
