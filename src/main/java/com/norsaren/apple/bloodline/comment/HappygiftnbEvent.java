package com.norsaren.apple.bloodline.comment;

/**
 * New gift total; position carries the count.
 */
public class HappygiftnbEvent {

    private int position;

    public HappygiftnbEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
