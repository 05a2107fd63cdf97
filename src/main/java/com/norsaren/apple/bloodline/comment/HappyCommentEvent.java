/*
 * Carries an int list position and an int sid, both set by the constructor and replaceable through
 * setters, with no validation.
 */
package com.norsaren.apple.bloodline.comment;

/**
 * 用户评论后，在欢乐的时光界面实时更新数据
 */

public class HappyCommentEvent {
    private int position;
    private int mSid;

    public HappyCommentEvent(int position, int sid) {
        this.position = position;
        mSid = sid;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getmSid() {
        return mSid;
    }

    public void setmSid(int mSid) {
        this.mSid = mSid;
    }
}
