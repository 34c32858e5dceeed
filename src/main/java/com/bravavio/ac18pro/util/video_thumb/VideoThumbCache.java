/*
 * Keeps per-device live thumbnails. A persistent string cache maps a device key to an image path,
 * and an in-memory bitmap cache sits in front of the file. Reads check memory first, then validate
 * and decode the stored file and put the bitmap in memory. saveThumb compresses a new capture with
 * Luban, keeps it at the caller's path, records that path (which drops the stale memory entry) and
 * posts to the device-list LiveData. The view-size helpers decode a file scaled down for a
 * measured view.
 */
package com.bravavio.ac18pro.util.video_thumb;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.bravavio.ac18pro.App;
import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.util.live_event_bus.EventBusManager;
import com.blankj.utilcode.util.FileUtils;
import com.framework.common_lib.util.AppUtils;
import com.framework.common_lib.util.CacheUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 直播缩略图本地缓存
 */
public class VideoThumbCache {

    /**
     * Prefix for path keys in CacheUtils, so a device key "abc" is stored as "pre_wordabc".
     */
    private static final String PRE_WORDS = "pre_word";
    public static final String DEFAULT_LIVE_THUMB_TYPE = "DEFAULT_LIVE_THUMB_TYPE";


    public static final String TAG = "VideoThumbCache";

    /**
     * 获取直播缩率图图片的path
     *
     * @return 图片路径
     */
    public static String getPicPathByIotId(CommonDevice commonDevice) {
        Log.d(TAG, "getPicPathByIotId: device=" + commonDevice.getNickName() + "[" + commonDevice.getChannelNumber() + "]" + " isNVr=" + commonDevice.isNVR() + ",isLt=" + (commonDevice.getPlatform() == 1));
        String iotId = commonDevice.getIotId();
        // The key is the iotId, with "_" and the channel number appended only for an NVR on
        // platform 1, so iotId "abc" on channel 3 gives "abc_3". setPicPathByIotId and
        // getDrawableFromMemCache build the same key and must stay in step with this one.
        if (commonDevice.isNVR() && commonDevice.getPlatform() == 1) {
            iotId = iotId + "_" + commonDevice.getChannelNumber();
        }
        return CacheUtils.getString(PRE_WORDS + iotId);
    }

    public static boolean setPicPathByIotId(CommonDevice commonDevice, String picPath) {
        String iotId = commonDevice.getIotId();
        if (commonDevice.isNVR() && commonDevice.getPlatform() == 1) {
            iotId = iotId + "_" + commonDevice.getChannelNumber();
        }
        // Dropping the memory entry first makes the next getDrawableFromMemCache reload from the
        // new path instead of returning the old bitmap.
        MemoryCacheUtils.removeCache(iotId);
        return CacheUtils.cache(PRE_WORDS + iotId, picPath);
    }

    /**
     * A null device, no stored path, or a file that does not decode all give null.
     */
    public static File getThumbFile(CommonDevice commonDevice){
        if (commonDevice == null)
            return null;
        String picPath = getPicPathByIotId(commonDevice);
        if (TextUtils.isEmpty(picPath))
            return null;
        File thumbFile = new File(picPath);
        if (HeadBitmapUtil.isBitmapOk(thumbFile.getAbsolutePath())) {
            Log.d(TAG,"get thumb:"+thumbFile.getAbsolutePath());
            Log.e("ltgunball", "getThumbFile: device="+commonDevice );
            return thumbFile;
        }
        return null;
    }

    /**
     * 先从内存中取。没有就去本地取。本地也没有就算了。
     * @param commonDevice
     * @return
     */
    public static Bitmap getDrawableFromMemCache(CommonDevice commonDevice) {
        // An empty iotId returns null before any key is built, so such a device never reaches
        // either cache.
        if (TextUtils.isEmpty(commonDevice.getIotId())) {
            Log.e("ltgunball", "getDrawableFromMemCache: device="+commonDevice );
            return null;
        }
        String key = commonDevice.getIotId();
        if (commonDevice.isNVR() && commonDevice.getPlatform() == 1) {
            key += "_" + commonDevice.getChannelNumber();
        }
        Bitmap drawable = MemoryCacheUtils.getBitmapFromMemCache(key);

        Log.d("ltgunball", "getDrawableFromMemCache: device="+commonDevice.getNickName()+" key="+key+" bitmapFromMemCache="+drawable);

        if (drawable != null) {
            Log.d(TAG, "====>内存中有：" + key + ",---->" + drawable);
            return drawable;
        }
        //从本地文件读取
        File thumbFile = getThumbFile(commonDevice);

        Log.d("ltgunball", "getDrawableFromMemCache: device="+commonDevice.getNickName()+" key="+key+" thumbFile2="+thumbFile);

        // A file that passed validation can still fail to decode here; null is then returned and
        // nothing is cached.
        if (thumbFile != null) {
            //本地file放入内存
            drawable = path2Bitmap(thumbFile);
            if (drawable != null) {
                Log.d(TAG, "====>内存中没有：" + key + ",缓存---->" + drawable);
                MemoryCacheUtils.addBitmapToMemoryCache(key, drawable);
            }
            return drawable;
        }


        //二者都没有就返回null

        Log.d("ltgunball", "getDrawableFromMemCache: device="+commonDevice.getNickName()+" key="+key+"return null" );

        return null;
    }

    public static Bitmap getDefaultDrawableFromMemCache(String key) {
        if (key == DEFAULT_LIVE_THUMB_TYPE) {
            Bitmap drawable = MemoryCacheUtils.getBitmapFromMemCache(key);
            if (drawable != null) {
                Log.d(TAG, "====>内存中有：" + key + ",---->" + drawable);
                return drawable;
            }
            // The placeholder is rendered from a drawable resource once and kept in memory under
            // the same key, so later calls skip the rendering.
            drawable = drawableToBitmap(App.getInstance().getResources().getDrawable(R.drawable.empty_list));
            if (drawable != null) {
                Log.d(TAG, "====>内存中没有：" + key + ",缓存---->" + drawable);
                MemoryCacheUtils.addBitmapToMemoryCache(key, drawable);
            }
            return drawable;
        }
        return null;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // The bitmap takes the drawable's intrinsic size. createBitmap throws for a width or
        // height of zero or less, which a drawable without an intrinsic size reports.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap path2Bitmap(File file) {
        if (null == file)
            return null;
        Bitmap bm = null;
        try {
            FileInputStream fs = new FileInputStream(file);
            // Decoding through the stream's file descriptor gives null for unreadable data. A
            // missing file or an IO error is printed and also leaves null.
            bm = BitmapFactory.decodeFileDescriptor(fs.getFD());
            fs.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bm;
    }

    /**
     * 压缩并保存直播缩略图，完成后记录图片路径并通知刷新设备列表
     *
     * @param commonDevice
     * @param picPath
     * @return
     */
    public static boolean saveThumb(CommonDevice commonDevice, String picPath) {
        // Compression runs asynchronously, so the path is recorded later in onSuccess. Output goes
        // into the source's own directory so that a rename can put it back at picPath.
        // ignoreBy(80) sets Luban's size threshold in KB for passing a file through unchanged, and
        // the filter keeps empty paths and names ending in .gif (any case) out of compression.
        Luban.with(AppUtils.getApp())
                .load(new File(picPath))
                .setTargetDir(new File(picPath).getParent())
                .ignoreBy(80)
                .filter(path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        try {
                            Log.d(TAG, "保存直播缩略图：" + file.getAbsolutePath());
                            if (file != null) {
                                boolean bitmapOk = HeadBitmapUtil.isBitmapOk(file.getAbsolutePath());
                                if (bitmapOk) {
                                    File saveThumbFile = new File(picPath);
                                    // Getting the same file name back means the original was
                                    // passed through. A different name is a new file, so the
                                    // original is deleted and the new file takes its name.
                                    if (saveThumbFile.getName().equals(file.getName())) {
                                        Log.d(TAG, "没有经历了鲁班压缩...");
                                    } else {
                                        Log.d(TAG, "经历了鲁班压缩...");
                                        if (FileUtils.delete(picPath)) {
                                            boolean rename = FileUtils.rename(file, saveThumbFile.getName());
                                            Log.d(TAG, "删除并重命名：" + rename + "," + picPath);
                                        }
                                    }
                                    if(AppUtils.isDebug()){
                                        Log.d(TAG, "鲁班压缩后图片大小：" + new File(picPath).length()/1024 + "kb");
                                    }
                                    // Recording the path also evicts the device's bitmap from
                                    // memory. Posting to devListFreshLiveData then notifies its
                                    // observers with the value 60.
                                    setPicPathByIotId(commonDevice, picPath);
                                    EventBusManager.devListFreshLiveData.postValue(60);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }).launch();
        return false;
    }

    /**
     * 获取指定宽和高的Drawable
     *
     * @param view
     * @param file
     * @return
     */
    public static Drawable getBitmapByViewSize(View view, File file) {
        // Measured size is zero before layout, so an unmeasured view gives null. The debug-only
        // full decode only logs the unscaled bitmap's size.
        int reqWidth = view.getMeasuredWidth();
        int reqHeight = view.getMeasuredHeight();
        if (reqWidth > 0 && reqHeight > 0) {
            if(AppUtils.isDebug()){
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                if(bitmap != null){
                    int byteCount = bitmap.getByteCount()/1024;
                    Log.d("compress","reqWidth:" + reqWidth + ",reqHeight:" + reqHeight + ",bitmap size:" + byteCount + "kb");
                }
            }
            return getDrawableByViewSize(reqWidth, reqHeight, file);
        }
        return null;
    }

    public static Drawable getDrawableByViewSize(int reqWidth, int reqHeight, File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This bounds-only pass reads the image size without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        final int realW = options.outWidth;
        final int realH = options.outHeight;
        int inSampleSize = 1;
        if (realH > reqHeight || realW > reqWidth) {
            final int halfHeight = realH / 2;
            final int halfWidth = realW / 2;

            // inSampleSize doubles while both halved dimensions, divided by it, still exceed the
            // request. For 1920x1080 into 480x270, the halves 960x540 pass at 1; at 2 the height
            // 270 is not above 270, so it stays 2 and decodes 960x540.
            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        Bitmap decodeFileBitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // Only a subsampled decode is stretched to exactly reqWidth x reqHeight, and the aspect
        // ratio is not kept. At inSampleSize 1, for example 800x600 into 500x500, the bitmap keeps
        // its decoded size. The source is recycled only when createScaledBitmap returned a new
        // object.
        if (inSampleSize != 1 && decodeFileBitmap != null) {
            Bitmap limitSizebitMap = Bitmap.createScaledBitmap(decodeFileBitmap, reqWidth, reqHeight, false);
            if (decodeFileBitmap != limitSizebitMap)
                decodeFileBitmap.recycle();
            decodeFileBitmap = limitSizebitMap;
        }

        if (decodeFileBitmap == null) {
            return null;
        }
        Log.d("compress", "getDrawableByViewSize reqWidth:" + reqWidth + ",reqHeight:" + reqHeight + " realW:" + realW + ",realH:" + realH + " compressBitmap:" + (decodeFileBitmap.getByteCount()/1024) + "kb" + "  inSampleSize:" + inSampleSize);
        return new BitmapDrawable(AppUtils.getApp().getResources(), decodeFileBitmap);
    }
}
