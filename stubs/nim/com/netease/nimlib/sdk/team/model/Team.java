// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk): in-process, in-memory replacement of the API the app calls.
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.team.constant.TeamBeInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;

import java.io.Serializable;

/**
 * Declares only part of the SDK's Team getters; the real interface also has getMemberLimit and
 * getCreateTime.
 */
public interface Team extends Serializable {
    String getId();

    String getName();

    String getIcon();

    String getAnnouncement();

    String getIntroduce();

    String getExtension();

    String getCreator();

    TeamTypeEnum getType();

    int getMemberCount();

    VerifyTypeEnum getVerifyType();

    TeamInviteModeEnum getTeamInviteMode();

    TeamBeInviteModeEnum getTeamBeInviteMode();

    TeamMessageNotifyTypeEnum getMessageNotifyType();

    boolean isMyTeam();
}
