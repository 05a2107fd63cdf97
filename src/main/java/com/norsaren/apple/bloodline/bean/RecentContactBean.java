package com.norsaren.apple.bloodline.bean;

import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * A recent NIM session together with the user (P2P) or team it belongs to; the other one is null.
 */
public class RecentContactBean {

    private RecentContact recentContact;
    private NimUserInfo userInfo;
    private Team teamInfo;

    public RecentContact getRecentContact() {
        return recentContact;
    }

    public void setRecentContact(RecentContact recentContact) {
        this.recentContact = recentContact;
    }

    public NimUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(NimUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public Team getTeamInfo() {
        return teamInfo;
    }

    public void setTeamInfo(Team teamInfo) {
        this.teamInfo = teamInfo;
    }
}
