/*
 * Carries two strings, mMsg and mContent, set at construction and replaceable later through
 * setters; it has no other behavior.
 */
package com.norsaren.apple.bloodline.comment;

public class SfFirstEvent {
    private String mMsg;

    private String mContent;

    public SfFirstEvent(String mMsg, String mContent) {
        this.mMsg = mMsg;
        this.mContent = mContent;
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
