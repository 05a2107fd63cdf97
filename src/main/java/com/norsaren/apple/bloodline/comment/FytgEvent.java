/*
 * Carries an int position and a boolean flag; the constructor's msg argument fills mPos and its
 * content argument fills mContPL.
 */
package com.norsaren.apple.bloodline.comment;

public class FytgEvent {

    private int mPos;
    private boolean mContPL;

    public FytgEvent(int msg, boolean content) {
        this.mPos = msg;
        this.mContPL = content;
    }

    public int getmPos() {
        return mPos;
    }

    public void setmPos(int mPos) {
        this.mPos = mPos;
    }

    public boolean ismContPL() {
        return mContPL;
    }

    public void setmContPL(boolean mContPL) {
        this.mContPL = mContPL;
    }
}
