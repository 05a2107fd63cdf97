package com.norsaren.apple.bloodline.comment;

/**
 * Reply to a comment: position carries the comment sid, content the name replied to.
 */
public class SecondaryCommentEvent {

    private int position;
    private String content;

    public SecondaryCommentEvent(int position, String content) {
        this.position = position;
        this.content = content;
    }

    public int getPosition() {
        return position;
    }

    public String getContent() {
        return content;
    }
}
