/*
 * Popup for choosing the region scope of a list: the current province, the current district, a
 * province-level city picker or a nationwide picker. The constructor fills the province and
 * district names and ids from the given bean, or from AppValue globals when the bean is null. It
 * then shows or hides the two current-region rows according to AppValue.joyousCircleType. Tapping
 * a current-region row updates the global scope type and posts the chosen area through
 * GetSurnameSid; on success that call rewrites the cached login record and broadcasts an EventBus
 * string. The two picker rows hand off to CityCheckActivity instead.
 */
package com.norsaren.apple.bloodline.dialog.popup;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norsaren.apple.bloodline.App;
import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.activity.CityCheckActivity;
import com.norsaren.apple.bloodline.bean.BeanRegion;
import com.norsaren.apple.bloodline.bean.BeanYzmLogin;
import com.norsaren.apple.bloodline.net.ACache;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.utils.ToastUtils;
import com.norsaren.apple.bloodline.utils.Utils;

import org.greenrobot.eventbus.EventBus;

public class TestPopupWindow extends PopupWindow {
    private Context context;
    /**
     * These defaults hold when no source supplies a region: the names stay empty and the ids stay
     * "0", and that "0" is the area id sent on tap.
     */
    private String provinceName ="";
    private String provinceID="0";
    private String CountryName ="";
    private String CountryID="0";
    public TestPopupWindow(Context context, BeanRegion.DataBean dataBean) {
        super(context);
        this.context =context;
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);// 设置弹出窗口的高
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);// 设置弹出窗口的宽
        setOutsideTouchable(true);
        setFocusable(true);
        ColorDrawable cd = new ColorDrawable(0x000000);
        setBackgroundDrawable(cd);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_happy_area, null, false);
        setContentView(view);
        LinearLayout ll_menu_ss= view.findViewById(R.id.ll_menu_ss);
        LinearLayout ll_menu_qx= view.findViewById(R.id.ll_menu_qx);
        LinearLayout ll_menu_province= view.findViewById(R.id.ll_menu_province);
        LinearLayout ll_menu_nationwide= view.findViewById(R.id.ll_menu_nationwide);
        TextView tv_menu_ss = view.findViewById(R.id.tv_menu_ss);
        TextView tv_menu_qx = view.findViewById(R.id.tv_menu_qx);
        // A non-null bean takes precedence, and its province and country parts are each optional.
        // The globals are read only when the bean is null, and each one only when its sid is
        // non-empty.
        if (dataBean!=null){
            if (dataBean.getProvince()!=null) {
                provinceName = dataBean.getProvince().getName();
                provinceID = dataBean.getProvince().getSid();
                tv_menu_ss.setText(provinceName);
            }
            if (dataBean.getCountry()!=null) {
                CountryName = dataBean.getCountry().getName();
                CountryID = dataBean.getCountry().getSid();
                tv_menu_qx.setText(CountryName);
            }
        }else {
            if (!AppValue.SurnameProvinceSid.equals("")){
                provinceName =AppValue.UserProvince;
                provinceID =AppValue.SurnameProvinceSid;
                tv_menu_ss.setText(provinceName);
            }
            if (!AppValue.SurnameCountrySid.equals("")){
                CountryName =AppValue.UserCountry;
                CountryID =AppValue.SurnameCountrySid;
                tv_menu_qx.setText(CountryName);
            }

        }

        // Scope type 1 hides the province row. The district row is then set by comparing CountryID
        // with AppValue.regionSceneSid and with the empty string, and each later check overwrites
        // the earlier one.
        if ( AppValue.joyousCircleType==1){
            ll_menu_ss.setVisibility(View.GONE);
            ll_menu_qx.setVisibility(View.VISIBLE);
            if (AppValue.regionSceneSid.equals(CountryID)){
                ll_menu_qx.setVisibility(View.GONE);
            }else {
                ll_menu_qx.setVisibility(View.VISIBLE);
            }
            if (CountryID.equals("")){
                ll_menu_qx.setVisibility(View.GONE);
            }else {
                ll_menu_qx.setVisibility(View.VISIBLE);
            }
            }else if (AppValue.joyousCircleType==2){
        // Scope type 2 hides the province row and sets the district row from
        // AppValue.IsNationalcities and from whether CountryID is empty.
        ll_menu_ss.setVisibility(View.GONE);
            ll_menu_qx.setVisibility(View.VISIBLE);
            if (AppValue.IsNationalcities){
                ll_menu_qx.setVisibility(View.GONE);
            }
        if (CountryID.equals("")){
            ll_menu_qx.setVisibility(View.GONE);
        }else {
            ll_menu_qx.setVisibility(View.VISIBLE);
        }
    }else if (AppValue.joyousCircleType==3) {
        // Scope type 3 shows only the province row.
        ll_menu_ss.setVisibility(View.VISIBLE);
            ll_menu_qx.setVisibility(View.GONE);
        }else if (AppValue.joyousCircleType==4){
            // Scope type 4 hides each current-region row whose id equals AppValue.regionSceneSid.
            // The district row also depends on CountryID being non-empty and on
            // AppValue.IsNationalcities. Any other type leaves both rows as the layout declares
            // them.
            if (AppValue.regionSceneSid.equals(provinceID)){
                ll_menu_ss.setVisibility(View.GONE);
            }else {
                ll_menu_ss.setVisibility(View.VISIBLE);
            }
            if (AppValue.regionSceneSid.equals(CountryID)){
                ll_menu_qx.setVisibility(View.GONE);
            }else {
                ll_menu_qx.setVisibility(View.VISIBLE);
            }
            if (CountryID.equals("")){
                ll_menu_qx.setVisibility(View.GONE);
            }else {
                ll_menu_qx.setVisibility(View.VISIBLE);
            }
            if (AppValue.IsNationalcities){
                ll_menu_qx.setVisibility(View.GONE);
            }
        }

        ll_menu_ss.setOnClickListener(new View.OnClickListener() {//本省
            @Override
            public void onClick(View v) {
                // Choosing the province sets scope type 2. The surname sid is sent only when
                // AppValue.checkAll is set, otherwise "0" is sent. The popup is dismissed right
                // away, before the request answers.
                AppValue.RegionIS=false;
                AppValue.joyousCircleType =2;
                if (AppValue.checkAll){
                    GetSurnameSid(AppValue.joyousSurnameSid,provinceID,AppValue.joyousSceneSid);
                    }else {
                    GetSurnameSid("0",provinceID,AppValue.joyousSceneSid);
                    }
                dismiss();
            }
        });
        ll_menu_qx.setOnClickListener(new View.OnClickListener() {//本区
            @Override
            public void onClick(View v) {
                AppValue.RegionIS=false;
                // Same flow as the province row, but with scope type 3 and the district id.
                AppValue.joyousCircleType =3;
                if (AppValue.checkAll){
                    GetSurnameSid(AppValue.joyousSurnameSid, CountryID,AppValue.joyousSceneSid);
                }else {
                    GetSurnameSid("0", CountryID,AppValue.joyousSceneSid);
                    }

                dismiss();
            }
        });
        ll_menu_province.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,CityCheckActivity.class);
                // The picker gets CityType 0 along with the province id; the nationwide row below
                // sends CityType 1 and no province id.
                intent.putExtra("provinceID",provinceID);
                intent.putExtra("CityType",0);
                context.startActivity(intent);
                dismiss();
            }
        });
        ll_menu_nationwide.setOnClickListener(new View.OnClickListener() {//全国
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,CityCheckActivity.class);
                intent.putExtra("CityType",1);
                context.startActivity(intent);
                dismiss();
            }
        });
        // Tapping the root layout outside the rows closes the popup.
        view.findViewById(R.id.dialog_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void GetSurnameSid(String joyousSurnameSid, String areaSid,String joyousSceneSid) {
        String url = "https://api.app.example/user/lastRecord";
        // Builds the form body from the three ids as given; for example, "0", "12" and "5" yield
        // joyousSurnameSid=0&joyousAreaSid=12&joyousSceneSid=5.
        String obj = "joyousSurnameSid=" + joyousSurnameSid + "&joyousAreaSid=" + areaSid+ "&joyousSceneSid=" + joyousSceneSid;
        // The reply arrives on a Handler bound to the thread that built the popup, and the result
        // string is read from the message data under the key "post".
        Client.sendPost(url, obj, "2.1.0", new Handler(msg -> {
            // The loading indicator is closed first, so it goes away for every reply, including
            // unparsable ones that return early below.
            Utils.exitLoad();
            String json = msg.getData().getString("post");
            Log.e("json:", json);
            BeanYzmLogin dto = (BeanYzmLogin) Json.toObject(json, BeanYzmLogin.class);
            if (dto == null) {
                return false;
            }
            if (dto.isState()) {
                //请求到的json
                String code = dto.getCode();
                // Code "000" means success; any other code, or a false state, shows the server's
                // message as a toast.
                switch (code) {
                    case "000":

                        ACache mCache=ACache.get(App.getContext());
                       // The cached login reply is updated in place: only its user's lastRecord is
                       // replaced with the one just returned. When no cached entry exists, nothing
                       // is stored, no event is posted and the popup is not dismissed here.
                       String api=mCache.getAsString("https://api.vspfire.com/login/token");
                       if (api!=null){
                        BeanYzmLogin dto2=(BeanYzmLogin) Json.toObject(api,BeanYzmLogin.class);
                           dto2.getData().getUser().setLastRecord(dto.getData().getUser().getLastRecord());
                           // Stores the entry back with a save time of 30*24*60*60*12, which is
                           // 31,104,000, then notifies subscribers with the string event.
                           mCache.put("https://api.vspfire.com/login/token", Json.toJson(dto2), 30 * 24 * 60 * 60 * 12);
                           EventBus.getDefault().post("GroupFragmentUpadata");
                           dismiss();
                       }
                        break;
                    default:
                        ToastUtils.showToast(App.getContext(), dto.getMsg());
                        break;
                }
            } else {
                ToastUtils.showToast(App.getContext(), dto.getMsg());
            }
            return false;
        }));
    }
}
