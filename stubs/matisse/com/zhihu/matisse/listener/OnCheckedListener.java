// Stand-in for the Matisse library (com.zhihu.matisse): told when the "original" box is toggled.
package com.zhihu.matisse.listener;

public interface OnCheckedListener {
    void onCheck(boolean isChecked);
}
