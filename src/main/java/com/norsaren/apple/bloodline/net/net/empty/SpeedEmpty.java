package com.norsaren.apple.bloodline.net.net.empty;

/**
 * Download progress handed to FileCallback.onProcess: max and done in KB, value in percent.
 */
public class SpeedEmpty {

    private int max;
    private int done;
    private int value;

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getDone() {
        return done;
    }

    public void setDone(int done) {
        this.done = done;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
