/*
 * Pairs an optional Drawable with a title, given directly or loaded from resources through a
 * Context; both fields are public and can be reassigned freely.
 */
package com.norsaren.apple.bloodline.comment.Zanlist;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ActionItem {

    public Drawable mDrawable;//绘图

    public CharSequence mTitle;//文本，Text

    public ActionItem(Drawable drawable, CharSequence title) {
        mDrawable = drawable;
        mTitle = title;
    }

    /**
     * 以text为标题创建item
     * @param title
     */
    public ActionItem(CharSequence title) {
        // The title-only form leaves the drawable null, so code that shows the item must allow for
        // a missing image.
        mDrawable = null;
        mTitle = title;
    }

    /**
     * 从资源文件加载
     * @param context
     * @param titleId
     * @param drawableId
     */
    public ActionItem(Context context, int titleId, int drawableId) {
        // Both values are looked up through context.getResources(), so a bad resource ID fails
        // here at construction rather than later.
        mTitle = context.getResources().getText(titleId);
        mDrawable = context.getResources().getDrawable(drawableId);
    }

    /**
     * 从资源文件加载
     * @param context
     * @param title
     * @param drawableId
     */
    public ActionItem(Context context,CharSequence title, int drawableId) {
        mTitle = title;
        mDrawable = context.getResources().getDrawable(drawableId);
    }

    public void setItemTv(CharSequence TvStr){
        this.mTitle = TvStr;
    }
}
