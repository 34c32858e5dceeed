/*
 * Plays a local video file whose path and title arrive as intent extras, and lets the user delete
 * or share that file. initData reads the extras, binds the path to the player with the IJK media
 * engine and starts playback at once. The toolbar's right button opens a small dialog: delete asks
 * for confirmation and then removes the file, and share builds a content URI and either shows a
 * sheet of known target apps or goes straight to a generic share. Playback, delete and share all
 * work on the one path stored in mVideoPath.
 */
package com.bravavio.ac18pro.module.video_player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import cn.jzvd.Jzvd;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.databinding.ActivityVideoPlayerBinding;
import com.bravavio.ac18pro.module.video_player.player.JZMediaIjk;
import com.bravavio.ac18pro.util.live_event_bus.EventBusManager;
import com.bravavio.ac18pro.util.share.ShareFileUtils;
import com.sf.ui_library.view.toast.ToastTools;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.ui.status.StatusBarUtil;
import com.framework.common_lib.util.LogUtils;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.ShareDialog;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoPlayerActivity extends BaseActivity<ActivityVideoPlayerBinding, VideoPlayerViewModel> {
    /**
     * Share-sheet labels. The sheet's click handler compares the tapped item's text against these
     * same constants to choose the target package, so a label only works if both places use the
     * constant.
     */
    private static final String QQ = "QQ";
    private static final String WX = "微信";
    private static final String DingDing = "钉钉";
    private static final String SinaWeibo = "新浪微博";
    private static final String EMAIL = "邮件";
    private static final String OTHER = "其他";

    /**
     * Extra keys that startActivity writes and initData reads back; the two must stay identical.
     */
    private static final String intent_key_video_path = "video_path";
    private static final String intent_key_title = "title";
    private String mVideoPath;
    private String mTitle;
    /**
     * The path must be a plain file-system path, because delete and share both wrap it in
     * java.io.File rather than treating it as a URI.
     */
    public static void startActivity(Context context, String videoPath, String title) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra(intent_key_video_path, videoPath);
        intent.putExtra(intent_key_title, title);
        context.startActivity(intent);
    }

    @Override
    protected Class<VideoPlayerViewModel> getViewModel() {
        return VideoPlayerViewModel.class;
    }

    /**
     * Runs during the base activity's setup: it paints the status bar black, reads both extras and
     * starts the video without waiting for user input.
     */
    @Override
    protected void initData() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.black), 1);
        StatusBarUtil.setDarkMode(this);
        mVideoPath = getIntent().getStringExtra(intent_key_video_path);
        mTitle = getIntent().getStringExtra(intent_key_title);
        mViewBinding.toolbarTitle.setText(mTitle);
        // setUp must come before startVideo, otherwise the player has no source. The title given
        // to the player is empty; the visible heading is the toolbar text set just above.
        mViewBinding.jzVideo.setUp(mVideoPath, "", 0, JZMediaIjk.class);
        mViewBinding.jzVideo.startVideo();
    }

    @Override
    protected void initListener() {
        mViewBinding.mainToolbarIvLeft.setOnClickListener(view -> {
            finish();
        });
        mViewBinding.mainToolbarIvRight.setOnClickListener(view -> {
            showMenuDialog();
        });
    }

    /**
     * Inflates the long-press media layout and wires its three buttons. Delete and share each run
     * their action and then dismiss this menu, while cancel only dismisses it.
     */
    private void showMenuDialog() {
        CustomDialog.build()
                .setCustomView(new OnBindView<CustomDialog>(R.layout.long_press_media_dialog) {
                    @Override
                    public void onBind(CustomDialog dialog, View v) {
                        TextView btnDeleteView = v.findViewById(R.id.btnDelete);
                        TextView btnShareView = v.findViewById(R.id.btnShare);
                        TextView btnCancelView = v.findViewById(R.id.btnCancel);
                        btnDeleteView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteSelectItem();
                                dialog.dismiss();
                            }
                        });
                        btnShareView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sendSelectItem();
                                dialog.dismiss();
                            }
                        });
                        btnCancelView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .show();
    }

    /**
     * Only the OK button leads to deleteSelectFiles; cancel just closes the prompt and leaves the
     * file untouched.
     */
    public void deleteSelectItem() {
        MessageDialog.show(this, getString(R.string.tip),
                        "您确定删除吗"
                        , getString(R.string.ok), getString(R.string.cancel))
                .setOnOkButtonClickListener((baseDialog, v) -> {
                    baseDialog.doDismiss();
                    deleteSelectFiles();
                    return false;
                })
                .setOnCancelButtonClickListener((baseDialog, v) -> {
                    baseDialog.doDismiss();
                    return false;
                });
    }

    /**
     * On a successful delete it shows a success toast, posts an empty-string screenshot event on
     * the event bus and closes the player, because its source no longer exists. If delete returns
     * false, only a warning toast appears. If the file is already missing, nothing visible
     * happens.
     */
    private void deleteSelectFiles() {
        File file = new File(mVideoPath);
        if (file.exists()) {
            if (!file.delete()) {
                ToastTools.showWarningTips(this, "删除失败！", Toast.LENGTH_SHORT);
            } else {
                ToastTools.showSuccessTips(this, "删除成功！", Toast.LENGTH_SHORT);
                EventBusManager.postScreenshot("");
                finish();
            }
        }
    }


    /**
     * Shares the file at mVideoPath. FileProvider.getUriForFile throws IllegalArgumentException
     * unless the authority, the package name plus ".fileprovider", matches a provider that covers
     * this file's directory.
     */
    public void sendSelectItem() {
        ArrayList<Uri> fileList = new ArrayList<>();
        File file = new File(mVideoPath);
        Uri uri = FileProvider.getUriForFile(getApplication(), getApplication().getPackageName() + ".fileprovider", file);
        LogUtils.dTag("xtm", "===>" + uri);
        fileList.add(uri);
        String type = "*/*";
        if (fileList.size() == 1) {
            if (fileList.get(0).getPath().endsWith(".mp4")) {
                type = "video/*";
            } else if (fileList.get(0).getPath().endsWith(".jpg")) {
                type = "image/*";
            }
        }
        final String shareType = type;
        // The custom sheet appears only if at least one of the four hard-coded package names can
        // receive this type. Otherwise the else branch passes a null package for a generic share.
        ArrayList<String> supportShareApps = ShareFileUtils.getSupportShareApps(getActivity(), shareType);
        if (supportShareApps.contains("com.tencent.mobileqq")
                || supportShareApps.contains("com.tencent.mm")
                || supportShareApps.contains("com.alibaba.android.rimet")
                || supportShareApps.contains("com.sina.weibo")) {
            List<ShareDialog.Item> popupMenuItemList = new ArrayList<>();
            if (supportShareApps.contains("com.tencent.mobileqq")) {
                popupMenuItemList.add(new ShareDialog.Item(getActivity(), R.mipmap.share_qq_icon, QQ));
            }
            if (supportShareApps.contains("com.tencent.mm")) {
                popupMenuItemList.add(new ShareDialog.Item(getActivity(), R.mipmap.share_wechat_icon, WX));
            }
            if (supportShareApps.contains("com.alibaba.android.rimet")) {
                popupMenuItemList.add(new ShareDialog.Item(getActivity(), R.mipmap.share_dingding_icon, DingDing));
            }
            if (supportShareApps.contains("com.sina.weibo")) {
                popupMenuItemList.add(new ShareDialog.Item(getActivity(), R.mipmap.share_sina_weibo_icon, SinaWeibo));
            }
            // Email and Other are added every time the sheet is built, after whichever known apps
            // were found.
            popupMenuItemList.add(new ShareDialog.Item(getActivity(), R.mipmap.share_email, EMAIL));
            popupMenuItemList.add(new ShareDialog.Item(getActivity(), R.mipmap.share_more, OTHER));
            // Email targets the package "com.android.email". Other passes null, so ShareFileUtils
            // receives no specific package.
            ShareDialog.show((AppCompatActivity) getActivity(), popupMenuItemList, (dialog, which, item) -> {
                CharSequence title = item.getText();
                if (QQ.contentEquals(title)) {
                    ShareFileUtils.startShareFiles(getActivity(), shareType, fileList, "com.tencent.mobileqq");
                } else if (WX.contentEquals(title)) {
                    ShareFileUtils.startShareFiles(getActivity(), shareType, fileList, "com.tencent.mm");
                } else if (DingDing.contentEquals(title)) {
                    ShareFileUtils.startShareFiles(getActivity(), shareType, fileList, "com.alibaba.android.rimet");
                } else if (SinaWeibo.contentEquals(title)) {
                    ShareFileUtils.startShareFiles(getActivity(), shareType, fileList, "com.sina.weibo");
                } else if (EMAIL.contentEquals(title)) {
                    ShareFileUtils.startShareFiles(getActivity(), shareType, fileList, "com.android.email");
                } else if (OTHER.contentEquals(title)) {
                    ShareFileUtils.startShareFiles(getActivity(), shareType, fileList, null);
                }
                return false;
            }).setTitle("发送").setCancelButtonText("取消");
        } else {
            ShareFileUtils.startShareFiles(getActivity(), shareType, fileList, null);
        }
    }

    /**
     * Jzvd.backPress returns true when the player handles back itself, for example by leaving
     * fullscreen. In that case the activity stays open, and only otherwise does the normal back
     * run.
     */
    @Override
    public void onBackPressed() {
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Releases every Jzvd player when the activity pauses, so playback and its decoder do not keep
     * running in the background.
     */
    @Override
    protected void onPause() {
        super.onPause();

        Jzvd.releaseAllVideos();
    }

    /**
     * Returns this activity; share helpers and ShareDialog take it where they need an Activity or
     * AppCompatActivity.
     */
    private Activity getActivity() {
        return this;
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_video_player;
    }
}
