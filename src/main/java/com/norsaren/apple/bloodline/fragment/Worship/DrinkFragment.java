/*
 * Builds a horizontal row of nine drink tiers and shows it in rv_incense through DrinkNeiAdapter.
 * Each model pairs the label in mTitles with the price string in mLv at the same index. initData
 * relies on rv_incense already being bound from the incense_fragment layout by
 * DrinkFragment_ViewBinding.
 */
package com.norsaren.apple.bloodline.fragment.Worship;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.adapter.DrinkNeiAdapter;
import com.norsaren.apple.bloodline.comment.TempModle;
import com.norsaren.apple.bloodline.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class DrinkFragment extends BaseFragment {

    @BindView(R.id.rv_incense)
    RecyclerView rv_incense;
    private String[] mTitles = {"普通酒", "七等酒", "六等酒",
            "五等酒", "四等酒","三等酒", "二等酒","一等酒", "特等酒"};
    /**
     * Prices line up with mTitles by index. The loop reads mLv[i] for every title index, so this
     * array must be at least as long as mTitles; the trailing comma adds no element.
     */
    private String[] mLv = {
            "0.88￥", "1.88￥",
            "5.88￥", "12.88￥",
            "18.88￥", "28.88￥","38.88￥", "68.88￥",
            "88.88￥",};
    private List<TempModle> messageList = new ArrayList<>();
    @Override
    protected void initData(Bundle savedInstanceState) {
        // Each call appends nine more models to the same list field; for example, i = 0 gives a
        // model with mDengji 0.88￥ and mType 普通酒.
        for (int i = 0; i < mTitles.length; i++) {
            TempModle modle=new TempModle();
            modle.setmDengji(mLv[i]);
            modle.setmType(mTitles[i]);
            messageList.add(modle);
        }
        // With nested scrolling off, this row does not pass scroll movement to an enclosing
        // scrolling parent.
        rv_incense.setNestedScrollingEnabled(false);
        rv_incense.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL ,false));
        DrinkNeiAdapter adapter=new DrinkNeiAdapter(messageList,getActivity());
        rv_incense.setAdapter(adapter);
        adapter.buttonSetOnclick(new DrinkNeiAdapter.ButtonInterface() {
            @Override
            public void onclick(View view, int position) {

            }
        });
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }
    @Override
    protected int getLayoutId() {
        return R.layout.incense_fragment;
    }
}
