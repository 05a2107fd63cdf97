/*
 * Mutable member record with an account id, avatar, name, province, an int tag, a team nickname
 * and flags for availability, self admin, self manager and mute. Unlike the reply beans, it has
 * setters, so code can build and update instances directly. It is Serializable, so a whole member
 * can be written out.
 */
package com.norsaren.apple.bloodline.bean;

import java.io.Serializable;

public class BeanTeamiv implements Serializable {

    /**
     * Public field with no getter: it is read directly, and setCheck writes the same field.
     */
    public boolean isCheck;
    private String accid;
    private String avatar;
    private String name;
    private String province;
    /**
     * Stays 0 on a newly built member until setTag is called.
     */
    private int tag;
    private String teamNick;
    private boolean available;
    private boolean selfAdmin;
    private boolean selfManager;
    private boolean mute;

    public void setCheck(boolean check) {
        this.isCheck = check;
    }

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public String getTeamNick() {
        return teamNick;
    }

    public void setTeamNick(String teamNick) {
        this.teamNick = teamNick;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public boolean isSelfAdmin() {
        return selfAdmin;
    }

    public void setSelfAdmin(boolean selfAdmin) {
        this.selfAdmin = selfAdmin;
    }

    public boolean isSelfManager() {
        return selfManager;
    }

    public void setSelfManager(boolean selfManager) {
        this.selfManager = selfManager;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }
}
