/*
 * Carries one int, set by the constructor and replaceable through setmMsg.
 */
package com.norsaren.apple.bloodline.comment;

public class MyNumberEvent {

    private int mMsg;

    public MyNumberEvent(int msg) {
        this.mMsg = msg;
    }

    public int getmMsg() {
        return mMsg;
    }

    public void setmMsg(int mMsg) {
        this.mMsg = mMsg;
    }
}
