/*
 * Wraps each request in a task object and queues it on ThreadPool, so every method returns at once
 * with no result and the Handler goes to the task. Each call first logs the address and parameters
 * joined by "?" at error level.
 */
package com.norsaren.apple.bloodline.net;

import android.os.Handler;
import android.util.Log;

import com.norsaren.apple.bloodline.net.thread.SendFile;
import com.norsaren.apple.bloodline.net.thread.SendGet;
import com.norsaren.apple.bloodline.net.thread.SendJson;
import com.norsaren.apple.bloodline.net.thread.SendPost;

import java.util.List;

/**
 * Description:    简单工厂
 */

public class Client
{
    public static final String TAG = "Client";

    public static void sendJson(String url, String json, String version, Handler handler)
    {
        // The parameter order differs: these methods take version before handler, while the task
        // constructors take handler before version.
        SendJson sendJson = new SendJson(url, json, handler, version);

        Log.e(TAG, url + "?" + json);

        ThreadPool.addThread(sendJson);
    }

    public static void sendPost(String url, String json, String version, Handler handler)
    {
        SendPost sendPost = new SendPost(url, json, handler, version);

        Log.e(TAG, url + "?" + json);

        ThreadPool.addThread(sendPost);
    }

    public static void sendFile(String url, String json, List<String> filePath, String version, Handler handler)
    {
        SendFile sendFile = new SendFile(url, json,filePath, handler, version);

        // The file list is appended to the log through its toString, giving text such as [/a.png,
        // /b.png].
        Log.e(TAG, url + "?" + json + filePath);

        ThreadPool.addThread(sendFile);
    }
    public static void sendGet(String url, String json, String version, Handler handler)
    {
        SendGet sendGet = new SendGet(url, json, handler, version);

        Log.e(TAG, url + "?" + json);

        ThreadPool.addThread(sendGet);
    }
}
