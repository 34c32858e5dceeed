/*
 * Writes timestamped alarm records to one file, `crash/ararm.log`, under the app's external files
 * directory. The write mode can replace the file's content (`writeLog`, `writeLogSync`) or append
 * a line (`appendLog`, `appendLogSync`). The async variants stamp the time on the caller's thread,
 * then queue the write on one shared single-thread executor, so async writes run in submission
 * order. The sync variants write on the caller's thread and can interleave with queued async ones.
 * Every write resolves its target through `getLogPath`, which caches the path after its first
 * success, and formats times through a shared, locked formatter.
 */
package com.bravavio.ac18pro.util.log.log;

import android.util.Log;

import com.framework.common_lib.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 报警日志记录工具，支持覆盖写入与追加写入（同步 / 异步）。
 */
public class AlarmLogger {

    private static final String TAG = "AlarmLogger";

    private static final String LOG_FILE_NAME = "ararm.log";
    private static final String CHARSET = "UTF-8";

    // 线程池配置
    private static final ExecutorService WRITE_EXECUTOR =
            Executors.newSingleThreadExecutor(r -> {
                // A daemon thread does not keep the process alive, so writes still queued when the
                // process ends may never run.
                Thread t = new Thread(r, "alarm-logger-thread");
                t.setDaemon(true);
                t.setPriority(Thread.MIN_PRIORITY);
                return t;
            });

    /**
     * Uses the device's default locale and has only second precision, so records written within
     * the same second carry the same stamp.
     */
    private static final SimpleDateFormat DATE_FORMAT =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    /** SimpleDateFormat is not thread-safe; sync and async writes share it, so access is locked. */
    private static String formatTime(long timestamp) {
        synchronized (DATE_FORMAT) {
            return DATE_FORMAT.format(new Date(timestamp));
        }
    }

    /**
     * Volatile so the unlocked fast-path read in `getLogPath` sees a value assigned under the lock
     * by another thread.
     */
    private static volatile String cachedLogPath = null;
    /**
     * Set after the first `mkdirs` attempt, even if that attempt failed, so the directory is not
     * checked again.
     */
    private static final AtomicBoolean dirChecked = new AtomicBoolean(false);

    // ============================================================================================
    // 公共 API
    // ============================================================================================

    /** 异步写入（覆盖模式：每次清空旧内容，只保留最新一条） */
    public static void writeLog(String log) {
        if (log == null) return;

        // Taken here rather than inside the task, so the record shows when the call was made, not
        // when the queued task ran.
        final long timestamp = System.currentTimeMillis();
        WRITE_EXECUTOR.execute(() -> doWrite(timestamp, log));
    }

    /** 同步写入（覆盖模式：适用于进程杀死前） */
    public static void writeLogSync(String log) {
        if (log == null) return;

        // Blocks the caller on file I/O, including the `force` call.
        doWrite(System.currentTimeMillis(), log);
    }

    // ============================================================================================
    // 核心写入逻辑
    // ============================================================================================

    @SuppressWarnings("ResultOfMethodCallIgnored")
    private static void doWrite(long timestamp, String log) {
        FileChannel fileChannel = null;
        try {
            String path = getLogPath();
            if (path == null) {
                Log.e(TAG, "日志路径获取失败");
                return;
            }

            // 格式化内容
            String record = formatTime(timestamp) + " " + log;
            // A charset given by name can throw `UnsupportedEncodingException`, which is an
            // `IOException` and is caught below.
            byte[] data = record.getBytes(CHARSET);

            // append 为 false，每次写入都 truncate 旧内容
            fileChannel = new FileOutputStream(path, false).getChannel();

            // 写入 ByteBuffer
            ByteBuffer buffer = ByteBuffer.wrap(data);
            // `FileChannel.write` may write fewer bytes than remain, so it loops until the buffer
            // is drained.
            while (buffer.hasRemaining()) {
                fileChannel.write(buffer);
            }

            // 强制落盘
            fileChannel.force(false);

        } catch (IOException e) {
            // A failure is only logged, and the caller is not told.
            Log.e(TAG, "日志写入失败: " + e.getMessage());
        } finally {
            // The channel is still null when the path was missing or the stream failed to open.
            if (fileChannel != null) {
                try {
                    fileChannel.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    // ============================================================================================
    // 路径管理
    // ============================================================================================

    /** 获取日志完整路径（带一次性目录检查和安全缓存）
     *
     * @return log路径*/
    public static String getLogPath() {
        // 快速路径：已缓存，直接返回
        if (cachedLogPath != null) {
            return cachedLogPath;
        }

        // 慢路径：需要计算路径，加锁保证原子性
        synchronized (AlarmLogger.class) {
            // Double-check，防止等锁期间已被别的线程计算
            if (cachedLogPath != null) {
                return cachedLogPath;
            }

            try {
                // Returns null when shared storage is unavailable; nothing is cached then, so the
                // next call tries again.
                File appDir = AppUtils.getApp().getExternalFilesDir(null);
                if (appDir == null) {
                    // 外部存储不可用，返回 null，绝不返回无效路径赋入缓存
                    return null;
                }

                // For example, if `appDir` is `/x/files`, the final path becomes
                // `/x/files/crash/ararm.log`.
                String path = appDir.getAbsolutePath() + File.separator + "crash";

                // 目录只在第一次检查，之后用 AtomicBoolean 短路
                if (!dirChecked.get()) {
                    File dir = new File(path);
                    if (!dir.exists()) {
                        dir.mkdirs(); // 创建失败不影响路径返回，写入时自然失败
                    }
                    dirChecked.set(true);
                }

                String path2 = path + File.separator + LOG_FILE_NAME;

                // 只有成功才赋值，保证缓存的一致性
                cachedLogPath = path2;

            } catch (Exception e) {
                // On an exception `cachedLogPath` stays null, so the return below gives null.
                Log.e(TAG, "获取日志路径异常: " + e.getMessage());
            }
        }
        // Reached after the locked block, where the value was just cached or is still null.
        return cachedLogPath;
    }

    /** 异步追加写入（追加模式） */
    public static void appendLog(String log) {
        if (log == null) return;
        final long timestamp = System.currentTimeMillis();
        WRITE_EXECUTOR.execute(() -> doAppend(timestamp, log));
    }

    /** 同步追加写入（追加模式：适用于关键时刻保存） */
    public static void appendLogSync(String log) {
        if (log == null) return;
        doAppend(System.currentTimeMillis(), log);
    }

    // ============================================================================================
    // 核心追加写入逻辑
    // ============================================================================================

    @SuppressWarnings("ResultOfMethodCallIgnored")
    private static void doAppend(long timestamp, String log) {
        FileChannel fileChannel = null;
        try {
            String path = getLogPath();
            if (path == null) {
                Log.e(TAG, "日志路径获取失败");
                return;
            }

            // 格式化内容，末尾加换行符
            String record = formatTime(timestamp) + " " + log + "\n";
            byte[] data = record.getBytes(CHARSET);

            // 核心差异：append 改为 true，追加到文件末尾
            fileChannel = new FileOutputStream(path, true).getChannel();

            ByteBuffer buffer = ByteBuffer.wrap(data);
            while (buffer.hasRemaining()) {
                fileChannel.write(buffer);
            }

            // `force(false)` flushes file content but is not required to flush metadata.
            fileChannel.force(false);

        } catch (IOException e) {
            Log.e(TAG, "日志追加失败: " + e.getMessage());
        } finally {
            if (fileChannel != null) {
                try {
                    fileChannel.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** 停止 */
    public static void shutdown(){
        // Already queued writes still run; later async calls then throw
        // `RejectedExecutionException`, while the sync variants keep working.
        WRITE_EXECUTOR.shutdown();
    }
}
