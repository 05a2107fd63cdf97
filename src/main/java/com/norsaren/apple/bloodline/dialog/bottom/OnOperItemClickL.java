package com.norsaren.apple.bloodline.dialog.bottom;

import android.view.View;
import android.widget.AdapterView;

/**
 * 操作选项的点击事件
 */
public interface OnOperItemClickL {
    /**
     * 操作选项的点击事件
     * @param parent 控件
     * @param view 布局的View类型
     * @param position item位置
     * @param id 选择项的id
     */
    void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}
