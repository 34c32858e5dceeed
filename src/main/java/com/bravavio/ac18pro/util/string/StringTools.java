/*
 * Text helpers for the UI. One copies text to the clipboard or, when the text is too large, writes
 * it to a file in the public Downloads directory. The other masks a centred run of characters with
 * '*'. The copy method returns nothing and tells the user the outcome only through toasts.
 */
package com.bravavio.ac18pro.util.string;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.bravavio.ac18pro.R;
import com.hjq.permissions.XXPermissions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * @description String相关工具类
 */

public class StringTools {

    /**
     * 实现文本复制功能
     *
     * @param content
     */
    public static void copyToClipboard(Context context, String content) {
        // The size is counted in encoded bytes, not characters: 1024 * 500 = 512000 bytes, so a
        // shorter string of multi-byte characters can still take the file branch.
        if(content.getBytes().length < 1024 * 500) {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData data = ClipData.newPlainText(null, content);
            cmb.setPrimaryClip(data);
            Toast.makeText(context, "已复制到剪切板", Toast.LENGTH_SHORT).show();
        } else {
            if(XXPermissions.isGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                try {
                    File file= new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOWNLOADS), context.getString(R.string.app_name) + "_logcat.txt");
                    // An existing file is reused and its old content is overwritten from the
                    // start, because FileOutputStream opens without append.
                    if (file.exists() || (file.createNewFile())) {
                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        fileOutputStream.write(content.getBytes());
                        Toast.makeText(context, "日志写入外部存储成功!路径：" + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
                        fileOutputStream.close();
                    } else {
                        Toast.makeText(context, "创建文件失败！", Toast.LENGTH_LONG).show();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "写入外部存储失败！", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, "内容过多，需要文件读写权限，生成文件进行拷贝！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 用*号遮盖中间的 mustHide 个字符
     *
     * @param pin
     * @return
     */
    public static String shadowCenter(String pin, int mustHide) {

        if (pin == null || pin.equals("")) {
            return "";
        }

        // A string shorter than mustHide comes back unmasked, while one exactly mustHide long is
        // masked in full.
        if(pin.length() < mustHide) {
            //用于放不足最少必须替换*号个数的情况下
            return pin;
        }

        String formatPin;

        StringBuilder pins = new StringBuilder();
        // s is the first masked index and t is one past the last. For "abcdefgh" with 4, s = 2 and
        // t = 6, giving "ab****gh". An odd spare count keeps the extra character on the right, so
        // "abcdefg" with 4 gives "a****fg".
        int s = (pin.length() - mustHide) / 2;
        int t = s + mustHide;

        for (int i = 0; i < pin.length(); i++) {

            Character c = pin.charAt(i);
            if (i >= s && i < t) {
                c = '*';
            }
            pins.append(c);
        }

        formatPin = pins.toString();
        return formatPin;
    }
}
