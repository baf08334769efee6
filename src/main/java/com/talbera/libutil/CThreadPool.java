/*
 * Shares one lazily created ThreadPoolExecutor, sized from the processor count, behind runInPool.
 * The first call builds it under a class lock, with a bounded queue, a factory that numbers its
 * threads, and a handler that logs and drops tasks the pool cannot take.
 */
package com.talbera.libutil;

import com.talbera.libutil.commonutil.Clog;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 一个全局的线程池
 */
public final class CThreadPool {
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    /**
     * Core threads follow processors minus one, clamped to 2..4: 8 CPUs give 4 and a single CPU
     * gives 2. The maximum is 2×CPUs+1, so 17 for 8 CPUs.
     */
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));

    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;

    private static final int KEEP_ALIVE_SECONDS = 15;

    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        private final AtomicInteger threadCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "CThreadPool #" + this.threadCount.getAndIncrement());
        }
    };

    private static final RejectedExecutionHandler REJECTED_HANDLER = new RejectedExecutionHandler() {
        @Override
        public void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
            // Rejected tasks are only logged, never run or retried, so runInPool returns normally
            // while the task is lost.
            if (runnable != null) {
                Clog.e("CThreadPool", "\n\n\nRejectedExecution: Runnable = " + runnable.toString() + "\n\n\n");
            }
        }
    };

    /**
     * ThreadPoolExecutor starts threads beyond the core count only once this 192-slot queue is
     * full, and rejects tasks when both the queue and the maximum thread count are exhausted.
     */
    private static final int DEFAULT_QUEUE_SIZE = 192;

    private static final BlockingQueue<Runnable> POOL_WORK_QUEUE =
            new LinkedBlockingQueue<>(DEFAULT_QUEUE_SIZE);

    private static volatile ExecutorService executorService;

    private static Executor getExecutor() {
        // Double-checked locking: the volatile field makes the fully built executor visible to
        // other threads, and the lock ensures only one is created. The log runs for each caller
        // that saw null.
        if (executorService == null) {
            synchronized (CThreadPool.class) {
                if (executorService == null) {
                    executorService = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE,
                            KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
                            POOL_WORK_QUEUE, THREAD_FACTORY, REJECTED_HANDLER);
                }
            }
            Clog.d("CThreadPool","CPU_COUNT" + CPU_COUNT);
        }
        return executorService;
    }

    /**
     * 将 Runnable 加入线程池
     */
    public static void runInPool(Runnable runnable) {
        getExecutor().execute(runnable);
    }
}
