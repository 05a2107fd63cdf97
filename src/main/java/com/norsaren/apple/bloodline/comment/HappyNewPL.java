package com.norsaren.apple.bloodline.comment;

/**
 * New-message count (as text) and the avatar of the latest sender.
 */
public class HappyNewPL {

    private String number;
    private String imag;

    public HappyNewPL(String number, String imag) {
        this.number = number;
        this.imag = imag;
    }

    public String getNumber() {
        return number;
    }

    public String getImag() {
        return imag;
    }
}
