/*
 * Wraps one IMMessage, set by the constructor and replaceable through setItem; the reference is
 * stored as given.
 */
package com.norsaren.apple.bloodline.comment;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public class P2PEvent {
    private IMMessage item;

    public P2PEvent(IMMessage item) {
        this.item = item;
    }

    public IMMessage getItem() {
        return item;
    }

    public void setItem(IMMessage item) {
        this.item = item;
    }
}
