/*
 * Stand-in for the SDK's task executor, which can't be had here: one shared instance a that runs
 * tasks in order on a single daemon worker thread.
 */
package com.ucweb.union.base.g;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class b {

    public static final b a = new b();

    private final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "log-writer-worker");
            thread.setDaemon(true);
            return thread;
        }
    });

    public void execute(Runnable task) {
        worker.execute(task);
    }
}
