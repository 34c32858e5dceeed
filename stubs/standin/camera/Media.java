// Stand-in: the camera's picture and recording output. Snapshots are real PNG files of the
// device's solid test colour; recordings are a small ISO-BMFF file (ftyp + mdat of raw I420 frames).
package standin.camera;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class Media {
    public static final int W = 640;
    public static final int H = 360;

    private Media() {
    }

    public static boolean writePng(String path, int w, int h, int argb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                byte[] row = new byte[1 + w * 3];
                for (int x = 0; x < w; x++) {
                    row[1 + x * 3] = (byte) (argb >> 16);
                    row[2 + x * 3] = (byte) (argb >> 8);
                    row[3 + x * 3] = (byte) argb;
                }
                for (int y = 0; y < h; y++) z.write(row);
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(ihdr);
            d.writeInt(w);
            d.writeInt(h);
            d.write(new byte[]{8, 2, 0, 0, 0});
            chunk(png, "IHDR", ihdr.toByteArray());
            chunk(png, "IDAT", raw.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return write(path, png.toByteArray());
        } catch (IOException e) {
            return false;
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        byte[] t = type.getBytes("US-ASCII");
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }

    /** One I420 frame of a solid colour. */
    public static byte[] i420(int w, int h, int argb) {
        int r = (argb >> 16) & 0xff, g = (argb >> 8) & 0xff, b = argb & 0xff;
        byte y = (byte) ((66 * r + 129 * g + 25 * b + 128 >> 8) + 16);
        byte u = (byte) ((-38 * r - 74 * g + 112 * b + 128 >> 8) + 128);
        byte v = (byte) ((112 * r - 94 * g - 18 * b + 128 >> 8) + 128);
        byte[] f = new byte[w * h * 3 / 2];
        java.util.Arrays.fill(f, 0, w * h, y);
        for (int i = w * h; i < f.length; i += 2) {
            f[i] = u;
            if (i + 1 < f.length) f[i + 1] = v;
        }
        return f;
    }

    /** A recording of a few frames. */
    public static boolean writeVideo(String path, int w, int h, int argb, int frames) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(out);
            d.writeInt(24);
            d.write("ftypisom".getBytes("US-ASCII"));
            d.writeInt(0x200);
            d.write("isomiso2".getBytes("US-ASCII"));
            byte[] frame = i420(Math.max(2, w / 8 * 2), Math.max(2, h / 8 * 2), argb);
            d.writeInt(8 + frame.length * frames);
            d.write("mdat".getBytes("US-ASCII"));
            for (int i = 0; i < frames; i++) d.write(frame);
            return write(path, out.toByteArray());
        } catch (IOException e) {
            return false;
        }
    }

    private static boolean write(String path, byte[] data) throws IOException {
        File f = new File(path);
        if (f.getParentFile() != null) f.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(f)) {
            o.write(data);
        }
        return true;
    }
}
