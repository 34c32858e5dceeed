/*
 * Scans a QR code through the camera or from a gallery image and hands the decoded text to the
 * binding screen, pausing analysis while a result is checked. startActivity requests only the
 * camera permission and shows a PermissionMaskUtils tips dialog during the request. Tapping
 * iv_album requests READ_MEDIA_IMAGES separately, and fromAlbum runs only after that is fully
 * granted. Camera results turn image analysis off in onScanResultCallback; qrCodeContent either
 * binds and finishes, or shows a warning and calls delayEnableQr to turn analysis back on after
 * two seconds. Gallery images take the same Luban-then-QRUtils path into qrCodeContent, and the
 * torch field alone tracks the flash state.
 */
package com.bravavio.ac18pro.module.qr_code;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.bertsir.zbar.utils.QRUtils;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.module.add_device.config_network.start_config_network.ScanQrAndVoceConfigNetWorkActivity;
import com.bravavio.ac18pro.module.add_device.search_device_by_lan.SearchDeviceByLanActivity;
import com.bravavio.ac18pro.module.bind_device.BindDeviceActivity;
import com.bravavio.ac18pro.util.GetPathFromUriUtil;
import com.bravavio.ac18pro.util.perm.PermissionMaskUtils;
import com.bravavio.ac18pro.view.dialog.TipDialogs;
import com.sf.ui_library.view.toast.ToastTools;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.king.mlkit.vision.camera.AnalyzeResult;
import com.king.wechat.qrcode.scanning.WeChatCameraScanActivity;
import com.king.zxing.DecodeConfig;
import com.king.zxing.DecodeFormatManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class QRCodeActivity2 extends WeChatCameraScanActivity
{

    public final static String DataType_4g_device = "4g_device";

    public final static String DataType_wire_device = "wire_device";

    private final static String typeIntentKey = "typeIntentKey";

    private String dataType;

    public static void startActivity(final Context context, final String type) {
        // The tips dialog stays up while the system prompt is open; the callbacks below dismiss it
        // on their branches.
        Dialog dialogPermission = PermissionMaskUtils.showTips((Activity) context, Manifest.permission.CAMERA, context.getResources().getString(R.string.camera_premisson));

        XXPermissions.with(context)
                .permission(Manifest.permission.CAMERA)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        dialogPermission.dismiss();
                        // all is false when only part of the requested list was granted; instead
                        // of launching, the user is offered XXPermissions' permission settings
                        // page for those permissions.
                        if (all) {
                            Intent intent = new Intent(context, QRCodeActivity2.class);
                            intent.putExtra(typeIntentKey,type);
                            context.startActivity(intent);
                        }else{
                            TipDialogs.showQuestionDialog(((AppCompatActivity) context), "温馨提示", "需要相机权限！", "去开启", (dialog, which) -> {
                                XXPermissions.startPermissionActivity(context, permissions);
                                dialogPermission.dismiss();
                            }, "取消", (dialog, which) -> {
                                dialog.dismiss();
                                dialogPermission.dismiss();
                                ToastTools.showWarningTips(context, "需要相机权限！", Toast.LENGTH_SHORT);

                            });
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // never means the permission is permanently denied, so only the settings
                        // page can grant it. Otherwise nothing is launched and the tips dialog is
                        // just closed.
                        if (never) {
                            TipDialogs.showQuestionDialog(((AppCompatActivity) context), "温馨提示", "需要相机权限！", "去开启", (dialog, which) -> {
                                XXPermissions.startPermissionActivity(context, permissions);
                                dialogPermission.dismiss();
                            }, context.getString(R.string.cancel), (dialog, which) -> {
                                dialog.dismiss();
                                dialogPermission.dismiss();
                                ToastTools.showWarningTips(context, context.getString(R.string.promission_camera), Toast.LENGTH_SHORT);
                            });

                        }else if (dialogPermission != null && dialogPermission.isShowing()){
                            dialogPermission.dismiss();
                        }
                    }
                });


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        super.onCreate(savedInstanceState);

        // Read once here; only the add-device click handler uses it.
        dataType = getIntent().getStringExtra(typeIntentKey);
    }

    @Override
    public void initCameraScan() {
        super.initCameraScan();

        DecodeConfig config = new DecodeConfig();
        config.setHints(DecodeFormatManager.QR_CODE_HINTS)
                .setFullAreaScan(false)
                .setAreaRectRatio(0.8f)
                .setAreaRectVerticalOffset(0)
                .setAreaRectHorizontalOffset(0);
        // Vibrates on each recognised result.
        getCameraScan().setVibrate(true);

        findViewById(R.id.mo_scanner_back).setOnClickListener((view) ->finish());

        //添加设备
        findViewById(R.id.tv_add_dev).setOnClickListener((view) ->{
            // When dataType matches neither constant, the click does nothing.
            if (dataType.equals(DataType_4g_device)){
                startActivity(new Intent(this, ScanQrAndVoceConfigNetWorkActivity.class));
            }else if (dataType.equals(DataType_wire_device)){
                startActivity(new Intent(this, SearchDeviceByLanActivity.class));
            }

        });
        // The gallery permission is asked for only on this tap, with its own tips dialog. The
        // picker opens only when every requested permission is granted.
        findViewById(R.id.iv_album).setOnClickListener((view) ->{
            Dialog dialogPermission = PermissionMaskUtils.showTips(QRCodeActivity2.this, Manifest.permission.READ_MEDIA_IMAGES, getResources().getString(R.string.media_premisson));

            XXPermissions.with(QRCodeActivity2.this)
                    .permission(Manifest.permission.READ_MEDIA_IMAGES)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (dialogPermission != null && dialogPermission.isShowing()){
                                dialogPermission.dismiss();
                            }
                            if (all) {
                                fromAlbum();
                            }else{
                                // A partial grant sends the user to this app's system details page
                                // rather than opening the picker.
                                TipDialogs.showQuestionDialog(QRCodeActivity2.this, "温馨提示", "需要sd卡权限！", "去开启", (dialog, which) -> {
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                                    startActivity(intent);

                                    dialogPermission.dismiss();
                                }, "取消", (dialog, which) -> {
                                    dialog.dismiss();
                                    dialogPermission.dismiss();
                                    ToastTools.showWarningTips(QRCodeActivity2.this, "需要sd卡权限！", Toast.LENGTH_SHORT);

                                });
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            if (never) {
                                // Permanent denial leads to the same details page; a plain denial
                                // only closes the tips dialog.
                                TipDialogs.showQuestionDialog(QRCodeActivity2.this, "温馨提示", "需要sd卡权限！", "去开启", (dialog, which) -> {
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                                    startActivity(intent);
                                    dialogPermission.dismiss();
                                }, "取消", (dialog, which) -> {
                                    dialog.dismiss();
                                    dialogPermission.dismiss();
                                    ToastTools.showWarningTips(QRCodeActivity2.this, "需要sd卡权限！", Toast.LENGTH_SHORT);

                                });

                            }else if (dialogPermission != null && dialogPermission.isShowing()){
                                dialogPermission.dismiss();
                            }
                        }
                    });
        });
        findViewById(R.id.iv_flash).setOnClickListener((view) ->{
            // torch is the only record of the flash state: it starts false, so the first tap
            // switches the light on and the next tap switches it off.
            torch = !torch;

            getCameraScan().enableTorch(torch);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {

        //识别相册二维码
        if (RESULT_OK == resultCode && requestCode == REQUEST_IMAGE_GET) {
            // Turns the returned content URI into a file path, because both Luban and QRUtils take
            // paths.
            String path = GetPathFromUriUtil.getPath(this, data.getData());

            List<String> list = new ArrayList<>();
            list.add(path);

            try {
                // Compression is asynchronous; the decoded text reaches qrCodeContent from
                // onSuccess. Images under the ignoreBy limit and filtered-out paths such as .gif
                // files follow Luban's own handling.
                Luban.with(this)
                        .load(list)                                   //传人要压缩的图片列表
                        .ignoreBy(100)                                  //忽略不压缩图片的大小
                        .setTargetDir(getExternalCacheDir().getAbsolutePath())                        //设置压缩后文件存储位置
                        .filter(path1 -> !(TextUtils.isEmpty(path1) || path1.toLowerCase().endsWith(".gif")))      //设置压缩条件
                        .setCompressListener(new OnCompressListener() { //设置回调
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                try {
                                    // A decode exception is only printed; null or empty content is
                                    // reported by qrCodeContent.
                                    String content = QRUtils.getInstance().decodeQRcode(file.getAbsolutePath());
                                    qrCodeContent(content);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                            }
                        }).launch();
            }catch (Exception e){
                e.printStackTrace();
                // Only exceptions thrown while building or launching the compression reach this
                // toast.
                ToastTools.showWarningTips(QRCodeActivity2.this, "未识别到正确的二维码！", Toast.LENGTH_SHORT);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Request code tying fromAlbum's picker to the check in onActivityResult.
     */
    private final static int REQUEST_IMAGE_GET = 77;

    private void fromAlbum() {
        // When isMIUI is true, the media-store ACTION_PICK is used; otherwise an openable-document
        // picker is used. Both go through a chooser with the same request code.
        if (isMIUI()) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(Intent.createChooser(intent, "选择二维码图片"), REQUEST_IMAGE_GET);
        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "选择二维码图片"), REQUEST_IMAGE_GET);
        }
    }


    /**
     * True only when Build.MANUFACTURER equals the literal, ignoring case.
     */
    public boolean isMIUI() {
        if ("xiaomi".equalsIgnoreCase(android.os.Build.MANUFACTURER)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Camera and gallery results both end here. Each rejection path calls delayEnableQr, because
     * onScanResultCallback turned analysis off before calling this method.
     */
    private void qrCodeContent(String contentStr){
        if (TextUtils.isEmpty(contentStr)) {
            ToastTools.showWarningTips(QRCodeActivity2.this, "未识别到正确的二维码！", Toast.LENGTH_SHORT);
            delayEnableQr();
            return;
        }

        int baseurlIndex= contentStr.lastIndexOf("index.html?bing=");  //bing配置参数

        if (baseurlIndex >= 0) {
            StringBuilder sb = new StringBuilder(contentStr);
            sb.replace(0,baseurlIndex+"index.html?bing=".length(),"");//从bing=后面的值开始截串

            contentStr = sb.toString();
        }

        // Requires exactly two parts around '@'. "ABC@1" passes, "ABC" and "A@B@C" fail, and "@1"
        // passes as ["", "1"], while "ABC@" fails because split drops trailing empty strings.
        if (contentStr.split("@").length != 2)
        {
            ToastTools.showWarningTips(this, getString(R.string.err_device_not_exist), Toast.LENGTH_SHORT);
            delayEnableQr();
            return;
        }

        gotoBindDevice(contentStr);
    }


    /**
     * Assumes the torch is off when the screen opens.
     */
    private boolean torch = false;
    /**
     * Created when the activity is constructed on the main thread, so posted runnables run on the
     * main looper.
     */
    Handler handler = new Handler();

    // 2秒后重新开启扫码分析
    private void delayEnableQr() {
        // Clearing pending callbacks first means repeated failures leave only one re-enable, timed
        // from the latest failure.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Analysis was switched off in onScanResultCallback; without this call the camera
                // would stop reporting codes after a bad one.
                getCameraScan().setAnalyzeImage(true);
            }
        },2000);
    }

    private void gotoBindDevice(String contentStr){
        BindDeviceActivity.startActivity(this, contentStr,0);
        // Finishing closes the scanner, so backing out of the binding screen does not return to a
        // scanner whose analysis is still paused.
        finish();
    }

    @Override
    public void onScanResultCallback(AnalyzeResult<List<String>> result) {
        // Analysis is paused before the result is handled, so frames arriving meanwhile trigger no
        // further callbacks.
        getCameraScan().setAnalyzeImage(false);

        // result.getResult() 是所有被识别的文本集合
        String code = result.getResult().get(0);
        qrCodeContent(code);
    }

    @Override
    public int getLayoutId() {
        // Shares QRCodeActivity's layout, so it needs the same four view ids that initCameraScan
        // looks up.
        return R.layout.activity_qr_code;
    }
}
