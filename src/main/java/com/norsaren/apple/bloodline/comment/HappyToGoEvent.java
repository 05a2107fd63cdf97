/*
 * Carries a count, a position, a boolean flag and a list of image strings. The list is stored by
 * reference, so later changes to it show through the event.
 */
package com.norsaren.apple.bloodline.comment;

import java.util.List;

/**
 * 用户去给祖先扫墓后，更新欢乐的时光界面
 */

public class HappyToGoEvent {
    private int number;
    private int position;
    private boolean togo;
    private List<String> listImag;

    /**
     * Takes number before position, the reverse of HappyGiftsEvent's constructor. Both are int, so
     * a swapped call still compiles.
     */
    public HappyToGoEvent(int number, int position, boolean togo, List<String> listImag) {
        this.number = number;
        this.position = position;
        this.togo = togo;
        this.listImag = listImag;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isTogo() {
        return togo;
    }

    public void setTogo(boolean togo) {
        this.togo = togo;
    }

    public List<String> getListImag() {
        return listImag;
    }

    public void setListImag(List<String> listImag) {
        this.listImag = listImag;
    }
}
