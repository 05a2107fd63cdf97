/*
 * Holds one IMMessage reference, set by the constructor and replaceable through setmMsg, with no
 * null check.
 */
package com.norsaren.apple.bloodline.comment;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 在网易云信中获取消息
 */

public class P2pFirstEvent {

    private IMMessage mMsg;

    public P2pFirstEvent(IMMessage msg) {
        this.mMsg = msg;
    }

    public IMMessage getmMsg() {
        return mMsg;
    }

    public void setmMsg(IMMessage mMsg) {
        this.mMsg = mMsg;
    }
}
