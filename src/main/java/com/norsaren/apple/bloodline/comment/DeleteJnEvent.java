package com.norsaren.apple.bloodline.comment;

/**
 * A memorial entry at this list position was deleted.
 */
public class DeleteJnEvent {

    private int position;

    public DeleteJnEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
