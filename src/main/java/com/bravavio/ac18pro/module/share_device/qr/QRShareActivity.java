/*
 * Screen that finds the account to share with, returning it to the caller as a result. The account
 * can come from three places: a live camera scan limited to a centered QR region, a gallery image
 * (read after READ_MEDIA_IMAGES is granted, compressed by Luban, then decoded), or text typed into
 * a dialog. Scanned and image results go through qrCodeContent, which checks the payload suffix,
 * rejects the user's own account and validates it as an email or mobile number. Typed text skips
 * those checks. Every accepted value ends in gotoAddFriend, which sets RESULT_OK with the account
 * under RESULT_KEY and closes the screen.
 */
package com.bravavio.ac18pro.module.share_device.qr;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import cn.bertsir.zbar.utils.QRUtils;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.module.login.bean.UserLoginInfo;
import com.bravavio.ac18pro.util.GetPathFromUriUtil;
import com.bravavio.ac18pro.util.VerifierUtil;
import com.bravavio.ac18pro.util.perm.PermissionMaskUtils;
import com.bravavio.ac18pro.view.dialog.TipDialogs;
import com.sf.ui_library.view.toast.ToastTools;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.CacheUtils;
import com.framework.common_lib.util.LogUtils;
import com.google.zxing.Result;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.king.zxing.CaptureActivity;
import com.king.zxing.DecodeConfig;
import com.king.zxing.DecodeFormatManager;
import com.king.zxing.analyze.MultiFormatAnalyzer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class QRShareActivity extends CaptureActivity {
    /**
     * Extra name under which gotoAddFriend stores the account; the caller reads it from the result
     * Intent.
     */
    public static final String RESULT_KEY = "result";
    /**
     * Request code used by both album intents in fromAlbum and matched in onActivityResult.
     */
    private static final int REQUEST_IMAGE_GET = 0x4D;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flag is added before super.onCreate, so it is in place before the superclass builds
        // the scan screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initCameraScan() {
        // Calling super first makes getCameraScan() available before it is configured below.
        super.initCameraScan();
        //初始化解码配置
        DecodeConfig decodeConfig = new DecodeConfig();
        decodeConfig.setHints(DecodeFormatManager.QR_CODE_HINTS)  //只识别二维码
                .setFullAreaScan(false)    //不做全区域识别
                .setAreaRectRatio(0.8f)    //识别区域比例
                .setAreaRectVerticalOffset(0)   //识别区域垂直方向偏移量，0表示居中
                .setAreaRectHorizontalOffset(0);    //识别区域水平方向偏移量，0表示居中

        // The analyzer uses the QR-only, center-area decodeConfig above, and each decoded result
        // reaches onScanResultCallback.
        getCameraScan().setVibrate(true) //设置是否震动
                .setNeedAutoZoom(true)  //二维码太小时自动缩放
                .setAnalyzer(new MultiFormatAnalyzer(decodeConfig));    //设置分析器


        findViewById(R.id.mo_scanner_back).setOnClickListener(v -> finish());
        // Manual entry: empty input only shows a toast. Other input is trimmed and goes straight
        // to gotoAddFriend without qrCodeContent's suffix and format checks, so "  abc " returns
        // "abc".
        findViewById(R.id.btn_input).setOnClickListener(v -> {
            TipDialogs.InputDialog.show(QRShareActivity.this, "输入提示",
                    "请手动输入您要添加的用户账号", "确定", new TipDialogs.InputDialog.InputDialogOkButtonClickListener() {
                        @Override
                        public boolean onClick(String inputStr) {
                            if (TextUtils.isEmpty(inputStr)) {
                                ToastUtil.showShort("输入内容为空！");
                            } else {
                                gotoAddFriend(inputStr.trim());
                            }
                            return false;
                        }
                    }, "取消");
        });
        findViewById(R.id.iv_album).setOnClickListener(v -> {
            // The explanatory dialog is shown alongside the system request, and each callback path
            // below dismisses it.
            Dialog dialogPermission = PermissionMaskUtils.showTips(QRShareActivity.this, Manifest.permission.READ_MEDIA_IMAGES, getResources().getString(R.string.media_premisson));
            XXPermissions.with(QRShareActivity.this).permission(Manifest.permission.READ_MEDIA_IMAGES).request(new OnPermissionCallback() {
                @Override
                public void onGranted(@NonNull List<String> permissions, boolean all) {
                    if (dialogPermission != null && dialogPermission.isShowing()) {
                        dialogPermission.dismiss();
                    }
                    // A full grant opens the album. A partial grant gets the same settings prompt
                    // as a permanent denial.
                    if (all) {
                        fromAlbum();
                    } else {
                        TipDialogs.showQuestionDialog(QRShareActivity.this, "温馨提示", "需要sd卡权限！", "去开启", (dialog, which) -> {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                            startActivity(intent);
                            dialogPermission.dismiss();
                        }, "取消", (dialog, which) -> {
                            dialog.dismiss();
                            dialogPermission.dismiss();
                            ToastTools.showWarningTips(QRShareActivity.this, "需要sd卡权限！", 0);
                        });
                    }
                }

                @Override
                public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
                    // With doNotAskAgain the system will not prompt again, so the dialog offers
                    // this package's app-details settings page. Cancel closes both dialogs and
                    // shows a warning.
                    if (doNotAskAgain) {
                        TipDialogs.showQuestionDialog(QRShareActivity.this, "温馨提示", "需要sd卡权限！", "去开启", (dialog, which) -> {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                            startActivity(intent);
                            dialogPermission.dismiss();
                        }, "取消", (dialog, which) -> {
                            dialog.dismiss();
                            dialogPermission.dismiss();
                            ToastTools.showWarningTips(QRShareActivity.this, "需要sd卡权限！", 0);
                        });
                    } else {
                        // An ordinary denial only closes the explanatory dialog, so the user can
                        // tap the album button again.
                        if (dialogPermission != null && dialogPermission.isShowing()) {
                            dialogPermission.dismiss();
                        }
                    }
                }
            });
        });
        findViewById(R.id.iv_flash).setOnClickListener(v -> onClickFlashlight());
    }

    /**
     * 获取Activity布局文件，使用Activity时需要实现该方法
     *
     * @return 布局文件id
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_qr_share;
    }

    @Override
    public boolean onScanResultCallback(Result result) {
        // Camera results get the same validation as album images. The returned value comes from
        // the superclass, not from qrCodeContent.
        qrCodeContent(result.getText());
        return super.onScanResultCallback(result);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful pick for REQUEST_IMAGE_GET is handled here. Every result, handled or
        // not, still reaches super at the end.
        if (resultCode == RESULT_OK && requestCode == REQUEST_IMAGE_GET) {
            // The content Uri is turned into a file path because Luban is given a list of paths;
            // here the list holds that single path.
            String path = GetPathFromUriUtil.getPath(this, data.getData());
            List<String> filePaths = new ArrayList<>();
            filePaths.add(path);
            // The image is compressed before decoding. Per Luban's API, images under 100 KB are
            // left as they are, and output goes to the external cache directory.
            Luban.with(QRShareActivity.this)
                    .load(filePaths)                     //传入要压缩的图片列表
                    .ignoreBy(100)                                  //忽略不压缩图片的大小
                    .setTargetDir(getExternalCacheDir().getAbsolutePath())                        //设置压缩后文件存储位置
                    .filter(new CompressionPredicate() {
                        @Override
                        public boolean apply(String path) {
                            // Paths that are empty or end in .gif (in any letter case) are
                            // excluded from compression.
                            return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));//设置压缩规则
                        }
                    })
                    .setCompressListener(new OnCompressListener() { //设置回调

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            try {
                                // The decoded text goes to qrCodeContent, which shows a toast when
                                // it is empty. An exception while decoding is only printed, with
                                // no toast.
                                String result = QRUtils.getInstance().decodeQRcode(file.getAbsolutePath());//获取二维码图片里面的信息
                                qrCodeContent(result);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    }).launch();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void fromAlbum() {
        Intent intent;
        // Xiaomi devices get ACTION_PICK on the MediaStore images collection. All others get
        // ACTION_OPEN_DOCUMENT limited to openable images. Both are wrapped in a chooser and use
        // the same request code, so onActivityResult treats them alike.
        if (isMIUI()) {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(Intent.createChooser(intent, "选择二维码图片"), REQUEST_IMAGE_GET);
        } else {
            intent = new Intent();
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "选择二维码图片"), REQUEST_IMAGE_GET);
        }
    }

    public boolean isMIUI() {
        // Only the manufacturer string is checked, ignoring case, so "Xiaomi" and "XIAOMI" both
        // return true and any other value returns false.
        if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            return true;
        }
        return false;
    }

    /**
     * Accepts only payloads ending in ";A10" that are not the user's own and whose first
     * ';'-separated part passes VerifierUtil's email or mobile check. Each rejection shows a toast
     * and leaves the screen open for another try.
     */
    private void qrCodeContent(String result) {
        if (TextUtils.isEmpty(result)) {
            ToastUtil.showShort("未识别到正确的二维码！");
            return;
        }
        // The cached login info is read on each call to get the current user name for the
        // self-share check.
        UserLoginInfo userLoginInfo = CacheUtils.getParcelable("SP_KEY_USER_LOGIN_INFO", UserLoginInfo.class);
        if (result.endsWith(";A10")) {
            // The whole payload is compared, so for user name "abc" the payload "abc;A10" is
            // rejected.
            if (result.equals(userLoginInfo.getUserName() + ";A10")) {
                ToastUtil.showShort("不能分享给自己！");
            } else {
                // Takes the text before the first ';'. For example, "abc;A10" gives "abc" and
                // "x;y;A10" gives "x". ";A10" gives "", which leads to the invalid toast below.
                String tel = result.split(";")[0];
                if (!TextUtils.isEmpty(tel)) {
                    if (VerifierUtil.isEmail(tel) || VerifierUtil.isMobile(tel)) {
                        gotoAddFriend(tel);
                    } else {
                        ToastUtil.showShort("手机号或者邮箱无效！");
                    }
                } else {
                    ToastUtil.showShort("手机号或者邮箱无效！");
                }
            }
        } else {
            // Any payload without the ";A10" suffix, such as a plain "abc", is refused here.
            ToastUtil.showShort("不同app之间不能分享！");
        }
    }

    private void gotoAddFriend(String result) {
        LogUtils.dTag("xtm", "添加好友扫码结果：" + result);
        Intent intent = new Intent();
        intent.putExtra(RESULT_KEY, result);
        // This is the only place the screen sets a result. The caller receives RESULT_OK with the
        // account under RESULT_KEY as the screen finishes.
        setResult(RESULT_OK, intent);
        finish();
    }
}
