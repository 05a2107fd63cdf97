package com.norsaren.apple.bloodline.comment;

/**
 * Follow state changed for the user accid; type is the follow action.
 */
public class HpAttenGiftsEvent {

    private String accid;
    private int type;

    public HpAttenGiftsEvent(String accid, int type) {
        this.accid = accid;
        this.type = type;
    }

    public String getAccid() {
        return accid;
    }

    public int getType() {
        return type;
    }
}
