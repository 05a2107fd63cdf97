/*
 * A small menu popup with two rows and a surrounding layout. Tapping a row calls the listener the
 * caller registered for it, if any, and then closes the popup; tapping the surrounding layout only
 * closes it. Listeners are set after construction through the two setters and may stay null. A
 * private helper posts a last-record request and, on success, writes the returned value into the
 * cached login data and broadcasts a refresh event.
 */
package com.norsaren.apple.bloodline.dialog.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.norsaren.apple.bloodline.App;
import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.bean.BeanYzmLogin;
import com.norsaren.apple.bloodline.net.ACache;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.utils.ToastUtils;
import com.norsaren.apple.bloodline.utils.Utils;

import org.greenrobot.eventbus.EventBus;

public class AllTopPopupWindow extends PopupWindow {
    private Context context;

    private DownDialogFragment.saveButInterface savebut;
    /**
     * Registers the listener for the first menu row. Its type is DownDialogFragment's interface,
     * so one listener object can serve both that bottom sheet and this popup. Passing null makes
     * the row only close the popup.
     */
    public void SaveButInterface(DownDialogFragment.saveButInterface savebut){
        this.savebut = savebut;
    }
    public interface saveButInterface{
        void onclick(View v);
    }

    private DownDialogFragment.updataButInterface updatabutton;
    /**
     * Registers the listener for the second menu row. It also takes DownDialogFragment's interface
     * type, and null makes the row only close the popup.
     */
    public void UpdataButInterface(DownDialogFragment.updataButInterface updatabutton){
        this.updatabutton = updatabutton;
    }
    public interface updataButInterface{
        void onclick(View v);
    }

    public AllTopPopupWindow(Context context) {
        super(context);
        this.context = context;
        setHeight(RadioGroup.LayoutParams.WRAP_CONTENT);
        setWidth(RadioGroup.LayoutParams.WRAP_CONTENT);
        // Outside-touchable plus focusable lets a tap outside the popup or the back key dismiss
        // it. The transparent background drawable leaves only the inflated layout visible.
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = LayoutInflater.from(context).inflate(R.layout.popup_happy_alltop, null, false);
        setContentView(view);

        // A tap on dialog_layout closes the popup without calling either listener.
        view.findViewById(R.id.dialog_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        /*菜单选择*/
        view.findViewById(R.id.ll_menu_ss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The listener runs before dismiss, so the popup is still showing while it runs.
                if(savebut!= null){
                    savebut.onclick(v);;
                }
                dismiss();
            }
        });

        /*菜单切换*/
        view.findViewById(R.id.ll_menu_qx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if(updatabutton!= null){
                    updatabutton.onclick(v);
                }
                dismiss();
            }
        });

    }
    /**
     * Sends the three sids as a form-style body, joined as given, to the last-record endpoint. The
     * reply comes back through the Handler on the looper of the thread that created it.
     */
    private void GetSurnameSid(String JoyousSurnameSid, String JoyousAreaSid,String JoyousSceneSid){
        String url = "https://api.backend.example/user/lastRecord";//接口
        String date = "joyousSurnameSid="+JoyousSurnameSid+"&joyousAreaSid="+JoyousAreaSid+"&joyousSceneSid="+JoyousSceneSid;//参数
        Client.sendPost(url,date,"2.1.0", new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // The loading indicator is cleared first, so it goes away for every reply,
                // including one that cannot be parsed.
                Utils.exitLoad();
                Bundle bundle = msg.getData();
                String str = bundle.getString("post");
                Log.e("json:", str);
                BeanYzmLogin beanYzmLogin = (BeanYzmLogin) Json.toObject(str, BeanYzmLogin.class);
                // A reply that does not parse ends here with no toast and no cache change.
                if (beanYzmLogin == null) {
                    return false;
                }
                if (beanYzmLogin.isState()) {
                    String code = beanYzmLogin.getCode();
                    switch (code) {
                        case "000":
                            ACache aCache = ACache.get(App.getContext());
                            String json = aCache.getAsString("https://api.vspfire.com/login/token");
                            // The cache is only patched when a login entry already exists. The
                            // cached user receives the new lastRecord, and the whole object is
                            // written back, so its other fields are kept.
                            if(json != null){
                                BeanYzmLogin login = (BeanYzmLogin) Json.toObject(json, BeanYzmLogin.class);
                                BeanYzmLogin.DataBean.UserBean user1 = login.getData().getUser();
                                user1.setLastRecord(beanYzmLogin.getData().getUser().getLastRecord());
                                // The lifetime is 60*60*24*360 = 31,104,000 seconds, which is 360
                                // days.
                                aCache.put("https://api.vspfire.com/login/token", Json.toJson(login), 60 * 60 * 24* 360);
                                // Subscribers to this string refresh. This broadcast and the
                                // dismiss happen only when the cache held a login entry.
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
                // Returning false lets the Handler also run its own handleMessage, which does
                // nothing for a plain Handler.
                return false;
            }
        }));
    }

}
