/*
 * Shows a paged list of alarm messages for the user's devices, filtered by date, device and
 * message type. Date and device choices send a new request to the view model through loadAlarmMsg.
 * The type choice only re-filters rows already held in fetchedRows. Replies arrive through the
 * view model's LiveData observers, and the isLoadMore flag, set by the action that issued the
 * request, decides whether a page replaces the list or is appended to it. Paging offset, selected
 * filters and currentIotIds are shared between listeners and observers, so each date or device
 * change resets pageNo to 0 and isLoadMore to false before requesting.
 */
package com.bravavio.ac18pro.module.home.fragment.alarm_msg;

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
import com.bravavio.ac18pro.databinding.FragmentAlarmMsgBinding;
import com.bravavio.ac18pro.global_data.GlobalVariable;
import com.bravavio.ac18pro.module.home.fragment.alarm_msg.adapter.WarningMsgAdapter;
import com.bravavio.ac18pro.module.home.fragment.alarm_msg.bean.AlarmRspData;
import com.bravavio.ac18pro.util.date.DateTimeUtil;
import com.sf.ui_library.view.toast.ToastTools;
import com.applikeysolutions.cosmocalendar.view.CalendarView;
import com.framework.common_lib.base.BaseFragment;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.LogUtils;
import com.kongzue.dialog.v3.MessageDialog;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AlarmMsgFragment extends BaseFragment<FragmentAlarmMsgBinding, AlarmMsgViewModel> {

    public static final String TAG = AlarmMsgFragment.class.getSimpleName();

    public static AlarmMsgFragment newInstance() {
        return new AlarmMsgFragment();
    }

    private WarningMsgAdapter warningMsgAdapter;
    /**
     * Row offset of the current page rather than a page index: load more adds pageSize, giving 0,
     * 20, 40 and so on, and a failed load more subtracts it again.
     */
    private int pageNo = 0;
    private int pageSize = 20;

    /**
     * IoT ids of the devices being queried. This same list object is passed into loadAlarmMsg, so
     * filling it there also fills the argument sent to the view model.
     */
    private ArrayList<String> currentIotIds = new ArrayList<>();
    /**
     * Set by the action that issued the request; the success observer reads it to append a page
     * instead of replacing the list.
     */
    private boolean isLoadMore = false;
    /**
     * Parallels the device popup: index 0 holds null for the all-devices entry and index i+1 holds
     * the device shown with menu item id i+1.
     */
    private ArrayList<CommonDevice> menuDevices = new ArrayList<>();
    /**
     * Every row fetched for the current query, before the type filter is applied.
     */
    private ArrayList<AlarmRspData.DataDTO> fetchedRows = new ArrayList<>();

    /**
     * These labels are shown as menu items and in the filter text views. filterMsgType compares
     * row titles directly with the three detect-type labels, so those strings must match the
     * titles the rows carry.
     */
    public static final String TYPE_ALL_DATE = "全部日期";
    public static final String TYPE_BY_USER_DATE = "日期选择";
    public static final String TYPE_ALL_DEVICE = "全部设备";
    public static final String TYPE_BY_USER_DEVICE = "选择设备";
    public static final String TYPE_ALL_DETECT = "全部类型";
    public static final String TYPE_MOVE_DETECT = "移动侦测";
    public static final String TYPE_HUMAN_DETECT = "人形侦测";
    public static final String TYPE_CALL_DETECT = "主动呼叫";
    /**
     * Chosen day, or null for the unbounded range.
     */
    private Calendar mCalendar;
    private String mMsgType;
    /**
     * Holds either the TYPE_ALL_DEVICE constant or the nickname of the chosen device.
     */
    private String mDeviceType;

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_alarm_msg;
    }

    @Override
    protected Class<AlarmMsgViewModel> getViewModel() {
        return AlarmMsgViewModel.class;
    }

    @Override
    protected void initData() {
        LogUtils.dTag("xtm", "AlarmMsgFragment initData");
        warningMsgAdapter = new WarningMsgAdapter(getActivity());
        mViewBinding.rvAlarmMsg.setAdapter(warningMsgAdapter);

        MaterialHeader materialHeader = new MaterialHeader(getContext());
        materialHeader.setColorSchemeColors(getResources().getColor(R.color.purple_500));
        mViewBinding.refreshLayout.setRefreshHeader(materialHeader);

        mViewBinding.refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        // Only plays the header animation; the actual request is made by loadData, and the
        // observers stop the animation with finishRefresh.
        mViewBinding.refreshLayout.autoRefreshAnimationOnly();
        loadData();
    }

    private void loadData() {
        // Cleared here; loadAlarmMsg refills it with every device id because the device filter is
        // reset to all devices below.
        currentIotIds.clear();
        // With no devices there is nothing to query, so the refresh is closed and the empty view
        // shown without calling the view model.
        if (GlobalVariable.sAllDevices == null || GlobalVariable.sAllDevices.size() == 0) {
            mViewBinding.refreshLayout.finishRefresh();
            showEmptyView(true);
            return;
        }
        mCalendar = null;
        mViewBinding.tvAlarmDate.setText(TYPE_ALL_DATE);
        mViewBinding.tvAlarmType.setText(TYPE_ALL_DETECT);
        mViewBinding.tvAlarmDevice.setText(TYPE_ALL_DEVICE);
        mMsgType = TYPE_ALL_DETECT;
        mDeviceType = TYPE_ALL_DEVICE;
        loadAlarmMsg(null, mMsgType, mDeviceType, currentIotIds, pageNo, pageSize);
    }

    /**
     * Updates the three filter labels, works out the time range and asks the view model for one
     * page. Results come back only through the observers registered in registerViewModelObserver.
     */
    private void loadAlarmMsg(Calendar calendar, String msgType, String deviceType, ArrayList<String> iotIds, int pageNo, int pageSize) {
        //日期
        showSelectDayRecord(calendar);
        //类型
        mViewBinding.tvAlarmType.setText(msgType);
        //设备
        if (deviceType == TYPE_ALL_DEVICE) {
            mViewBinding.tvAlarmDevice.setText(TYPE_ALL_DEVICE);
            currentIotIds.clear();
            for (int i = 0; i < GlobalVariable.sAllDevices.size(); i++) {
                CommonDevice device = GlobalVariable.sAllDevices.get(i);
                currentIotIds.add(device.getIotId());
            }
        } else {
            String nickName = deviceType;
            // A single id is shown by its main device's nickname. A two-channel device passes two
            // ids and keeps the nickname already held in deviceType.
            if (iotIds.size() == 1) {
                CommonDevice mainDevice = GlobalVariable.getMainDeviceByIotId(iotIds.get(0));
                nickName = mainDevice.getNickName();
            }
            LogUtils.dTag(TAG, "nickName:" + nickName);
            mViewBinding.tvAlarmDevice.setText(nickName);
        }
        // showSelectDayRecord set the label to a short text above; this overwrites it with
        // TYPE_ALL_DATE when no day is chosen.
        if (calendar == null) {
            mViewBinding.tvAlarmDate.setText(TYPE_ALL_DATE);
            // without a chosen date, query from five years back up to today
            int nowYear = Calendar.getInstance().get(Calendar.YEAR) - 5;
            int nowMonth = Calendar.getInstance().get(Calendar.MONTH);
            int nowDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            mViewModel.loadWarningMsg(iotIds, DateTimeUtil.getDateTimeMillisAt0Hour(nowYear,
                    nowMonth, nowDay), DateTimeUtil.getDateTimeMillisNext24Hour(Calendar.getInstance().get(Calendar.YEAR),
                    Calendar.getInstance().get(Calendar.MONTH) + 1, Calendar.getInstance().get(Calendar.DAY_OF_MONTH)), pageNo, pageSize);
        } else {
            // Calendar.MONTH is zero-based, so one is added; the range then runs from midnight of
            // the chosen day to 24 hours later.
            int nowYear = calendar.get(Calendar.YEAR);
            int nowMonth = calendar.get(Calendar.MONTH) + 1;
            int nowDay = calendar.get(Calendar.DAY_OF_MONTH);
            mViewModel.loadWarningMsg(iotIds, DateTimeUtil.getDateTimeMillisAt0Hour(nowYear,
                    nowMonth, nowDay), DateTimeUtil.getDateTimeMillisNext24Hour(nowYear,
                    nowMonth, nowDay), pageNo, pageSize);
        }
    }

    @Override
    protected void registerViewModelObserver() {
        // On a non-empty page, fetchedRows keeps every unfiltered row so a later type change can
        // re-filter without a request. Only the new page is passed to filterMsgType, so load more
        // appends just its matches. finishRefresh runs on every path to stop the header animation.
        mViewModel.getAlarmEventListSuccess.observe(this, alarmItems -> {
            if (alarmItems != null &&
                    alarmItems.getData() != null && alarmItems.getData().size() > 0) {
                if (isLoadMore) {
                    fetchedRows.addAll(alarmItems.getData());
                    filterMsgType(alarmItems.getData(), true);
                    mViewBinding.refreshLayout.finishLoadMore();
                } else {
                    fetchedRows.clear();
                    fetchedRows.addAll(alarmItems.getData());
                    filterMsgType(alarmItems.getData(), false);
                }
            } else {
                // An empty page during load more leaves the list as it is. An empty first page
                // clears both fetchedRows and the adapter before showing the empty view.
                if (isLoadMore) {
                    Toast.makeText(mActivity, "暂无更多报警信息", Toast.LENGTH_SHORT).show();
                    mViewBinding.refreshLayout.finishLoadMore();
                } else {
                    fetchedRows.clear();
                    warningMsgAdapter.setData(new ArrayList<>());
                    showEmptyView(true);
                }
            }
            mViewBinding.refreshLayout.finishRefresh();
        });
        // Finds rows with the same creation time and IoT id and copies the updated picture URL
        // into them. The adapter is refreshed once for each match.
        mViewModel.getAlarmEventListUpdateSuccess.observe(this, new Observer<AlarmRspData.DataDTO>() {
            @Override
            public void onChanged(AlarmRspData.DataDTO dataDTO) {
                if (dataDTO != null) {
                    List<AlarmRspData.DataDTO> data = warningMsgAdapter.getData();
                    if (data != null) {
                        for (int i = 0; i < data.size(); i++) {
                            AlarmRspData.DataDTO dataDTO1 = data.get(i);
                            long gmtCreate = dataDTO1.getGmtCreate();
                            String iotId = dataDTO1.getIotId();

                            long gmtCreate1 = dataDTO.getGmtCreate();
                            String iotId1 = dataDTO.getIotId();

                            if (gmtCreate == gmtCreate1 && iotId1.equals(iotId)) {
                                dataDTO1.setPicUrl(dataDTO.getPicUrl());
                                warningMsgAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        });
        mViewModel.getAlarmEventListFailed.observe(this, error -> {
            ToastUtil.showShort("获取报警消息失败[" + error + "]");
            // Passing false ends the refresh as failed. Both refresh and load more are finished
            // because either may have issued the request.
            mViewBinding.refreshLayout.finishRefresh(false);
            mViewBinding.refreshLayout.finishLoadMore();
            if (isLoadMore) {
                // Undoes the offset added by the load-more listener, so the next load more asks
                // for the same page again.
                pageNo = pageNo - pageSize;
            }
            // Rows already shown stay visible after a failure; the empty view appears only when
            // the adapter holds nothing.
            if (warningMsgAdapter.getItemCount() == 0) {
                showEmptyView(true);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset so that the first reply after the view is recreated replaces the list instead of
        // being appended.
        isLoadMore = false;
    }

    @Override
    protected void initListener() {
        mViewBinding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            // currentIotIds is empty when loadData found no devices, so both pull gestures are
            // closed at once with a warning.
            if (currentIotIds.size() == 0) {
                ToastTools.showWarningTips(getActivity(), "当前暂无可用设备", 0);
                mViewBinding.refreshLayout.finishRefresh();
                return;
            }
            isLoadMore = false;
            pageNo = 0;
            // Re-queries the first page with the current date, type and device filters.
            refreshData();
        });
        mViewBinding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if (currentIotIds.size() == 0) {
                ToastTools.showWarningTips(getActivity(), "当前暂无可用设备", 0);
                mViewBinding.refreshLayout.finishLoadMore();
                return;
            }
            isLoadMore = true;
            // Moves the offset forward one page, e.g. from 20 to 40, and keeps all current
            // filters.
            pageNo = pageNo + pageSize;
            loadAlarmMsg(mCalendar, mMsgType, mDeviceType, currentIotIds, pageNo, pageSize);
        });
        mViewBinding.tvAlarmDate.setOnClickListener(v -> {
            // The three filter buttons open their popups only while at least one device is known.
            if (GlobalVariable.sAllDevices.size() > 0) {
                showDatePop(v);
            } else {
                ToastTools.showWarningTips(getActivity(), "当前暂无可用设备", 0);
            }
        });
        mViewBinding.tvAlarmType.setOnClickListener(v -> {
            if (GlobalVariable.sAllDevices.size() > 0) {
                showDetectPop(v);
            } else {
                ToastTools.showWarningTips(getActivity(), "当前暂无可用设备", 0);
            }
        });
        mViewBinding.tvAlarmDevice.setOnClickListener(v -> {
            if (GlobalVariable.sAllDevices.size() > 0) {
                showDeviceChoicePop(v);
            } else {
                ToastTools.showWarningTips(getActivity(), "当前暂无可用设备", 0);
            }
        });
    }

    private void showDatePop(View view) {
        PopupMenu popupMenu = new PopupMenu(getActivity(), view);
        Menu menu = popupMenu.getMenu();
        menu.add(TYPE_ALL_DATE);
        menu.add(TYPE_BY_USER_DATE);
        popupMenu.show();
        // Choosing all dates queries the first page at once; choosing a day opens the calendar
        // dialog, which makes its own request.
        popupMenu.setOnMenuItemClickListener(item -> {
            String typeName = item.getTitle().toString();
            switch (typeName) {
                case TYPE_ALL_DATE:
                    mCalendar = null;
                    isLoadMore = false;
                    pageNo = 0;
                    loadAlarmMsg(null, mMsgType, mDeviceType, currentIotIds, pageNo, pageSize);
                    break;
                case TYPE_BY_USER_DATE:
                    showRecordDateChoiceDialog();
                    break;
                default:
                    break;
            }
            return false;
        });
    }

    private void showDetectPop(View view) {
        // Guards against an empty id list as well, since the type filter is meaningless without
        // queried devices.
        if (currentIotIds.size() == 0) {
            Toast.makeText(getActivity(), "当前暂无可用设备", Toast.LENGTH_SHORT).show();
            return;
        }
        PopupMenu popupMenu = new PopupMenu(getActivity(), view);
        Menu menu = popupMenu.getMenu();
        menu.add(TYPE_ALL_DETECT);
        menu.add(TYPE_MOVE_DETECT);
        menu.add(TYPE_HUMAN_DETECT);
        menu.add(TYPE_CALL_DETECT);
        popupMenu.show();
        popupMenu.setOnMenuItemClickListener(item -> {
            String itemTitle = item.getTitle().toString();
            mMsgType = itemTitle;
            mViewBinding.tvAlarmType.setText(mMsgType);
            // No request is made. All rows fetched so far are re-filtered against the new type.
            filterMsgType(fetchedRows, false);
            return false;
        });
    }


    private void showDeviceChoicePop(View view) {
        // Rebuilt on each opening so that its indices follow the current device list and match the
        // menu item ids given below.
        menuDevices.clear();
        PopupMenu popupMenu = new PopupMenu(getActivity(), view);
        Menu menu = popupMenu.getMenu();
        menu.add(0, 0, 0, TYPE_ALL_DEVICE);
        menuDevices.add(null);
        for (int i = 0; i < GlobalVariable.sAllDevices.size(); i++) {
            CommonDevice device = GlobalVariable.sAllDevices.get(i);
            String nickName = device.getNickName();
            // Item id and order are i+1, e.g. the third device (i = 2) gets id 3, which is the
            // index of that device in menuDevices.
            menu.add(0, i + 1, i + 1, nickName);
            menuDevices.add(device);
        }
        popupMenu.show();
        popupMenu.setOnMenuItemClickListener(item -> {
            int itemId = item.getItemId();
            // A null entry is the all-devices item; loadAlarmMsg then refills currentIotIds from
            // every device.
            CommonDevice deviceTemp = menuDevices.get(itemId);
            Log.d(TAG, "showDeviceChoicePop: item id:" + itemId);
            if (deviceTemp == null) {
                mDeviceType = TYPE_ALL_DEVICE;
                isLoadMore = false;
                pageNo = 0;
                loadAlarmMsg(mCalendar, mMsgType, mDeviceType, currentIotIds, pageNo, pageSize);
            } else {
                currentIotIds.clear();
                // A gun-ball device with exactly two channels is queried through both channel ids;
                // any other device uses its own id.
                if (deviceTemp.isGunBall() && deviceTemp.getChannelList() != null && deviceTemp.getChannelList().size() == 2) {
                    currentIotIds.add(deviceTemp.getChannelList().get(0).getIotId());
                    currentIotIds.add(deviceTemp.getChannelList().get(1).getIotId());
                } else {
                    currentIotIds.add(deviceTemp.getIotId());
                }
                mViewBinding.tvAlarmDevice.setText(deviceTemp.getNickName());
                mDeviceType = deviceTemp.getNickName();
                isLoadMore = false;
                pageNo = 0;
                loadAlarmMsg(mCalendar, mMsgType, mDeviceType, currentIotIds, pageNo, pageSize);
            }
            return false;
        });
    }

    /**
     * Uses pageNo as set by the caller; the refresh listener sets it to 0 first.
     */
    private void refreshData() {
        loadAlarmMsg(mCalendar, mMsgType, mDeviceType, currentIotIds, pageNo, pageSize);
    }

    private void showEmptyView(boolean isShow) {
        if (isShow) {
            // INVISIBLE keeps the list's layout space while it is hidden, while GONE on the empty
            // view removes it from layout.
            mViewBinding.rvAlarmMsg.setVisibility(View.INVISIBLE);
            mViewBinding.emptyView.setVisibility(View.VISIBLE);
        } else {
            mViewBinding.emptyView.setVisibility(View.GONE);
            mViewBinding.rvAlarmMsg.setVisibility(View.VISIBLE);
        }
    }

    private void showRecordDateChoiceDialog() {
        View calenderViewRoot = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_mut_select_date_layout, null, false);
        CalendarView calenderView = (CalendarView) calenderViewRoot;
        calenderView.setCalendarOrientation(0);
        calenderView.setSelectionType(0);
        calenderView.clearConnectedDays();
        // The dialog wraps the inflated calendar; the first button confirms the chosen day and the
        // second clears the date filter.
        MessageDialog.show((AppCompatActivity) getActivity(), "日期选择", "", "确定", "取消")
                .setCustomView(calenderViewRoot)
                .setOnOkButtonClickListener((baseDialog, v) -> {
                    List<Calendar> calendars = calenderView.getSelectedDates();
                    // With no day selected, the confirm button makes no request and keeps the
                    // current filter.
                    if (calendars.size() > 0) {
                        if (currentIotIds.size() == 0) {
                            Toast.makeText(getActivity(), "当前暂无可用设备", Toast.LENGTH_SHORT).show();
                            return false;
                        }
                        // Only the first selected date is used; that day becomes the date filter
                        // for later refreshes and load more.
                        mCalendar = calendars.get(0);
                        isLoadMore = false;
                        pageNo = 0;
                        loadAlarmMsg(mCalendar, mMsgType, mDeviceType, currentIotIds, pageNo, pageSize);
                    }
                    return false;
                }).setOnOtherButtonClickListener((baseDialog, v) -> {
                    // Cancelling also resets the filter to all dates and re-queries from offset 0,
                    // not only closing the dialog.
                    baseDialog.doDismiss();
                    mCalendar = null;
                    isLoadMore = false;
                    pageNo = 0;
                    loadAlarmMsg(null, mMsgType, mDeviceType, currentIotIds, pageNo, pageSize);
                    return false;
                });
    }

    /**
     * Sets the date label: a short text for no date, a today label when the chosen day is the
     * current date, and otherwise year-month-day without zero padding, e.g. month 3, day 5 shows
     * as "-3-5" after the year.
     */
    private void showSelectDayRecord(Calendar calendarSelect) {
        //文本显示
        if (calendarSelect == null) {
            mViewBinding.tvAlarmDate.setText("全部");
        } else {
            int mPlayYear = calendarSelect.get(Calendar.YEAR);
            int mPlayMonth = calendarSelect.get(Calendar.MONTH) + 1;
            int mPlayDay = calendarSelect.get(Calendar.DAY_OF_MONTH);

            Calendar todayCalendar = Calendar.getInstance();
            int y = todayCalendar.get(Calendar.YEAR);
            int m = todayCalendar.get(Calendar.MONTH) + 1;
            int d = todayCalendar.get(Calendar.DAY_OF_MONTH);
            if (mPlayYear == y && mPlayMonth == m && mPlayDay == d) {
                mViewBinding.tvAlarmDate.setText("今日");
            } else {
                mViewBinding.tvAlarmDate.setText(mPlayYear + "-" + mPlayMonth + "-" + mPlayDay);
            }
        }
    }

    /**
     * Keeps all rows when the type is TYPE_ALL_DETECT, otherwise only rows whose title equals
     * mMsgType. The isLoadMore argument decides between appending to the adapter and replacing its
     * data.
     */
    private void filterMsgType(List<AlarmRspData.DataDTO> data, boolean isLoadMore) {
        ArrayList<AlarmRspData.DataDTO> dataDTOS = new ArrayList<>();
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                AlarmRspData.DataDTO dataDTO = data.get(i);
                if (TYPE_ALL_DETECT.equals(mMsgType)) {
                    dataDTOS.add(dataDTO);
                } else {
                    String title = dataDTO.getTitle();
                    if (title.equals(mMsgType)) {
                        dataDTOS.add(dataDTO);
                    }
                }
            }
            // If no row matches, load more only shows a toast, so a page whose rows were all
            // filtered out reads as no more messages. A fresh query shows the empty view and
            // leaves the adapter's earlier rows hidden, not replaced.
            if (dataDTOS.size() == 0) {
                if (isLoadMore) {
                    Toast.makeText(getActivity(), "暂无更多报警信息", Toast.LENGTH_SHORT).show();
                } else {
                    showEmptyView(true);
                }
            } else {
                if (isLoadMore) {
                    warningMsgAdapter.loadMoreData(dataDTOS);
                } else {
                    // The list is made visible again before new data is set, since an earlier
                    // empty result may have hidden it.
                    showEmptyView(false);
                    warningMsgAdapter.setData(dataDTOS);
                }
            }
        } else {
            if (isLoadMore) {
                Toast.makeText(getActivity(), "暂无更多报警信息", Toast.LENGTH_SHORT).show();
            } else {
                showEmptyView(true);
            }
        }
    }
}
