/*
 * Carries a message string and a content string, set by the constructor and replaceable through
 * setters; the class has no logic and no null checks.
 */
package com.norsaren.apple.bloodline.comment;

public class DeleteEvent {

    private String mMsg;

    private String mContent;

    public DeleteEvent(String msg, String content) {
        this.mMsg = msg;
        this.mContent = content;
    }

    public String getmMsg() {
        return mMsg;
    }

    public void setmMsg(String mMsg) {
        this.mMsg = mMsg;
    }

    public String getmContent() {
        return mContent;
    }

    public void setmContent(String mContent) {
        this.mContent = mContent;
    }
}
