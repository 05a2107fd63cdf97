/*
 * Carries one int, set by the constructor and replaceable through setmMsg.
 */
package com.norsaren.apple.bloodline.comment;

/**
 * 影响家族成员数量
 */

public class MyTeamEvent {

    private int mMsg;

    public MyTeamEvent(int msg) {
        this.mMsg = msg;
    }


    public int getmMsg() {
        return mMsg;
    }

    public void setmMsg(int mMsg) {
        this.mMsg = mMsg;
    }
}
