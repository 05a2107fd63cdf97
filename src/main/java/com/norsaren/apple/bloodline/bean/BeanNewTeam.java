/*
 * Stores one team's details as a serializable value: id, name, avatar and scope strings,
 * membership and approval flags, a tag, an admin flag, a member count and an invite mode taken
 * from the NIM SDK enum. Every method is a direct getter or setter with no checks.
 */
package com.norsaren.apple.bloodline.bean;

import com.netease.nimlib.sdk.team.constant.TeamInviteModeEnum;

import java.io.Serializable;

/**
 * Java derives this class's serialization version id from its members, so adding, removing or
 * renaming a field makes instances serialized earlier unreadable; the enum field is serialized by
 * its constant name.
 */
public class BeanNewTeam implements Serializable {

    private String id;
    private String name;
    private String avatar;
    private String scope;
    /**
     * member, scopeLabel, ratify and tag are public, so code can change them without going through
     * the setters.
     */
    public boolean member;
    public String scopeLabel;
    public boolean ratify;
    public int tag;
    /**
     * The setters for these capitalised fields assign without this because their parameters differ
     * in case; renaming a parameter to match its field would turn the assignment into a
     * self-assignment.
     */
    private boolean SelfAdmin;
    private int MemberCount;
    private TeamInviteModeEnum TeamInviteMode;

    public boolean isMember() {
        return member;
    }

    public void setMember(boolean member) {
        this.member = member;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public boolean isRatify() {
        return ratify;
    }

    public void setRatify(boolean ratify) {
        this.ratify = ratify;
    }

    public String getScopeLabel() {
        return scopeLabel;
    }

    public void setScopeLabel(String scopeLabel) {
        this.scopeLabel = scopeLabel;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isSelfAdmin() {
        return SelfAdmin;
    }

    public void setSelfAdmin(boolean selfAdmin) {
        SelfAdmin = selfAdmin;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getMemberCount() {
        return MemberCount;
    }

    public void setMemberCount(int memberCount) {
        MemberCount = memberCount;
    }

    public TeamInviteModeEnum getTeamInviteMode() {
        return TeamInviteMode;
    }

    public void setTeamInviteMode(TeamInviteModeEnum teamInviteMode) {
        TeamInviteMode = teamInviteMode;
    }
}
