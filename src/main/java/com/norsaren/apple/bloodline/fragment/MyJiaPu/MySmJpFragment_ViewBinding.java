/*
 * Connects MySmJpFragment's RecyclerView field to the view marked by its @BindView annotation. The
 * constructor finds rcy_smgenealogy_list inside source and stores it in target.mRecyclerView.
 * unbind clears that field and the target, so a second unbind throws IllegalStateException.
 */
package com.norsaren.apple.bloodline.fragment.MyJiaPu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsaren.apple.bloodline.R;

public class MySmJpFragment_ViewBinding implements Unbinder {
    private MySmJpFragment target;

    @UiThread
    public MySmJpFragment_ViewBinding(MySmJpFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcy_smgenealogy_list, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MySmJpFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
