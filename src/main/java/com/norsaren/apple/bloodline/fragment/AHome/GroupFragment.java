/*
 * Runs the home group tab. It reads the cached login response, copies the user's profile and
 * ancestral choice into the shared AppValue fields and this fragment's ID fields, then titles the
 * ancestral hall and shows at most one badge. Clicks open search, the hall at national, province
 * or county level, the surname page, celebrities, the nearby map, the workbook, or a QR scanner
 * reached through the menu popup. When no surname is known, a dialog collects one through
 * LastNameActivity and sends it to the server. A successful update rewrites the cache and posts
 * EventBus strings, one of which makes this fragment reload from that cache.
 */
package com.norsaren.apple.bloodline.fragment.AHome;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v4.widget.PopupWindowCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.norsaren.apple.bloodline.App;
import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.activity.CelebrityActivity;
import com.norsaren.apple.bloodline.activity.FamilySearchAcitivy;
import com.norsaren.apple.bloodline.activity.LastAreaActivity;
import com.norsaren.apple.bloodline.activity.LastNameActivity;
import com.norsaren.apple.bloodline.activity.NearbyHomeActivity;
import com.norsaren.apple.bloodline.activity.SearchAllActitivy;
import com.norsaren.apple.bloodline.activity.TempleActivity;
import com.norsaren.apple.bloodline.activity.URLDetailActivity;
import com.norsaren.apple.bloodline.activity.UserP2PActivity;
import com.norsaren.apple.bloodline.activity.WorkbookActivity;
import com.norsaren.apple.bloodline.bean.BeanYzmLogin;
import com.norsaren.apple.bloodline.dialog.RuntimeRationale;
import com.norsaren.apple.bloodline.dialog.SetupLastNameDialog;
import com.norsaren.apple.bloodline.dialog.SingleDialog;
import com.norsaren.apple.bloodline.dialog.popup.TeanUserWindow;
import com.norsaren.apple.bloodline.fragment.BaseFragment;
import com.norsaren.apple.bloodline.net.ACache;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.shared.XianSimag.SystemConfig;
import com.norsaren.apple.bloodline.shared.huancun.ConfigCacheUtil;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.norsaren.apple.bloodline.utils.NetUtil;
import com.norsaren.apple.bloodline.utils.PermissionPageUtils;
import com.norsaren.apple.bloodline.utils.ToastUtils;
import com.norsaren.apple.bloodline.utils.Utils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupFragment extends BaseFragment {

    @BindView(R.id.lin_all)
    LinearLayout lin_all;
    @BindView(R.id.lin_menu_btn)
    LinearLayout lin_menu_btn;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.rr_ding)
    RelativeLayout rr_ding;
    @BindView(R.id.iv_ct_zh)
    ImageView iv_ct_zh;
    @BindView(R.id.iv_ct_sf)
    ImageView iv_ct_sf;
    @BindView(R.id.iv_ct_qx)
    ImageView iv_ct_qx;
    //祖籍姓氏、省、县区
    private String CtSfID;
    private String CtQxID;
    private String CtXsID;
    @BindView(R.id.tv_Temple_name)
    TextView tv_Temple_name;
    /**
     * Request code for the scanner; onActivityResult matches it together with RESULT_OK.
     */
    private int REQUEST_CODE_SCAN = 111;
    /**
     * Holds the surname ID returned by LastNameActivity; while it is still the initial empty
     * string, the dialog's submit button refuses to send the update.
     */
    private String dialogId = "";
    private String dialogName;
    /**
     * LastNameActivity must return this custom code, not RESULT_OK, for its pick to be accepted in
     * onActivityResult.
     */
    private final int RESULT_CODE = 101;
    private final int REQUEST_CODE_TWO = 2;

    @SuppressLint("SetTextI18n")
    @Override
    protected void initData(Bundle savedInstanceState) {
        // Subscribes for String events while the fragment lives; onDestroy unregisters, so the two
        // must stay paired.
        EventBus.getDefault().register(this);
        rr_ding.setPadding(0, SystemConfig.getTop(),0,0);
        Initview();
        // The hall's name opens the choice of the ancestral province and district (LastAreaActivity mode 4).
        tv_Temple_name.setOnClickListener(v -> startActivity(new Intent(getActivity(), LastAreaActivity.class)
                .putExtra("mark_where", "4").putExtra("getId", CtXsID)));
    }

    /**
     * Receives every String posted on the default bus, delivered on the main thread, and acts on
     * two values only. "HomeFragment_finish" is also posted by GetUpUserInfo after a successful
     * update, so the hall title and badges refresh from the rewritten cache.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(String Testa) {
        if (Testa.equals("HomeFragment_finish")) {
            Initview();
        } else if (Testa.equals("HomeFragment_Setup")) {
            InViewSetupLastNameDialog();
        }
    }

    /**
     * Replaces the static dialog instance on each call, so onActivityResult's SetText reaches the
     * dialog opened most recently. In this dialog the negative button submits, while the positive
     * button opens the surname picker.
     */
    private void InViewSetupLastNameDialog() {
        SetupLastNameDialog.instance =null;
        SetupLastNameDialog.instance = new SetupLastNameDialog(mContext);
        SetupLastNameDialog.instance.loadDialog();
        SetupLastNameDialog.instance.negativeOnclick(new SetupLastNameDialog.NegativeInterface() {
            @Override
            public void onclick(View v) {
                // Without a picked surname, a toast asks the user to choose one and the dialog
                // stays open.
                if (dialogId.equals("")) {
                    Toast.makeText(getActivity(), "请选择姓", Toast.LENGTH_SHORT).show();
                } else {
                    SetupLastNameDialog.instance.removeDialog();
                    // The dialog is closed before the request starts; its current text, set from
                    // the picked name in onActivityResult, is sent as the name.
                    GetUpUserInfo(dialogId, SetupLastNameDialog.instance.getText());
                }
            }
        });
        SetupLastNameDialog.instance.positiveOnclick(new SetupLastNameDialog.PositiveInterface() {
            @Override
            public void onclick(View v) {
                Intent intent = new Intent(getActivity(), LastNameActivity.class);
                // Mode "2" of the picker; its reply comes back under REQUEST_CODE_TWO.
                intent.putExtra("mark_where", "2");
                startActivityForResult(intent, REQUEST_CODE_TWO);
            }
        });
    }

    /**
     * Rebuilds state from the cached login response. It prefers the ACache entry and falls back to
     * ConfigCacheUtil under the same key; when neither has data, nothing changes. Fields are
     * copied only when the data reports itself complete.
     */
    private void Initview() {
        String ValueString;
        ACache mCache = ACache.get(App.getContext());
        if (mCache.getAsString("https://api.vspfire.com/login/token") == null) {
            ValueString = ConfigCacheUtil.getUrlCache("https://api.vspfire.com/login/token");
        } else {
            ValueString = mCache.getAsString("https://api.vspfire.com/login/token");
        }
        if (ValueString != null) {
            BeanYzmLogin yzm = (BeanYzmLogin) Json.toObject(ValueString, BeanYzmLogin.class);
            if (yzm.getData().isComplete()) {
                AppValue.api_token = yzm.getData().getApiToken();
                AppValue.userToken = yzm.getData().getUserToken();
                AppValue.UserAccID = yzm.getData().getUser().getWangyicloud().getAccid();//云ID
                AppValue.UserWeb = yzm.getData().getUser().getSurname().getBaiduLink();//姓氏百家
                AppValue.UserProvince = yzm.getData().getUser().getPerson().getProvince();
                AppValue.UserCountry = yzm.getData().getUser().getPerson().getCountry();
                AppValue.UsersuffixName = yzm.getData().getUser().getPerson().getSuffixName();
                AppValue.Userbirthday = yzm.getData().getUser().getPerson().getBirthday();
                AppValue.UserSign = yzm.getData().getUser().getPerson().getSign();//签名
                AppValue.UserHerd = yzm.getData().getUser().getPerson().getAvatar();//头像
                AppValue.SurnameSid = yzm.getData().getUser().getSurname().getSid();
                AppValue.SurnameProvinceSid = yzm.getData().getUser().getPerson().getProvinceSid();
                AppValue.SurnameCountrySid = yzm.getData().getUser().getPerson().getCountrySid();
                //祖籍姓氏、省、县区
                CtXsID = yzm.getData().getUser().getLastRecord().getAncestralSurnameSid();
                CtSfID = yzm.getData().getUser().getLastRecord().getAncestralProvinceSid();
                CtQxID = yzm.getData().getUser().getLastRecord().getAncestralCountrySid();
                AppValue.UserCtLlXinG = yzm.getData().getUser().getLastRecord().getAncestralSurnameText();
                AppValue.UserCtLlProvince = yzm.getData().getUser().getLastRecord().getAncestralProvinceText();
                AppValue.UserCtLlCountry = yzm.getData().getUser().getLastRecord().getAncestralCountryText();
                // Avatar and friend count are also stored under their own cache keys for readers
                // that use those keys.
                mCache.put("AppValue.UserHerd", yzm.getData().getUser().getPerson().getAvatar(), 31104000);
                mCache.put("SumNewsletter", yzm.getData().getUser().getPerson().getBuddyQuantity(), 31104000);

                // An empty ancestral surname gives a placeholder title; otherwise the surname gets
                // the hall suffix, so "李" shows "李氏祠堂".
                if (AppValue.UserCtLlXinG.equals("")) {
                    tv_Temple_name.setText("某氏祠堂");
                } else {
                    tv_Temple_name.setText(AppValue.UserCtLlXinG + "氏祠堂");
                }
                // Flags are checked in the order national, province, county, and only the first
                // true one shows its badge. For example, with province and county both true, only
                // iv_ct_sf appears. Badges are never hidden here, only by the click handler that
                // opens the matching hall.
                if (yzm.getData().getUser().getDynamic().isChineseAncestral()) {
                    iv_ct_zh.setVisibility(View.VISIBLE);
                } else {
                    if (yzm.getData().getUser().getDynamic().isProvinceAncestral()) {
                        iv_ct_sf.setVisibility(View.VISIBLE);
                    } else if (yzm.getData().getUser().getDynamic().isCountryAncestral()) {
                        iv_ct_qx.setVisibility(View.VISIBLE);
                    }
                }
            }

        }
    }

    /**
     * Left empty because all setup happens in initData.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.group_item1;
    }

    /**
     * When the shared flag equals 1, the view reloads from cache and the flag is set to -1, so
     * later resumes skip the reload until the flag becomes 1 again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (AppValue.finish == 1) {
            Initview();
            AppValue.finish = -1;
        }
    }

    /**
     * Repeated taps within ButtonUtils' window are ignored, keyed by view ID. On API 21 and up,
     * the search bar is passed as a shared element with an empty transition name; older devices
     * start plainly. Both paths send SearchType 1.
     */
    @OnClick({R.id.ll_search})
    public void ll_search() {
        if (!ButtonUtils.isFastDoubleClick(R.id.ll_search)) {
            if (Build.VERSION.SDK_INT >= 21) {
                ActivityOptionsCompat activityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), new Pair<View, String>(ll_search, ""));
                Intent intent = new Intent(getActivity(), SearchAllActitivy.class);
                intent.putExtra("SearchType", 1);
                ActivityCompat.startActivity(getActivity(), intent, activityOptions.toBundle());
            } else {
                Intent intent = new Intent(getActivity(), SearchAllActitivy.class);
                intent.putExtra("SearchType", 1);
                startActivity(intent);
            }
        }
    }

    @OnClick({R.id.lin_menu_btn})
    public void lin_menu_btn() {
        if (!ButtonUtils.isFastDoubleClick(R.id.lin_menu_btn)) {
            // The popup is anchored below the menu button at the start edge; its second button
            // callback starts the QR scan flow.
            TeanUserWindow requestUserWindow = new TeanUserWindow(getActivity(), 1,false);
            requestUserWindow.setAnimationStyle(R.style.AnimationRightFades);
            PopupWindowCompat.showAsDropDown(requestUserWindow, lin_menu_btn, 0, 0, Gravity.START);
            requestUserWindow.ButInterfaceTwo(new TeanUserWindow.ButInterfaceTwo() {
                @Override
                public void onclick(View v) {
                    InviewXing();
                }
            });
        }
    }

    /**
     * Opens the national hall: the province extra is "中华" and CiTang is -1, with no surname check.
     */
    @OnClick({R.id.linear_zh_ct})
    public void linear_zh_ct() {
        if (!ButtonUtils.isFastDoubleClick(R.id.linear_zh_ct)) {
            iv_ct_zh.setVisibility(View.INVISIBLE);
            Intent intent = new Intent(getActivity(), TempleActivity.class);
            intent.putExtra("UserCtLlXinG", AppValue.UserCtLlXinG + "氏祠堂");
            intent.putExtra("UserCtLlProvince", "中华");
            intent.putExtra("CiTang", -1);
            startActivity(intent);
        }
    }

    /**
     * Same national hall as linear_zh_ct, but only when a surname is known, meaning SurnameSid is
     * non-zero or ancestralSurnameSid is non-empty; otherwise the surname dialog opens instead.
     */
    @OnClick({R.id.ll_zh_Shrine})
    public void ll_zh_Shrine() {
        if (!ButtonUtils.isFastDoubleClick(R.id.ll_zh_Shrine)) {
            if (AppValue.SurnameSid != 0 || !AppValue.ancestralSurnameSid.equals("")) {
                iv_ct_zh.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(getActivity(), TempleActivity.class);
                intent.putExtra("UserCtLlXinG", AppValue.UserCtLlXinG + "氏祠堂");
                intent.putExtra("UserCtLlProvince", "中华");
                intent.putExtra("CiTang", -1);
                startActivity(intent);
            } else {
                InViewSetupLastNameDialog();
            }
        }
    }

    /**
     * Province hall: CiTang 0, with the ancestral province text sent under the same
     * UserCtLlProvince key.
     */
    @OnClick({R.id.linear_s_ct})
    public void linear_s_ct() {
        if (!ButtonUtils.isFastDoubleClick(R.id.linear_s_ct)) {
            iv_ct_sf.setVisibility(View.INVISIBLE);
            Intent intent = new Intent(getActivity(), TempleActivity.class);
            intent.putExtra("UserCtLlXinG", AppValue.UserCtLlXinG + "氏祠堂");
            intent.putExtra("UserCtLlProvince", AppValue.UserCtLlProvince);
            intent.putExtra("CiTang", 0);
            startActivity(intent);
        }
    }

    /**
     * County hall: CiTang 1, and the county text travels under the UserCtLlProvince key, so
     * TempleActivity reads the place name from one key for all three levels.
     */
    @OnClick({R.id.linear_x_ct})
    public void linear_x_ct() {
        if (!ButtonUtils.isFastDoubleClick(R.id.linear_x_ct)) {
            iv_ct_qx.setVisibility(View.INVISIBLE);
            Intent intent = new Intent(getActivity(), TempleActivity.class);
            intent.putExtra("UserCtLlXinG", AppValue.UserCtLlXinG + "氏祠堂");
            intent.putExtra("UserCtLlProvince", AppValue.UserCtLlCountry);
            intent.putExtra("CiTang", 1);
            startActivity(intent);
        }
    }

    /**
     * Uses the same surname check as ll_zh_Shrine; the page loads AppValue.UserWeb, which Initview
     * takes from the surname's link.
     */
    @OnClick({R.id.lin_name_summary})
    public void lin_name_summary() {
        if (!ButtonUtils.isFastDoubleClick(R.id.lin_name_summary)) {
            if ((AppValue.SurnameSid != 0 || !AppValue.ancestralSurnameSid.equals(""))) {
                Intent intent = new Intent(getActivity(), URLDetailActivity.class);
                intent.putExtra("WebUrl", AppValue.UserWeb);
                intent.putExtra("title", AppValue.UserXinG + "姓");
                startActivity(intent);
            } else {
                InViewSetupLastNameDialog();
            }
        }
    }

    /**
     * Sends SurnameSid as is, without the surname check used by the summary and shrine entries.
     */
    @OnClick({R.id.lin_celebrity})
    public void lin_celebrity() {
        if (!ButtonUtils.isFastDoubleClick(R.id.lin_celebrity)) {
            Intent intent = new Intent(getActivity(), CelebrityActivity.class);
            intent.putExtra("SurnameSid", AppValue.SurnameSid);
            startActivity(intent);
        }
    }

    @OnClick({R.id.lin_map})
    public void lin_map() {
        if (!ButtonUtils.isFastDoubleClick(R.id.lin_map)) {
            // Asks for the location permission group, with RuntimeRationale explaining the
            // request. Granting it opens the nearby map; denying it shows a dialog whose button
            // opens the system permission page through PermissionPageUtils.
            AndPermission.with(this)
                    .runtime()
                    .permission(Permission.Group.LOCATION)
                    .rationale(new RuntimeRationale())
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            Intent intent = new Intent(getActivity(), NearbyHomeActivity.class);
                            startActivity(intent);
                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(@NonNull List<String> permissions) {
                            SingleDialog.instance = null;
                            SingleDialog.instance = new SingleDialog(getActivity());
                            SingleDialog.instance.loadDialog("设置权限", "请在设置中打开 [定位] 权限，才能正常使用附近本家", "点我设置");
                            SingleDialog.instance.buttonSetOnclick(new SingleDialog.ButtonInterface() {
                                @Override
                                public void onclick(View v) {
                                    new PermissionPageUtils(getActivity()).jumpPermissionPage();
                                }
                            });
                        }
                    }).start();

        }

    }

    @OnClick({R.id.lin_Workbook})
    public void lin_Workbook() {
        if (!ButtonUtils.isFastDoubleClick(R.id.lin_Workbook)) {
            Intent intent = new Intent(getActivity(), WorkbookActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Posts the chosen surname ID and the name, URL-encoded by Uri.encode (so "a b" is sent as
     * "a%20b"). The Handler is created on the calling main thread, so its callback can touch views
     * and dismiss the loader first. The response JSON arrives under the "post" key.
     */
    private void GetUpUserInfo(String surnameSid, String name) {
        Utils.showLoad(getActivity());
        String url = "https://api.app.example/user/updatePerson";
        String NewParameter = "surnameSid=" + surnameSid + "&name=" + Uri.encode(name);
        String api_version = "2.0.0";
        Handler handler = new Handler(msg -> {
            Utils.exitLoad();
            String json = msg.getData().getString("post");
            Log.e("json:", json);
            BeanYzmLogin uer_info = (BeanYzmLogin) Json.toObject(json, BeanYzmLogin.class);
            // An unparseable response ends the callback without any message to the user.
            if (uer_info == null) {
                return false;
            }
            if (uer_info.isState()) {
                String code = uer_info.getCode();
                switch (code) {
                    // Only code "000" counts as success. The new last record, person and surname
                    // are merged into the ACache login response and written back, so the next
                    // Initview sees the new surname; this happens only if that ACache entry
                    // exists. The three events then notify listeners, including this fragment.
                    case "000":
                        if (getActivity() != null) Toast.makeText(getActivity(), "设置成功", Toast.LENGTH_SHORT).show();
                        ACache mCache = ACache.get(App.getContext());
                        String ValueString = mCache.getAsString("https://api.vspfire.com/login/token");
                        if (ValueString != null) {
                            BeanYzmLogin mLogin = (BeanYzmLogin) Json.toObject(ValueString, BeanYzmLogin.class);
                            mLogin.getData().getUser().setLastRecord(uer_info.getData().getUser().getLastRecord());
                            mLogin.getData().getUser().setPerson(uer_info.getData().getUser().getPerson());
                            mLogin.getData().getUser().setSurname(uer_info.getData().getUser().getSurname());
                            String ReadValueCache = Json.toJson(mLogin);
                            mCache.put("https://api.vspfire.com/login/token", ReadValueCache, 31104000);
                        }
                        EventBus.getDefault().post("GroupFragmentUpadata");
                        EventBus.getDefault().post("HomeFragment_finish");
                        EventBus.getDefault().post("Update_system");
                        break;
                    default:
                        // Any other code, and a false state below, shows the server's message.
                        ToastUtils.showToast(getActivity(), uer_info.getMsg());
                        break;
                }
            } else {
                ToastUtils.showToast(getActivity(), uer_info.getMsg());
            }
            return false;
        });
        Client.sendPost(url, NewParameter, api_version, handler);
    }

    /**
     * Needs the camera permission group. The scanner is configured for QR only, with barcode
     * decoding off, accent-coloured frame and lines, and a non-full-screen scan area. Its result
     * returns under REQUEST_CODE_SCAN.
     */
    private void InviewXing() {
        //扫描
        AndPermission.with(getActivity())
                .runtime()
                .permission(Permission.Group.CAMERA)
                .rationale(new RuntimeRationale())
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        Intent intent = new Intent(getActivity(), CaptureActivity.class);
                        ZxingConfig config = new ZxingConfig();
                        config.setDecodeBarCode(false);
                        config.setReactColor(R.color.colorAccent);
                        config.setFrameLineColor(R.color.colorAccent);
                        config.setScanLineColor(R.color.colorAccent);
                        config.setFullScreenScan(false);
                        intent.putExtra("zxingConfig", config);
                        startActivityForResult(intent, REQUEST_CODE_SCAN);
                    }
                }).start();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A scan is acted on only with a network connection. Spaces are stripped, the last path
        // segment is split on '*', and the first item chooses the target. For example,
        // "x/y/team*42" gives ["team","42"] and opens FamilySearchAcitivy with TeamID "42", while
        // "x/y/personal*abc" opens a chat with account "abc". Anything else is ignored.
        if (requestCode == REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK) {
            if (!NetUtil.isNetworkConnected(getActivity())) {
                Toast.makeText(mContext, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
                return;
            }
            if (data != null) {
                String url = data.getStringExtra("codedContent").replace(" ", "");
                String d1 = url.split("/")[url.split("/").length - 1];
                List<String> items = Arrays.asList(d1.split("\\*"));
                if (items.size() > 1 && items.get(0).equals("personal")) {
                    Intent intent = new Intent(mContext, UserP2PActivity.class);
                    intent.putExtra("FromAccount", items.get(1));
                    mContext.startActivity(intent);
                } else if (items.size() > 1 && items.get(0).equals("team")) {
                    Intent intent = new Intent(getActivity(), FamilySearchAcitivy.class);
                    intent.putExtra("TeamID", items.get(1));
                    startActivity(intent);
                }
            }
        }
        // A surname pick stores its ID and name and writes the name into the open dialog; the
        // non-empty dialogId then lets submit proceed.
        if (requestCode == REQUEST_CODE_TWO && resultCode == RESULT_CODE) {
            dialogId = data.getStringExtra("getId");
            dialogName = data.getStringExtra("getName");
            SetupLastNameDialog.instance.SetText(dialogName);
        }
    }
}
