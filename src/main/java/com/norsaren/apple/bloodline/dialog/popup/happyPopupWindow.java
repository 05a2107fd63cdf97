/*
 * Shows a wrap-content popup that lists options through TestAdapter, reports the picked option to
 * the server and updates the locally cached login record. The constructor builds the list from the
 * parallel date and typeid lists. A button click picks the surname and area ids from shared
 * AppValue state (checkAll and joyousCircleType) and passes them, with the clicked typeid, to
 * GetSurnameSid. GetSurnameSid posts the three ids. On a "000" reply it copies the returned last
 * record into the cached user, saves it back, posts the "GroupFragmentUpadata" event and closes
 * the popup.
 */
package com.norsaren.apple.bloodline.dialog.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.norsaren.apple.bloodline.App;
import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.adapter.TestAdapter;
import com.norsaren.apple.bloodline.bean.BeanYzmLogin;
import com.norsaren.apple.bloodline.net.ACache;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.utils.ToastUtils;
import com.norsaren.apple.bloodline.utils.Utils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class happyPopupWindow extends PopupWindow {
    private Context context;
    public happyPopupWindow(Context context, List<String> date, List<String> typeid) {
        super(context);
        this.context = context;
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);     //设置窗口的高度
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);      //设置窗口的宽度
        setOutsideTouchable(true);       //设置窗口外部是否可触摸
        setFocusable(true);              //设置窗口内是否可以获取焦点
        // Alpha is 0, so the area around the content stays see-through while the window still has
        // a background drawable.
        ColorDrawable dw = new ColorDrawable(0x00);
        setBackgroundDrawable(dw);

        View view = LayoutInflater.from(context).inflate(R.layout.popup_happy_check, null, false);  //设置窗口要显示的视图
        setContentView(view);          //完成窗口视图加载
        RecyclerView rcv_happy_check = (RecyclerView) view.findViewById(R.id.rcv_happy_check);

        // A tap on the dialog_layout view closes the popup without sending any request.
        view.findViewById(R.id.dialog_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The list lays out its items itself instead of taking part in nested scrolling, and it
        // does not take focus away from the window.
        rcv_happy_check.setNestedScrollingEnabled(false);
        rcv_happy_check.setFocusable(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        rcv_happy_check.setLayoutManager(linearLayoutManager);

        // date supplies the rows. typeid must be at least as long, because a click at position p
        // reads typeid.get(p) as the scene id.
        TestAdapter happy_check_adapter = new TestAdapter(context, date, typeid);
        rcv_happy_check.setAdapter(happy_check_adapter);
//        异姓身份 空地 开心 点击事件
        happy_check_adapter.buttonSetOnclick(new TestAdapter.ButtonInterface() {
            @Override
            public void onclick(View view, int position) {
                // The popup is dismissed before the request is sent, and TitleIS is reset to false
                // on every click.
                dismiss();
                AppValue.TitleIS = false;
                // With checkAll set, the stored surname is always sent. Type 1 and any unmatched
                // type use area "0", type 2 uses the province id, type 3 the country id and type 4
                // the region scene id. Example: checkAll true, type 3, position 0 sends
                // (joyousSurnameSid, LocationCountryID, typeid[0]).
                if (AppValue.checkAll){
                    if (AppValue.joyousCircleType == 1) {
                        GetSurnameSid(AppValue.joyousSurnameSid, "0", typeid.get(position));
                    } else if (AppValue.joyousCircleType == 2) {
                        GetSurnameSid(AppValue.joyousSurnameSid, AppValue.LocationProvinceID, typeid.get(position));
                    } else if (AppValue.joyousCircleType == 3) {
                        GetSurnameSid(AppValue.joyousSurnameSid, AppValue.LocationCountryID, typeid.get(position));
                    } else if (AppValue.joyousCircleType == 4) {
                        GetSurnameSid(AppValue.joyousSurnameSid, AppValue.regionSceneSid, typeid.get(position));
                    } else {
                        GetSurnameSid(AppValue.joyousSurnameSid, "0", typeid.get(position));
                    }
                }else {
                    // Without checkAll, the surname is "0" for types 1 to 3 and for the fallback,
                    // so only the area narrows the choice. Type 4 still sends the stored surname
                    // with the region scene id.
                    if (AppValue.joyousCircleType == 1) {
                        GetSurnameSid( "0", "0", typeid.get(position));
                    } else if (AppValue.joyousCircleType == 2) {
                        GetSurnameSid("0", AppValue.LocationProvinceID, typeid.get(position));
                    } else if (AppValue.joyousCircleType == 3) {
                        GetSurnameSid( "0", AppValue.LocationCountryID, typeid.get(position));
                    } else if (AppValue.joyousCircleType == 4) {
                        GetSurnameSid(AppValue.joyousSurnameSid, AppValue.regionSceneSid, typeid.get(position));
                    } else {
                        GetSurnameSid( "0", "0", typeid.get(position));
                    }
                }
            }
        });
    }

    /**
     * Sends the surname, area and scene ids as one parameter string. For example, surname "0",
     * region "12" and scene "3" give joyousSurnameSid=0&joyousAreaSid=12&joyousSceneSid=3.
     */
    private void GetSurnameSid(String surname , String region, String scene) {
        String URL = "https://api.service-host.example/user/lastRecord";
        String params = "joyousSurnameSid=" + surname + "&joyousAreaSid=" + region+ "&joyousSceneSid=" + scene;
        // Every path returns false, so the Handler's own handleMessage also runs; it is not
        // overridden here.
        Handler handler = new Handler(msg -> {
            // Called first, so it runs on every response, including ones that cannot be parsed or
            // that report failure.
            Utils.exitLoad();
            // A POST reply arrives under the "post" key of the message data.
            String json = msg.getData().getString("post");
            Log.e("json:", json);
            BeanYzmLogin modelYzmLogin = Json.toObject(json, BeanYzmLogin.class);
            if (modelYzmLogin == null) {
                return false;
            }
            boolean success = modelYzmLogin.isState();
            if (!success) {
                ToastUtils.showToast(App.getContext(), modelYzmLogin.getMsg());
                return false;
            }
            String codes = modelYzmLogin.getCode();
            int flag = -1;
            switch (codes.hashCode()) {
                case 47664://等于000
                    if (codes.equals("000")) {
                        flag = 0;
                    }
                    break;
            }
            // Only code "000" reaches case 0. Any other code with state true shows the server
            // message.
            switch (flag) {
                case 0:

                    // The update happens only if a cached login record exists. Without one,
                    // nothing is saved and no event is posted.
                    String PerfectData = ACache.get(App.getContext()).getAsString("https://api.vspfire.com/login/token");
                    if (PerfectData != null) {
                        BeanYzmLogin modelCache = Json.toObject(PerfectData, BeanYzmLogin.class);
                        modelCache.getData().getUser().setLastRecord(modelYzmLogin.getData().getUser().getLastRecord());
                        // The merged record is written back under the same key. The lifetime
                        // argument 60 * 60 * 24 * 30 * 12 evaluates to 31,104,000.
                        ACache.get(App.getContext()).put("https://api.vspfire.com/login/token", Json.toJson(modelCache), 60 * 60 * 24 * 30 * 12);//保存用户数据
                        // String-event subscribers are told to refresh. The dismiss() that follows
                        // repeats the one already done on click.
                        EventBus.getDefault().post("GroupFragmentUpadata");
                        dismiss();
                    }

                    break;
                default:
                    ToastUtils.showToast(App.getContext(), modelYzmLogin.getMsg());
                    break;
            }

            return false;
        });
        Client.sendPost(URL, params, "2.1.0", handler);
    }
}
