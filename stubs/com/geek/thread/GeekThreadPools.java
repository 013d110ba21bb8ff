// Stand-in for GeekThread's thread pools (not on any registry): runs work on a shared background pool.
package com.geek.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GeekThreadPools {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static void executeWithGeekThreadPool(Runnable task) {
        POOL.execute(task);
    }
}
