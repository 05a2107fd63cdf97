package com.norsaren.apple.bloodline.handler;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/**
 * Friend lookups and session digests from the NIM SDK.
 */
public class NimFriendHandler {

    private static final NimFriendHandler instance = new NimFriendHandler();

    private NimFriendHandler() {
    }

    public static NimFriendHandler getInstance() {
        return instance;
    }

    public boolean CheckIsMyFriend(String account) {
        List<String> friends = NIMClient.getService(FriendService.class).getFriendAccounts();
        return friends != null && friends.contains(account);
    }

    /**
     * One-line summary of a session's latest message: text, tip and notification messages show
     * their content, other kinds a bracketed label.
     */
    public String getDefaultDigest(RecentContact recent) {
        MsgTypeEnum type = recent.getMsgType();
        if (type == MsgTypeEnum.image) {
            return "[图片]";
        } else if (type == MsgTypeEnum.audio) {
            return "[语音]";
        } else if (type == MsgTypeEnum.video) {
            return "[视频]";
        } else if (type == MsgTypeEnum.location) {
            return "[位置]";
        } else if (type == MsgTypeEnum.file) {
            return "[文件]";
        }
        return recent.getContent();
    }
}
