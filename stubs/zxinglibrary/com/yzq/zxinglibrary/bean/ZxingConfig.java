// Stand-in for the zxinglibrary (com.yzq.zxinglibrary): options of the code reader, passed as the "zxingConfig" extra.
package com.yzq.zxinglibrary.bean;

import java.io.Serializable;

/** The reader decodes a picked picture, not a camera preview, so it draws no scan frame and the colours go unused. */
public class ZxingConfig implements Serializable {
    boolean decodeBarCode = true;

    public boolean isDecodeBarCode() {
        return decodeBarCode;
    }

    public void setDecodeBarCode(boolean decode) {
        decodeBarCode = decode;
    }

    public void setReactColor(int color) {
    }

    public void setFrameLineColor(int color) {
    }

    public void setScanLineColor(int color) {
    }

    public void setFullScreenScan(boolean fullScreen) {
    }
}
