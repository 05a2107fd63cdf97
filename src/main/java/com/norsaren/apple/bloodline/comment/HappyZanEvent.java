package com.norsaren.apple.bloodline.comment;

/**
 * New like total for a post; position carries the post sid, praise the new like state.
 */
public class HappyZanEvent {

    private int number;
    private int position;
    private boolean praise;

    public HappyZanEvent(int number, int position, boolean praise) {
        this.number = number;
        this.position = position;
        this.praise = praise;
    }

    public int getNumber() {
        return number;
    }

    public int getPosition() {
        return position;
    }

    public boolean isPraise() {
        return praise;
    }
}
