/*
 * GetSzList fetches the list for number and shows every group through ShyNameListAdapter. It also
 * rebuilds listName and listId from the groups the user manages. It runs at start, on
 * pull-to-refresh, and on resume after another screen has set AppValue.finish to 1. tv_add_info
 * reads those two lists, so after each good load the add button shows only when there is a group
 * to add to. The chosen group's number is then passed to NamelistAddActitivy.
 */
package com.norsaren.apple.bloodline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.adapter.ShyNameListAdapter;
import com.norsaren.apple.bloodline.bean.BeanShyszList;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.norsaren.apple.bloodline.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The deceased of a courtyard, one row per family group. Extras: "number" (group number, "" for
 * all the user's groups) or "quadrangleSid" (a courtyard's sid, which names its family's list as
 * the courtyard's own 纪念 does), and "isManager". Managers of a group can add to it.
 */
public class SihyNamelistActitivy extends BaseActivity {
    /**
     * Filled by GetSzList on every successful load with a fresh ShyNameListAdapter.
     */
    RecyclerView rv_mr_all;
    SmartRefreshLayout refreshLayout;
    TextView tv_add_info;

    private String number;
    /**
     * Names and numbers of the groups the user manages, same index; rebuilt on each load.
     */
    private final List<String> listName = new ArrayList<>();
    private final List<String> listId = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sihy_namelist);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // quadrangleSid wins when both extras are given. It is an int turned into text, so both
        // forms end up in the same query parameter.
        number = intent.hasExtra("quadrangleSid") ? String.valueOf(intent.getIntExtra("quadrangleSid", -1)) : intent.getStringExtra("number");
        // With neither extra, the number is empty, which lists all the user's groups.
        if (number == null) number = "";
        // A first guess until the list loads. GetSzList then sets the button from the managed
        // groups.
        tv_add_info.setVisibility(intent.getBooleanExtra("isManager", false) ? View.VISIBLE : View.GONE);
        rv_mr_all.setLayoutManager(new LinearLayoutManager(this));
        GetSzList();
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                GetSzList();
                // The spinner closes after a fixed 500 ms, not when the reply arrives.
                refreshlayout.finishRefresh(500);
                refreshlayout.resetNoMoreData();
            }
        });
    }

    public void finishActivity() {
        finish();
    }

    /**
     * 增加逝者: straight into the only managed group, or a chooser when there are several.
     */
    public void tv_add_info() {
        // There is nothing to add to until a load has found a managed group.
        if (ButtonUtils.isFastDoubleClick(R.id.tv_add_info) || listId.isEmpty()) {
            return;
        }
        // A single group skips the chooser.
        if (listId.size() == 1) {
            openAdd(listId.get(0));
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle("请选择家庭群")
                .setItems(listName.toArray(new String[0]), (dialog, which) -> openAdd(listId.get(which)))
                .show();
    }

    /**
     * Opens the add screen with type 0 and the chosen group's number.
     */
    private void openAdd(String groupNumber) {
        Intent i = new Intent(this, NamelistAddActitivy.class);
        i.putExtra("type", 0);
        i.putExtra("number", groupNumber);
        startActivity(i);
    }

    private void GetSzList() {
        // The reply comes back on this Handler under the "get" key.
        Client.sendGet("https://api.genealogy-service.example/cemetery/list", "number=" + number, "1.1.0", new Handler(msg -> {
            String json = msg.getData().getString("get");
            Log.e("json:", "" + json);
            BeanShyszList list = Json.toObject(json, BeanShyszList.class);
            // An unparseable reply leaves the lists, the button and the adapter as they were, and
            // shows nothing.
            if (list == null) {
                return false;
            }
            // A failed reply shows the server's message and keeps the previous lists and adapter.
            if (!list.isState() || !"000".equals(list.getCode()) || list.getData() == null) {
                ToastUtils.showToast(this, list.getMsg());
                return false;
            }
            // Cleared only after a good reply, so a failed refresh keeps the add button working.
            listName.clear();
            listId.clear();
            for (BeanShyszList.DataBean group : list.getData()) {
                if (group.isManager()) {
                    listName.add(group.getName());
                    listId.add(group.getNumber());
                }
            }
            // A manager of the team it was opened for may start that team's list.
            if (listId.isEmpty() && !number.isEmpty() && getIntent().getBooleanExtra("isManager", false)) {
                // Example: opened with number 12 by a manager whose reply lists no managed groups.
                // The lists get the single entry 家庭号12, and add goes straight to group 12.
                listName.add("家庭号" + number);
                listId.add(number);
            }
            // Replaces the first guess from onCreate with the result of this load.
            tv_add_info.setVisibility(listId.isEmpty() ? View.GONE : View.VISIBLE);
            rv_mr_all.setAdapter(new ShyNameListAdapter(list.getData(), this));
            return false;
        }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // AppValue.finish is a shared flag that edit screens set to 1 on success. Resetting it to
        // -1 here makes the list reload once per change.
        if (AppValue.finish == 1) {
            GetSzList();
            AppValue.finish = -1;
        }
    }
}
