/*
 * Shows the locally saved pictures and videos in a list with pull-to-refresh, a picture/video
 * switch, and an edit mode for selecting, deleting and sharing files. Every load goes through
 * loadData, which picks a ViewModel call by comparing the text of tvShowMode to fixed labels, so
 * the visible label is the only record of the current mode. The ViewModel posts a list to
 * mediaDataSuccess; the observer copies it into dataSet, hands it to the adapter and ends the
 * refresh. The adapter is given this fragment, and the public methods adjust the edit bar or start
 * deleting and sharing the checked items.
 */
package com.bravavio.ac18pro.module.home.fragment.local_storage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.core.widget.TextViewCompat;
import androidx.databinding.DataBindingUtil;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.databinding.FragmentLocalStorageBinding;
import com.bravavio.ac18pro.databinding.PopLocalShowModeBinding;
import com.bravavio.ac18pro.module.home.fragment.local_storage.adapter.LocalStorageAdapter;
import com.bravavio.ac18pro.module.home.fragment.local_storage.bean.MediaData;
import com.bravavio.ac18pro.util.live_event_bus.EventBusManager;
import com.bravavio.ac18pro.util.share.ShareFileUtils;
import com.bravavio.ac18pro.view.dialog.TipDialogs;
import com.framework.common_lib.base.BaseFragment;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.LogUtils;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.ShareDialog;
import com.scwang.smart.refresh.header.MaterialHeader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地存储页面
 */
public class LocalStorageFragment extends BaseFragment<FragmentLocalStorageBinding, LocalStorageViewModel> {
    public static final String TAG = LocalStorageFragment.class.getSimpleName();
    private LocalStorageAdapter adapter;
    /**
     * These labels double as state: loadData compares tvShowMode's text against these exact
     * strings, so a label set from anywhere else, such as the popup's radio buttons, loads data
     * only if it matches one of them.
     */
    private String ALL = "全部";
    private String PIC = "仅图片";
    private String VIDEO = "仅视频";
    /**
     * tvEditChooseMode shows one of these two, and its click handler calls cancelCheckAll when the
     * text is SELECT_NONE and checkAll otherwise.
     */
    private String SELECT_ALL = "全选";
    private String SELECT_NONE = "反选";
    /**
     * Labels of the share dialog items; the share click handler matches the tapped item's text
     * against them to choose the target package.
     */
    private static final String WX = "微信";
    private static final String QQ = "QQ";
    private static final String SinaWeibo = "新浪微博";
    private static final String EMAIL = "邮件";
    private static final String DingDing = "钉钉";
    private static final String OTHER = "其他";
    private PopupWindow popupWindow;
    /**
     * Guards the first automatic refresh in onResume and is reset in onDestroyView, so a recreated
     * view refreshes again.
     */
    private boolean hasLoadData = false;
    /**
     * Holds the last loaded list; the observer clears and refills this same instance before
     * passing it to the adapter, and deleteSelectFiles reads the check flags from it.
     */
    private List<MediaData> dataSet = new ArrayList<>(); // 数据集

    public static LocalStorageFragment newInstance() {
        LocalStorageFragment fragment = new LocalStorageFragment();
        return fragment;
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_local_storage;
    }

    @Override
    protected Class<LocalStorageViewModel> getViewModel() {
        return LocalStorageViewModel.class;
    }


    @Override
    protected void initData() {
        LogUtils.dTag("xtm", "LocalStorageFragment initData");

        adapter = new LocalStorageAdapter(this);
        mViewBinding.rvLocalStorage.setAdapter(adapter);
        MaterialHeader materialHeader = new MaterialHeader(getContext());
        materialHeader.setColorSchemeColors(getResources().getColor(R.color.purple_500));
        mViewBinding.swipeRefreshLayout.setRefreshHeader(materialHeader);
        // The tabs start on index 0 and the label on PIC, so the first refresh loads pictures
        // only.
        ArrayList<String> showModeList = new ArrayList<>();
        showModeList.add("我的图片");
        showModeList.add("我的录像");
        mViewBinding.customTabs.setTabData(showModeList);
        mViewBinding.tvShowMode.setText(PIC);
        mViewBinding.customTabs.setCurrentIndex(0);

        // Every refresh, including the one started by autoRefresh in onResume, goes through
        // loadData; the mediaDataSuccess observer stops it with finishRefresh.
        mViewBinding.swipeRefreshLayout.setOnRefreshListener(refreshLayout -> {
            loadData();
        });
    }

    @Override
    public void onViewCreated(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A non-null screenshot event reloads the current mode; observing with the view lifecycle
        // owner stops delivery once the view is destroyed, and the getView check skips the reload
        // when there is no view.
        EventBusManager.getScreenshotLiveData().observe(getViewLifecycleOwner(), s -> {
            if (null != s) {
                Log.d("singleLiveData", "onViewCreated: " + s);
                if (getView() == null) return;
                loadData();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first onResume after the view is created triggers a refresh; later resumes keep
        // the current list until a pull, a mode change, a delete or a screenshot event reloads it.
        if (!hasLoadData) {
            mViewBinding.swipeRefreshLayout.autoRefresh();
            LogUtils.dTag("fragment", TAG + "---->" + "loadData");
            hasLoadData = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hasLoadData = false;
    }

    @Override
    protected void initListener() {
        mViewBinding.tvShowMode.setOnClickListener(v -> {
            showChoiceModePop();
        });
        mViewBinding.tvEdit.setOnClickListener(v -> {
            enterEditMode();
        });
        // Leaving edit mode hides the edit bar, turns off adapter edit mode and re-enables
        // pull-to-refresh, the same teardown deleteSelectFiles performs after deleting.
        mViewBinding.tvEditCancel.setOnClickListener(v -> {
            mViewBinding.mainToolbar.setVisibility(View.VISIBLE);
            mViewBinding.llEdit.setVisibility(View.GONE);
            adapter.enterEditMode(false);
            mViewBinding.swipeRefreshLayout.setEnabled(true);
        });
        mViewBinding.tvEditSend.setOnClickListener(v -> {
            adapter.sendChoiceItem();
        });
        mViewBinding.tvEditDelete.setOnClickListener(v -> {
            adapter.deleteChoiceItem();
        });

        mViewBinding.tvEditChooseMode.setOnClickListener(v -> {
            if (mViewBinding.tvEditChooseMode.getText().equals(SELECT_NONE)) {
                adapter.cancelCheckAll();
            } else {
                adapter.checkAll();
            }
        });

        // The label is set before loading so that later refreshes through loadData stay on the
        // media type of the selected tab.
        mViewBinding.customTabs.setTabSelect(position -> {
            if (position == 0) {
                mViewBinding.tvShowMode.setText(PIC);
                mViewModel.loadMediaPic();
            } else if (position == 1) {
                mViewBinding.tvShowMode.setText(VIDEO);
                mViewModel.loadMediaVideo();
            }

        });
    }


    @Override
    protected void registerViewModelObserver() {
        // Each posted list replaces dataSet's contents; a null or empty result shows the empty
        // view and gives the adapter the emptied list, and in every case the refresh spinner is
        // stopped.
        mViewModel.mediaDataSuccess.observe(this, dataDTOList -> {
            dataSet.clear();
            if (dataDTOList != null && dataDTOList.size() > 0) {
                mViewBinding.emptyView.setVisibility(View.GONE);
                dataSet.addAll(dataDTOList);
                adapter.setData(dataSet);
            } else {
                mViewBinding.emptyView.setVisibility(View.VISIBLE);
                adapter.setData(dataSet);
            }
            mViewBinding.swipeRefreshLayout.finishRefresh();

        });
    }

    /**
     * Send and delete start disabled and gray because nothing is selected yet; haveSomeItemChoice
     * turns them back on. Pull-to-refresh is disabled so a reload cannot replace the list while
     * items are being picked.
     */
    private void enterEditMode() {
        mViewBinding.mainToolbar.setVisibility(View.VISIBLE);
        mViewBinding.llEdit.setVisibility(View.VISIBLE);
        mViewBinding.tvEditSend.setEnabled(false);
        TextViewCompat.setCompoundDrawableTintList(mViewBinding.tvEditSend, ColorStateList.valueOf(Color.GRAY));
        TextViewCompat.setCompoundDrawableTintList(mViewBinding.tvEditDelete, ColorStateList.valueOf(Color.GRAY));
        mViewBinding.tvEditSend.setTextColor(Color.GRAY);
        mViewBinding.tvEditDelete.setTextColor(Color.GRAY);
        mViewBinding.tvEditSend.setEnabled(false);
        mViewBinding.tvEditDelete.setEnabled(false);
        adapter.enterEditMode(true);
        mViewBinding.swipeRefreshLayout.setEnabled(false);
    }

    private void showChoiceModePop() {

        // The popup is built once, on the first tap, and shown at once; later taps toggle it.
        // Picking a radio button copies its text into tvShowMode, closes the popup and reloads, so
        // the button texts decide which load runs.
        if (popupWindow == null) {
            PopLocalShowModeBinding popLocalShowModeBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.pop_local_show_mode, null, false);
            popupWindow = new PopupWindow(popLocalShowModeBinding.getRoot(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            // 设置 PopupWindow 显示的位置
            popupWindow.showAsDropDown(mViewBinding.tvShowMode);
            popLocalShowModeBinding.rgShowMode.setOnCheckedChangeListener((group, checkedId) -> {
                RadioButton radioButton = group.findViewById(checkedId);
                mViewBinding.tvShowMode.setText(radioButton.getText());
                popupWindow.dismiss();
                loadData();
            });
        } else {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else popupWindow.showAsDropDown(mViewBinding.tvShowMode);
        }

    }

    /**
     * 是否有item被选中
     *
     * @param hasChoice
     */
    public void haveSomeItemChoice(boolean hasChoice) {
        // With a selection, send and delete are enabled and drawn in the title text color; without
        // one, both go back to gray and disabled, matching the state set by enterEditMode.
        if (hasChoice) {
            mViewBinding.tvEditSend.setEnabled(true);
            mViewBinding.tvEditDelete.setEnabled(true);
            mViewBinding.tvEditSend.setTextColor(getResources().getColor(R.color.title_text_color));
            mViewBinding.tvEditDelete.setTextColor(getResources().getColor(R.color.title_text_color));
            TextViewCompat.setCompoundDrawableTintList(mViewBinding.tvEditSend, ColorStateList.valueOf(getResources().getColor(R.color.title_text_color)));
            TextViewCompat.setCompoundDrawableTintList(mViewBinding.tvEditDelete, ColorStateList.valueOf(getResources().getColor(R.color.title_text_color)));
        } else {
            mViewBinding.tvEditSend.setEnabled(false);
            mViewBinding.tvEditDelete.setEnabled(false);
            mViewBinding.tvEditSend.setTextColor(Color.GRAY);
            mViewBinding.tvEditDelete.setTextColor(Color.GRAY);
            TextViewCompat.setCompoundDrawableTintList(mViewBinding.tvEditSend, ColorStateList.valueOf(Color.GRAY));
            TextViewCompat.setCompoundDrawableTintList(mViewBinding.tvEditDelete, ColorStateList.valueOf(Color.GRAY));
        }
    }

    public void deleteSelectItem() {
        // Files are deleted only from the OK button; both buttons dismiss the dialog themselves
        // before returning.
        MessageDialog.show((AppCompatActivity) getActivity(), getString(R.string.tip), getString(R.string.tip_delete_question), getString(R.string.ok), getString(R.string.cancel)).setOnOkButtonClickListener((baseDialog, v) -> {
            baseDialog.doDismiss();
            deleteSelectFiles();
            return false;
        }).setOnCancelButtonClickListener((baseDialog, v) -> {
            baseDialog.doDismiss();
            return false;
        });
    }

    private void deleteSelectFiles() {

        // Walks dataSet rather than adapter.getData(), deleting the file of each checked item if
        // it exists; a file that is already missing is skipped and does not count as a failure.
        List<MediaData> data = dataSet;
        boolean deleteFailed = false;
        for (int i = 0; i < data.size(); i++) {
            MediaData mediaData = data.get(i);
            if (mediaData.isCheck()) {
                File file = new File(mediaData.getSrcPath());
                if (file.exists()) {
                    boolean delete = file.delete();
                    if (!delete) {
                        deleteFailed = true;
                    }
                    LogUtils.dTag("xtm", "file delete:" + mediaData.getSrcPath() + "==>" + delete);
                }
            }
        }
        // A single failed delete is enough to show the failure toast and the dialog that points to
        // the all-files access setting.
        if (deleteFailed) {
            ToastUtil.showShort("删除失败！");
            showAdviseDialog();
        } else {
            ToastUtil.showShort("删除成功！");

        }
        // Edit mode is left and the list reloaded whether or not deletion succeeded, so the list
        // shows what is still on disk.
        mViewBinding.mainToolbar.setVisibility(View.VISIBLE);
        mViewBinding.llEdit.setVisibility(View.GONE);
        adapter.enterEditMode(false);
        mViewBinding.swipeRefreshLayout.setEnabled(true);
        loadData();


    }

    private void showAdviseDialog() {
        TipDialogs.showQuestionDialog((AppCompatActivity) getActivity(), "温馨提示", "此次操作需要文件管理权限，请到'文件访问权限'找到‘监控管家’开启文件管理权限！", "去开启", (di, i) -> {
            // The settings screen opens only on API 30 (Android R) or later and only while
            // all-files access is not granted; otherwise the button does nothing here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
                startActivity(new Intent(android.provider.Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION));
            }
        }, "取消", (di, i) -> {
            di.dismiss();
        });
    }


    private void loadData() {
        // If the label matches none of the three strings, nothing is loaded, no result is posted,
        // and a running refresh is not finished by the observer.
        if (mViewBinding.tvShowMode.getText().equals(ALL)) {
            mViewModel.loadMedia();
        } else if (mViewBinding.tvShowMode.getText().equals(PIC)) {
            mViewModel.loadMediaPic();
        } else if (mViewBinding.tvShowMode.getText().equals(VIDEO)) {
            mViewModel.loadMediaVideo();
        }
    }

    /**
     * Called with true, the button offers SELECT_NONE so the next tap clears all; with false it
     * offers SELECT_ALL.
     */
    public void isSelectAllState(boolean selectAll) {
        if (selectAll) {
            mViewBinding.tvEditChooseMode.setText(SELECT_NONE);
        } else {
            mViewBinding.tvEditChooseMode.setText(SELECT_ALL);
        }
    }

    /**
     * 发送选中的文件
     */
    public void sendSelectItem() {
        // Builds a content URI for each checked item in the adapter's list through the
        // FileProvider authority of this package name plus ".fileprovider".
        ArrayList<Uri> fileUris = new ArrayList<>();
        List<MediaData> data = adapter.getData();
        for (int j = 0; j < data.size(); j++) {
            if (data.get(j).isCheck()) {
                File file = new File(data.get(j).getSrcPath());
                Uri fileUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", file);
                LogUtils.dTag("xtm", "===>" + fileUri);
                fileUris.add(fileUri);
            }
        }

        List<String> appList;
        String sharePackageGroupName = "*/*";
        if (fileUris.size() == 1) {
            if (fileUris.get(0).getPath().endsWith(".mp4")) {
                sharePackageGroupName = "video/*";

            } else if (fileUris.get(0).getPath().endsWith(".jpg")) {
                sharePackageGroupName = "image/*";
            }
        }
        //分享的文件可以为多种
        appList = ShareFileUtils.getSupportShareApps(getActivity(), sharePackageGroupName);
        // If any of these four packages can handle the type, a custom dialog lists the ones
        // present plus the fixed email and other items; otherwise startShareFiles is called
        // directly with no target package.
        if (appList.contains("com.tencent.mobileqq") || appList.contains("com.tencent.mm") || appList.contains("com.alibaba.android.rimet") || appList.contains("com.sina.weibo")) {
            //当前需要显示的
            List<ShareDialog.Item> items = new ArrayList<ShareDialog.Item>();
            if (appList.contains("com.tencent.mobileqq")) items.add(new ShareDialog.Item(getActivity(), R.mipmap.share_qq_icon, QQ));
            if (appList.contains("com.tencent.mm")) items.add(new ShareDialog.Item(getActivity(), R.mipmap.share_wechat_icon, WX));
            if (appList.contains("com.alibaba.android.rimet")) items.add(new ShareDialog.Item(getActivity(), R.mipmap.share_dingding_icon, DingDing));
            if (appList.contains("com.sina.weibo")) items.add(new ShareDialog.Item(getActivity(), R.mipmap.share_sina_weibo_icon, SinaWeibo));
            //其他保持固定显示的
            items.add(new ShareDialog.Item(getActivity(), R.mipmap.share_email, EMAIL));
            items.add(new ShareDialog.Item(getActivity(), R.mipmap.share_more, OTHER));
            // The lambda needs an effectively final copy, since sharePackageGroupName is
            // reassigned above.
            String finalSharePackageGroupName = sharePackageGroupName;
            ShareDialog.show((AppCompatActivity) getActivity(), items, (dialog, which, entity1) -> {
                // The tapped item is identified only by its label text, so the label constants
                // must stay distinct; email targets com.android.email and other passes no package.
                CharSequence text = entity1.getText();
                if (QQ.contentEquals(text)) {
                    ShareFileUtils.startShareFiles(getActivity(), finalSharePackageGroupName, fileUris, "com.tencent.mobileqq");
                } else if (WX.contentEquals(text)) {
                    ShareFileUtils.startShareFiles(getActivity(), finalSharePackageGroupName, fileUris, "com.tencent.mm");
                } else if (DingDing.contentEquals(text)) {
                    ShareFileUtils.startShareFiles(getActivity(), finalSharePackageGroupName, fileUris, "com.alibaba.android.rimet");
                } else if (SinaWeibo.contentEquals(text)) {
                    ShareFileUtils.startShareFiles(getActivity(), finalSharePackageGroupName, fileUris, "com.sina.weibo");
                } else if (EMAIL.contentEquals(text)) {
                    ShareFileUtils.startShareFiles(getActivity(), finalSharePackageGroupName, fileUris, "com.android.email");
                } else if (OTHER.contentEquals(text)) {
                    ShareFileUtils.startShareFiles(getActivity(), finalSharePackageGroupName, fileUris, null);
                }
                return false;
            }).setTitle("发送").setCancelButtonText("取消");

        } else {
            ShareFileUtils.startShareFiles(getActivity(), sharePackageGroupName, fileUris, null);

        }
    }

    /**
     * 媒体数据变化监听
     * <p>
     * 1、监听是否有媒体文件发送变化，如发生变化，则重新加载数据
     */
    class MediaChangeBroadcastReceiver extends BroadcastReceiver {
        /**
         * Reloads the list for the current mode on every broadcast it receives, whatever the
         * intent's action.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.dTag("MediaChangeBroadcastReceiver", "MediaChangeBroadcastReceiver onReceive");
            loadData();
        }
    }

}
