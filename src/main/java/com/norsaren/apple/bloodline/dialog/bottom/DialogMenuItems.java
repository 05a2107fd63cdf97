/*
 * Holds one bottom-menu entry: its operation name and icon resource id.
 */
package com.norsaren.apple.bloodline.dialog.bottom;

public class DialogMenuItems {
    /** 操作名称 */
    public String mOperName;
    /** 操作图标 */
    public int mResId;

    public DialogMenuItems(String name, int resId) {
        mOperName = name;
        mResId = resId;
    }
}
