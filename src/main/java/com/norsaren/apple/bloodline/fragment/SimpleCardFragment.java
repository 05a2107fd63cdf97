/*
 * Shows the children of one entry of a shared list in a horizontal list, and opens a payment
 * dialog for the child that is tapped. The factory keeps the list, index and building details only
 * in fields, so a fragment the system recreates has a null list and initData leaves the list
 * empty. A tap records the child's name in AppValue.Pay_Name. It then hands the child's price and
 * sid, with the building kind and sid, to a new PayfixedDialog.
 */
package com.norsaren.apple.bloodline.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.adapter.WorshipNeiAdapter;
import com.norsaren.apple.bloodline.bean.BeanGfeng;
import com.norsaren.apple.bloodline.dialog.PayfixedDialog;
import com.norsaren.apple.bloodline.net.AppValue;

import java.util.List;

/**
 * Suppresses the lint warning about fragments that cannot be restored from arguments.
 */
@SuppressLint("ValidFragment")
public class SimpleCardFragment extends BaseFragment {
    private List<BeanGfeng.DataBean> list;
    private int pos;
    @BindView(R.id.rv_incense)
    RecyclerView rv_incense;
    private int buildingType;
    private String buildingSid;
    public static SimpleCardFragment getInstance(List<BeanGfeng.DataBean>  list,int pos,int buildingType,String buildingSid) {
        SimpleCardFragment fragment = new SimpleCardFragment();
        fragment.list = list;
        fragment.pos =pos;
        fragment.buildingType = buildingType;
        fragment.buildingSid = buildingSid;
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.incense_fragment;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // pos must index into list, or list.get throws.
        if (list != null ) {
            rv_incense.setNestedScrollingEnabled(false);
            rv_incense.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL, false));
            WorshipNeiAdapter adapter = new WorshipNeiAdapter(list.get(pos).getChildren(),getActivity());
            rv_incense.setAdapter(adapter);

            adapter.buttonSetOnclick(new WorshipNeiAdapter.ButtonInterface() {
                @Override
                public void onclick(View view, int i) {
                    AppValue.Pay_Name = list.get(pos).getChildren().get(i).getName();

                    // The static instance is replaced by a dialog built on the current activity
                    // before loadDialog runs, so later uses of PayfixedDialog.instance reach this
                    // dialog.
                    PayfixedDialog.instance = null;
                    PayfixedDialog.instance = new PayfixedDialog(getActivity());
                    PayfixedDialog.instance.loadDialog( list.get(pos).getChildren().get(i).getPrice(),buildingType,buildingSid,list.get(pos).getChildren().get(i).getSid(),AppValue.SmCemetery);
                }
            });

        }
    }
}
