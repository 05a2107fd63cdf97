/*
 * Builds a horizontal row of nine incense tiers and shows it in rv_incense through
 * IncenseNeiAdapter. Each model takes its label from mTitles and its price from mLv at the same
 * index. initData depends on IncenseFragment_ViewBinding having already bound rv_incense from the
 * shared incense_fragment layout.
 */
package com.norsaren.apple.bloodline.fragment.Worship;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.adapter.IncenseNeiAdapter;
import com.norsaren.apple.bloodline.comment.TempModle;
import com.norsaren.apple.bloodline.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class IncenseFragment extends BaseFragment {
    @BindView(R.id.rv_incense)
    RecyclerView rv_incense;
    private String[] mTitles = {"普通香", "七等香", "六等香", "五等香", "四等香", "三等香", "二等香", "一等香", "特等香"};
    /**
     * Read at the same index as mTitles, so this array needs at least as many entries; both have
     * nine.
     */
    private String[] mLv = {"0.88￥", "1.88￥", "5.88￥", "12.88￥", "18.88￥", "28.88￥", "38.88￥", "68.88￥", "88.88￥",};
    private List<TempModle> messageList = new ArrayList<>();

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Each call appends nine models to the field list; for example, i = 3 gives mDengji 12.88￥
        // with mType 五等香.
        for (int i = 0; i < mTitles.length; i++) {
            TempModle modle = new TempModle();
            modle.setmDengji(mLv[i]);
            modle.setmType(mTitles[i]);
            messageList.add(modle);
        }
        // Disabling nested scrolling keeps this row's scrolling from being coordinated with an
        // outer scrolling parent.
        rv_incense.setNestedScrollingEnabled(false);
        rv_incense.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        IncenseNeiAdapter adapter = new IncenseNeiAdapter(messageList, getActivity());
        rv_incense.setAdapter(adapter);
        adapter.buttonSetOnclick(new IncenseNeiAdapter.ButtonInterface() {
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
