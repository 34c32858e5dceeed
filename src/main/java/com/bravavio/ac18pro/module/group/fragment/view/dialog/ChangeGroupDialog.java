/*
 * Bottom-sheet dialog that lets the user move one device into a different group. When the dialog
 * is created it builds the title, takes copies of the shared group data in GroupDataUtil, turns
 * the groups returned by makeGroupsData into GroupSelectBean rows, and hands those rows to
 * GroupDialogAdapter. Checkbox events change the same bean list and enforce a single choice. OK
 * passes the chosen group name together with the copied names and group entries to
 * OnActionListener. Cancel and the new-group row also dismiss the dialog first and then call the
 * listener.
 */
package com.bravavio.ac18pro.module.group.fragment.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.module.group.bean.DeviceGroupInfo;
import com.bravavio.ac18pro.module.group.fragment.adapter.GroupDialogAdapter;
import com.bravavio.ac18pro.module.group.fragment.bean.GroupSelectBean;
import com.bravavio.ac18pro.module.group.module.group_manage.bean.Group;
import com.bravavio.ac18pro.module.group.util.GroupDataUtil;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChangeGroupDialog extends AppCompatDialog {

    // UI 组件
    private TextView tvTitle;
    private RecyclerView rvGroup;
    private MaterialButton btnCancel, btnOk;

    // 数据和状态
    private List<GroupSelectBean> groupSelectBeans;
    private GroupDialogAdapter changeGroupNameDialogAdapter;

    /**
     * Stays null until OK finds a ticked row, and onOk is only called when it is set.
     */
    private GroupSelectBean selectedGroup = null;
    private final CommonDevice device;
    private final OnActionListener actionListener;

    /**
     * Copies of GroupDataUtil's lists taken in initViews; these exact instances go to
     * makeGroupsData and later to onOk.
     */
    private ArrayList<String> copyGroupNames;
    private ArrayList<DeviceGroupInfo> copyDeviceGroupInfos;

    public interface OnActionListener {
        void onOk(CommonDevice device, String type, List<String> groupNames, List<DeviceGroupInfo> list);

        void onCancel();

        void goAddGroup(CommonDevice device);
    }

    public ChangeGroupDialog(@NonNull Context context, CommonDevice device, OnActionListener actionListener) {
        super(context, R.style.BottomSheetDialog);
        this.device = device;
        this.actionListener = actionListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_change_group);

        // 设置对话框样式
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Pins the window to the bottom edge at full width, with height fitted to its content,
            // so it appears as a bottom sheet.
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setWindowAnimations(R.style.BottomSheetAnimation);
        }

        // Runs after setContentView, because the findViewById calls in initViews need the inflated
        // layout.
        initViews();
    }

    private void initViews() {
        tvTitle = findViewById(R.id.tvTitle);
        rvGroup = findViewById(R.id.rvGroup);
        btnCancel = findViewById(R.id.btnCancel);
        btnOk = findViewById(R.id.btnOk);

        // 设置标题
        int colorInt = ContextCompat.getColor(getContext(), R.color.title_text_color);
        // Formats the colour as #RRGGBB and drops alpha; for example, 0xFFE53935 becomes
        // "#E53935".
        String redHex = String.format("#%02X%02X%02X",
                Color.red(colorInt), Color.green(colorInt), Color.blue(colorInt));

        String htmlString = "将设备 <font color=\"" + redHex + "\">[" + device.getNickName() + "] </font>移动到";
        tvTitle.setText(Html.fromHtml(htmlString, Html.FROM_HTML_MODE_LEGACY));

        // 初始化适配器和数据
        changeGroupNameDialogAdapter = new GroupDialogAdapter();
        rvGroup.setLayoutManager(new LinearLayoutManager(getContext()));
        rvGroup.setAdapter(changeGroupNameDialogAdapter);

        // makeGroupsData gets a copied map and copied lists, so the shared GroupDataUtil
        // collections are not replaced, and the list copies are kept for onOk.
        ArrayList<Group> groups = GroupDataUtil.makeGroupsData(new HashMap<>(GroupDataUtil.deviceMapByCloudId),
                (copyGroupNames = new ArrayList<>(GroupDataUtil.groupNames)),
                (copyDeviceGroupInfos = new ArrayList<>(GroupDataUtil.deviceGroupInfos)));
        groupSelectBeans = covertData(groups);

        changeGroupNameDialogAdapter.setData(groupSelectBeans);

        // 设置监听器
        setupListeners();
    }

    private List<GroupSelectBean> covertData(ArrayList<Group> groups) {
        ArrayList<GroupSelectBean> list = new ArrayList<>();

        // A null or empty result gives an empty list, so the adapter shows only the new-group row.
        if (groups == null || groups.isEmpty()) {
            return list;
        }

        for (int i = 0; i < groups.size(); i++) {
            Group group = groups.get(i);
            List<DeviceGroupInfo> items = group.getItems();
            int devCount = 0;
            boolean isCurrentGroup = false;
            // devCount is the group's item count, and the group is marked current if any item's
            // CloudID equals this device's id; for example, items with CloudIDs A and B and a
            // device id of B give devCount 2 and current true.
            if (items != null && !items.isEmpty()) {
                devCount = items.size();
                for (int j = 0; j < items.size(); j++) {
                    DeviceGroupInfo deviceGroupInfo = items.get(j);
                    String uid = deviceGroupInfo.getCloudID();
                    if (uid.equals(device.getDeviceId())) {
                        isCurrentGroup = true;
                    }
                }
            }
            // Every row starts unticked, so OK does nothing until the user ticks a row.
            GroupSelectBean groupSelectBean = new GroupSelectBean(group.getTitle(), false, devCount, isCurrentGroup);
            list.add(groupSelectBean);
        }

        return list;
    }

    private void setupListeners() {
        // 取消按钮
        btnCancel.setOnClickListener(v -> {
            // Dismisses first and then notifies the listener; OK and the new-group row do the
            // same.
            dismiss();
            if (actionListener != null) {
                actionListener.onCancel();
            }
        });

        // 确定按钮
        btnOk.setOnClickListener(v -> {
            dismiss();
            // Checks every row and keeps the last ticked one; because of the single-choice
            // handler, at most one row is ticked.
            for (int i = 0; i < groupSelectBeans.size(); i++) {
                GroupSelectBean groupSelectBean = groupSelectBeans.get(i);
                if (groupSelectBean.isSelect()) {
                    selectedGroup = groupSelectBean;
                }
            }
            if (selectedGroup != null && actionListener != null) {
                // The chosen group's name goes in the type parameter.
                actionListener.onOk(device, selectedGroup.getGroupName(), copyGroupNames, copyDeviceGroupInfos);
            }
        });

        // 列表项点击
        changeGroupNameDialogAdapter.setItemChildClickListener((buttonView, bindingAdapterPosition, isChecked) -> {

            // The position from the adapter indexes groupSelectBeans directly, because it is the
            // same list the adapter displays.
            GroupSelectBean groupSelectBean = groupSelectBeans.get(bindingAdapterPosition);
            // Clears every row before applying the clicked state, so ticking one row unticks the
            // others, and unticking a row leaves none selected.
            for (int i = 0; i < groupSelectBeans.size(); i++) {
                groupSelectBeans.get(i).setSelect(false);
            }
            groupSelectBean.setSelect(isChecked);

            // Rebinds every row so the other checkboxes show their cleared state; removing the
            // listener in bind keeps this refresh from calling back here.
            changeGroupNameDialogAdapter.notifyDataSetChanged();
        });

        // 新建组
        changeGroupNameDialogAdapter.setOnItemNewGroupListener(() -> {
            // Closes the picker before calling goAddGroup, so any group created there is not added
            // to this dialog's list.
            dismiss();
            if (actionListener != null) {
                actionListener.goAddGroup(device);
            }
        });
    }
}
