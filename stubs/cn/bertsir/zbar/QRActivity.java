// Stands in for zbar's scan screen. The camera is a device: this one films the picture named by the system
// property "camera.picture" (see androidx.camera.lifecycle.ProcessCameraProvider), looking every 200 ms;
// the album button takes a picture from the gallery. A decoded code goes to QrManager's callback and the
// screen closes. Must be declared in the manifest.
package cn.bertsir.zbar;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.lifecycle.ProcessCameraProvider;

import java.io.InputStream;

import cn.bertsir.zbar.utils.QRUtils;

/**
 * Of QrConfig this screen reads only showTitle, titleText, showDes, desText, showAlbum,
 * openAlbumText and showInput, and ignores the light, zoom, sound, vibration, crop and
 * looping-scan options, whereas the library's scan screen acts on them.
 */
public class QRActivity extends AppCompatActivity {
    private static final int REQUEST_ALBUM = 1001;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ImageView preview;
    private boolean done;

    private final Runnable look = new Runnable() {
        @Override
        public void run() {
            String path = System.getProperty(ProcessCameraProvider.PICTURE_PROPERTY);
            Bitmap picture = path == null ? null : QRUtils.readPicture(path);
            if (picture != null) {
                preview.setImageBitmap(picture);
                if (found(QRUtils.getInstance().decode(picture))) return;
            }
            handler.postDelayed(this, 200);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QrConfig c = QrManager.getInstance().getConfig() != null ? QrManager.getInstance().getConfig() : new QrConfig();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (c.showTitle) addText(root, c.titleText);
        preview = new ImageView(this);
        root.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        if (c.showDes) addText(root, c.desText);
        if (c.showAlbum) {
            Button album = new Button(this);
            album.setText(c.openAlbumText);
            album.setOnClickListener(v -> startActivityForResult(
                    new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_ALBUM));
            root.addView(album);
        }
        if (c.showInput) {
            Button input = new Button(this);
            input.setText("#");
            input.setOnClickListener(v -> {
                QrManager.OnScanResultCallback cb = QrManager.getInstance().getResultCallback();
                if (cb != null) cb.onOpenInputDialog(this);
            });
            root.addView(input);
        }
        setContentView(root);
    }

    private void addText(LinearLayout root, String text) {
        TextView t = new TextView(this);
        t.setText(text);
        root.addView(t);
    }

    private boolean found(String text) {
        if (text == null || done) return done;
        done = true;
        QrManager.OnScanResultCallback cb = QrManager.getInstance().getResultCallback();
        if (cb != null) cb.onScanSuccess(new Qr.ScanResult(text, Qr.ScanResult.CODE_QR));
        finish();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        handler.post(look);
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(look);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_ALBUM || resultCode != RESULT_OK || data == null || data.getData() == null) return;
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            Bitmap picture = BitmapFactory.decodeStream(in);
            if (picture != null) found(QRUtils.getInstance().decode(picture));
        } catch (Exception e) {
            // not a readable picture: keep scanning
        }
    }
}
