/*
 * Scans a QR code from the camera or from a gallery image and passes the decoded text to the
 * device-binding screen. startActivity asks for the camera and storage permission groups and
 * launches the activity with the type extra only once they are granted; otherwise it offers the
 * app's settings page. Camera hits arrive in onScanResultCallback. Gallery images come back
 * through onActivityResult, are compressed by Luban into the external cache directory and are then
 * decoded by QRUtils. Both paths meet in qrCodeContent, which cuts off any text up to
 * "index.html?bing=" before binding, while dataType only decides which add-device screen the
 * tv_add_dev button opens.
 */
package com.bravavio.ac18pro.module.qr_code;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import cn.bertsir.zbar.utils.PermissionUtils;
import cn.bertsir.zbar.utils.QRUtils;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.module.add_device.config_network.start_config_network.ScanQrAndVoceConfigNetWorkActivity;
import com.bravavio.ac18pro.module.add_device.search_device_by_lan.SearchDeviceByLanActivity;
import com.bravavio.ac18pro.module.bind_device.BindDeviceActivity;
import com.bravavio.ac18pro.util.GetPathFromUriUtil;
import com.bravavio.ac18pro.view.dialog.TipDialogs;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.google.zxing.Result;
import com.king.zxing.CaptureActivity;
import com.king.zxing.DecodeConfig;
import com.king.zxing.DecodeFormatManager;
import com.king.zxing.analyze.MultiFormatAnalyzer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class QRCodeActivity extends CaptureActivity

{

    /**
     * Values callers pass as type to startActivity; initCameraScan compares dataType against these
     * two to pick the manual add-device screen.
     */
    public final static String DataType_4g_device = "4g_device";


    public final static String DataType_wire_device = "wire_device";

    /**
     * Private key, so only startActivity writes this extra and only onCreate reads it.
     */
    private final static String typeIntentKey = "typeIntentKey";

    private String dataType;

    /**
     * Runs before this activity exists, so context must be an AppCompatActivity for the denial
     * dialog's cast to succeed.
     */
    public static void startActivity(final Context context, final String type) {
        // The rationale callback always calls again(true), so the system prompt is shown again
        // after a rationale instead of the request ending.
        PermissionUtils.permission(context, Manifest.permission_group.CAMERA, Manifest.permission_group.STORAGE).rationale(shouldRequest -> {
            shouldRequest.again(true);
        }).callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                Intent intent = new Intent(context, QRCodeActivity.class);
                intent.putExtra(typeIntentKey,type);
                context.startActivity(intent);
            }

            @Override
            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                // The positive button opens this app's system details page, built from the package
                // name; the negative button only closes the dialog and repeats the message as a
                // toast.
                TipDialogs.showQuestionDialog(((AppCompatActivity) context), "温馨提示", "需要相机权限，及读写内存卡权限！", "去开启", (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                    context.startActivity(intent);
                }, "取消", (dialog, which) -> {
                    dialog.dismiss();
                    ToastUtil.showShort("需要相机权限，及读写内存卡权限！");
                });


            }
        }).request();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window flag is added before the superclass initialisation runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        super.onCreate(savedInstanceState);

        // Read once here; only the add-device click handler uses it.
        dataType = getIntent().getStringExtra(typeIntentKey);
    }

    @Override
    public void initCameraScan() {
        super.initCameraScan();

        // Restricts decoding to QR-code hints and to a centred region sized by the 0.8 ratio, with
        // zero offsets, instead of the whole frame.
        DecodeConfig config = new DecodeConfig();
        config.setHints(DecodeFormatManager.QR_CODE_HINTS)
                .setFullAreaScan(false)
                .setAreaRectRatio(0.8f)
                .setAreaRectVerticalOffset(0)
                .setAreaRectHorizontalOffset(0);
        // The analyzer is built from the config above, so the config must be complete before this
        // call.
        getCameraScan().setVibrate(true)
                .setNeedAutoZoom(true)
                .setAnalyzer(new MultiFormatAnalyzer(config));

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
        // The picked image comes back through onActivityResult under REQUEST_IMAGE_GET.
        findViewById(R.id.iv_album).setOnClickListener((view) -> fromAlbum());
        findViewById(R.id.iv_flash).setOnClickListener((view) -> onClickFlashlight());
    }

    @Override
    public boolean onScanResultCallback(Result result) {
        // The text is handled first, then the superclass result is returned unchanged.
        qrCodeContent(result.getText());
        return super.onScanResultCallback(result);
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
                // Compression runs asynchronously, so decoding happens in onSuccess rather than
                // here. The filter skips empty paths and .gif files. The catch below only sees
                // exceptions thrown while building or launching the request.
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
                                    // A decode exception is only printed; a null or empty result
                                    // reaches qrCodeContent, which shows the failure toast.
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
                ToastUtil.showShort("未识别到正确的二维码！");
            }
        }

        // Passed on for every request code, so the superclass still receives its own results.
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
     * True only when Build.MANUFACTURER equals the literal, ignoring case; nothing else about the
     * device is checked.
     */
    public boolean isMIUI() {
        if ("xiaomi".equalsIgnoreCase(android.os.Build.MANUFACTURER)) {
            return true;
        } else {
            return false;
        }
    }

    private void qrCodeContent(String contentStr){
        if (TextUtils.isEmpty(contentStr)) {
            ToastUtil.showShort("未识别到正确的二维码！");
            return;
        }

        int baseurlIndex= contentStr.lastIndexOf("index.html?bing=");  //bing配置参数

        if (baseurlIndex >= 0) {
            StringBuilder sb = new StringBuilder(contentStr);
            sb.replace(0,baseurlIndex+"index.html?bing=".length(),"");//从bing=后面的值开始截串

            contentStr = sb.toString();
        }

        if (!contentStr.contains("")){//不检测了，后期还是需要检测的
            ToastUtil.showShort(getString(R.string.err_device_not_exist));
            return;
        }

        // This activity is not finished, so it stays on the back stack beneath the binding screen.
        gotoBindDevice(contentStr);

    }

    private void gotoBindDevice(String contentStr){
        BindDeviceActivity.startActivity(this, contentStr,0);
    }


    @Override
    public int getLayoutId() {
        // initCameraScan looks up mo_scanner_back, tv_add_dev, iv_album and iv_flash, so this
        // layout must contain those ids.
        return R.layout.activity_qr_code;
    }
}
