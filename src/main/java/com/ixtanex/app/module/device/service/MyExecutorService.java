package com.ixtanex.app.module.device.service;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The one thread pool the band's background tasks run on.
 */
public class MyExecutorService {

    private static ExecutorService executorService;

    public static ExecutorService getExecutorService() {
        if (executorService == null) {
            // A cached pool starts a thread for each task that finds no idle one, and drops
            // threads idle for a minute.
            executorService = Executors.newCachedThreadPool();
        }
        return executorService;
    }
}
