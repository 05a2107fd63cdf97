/*
 * Mutable holder of six properties with matching getters and setters. There is no validation, so
 * any value may be null, and birthDay, address and signature are free-form strings.
 */
package com.norsaren.apple.bloodline.bean;

import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;

/**
 * The local user's profile as it is pushed to the NIM user service.
 */
public class LocalAccountBean {

    private String nick;
    private String headImgUrl;
    private String address;
    private String birthDay;
    private String signature;
    /**
     * Gender uses the SDK's GenderEnum, while the reply beans hold sex as a String, so moving a
     * profile between them needs a conversion.
     */
    private GenderEnum genderEnum;

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public GenderEnum getGenderEnum() {
        return genderEnum;
    }

    public void setGenderEnum(GenderEnum genderEnum) {
        this.genderEnum = genderEnum;
    }
}
