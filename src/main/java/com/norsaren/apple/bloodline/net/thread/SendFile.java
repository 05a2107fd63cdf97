/*
 * Posts the listed files and a value to a URL on its own thread, then hands the returned string to
 * a Handler, whose thread runs the message.
 */
package com.norsaren.apple.bloodline.net.thread;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.norsaren.apple.bloodline.net.HTTP;

import java.util.List;

public class SendFile extends Thread {
    private String url;
    private String value;
    private List<String> files;
    private Handler handler;
    private String version;

    public SendFile(String url, String value, List<String> files, Handler handler,String version){
        this.url = url;
        this.value = value;
        this.files = files;
        this.handler = handler;
        this.version=version;
    }

    @Override
    public void run() {
        String str = HTTP.sendPostWithFile(files,url,value,version);
        Message msg = new Message();
        Bundle b = new Bundle();
        // Receivers read the result under the key file; a null result is stored as null.
        b.putString("file", str);
        msg.setData(b);
        handler.sendMessage(msg);
    }
}
