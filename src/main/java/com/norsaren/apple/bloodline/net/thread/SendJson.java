/*
 * Sends a JSON string with HTTP.sendJson on a separate thread, then delivers the response to a
 * Handler in a Message bundle.
 */
package com.norsaren.apple.bloodline.net.thread;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.norsaren.apple.bloodline.net.HTTP;

public class SendJson extends Thread {

    private String url;

    private String json;

    private Handler handler;

    private String version;

    public SendJson(String url, String json, Handler handler, String version){
        this.url = url;
        this.json = json;
        this.handler = handler;
        this.version=version;
    }

    @Override
    public void run() {
        String value = HTTP.sendJson(url, json, version);
        Message msg = new Message();
        Bundle b = new Bundle();
        // Calling start(), not run(), keeps the request off the caller's thread; the result is
        // under the key json.
        b.putString("json", value);
        msg.setData(b);
        handler.sendMessage(msg);
    }
}
