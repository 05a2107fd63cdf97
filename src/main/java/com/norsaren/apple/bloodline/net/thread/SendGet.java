/*
 * Runs HTTP.sendGet on its own thread and hands the returned string to a Handler, so the handler's
 * Looper thread receives it without blocking.
 */
package com.norsaren.apple.bloodline.net.thread;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.norsaren.apple.bloodline.net.HTTP;

public class SendGet extends Thread{

    private String url;
    private String value;
    private String version;
    private Handler handler;

    public SendGet(String url, String value, Handler handler,String version){
        this.url = url;
        this.value = value;
        this.version=version;
        this.handler = handler;
    }

    @Override
    public void run() {
        String str = HTTP.sendGet(url, value, version);
        Message msg = new Message();
        Bundle b = new Bundle();
        // Receivers must read the result under the key get.
        b.putString("get", str);
        msg.setData(b);
        handler.sendMessage(msg);
    }
}
