/*
 * Base for fragments that inflate a layout chosen by the subclass and then run a fixed setup
 * sequence. onAttach stores the context first. onCreateView then inflates the layout into mView
 * without attaching it to the container, and calls initViews, setListeners and initData in that
 * order. bindView searches mView, so it works only after inflation.
 */
package com.norsaren.apple.bloodline.fragment.HuaDong;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

public abstract class BaseFragment extends Fragment {

    protected View mView;

    protected Context mContext;

    protected abstract
    @LayoutRes
    int getLayoutId();

    protected abstract void initViews(View view, Bundle savedInstanceState);

    protected abstract void setListeners();

    protected abstract void initData(Bundle savedInstanceState);

    protected <VT extends View> VT bindView(@IdRes int resId) {
        // Unchecked cast: the type the caller assigns to decides VT, so an id whose view has
        // another type fails with ClassCastException where the result is assigned.
        return (VT) mView.findViewById(resId);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
        mView = inflater.inflate(getLayoutId(), container, false);
        initViews(mView, savedInstanceState);
        setListeners();
        initData(savedInstanceState);
        return mView;
    }

    protected void showErrorShort(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    protected void showSuccessLong(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
    }
}
