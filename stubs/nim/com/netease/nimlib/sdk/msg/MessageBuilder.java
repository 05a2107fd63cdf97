// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk): in-process, in-memory replacement of the API the app calls.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.NimStore;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MessageBuilder {
    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        return NimStore.createMessage(sessionId, sessionType, MsgTypeEnum.text, text);
    }

    public static IMMessage createTipMessage(String sessionId, SessionTypeEnum sessionType) {
        return NimStore.createMessage(sessionId, sessionType, MsgTypeEnum.tip, "");
    }
}
