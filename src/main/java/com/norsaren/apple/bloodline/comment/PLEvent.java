/*
 * Holds three strings, mPos, mContPL and mContDz, all passed to the one constructor and later read
 * or replaced through getter and setter pairs, with no checks or other logic.
 */
package com.norsaren.apple.bloodline.comment;

public class PLEvent {
    private String mPos;
    private String mContPL;
    private String mContDz;

    public PLEvent(String mPos, String mContPL, String mContDz) {
        this.mPos = mPos;
        this.mContPL = mContPL;
        this.mContDz = mContDz;
    }

    public String getmPos() {
        return mPos;
    }

    public void setmPos(String mPos) {
        this.mPos = mPos;
    }

    public String getmContPL() {
        return mContPL;
    }

    public void setmContPL(String mContPL) {
        this.mContPL = mContPL;
    }

    public String getmContDz() {
        return mContDz;
    }

    public void setmContDz(String mContDz) {
        this.mContDz = mContDz;
    }
}
