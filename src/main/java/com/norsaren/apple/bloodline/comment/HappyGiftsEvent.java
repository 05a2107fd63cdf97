/*
 * Carries a position, a count and a list of gift beans together in one immutable-looking but fully
 * settable object; the list is stored by reference, not copied.
 */
package com.norsaren.apple.bloodline.comment;

import com.norsaren.apple.bloodline.bean.BeanHappyItem;

import java.util.List;

/**
 * 用户点击了祭品后，更新祭品数据
 */

public class HappyGiftsEvent {

    private int number;

    private int position;

    private List<BeanHappyItem.DataBean.RecordBean.ReceiveGiftBean.GiftsBean> Gifts;

    /**
     * Arguments come as position, then number, then the list, unlike the field order. Both leading
     * values are int, so a call that swaps them still compiles.
     */
    public HappyGiftsEvent(int position,int number,  List<BeanHappyItem.DataBean.RecordBean.ReceiveGiftBean.GiftsBean> Gifts) {
        this.number = number;
        this.position = position;
        this.Gifts = Gifts;
    }

    public List<BeanHappyItem.DataBean.RecordBean.ReceiveGiftBean.GiftsBean> getGifts() {
        return Gifts;
    }

    public void setGifts(List<BeanHappyItem.DataBean.RecordBean.ReceiveGiftBean.GiftsBean> gifts) {
        Gifts = gifts;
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
}
