/*
 * Runs blocking device calls on a bounded pool of daemon threads and reports each outcome on the
 * main thread as at most one of success, error or timeout. request wraps the task in a
 * RequestRunnable. When it starts, that runnable schedules a watchdog which, after the timeout,
 * sets a flag and interrupts the worker. The task's exit path reads that flag to tell a timeout
 * from a cancel or an ordinary failure. A per-request atomic guard limits delivery to once, and
 * runOnMain moves each delivery onto the main looper.
 */
package com.bravavio.ac18pro.util.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 设备请求线程池，支持超时回调。
 */
public final class DeviceRequestHelper {

    private DeviceRequestHelper() { }

    /* ===================== 对外 API ===================== */

    /**
     * 发起设备请求。
     *
     * @param task   业务逻辑，运行在线程池；响应阻塞 IO 即可，勿 catch {@link InterruptedException}
     * @param timeout 超时时长
     * @param unit   时间单位
     * @param cb     结果回调，保证主线程
     * @return {@code Future} 可用于 {@link #cancel(Future)} 主动取消
     */
    public static <T> Future<?> request(Callable<T> task,
                                        long timeout,
                                        TimeUnit unit,
                                        DeviceCallback<T> cb) {
        final RequestRunnable<T> runnable = new RequestRunnable<>(task, timeout, unit, cb);
        try {
            // With no queue, a submission needs an idle worker or room for a new one, so an
            // eleventh concurrent request is refused. That refusal reaches onError on the main
            // thread, and the already-completed Future returned here makes cancel a no-op.
            return EXECUTOR.submit(runnable);
        } catch (RejectedExecutionException e) {
            // 线程池触顶视为异常
            runOnMain(() -> cb.onError(new RejectedExecutionException("线程池已满，请求被拒绝")));
            return CompletableFuture.completedFuture(null);
        }
    }

    /** 主动取消任务 */
    public static void cancel(Future<?> future) {
        // A task that answers this interrupt with InterruptedException ends without any callback,
        // because isTimeout is still false.
        if (future != null && !future.isDone()) {
            future.cancel(true);
        }
    }

    /* ===================== 回调接口 ===================== */

    public interface DeviceCallback<T> {
        void onSuccess(T result);
        void onError(Throwable throwable);
        void onTimeout();
    }

    /* ===================== 内部工具 ===================== */

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * 线程池：核心 0，最大 10，空闲 60s；拒绝时快速失败。
     */
    private static final ExecutorService EXECUTOR = new ThreadPoolExecutor(
            0, 10,
            60L, TimeUnit.SECONDS,
            new SynchronousQueue<>(),
            new ThreadFactory() {
                private final AtomicInteger count = new AtomicInteger(1);
                @Override
                public Thread newThread(Runnable r) {
                    // Threads are numbered from 1 and are daemons, so idle workers never keep the
                    // process alive.
                    Thread t = new Thread(r, "device-req-" + count.getAndIncrement());
                    t.setDaemon(true);
                    t.setPriority(Thread.NORM_PRIORITY);
                    return t;
                }
            }
    );

    /**
     * 单线程 WatchDog：延时向目标线程中断。
     */
    private static final ScheduledExecutorService WATCHDOG =
            Executors.newSingleThreadScheduledExecutor(r -> {
                Thread t = new Thread(r, "device-req-watchdog");
                t.setDaemon(true);
                return t;
            });

    /**
     * 任务本体：线程池线程内运行。
     */
    private static final class RequestRunnable<T> implements Runnable {

        private final Callable<T> task;
        private final long timeoutMillis;
        private final DeviceCallback<T> callback;

        // 原子标记：是否已超时；是否已回调主线程
        private final AtomicBoolean isTimeout = new AtomicBoolean(false);
        private final AtomicBoolean isDone   = new AtomicBoolean(false);

        RequestRunnable(Callable<T> task,
                        long timeout,
                        TimeUnit unit,
                        DeviceCallback<T> callback) {
            this.task = task;
            // The timeout is converted to milliseconds once, so 5 SECONDS becomes 5000. A value of
            // 0 lets the watchdog fire as soon as its thread runs it.
            this.timeoutMillis = unit.toMillis(timeout);
            this.callback = callback;
        }

        @Override
        public void run() {
            final Thread current = Thread.currentThread();

            // 启动 WatchDog；超时即中断当前线程
            final ScheduledFuture<?> watchdog = WATCHDOG.schedule(() -> {
                isTimeout.set(true);
                current.interrupt();
            }, timeoutMillis, TimeUnit.MILLISECONDS);

            try {
                final T result = task.call();    // 业务正常返回
                // A task that swallows the interrupt and returns normally still reaches onSuccess,
                // because this path never checks isTimeout.
                watchdog.cancel(false);          // 及时取消杀手

                // 成功回调一次
                fireOnce(() -> runOnMain(() -> callback.onSuccess(result)));

            } catch (InterruptedException ie) {
                // 超时或外部中断
                watchdog.cancel(false);
                // 恢复中断标志
                Thread.currentThread().interrupt();

                if (isTimeout.get()) {
                    fireOnce(() -> runOnMain(callback::onTimeout));
                }
                // 否则说明是外部 cancel()，不回调即可

            } catch (Throwable t) {
                // 业务抛出异常
                watchdog.cancel(false);

                // Any other exception, such as one a blocking call raises when interrupted, is
                // still reported as a timeout once the watchdog has fired.
                if (isTimeout.get()) {
                    fireOnce(() -> runOnMain(callback::onTimeout));
                } else {
                    fireOnce(() -> runOnMain(() -> callback.onError(t)));
                }
            }
        }

        /** 确保只回调一次（成功/超时/异常 三选一） */
        private void fireOnce(Runnable action) {
            if (isDone.compareAndSet(false, true)) {
                action.run();
            }
        }
    }

    /** 安全地把动作丢到主线程 */
    private static void runOnMain(Runnable action) {
        // On the main thread the action runs inline and synchronously. From any other thread it is
        // posted to the main looper's queue.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            MAIN_HANDLER.post(action);
        }
    }
}
