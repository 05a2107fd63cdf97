/*
 * Province and district picker screen that loads a list of areas, shows it sorted by first letter
 * with a letter index and a search box, and records the area the user picks. onCreate starts a
 * one-shot location fix and reads CityType: 0 lists the districts of one province, 1 lists the
 * areas from the all-areas query. For type 1, Postprepare first compares the server's area version
 * with the cached one to decide between cached data and a fresh download. Picking an entry, or the
 * located label, runs GetAreaSurnameSid, then JsonDistrict(sid, text, Submit). That chain writes
 * the chosen area into AppValue globals, updates the cached login record, posts EventBus events,
 * syncs the IM profile and closes the screen. Network replies arrive through Handler callbacks
 * created on the UI thread, so the views are touched there.
 */
package com.norsaren.apple.bloodline.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.norsaren.apple.bloodline.App;
import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.adapter.LastQxAdapter;
import com.norsaren.apple.bloodline.bean.BeanCountry;
import com.norsaren.apple.bloodline.bean.BeanPreapare;
import com.norsaren.apple.bloodline.bean.BeanRegion;
import com.norsaren.apple.bloodline.bean.BeanYzmLogin;
import com.norsaren.apple.bloodline.bean.LocalAccountBean;
import com.norsaren.apple.bloodline.handler.NimUserHandler;
import com.norsaren.apple.bloodline.net.ACache;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.norsaren.apple.bloodline.utils.LogUtil;
import com.norsaren.apple.bloodline.utils.NetUtil;
import com.norsaren.apple.bloodline.utils.ToastUtils;
import com.norsaren.apple.bloodline.utils.Utils;
import com.norsaren.apple.bloodline.utils.a_z.ContactSortModel;
import com.norsaren.apple.bloodline.utils.a_z.PinyinComparator;
import com.norsaren.apple.bloodline.utils.a_z.PinyinUtils;
import com.norsaren.apple.bloodline.utils.a_z.SideBar;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CityCheckActivity extends BaseActivity {
    /**
     * Views bound by ButterKnife.bind in onCreate; they stay null until that call, so nothing may
     * use them before it.
     */
    @BindView(R.id.sidrbar)
    SideBar sideBar;
    @BindView(R.id.dialog)
    TextView dialog;
    @BindView(R.id.lv_contact)
    ListView sortListView;
    @BindView(R.id.edit_Search)
    EditText edit_Search;
    @BindView(R.id.tv_load)
    TextView tv_load;
    @BindView(R.id.fram_is)
    FrameLayout fram_is;
    @BindView(R.id.tv_text_tip)
    TextView tv_text_tip;
    /**
     * Full sorted list built by inViewInfo and null until the first load. filterData always
     * filters from it, while the adapter holds the subset currently shown.
     */
    private List<ContactSortModel> SourceDateList;
    private LastQxAdapter adapter;
    /**
     * Used only when CityType is 0, both as the request parameter and inside the cache key; a
     * missing extra becomes an empty string.
     */
    private String provinceID;
    /**
     * Chooses the list source (0 districts, 1 all areas), which located name goes on tv_load, and
     * the circle type passed on selection (3 or 4).
     */
    int CityType;
    /**
     * When true a completed selection just closes the screen; when false it also returns result
     * code 102 with the chosen sid and text. Only read from the intent for CityType 1.
     */
    private boolean CityTypeBool = true;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.item_city_check);
        ButterKnife.bind(this);
        // The fix arrives later through locationSingleListener, which fills tv_load and may make
        // it clickable.
        startSingleLocation();

        CityType = getIntent().getIntExtra("CityType", 0);
        if (CityType == 0) {
            // The null check keeps the literal text "null" out of the cache key and the request.
            provinceID = getIntent().getStringExtra("provinceID") == null ? "" : getIntent().getStringExtra("provinceID");


            // The key is the full request URL including provinceSid, the same key GetDistrict
            // writes. A cached province therefore renders at once, and IvViewHuanCun then
            // refreshes it when online.
            ACache mCache = ACache.get(this);
            String urlDis = "https://api.app.example/area/country?provinceSid=" + provinceID;
            String asString = mCache.getAsString(urlDis);
            IvViewHuanCun(asString);
        } else if (CityType == 1) {
            // Defaults to true, so callers that don't pass it get a plain finish without a result.
            CityTypeBool = getIntent().getBooleanExtra("CityTypeBool", true);
            ACache mCache = ACache.get(this);
            String urlDis = "https://api.app.example/area/queryAll";
            String asString = mCache.getAsString(urlDis);
            // The cached prepare response holds the area version that the cached all-areas list
            // was downloaded under.
            String urlPre = "https://api.app.example/prepare/query";
            String asStringPre = mCache.getAsString(urlPre);
            if (asStringPre != null) {
                BeanPreapare beanPreapare = Json.toObject(asStringPre, BeanPreapare.class);

                // A missing or non-numeric version counts as 1. Example: "3" parses to 3, while ""
                // throws NumberFormatException and becomes 1.
                String version = beanPreapare.getData().getVersion() == null ? "" : beanPreapare.getData().getVersion();
                int beansion;
                try {
                    beansion = Integer.parseInt(version);
                } catch (NumberFormatException e) {
                    beansion = 1;
                }
                Log.e("=====", "sion: " + beansion);

                // Postprepare asks the server for the current version and either reloads or falls
                // back to asString.
                Postprepare(asString, beansion);
            } else {
                // With no cached prepare response the baseline is 1, so any server version above 1
                // forces a fresh download.
                Postprepare(asString, 1);
            }
        }


        // Filters on every keystroke. Until the list is loaded, filterData ignores the query,
        // because it reads SourceDateList and the adapter.
        edit_Search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String searchlike = charSequence.toString();
                filterData(searchlike);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @OnClick(R.id.iv_getback)
    public void finishActivity() {
        finish();
    }

    /**
     * Renders a cached payload if there is one. For CityType 0 it then also refreshes from the
     * network when online; for type 1 the cached list is used as is, because Postprepare has
     * already judged it current. With no cache it fetches by type when online, and otherwise only
     * shows the network toast, leaving the list empty.
     */
    private void IvViewHuanCun(String asString) {
        if (asString != null) {
            BeanCountry beanCountry = Json.toObject(asString, BeanCountry.class);
            inViewInfo(beanCountry);
            if (NetUtil.isNetworkConnected(this)) {
                if (CityType == 0) {
                    GetDistrict(provinceID);
                }
            }
        } else if (NetUtil.isNetworkConnected(this)) {
            if (CityType == 0) {
                GetDistrict(provinceID);
            } else if (CityType == 1) {
                JsonDistrict();
            }
        } else {
            ToastUtils.showToast(this, "请检查网络,网络连接异常~");
        }
    }

    /**
     * GET of one province's districts; the reply is read from the "get" key of the message bundle.
     * An unparseable reply is dropped silently, state false or a code other than "000" shows the
     * server message, and "000" caches and renders the list.
     */
    private void GetDistrict(String provinceID) {
        Utils.showLoad(this);
        String data = "provinceSid=" + provinceID;
        String url = "https://api.app.example/area/country";
        Client.sendGet(url, data, "1.0.0", new Handler(msg -> {
            // The loading dialog is dismissed before parsing, so every exit path below leaves it
            // closed.
            Utils.exitLoad();
            Bundle da = msg.getData();
            String json = da.getString("get");
            LogUtil.e("json:", json);
            BeanCountry beanCountry = Json.toObject(json, BeanCountry.class);
            if (beanCountry == null) {
                return false;
            }
            if (!beanCountry.isState()) {
                ToastUtils.showToast(CityCheckActivity.this, beanCountry.getMsg());
                return false;
            } else {
                String code = beanCountry.getCode();
                switch (code) {
                    case "000":
                        ACache mCache = ACache.get(CityCheckActivity.this);
                        // 31104000 seconds is 360 days (360 × 86400). The key carries the
                        // provinceID, so each province keeps its own entry.
                        mCache.put("https://api.app.example/area/country?provinceSid=" + provinceID, json, 31104000);
                        inViewInfo(beanCountry);
                        break;
                    default:
                        ToastUtils.showToast(CityCheckActivity.this, beanCountry.getMsg());
                        break;
                }

            }
            return false;
        }));
    }

    /**
     * Builds two arrays in data order, so index i in stringId, stringName and
     * beanCountry.getData() all refer to the same entry; filledData relies on that alignment. Each
     * call installs a new adapter, so a network refresh after a cached render replaces the list
     * shown.
     */
    private void inViewInfo(BeanCountry beanCountry) {
        List<String> iD = new ArrayList<>();
        List<String> NAME = new ArrayList<>();
        for (int i = 0; i < beanCountry.getData().size(); i++) {
            iD.add(beanCountry.getData().get(i).getSid());
            NAME.add(beanCountry.getData().get(i).getName());
        }
        stringId = iD.toArray(new String[iD.size()]);
        stringName = NAME.toArray(new String[NAME.size()]);
        SourceDateList = filledData(stringName, stringId, beanCountry);

        sideBar.setVisibility(View.VISIBLE);
        setAdapter();
    }

    /**
     * Last parsed sid and name arrays, kept in parallel by inViewInfo.
     */
    String[] stringId;
    String[] stringName;

    /**
     * Loads the all-areas list with an empty POST body. The reply is cached under the queryAll key
     * rather than the request URL, because that is the key onCreate reads for CityType 1.
     */
    private void JsonDistrict() {
        Utils.showLoad(this);
        String data = "";
        String url = "https://api.app.example/area/query";
        Client.sendPost(url, data, "2.1.0", new Handler(msg -> {
            Utils.exitLoad();
            Bundle da = msg.getData();
            // POST replies come back under the "post" bundle key, GET replies under "get".
            String json = da.getString("post");
            LogUtil.e("json:", json);
            BeanCountry beanCountry = Json.toObject(json, BeanCountry.class);
            if (beanCountry == null) {
                return false;
            }
            if (!beanCountry.isState()) {
                Toast.makeText(CityCheckActivity.this, beanCountry.getMsg(), Toast.LENGTH_SHORT).show();
                return false;
            } else {
                String code = beanCountry.getCode();
                switch (code) {
                    case "000":
                        ACache mCache = ACache.get(App.getContext());
                        mCache.put("https://api.app.example/area/queryAll", json, 31104000);
                        inViewInfo(beanCountry);
                        break;
                    default:
                        ToastUtils.showToast(CityCheckActivity.this, beanCountry.getMsg());
                        break;
                }

            }
            return false;
        }));
    }


    /**
     * First step of a selection: posts the chosen area sid to the last-record endpoint. On success
     * the loading dialog stays open and is closed by JsonDistrict(sid, text, Submit); every
     * failure path closes it here. joyousCirCleTypeELS is 3 for district lists and 4 for area
     * lists.
     */
    final void GetAreaSurnameSid(String joyousAreaSid, String joyousAreaText, int joyousCirCleTypeELS) {
        Utils.showLoad(this);
        String datalogin = "joyousAreaSid=" + joyousAreaSid;
        String urllogin = "https://api.app.example/user/lastRecord";
        Client.sendPost(urllogin, datalogin, "2.1.0", new Handler(msg -> {
            Bundle da = msg.getData();
            String json = da.getString("post");
            Log.e("json:", json);
            BeanYzmLogin Submit = Json.toObject(json, BeanYzmLogin.class);
            if (Submit == null) {
                Utils.exitLoad();
                return false;
            }
            if (!Submit.isState()) {
                Utils.exitLoad();
                ToastUtils.showToast(App.getContext(), Submit.getMsg());
                return false;
            } else {
                String code = Submit.getCode();
                switch (code) {
                    case "000":
                        // After 200 ms the circle type is stored and the area details are
                        // requested with the lastRecord reply. Because this runs only on code
                        // "000", a failed request leaves the previous AppValue.joyousCircleType in
                        // place.
                        new android.os.Handler().postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        AppValue.joyousCircleType = joyousCirCleTypeELS;
                                        JsonDistrict(joyousAreaSid, joyousAreaText, Submit);
                                    }
                                },
                                200);


                        break;
                    default:
                        Utils.exitLoad();
                        ToastUtils.showToast(App.getContext(), Submit.getMsg());
                        break;
                }

            }

            return false;
        }));


    }

    /**
     * Second step of a selection: fetches the chosen area's details and caches them. It copies
     * country, then province, into AppValue and updates the cached login record with Submit's
     * lastRecord. It also posts refresh events, syncs the IM profile and closes the screen. The
     * loading dialog left open by GetAreaSurnameSid is closed first thing in the callback.
     */
    final void JsonDistrict(String sid, String joyousAreaText, BeanYzmLogin Submit) {
        String data = "sid=" + sid;
        String url = "https://api.app.example/area/query";
        Client.sendPost(url, data, "2.1.0", new Handler(msg -> {
            Utils.exitLoad();
            Bundle da = msg.getData();
            String json = da.getString("post");
            LogUtil.e("json:", json);
            BeanRegion beanRegion = Json.toObject(json, BeanRegion.class);
            if (beanRegion == null) {
                return false;
            }
            if (!beanRegion.isState()) {
                Toast.makeText(CityCheckActivity.this, beanRegion.getMsg(), Toast.LENGTH_SHORT).show();
                return false;
            } else {
                String code = beanRegion.getCode();
                switch (code) {
                    case "000":
                        ACache mCache = ACache.get(App.getContext());
                        mCache.put("https://api.app.example/area/query", json, 31104000);

                        if (beanRegion.getData() != null) {
                            if (beanRegion.getData().getCountry() != null) {
                                AppValue.LocationCountryID = beanRegion.getData().getCountry().getSid();
                                AppValue.LocationCountryText = beanRegion.getData().getCountry().getName();

                                // The province block below runs after this one, so regionSceneSid
                                // ends up as the province when both are present and as the country
                                // only when the province is null.
                                AppValue.regionSceneSid = AppValue.LocationCountryID;
                                AppValue.regionSceneText = AppValue.LocationCountryText;
                            }
                            if (beanRegion.getData().getProvince() != null) {
                                AppValue.LocationProvinceID = beanRegion.getData().getProvince().getSid();
                                AppValue.LocationProvinceText = beanRegion.getData().getProvince().getName();


                                AppValue.regionSceneSid = AppValue.LocationProvinceID;
                                AppValue.regionSceneText = AppValue.LocationProvinceText;
                            }
                            // Set only for area lists; a district selection leaves whatever value
                            // was there before.
                            if (CityType == 1) {
                                AppValue.IsNationalcities = true;
                            }
                            AppValue.RegionIS = false;

                            // Posted before the login-cache check, so listeners get it even when
                            // no login record is cached.
                            EventBus.getDefault().post("PopWindowInfo");
                            // Everything from here to the finish, including closing the screen,
                            // runs only when a login record is cached under this key.
                            String asString = mCache.getAsString("https://api.vspfire.com/login/token");
                            if (asString != null) {
                                BeanYzmLogin beanYzmLogin = Json.toObject(asString, BeanYzmLogin.class);
                                // Copies the lastRecord from the lastRecord reply into the cached
                                // login record and writes it back under the same key with the
                                // 360-day lifetime.
                                beanYzmLogin.getData().getUser().setLastRecord(Submit.getData().getUser().getLastRecord());
                                mCache.put("https://api.vspfire.com/login/token", Json.toJson(beanYzmLogin), 31104000);
                                AppValue.finish = 1;
                                EventBus.getDefault().post("GroupFragmentUpadata");
                                EventBus.getDefault().post("Update_system");
                                // Prefers the province text from lastRecord and falls back to the
                                // person's own province; the country text below follows the same
                                // rule. Both are stored in AppValue before ViewUserInfo reads
                                // them.
                                String province0 = beanYzmLogin.getData().getUser().getLastRecord().getJoyousProvinceText() != null ?
                                        beanYzmLogin.getData().getUser().getLastRecord().getJoyousProvinceText() : beanYzmLogin.getData().getUser().getPerson().getProvince();
                                AppValue.joyousProvinceText = province0;
                                String country0 = beanYzmLogin.getData().getUser().getLastRecord().getJoyousCountryText() != null ?
                                        beanYzmLogin.getData().getUser().getLastRecord().getJoyousCountryText() : beanYzmLogin.getData().getUser().getPerson().getCountry();
                                AppValue.joyousCountryText = country0;
                                //手动更新云信服务的个人信息
                                ViewUserInfo();
                                // With CityTypeBool false the caller gets result 102 and the
                                // extras joyousAreaSid and joyousAreaText.
                                if (CityTypeBool) {
                                    finish();
                                } else {
                                    Intent intent = new Intent();
                                    intent.putExtra("joyousAreaSid", sid);
                                    intent.putExtra("joyousAreaText", joyousAreaText);
                                    setResult(102, intent);
                                    finish();
                                }
                            }
                        }
                        break;
                    default:
                        ToastUtils.showToast(CityCheckActivity.this, beanRegion.getMsg());
                        break;
                }

            }

            return false;
        }));
    }

    /**
     * Builds the local IM account from AppValue fields: nick, avatar, an address made of province
     * and country joined by one space, and the birthday. The signature is taken from the IM
     * service's stored user info, as an empty string if that is null, and left unset when there is
     * no user info. It then hands the account to NimUserHandler and syncs it to the service.
     */
    private void ViewUserInfo() {
        LocalAccountBean account = new LocalAccountBean();
        account.setNick(AppValue.UserName);
        account.setHeadImgUrl(AppValue.UserHerd);
        String province = AppValue.joyousProvinceText;
        String country = AppValue.joyousCountryText;
        account.setAddress(province + " " + country);
        account.setBirthDay(AppValue.Userbirthday);
        NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(AppValue.UserAccID);
        if (userInfo != null) {
            String signature = userInfo.getSignature();
            account.setSignature(signature == null ? "" : signature);
        }
        // AppValue.UserSex must be non-null, since equals is called on it. The two gender strings
        // map to MALE and FEMALE, and anything else maps to UNKNOWN.
        String sex = AppValue.UserSex;
        if (sex.equals("男")) {
            account.setGenderEnum(GenderEnum.MALE);
        } else if (sex.equals("女")) {
            account.setGenderEnum(GenderEnum.FEMALE);
        } else {
            account.setGenderEnum(GenderEnum.UNKNOWN);
        }
        NimUserHandler.getInstance().setLocalAccount(account);
        NimUserHandler.getInstance().syncChange2Service();
    }

    /**
     * Makes one ContactSortModel per id and builds the SideBar index from the first character of
     * each entry's firstLetter. Entries with a null firstLetter are skipped entirely. Entries
     * whose first character is not A–Z are kept, but they get no sort letter and add nothing to
     * the index.
     */
    private List<ContactSortModel> filledData(String[] list, String[] mStrIds, BeanCountry beanCountry) {
        List<ContactSortModel> mSortList = new ArrayList<>();
        List<String> PinyinList = new ArrayList<>();
        for (int i = 0; i < mStrIds.length; i++) {
            ContactSortModel sortModel = new ContactSortModel();
            sortModel.setId(mStrIds[i]);
            sortModel.setName(list[i]);
            //取首字母作为排序字母
            String ZiMu = beanCountry.getData().get(i).getFirstLetter();
            if (ZiMu == null) {
                continue;
            }
            // A non-null firstLetter must be non-empty, because substring(0, 1) needs one
            // character.
            String substring = ZiMu.substring(0, 1).toUpperCase();
            if (substring.matches("[A-Z]")) {
                String pinyin = substring.toUpperCase();
                sortModel.setSortLetters(pinyin);
                // The index holds each letter once, and it is sorted afterwards. Example: first
                // letters "s", "b", "B" give the index [B, S].
                if (!PinyinList.contains(substring)) {
                    PinyinList.add(substring);
                }
            }

            mSortList.add(sortModel);

        }
        Collections.sort(PinyinList);
        sideBar.setIndexText(PinyinList);
        return mSortList;
    }

    /**
     * Sorts SourceDateList in place, so filterData's empty-query branch hands back an already
     * sorted list. Click positions come from adapter.getItem, so after filtering a tap maps to the
     * filtered entry, not the full list.
     */
    private void setAdapter() {
        Collections.sort(SourceDateList, new PinyinComparator());
        adapter = new LastQxAdapter(this, SourceDateList);
        sortListView.setAdapter(adapter);
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (CityType == 0) {
                    GetAreaSurnameSid(((ContactSortModel) adapter.getItem(i)).getId(), ((ContactSortModel) adapter.getItem(i)).getName(), 3);
                } else {
                    GetAreaSurnameSid(((ContactSortModel) adapter.getItem(i)).getId(), ((ContactSortModel) adapter.getItem(i)).getName(), 4);
                }

            }
        });
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // The adapter returns -1 when no entry falls under the touched letter; the list
                // then stays where it is.
                if (position != -1) {
                    sortListView.setSelection(position);
                    sideBar.setTextView(dialog);
                }
            }
        });
    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {
        List<ContactSortModel> filterDateList = new ArrayList<>();
        if (SourceDateList == null || adapter == null) {
            return;
        }
        if (TextUtils.isEmpty(filterStr)) {
            // Here filterDateList is the source list itself, so the sort below reorders
            // SourceDateList too.
            filterDateList = SourceDateList;
        } else {
            filterDateList.clear();
            for (ContactSortModel sortModel : SourceDateList) {
                String name = sortModel.getName();
                if (name.toUpperCase().indexOf(filterStr.toUpperCase()) != -1
                        || PinyinUtils.getPingYin(name).toUpperCase()
                        .startsWith(filterStr.toUpperCase())) {
                    filterDateList.add(sortModel);
                }
            }
        }

        // With no matches the list frame is hidden and the tip shown, and the adapter keeps its
        // previous items.
        if (filterDateList.size() == 0) {
            fram_is.setVisibility(View.GONE);
            tv_text_tip.setVisibility(View.VISIBLE);
        } else {
            fram_is.setVisibility(View.VISIBLE);
            tv_text_tip.setVisibility(View.GONE);
            // 根据a-z进行排序
            Collections.sort(filterDateList, new PinyinComparator());
            adapter.updateListView(filterDateList);
        }
    }

    /**
     * Created lazily on the application context and released in onDestroy.
     */
    private AMapLocationClient locationClientSingle = null;

    /**
     * Requests a single fix that includes address fields and does not use a cached location; the
     * result goes to locationSingleListener.
     */
    void startSingleLocation() {
        if (null == locationClientSingle) {
            locationClientSingle = new AMapLocationClient(this.getApplicationContext());
        }
        //设置定位参数
        AMapLocationClientOption option = new AMapLocationClientOption();

        option.setOnceLocation(true);//单次定位
        option.setNeedAddress(true);//需要返回地址信息
        option.setLocationCacheEnable(false);//不使用缓存定位

        locationClientSingle.setLocationOption(option);
        // 设置定位监听
        locationClientSingle.setLocationListener(locationSingleListener);
        locationClientSingle.startLocation();//开启定位
    }

    @Override
    protected void onDestroy() {
        // Stops and destroys the client before the activity goes, then clears the field so a later
        // start would build a new one.
        if (null != locationClientSingle) {
            locationClientSingle.stopLocation();
            locationClientSingle.onDestroy();
            locationClientSingle = null;
        }
        super.onDestroy();
    }

    /**
     * A null fix or a nonzero error code shows the failure text and disables tv_load. On success
     * the label shows the district for CityType 0 or the province for type 1. The province and
     * district are also stored in AppValue.
     */
    AMapLocationListener locationSingleListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (null == amapLocation) {
                tv_load.setText("定位失败");
                tv_load.setEnabled(false);
            } else {
                // 判断是否成功定位
                if (amapLocation.getErrorCode() == 0) {
                    //定位成功回调信息，设置相关消息
                    if (CityType == 0) {
                        tv_load.setText(amapLocation.getDistrict());
                        tv_load.setEnabled(true);
                    } else if (CityType == 1) {
                        tv_load.setText(amapLocation.getProvince());
                        tv_load.setEnabled(true);
                    }
                    AppValue.LocationProvince = amapLocation.getProvince();
                    AppValue.LocationDistrict = amapLocation.getDistrict();
                    // The area lookup runs only when both province and district are non-empty. The
                    // district is sent under the "country" key.
                    if (AppValue.LocationProvince != null && AppValue.LocationDistrict != null &&
                            !AppValue.LocationProvince.equals("") && !AppValue.LocationDistrict.equals("")) {
                        //联网请求服务器
                        JSONObject js = new JSONObject();
                        js.put("province", AppValue.LocationProvince);
                        js.put("country", AppValue.LocationDistrict);
                        String jsonString = js.toJSONString();

                        JsonDistrict(jsonString);
                    }

                } else {
                    tv_load.setText("定位失败");
                    tv_load.setEnabled(false);
                }
            }

        }
    };

    /**
     * Looks up the area matching the located province and district. It does not cache the reply
     * and shows no loading dialog. On code "000" it only attaches the click handler to tv_load, so
     * tapping the label before this reply starts no selection.
     */
    private void JsonDistrict(String js) {
        String data = "text=" + js;
        String url = "https://api.app.example/area/query";
        Client.sendPost(url, data, "2.1.0", new Handler(msg -> {
            //用定位到的省市查询对应地区
            Bundle da = msg.getData();
            String json = da.getString("post");
            LogUtil.e("json:", json);
            BeanRegion beanRegion = Json.toObject(json, BeanRegion.class);
            if (beanRegion == null) {
                return false;
            }
            if (!beanRegion.isState()) {
                Toast.makeText(CityCheckActivity.this, beanRegion.getMsg(), Toast.LENGTH_SHORT).show();
                return false;
            } else {
                String code = beanRegion.getCode();
                switch (code) {
                    case "000":
                        tv_load.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Repeated fast taps on the label are ignored, so a single
                                // selection request goes out per deliberate tap.
                                if (!ButtonUtils.isFastDoubleClick(R.id.tv_load)) {
                                    // District lists select the located country entry with circle
                                    // type 3; area lists select the located province with type 4.
                                    // Nothing happens if that part of the reply is null.
                                    if (CityType == 0) {
                                        if (beanRegion.getData().getCountry() != null) {
                                            GetAreaSurnameSid(beanRegion.getData().getCountry().getSid(),
                                                    beanRegion.getData().getCountry().getName(), 3);
                                        }
                                    } else if (CityType == 1) {
                                        if (beanRegion.getData().getProvince() != null) {
                                            GetAreaSurnameSid(beanRegion.getData().getProvince().getSid(),
                                                    beanRegion.getData().getProvince().getName(), 4);
                                        }
                                    }
                                }
                            }
                        });

                        break;
                    default:
                        ToastUtils.showToast(CityCheckActivity.this, beanRegion.getMsg());
                        break;
                }

            }

            return false;
        }));
    }

    /**
     * Fetches the current area version and chooses between cached data and a new download. A null
     * parse or state false falls back to the cached asString through IvViewHuanCun. A code other
     * than "000" only shows the message, and no list is loaded.
     */
    private void Postprepare(String asString, int beansion) {
        String param = "code=area";
        String path = "https://api.app.example/prepare/query";
        Client.sendPost(path, param, "2.2.0", new Handler(msg -> {
            Bundle da = msg.getData();
            String json = da.getString("post");
            LogUtil.e("json:", json);
            BeanPreapare beanPreapare = Json.toObject(json, BeanPreapare.class);
            if (beanPreapare == null) {
                IvViewHuanCun(asString);
                return false;
            }
            if (!beanPreapare.isState()) {
                Toast.makeText(CityCheckActivity.this, beanPreapare.getMsg(), Toast.LENGTH_SHORT).show();
                IvViewHuanCun(asString);
                return false;
            } else {
                String code = beanPreapare.getCode();
                switch (code) {
                    case "000":
                        ACache mCache = ACache.get(App.getContext());
                        // The new response is cached at once, so on the next visit its version
                        // becomes the baseline that onCreate reads.
                        mCache.put("https://api.app.example/prepare/query", json, 31104000);

                        String version = beanPreapare.getData().getVersion() == null ? "" : beanPreapare.getData().getVersion();
                        int beanbeansion;
                        try {
                            beanbeansion = Integer.parseInt(version);
                        } catch (NumberFormatException e) {
                            beanbeansion = 1;
                        }
                        Log.e("=====", "beansion: " + beanbeansion);
                        // Only a strictly newer version forces a download. Example: cached 2 and
                        // server 3 reloads, while server 2 uses the cache. If asString is null,
                        // IvViewHuanCun fetches from the network anyway.
                        if (beanbeansion > beansion) {
                            if (NetUtil.isNetworkConnected(CityCheckActivity.this)) {
                                if (CityType == 0) {
                                    GetDistrict(provinceID);
                                } else if (CityType == 1) {
                                    JsonDistrict();
                                }
                            } else {
                                ToastUtils.showToast(CityCheckActivity.this, "请检查网络,网络连接异常~");
                            }
                        } else {
                            IvViewHuanCun(asString);
                        }

                        break;
                    default:
                        ToastUtils.showToast(CityCheckActivity.this, beanPreapare.getMsg());
                        break;
                }
            }
            return false;
        }));

    }
}
