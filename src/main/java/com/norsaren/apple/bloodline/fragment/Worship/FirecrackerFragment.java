/*
 * Builds a horizontal row of nine firecracker tiers and shows it in rv_incense through
 * FirecrackerAdapter. Each model pairs the label in mTitles with the price string in mLv at the
 * same index. It reuses the incense_fragment layout, and initData relies on
 * FirecrackerFragment_ViewBinding having already bound the list.
 */
package com.norsaren.apple.bloodline.fragment.Worship;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.adapter.FirecrackerAdapter;
import com.norsaren.apple.bloodline.comment.TempModle;
import com.norsaren.apple.bloodline.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class FirecrackerFragment extends BaseFragment {

    @BindView(R.id.rv_incense)
    RecyclerView rv_incense;
    private String[] mTitles = {"普通鞭炮", "七等鞭炮", "六等鞭炮",
            "五等鞭炮", "四等鞭炮", "三等鞭炮", "二等鞭炮", "一等鞭炮", "特等鞭炮"};
    /**
     * The loop indexes this array with every position of mTitles, so it must hold at least as many
     * entries; both hold nine, since the trailing comma adds nothing.
     */
    private String[] mLv = {
            "0.88￥", "1.88￥",
            "5.88￥", "12.88￥",
            "18.88￥", "28.88￥", "38.88￥", "68.88￥",
            "88.88￥",};
    private List<TempModle> messageList = new ArrayList<>();

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The list is a field, so a repeated call adds nine more entries; for example, i = 8 gives
        // mDengji 88.88￥ with mType 特等鞭炮.
        for (int i = 0; i < mTitles.length; i++) {
            TempModle modle = new TempModle();
            modle.setmDengji(mLv[i]);
            modle.setmType(mTitles[i]);
            messageList.add(modle);
        }
        // Turning off nested scrolling stops this horizontal row from handing scroll movement to
        // an outer scrolling container.
        rv_incense.setNestedScrollingEnabled(false);
        rv_incense.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        FirecrackerAdapter adapter = new FirecrackerAdapter(messageList, getActivity());
        rv_incense.setAdapter(adapter);
        adapter.buttonSetOnclick(new FirecrackerAdapter.ButtonInterface() {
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
