/*
 * Asynchronous file logger with a single writer thread. write turns each call into a LogEntry on a
 * bounded queue, and the worker started by init batches entries into a StringBuilder. flushBuffer
 * writes each batch through a lazily opened UTF-8 writer and rolls to a new file once the size cap
 * is reached. init with debugEnabled true must run before write accepts anything. shutdown queues
 * a sentinel so the worker drains and exits before the writer is closed. The file fields are used
 * mainly by the worker, while clearAll and shutdown also close the writer from the caller's
 * thread.
 */
package com.bravavio.ac18pro.util.log;

import android.content.Context;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 异步日志文件写入器
 *
 * 架构：
 * - 调用方（任意线程）：write(tag, msg) → 放入阻塞队列，几乎不阻塞
 * - 写入线程（单线程）：从队列取数据 → 批量写入 → flush
 *
 * 文件策略：
 * - 目录：{filesDir}/file_logs/
 * - 首次写入时新建一个文件，单文件上限 10MB，超出后自动滚动
 * - 文件名格式：app_log_yyyyMMdd_HHmmss.txt
 *
 * 队列策略：
 * - LinkedBlockingQueue，容量 2048
 * - 满时丢弃最旧条目（poll 头部再 offer），保证最新日志不丢
 * - drop 计数可查询
 *
 * 写入策略：
 * - 批量 flush：积攒 >= FLUSH_BATCH_SIZE 条或距上次 flush >= FLUSH_INTERVAL_MS 时 flush
 * - BufferedOutputStream 缓冲 64KB，减少 IO 系统调用
 *
 * 关闭后：调用 shutdown() 后停止写入，队列中剩余数据会被排空再关闭
 */
public final class LogFileWriter {

    private static final String TAG = "LogFileWriter";

    private static final String LOG_DIR          = "file_logs";
    private static final String FILE_PREFIX       = "app_log_";
    private static final String FILE_SUFFIX       = ".txt";

    /** 单文件最大字节数 */
    private static final long   MAX_FILE_BYTES    = 10 * 1024 * 1024L;

    /** 内存队列容量 */
    private static final int    QUEUE_CAPACITY    = 2048;

    /** 批量 flush 条数阈值 */
    private static final int    FLUSH_BATCH_SIZE  = 20;

    /** 批量 flush 时间阈值（ms） */
    private static final long   FLUSH_INTERVAL_MS = 500L;

    /** 输出缓冲大小 */
    private static final int    BUFFER_SIZE       = 64 * 1024;

    // ── 单例 ──────────────────────────────────────────────────────────────────

    private static volatile LogFileWriter sInstance;

    /**
     * Double-checked locking; because sInstance is volatile, other threads see a fully constructed
     * instance.
     */
    public static LogFileWriter getInstance() {
        if (sInstance == null) {
            synchronized (LogFileWriter.class) {
                if (sInstance == null) {
                    sInstance = new LogFileWriter();
                }
            }
        }
        return sInstance;
    }

    private LogFileWriter() {
    }

    // ── 状态字段 ──────────────────────────────────────────────────────────────

    private final BlockingQueue<LogEntry> mQueue    = new LinkedBlockingQueue<>(QUEUE_CAPACITY);
    /**
     * Counts entries evicted from the head to make room, not new entries that were rejected.
     */
    private final AtomicLong              mDropCount  = new AtomicLong(0);
    private final AtomicLong              mTotalBytes = new AtomicLong(0);
    private final AtomicBoolean           mRunning    = new AtomicBoolean(false);
    /**
     * Set at the start of shutdown so write rejects new entries while the worker drains, whereas
     * mRunning stays true until shutdown finishes.
     */
    private final AtomicBoolean           mShutdown   = new AtomicBoolean(false);

    private volatile boolean              mDebugEnabled = false;
    private volatile File                 mLogDir;
    private volatile File                 mCurrentFile;
    private volatile OutputStreamWriter   mWriter;
    /**
     * Bytes in the current file, reset when ensureWriter opens one; it is checked only after each
     * flush, so a file can exceed the cap by up to one batch.
     */
    private volatile long                 mCurrentFileBytes = 0;

    private Thread                        mWorkerThread;

    // ── 公开 API ──────────────────────────────────────────────────────────────

    /**
     * 初始化。
     *
     * @param context    Application Context（用于获取内部存储路径）
     * @param debugEnabled 是否启用；false 时 init 直接返回，write 也直接返回
     */
    public synchronized void init(Context context, boolean debugEnabled) {
        // Stored before the other checks, so init(context, false) on a running writer makes write
        // return false while the worker keeps running.
        mDebugEnabled = debugEnabled;
        if (!debugEnabled) {
            return;
        }
        // A repeated init while running changes nothing else, so the first context's directory is
        // kept.
        if (mRunning.get()) {
            return;
        }

        mLogDir = new File(context.getApplicationContext().getFilesDir(), LOG_DIR);
        if (!mLogDir.exists()) {
            mLogDir.mkdirs();
        }

        mRunning.set(true);
        mShutdown.set(false);

        // A daemon thread, so entries still queued or buffered are lost if the process ends
        // without shutdown.
        mWorkerThread = new Thread(this::workerLoop, "LogFileWriter-Worker");
        mWorkerThread.setDaemon(true);
        mWorkerThread.setPriority(Thread.MIN_PRIORITY + 1); // 低优先级，不抢业务线程
        mWorkerThread.start();

        Log.d(TAG, "initialized, logDir=" + mLogDir.getAbsolutePath());
    }

    /**
     * 关闭写入器。排空队列中剩余数据后停止。
     */
    public void shutdown() {
        // A no-op before init or after a finished shutdown; afterwards init may start a new
        // worker, because it checks mRunning and resets mShutdown.
        if (!mRunning.get()) return;
        mShutdown.set(true);
        // 放入哨兵对象唤醒 worker 退出
        mQueue.offer(LogEntry.POISON_PILL);
        try {
            if (mWorkerThread != null) {
                mWorkerThread.join(3000);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            // Runs even when the join is interrupted, so the flag is always cleared and the writer
            // always closed.
            mRunning.set(false);
            closeWriter();
            Log.d(TAG, "shutdown. totalBytes=" + mTotalBytes.get() + " dropped=" + mDropCount.get());
        }
    }

    /**
     * 写入一条日志。线程安全，可在任意线程调用。
     * 队列满时自动丢弃最旧条目，保留最新日志。
     */
    public boolean write(String tag, String msg) {
        return write(tag, msg, System.currentTimeMillis());
    }

    public boolean write(String tag, String msg, long timestampMs) {
        if (!mDebugEnabled) return false;
        if (!mRunning.get() || mShutdown.get()) {
            Log.w(TAG, "writer not running, drop: " + tag);
            return false;
        }
        LogEntry entry = new LogEntry(tag != null ? tag : "NULL",
                msg != null ? msg : "null",
                timestampMs);
        // 队列满时丢弃最旧
        boolean offered = mQueue.offer(entry);
        if (!offered) {
            // Example: with 2048 entries queued, the first offer fails, the oldest entry is
            // removed and counted, and the new one is offered again; returning false tells the
            // caller an eviction happened.
            mQueue.poll();                      // 丢最旧
            mDropCount.incrementAndGet();
            mQueue.offer(entry);                // 再次尝试，保证最新条目进入
        }
        return offered;
    }

    /** 当前队列积压条数 */
    public int pendingCount() {
        return mQueue.size();
    }

    /** 累计丢弃条数（队列满时） */
    public long dropCount() {
        return mDropCount.get();
    }

    /** 日志目录路径 */
    public String getLogDirPath() {
        return mLogDir != null ? mLogDir.getAbsolutePath() : "";
    }

    /**
     * 删除所有历史日志文件
     *
     * @return 删除的文件数
     */
    public int clearAll() {
        if (mLogDir == null || !mLogDir.exists()) return 0;
        File[] files = mLogDir.listFiles();
        if (files == null) return 0;
        int count = 0;
        for (File f : files) {
            // Only files with the log prefix are deleted, including the one currently open.
            if (f.getName().startsWith(FILE_PREFIX) && f.delete()) {
                count++;
            }
        }
        // Resetting these fields and closing the writer makes the next flush open a new
        // timestamped file instead of writing to the deleted one.
        mCurrentFile      = null;
        mCurrentFileBytes = 0;
        closeWriter();
        return count;
    }

    // ── 写入线程 ──────────────────────────────────────────────────────────────

    private void workerLoop() {
        StringBuilder sb        = new StringBuilder(BUFFER_SIZE);
        int           batchCount = 0;
        long          lastFlush  = System.currentTimeMillis();

        while (true) {
            try {
                // 最多等待 FLUSH_INTERVAL_MS，超时后检查是否需要 flush
                LogEntry entry = mQueue.poll(FLUSH_INTERVAL_MS, TimeUnit.MILLISECONDS);

                if (entry == LogEntry.POISON_PILL) {
                    // 排空剩余
                    drainQueue(sb);
                    flushBuffer(sb);
                    break;
                }

                if (entry != null) {
                    appendEntry(sb, entry);
                    batchCount++;
                }

                long now = System.currentTimeMillis();
                boolean timeExpired  = (now - lastFlush) >= FLUSH_INTERVAL_MS;
                boolean countReached = batchCount >= FLUSH_BATCH_SIZE;

                // Example: 20 entries arriving within 100 ms flush on the 20th, while a single
                // entry waits until 500 ms have passed since the last flush. lastFlush only moves
                // when something is written, so the first entry after a long idle period flushes
                // at once.
                if (sb.length() > 0 && (timeExpired || countReached)) {
                    flushBuffer(sb);
                    batchCount = 0;
                    lastFlush  = now;
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            } catch (Exception e) {
                Log.e(TAG, "workerLoop error: " + e.getMessage());
            }
        }
    }

    private void drainQueue(StringBuilder sb) {
        LogEntry entry;
        while ((entry = mQueue.poll()) != null) {
            // Entries queued behind the sentinel are still written; draining stops only at another
            // sentinel or an empty queue.
            if (entry == LogEntry.POISON_PILL) break;
            appendEntry(sb, entry);
        }
    }

    private void appendEntry(StringBuilder sb, LogEntry entry) {
        sb.append("────────────────────────────────────────\n");
        sb.append("Time : ").append(formatTime(entry.timestampMs)).append('\n');
        sb.append("Tag  : ").append(entry.tag).append('\n');
        sb.append("────────────────────────────────────────\n");
        sb.append(entry.msg).append('\n');
    }

    private void flushBuffer(StringBuilder sb) {
        if (sb.length() == 0) return;
        String content = sb.toString();
        // The buffer is cleared before writing, so a batch whose write fails is lost rather than
        // retried.
        sb.setLength(0);

        try {
            ensureWriter();
            mWriter.write(content);
            mWriter.flush();
            // Re-encoding as UTF-8 matches the writer's charset, so the count equals the bytes
            // added to the file.
            long written = content.getBytes(StandardCharsets.UTF_8).length;
            mCurrentFileBytes += written;
            mTotalBytes.addAndGet(written);

            // 文件超大时滚动
            if (mCurrentFileBytes >= MAX_FILE_BYTES) {
                // Example: at 10,485,000 bytes, a 2,000-byte batch brings the file to 10,487,000,
                // past 10,485,760, so the writer is closed and the next flush starts a new file.
                closeWriter();
                // 下次 ensureWriter 会新建文件
            }
        } catch (IOException e) {
            Log.e(TAG, "flushBuffer failed: " + e.getMessage());
            // Dropping the writer makes the next flush open a fresh file rather than reuse the
            // failed stream.
            closeWriter(); // 下次重建
        }
    }

    private void ensureWriter() throws IOException {
        if (mWriter != null) return;
        // The name uses the local time at which the file is opened, not the timestamps of the
        // entries.
        String ts   = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        mCurrentFile      = new File(mLogDir, FILE_PREFIX + ts + FILE_SUFFIX);
        mCurrentFileBytes = 0;
        // Append mode: two files opened in the same second share a name, and the later one
        // continues the earlier file instead of truncating it.
        FileOutputStream fos    = new FileOutputStream(mCurrentFile, true);
        BufferedOutputStream bis = new BufferedOutputStream(fos, BUFFER_SIZE);
        mWriter = new OutputStreamWriter(bis, StandardCharsets.UTF_8);
    }

    private void closeWriter() {
        if (mWriter != null) {
            try {
                // Closing the OutputStreamWriter flushes and closes the buffered and file streams
                // beneath it; close errors are ignored.
                mWriter.close();
            } catch (IOException ignored) {
            }
            mWriter = null;
        }
    }

    // ── 工具 ──────────────────────────────────────────────────────────────────

    private static String formatTime(long ts) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault())
                .format(new Date(ts));
    }

    // ── 队列条目 ──────────────────────────────────────────────────────────────

    private static final class LogEntry {
        final String tag;
        final String msg;
        final long   timestampMs;

        LogEntry(String tag, String msg, long timestampMs) {
            this.tag         = tag;
            this.msg         = msg;
            this.timestampMs = timestampMs;
        }

        /** 哨兵：通知 workerLoop 退出 */
        static final LogEntry POISON_PILL = new LogEntry("", "", 0);
    }
}
