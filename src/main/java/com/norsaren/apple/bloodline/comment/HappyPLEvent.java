package com.norsaren.apple.bloodline.comment;

/**
 * New comment total for a post; position carries the post sid.
 */
public class HappyPLEvent {

    private int number;
    private int position;

    public HappyPLEvent(int number, int position) {
        this.number = number;
        this.position = position;
    }

    public int getNumber() {
        return number;
    }

    public int getPosition() {
        return position;
    }
}
