/*
 * Shows a device's alarm messages for one day in a pull-to-refresh list, with popups for choosing
 * the day and the detection type. Each refresh calls loadAlarmMsg with the current date and type,
 * which asks the view model for either cloud or by-date messages. The view model's LiveData
 * results come back to the observers, which keep the full unfiltered list in mAllMessages.
 * filterMsgType then narrows that list by mMsgType into the adapter. Changing the type filters
 * locally, while changing the date fetches again.
 */
package com.bravavio.ac18pro.module.alarm_msg;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.lifecycle.Observer;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.databinding.ActivityAlarmMsgBinding;
import com.bravavio.ac18pro.global_data.AbilityConfig;
import com.bravavio.ac18pro.global_data.GlobalVariable;
import com.bravavio.ac18pro.module.home.fragment.alarm_msg.adapter.WarningMsgAdapter;
import com.bravavio.ac18pro.module.home.fragment.alarm_msg.bean.AlarmRspData;
import com.bravavio.ac18pro.util.StatusUtil;
import com.sf.ui_library.view.toast.ToastTools;
import com.applikeysolutions.cosmocalendar.view.CalendarView;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AlarmMsgActivity extends BaseActivity<ActivityAlarmMsgBinding, AlarmMsgViewModel> {

    public static final String TAG = "AlarmMsgActivity";
    /**
     * Set from the device's ability config; together with platform 1 it routes loading to the
     * cloud message call.
     */
    private boolean supportAlarmPushCloud;
    private static final String intent_key_device = "device";
    /**
     * These labels serve as popup menu titles, as header texts, and as the keys compared in the
     * switch and in filterMsgType, so editing one changes all three uses.
     */
    public static final String TYPE_ALL_DETECT = "全部类型";
    public static final String TYPE_BY_USER_DATE = "日期选择";
    public static final String TYPE_ALL_DATE = "今日";
    public static final String TYPE_MOVE_DETECT = "移动侦测";
    public static final String TYPE_HUMAN_DETECT = "人形侦测";
    public static final String TYPE_CALL_DETECT = "主动呼叫";
    private WarningMsgAdapter warningMsgAdapter;
    private CommonDevice mCommonDevice;
    /**
     * Null means today; it is kept between refreshes so a pull refresh reloads the same day.
     */
    private Calendar mCalendar;
    private String mMsgType = TYPE_ALL_DETECT;
    /**
     * Last unfiltered result, kept so the type popup can filter again without a new request.
     */
    private List<AlarmRspData.DataDTO> mAllMessages = new ArrayList<>();
    /**
     * True when the device platform is 0; this decides whether filtering matches titles or numeric
     * type codes.
     */
    private boolean isAliPlatform;

    /**
     * NVR devices whose isSupport flag is false only get a toast. Any other device is passed as a
     * Serializable extra, which initData reads back under the same key.
     */
    public static void startActivity(Context context, CommonDevice commonDevice) {
        if (commonDevice.isNVR() && !commonDevice.isSupport) {
            Toast.makeText(context.getApplicationContext(), "设备不支持！", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(context, AlarmMsgActivity.class);
            intent.putExtra(intent_key_device, commonDevice);
            context.startActivity(intent);
        }
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_alarm_msg;
    }

    @Override
    protected void initData() {
        // Every later method reads mCommonDevice, so this cast must succeed before any load or
        // toolbar call.
        mCommonDevice = (CommonDevice) getIntent().getSerializableExtra(intent_key_device);
        //设备是否支持报警信息推送到云端
        supportAlarmPushCloud = AbilityConfig.isSupport(mCommonDevice, "alarm_push_cloud");
        Log.d(TAG, "AlarmMsgFragment initData. supportAlarmPushCloud=" + supportAlarmPushCloud);
        isAliPlatform = mCommonDevice.getPlatform() == 0;
        //RecyclerView适配
        warningMsgAdapter = new WarningMsgAdapter(this);
        mViewBinding.rvAlarmMsg.setAdapter(warningMsgAdapter);

        MaterialHeader header = new MaterialHeader(this);
        header.setColorSchemeColors(getResources().getColor(R.color.purple_500));
        mViewBinding.refreshLayout.setRefreshHeader(header);
        ClassicsFooter classicsFooter = new ClassicsFooter(this);
        mViewBinding.refreshLayout.setRefreshFooter(classicsFooter);
        mViewBinding.refreshLayout.setOnRefreshListener(refreshLayout -> refreshData());
        // Only pull-to-refresh is used; results for a day arrive as one list.
        mViewBinding.refreshLayout.setEnableLoadMore(false);
        // Fires the refresh listener at once, so the first load goes through refreshData with a
        // null date, which means today.
        mViewBinding.refreshLayout.autoRefresh();
    }

    @Override
    protected void initToolbar() {
        StatusUtil.setTitleBarIntoStatusBar(this, mViewBinding.toolbar.mainToolbar, 48);
        // Depends on mCommonDevice already being set; it is dereferenced directly.
        mViewBinding.toolbar.toolbarTitle.setText(mCommonDevice.getNickName() + "-报警消息");
    }

    /**
     * A null calendar stands for today. The branches differ only in the extra today label for
     * non-gun-ball devices. In each case, cloud loading is chosen only when supportAlarmPushCloud
     * is true and the platform is 1. The type argument only sets the label; filtering later reads
     * mMsgType.
     */
    private void loadAlarmMsg(Calendar calendar, String type) {
        // Updates the date label before the request, so it shows the asked-for day even if the
        // load fails.
        showSelectDayRecord(calendar);
        mViewBinding.tvAlarmType.setText(type);
        if (mCommonDevice.isGunBall()) {
            if (null == calendar) {
                Calendar today = Calendar.getInstance();
                if (supportAlarmPushCloud && mCommonDevice.getPlatform() == 1) {
                    mViewModel.getCloudMessage(mCommonDevice, today);
                } else {
                    mViewModel.loadWarningMsgByDate(AlarmMsgActivity.this, mCommonDevice, today);
                }
            } else {
                if (supportAlarmPushCloud && mCommonDevice.getPlatform() == 1) {
                    mViewModel.getCloudMessage(mCommonDevice, calendar);
                } else {
                    mViewModel.loadWarningMsgByDate(AlarmMsgActivity.this, mCommonDevice, calendar);
                }
            }

        } else {
            if (null == calendar) {
                Calendar today = Calendar.getInstance();
                mViewBinding.tvAlarmDate.setText(TYPE_ALL_DATE);
                if (supportAlarmPushCloud && mCommonDevice.getPlatform() == 1) {
                    mViewModel.getCloudMessage(mCommonDevice, today);
                } else {
                    mViewModel.loadWarningMsgByDate(AlarmMsgActivity.this, mCommonDevice, today);
                }
            } else {
                if (supportAlarmPushCloud && mCommonDevice.getPlatform() == 1) {
                    mViewModel.getCloudMessage(mCommonDevice, calendar);
                } else {
                    mViewModel.loadWarningMsgByDate(AlarmMsgActivity.this, mCommonDevice, calendar);
                }
            }
        }
    }

    /**
     * Resets both filters to their defaults and loads today, clearing mCalendar and mMsgType
     * together so a later refresh does not bring back an old date or type.
     */
    private void loadData() {
        mCalendar = null;
        mViewBinding.tvAlarmDate.setText(TYPE_ALL_DATE);
        mViewBinding.tvAlarmType.setText(TYPE_ALL_DETECT);
        mMsgType = TYPE_ALL_DETECT;
        loadAlarmMsg(null, TYPE_ALL_DETECT);
    }

    @Override
    protected void registerViewModelObserver() {
        mViewModel.getAlarmEventListSuccess.observe(this, new Observer<AlarmRspData>() {
            @Override
            public void onChanged(AlarmRspData rspData) {
                // Only a non-empty list replaces mAllMessages and is filtered. A null or empty
                // response clears both the stored list and the adapter and shows the empty view.
                if (rspData != null && rspData.getData() != null && rspData.getData().size() > 0) {
                    Log.d("AlarmMsgViewModel", "registerViewModelObserver: ======>" + "有数据");
                    mAllMessages = rspData.getData();
                    filterMsgType(mAllMessages);
                } else {
                    mAllMessages = new ArrayList<>();
                    warningMsgAdapter.setData(new ArrayList<>());
                    showEmptyView(true);
                }
                // Runs on both paths so the refresh spinner always stops after a result.
                mViewBinding.refreshLayout.finishRefresh();
            }
        });

        // Fills in a picture URL that arrives after the list. Rows are matched by creation time
        // plus iotId, and every matching row gets the new URL.
        mViewModel.getAlarmEventListUpdateSuccess.observe(this, new Observer<AlarmRspData.DataDTO>() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onChanged(AlarmRspData.DataDTO dataDTO) {
                if (dataDTO == null) {
                    return;
                }
                List<AlarmRspData.DataDTO> listData = warningMsgAdapter.getData();
                if (listData != null) {
                    for (int i = 0; i < listData.size(); i++) {
                        AlarmRspData.DataDTO data = listData.get(i);
                        long gmtCreate = data.getGmtCreate();
                        String iotId = data.getIotId();
                        long dstGmtCreate = dataDTO.getGmtCreate();
                        String dsIotId = dataDTO.getIotId();
                        if (gmtCreate == dstGmtCreate && dsIotId.equals(iotId)) {
                            data.setPicUrl(dataDTO.getPicUrl());
                            warningMsgAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });

        mViewModel.getAlarmEventListFailed.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String msg) {
                ToastUtil.showShort("获取报警消息失败[" + msg + "]");
                // Passing false marks the refresh as failed. Rows from an earlier success stay
                // visible, and the empty view appears only when the adapter holds nothing.
                mViewBinding.refreshLayout.finishRefresh(false);
                mViewBinding.refreshLayout.finishLoadMore();
                if (warningMsgAdapter.getItemCount() == 0) {
                    showEmptyView(true);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initListener() {
        mViewBinding.toolbar.mainToolbarIvLeft.setOnClickListener(view -> finish());
        mViewBinding.tvAlarmDate.setOnClickListener(view -> {
            // The guard checks the global device list, not this activity's device, so the popups
            // are blocked only when no devices are known at all.
            if (GlobalVariable.sAllDevices.size() > 0) {
                showDatePop(view);
            } else {
                ToastTools.showWarningTips(getActivity(), "当前暂无可用设备", Toast.LENGTH_SHORT);
            }
        });
        mViewBinding.tvAlarmType.setOnClickListener(view -> {
            if (GlobalVariable.sAllDevices.size() > 0) {
                showDetectPop(view);
            } else {
                ToastTools.showWarningTips(getActivity(), "当前暂无可用设备", Toast.LENGTH_SHORT);
            }
        });
    }

    //显示日期菜单Pop
    private void showDatePop(View view) {
        PopupMenu popup = new PopupMenu(getActivity(), view);
        Menu menu = popup.getMenu();
        menu.add(TYPE_ALL_DATE);
        menu.add(TYPE_BY_USER_DATE);
        popup.show();
        // Choosing today clears mCalendar and loads directly without the refresh spinner. Choosing
        // a user date defers all changes to the dialog's OK or cancel handlers.
        popup.setOnMenuItemClickListener(menuItem -> {
            String itemTitle = (String) menuItem.getTitle();
            switch (itemTitle) {
                case TYPE_ALL_DATE:
                    mCalendar = null;
                    loadAlarmMsg(null, mMsgType);
                    break;
                case TYPE_BY_USER_DATE:
                    showRecordDateChoiceDialog();
                    break;
            }
            return false;
        });
    }

    //显示侦测报警类型Pop
    private void showDetectPop(View view) {
        PopupMenu popup = new PopupMenu(getActivity(), view);
        Menu menu = popup.getMenu();
        menu.add(TYPE_ALL_DETECT);
        menu.add(TYPE_MOVE_DETECT);
        menu.add(TYPE_HUMAN_DETECT);
        // Only the title-matching path can match a call entry; the numeric-code path recognises
        // just the move and human codes.
        if (isAliPlatform) {
            menu.add(TYPE_CALL_DETECT);
        }
        popup.show();
        popup.setOnMenuItemClickListener(menuItem -> {
            // The type filter runs locally over the last fetched rows; it does not fetch
            // again.
            mMsgType = (String) menuItem.getTitle();
            mViewBinding.tvAlarmType.setText(mMsgType);
            filterMsgType(mAllMessages);
            return false;
        });
    }

    /**
     * The refresh listener's single entry point, reusing the stored date and type so a pull
     * repeats the current view.
     */
    private void refreshData() {
        loadAlarmMsg(mCalendar, mMsgType);
    }

    private void showEmptyView(boolean isShow) {
        if (isShow) {
            // The list is made INVISIBLE when empty but the empty view is made GONE when hidden,
            // so the list's space is kept while the placeholder is shown.
            mViewBinding.rvAlarmMsg.setVisibility(View.INVISIBLE);
            mViewBinding.emptyView.setVisibility(View.VISIBLE);
        } else {
            mViewBinding.emptyView.setVisibility(View.GONE);
            mViewBinding.rvAlarmMsg.setVisibility(View.VISIBLE);
        }
    }

    //显示日期选择Dialog
    private void showRecordDateChoiceDialog() {
        // The inflated root must itself be a CalendarView, because it is cast directly.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_mut_select_date_layout, null, false);
        CalendarView calendarView = (CalendarView) view;
        calendarView.setCalendarOrientation(0);
        calendarView.setSelectionType(0);
        calendarView.clearConnectedDays();
        MessageDialog.show((AppCompatActivity) getActivity(), "日期选择", "", "确定", "取消").setCustomView(view).setOnOkButtonClickListener(new OnDialogButtonClickListener() {
            @Override
            public boolean onClick(BaseDialog baseDialog, View v) {
                // Only the first selected date is used. With nothing selected, OK leaves mCalendar
                // and the list unchanged.
                List<Calendar> selectedDates = calendarView.getSelectedDates();
                if (selectedDates.size() > 0) {
                    mCalendar = selectedDates.get(0);
                    // Loads through autoRefresh rather than loadAlarmMsg, so the spinner shows and
                    // refreshData picks up the new mCalendar.
                    mViewBinding.refreshLayout.autoRefresh();
                }
                return false;
            }
        }).setOnOtherButtonClickListener(new OnDialogButtonClickListener() {
            @Override
            public boolean onClick(BaseDialog baseDialog, View v) {
                // Cancel does more than close the dialog: it resets the view to today and reloads.
                baseDialog.doDismiss();
                mCalendar = null;
                mViewBinding.refreshLayout.autoRefresh();
                return false;
            }
        });
    }

    //更新日期选择View
    private void showSelectDayRecord(Calendar selectedCalendar) {
        // Null means today, so the label is set without comparing fields.
        if (null == selectedCalendar) {
            mViewBinding.tvAlarmDate.setText(TYPE_ALL_DATE);
            return;
        }
        int year = selectedCalendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so month index 2 becomes 3. A chosen day 5 in that month
        // shows as year-3-5, with no zero padding.
        int month = selectedCalendar.get(Calendar.MONTH) + 1;
        int day = selectedCalendar.get(Calendar.DAY_OF_MONTH);

        Calendar nowCalendar = Calendar.getInstance();
        int _year = nowCalendar.get(Calendar.YEAR);
        int _month = nowCalendar.get(Calendar.MONTH) + 1;
        int _day = nowCalendar.get(Calendar.DAY_OF_MONTH);

        // Compares against today by year, month and day fields, so a calendar picked for today
        // still shows the today label instead of a numeric date.
        if (year == _year && month == _month && day == _day) {
            mViewBinding.tvAlarmDate.setText(TYPE_ALL_DATE);
        } else {
            String date = year + "-" + month + "-" + day;
            mViewBinding.tvAlarmDate.setText(date);
        }
    }

    //依据过滤侦测类型
    private void filterMsgType(List<AlarmRspData.DataDTO> allMessages) {
        // Builds a new list rather than filtering mAllMessages in place, so the full result
        // survives for later type changes.
        ArrayList<AlarmRspData.DataDTO> list = new ArrayList<>();
        if (null != allMessages) {
            for (int i = 0; i < allMessages.size(); i++) {
                AlarmRspData.DataDTO data = allMessages.get(i);
                if (isAliPlatform) {
                    // On platform 0 the row's title text must equal the selected label exactly.
                    if (TYPE_ALL_DETECT.equals(mMsgType)) {
                        list.add(data);
                    } else {
                        String title = data.getTitle();
                        if (title.equals(mMsgType)) {
                            list.add(data);
                        }
                    }
                } else {
                    if (TYPE_ALL_DETECT.equals(mMsgType)) {
                        list.add(data);
                    } else {
                        String type = data.getType();
                        // Rows with an empty type are skipped unless all types is selected.
                        if (!TextUtils.isEmpty(type)) {
                            // On other platforms the type is a numeric string. For example, "32"
                            // is kept under human detection and dropped under move detection, "2"
                            // is kept only under move detection, and any other code is kept only
                            // under all types.
                            int i1 = Integer.parseInt(type);
                            if (TYPE_MOVE_DETECT.equals(mMsgType) && i1 == 2) {
                                list.add(data);
                            } else if (TYPE_HUMAN_DETECT.equals(mMsgType) && i1 == 32) {
                                list.add(data);
                            }

                        }
                    }
                }
            }

            // An empty result still goes to the adapter, so stale rows from the previous type are
            // cleared before the empty view shows.
            if (list.size() == 0) {
                warningMsgAdapter.setData(list);
                showEmptyView(true);
            } else {
                showEmptyView(false);
                warningMsgAdapter.setData(list);
            }
        } else {
            // A null source list shows the empty view but leaves the adapter's current rows in
            // place.
            showEmptyView(true);
        }
    }

    /**
     * Returns this activity so code written against an Activity, such as popups, dialogs and
     * toasts, can use it.
     */
    private Activity getActivity() {
        return this;
    }
}
