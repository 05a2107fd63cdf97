package com.norsaren.apple.bloodline.bean;

/**
 * One phone-book number with its contact name and the NIM accid of the user it matched ("" if none).
 */
public class BeanPhoneDto {

    private String name;
    private String phone;
    private String accid;

    public BeanPhoneDto(String name, String phone, String accid) {
        this.name = name;
        this.phone = phone;
        this.accid = accid;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAccid() {
        return accid;
    }
}
