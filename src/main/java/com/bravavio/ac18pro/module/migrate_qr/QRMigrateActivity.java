/*
 * Gets an account name by scanning a QR code with the camera, by decoding a QR code from a gallery
 * image, or by typed input, and returns it to the caller. The result is a RESULT_OK intent with
 * the name under RESULT_KEY. Camera hits and album images both pass through qrCodeContent, which
 * accepts only text ending in ";A10". It also rejects the logged-in user's own name and keeps the
 * part before the first ";" for handleResult, which sets the result and finishes. Typed input
 * skips the suffix check but gets the same self check. The album path first requests image read
 * permission, then launches a picker. The picker's result arrives in onActivityResult, where the
 * image is compressed and decoded.
 */
package com.bravavio.ac18pro.module.migrate_qr;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.bertsir.zbar.utils.QRUtils;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.module.login.bean.UserLoginInfo;
import com.bravavio.ac18pro.util.GetPathFromUriUtil;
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

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class QRMigrateActivity extends CaptureActivity {



    /**
     * Extra key under which handleResult stores the account name, so callers read the returned
     * intent with this constant.
     */
    public final static String RESULT_KEY = "result";
    /**
     * Request code that ties the picker started in fromAlbum to the decoding branch in
     * onActivityResult.
     */
    private static final int REQUEST_IMAGE_GET = 77;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The window flag is added before the parent's onCreate runs, not after.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initCameraScan() {
        // The parent sets up the camera scan first, so getCameraScan below returns an object that
        // can be configured.
        super.initCameraScan();
        // 根据需要设置CameraScan相关配置
        DecodeConfig config = new DecodeConfig();
        config.setHints(DecodeFormatManager.QR_CODE_HINTS)//只识别二维码
                .setFullAreaScan(false)//不进行全区域识别
                .setAreaRectRatio(0.8f)//识别区域比例
                .setAreaRectVerticalOffset(0)//识别区域垂直方向偏移量，0表示居中
                .setAreaRectHorizontalOffset(0);//识别区域水平方向偏移量，0表示居中
        // The analyzer is built from the config above, so the QR-only, central-area limits apply
        // to every camera frame.
        getCameraScan().setVibrate(true)
                .setNeedAutoZoom(true)
                .setAnalyzer(new MultiFormatAnalyzer(config));

        findViewById(R.id.mo_scanner_back).setOnClickListener(v -> QRMigrateActivity.this.finish());

        // Typed names are not checked for the ";A10" suffix that scanned codes need; only empty
        // input and the user's own name are refused here.
        findViewById(R.id.btn_input).setOnClickListener(v-> TipDialogs.InputDialog.show(QRMigrateActivity.this, getString(R.string.friendly_tips),
                getString(R.string.share_device_input_account_tips), getString(R.string.ok),
                new TipDialogs.InputDialog.InputDialogOkButtonClickListener() {
                    @Override
                    public boolean onClick(final String s) {
                        if (TextUtils.isEmpty(s)) {
                            ToastUtil.showShort(QRMigrateActivity.this.getString(R.string.input_cant_empty));
                        }else {
                            // The logged-in account is read from the cache on each click. The
                            // comparison uses the trimmed input, so typing "alice " as user
                            // "alice" counts as self.
                            UserLoginInfo userLoginInfo= CacheUtils.getParcelable("SP_KEY_USER_LOGIN_INFO",UserLoginInfo.class);
                            if (userLoginInfo.getUserName().equals(s.trim())) {
                                ToastTools.showWarningTips(QRMigrateActivity.this, QRMigrateActivity.this.getString(R.string.cant_migrate_to_self),0);
                                // Entering one's own name closes the screen without calling
                                // setResult, so the caller sees a cancelled result.
                                QRMigrateActivity.this.finish();
                            }else {
                                handleResult(s.trim());
                            }
                        }
                        return false;
                    }
                }, getString(R.string.cancel)));

        //设置相册回调事件
        findViewById(R.id.iv_album).setOnClickListener(v->{
            // A tip about the media permission is shown while the system request is pending. It is
            // dismissed once the callback runs or the follow-up dialog is answered.
            final Dialog dialogPermission = PermissionMaskUtils.showTips(this,Manifest.permission.READ_MEDIA_IMAGES,
                    getResources().getString(R.string.media_premisson));
            XXPermissions.with(this).permission(Manifest.permission.READ_MEDIA_IMAGES).request(new OnPermissionCallback(){
                @Override
                public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                    if (dialogPermission != null && dialogPermission.isShowing()) dialogPermission.dismiss();
                    // A partial grant is handled like a refusal: the user is offered the app
                    // settings page instead of the picker.
                    if (allGranted) {
                        fromAlbum();
                    }else {
                        TipDialogs.showQuestionDialog(QRMigrateActivity.this, getString(R.string.permission_remind), getString(R.string.permission_need_sd_card),
                                getString(R.string.go_open), (dialog, which) -> {
                            // Opens this app's details page in system settings so the permission
                            // can be switched on by hand.
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                            dialogPermission.dismiss();
                        }, getString(R.string.cancel), (dialog, which) -> {
                            dialog.dismiss();
                            dialogPermission.dismiss();
                            ToastTools.showWarningTips(QRMigrateActivity.this,QRMigrateActivity.this.getString(R.string.permission_need_sd_card), 0);
                        });
                    }
                }

                @Override
                public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
                    // Only a permanent denial offers the settings page; a plain denial just
                    // removes the tip, so tapping the album button asks again.
                    if (doNotAskAgain) {
                        TipDialogs.showQuestionDialog(QRMigrateActivity.this, getString(R.string.permission_remind), getString(R.string.permission_need_sd_card),
                                getString(R.string.go_open), (dialog, which) -> {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                            dialogPermission.dismiss();
                        }, getString(R.string.cancel), (dialog, which) -> {
                            dialog.dismiss();
                            dialogPermission.dismiss();
                            ToastTools.showWarningTips(QRMigrateActivity.this,QRMigrateActivity.this.getString(R.string.permission_need_sd_card), 0);
                        });
                    }else {
                        if (dialogPermission != null && dialogPermission.isShowing()) dialogPermission.dismiss();
                    }
                }
            });
        });
        //设置手电筒回调事件
        findViewById(R.id.iv_flash).setOnClickListener(v->onClickFlashlight());
    }

    /**
     * 扫码结果回调
     *
     * @param result 扫码结果
     */
    @Override
    public boolean onScanResultCallback(Result result) {
        // Camera hits share the album path's validation; a null result is forwarded as null, which
        // qrCodeContent reports as an unreadable code.
        qrCodeContent(result==null?null:result.getText());
        return super.onScanResultCallback(result);
    }

    @Override
    public int getLayoutId() {
        // The layout must contain the back, input, album and flash views that initCameraScan looks
        // up by id.
        return R.layout.activity_qr_share;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancelled or failed picks fall through to the parent without any decoding.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_IMAGE_GET:
                    // The content Uri is turned into a file path because both the compressor and
                    // the QR decoder below take paths.
                    String realPath = GetPathFromUriUtil.getPath(this, intent.getData());
                    List<String> paths = new ArrayList<>();
                    paths.add(realPath);
                    // The picked image is compressed into the external cache dir unless it is at
                    // most 100 KB (ignoreBy counts KB). The filter keeps empty paths and .gif
                    // files out of compression. The file handed to onSuccess is what gets decoded.
                    Luban.with(this)
                            .load(paths)
                            .ignoreBy(100)
                            .setTargetDir(getExternalCacheDir().getAbsolutePath())
                            .filter(path -> !TextUtils.isEmpty(path)
                                    && !(path.toLowerCase().endsWith(".gif")))//不压缩gif图片
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(File file) {
                                    try {
                                        // Decoder exceptions are only printed. A null or empty
                                        // decode still reaches qrCodeContent, which shows the
                                        // bad-code warning.
                                        String qrcode = QRUtils.getInstance().decodeQRcode(file.getAbsolutePath()); //解析二维码图片
                                        qrCodeContent(qrcode);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {

                                }
                            }).launch();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);

    }

    /**
     * Both branches open a chooser for images under REQUEST_IMAGE_GET: one uses PICK on the media
     * store's external images, the other the document picker limited to openable items.
     */
    private void fromAlbum() {
        if (isMIUI()) {
            Intent intent2 = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent2.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(Intent.createChooser(intent2, getString(R.string.tip_select_qr_image)), REQUEST_IMAGE_GET);
        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, getString(R.string.tip_select_qr_image)), REQUEST_IMAGE_GET);
        }
    }
    /**
     * Chooses the picker branch by comparing Build.MANUFACTURER, ignoring case, with one fixed
     * name.
     */
    public boolean isMIUI() {
        String manufacturer = android.os.Build.MANUFACTURER;
        if ("xiaomi".equalsIgnoreCase(manufacturer)) {
            return true;
        }
        return false;
    }

    /**
     * Example, with logged-in user "alice": "bob;A10" returns "bob". "alice;A10" warns and keeps
     * scanning. ";A10" splits to an empty first part and gets the invalid-number warning. "bob"
     * without the suffix warns about a different app and closes the screen.
     */
    private void qrCodeContent(final String qr) {
        LogUtils.dTag("xtm","qr:"+qr);
        if (TextUtils.isEmpty(qr)){
            ToastTools.showWarningTips(QRMigrateActivity.this,QRMigrateActivity.this.getString(R.string.qr_code_error), 0);
            return;
        }
        UserLoginInfo userLoginInfo=CacheUtils.getParcelable("SP_KEY_USER_LOGIN_INFO",UserLoginInfo.class);
        if (qr.endsWith(";A10")) {
            if (qr.equals(userLoginInfo.getUserName()+";A10")){
                ToastTools.showWarningTips(QRMigrateActivity.this,QRMigrateActivity.this.getString(R.string.cant_migrate_to_self), 0);
            }else {
                // Only the text before the first ";" is kept, so "bob;x;A10" yields "bob".
                String phoneNum=qr.split(";")[0];
                if (!TextUtils.isEmpty(phoneNum)) {
                    handleResult(phoneNum);
                }else {
                    ToastTools.showWarningTips(QRMigrateActivity.this,QRMigrateActivity.this.getString(R.string.fail_invalid_phone_num), 0);
                }
            }
        }else {
            ToastTools.showWarningTips(QRMigrateActivity.this,QRMigrateActivity.this.getString(R.string.cant_migrate_diff_app), 0);
            // Unlike the self case, a code without the suffix ends the screen with no result set.
            QRMigrateActivity.this.finish();
        }
    }

    /**
     * 处理扫码结果
     */
    private void handleResult(String result) {
        // Every accepted path, scanned or typed, ends here with RESULT_OK and the account under
        // RESULT_KEY.
        LogUtils.dTag("xtm", "扫码结果：" + result);
        Intent intent = new Intent();
        intent.putExtra(RESULT_KEY, result);
        setResult(RESULT_OK, intent);
        finish();
    }
}
