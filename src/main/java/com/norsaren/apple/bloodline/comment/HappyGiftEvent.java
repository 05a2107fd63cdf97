package com.norsaren.apple.bloodline.comment;

/**
 * Opens the gift popup for the post at position with the given sid.
 */
public class HappyGiftEvent {

    private int position;
    private int sid;

    public HappyGiftEvent(int position, int sid) {
        this.position = position;
        this.sid = sid;
    }

    public int getPosition() {
        return position;
    }

    public int getSid() {
        return sid;
    }
}
