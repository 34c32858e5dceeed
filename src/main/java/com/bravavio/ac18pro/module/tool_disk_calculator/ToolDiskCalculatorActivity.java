package com.bravavio.ac18pro.module.tool_disk_calculator;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.databinding.ActivityToolDiskCalculatorBinding;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.base.BaseViewModel;

/** The disk calculator of the tool box. */
public class ToolDiskCalculatorActivity extends BaseActivity<ActivityToolDiskCalculatorBinding, BaseViewModel> {

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_tool_disk_calculator;
    }

    @Override
    protected Class<BaseViewModel> getViewModel() {
        return null;
    }
}
