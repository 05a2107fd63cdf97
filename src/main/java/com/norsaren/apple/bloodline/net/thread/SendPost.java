/*
 * Performs HTTP.sendPost on its own thread and forwards the returned string to a Handler, which
 * processes it on its Looper thread.
 */
package com.norsaren.apple.bloodline.net.thread;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.norsaren.apple.bloodline.net.HTTP;

public class SendPost extends Thread{

    private String url;
    private String value;
    private Handler handler;
    private String version;

    public SendPost(String url, String value, Handler handler,String version){
        this.url = url;
        this.value = value;
        this.handler = handler;
        this.version=version;
    }

    @Override
    public void run() {
        String str = HTTP.sendPost(url, value, version);
        Message msg = new Message();
        Bundle b = new Bundle();
        // Receivers read the result under the key post, distinct from the other senders' keys.
        b.putString("post", str);
        msg.setData(b);
        handler.sendMessage(msg);
    }
}
