package com.norsaren.apple.bloodline.utils.Team;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.norsaren.apple.bloodline.net.AppValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * "@" mentions in team chats: a text message from someone else that contains "@所有人" or
 * "@" + the logged-in user's IM name.
 */
public class TeamMemberAitHelper {

    /** Key in the recent contact's extension holding the uuids of the messages that mention me. */
    public static final String KEY_AIT_MESSAGES = "aitMessages";

    public static boolean isAitMessage(IMMessage message) {
        if (message == null || message.getSessionType() != SessionTypeEnum.Team
                || message.getMsgType() != MsgTypeEnum.text || message.getContent() == null
                || AppValue.UserAccID.equals(message.getFromAccount())) {
            return false;
        }
        String content = message.getContent();
        if (content.contains("@所有人")) {
            return true;
        }
        NimUserInfo me = NIMClient.getService(UserService.class).getUserInfo(AppValue.UserAccID);
        String name = me == null ? null : me.getName();
        return name != null && !name.isEmpty() && content.contains("@" + name);
    }

    /**
     * Records the mentioning messages in the contact's extension and saves the contact.
     */
    public static void setRecentContactAited(RecentContact recent, Set<IMMessage> aitMessages) {
        if (recent == null || aitMessages == null || aitMessages.isEmpty()) {
            return;
        }
        Map<String, Object> extension = recent.getExtension() == null
                ? new HashMap<String, Object>() : new HashMap<>(recent.getExtension());
        List<String> uuids = new ArrayList<>();
        for (IMMessage message : aitMessages) {
            uuids.add(message.getUuid());
        }
        extension.put(KEY_AIT_MESSAGES, uuids);
        recent.setExtension(extension);
        NIMClient.getService(MsgService.class).updateRecent(recent);
    }
}
