// Stands in for WeChatQRCode's scan screen: the served mlkit camera screen (over the CameraX stand-ins,
// whose camera films the picture named by "camera.picture") with an analyzer that decodes QR codes in the
// frame's luminance with zxing.
package com.king.wechat.qrcode.scanning;

import androidx.camera.core.ImageProxy;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.king.mlkit.vision.camera.AnalyzeResult;
import com.king.mlkit.vision.camera.BaseCameraScanActivity;
import com.king.mlkit.vision.camera.analyze.Analyzer;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public abstract class WeChatCameraScanActivity extends BaseCameraScanActivity<List<String>> {
    @Override
    public Analyzer<List<String>> createAnalyzer() {
        return (image, listener) -> {
            List<String> texts = decode(image);
            if (texts.isEmpty()) listener.onFailure();
            else listener.onSuccess(new AnalyzeResult<>(null, texts));
        };
    }

    private static List<String> decode(ImageProxy image) {
        ByteBuffer y = image.getPlanes()[0].getBuffer();
        byte[] data = new byte[y.remaining()];
        y.get(data);
        int w = image.getWidth(), h = image.getHeight();
        try {
            Result r = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(data, w, h, 0, 0, w, h, false))));
            // Gives at most one text per frame, read from the luminance plane only; WeChatQRCode's
            // detector can return several codes found in one frame.
            return Collections.singletonList(r.getText());
        } catch (Exception e) {
            return Collections.emptyList();
        }
    }
}
