/*
 * Carries an int list position and a boolean praise flag, both set by the constructor and
 * replaceable through setters; neither value is range-checked.
 */
package com.norsaren.apple.bloodline.comment;

/**
 * 用户收藏后，在欢乐的时光界面实时更新数据
 */

public class HappyCollectionEvent {
    private int position;

    private boolean praise;

    public HappyCollectionEvent(int position, boolean praise) {
        this.position = position;
        this.praise = praise;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isPraise() {
        return praise;
    }

    public void setPraise(boolean praise) {
        this.praise = praise;
    }
}
