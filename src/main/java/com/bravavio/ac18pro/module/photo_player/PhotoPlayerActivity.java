/*
 * Shows one image file full screen and lets the user delete or share it. The launcher puts the
 * file path and title into the intent, and initData reads them back into mPhotoPath and mTitle,
 * which every later action uses. A toolbar button or a long press on the image opens a
 * three-button sheet. Delete goes through a confirmation dialog before removing the file. Share
 * turns the path into a content URI and either offers a list of recognised share targets or hands
 * the URI straight to the system share flow.
 */
package com.bravavio.ac18pro.module.photo_player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.databinding.ActivityPhotoViewPlayerBinding;
import com.bravavio.ac18pro.util.live_event_bus.EventBusManager;
import com.bravavio.ac18pro.util.share.ShareFileUtils;
import com.sf.ui_library.view.toast.ToastTools;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.ui.status.StatusBarUtil;
import com.framework.common_lib.util.LogUtils;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.ShareDialog;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片播放界面
 */
public class PhotoPlayerActivity extends BaseActivity<ActivityPhotoViewPlayerBinding, PhotoPlayerViewModel> {

    /**
     * Extra keys shared by startActivity and initData; both sides must use the same strings, or
     * the path and title read back as null.
     */
    private static final String intent_key_photo_path = "photo_path";
    private static final String intent_key_title = "title";
    private String mPhotoPath;
    private String mTitle;

    /**
     * Display labels for the share sheet. The click handler matches the tapped item's text against
     * these same constants, so each label must differ from the others.
     */
    private static final String QQ = "QQ";
    private static final String WX = "微信";
    private static final String SinaWeibo = "新浪微博";
    private static final String EMAIL = "邮件";
    private static final String DingDing = "钉钉";
    private static final String OTHER = "其他";


    /**
     * The path is expected to be a file path. It is decoded with BitmapFactory, deleted through
     * File and exposed through FileProvider.
     */
    public static void startActivity(Context context, String path, String title) {
        Intent intent = new Intent(context, PhotoPlayerActivity.class);
        intent.putExtra(intent_key_photo_path, path);
        intent.putExtra(intent_key_title, title);
        context.startActivity(intent);
    }

    @Override
    protected Class<PhotoPlayerViewModel> getViewModel() {
        return PhotoPlayerViewModel.class;
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_photo_view_player;
    }

    @Override
    protected void initData() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.black), 1);
        StatusBarUtil.setDarkMode(this);

        // If the extra is missing the path is null. decodeFile then returns null and no image
        // appears, and new File(null) in delete or share throws a NullPointerException.
        mPhotoPath = getIntent().getStringExtra(intent_key_photo_path);
        mTitle = getIntent().getStringExtra(intent_key_title);

        mViewBinding.toolbarTitle.setText(mTitle);
        // The whole file is decoded at full size on the main thread. If decoding fails, decodeFile
        // returns null and the view is left empty.
        mViewBinding.photoview.setImageBitmap(BitmapFactory.decodeFile(mPhotoPath));
    }

    @Override
    protected void initListener() {
        mViewBinding.mainToolbarIvLeft.setOnClickListener(view -> {
            finish();
        });

        mViewBinding.mainToolbarIvRight.setOnClickListener(view -> {
            showMenuDialog();
        });

        mViewBinding.photoview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                //长按事件监听
                showMenuDialog();
                // Returning false leaves the long press unconsumed, so the view can still go on to
                // its normal click handling after the sheet opens.
                return false;
            }
        });
    }

    private void showMenuDialog() {
        // Each call builds a new dialog from long_press_media_dialog. Every button dismisses it
        // after its action, and delete only opens a confirmation rather than deleting at once.
        CustomDialog.build().setCustomView(new OnBindView<CustomDialog>(R.layout.long_press_media_dialog) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                TextView btnDelete = v.findViewById(R.id.btnDelete);
                TextView btnShare = v.findViewById(R.id.btnShare);
                TextView btnCancel = v.findViewById(R.id.btnCancel);


                btnDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteSelectItem();
                        dialog.dismiss();
                    }
                });

                btnShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sendSelectItem();
                        dialog.dismiss();
                    }
                });

                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        }).show();
    }

    /**
     * 图片或视频删除
     */
    public void deleteSelectItem() {
        // The file is removed only from the OK button; both handlers dismiss the message dialog
        // themselves.
        MessageDialog.show(this, getString(R.string.tip), "您确定删除吗", getString(R.string.ok), getString(R.string.cancel)).setOnOkButtonClickListener((baseDialog, v) -> {
            baseDialog.doDismiss();
            deleteSelectFiles();
            return false;
        }).setOnCancelButtonClickListener((baseDialog, v) -> {
            baseDialog.doDismiss();
            return false;
        });
    }

    /**
     * Does nothing, with no toast, when the file no longer exists. After a successful delete it
     * posts an empty-string screenshot event on the bus and then closes, since the screen has
     * nothing left to show.
     */
    private void deleteSelectFiles() {
        File file = new File(mPhotoPath);
        if (file.exists()) {
            if (!file.delete()) {
                ToastTools.showWarningTips(PhotoPlayerActivity.this, "删除失败！", Toast.LENGTH_SHORT);
            } else {
                ToastTools.showSuccessTips(PhotoPlayerActivity.this, "删除成功！", Toast.LENGTH_SHORT);
                EventBusManager.postScreenshot("");
                finish();
            }
        }
    }

    /**
     * 图片发送
     */
    public void sendSelectItem() {
        String type;
        ArrayList<Uri> selectedUris = new ArrayList<>();

        File file = new File(mPhotoPath);
        // getUriForFile throws IllegalArgumentException if no provider with the authority
        // "<package>.fileprovider" is declared, or if the file lies outside that provider's
        // configured paths.
        Uri uri = FileProvider.getUriForFile(getApplication(), getApplication().getPackageName() + ".fileprovider", file);
        LogUtils.dTag("xtm", "===>" + uri);
        selectedUris.add(uri);

        if (selectedUris.size() == 1) {
            if (selectedUris.get(0).getPath().endsWith(".mp4")) {
                type = "video/*";
            } else if (selectedUris.get(0).getPath().endsWith(".jpg")) {
                type = "image/*";
            } else {
                type = "*/*";
            }
        } else {
            type = "*/*";
        }

        //获取所有能分享的应用
        ArrayList<String> appHasShareApps = ShareFileUtils.getSupportShareApps(getActivity(), type);

        //获取内置应用中是否有相应的分享
        boolean installedQQ = appHasShareApps.contains("com.tencent.mobileqq");
        boolean installedWeiXin = appHasShareApps.contains("com.tencent.mm");
        boolean installedDingDing = appHasShareApps.contains("com.alibaba.android.rimet");
        boolean installedSinaWeibo = appHasShareApps.contains("com.sina.weibo");

        // The custom sheet is used only when at least one of the four recognised packages can take
        // the share; otherwise the system flow in the else branch handles it.
        if (installedQQ || installedWeiXin || installedDingDing || installedSinaWeibo) {
            List<ShareDialog.Item> items = new ArrayList<>();
            if (appHasShareApps.contains("com.tencent.mobileqq")) {
                items.add(new ShareDialog.Item(getActivity(), R.mipmap.share_qq_icon, QQ));
            }

            if (appHasShareApps.contains("com.tencent.mm")) {
                items.add(new ShareDialog.Item(getActivity(), R.mipmap.share_wechat_icon, WX));
            }

            if (appHasShareApps.contains("com.alibaba.android.rimet")) {
                items.add(new ShareDialog.Item(getActivity(), R.mipmap.share_dingding_icon, DingDing));
            }

            if (appHasShareApps.contains("com.sina.weibo")) {
                items.add(new ShareDialog.Item(getActivity(), R.mipmap.share_sina_weibo_icon, SinaWeibo));
            }

            // Email and the catch-all entry are added unconditionally, so the sheet holds between
            // three and six items.
            items.add(new ShareDialog.Item(getActivity(), R.mipmap.share_email, EMAIL));
            items.add(new ShareDialog.Item(getActivity(), R.mipmap.share_more, OTHER));

            // Copied into an effectively final local so the anonymous listener can capture it.
            String finalType = type;
            ShareDialog.show((AppCompatActivity) getActivity(), items, new ShareDialog.OnShareItemClickListener() {
                @Override
                public boolean onClick(BaseDialog baseDialog, int index, ShareDialog.Item shareItem) {
                    // Items are told apart by label text, not by index, because the index shifts
                    // with which apps are installed.
                    CharSequence shareText = shareItem.getText();
                    if (QQ.contentEquals(shareText)) {
                        ShareFileUtils.startShareFiles(getActivity(), finalType, selectedUris, "com.tencent.mobileqq");
                    } else if (WX.contentEquals(shareText)) {
                        ShareFileUtils.startShareFiles(getActivity(), finalType, selectedUris, "com.tencent.mm");
                    } else if (DingDing.contentEquals(shareText)) {
                        ShareFileUtils.startShareFiles(getActivity(), finalType, selectedUris, "com.alibaba.android.rimet");
                    } else if (SinaWeibo.contentEquals(shareText)) {
                        ShareFileUtils.startShareFiles(getActivity(), finalType, selectedUris, "com.sina.weibo");
                    } else if (EMAIL.contentEquals(shareText)) {
                        // Targets the platform email package by name; that package need not be
                        // present on the device.
                        ShareFileUtils.startShareFiles(getActivity(), finalType, selectedUris, "com.android.email");
                    } else if (OTHER.contentEquals(shareText)) {
                        // A null package name is passed for the catch-all entry, leaving the
                        // choice of target to ShareFileUtils.
                        ShareFileUtils.startShareFiles(getActivity(), finalType, selectedUris, null);
                    }
                    return false;
                }
            }).setTitle("发送").setCancelButtonText("取消");

        } else {//系统会提供合适的方案
            ShareFileUtils.startShareFiles(getActivity(), type, selectedUris, null);
        }
    }

    /**
     * Returns this activity; used wherever the share helpers and dialogs need an Activity
     * reference.
     */
    private Activity getActivity() {
        return this;
    }
}
