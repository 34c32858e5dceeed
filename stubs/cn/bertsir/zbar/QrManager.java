// Stands in for zbar's QrManager: opens the scan screen (QRActivity) and passes its result on.
package cn.bertsir.zbar;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

public class QrManager {
    public interface OnScanResultCallback {
        void onScanSuccess(Qr.ScanResult result);

        void onOpenInputDialog(AppCompatActivity activity);
    }

    private static final QrManager INSTANCE = new QrManager();
    private QrConfig config;
    private OnScanResultCallback callback;

    public static QrManager getInstance() {
        return INSTANCE;
    }

    public QrManager init(QrConfig config) {
        this.config = config;
        return this;
    }

    public QrConfig getConfig() {
        return config;
    }

    public OnScanResultCallback getResultCallback() {
        return callback;
    }

    public void startScan(Context context, OnScanResultCallback callback) {
        this.callback = callback;
        context.startActivity(new Intent(context, QRActivity.class));
    }
}
