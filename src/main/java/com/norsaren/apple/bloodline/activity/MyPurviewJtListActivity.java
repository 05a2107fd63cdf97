/*
 * Shows the family cemetery permission list passed in through the intent, and rebuilds it whenever
 * a MyPurviewJtEvent arrives on the main thread. onCreate binds the views and registers with
 * EventBus. It then reads the shared and checked account lists, the number and the cemetery list
 * from the extras, and hands them all to a MyJtTombContSetAdapter. onDestroy unregisters, so
 * events are received only while the activity exists.
 */
package com.norsaren.apple.bloodline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.adapter.MyJtTombContSetAdapter;
import com.norsaren.apple.bloodline.bean.BeanMdPurview;
import com.norsaren.apple.bloodline.comment.MyPurviewJtEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyPurviewJtListActivity extends BaseActivity {

    @BindView(R.id.rcy_smgenealogy_list)
    RecyclerView mRecyclerView;


    //家族权限设置
    private Intent                                  intent;
    private List<BeanMdPurview.DataBean.CemeteriesBean> JtlistData;
    /**
     * The initial list is replaced in onCreate by the extra of the same name, which is null when
     * the intent lacks it; the same holds for CheckUser.
     */
    private ArrayList<String>                       TeamUser   = new ArrayList<>(); //已经分享过得用户（云账户）
    private ArrayList<String>                       CheckUser   = new ArrayList<>(); //已勾选的用户（云账户）
    private String number;

    @OnClick(R.id.lly_back)
    public void lly_back() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_purvivw_listset);
        ButterKnife.bind(this);
        // Registering here and unregistering in onDestroy ties the subscription to the activity's
        // lifetime.
        EventBus.getDefault().register(this);

        intent = getIntent();
        TeamUser = intent.getStringArrayListExtra("TeamUser");
        CheckUser = intent.getStringArrayListExtra("CheckUser");
        number = intent.getStringExtra("number");
        JtlistData = (List<BeanMdPurview.DataBean.CemeteriesBean>) intent.getSerializableExtra("JtlistData");

        inView(JtlistData);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MyPurviewJtEvent event) {

        // MyPurviewUserActivity posts this event after a successful scope change. A null list is
        // ignored and the current rows stay on screen, while the account lists and number from the
        // intent are reused unchanged.
        JtlistData = event.getJtlistData();

        if(JtlistData!=null){
            inView(JtlistData);
        }


    }

    private void inView(List<BeanMdPurview.DataBean.CemeteriesBean> JtlistData) {

        // Runs again on each event: a new layout manager and a new adapter replace the old ones
        // instead of updating them.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setFocusable(true);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        MyJtTombContSetAdapter myJtTombContSetAdapter = new MyJtTombContSetAdapter(JtlistData, CheckUser, TeamUser, number, this);
        mRecyclerView.setAdapter(myJtTombContSetAdapter);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
