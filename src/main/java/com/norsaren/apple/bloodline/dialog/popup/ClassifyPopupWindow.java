/*
 * A full-width popup that lists category items in a three-column grid, with the item whose sid
 * equals the given themeSid checked at the start. Tapping an item checks it, redraws the grid,
 * calls the registered listener with the view and its position, and closes the popup. Tapping the
 * surrounding layout only closes it. Listeners are set after construction and may stay null. A
 * private helper posts a last-record request and, on success, updates the cached login data and
 * broadcasts a refresh event.
 */
package com.norsaren.apple.bloodline.dialog.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.norsaren.apple.bloodline.App;
import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.adapter.UserComplaint_Adapter;
import com.norsaren.apple.bloodline.bean.BeanComplaintType;
import com.norsaren.apple.bloodline.bean.BeanYzmLogin;
import com.norsaren.apple.bloodline.net.ACache;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.utils.ToastUtils;
import com.norsaren.apple.bloodline.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ClassifyPopupWindow extends PopupWindow {

    private Context              context;
    private String               themeSid;
    /**
     * The constructor points this field at the caller's list object itself, the same one handed to
     * the adapter.
     */
    private List<BeanComplaintType.DataBean> list = new ArrayList<>();

    private saveButInterface savebut;
    /**
     * The position passed to the listener is the adapter position, which indexes the list handed
     * to the constructor.
     */
    public void SaveButInterface(saveButInterface savebut){
        this.savebut = savebut;
    }
    public interface saveButInterface{
        void onclick(View v,int position);
    }

    private updataButInterface updatabutton;
    public void UpdataButInterface(updataButInterface updatabutton){
        this.updatabutton = updatabutton;
    }
    public interface updataButInterface{
        void onclick(View v);
    }


    /**
     * themeSid must not be null, because equals is called on it for each item. An empty list shows
     * an empty grid and checks nothing.
     */
    public ClassifyPopupWindow(final Activity context, final List<BeanComplaintType.DataBean> mlist, String themeSid) {
        super(context);

        this.context = context;
        this.list = mlist;
        setHeight(RadioGroup.LayoutParams.WRAP_CONTENT);
        // MATCH_PARENT makes the popup take the full width, while its height follows the grid's
        // content.
        setWidth(RadioGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View parent = LayoutInflater.from(context).inflate(R.layout.popup_happy_themetop, null, false);
        RecyclerView rcyComplaint = (RecyclerView) parent.findViewById(R.id.rcy_complaint);
        setContentView(parent);
        // A tap on dialog_layout closes the popup without telling any listener.
        parent.findViewById(R.id.dialog_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        rcyComplaint.setFocusable(true);
        rcyComplaint.setNestedScrollingEnabled(true);
        // Three columns, where 1 is StaggeredGridLayoutManager.VERTICAL, so items fill rows of
        // three and the grid scrolls vertically.
        rcyComplaint.setLayoutManager(new StaggeredGridLayoutManager(3, 1));
        final UserComplaint_Adapter avatarAdapter = new UserComplaint_Adapter(mlist,context);
        rcyComplaint.setAdapter(avatarAdapter);

        // The loop does not stop at the first match, so with duplicate sids setChecked is called
        // once per match, in list order. If nothing matches, the adapter keeps its default check
        // state.
        for (int i = 0; i <mlist.size() ; i++) {
            if (themeSid.equals(mlist.get(i).getSid())){
                avatarAdapter.setChecked(i);
                avatarAdapter.notifyDataSetChanged();
            }
        }

        avatarAdapter.buttonSetOnclick(new UserComplaint_Adapter.ButtonInterface() {
            @Override
            public void onclick(View view, int position) {
                // Checking and redrawing happen before the listener call, so the adapter already
                // reflects the new choice when the listener runs. Dismiss comes last.
                avatarAdapter.setChecked(position);
                //更新所有item的状态，以及背景
                avatarAdapter.notifyDataSetChanged();
                if(savebut!= null){
                    savebut.onclick(view,position);
                }
                dismiss();
            }
        });
    }

    /**
     * Posts the three sids, joined as given into form-style pairs, to the last-record endpoint.
     * The reply is handled on the looper of the thread that created the Handler.
     */
    private void GetSurnameSid(String JoyousSurnameSid, String JoyousAreaSid,String JoyousSceneSid){
        String url = "https://api.backend.example/user/lastRecord";//接口
        String date = "joyousSurnameSid="+JoyousSurnameSid+"&joyousAreaSid="+JoyousAreaSid+"&joyousSceneSid="+JoyousSceneSid;//参数
        Client.sendPost(url,date,"2.1.0", new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Clearing the loading indicator before anything else removes it for every reply,
                // including one that cannot be parsed.
                Utils.exitLoad();
                Bundle bundle = msg.getData();
                String str = bundle.getString("post");
                Log.e("json:", str);
                BeanYzmLogin beanYzmLogin = (BeanYzmLogin) Json.toObject(str, BeanYzmLogin.class);
                // An unparsable reply is dropped here with no toast.
                if (beanYzmLogin == null) {
                    return false;
                }
                if (beanYzmLogin.isState()) {
                    String code = beanYzmLogin.getCode();
                    // Only code "000" with a true state updates the cache. Any other code, or a
                    // false state, shows the server's message as a toast.
                    switch (code) {
                        case "000":
                            ACache aCache = ACache.get(App.getContext());
                            String json = aCache.getAsString("https://api.vspfire.com/login/token");
                            // Without a cached login entry, nothing is written, no event is sent,
                            // and the popup stays open.
                            if(json != null){
                                BeanYzmLogin login = (BeanYzmLogin) Json.toObject(json, BeanYzmLogin.class);
                                BeanYzmLogin.DataBean.UserBean user1 = login.getData().getUser();
                                user1.setLastRecord(beanYzmLogin.getData().getUser().getLastRecord());
                                // The object is written back whole, keeping its other fields, with
                                // a lifetime of 60*60*24*360 = 31,104,000 seconds, which is 360
                                // days.
                                aCache.put("https://api.vspfire.com/login/token", Json.toJson(login), 60 * 60 * 24* 360);
                                EventBus.getDefault().post("GroupFragmentUpadata");
                                dismiss();
                            }
                            break;
                        default:
                            ToastUtils.showToast(App.getContext(), beanYzmLogin.getMsg());
                            break;
                    }
                } else {
                    ToastUtils.showToast(App.getContext(), beanYzmLogin.getMsg());
                }
                // Returning false lets the Handler run its own handleMessage as well, which is
                // empty for a plain Handler.
                return false;
            }
        }));
    }
}
