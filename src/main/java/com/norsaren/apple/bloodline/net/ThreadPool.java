package com.norsaren.apple.bloodline.net;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the request tasks built by Client (SendJson, SendPost, SendFile, SendGet) off the main thread.
 */
public class ThreadPool {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void addThread(Runnable task) {
        EXECUTOR.execute(task);
    }
}
