package com.norsaren.apple.bloodline.comment;

/**
 * Opens the comment dialog for the post sid at position.
 */
public class HpCommontEvent {

    private int sid;
    private int position;

    public HpCommontEvent(int sid, int position) {
        this.sid = sid;
        this.position = position;
    }

    public int getSid() {
        return sid;
    }

    public int getPosition() {
        return position;
    }
}
