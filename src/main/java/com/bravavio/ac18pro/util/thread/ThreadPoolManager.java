/*
 * Process-wide singleton that hands background tasks to one fixed thread pool.
 */
package com.bravavio.ac18pro.util.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** One shared pool for background work. */
public class ThreadPoolManager {
    private static final ThreadPoolManager INSTANCE = new ThreadPoolManager();
    /**
     * At least two threads: a one-core device gets 2 and an eight-core device gets 8. Tasks beyond
     * that wait in the pool's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()));

    public static ThreadPoolManager getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
