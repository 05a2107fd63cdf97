/*
 * Abstract fragment that inflates the subclass's layout, binds its annotated views, and then calls
 * initView and initData, in that order, from onCreateView.
 */
package com.norsaren.apple.bloodline.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class BaseFragment extends Fragment {
    /**
     * Set in onAttach, so it is available from attachment onward.
     */
    protected Context mContext;
    protected View mView;

    /**
     * 加载布局
     */
    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * 初始化视图
     */
    protected abstract void initView(View view, Bundle savedInstanceState);

    /**
     * 初始化数据
     */
    protected abstract void initData(Bundle savedInstanceState);

    /**
     * 方便控件的获取
     *
     */
    protected <VT extends View> VT bindView(@IdRes int id) {
        // This is an unchecked cast, so the caller's target type must match the view with that id.
        // mView is set only once onCreateView has run.
        return (VT) mView.findViewById(id);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container, since the fragment framework adds the returned
        // view itself.
        mView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, mView);
        // Views are bound before initView, so both hooks can use the injected fields.
        initView(mView, savedInstanceState);
        initData(savedInstanceState);
        return mView;
    }
}
