package com.norsaren.apple.bloodline.comment;

/**
 * A post was deleted; position carries the post sid.
 */
public class HappyDeleteEvent {

    private int position;

    public HappyDeleteEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
