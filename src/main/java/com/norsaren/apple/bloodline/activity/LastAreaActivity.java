/*
 * Lets the user pick a province and then a district, either from server lists or from a one-shot
 * AMap location fix, and then acts on that choice according to the mark_where extra. Province and
 * district names are turned into ids through a conversion request. A province id feeds the
 * district request, whose result is sorted by first letter and indexed by the side bar. Once a
 * district id is known, mode 1 registers the user and logs into NIM, mode 2 hands the ids back to
 * the caller, and modes 3 to 5 post the area to the server and merge the reply into the cached
 * login JSON. Selection state lives in provinceId, DistrictId and mIsYzm, and back handling uses
 * mIsYzm to step from the district panel to the province panel before closing.
 */
package com.norsaren.apple.bloodline.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.norsaren.apple.bloodline.App;
import com.norsaren.apple.bloodline.MainActivity;
import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.adapter.LastQxAdapter;
import com.norsaren.apple.bloodline.adapter.ProvinceAdapter;
import com.norsaren.apple.bloodline.bean.BeanCountry;
import com.norsaren.apple.bloodline.bean.BeanProvince;
import com.norsaren.apple.bloodline.bean.BeanQxquer;
import com.norsaren.apple.bloodline.bean.BeanYzmLogin;
import com.norsaren.apple.bloodline.bean.LocalAccountBean;
import com.norsaren.apple.bloodline.comment.SfFirstEvent;
import com.norsaren.apple.bloodline.handler.NimUserHandler;
import com.norsaren.apple.bloodline.net.ACache;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.norsaren.apple.bloodline.utils.LocationUtils;
import com.norsaren.apple.bloodline.utils.LogUtil;
import com.norsaren.apple.bloodline.utils.SharedPreferencesUtil.SharedPreferencesUtil;
import com.norsaren.apple.bloodline.utils.ToastUtils;
import com.norsaren.apple.bloodline.utils.Utils;
import com.norsaren.apple.bloodline.utils.a_z.ContactSortModel;
import com.norsaren.apple.bloodline.utils.a_z.PinyinComparator;
import com.norsaren.apple.bloodline.utils.a_z.SideBar;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择所属地区
 */

public class LastAreaActivity extends BaseActivity {
    /**
     * The views below are bound by ButterKnife.bind in onCreate, so they are null until that call
     * has run.
     */
    @BindView(R.id.rv_xs_all)
    RecyclerView rv_xs_all;//选择省份
    @BindView(R.id.lin_SSView)
    LinearLayout lin_SSView;//选择所属地区
    @BindView(R.id.lin_QxView)
    LinearLayout lin_QxView;//显示区县并且选择
    @BindView(R.id.lin_DwView)
    LinearLayout lin_DwView;//当前定位区县布局
    @BindView(R.id.tv_qx_location)
    TextView tv_qx_location;//当前定位区县
    @BindView(R.id.tv_sf_name)
    TextView tv_sf_name;//点击搜寻省份名字
    @BindView(R.id.nt_scrollView)
    NestedScrollView nt_scrollView;//选择所属地区滚动布局
    /**
     * Rebuilt on every district load by setAdapter; the side bar listener and the row click both
     * read this field, so it always points at the latest list.
     */
    private LastQxAdapter adapter;//区县适配器
    /**
     * Filled by filledData and then sorted in place by setAdapter before the adapter receives it.
     */
    private List<ContactSortModel> SourceDateList;//区县汉字首字母和数据
    @BindView(R.id.tv_location)
    Button tv_location;//当前定位省份
    @BindView(R.id.sidrbar)
    SideBar sideBar;//侧边栏
    @BindView(R.id.dialog)
    TextView dialog;//字母文字显示布局
    @BindView(R.id.lv_contact)
    ListView sortListView;//区县列表
    /**
     * Read from the getId extra; sent as surnameSid when registering in mode 1 and as
     * ancestralSurnameSid in mode 4.
     */
    private String Id = "";
    private String HeadImag = "";//头像
    private String NameMing = "";//昵称
    private String provinceId = "";//省份Id
    private String DistrictId = "";//区县Id
    /**
     * Read from getSex with a default of 1, but only in mode 1; in other modes it stays 0.
     * postData leaves the sex field out only when this is -1.
     */
    private int Sex;//性别
    /**
     * In mode 1 this holds exactly one entry, the head image path, which postData uploads.
     */
    private List<String> imgsPath = new ArrayList<>();//图片地址
    /**
     * Chooses the action once a district id is known: "1" postData, "2" setResult and finish, "3"
     * GetUpJiGuan, "4" GetSurnameSid, "5" GetAreaSurnameSid. Any other value does nothing after
     * the pick.
     */
    private String mark_where;//标记键值
    private AMapLocationClient locationClientSingle = null;//单次定位
    private AMapLocationClient locationClientContinue = null;//连续定位
    /**
     * Holds -1 while the province panel is shown and 1 while the district panel is shown;
     * inviewfin reads it to choose between closing the page and going back a panel.
     */
    private int mIsYzm = -1;//选择所属地区的显示标识符号
    private final int RESULT_CODE = 101;
    /**
     * Result code passed to setResult in mode 2, from both the located-district path and the list
     * tap.
     */
    private final int RESULT_COD1 = 102;
    /**
     * Province from the last successful fix. onEventMainThread compares a chosen province with it
     * to see whether the located province was picked. It is null if the fix returned no province.
     */
    private String province = "";//定位得到的省份
    /**
     * Parallel to stringName: index i of both arrays comes from the same entry of the district
     * reply.
     */
    String[] stringId;//区县对应的Id
    String[] stringName;//区县对应的Name
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_lastareaxml);
        ButterKnife.bind(this);
        // Keeps the window from resizing or panning when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        Intent intent = getIntent();
        // Registered before any request so that SfFirstEvent province choices and the QieHuanOut
        // string reach this activity; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        mark_where = intent.getStringExtra("mark_where");
        Id = intent.getStringExtra("getId");
        // mark_where is dereferenced here, so every caller has to pass it. The profile extras are
        // read only for registration mode "1".
        if (mark_where.equals("1")) {
            HeadImag = intent.getStringExtra("getHeadImag");
            NameMing = intent.getStringExtra("getNameMing");
            Sex = intent.getIntExtra("getSex", 1);
            imgsPath.clear();
            // The upload list is reset and given only the head image, which is the single file
            // postData sends.
            imgsPath.add(HeadImag);
        }
        // The province list request and the location fix run side by side, and neither one waits
        // for the other.
        GetAear();
        // A one-shot fix starts only when the button still reads 开始定位. The label then changes to
        // 正在定位..., which makes tv_location ignore taps until the listener replaces it.
        if (tv_location.getText().equals("开始定位")) {
            startSingleLocation();
            tv_location.setText("正在定位...");
        } else {
            stopSingleLocation();
        }
    }

    @OnClick(R.id.tv_location)
    public void tv_location() {//当前定位省份
        // isFastDoubleClick is keyed by the view id, so quick repeat taps on this button are
        // dropped.
        if (!ButtonUtils.isFastDoubleClick(R.id.tv_location)) {
            // Acts only once the label holds a located province name, not the failure text or the
            // in-progress text.
            if(!tv_location.getText().toString().equals("定位失败")&&!tv_location.getText().toString().equals("正在定位...")){
                lin_DwView.setVisibility(View.VISIBLE);
                //点击定位省份名字
                GetQDistrict("", tv_location.getText().toString(), "1");
                tv_sf_name.setText(tv_location.getText().toString());
                AppValue.UserCtXqProvince = tv_location.getText().toString();
                // Switches to the district panel the same way onEventMainThread does for a list
                // choice, so back returns to the province list.
                mIsYzm = 1;
                lin_QxView.setVisibility(View.VISIBLE);
                lin_SSView.setVisibility(View.GONE);
                if (tv_location.getText().toString().equals(tv_location.getText().toString())) {
                    lin_DwView.setVisibility(View.VISIBLE);
                } else {
                    lin_DwView.setVisibility(View.GONE);
                }
            }
        }
    }

    @OnClick(R.id.tv_qx_location)
    public void tv_qx_location() {//当前定位区县
        if (!ButtonUtils.isFastDoubleClick(R.id.tv_qx_location)) {
            // Refuses while the label reads 定位失败, which the location listener sets for any nonzero
            // error code.
            if(!tv_qx_location.getText().toString().equals("定位失败")){
                lin_DwView.setVisibility(View.VISIBLE);
                AppValue.UserCtXqCountry = tv_qx_location.getText().toString();
                // Type "2" converts the located district name into its id within provinceId and
                // then runs the mark_where action. provinceId is still empty here unless a
                // province was chosen or converted first.
                GetQDistrict(provinceId, tv_qx_location.getText().toString(), "2");
            }
        }
    }

    private void GetAear() {
        String url = "https://api.genealogy.example/area/province";
        // The Handler is created on the calling main thread, so its callback runs on the main
        // looper and may touch views. The reply JSON arrives under the key "get". Returning false
        // leaves the message to the Handler's own handling.
        Client.sendGet(url, "", "1.0.0", new Handler(msg -> {
            Bundle data = msg.getData();
            String json = data.getString("get");
            Log.e("json:", json);
            BeanProvince beanProvince = Json.toObject(json, BeanProvince.class);
            // A reply that cannot be parsed ends silently, a false state shows the server message,
            // and only code "000" fills the list; any other code also shows the message.
            if (beanProvince == null) {
                return false;
            }
            if (!beanProvince.isState()) {
                ToastUtils.showToast(LastAreaActivity.this, beanProvince.getMsg());
                return false;
            }
            switch (beanProvince.getCode()) {
                case "000":
                    rv_xs_all.setFocusable(false);//让Recycleview不跳转至当前定位省份
                    rv_xs_all.setNestedScrollingEnabled(false);// 禁止滑动
                    rv_xs_all.setLayoutManager(new LinearLayoutManager(this));
                    ProvinceAdapter provinceAdapter = new ProvinceAdapter(beanProvince.getData(), this);
                    rv_xs_all.setAdapter(provinceAdapter);
                    break;
                default:
                    ToastUtils.showToast(this, beanProvince.getMsg());
            }
            return false;
        }));
    }

    private void GetDistrict(String provinceSid) {//区县地址请求接口
        String url = "https://api.genealogy.example/area/country";
        // provinceSid is put into the query string as given, so an empty id sends "provinceSid=".
        String json_GetDistr = "provinceSid=" + provinceSid;
        Client.sendGet(url, json_GetDistr, "1.0.0", new Handler(msg -> {
            Bundle data = msg.getData();
            String json = data.getString("get");
            LogUtil.e("json:", json);
            BeanCountry beanCountry = Json.toObject(json, BeanCountry.class);
            if (beanCountry == null) {
                return false;
            }
            if (!beanCountry.isState()) {
                ToastUtils.showToast(LastAreaActivity.this, beanCountry.getMsg());
                return false;
            }
            switch (beanCountry.getCode()) {
                case "000":
                    List strList=new ArrayList();
                    List strName=new ArrayList();
                    // Splits each district entry into an id and a name at the same index. For
                    // example, entry 0 with sid a and name b gives stringId[0]=a and
                    // stringName[0]=b, which filledData later pairs back up.
                    for(int i=0;i<beanCountry.getData().size();i++){
                        strList.add(beanCountry.getData().get(i).getSid());
                        strName.add(beanCountry.getData().get(i).getName());
                    }
                    stringId= (String[]) strList.toArray(new String[strList.size()]);
                    stringName= (String[]) strName.toArray(new String[strName.size()]);
                    // filledData also rebuilds the side bar letters, and setAdapter replaces the
                    // previous adapter, so the list shows only this province's districts.
                    SourceDateList = filledData(stringName,stringId,beanCountry);
                    sideBar.setVisibility(View.VISIBLE);
                    setAdapter();
                    break;
                default:
                    ToastUtils.showToast(this, beanCountry.getMsg());
            }
            return false;
        }));

    }

    private void GetQDistrict(String provinceSid, String name, String type) {//省份转换Id
        String url = "https://api.genealogy.example/area/conversion";
        // Both values are put into the form as given. The reply JSON arrives under the key "post".
        String json_GetDistr = "provinceSid=" + provinceSid + "&name=" + name;
        Client.sendPost(url, json_GetDistr, "1.0.0", new Handler(msg -> {
            Bundle data = msg.getData();
            String json = data.getString("post");
            LogUtil.e("json:", json);
            BeanQxquer beanQxquer = Json.toObject(json, BeanQxquer.class);
            if (beanQxquer == null) {
                return false;
            }
            if (!beanQxquer.isState()) {
                ToastUtils.showToast(LastAreaActivity.this, beanQxquer.getMsg());
                return false;
            }
            switch (beanQxquer.getCode()) {
                case "000":
                    // Type "1" maps a province name to its id and then fetches districts. Type "2"
                    // maps a district name to its id and then runs the same mark_where dispatch as
                    // a list tap. Any other type does nothing after a success.
                    if (type.equals("1")) {
                        provinceId = beanQxquer.getData().getAreaSid();
                        GetDistrict(provinceId);//区县数据
                    } else if (type.equals("2")) {
                        DistrictId = beanQxquer.getData().getAreaSid();
                        // An empty areaSid ends the flow here with no message to the user.
                        if (!DistrictId.equals("")) {
                            Log.e("区县点击定位信息",Id + "--" + HeadImag + "--" + NameMing + "----" + provinceId + "--" + DistrictId + "--" + Sex);
                            if (mark_where.equals("1")) {
                                postData(Id, imgsPath, NameMing, Sex, "", provinceId, DistrictId);
                            }else if(mark_where.equals("2")){
                                Intent intent = new Intent();
                                // Mode 2 returns the provinceSid argument, together with the
                                // converted district id and the name that was sent.
                                intent.putExtra("provinceSid",provinceSid);
                                intent.putExtra("DistrictId",DistrictId);
                                intent.putExtra("DistrictName",name);
                                setResult(RESULT_COD1, intent);
                                finish();
                            }else if(mark_where.equals("3")){
                                GetUpJiGuan(provinceId,DistrictId);
                            }else if(mark_where.equals("4")){
                                GetSurnameSid(Id,provinceId, DistrictId);
                            }else if(mark_where.equals("5")){
                                GetAreaSurnameSid(provinceId, DistrictId, "3");
                            }
                        }
                    }
                    break;
                default:
                    ToastUtils.showToast(this, beanQxquer.getMsg());
            }
            return false;
        }));
    }
    private void postData(String surnameSid, List<String> imgs, String nickname, int sex, String birthday, String provinceSid, String countrySid) {
        // The loading indicator opened here is closed as the first step of the reply callback,
        // before any check that can return.
        Utils.showLoad(this);
        String url = "https://api.genealogy.example/user/register";
        String postData = "";
        // A sex of -1 leaves the sex field out, and any other value is sent. For example, sex 2
        // with an empty birthday gives "...&sex=2&birthday=&provinceSid=...". Only the nickname is
        // URI-encoded.
        if (sex == -1) {
            postData = "surnameSid=" + surnameSid + "&nickname=" + Uri.encode(nickname) + "&birthday=" + birthday +
                    "&provinceSid=" + provinceSid + "&countrySid=" + countrySid;
        } else {
            postData = "surnameSid=" + surnameSid + "&nickname=" + Uri.encode(nickname) + "&sex=" + sex + "&birthday=" + birthday +
                    "&provinceSid=" + provinceSid + "&countrySid=" + countrySid;


        }
        // Sends the form fields together with the image files in imgs; the reply JSON arrives
        // under the key "file".
        Client.sendFile(url, postData, imgs, "1.1.0", new Handler(msg -> {
            Utils.exitLoad();
            Bundle data = msg.getData();
            String json = data.getString("file");
            BeanYzmLogin beanYzmLogin = Json.toObject(json, BeanYzmLogin.class);
            if (beanYzmLogin == null) {
                return false;
            }
            if (!beanYzmLogin.isState()) {
                ToastUtils.showToast(LastAreaActivity.this, beanYzmLogin.getMsg());
                return false;
            }
            switch (beanYzmLogin.getCode()) {
                case "000"://登录成功
                    //缓存登录信息
                    ACache aCache = ACache.get(LastAreaActivity.this);
                    aCache.put("https://api.vspfire.com/login/token", json, 31104000);
                    String aCKenT = aCache.getAsString("https://api.vspfire.com/login/token");
                    if (aCKenT != null) {
                        BeanYzmLogin beanYzmLogin1 = Json.toObject(aCKenT, BeanYzmLogin.class);
                        AppValue.api_token = beanYzmLogin1.getData().getApiToken();
                        AppValue.userToken = beanYzmLogin1.getData().getUserToken();
                    }
                    //NIM登录
                    login(beanYzmLogin.getData().getUser().getWangyicloud().getAccid(), beanYzmLogin.getData().getUser().getWangyicloud().getToken());
                    break;
                default:
                    ToastUtils.showToast(LastAreaActivity.this, beanYzmLogin.getMsg());
            }
            return false;
        }));
    }

    private void GetUpJiGuan(String provinceSid, String countrySid) {//上传省份和区县数据
        Utils.showLoad(this);
        String url = "https://api.genealogy.example/user/updateOrigin";
        String json_GetDistr = "provinceSid=" + provinceSid + "&countrySid=" + countrySid;
        Client.sendPost(url, json_GetDistr, "1.1.0", new Handler(msg -> {
            Utils.exitLoad();
            Bundle data = msg.getData();
            String json = data.getString("post");
            Log.e("json:", json);
            BeanYzmLogin beanYzmLogin = Json.toObject(json, BeanYzmLogin.class);
            // Unlike the other requests, a reply that cannot be parsed here shows a fixed
            // busy-server toast.
            if (beanYzmLogin == null) {
                Toast.makeText(this, "服务器开小差了,请稍后再试", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (!beanYzmLogin.isState()) {
                ToastUtils.showToast(LastAreaActivity.this, beanYzmLogin.getMsg());
                return false;
            }
            switch (beanYzmLogin.getCode()) {
                case "000":
                    // The remaining edit count shown in the toast comes from the person object in
                    // the reply.
                    Toast.makeText(LastAreaActivity.this, "所在地修改成功,剩余修改次数 " + beanYzmLogin.getData().getUser().getPerson().getEditOriginTimes(),
                            Toast.LENGTH_LONG).show();
                    // Only person and lastRecord are copied into the cached login JSON, so its
                    // tokens stay as they were. The merged result is written back under the same
                    // key.
                    ACache aCache = ACache.get(App.getContext());
                    String aCKenT = aCache.getAsString("https://api.vspfire.com/login/token");
                    if (aCKenT != null) {
                        BeanYzmLogin beanYzmLogin1 = Json.toObject(aCKenT, BeanYzmLogin.class);
                        beanYzmLogin1.getData().getUser().setPerson(beanYzmLogin.getData().getUser().getPerson());
                        beanYzmLogin1.getData().getUser().setLastRecord(beanYzmLogin.getData().getUser().getLastRecord());
                        aCache.put("https://api.vspfire.com/login/token", Json.toJson(beanYzmLogin1), 31104000);
                    }
                    // Two string events go out before the page closes. Subscribers match these
                    // strings by value, as onDataSynEvent does, so a changed string would no
                    // longer reach them.
                    EventBus.getDefault().post("GroupFragmentUpadata");
                    EventBus.getDefault().post("HomeFragment_finish");
                    finish();
                    break;
                default:
                    ToastUtils.showToast(this, beanYzmLogin.getMsg());
            }
            return false;
        }));
    }

    private void GetSurnameSid(String ancestralSurnameSid, String ancestralProvinceSid, String ancestralCountrySid) {//新增上传省份和区县数据
        Utils.showLoad(this);
        String url = "https://api.genealogy.example/user/lastRecord";
        // Posts the ancestral surname, province and district ids using API version 2.1.0.
        String json_GetDistr = "ancestralSurnameSid=" + ancestralSurnameSid + "&ancestralProvinceSid=" + ancestralProvinceSid + "&ancestralCountrySid=" + ancestralCountrySid;
        Client.sendPost(url, json_GetDistr, "2.1.0", new Handler(msg -> {
            Utils.exitLoad();
            Bundle data = msg.getData();
            String json = data.getString("post");
            Log.e("json:", json);
            BeanYzmLogin beanYzmLogin = Json.toObject(json, BeanYzmLogin.class);
            if (beanYzmLogin == null) {
                return false;
            }
            if (!beanYzmLogin.isState()) {
                ToastUtils.showToast(App.getContext(), beanYzmLogin.getMsg());
                return false;
            }
            switch (beanYzmLogin.getCode()) {
                case "000":
                    // Merges only lastRecord into the cached login. AppValue.finish is set to 1
                    // and the page closes only when a cached login exists; otherwise the page
                    // stays open.
                    ACache aCache = ACache.get(LastAreaActivity.this);
                    String aCKenT = aCache.getAsString("https://api.vspfire.com/login/token");
                    if (aCKenT != null) {
                        BeanYzmLogin beanYzmLogin1 = Json.toObject(aCKenT, BeanYzmLogin.class);
                        beanYzmLogin1.getData().getUser().setLastRecord(beanYzmLogin.getData().getUser().getLastRecord());
                        aCache.put("https://api.vspfire.com/login/token", Json.toJson(beanYzmLogin1), 31104000);
                        AppValue.finish = 1;
                        finish();
                    }
                    break;
                default:
                    ToastUtils.showToast(App.getContext(), beanYzmLogin.getMsg());
            }
            return false;
        }));
    }

    private void GetAreaSurnameSid(String joyousProvinceSid, String joyousCountrySid, String joyousCircleType) {//新增上传省份(籍贯和现居住地)和区县(籍贯和现居住地)数据
        Utils.showLoad(this);
        String url = "https://api.genealogy.example/user/lastRecord";
        // Both callers pass "3" as joyousCircleType.
        String json_GetDistr = "joyousProvinceSid=" + joyousProvinceSid + "&joyousCountrySid=" + joyousCountrySid + "&joyousCircleType=" + joyousCircleType;
        Client.sendPost(url, json_GetDistr, "1.1.0", new Handler(msg -> {
            Utils.exitLoad();
            Bundle data = msg.getData();
            String json = data.getString("post");
            Log.e("json:", json);
            BeanYzmLogin beanYzmLogin = Json.toObject(json, BeanYzmLogin.class);
            if (beanYzmLogin == null) {
                return false;
            }
            if (!beanYzmLogin.isState()) {
                ToastUtils.showToast(App.getContext(), beanYzmLogin.getMsg());
                return false;
            }
            switch (beanYzmLogin.getCode()) {
                case "000":
                    ACache aCache = ACache.get(LastAreaActivity.this);
                    String aCKenT = aCache.getAsString("https://api.vspfire.com/login/token");
                    if (aCKenT != null) {
                        BeanYzmLogin beanYzmLogin1 = Json.toObject(aCKenT, BeanYzmLogin.class);
                        beanYzmLogin1.getData().getUser().setLastRecord(beanYzmLogin.getData().getUser().getLastRecord());
                        aCache.put("https://api.vspfire.com/login/token", Json.toJson(beanYzmLogin1), 31104000);
                        //关闭页面
                        AppValue.finish = 1;
                        EventBus.getDefault().post("GroupFragmentUpadata");
                        EventBus.getDefault().post("Update_system");
                        // Each display text prefers the joyous text from lastRecord and falls back
                        // to the person's province or country when it is null. For example, a null
                        // joyousCountryText uses person.getCountry().
                        if(beanYzmLogin1.getData().getUser().getLastRecord().getJoyousProvinceText()!=null){
                            AppValue.joyousProvinceText = beanYzmLogin1.getData().getUser().getLastRecord().getJoyousProvinceText();
                        }else{
                            AppValue.joyousProvinceText = beanYzmLogin1.getData().getUser().getPerson().getProvince();
                        }
                        if(beanYzmLogin1.getData().getUser().getLastRecord().getJoyousCountryText()!=null){
                            AppValue.joyousCountryText = beanYzmLogin1.getData().getUser().getLastRecord().getJoyousCountryText();
                        }else{
                            AppValue.joyousCountryText = beanYzmLogin1.getData().getUser().getPerson().getCountry();
                        }
                        // ViewUserInfo reads these AppValue texts, so they must be set before it
                        // runs.
                        ViewUserInfo();
                        finish();
                    }
                    break;
                default:
                    ToastUtils.showToast(App.getContext(), beanYzmLogin.getMsg());
            }
            return false;
        }));
    }
    /**
     * Builds the local NIM profile from AppValue globals plus the cached NIM signature, then
     * pushes that profile to the service.
     */
    private void ViewUserInfo() {
        LocalAccountBean userInfo = new LocalAccountBean();
        userInfo.setNick(AppValue.UserName);
        userInfo.setHeadImgUrl(AppValue.UserHerd);
        // The address joins the two joyous texts with one space, so A and B give "A B".
        userInfo.setAddress(AppValue.joyousProvinceText + " " + AppValue.joyousCountryText);
        userInfo.setBirthDay(AppValue.Userbirthday);
        NimUserInfo mNimUserInfo = NIMClient.getService(UserService.class).getUserInfo(AppValue.UserAccID);
        // The signature comes from the NIM user info for AppValue.UserAccID. If that info is
        // absent the signature is left unset, and a null signature becomes an empty string.
        if(mNimUserInfo!=null){
            userInfo.setSignature(mNimUserInfo.getSignature() == null?"" : mNimUserInfo.getSignature());
        }
        // Only the exact strings 男 and 女 map to male and female; any other value is set to
        // unknown.
        if (AppValue.UserSex.equals("男")) {
            userInfo.setGenderEnum(GenderEnum.MALE);
        } else if (AppValue.UserSex.equals("女")) {
            userInfo.setGenderEnum(GenderEnum.FEMALE);
        } else {
            userInfo.setGenderEnum(GenderEnum.UNKNOWN);
        }
        NimUserHandler.getInstance().setLocalAccount(userInfo);
        // syncChange2Service runs after setLocalAccount, so the profile built above is the one
        // that gets sent.
        NimUserHandler.getInstance().syncChange2Service();
    }
    private void setAdapter() {
        // Sorts SourceDateList in place with PinyinComparator before the adapter is built on it.
        Collections.sort(SourceDateList, new PinyinComparator());
        adapter = new LastQxAdapter(this, SourceDateList);
        sortListView.setAdapter(adapter);
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Keyed on the list id, so quick repeat taps on any row are dropped.
                if (!ButtonUtils.isFastDoubleClick(R.id.lv_contact)) {
                    adapter.setChecked(position);
                    adapter.notifyDataSetChanged();
                    // The tapped row's name replaces the global country text and its id replaces
                    // DistrictId, overwriting any value from the located-district path.
                    AppValue.UserCtXqCountry = ((ContactSortModel) adapter.getItem(position)).getName();
                    DistrictId = ((ContactSortModel) adapter.getItem(position)).getId();
                    Log.e("内容点击定位信息",Id + "--" + HeadImag + "--" + NameMing + "----" + provinceId + "--" + DistrictId + "--" + Sex);
                    // Same mode dispatch as type "2" in GetQDistrict, except that mode 2 here
                    // returns provinceId and the row's name.
                    if (mark_where.equals("1")) {
                        postData(Id, imgsPath, NameMing, Sex, "", provinceId, DistrictId);
                    }else if(mark_where.equals("2")){
                        Intent intent = new Intent();
                        intent.putExtra("provinceSid",provinceId);
                        intent.putExtra("DistrictId",DistrictId);
                        intent.putExtra("DistrictName",AppValue.UserCtXqCountry);
                        setResult(RESULT_COD1, intent);
                        finish();
                    }else if(mark_where.equals("3")){
                        GetUpJiGuan(provinceId,DistrictId);
                    }else if(mark_where.equals("4")){
                        GetSurnameSid(Id,provinceId, DistrictId);
                    }else if(mark_where.equals("5")){
                        GetAreaSurnameSid(provinceId, DistrictId, "3");
                    }
                }
            }
        });
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    sortListView.setSelection(position);
                    sideBar.setTextView(dialog);
                }
            }
        });
    }

    /**
     * Receives a province choice, reading getmMsg as the province id and getmContent as its name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SfFirstEvent firstEvent) {
        provinceId = firstEvent.getmMsg();
        String Provincename = firstEvent.getmContent();
        tv_sf_name.setText(Provincename);
        AppValue.UserCtXqProvince = Provincename;
        mIsYzm = 1;
        lin_QxView.setVisibility(View.VISIBLE);
        lin_SSView.setVisibility(View.GONE);
        //第一创建就与自动定位的课省份对比,有相同就直接开始显示区县当前定位
        if (tv_location.getText().toString().equals(Provincename)) {
            lin_DwView.setVisibility(View.VISIBLE);
        } else {
            lin_DwView.setVisibility(View.GONE);
        }
        //第一次创建就与自动定位的课省份对比,有相同就直接开始显示区县下面的区县
        if (!tv_location.getText().toString().equals("定位失败")) {
            // province is null before any successful fix, and the null check keeps that case from
            // reaching equals.
            if (province!=null&&province.equals(Provincename)) {
                GetQDistrict(provinceId, Provincename, "2");
            }
        }
        // The district list is requested for every choice, whether or not the conversion above
        // ran.
        GetDistrict(provinceId);//省份提交成功,开始区县请求
    }
    /**
     * Closes the page on the QieHuanOut string. Other strings are ignored, including the ones this
     * activity posts itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(String string) {
        switch (string) {
            case "QieHuanOut":
                finish();
                break;
        }
    }
    void startSingleLocation() {
        // The client is created once and then reused; each call resets its options and listener
        // before starting.
        if (null == locationClientSingle) {
            locationClientSingle = new AMapLocationClient(getApplicationContext());
        }
        AMapLocationClientOption clientOption = new AMapLocationClientOption();
        // 设置为true表示发起单次定位，不会发起连续定位，定位成功或失败后会自动停止定位
        clientOption.setOnceLocation(true);
        //设置期望返回地址信息，默认为true（期望返回地址信息）
        clientOption.setNeedAddress(true);
        //设置是否使用缓存定位。默认为 true（使用缓存定位）
        clientOption.setLocationCacheEnable(false);
        locationClientSingle.setLocationOption(clientOption);
        locationClientSingle.setLocationListener(locationSingleListener);
        locationClientSingle.startLocation();
    }

    /**
     * Does nothing when no client has been created yet.
     */
    void stopSingleLocation() {
        if (null != locationClientSingle) {
            locationClientSingle.stopLocation();
        }
    }

    AMapLocationListener locationSingleListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            long timeTemp = System.currentTimeMillis();
            StringBuffer sb = new StringBuffer();
            sb.append("单次定位完成\n");
            sb.append("回调时间: " + LocationUtils.formatUTC(timeTemp, null) + "\n");
            if (null == aMapLocation) {
                sb.append("定位失败：location is null!!!!!!!");
                // A null location marks only the province label as failed, and the district label
                // keeps its text.
                tv_location.setText("定位失败");
            } else {
                sb.append(LocationUtils.getLocationStr(aMapLocation));
                int errorCode = aMapLocation.getErrorCode();
                // Any nonzero error code marks both labels as failed, so both location buttons ignore taps.
                if (errorCode != 0) {
                    tv_location.setText("定位失败");
                    tv_qx_location.setText("定位失败");
                } else {
                    // province keeps the fix's province for the comparison in onEventMainThread;
                    // the two labels get the province and district names.
                    province = aMapLocation.getProvince();
                    tv_location.setText(aMapLocation.getProvince());
                    tv_qx_location.setText(aMapLocation.getDistrict());
                }
            }
        }
    };

    /**
     * Unregisters from EventBus to match onCreate and releases both location clients, nulling each
     * one so it is not reused after destroy.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (null != locationClientSingle) {
            locationClientSingle.onDestroy();
            locationClientSingle = null;
        }
        if (null != locationClientContinue) {
            locationClientContinue.onDestroy();
            locationClientContinue = null;
        }
    }
    /**
     * 为ListView填充数据
     */
    private List<ContactSortModel> filledData(String[] date, String[] Id,BeanCountry beanCountry) {
        // Pairs date[i] with Id[i] and reads firstLetter from the same index of beanCountry's
        // data, so all three must line up. An entry with a null firstLetter is left out of the
        // list, while one whose first letter is not A to Z is kept without a sort letter.
        List<ContactSortModel> mSortList = new ArrayList<ContactSortModel>();
        List<String> listIndex = new ArrayList<String>();
        for (int i = 0; i < Id.length; i++) {
            ContactSortModel sortModel = new ContactSortModel();
            sortModel.setId(Id[i]);
            sortModel.setName(date[i]);
            if(beanCountry.getData().get(i).getFirstLetter()!=null){
                //取出拼音的第一个字母
                String pinyin = beanCountry.getData().get(i).getFirstLetter();
                // Only the first character counts, upper-cased, so a firstLetter of "sx" gives S.
                String sortString = pinyin.substring(0, 1).toUpperCase();
                //正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    sortModel.setSortLetters(sortString.toUpperCase());
                    if (!listIndex.contains(sortString)) {
                        listIndex.add(sortString);
                    }
                }
                mSortList.add(sortModel);
            }
        }
        // The distinct letters, sorted, become the side bar index; for example, districts starting
        // G, A, G give [A, G].
        Collections.sort(listIndex);
        sideBar.setIndexText(listIndex);
        return mSortList;
    }
    /**
     * The on-screen back control follows the same path as the hardware back key.
     */
    @OnClick(R.id.lly_back)
    public void lly_back() {
        inviewfin();
    }

    /**
     * An mIsYzm of -1 closes the page. A value of 1 returns to the province panel, resets the flag
     * and scrolls to the top. Any other value does nothing.
     */
    private void inviewfin() {
        if (mIsYzm == -1) {
            finish();
        } else if (mIsYzm == 1) {
            mIsYzm = -1;
            lin_QxView.setVisibility(View.GONE);
            lin_SSView.setVisibility(View.VISIBLE);
            nt_scrollView.scrollTo(0, 0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here, so the system never finishes the page by itself and
        // inviewfin decides what happens.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//返回键
            inviewfin();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * NIM登录
     */
    public void login(String Account, String Token) {
        // Account and Token are the NIM accid and token taken from the register reply.
        LoginInfo info = new LoginInfo(Account, Token);
        RequestCallback<LoginInfo> callback = new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                // On success the app switches to member mode, stores the credentials, opens
                // MainActivity and closes this page. Failure and exception only show a toast, and
                // the user stays on this page.
                AppValue.TouristMode = false;//点击登录了,设置模式为会员模式
                saveLoginInfo(param);
                startActivity(new Intent().setClass(LastAreaActivity.this, MainActivity.class));
                LastAreaActivity.this.finish();
            }

            @Override
            public void onFailed(int code) {
                // code is the NIM failure code, appended to the toast text.
                Toast.makeText(getApplicationContext(), "密码错误" + code, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Throwable exception) {
                Toast.makeText(getApplicationContext(), "登录失败", Toast.LENGTH_SHORT).show();
            }
        };
        // The login runs asynchronously: this method returns at once and the callback fires later.
        NIMClient.getService(AuthService.class).login(info)
                .setCallback(callback);
    }

    /**
     * Writes the account and token to the LOGIN_INFO preferences, then hands the account to
     * NimUserHandler.
     */
    private void saveLoginInfo(final LoginInfo info) {
        SharedPreferencesUtil.setStringSharedPreferences(this, "LOGIN_INFO", "USER_ACOUNT", info.getAccount());
        SharedPreferencesUtil.setStringSharedPreferences(this, "LOGIN_INFO", "USER_TOKEN", info.getToken());
        NimUserHandler.getInstance().setMyAccount(info.getAccount());
    }
}
