// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk): in-process, in-memory replacement of the API the app calls.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;
import java.util.List;

/** Push options of a team message for chosen members (e.g. those mentioned with @). */
public class MemberPushOption implements Serializable {
    private boolean forcePush = true;
    private List<String> forcePushList;

    public void setForcePush(boolean forcePush) {
        this.forcePush = forcePush;
    }

    public void setForcePushList(List<String> forcePushList) {
        this.forcePushList = forcePushList;
    }
}
