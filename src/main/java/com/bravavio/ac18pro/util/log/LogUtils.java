package com.bravavio.ac18pro.util.log;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义日志工具类。
 *
 * <h3>日志输出规则</h3>
 * <ul>
 *   <li>单条字节消息 ≤ 3KB：正常输出到 logcat 并按 3.8KB 自动切块</li>
 *   <li>单条字节消息 > 3KB：完整内容写入文件，logcat 仅输出文件路径提示</li>
 * </ul>
 *
 * <h3>日志文件存放路径</h3>
 * <pre>
 * /data/data/{应用包名}/files/logs/log_{yyyyMMdd_HHmmss_SSS}.txt
 * </pre>
 *
 * <h3>使用前必须调用</h3>
 * <pre>
 * LogUtils.init(context, BuildConfig.DEBUG);
 * </pre>
 */
public final class LogUtils {

    /** 超过此字节数的消息写入文件 */
    private static final int LONG_LOG_THRESHOLD = 3000;

    /** 单条 logcat 块最大字节数 */
    private static final int MAX_CHUNK_SIZE = 3800;

    /** 单个日志文件大小上限（2MB） */
    private static final long MAX_FILE_SIZE = 2097152L;

    /** 日志文件存放子目录  */
    private static final String LOG_DIR    = "logs";

    // ── 全局状态 ──────────────────────────────────────────

    private static volatile boolean sEnabled    = false;
    private static volatile Context   sAppContext = null;

    private LogUtils() {}

    // =====================================================
    //  初始化
    // =====================================================

    /**
     * 初始化。<b>必须在使用前在 Application.onCreate() 中调用。</b>
     *
     * @param context 任意 Context，内部会转换为 ApplicationContext 持有
     * @param enable  true = 启用日志，false = 所有方法静默不执行
     */
    public static void init(Context context, boolean enable) {
        // Only the application context is kept, because this static field lives as long as the
        // process. A null context throws NullPointerException here.
        sAppContext   = context.getApplicationContext();
        sEnabled      = enable;

        if (enable) {
            // The directory is created only when logging is enabled. If this fails, each long
            // message still tries to write a file and falls back to chunked logcat output.
            ensureLogDir();
        }
    }

    // =====================================================
    //  五级正常日志方法
    // =====================================================

    /** VERBOSE 级别，自动识别调用类名 */
    public static void v(String msg) {
        log(Log.VERBOSE, null, msg);
    }

    /** VERBOSE 级别，自定义 TAG */
    public static void v(String tag, String msg) {
        log(Log.VERBOSE, tag, msg);
    }

    /** DEBUG 级别，自动识别调用类名 */
    public static void d(String msg) {
        log(Log.DEBUG, null, msg);
    }

    /** DEBUG 级别，自定义 TAG */
    public static void d(String tag, String msg) {
        log(Log.DEBUG, tag, msg);
    }

    /** INFO 级别，自动识别调用类名 */
    public static void i(String msg) {
        log(Log.INFO, null, msg);
    }

    /** INFO 级别，自定义 TAG */
    public static void i(String tag, String msg) {
        log(Log.INFO, tag, msg);
    }

    /** WARN 级别，自动识别调用类名 */
    public static void w(String msg) {
        log(Log.WARN, null, msg);
    }

    /** WARN 级别，自定义 TAG */
    public static void w(String tag, String msg) {
        log(Log.WARN, tag, msg);
    }

    /** ERROR 级别，自动识别调用类名 */
    public static void e(String msg) {
        log(Log.ERROR, null, msg);
    }

    /** ERROR 级别，自定义 TAG */
    public static void e(String tag, String msg) {
        log(Log.ERROR, tag, msg);
    }

    // =====================================================
    //  异常 & JSON 打印
    // =====================================================

    /**
     * 打印异常的完整调用栈（ERROR 级别）。
     *
     * @param tag 日志 TAG
     * @param e   异常对象
     */
    public static void printException(String tag, Throwable e) {
        // A null throwable logs nothing, while the three-argument overload still logs the message.
        if (!sEnabled || e == null) return;
        log(Log.ERROR, tag, Log.getStackTraceString(e));
    }

    /**
     * 打印异常的完整调用栈，并在前面附加描述信息（ERROR 级别）。
     *
     * @param tag     日志 TAG
     * @param message 附加描述
     * @param e       异常对象
     */
    public static void printException(String tag, String message, Throwable e) {
        if (!sEnabled) return;
        // With both message and e null the combined text is empty, and an empty line is still
        // logged.
        String combined = (message != null ? message + "\n" : "")
                + (e != null ? Log.getStackTraceString(e) : "");
        log(Log.ERROR, tag, combined);
    }

    /**
     * 格式化打印 JSON 字符串（DEBUG 级别，自动 2 空格缩进）。
     *
     * @param tag  日志 TAG
     * @param json JSON 字符串
     */
    public static void printJson(String tag, String json) {
        if (!sEnabled) return;
        // Blank input logs a placeholder. Input is trimmed so leading whitespace does not defeat
        // the "{" / "[" check in formatJson.
        if (json == null || json.trim().isEmpty()) {
            log(Log.DEBUG, tag, "(empty json)");
            return;
        }
        log(Log.DEBUG, tag, formatJson(json.trim()));
    }

    // =====================================================
    //  核心入口（各级方法最终均汇聚于此）
    // =====================================================

    /**
     * @param priority Log 常量
     * @param tag      TAG，null/空则自动识别调用类名
     * @param content  日志内容
     */
    private static void log(int priority, String tag, String content) {
        if (!sEnabled) return;

        String resolvedTag = resolveTag(tag);
        // Null content is logged as the literal text "null" instead of failing in getBytes.
        String safeContent = (content != null) ? content : "null";

        // Length is measured in UTF-8 bytes, not chars. For example, 1000 CJK characters are 3000
        // bytes and stay in logcat, while 1001 go to a file.
        byte[] bytes   = safeContent.getBytes(StandardCharsets.UTF_8);
        int    byteLen = bytes.length;

        // Since 3000 is below MAX_CHUNK_SIZE (3800), content taking this branch always prints as a
        // single line.
        if (byteLen <= LONG_LOG_THRESHOLD) {
            // ── ≤ 3KB：直接走 logcat，超限则自动切块 ───────
            printToLogcat(priority, resolvedTag, safeContent);

        } else {
            // ── > 3KB：写文件 + logcat 输出文件路径 ─────────────
            String filePath = writeToFile(resolvedTag, priority, safeContent);
            // Null means there is no context yet or an IOException occurred. The full content then
            // goes to logcat in [n/total] chunks after a one-line notice.
            if (filePath != null) {
                // 写入成功：logcat 输出文件路径提示即可
                String tip = "━━ 长日志已写入文件（"
                        + byteLen + " bytes），复制完整内容请查看：\n" + filePath;
                printToLogcat(priority, resolvedTag, tip);
            } else {
                // 写入失败：降级，按切块输出到 logcat
                printToLogcat(priority, resolvedTag, "[文件写入失败，降级分段输出]");
                printChunked(priority, resolvedTag, safeContent);
            }
        }
    }

    // =====================================================
    //  logcat 输出
    // =====================================================

    /**
     * 安全输出到 logcat。
     * <ul>
     *   <li>字节长度 ≤ {@link #MAX_CHUNK_SIZE}：单条输出</li>
     *   <li>字节长度 > {@link #MAX_CHUNK_SIZE}：按 UTF-8 字节切块，每块加 [n/total] 前缀</li>
     * </ul>
     */
    private static void printToLogcat(int priority, String tag, String content) {
        byte[] bytes = content.getBytes(StandardCharsets.UTF_8);

        if (bytes.length <= MAX_CHUNK_SIZE) {
            printLine(priority, tag, content);
        } else {
            printChunked(priority, tag, content);
        }
    }

    /**
     * 将超长内容按 UTF-8 字节边界切块后输出。
     * 前缀格式：[n/total] ，便于阅读时判断是否有遗漏。
     */
    private static void printChunked(int priority, String tag, String content) {
        // Each chunk is at most 3800 bytes before the "[n/total] " prefix is added, so a printed
        // line can exceed MAX_CHUNK_SIZE by the prefix length.
        String[] chunks = splitByBytes(content, MAX_CHUNK_SIZE);
        for (int i = 0, n = chunks.length; i < n; i++) {
            printLine(priority, tag, "[" + (i + 1) + "/" + n + "] " + chunks[i]);
        }
    }

    /**
     * Priorities outside the five levels, such as Log.ASSERT, are printed at DEBUG.
     */
    private static void printLine(int priority, String tag, String msg) {
        switch (priority) {
            case Log.VERBOSE: Log.v(tag, msg); break;
            case Log.DEBUG:   Log.d(tag, msg); break;
            case Log.INFO:    Log.i(tag, msg); break;
            case Log.WARN:    Log.w(tag, msg); break;
            case Log.ERROR:   Log.e(tag, msg); break;
            default:          Log.d(tag, msg); break;
        }
    }

    // =====================================================
    //  文件写入
    // =====================================================

    /**
     * 以完整内容写入日志文件，返回文件绝对路径。
     *
     * <p>日志文件路径：
     * {@code /data/data/{packageName}/files/logs/log_{timestamp}.txt}</p>
     *
     * <p>文件格式：</p>
     * <pre>
     * ────────────────────────────────
     * Time    : 2024-01-15 14:30:22.456
     * Priority: DEBUG
     * Tag     : MyClass
     * ────────────────────────────────
     * {原始消息内容}
     * </pre>
     *
     * @return 写入成功返回文件绝对路径，失败返回 null
     */
    private static String writeToFile(String tag, int priority, String content) {
        File logDir = getLogDir();
        // getLogDir returns null only before init has stored a context.
        if (logDir == null) return null;

        // 文件名：log_20240115_143022_456.txt
        String ts = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.getDefault()).format(new Date());
        File   logFile = new File(logDir, "log_" + ts + ".txt");

        String entryTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(new Date());
        String header =
                "────────────────────────────────────────\n"
                        + "Time    : " + entryTime    + "\n"
                        + "Priority: " + priorityLabel(priority) + "\n"
                        + "Tag     : " + tag           + "\n"
                        + "────────────────────────────────────────\n";

        String entry = header + content + "\n";

        // Append mode matters because names resolve only to the millisecond. Two long messages in
        // the same millisecond share one file and both entries are kept.
        try (FileOutputStream fos    = new FileOutputStream(logFile, true);
             OutputStreamWriter writer = new OutputStreamWriter(fos, StandardCharsets.UTF_8)) {
            writer.write(entry);
            writer.flush();
            // The path is returned only after write and flush succeed. If close then fails, the
            // catch still returns null.
            return logFile.getAbsolutePath();

        } catch (IOException e) {
            Log.e("LogUtils", "写入日志文件失败: " + e.getMessage());
            return null;
        }
    }

    // =====================================================
    //  目录管理
    // =====================================================

    /** 创建日志目录（若不存在） */
    private static void ensureLogDir() {
        File dir = getLogDir();
        // The mkdirs result is ignored. A failure surfaces later as an IOException in writeToFile.
        if (dir != null && !dir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            dir.mkdirs();
        }
    }

    /**
     * 返回日志目录的 File 对象。
     * 路径：{@code /data/data/{packageName}/files/logs}
     *
     * @return File 对象，Context 未初始化时返回 null
     */
    private static File getLogDir() {
        if (sAppContext == null) return null;
        // getFilesDir() = /data/data/{packageName}/files
        return new File(sAppContext.getFilesDir(), LOG_DIR);
    }

    // =====================================================
    //  工具方法
    // =====================================================

    /** 将优先级常量转为可读名称 */
    private static String priorityLabel(int p) {
        switch (p) {
            case Log.VERBOSE: return "VERBOSE";
            case Log.DEBUG:   return "DEBUG";
            case Log.INFO:    return "INFO";
            case Log.WARN:    return "WARN";
            case Log.ERROR:   return "ERROR";
            default:          return "UNKNOWN";
        }
    }

    /**
     * TAG 自动识别：返回调用者所在的简单类名（含文件名与行号）。
     * 跳过 Thread 与 LogUtils 自身的栈帧。
     */
    private static String resolveTag(String tag) {
        // A non-empty tag is used as given. Null or empty tags trigger a stack walk, which costs
        // one getStackTrace per log call.
        if (tag != null && !tag.isEmpty()) return tag;

        StackTraceElement[] stack    = Thread.currentThread().getStackTrace();
        String             utilName  = LogUtils.class.getName();
        boolean            pastUtil  = false;

        for (StackTraceElement el : stack) {
            String cls = el.getClassName();
            if (cls.equals(utilName)) {
                pastUtil = true;
                continue;
            }
            // The first frame after the LogUtils frames whose class is exactly neither LogUtils
            // nor Thread wins. Nested classes such as LogUtils$1 are not skipped.
            if (pastUtil && !cls.equals(Thread.class.getName())) {
                // 简单类名 + 文件名 + 行号，便于在 logcat 中快速定位
                return cls.substring(cls.lastIndexOf('.') + 1)
                        + "(" + el.getFileName() + ":" + el.getLineNumber() + ")";
            }
        }
        // Reached only when no caller frame follows the LogUtils frames.
        return "LogUtils";
    }

    /**
     * 按 UTF-8 字节数切割字符串，确保每块字节数不超过 maxBytes，
     * 且不破坏多字节字符边界。
     */
    private static String[] splitByBytes(String s, int maxBytes) {
        List<String> chunks = new ArrayList<>();
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        int offset = 0;
        while (offset < bytes.length) {
            int end = Math.min(offset + maxBytes, bytes.length);
            // 向前对齐到 UTF-8 多字节字符的起始字节边界
            while (end > offset && (bytes[end - 1] & 0xC0) == 0x80) {
                end--;
            }
            // If every byte back to offset is a continuation byte, the full maxBytes cut is taken
            // so the loop always advances.
            if (end == offset) end = Math.min(offset + maxBytes, bytes.length);
            chunks.add(new String(bytes, offset, end - offset, StandardCharsets.UTF_8));
            offset += (end - offset);
        }
        return chunks.toArray(new String[0]);
    }

    /**
     * 将 JSON 字符串格式化为带 2 空格缩进的字符串。
     * 解析失败时返回原字符串，不抛出异常。
     */
    private static String formatJson(String json) {
        try {
            // Only text starting with { or [ is parsed. A bare JSON number or string is returned
            // unchanged.
            if (json.startsWith("{")) {
                return new JSONObject(json).toString(2);
            } else if (json.startsWith("[")) {
                return new JSONArray(json).toString(2);
            }
        } catch (JSONException ignored) {
        }
        return json;
    }

    /**
     * 清理所有日志文件。
     *
     * @return 删除的文件数量
     */
    public static int clearLogs() {
        File dir = getLogDir();
        if (dir == null || !dir.exists()) return 0;

        // listFiles returns null on an I/O error or when the path is not a directory.
        File[] files = dir.listFiles();
        if (files == null) return 0;

        int count = 0;
        for (File f : files) {
            // Only entries directly under logs are removed. Failed deletes, such as non-empty
            // subdirectories, are not counted.
            if (f.delete()) count++;
        }
        return count;
    }
}
