/*
 * Shows one family circle in one of two modes, picked by the "Where_up" string in the launching
 * intent's "data" bundle. Mode "0" is a circle the user has joined: members load from the cache
 * and then the network, managers can edit the avatar, name and precept, and anyone can leave or
 * dismiss through the overflow menu. Mode "1" is a circle found by search, with a reason field and
 * a join button. An avatar change runs ActionSixDialog, then requestPermission, callGallery,
 * onActivityResult, startPhotoZoom, onActivityResult again for the crop, then saveBitmap and
 * finally FileImage, passing state through cropImageUri, imgsPath, tempImage and IsOk. The
 * activity is registered on EventBus from onCreate to onDestroy, and it posts events when the
 * circle changes.
 */
package com.norsaren.apple.bloodline.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsaren.apple.bloodline.App;
import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.adapter.FamilyCyAdapter;
import com.norsaren.apple.bloodline.bean.BeanDzOk;
import com.norsaren.apple.bloodline.bean.BeanFamilyCy;
import com.norsaren.apple.bloodline.bean.BeanFamilyLits;
import com.norsaren.apple.bloodline.bean.BeanFamilySearch;
import com.norsaren.apple.bloodline.bean.BeanfyUpdata;
import com.norsaren.apple.bloodline.comment.FyEvent;
import com.norsaren.apple.bloodline.dialog.RuntimeRationale;
import com.norsaren.apple.bloodline.dialog.bottom.ActionSheetDialog;
import com.norsaren.apple.bloodline.dialog.bottom.DialogMenuItems;
import com.norsaren.apple.bloodline.dialog.bottom.OnOperItemClickL;
import com.norsaren.apple.bloodline.net.ACache;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.shared.XianSimag.SystemConfig;
import com.norsaren.apple.bloodline.shared.XianSimag.showPicture.ShowPictureActivity;
import com.norsaren.apple.bloodline.shared.XianSimag.util.NormalUtil;
import com.norsaren.apple.bloodline.shared.XianSimag.util.StringUtil;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.norsaren.apple.bloodline.utils.Fwx_menu.FloatMenu;
import com.norsaren.apple.bloodline.utils.NetUtil;
import com.norsaren.apple.bloodline.utils.ToastUtils;
import com.norsaren.apple.bloodline.utils.Utils;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.zhihu.matisse.GifSizeFilter;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.MyGlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FamilyXqActivity extends BaseActivity {
    private static final String TAG = "FamilyXqActivity";
    @BindView(R.id.cimg_item)
    ImageView cimg_item;
    /**
     * Avatar side length in pixels: screen width minus 20dp, divided by four. If
     * SystemConfig.getWidth() returns 1080 and the 20dp converts to 60 px, the result is (1080 -
     * 60) / 4 = 255. It is computed once, when the field is initialised.
     */
    final int width = (SystemConfig.getWidth() - NormalUtil.dip2px(App.getContext(), 20)) / 4;
    /**
     * Uses the same formula as width, so the avatar is square. It is also passed to
     * ShowPictureActivity under the key "hight".
     */
    final int hight = (SystemConfig.getWidth() - NormalUtil.dip2px(App.getContext(), 20)) / 4;
    @BindView(R.id.tv_family_name)
    TextView tv_family_name;
    @BindView(R.id.tv_family_number)
    TextView tv_family_number;
    @BindView(R.id.tv_family_cont)
    TextView tv_family_cont;
    @BindView(R.id.iv_admin_bs)
    ImageView iv_admin_bs;
    @BindView(R.id.card_but)
    CardView card_but;
    @BindView(R.id.relative_fy_jaxun)
    RelativeLayout relative_fy_jaxun;
    @BindView(R.id.relative_fy_name)
    RelativeLayout relative_fy_name;
    @BindView(R.id.rv_mr_all)
    SwipeRecyclerView rv_mr_all;
    @BindView(R.id.but_jr)
    Button but_jr;
    @BindView(R.id.edit_apply)
    TextView edit_apply;
    @BindView(R.id.tv_cy_name)
    TextView tv_cy_name;
    @BindView(R.id.lin_menu_btn)
    LinearLayout lin_menu_btn;
    /**
     * Mode flag read from the intent in onResume. "0" fills the joined-circle view and "1" fills
     * the apply view; any other value leaves both unfilled.
     */
    private String Where_up;
    /**
     * Set only in mode "0". The member list click handler and the crop result path read its
     * number.
     */
    private BeanFamilyLits.DataBean beanFamily;
    /**
     * Set only in mode "1". It supplies the number and reason for the join request.
     */
    private BeanFamilySearch.DataBean.FamilyGroupsBean beanGroups;
    /**
     * List position handed in by the opener and sent back inside FyEvent after a successful join.
     */
    private int mPosition = 0;
    /**
     * Last ACTION_DOWN position in raw screen coordinates, kept up to date by dispatchTouchEvent.
     * It is the anchor point for the FloatMenu.
     */
    private Point point = new Point();

    /**
     * Avatar thumbnail URL that the large-image viewer opens; an empty string makes the viewer
     * show a toast instead. After a successful avatar upload it is replaced with the returned
     * avatar URL.
     */
    private String tempImage;
    /**
     * Starts true. onDataSynEvent sets it false so that a later onResume does not show the
     * pending-approval badge again.
     */
    private boolean iv_bs = true;
    /**
     * Files sent with the update request. saveBitmap leaves at most one path in it, and FileImage
     * clears it for name and precept edits.
     */
    private List<String> imgsPath = new ArrayList<>();

    private static final int REQUEST_CODE_CHOOSE = 23;
    /**
     * Stays -1 until a cropped bitmap has been applied, then becomes 1. From then on inGlyView no
     * longer reloads the avatar from the bean, so the new bitmap is not overwritten on resume.
     */
    private int IsOk = -1;
    private static final int CROP_PICTURE = 2;
    /**
     * File URI the cropper writes into. startPhotoZoom sets it and the CROP_PICTURE result reads
     * it back, so it must be set before that result arrives.
     */
    private Uri cropImageUri;

    private ArrayList<DialogMenuItems> mMenuItems = new ArrayList<>();
    /**
     * Order matters: index 0 and index 1 are the switch cases in ActionSixDialog.
     */
    private String[] mStringItems = {"查看大图", "从相册选择"};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_xq_item);
        ButterKnife.bind(this);
        // Registration is needed for onDataSynEvent to receive events; onDestroy undoes it.
        EventBus.getDefault().register(this);

        // Builds the action-sheet entries once, in the same order as mStringItems.
        for (int i = 0; i < mStringItems.length; i++) {
            DialogMenuItems item = new DialogMenuItems(mStringItems[i], 0);
            mMenuItems.add(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Precondition: the intent carries a "data" bundle holding a non-null "Where_up";
        // otherwise this line or the equals call below throws. The whole view is refilled on every
        // resume, so edits made on screens opened from here show up on return.
        Bundle bundle = getIntent().getBundleExtra("data");
        Where_up = bundle.getString("Where_up");
        if (Where_up.equals("0")) {
            beanFamily = (BeanFamilyLits.DataBean) bundle.getSerializable("DataBean");
            if (beanFamily == null) {
                return;
            }
            inGlyView(beanFamily);
        } else if (Where_up.equals("1")) {
            beanGroups = (BeanFamilySearch.DataBean.FamilyGroupsBean) bundle.getSerializable("DataBean");
            // Defaults to 0 if the opener did not send a position.
            mPosition = bundle.getInt("position", 0);
            if (beanGroups == null) {
                return;
            }
            inUserView(beanGroups);
        }
    }

    @OnClick(R.id.iv_fh)
    public void telaet_fh() {
        finish();
    }


    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 25dp at density 3
     * gives 75.5, which becomes 75.
     */
    private int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Fetches the member list for a circle number; type is passed through as a query parameter. On
     * code "000" the raw JSON is cached for 31104000 s (360 × 86400, i.e. 360 days) under the same
     * key inGlyView reads, and the grid is rebuilt.
     */
    private void GetCylist(final String number, int type) {
        Client.sendGet("https://api.family-app.example/familyGroup/member", "number=" + number + "&type=" + type, "1.0.0", new Handler(msg -> {
            Bundle b = msg.getData();
            String json = b.getString("get");
            Log.e("json:", json);
            BeanFamilyCy bean = (BeanFamilyCy) Json.toObject(json, BeanFamilyCy.class);
            // A reply that Json.toObject cannot turn into a bean gives null and is dropped without
            // any message.
            if (bean != null) {
                if (!bean.isState()) {
                    ToastUtils.showToast(App.getContext(), bean.getMsg());
                    // Returning false from the Handler callback lets the Handler's own
                    // handleMessage run as well.
                    return false;
                }
                String code = bean.getCode();
                switch (code) {
                    case "000":
                        ACache.get(FamilyXqActivity.this).put("https://api.family-app.example/familyGroup/member" + number, json, 31104000);
                        inView(bean);
                        break;
                    default:
                        ToastUtils.showToast(App.getContext(), bean.getMsg());
                        break;
                }
            }
            return false;
        }));
    }

    /**
     * Lays out the members five columns wide. Nested scrolling is turned off so the list moves
     * with its scrolling parent. The adapter's click type picks the target: 0 opens the family
     * book for the circle, and any other value opens the tapped member's profile.
     */
    private void inView(final BeanFamilyCy bean) {
        rv_mr_all.setFocusable(true);
        rv_mr_all.setNestedScrollingEnabled(false);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL);
        rv_mr_all.setLayoutManager(layoutManager);
        FamilyCyAdapter adapter = new FamilyCyAdapter(bean.getData(), this);
        adapter.buttonSetOnclick(new FamilyCyAdapter.ButtonInterface() {
            @Override
            public void onclick(View view, int position, int type) {
                if (type == 0) {
                    Intent intent = new Intent(FamilyXqActivity.this, FamilyBookActivity.class);
                    // Reads beanFamily, which only mode "0" sets.
                    intent.putExtra("Number", beanFamily.getNumber());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(FamilyXqActivity.this, UserMaterialActivity.class);
                    Bundle bundle = new Bundle();
                    // The member item is put into the bundle as Serializable, so its class must
                    // implement Serializable.
                    bundle.putSerializable("DataBean", (Serializable) bean.getData().get(position));
                    // Tells UserMaterialActivity which kind of bean it is receiving.
                    bundle.putString("Where_up", "1");
                    intent.putExtra("data", bundle);
                    startActivity(intent);
                }
            }
        });
        rv_mr_all.setAdapter(adapter);
    }

    /**
     * Sends a join request with the circle number and the typed reason.
     */
    private void PostFyshenQing(String Number, String PhoneOrName) {
        Utils.showLoad(this);
        String body = "number=" + Number + "&joinReason=" + PhoneOrName;
        Log.e("111", body + "");

        Client.sendPost("https://api.family-app.example/familyGroup/join", body, "1.0.0", new Handler(msg -> {
            // The loading dialog is closed first, so it goes away on every reply, including
            // failures.
            Utils.exitLoad();
            Bundle b = msg.getData();
            String json = b.getString("post");
            Log.e("json:", json);
            BeanDzOk bean = (BeanDzOk) Json.toObject(json, BeanDzOk.class);
            if (bean != null) {
                if (bean.isState()) {
                    String code = bean.getCode();
                    switch (code) {
                        case "000":
                            // The list that opened this screen can use the position in this event
                            // to update its row. The activity then closes.
                            EventBus.getDefault().post(new FyEvent(mPosition, true));
                            Toast.makeText(FamilyXqActivity.this, "申请成功", Toast.LENGTH_SHORT).show();
                            finish();
                            break;
                        default:
                            ToastUtils.showToast(FamilyXqActivity.this, bean.getMsg());
                            break;
                    }
                } else {
                    ToastUtils.showToast(FamilyXqActivity.this, bean.getMsg());
                    return false;
                }
            }
            return false;
        }));
    }


    /**
     * Dismisses or leaves the circle. The request holds only the number, so type changes nothing
     * but the success toast: 0 for dismiss, 1 for leave.
     */
    private void GetFamilyJsan(String Number, int type) {
        Client.sendGet("https://api.family-app.example/familyGroup/dismiss", "number=" + Number, "1.0.0", new Handler(msg -> {
            Bundle b = msg.getData();
            String json = b.getString("get");
            Log.e("json:", json);
            BeanDzOk bean = (BeanDzOk) Json.toObject(json, BeanDzOk.class);
            if (bean != null) {
                if (!bean.isState()) {
                    ToastUtils.showToast(App.getContext(), bean.getMsg());
                    return false;
                }
                String code = bean.getCode();
                switch (code) {
                    case "000":
                        if (type == 0) {
                            ToastUtils.showToast(App.getContext(), "解散成功");
                        } else {
                            ToastUtils.showToast(App.getContext(), "退出成功");
                        }
                        // The plain-string event lets other subscribers refresh. This activity
                        // also receives it but ignores it, because onDataSynEvent only acts on
                        // "GetTongGuo".
                        EventBus.getDefault().post("FamilyXqActivity");
                        finish();
                        break;
                    default:
                        ToastUtils.showToast(App.getContext(), bean.getMsg());
                        break;
                }
            }
            return false;
        }));
    }


    /**
     * 修改 头像，名字，家训
     */

    private void FileImage(String number, String name, String Precept, final int type) {
        // Type 0 is the avatar, 1 the name and 2 the precept. An avatar update with no saved file
        // returns before the loading dialog appears.
        if (type == 0 && imgsPath.isEmpty()) {
            return;
        }
        // Name and precept updates clear imgsPath so an earlier avatar file is not uploaded again.
        if (type != 0) {
            imgsPath.clear();
        }
        Utils.showLoad(this);
        // Name and precept are URI-encoded, so a space in "a b" becomes "a%20b". Fields that are
        // not being changed are sent as empty strings.
        String body = "number=" + number + "&name=" + Uri.encode(name) + "&precept=" + Uri.encode(Precept);
        Client.sendFile("https://api.family-app.example/familyGroup/update", body, imgsPath, "1.0.0", new Handler(msg -> {
            Utils.exitLoad();
            Bundle b = msg.getData();
            String json = b.getString("file");
            Log.e("json:", json);
            BeanfyUpdata bean = (BeanfyUpdata) Json.toObject(json, BeanfyUpdata.class);
            if (bean != null) {
                if (!bean.isState()) {
                    ToastUtils.showToast(FamilyXqActivity.this, bean.getMsg());
                    return false;
                }
                String code = bean.getCode();
                switch (code) {
                    case "000":
                        EventBus.getDefault().post("FamilyXqActivity");
                        // Only the field that matches type is updated on screen. The new avatar
                        // URL also goes into tempImage, so "view large" shows the new image.
                        if (type == 0) {
                            ImageLoader.getInstance().displayImage(bean.getData().getAvatar(), cimg_item);
                            tempImage = bean.getData().getAvatar();
                        } else if (type == 1) {
                            tv_family_name.setText(bean.getData().getName());
                        } else if (type == 2) {
                            tv_family_cont.setText(bean.getData().getPrecept());
                        }
                        break;
                    default:
                        ToastUtils.showToast(FamilyXqActivity.this, bean.getMsg());
                        break;
                }
            }
            return false;
        }));
    }


    /**
     * 已加入的家庭圈详情，管理员可修改头像、名称和家训
     */
    private void inGlyView(final BeanFamilyLits.DataBean beanFamily) {
        // Skipped after a crop (IsOk == 1) so a resume does not replace the freshly set bitmap
        // with the server thumbnail.
        if (IsOk == -1) {
            tempImage = beanFamily.getAvatar();
            cimg_item.getLayoutParams().width = width;
            cimg_item.getLayoutParams().height = hight;
            // Swaps the raw avatar URL for a thumbnail URL sized to the view.
            tempImage = StringUtil.getThumb(tempImage, hight, width);
            ImageLoader.getInstance().displayImage(tempImage, cimg_item);
        }
        tv_family_name.setText(beanFamily.getName());
        tv_family_number.setText(beanFamily.getNumber());
        // getPrecept must not be null here; an empty precept shows the placeholder text instead.
        if (beanFamily.getPrecept().equals("")) {
            tv_family_cont.setText("未设置家训");
        } else {
            tv_family_cont.setText(beanFamily.getPrecept());
        }

        if (beanFamily.isIsManager()) {
            // The badge appears only while the approval count is above zero and iv_bs is still
            // true.
            if (beanFamily.getApproveQuantity() > 0) {
                if (iv_bs) {
                    iv_admin_bs.setVisibility(View.VISIBLE);
                }
            } else {
                iv_admin_bs.setVisibility(View.GONE);
            }
            // For managers, a tap on the avatar opens the action sheet; non-managers go straight
            // to the large view further below.
            cimg_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The action runs only when ButtonUtils.isFastDoubleClick returns false for
                    // this view id; the other click handlers use the same check.
                    if (!ButtonUtils.isFastDoubleClick(R.id.cimg_item)) {
                        ActionSixDialog();
                    }
                }
            });
            card_but.setVisibility(View.VISIBLE);
            card_but.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ButtonUtils.isFastDoubleClick(R.id.card_but)) {
                        Intent intent = new Intent(FamilyXqActivity.this, FamiltManageActivity.class);
                        // Passes the circle number to the manage screen under the key
                        // "UserNumber".
                        intent.putExtra("UserNumber", beanFamily.getNumber());
                        startActivity(intent);
                    }
                }
            });
            //家庭名称
            relative_fy_name.setVisibility(View.VISIBLE);
            relative_fy_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ButtonUtils.isFastDoubleClick(R.id.relative_fy_name)) {
                        final EditText edit = new EditText(FamilyXqActivity.this);
                        edit.setBackgroundColor(getResources().getColor(R.color.bg_edittext_color));
                        edit.setPadding(dip2px(25), dip2px(10), dip2px(25), dip2px(5));
                        edit.setText(beanFamily.getName());
                        edit.setSelection(edit.length());
                        edit.setTextSize(16);
                        edit.setMaxLines(8);
                        edit.setTextColor(getResources().getColor(R.color.main_def_text_color33));
                        edit.setHint("请输入修改昵称");
                        AlertDialog.Builder builder = new AlertDialog.Builder(FamilyXqActivity.this);
                        builder.setTitle("修改名称");
                        builder.setView(edit);
                        builder.setPositiveButton("确认修改", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // An empty name sends nothing, and the dialog simply closes.
                                if (!edit.getText().toString().equals("")) {
                                    FileImage(beanFamily.getNumber(), edit.getText().toString(), "", 1);
                                }
                            }
                        });
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {//添加取消
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        });
                        builder.create().show();
                    }
                }
            });
            //家训设置
            relative_fy_jaxun.setVisibility(View.VISIBLE);
            relative_fy_jaxun.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ButtonUtils.isFastDoubleClick(R.id.relative_fy_jaxun)) {
                        final EditText edit = new EditText(FamilyXqActivity.this);
                        edit.setBackgroundColor(getResources().getColor(R.color.bg_edittext_color));
                        edit.setPadding(dip2px(25), dip2px(10), dip2px(25), dip2px(5));
                        edit.setText(beanFamily.getPrecept());
                        edit.setSelection(edit.length());
                        edit.setTextSize(16);
                        edit.setMaxLines(100);
                        edit.setTextColor(getResources().getColor(R.color.main_def_text_color33));
                        edit.setHint("请输入修改家训");
                        AlertDialog.Builder builder = new AlertDialog.Builder(FamilyXqActivity.this);
                        builder.setTitle("修改家训");
                        builder.setView(edit);
                        builder.setPositiveButton("确认修改", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The precept is not checked, so an empty text is sent as well.
                                FileImage(beanFamily.getNumber(), "", edit.getText().toString(), 2);
                            }
                        });
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {//添加取消
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        });
                        builder.create().show();
                    }
                }
            });
        } else {
            cimg_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ButtonUtils.isFastDoubleClick(R.id.cimg_item)) {
                        inViewImag();
                    }
                }
            });
            iv_admin_bs.setVisibility(View.GONE);
            card_but.setVisibility(View.GONE);
        }
        // Shows the cached member list at once, then refreshes it when the network is up. With no
        // cache and no network, a toast is shown and the grid stays empty.
        String json = ACache.get(this).getAsString("https://api.family-app.example/familyGroup/member" + beanFamily.getNumber());
        if (json != null) {
            inView((BeanFamilyCy) Json.toObject(json, BeanFamilyCy.class));
            if (NetUtil.isNetworkConnected(this))
                GetCylist(beanFamily.getNumber(), 2);
        } else {
            if (NetUtil.isNetworkConnected(this)) {
                GetCylist(beanFamily.getNumber(), 2);
            } else {
                ToastUtils.showToast(FamilyXqActivity.this, "请检查网络,网络连接异常~");
            }
        }
        lin_menu_btn.setVisibility(View.VISIBLE);
        lin_menu_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ButtonUtils.isFastDoubleClick(R.id.lin_menu_btn)) {
                    // The menu opens at the last touch position that dispatchTouchEvent recorded.
                    FloatMenu menu = new FloatMenu(FamilyXqActivity.this);
                    if (beanFamily.isIsManager()) {
                        menu.items(new String[]{"解散家庭圈"});
                    } else {
                        menu.items(new String[]{"退出家庭圈"});
                    }
                    menu.show(point);
                    menu.setOnItemClickListener(new FloatMenu.OnItemClickListener() {
                        @Override
                        public void onClick(View view, int position) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(FamilyXqActivity.this);
                            // Not cancelable: the dialog closes only through one of its two
                            // buttons.
                            builder.setCancelable(false);
                            if (beanFamily.isIsManager()) {
                                builder.setMessage("注意：解散家庭圈后无法找回");
                            } else {
                                builder.setMessage("是否退出该家庭圈？");
                            }
                            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Managers send type 0 (dismiss) and everyone else sends type
                                    // 1 (leave). Both go to the same request.
                                    if (beanFamily.isIsManager()) {
                                        GetFamilyJsan(beanFamily.getNumber(), 0);
                                    } else {
                                        GetFamilyJsan(beanFamily.getNumber(), 1);
                                    }
                                }
                            });
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {//添加取消
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                }
                            });
                            builder.show();
                        }
                    });
                }
            }
        });
    }

    /**
     * 申请加入家庭圈
     */
    private void inUserView(final BeanFamilySearch.DataBean.FamilyGroupsBean beanGroups) {
        // Apply mode: the join button and the reason field become visible, and the members area is
        // relabelled.
        tv_cy_name.setText("申请加入信息");
        but_jr.setVisibility(View.VISIBLE);
        edit_apply.setVisibility(View.VISIBLE);
        // Fills the reason with a default that includes the current user name, so the button can
        // be used right away.
        edit_apply.setText("我是" + AppValue.UserName);
        tempImage = beanGroups.getAvatar();
        cimg_item.getLayoutParams().width = width;
        cimg_item.getLayoutParams().height = hight;
        tempImage = StringUtil.getThumb(tempImage, hight, width);
        ImageLoader.getInstance().displayImage(tempImage, cimg_item);
        tv_family_name.setText(beanGroups.getName());
        tv_family_number.setText(beanGroups.getNumber());
        if (beanGroups.getPrecept().equals("")) {
            tv_family_cont.setText("未设置家训");
        } else {
            tv_family_cont.setText(beanGroups.getPrecept());
        }
        but_jr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ButtonUtils.isFastDoubleClick(R.id.but_jr)) {
                    // The request is sent only when the reason is not empty.
                    if (edit_apply.getText().toString().length() > 0) {
                        PostFyshenQing(beanGroups.getNumber(), edit_apply.getText().toString());
                    }
                }
            }
        });
        cimg_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ButtonUtils.isFastDoubleClick(R.id.cimg_item)) {
                    inViewImag();
                }
            }
        });

        // The join button's background follows whether the reason field has any text.
        edit_apply.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 0) {
                    but_jr.setBackgroundResource(R.drawable.but_selector_all_main);
                } else {
                    but_jr.setBackgroundResource(R.drawable.but_selector_all_hui);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Opens the viewer with a single image: position 0, one column, and the avatar's on-screen
     * position and size. The image list is passed as a JSON array string. tempImage must not be
     * null.
     */
    private void inViewImag() {
        if (!tempImage.equals("")) {
            List imgdatas = Collections.singletonList(tempImage);
            Intent intent = new Intent(FamilyXqActivity.this, ShowPictureActivity.class);
            Bundle bundle = new Bundle();
            int[] location = new int[2];
            // Window coordinates of the avatar's top-left corner, put in the bundle as "x" and
            // "y".
            cimg_item.getLocationInWindow(location);
            int x = location[0];
            int y = location[1];
            bundle.putInt("x", x);//存入第一个imageview
            bundle.putInt("y", y);
            bundle.putInt("width", width);
            bundle.putInt("hight", hight);
            bundle.putString("imgdatas", new Gson().toJson(imgdatas));
            bundle.putInt("position", 0);
            bundle.putInt("column_num", 1);
            bundle.putInt("horizontal_space", NormalUtil.dip2px(FamilyXqActivity.this, 3));
            bundle.putInt("vertical_space", NormalUtil.dip2px(FamilyXqActivity.this, 3));
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            Toast.makeText(FamilyXqActivity.this, "请设置头像", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * @param permissions 需要的权限
     */
    private void requestPermission(String[] permissions) {
        // If the permissions are granted, the picker opens with camera capture. If they are denied
        // and AndPermission reports them as always denied, the picker opens without the camera. In
        // any other denied case nothing opens.
        AndPermission.with(this)
                .runtime()
                .permission(permissions)
                .rationale(new RuntimeRationale())
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        callGallery(true);
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(@NonNull List<String> permissions) {
                        if (AndPermission.hasAlwaysDeniedPermission(FamilyXqActivity.this, permissions)) {
                            callGallery(false);
                        }
                    }
                })
                .start();
    }

    /**
     * Opens the Matisse picker for one image in portrait. The picked URI comes back in
     * onActivityResult under REQUEST_CODE_CHOOSE.
     */
    private void callGallery(boolean isCapture) {
        Matisse
                .from(this)
                .choose(MimeType.ofImage(), false)
                .maxSelectable(1)
                .capture(isCapture)//是否使用相机
                .countable(true)
                .addFilter(new GifSizeFilter(30, 30, 5 * 1024 * 1024))
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.dp120))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new MyGlideEngine())
                /**
                 * 图片被勾选后返回监听
                 */
                .setOnSelectedListener((uriList, pathList) -> {
                    Log.e("onSelected", "onSelected: pathList=" + pathList);
                })
                .showSingleMediaType(true)
                .originalEnable(true)
                .maxOriginalSize(10)
                .autoHideToolbarOnSingleTap(true)
                /**
                 * 可选择的原图体积信息变化时的回调监听
                 */
                .setOnCheckedListener(isChecked -> {
                    Log.e("isChecked", "onCheck: isChecked=" + isChecked);
                })
                .captureStrategy(
                        new CaptureStrategy(false, "com.norsaren.apple.bloodline.fileprovider", "test"))//存储到哪里
                .forResult(REQUEST_CODE_CHOOSE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        super.onActivityResult(requestCode, resultCode, resultIntent);
        // Returns on cancel, on a null result intent other than a crop result, and for request
        // code 1. Only REQUEST_CODE_CHOOSE and CROP_PICTURE are handled below.
        if (resultCode != RESULT_OK || (resultIntent == null && requestCode != CROP_PICTURE) || requestCode == 1) {
            return;
        }
        // Each picked URI, at most one here, is sent on to the system cropper.
        if (requestCode == REQUEST_CODE_CHOOSE) {
            try {
                List<Uri> uriList = Matisse.obtainResult(resultIntent);
                for (Uri u : uriList) {
                    startPhotoZoom(u);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == CROP_PICTURE) {
            // First tries an inline "data" bitmap from the extras. Because startPhotoZoom asks for
            // return-data false, the cropped image is normally read from the file instead.
            if (resultIntent != null) {
                Bundle extras = resultIntent.getExtras();
                if (extras != null) {
                    try {
                        // Set before decoding so the next onResume keeps the cropped avatar.
                        IsOk = 1;
                        Bitmap bitmap = extras.getParcelable("data");
                        if (bitmap != null) {
                            // saveBitmap must run before FileImage, because type 0 uploads
                            // whatever path saveBitmap left in imgsPath.
                            saveBitmap(bitmap);
                            cimg_item.setImageBitmap(bitmap);
                            FileImage(beanFamily.getNumber(), "", "", 0);
                        }
                    } catch (Exception e) {

                    }
                }
            }
            // Reads the cropper's output file at cropImageUri. This runs whether or not an inline
            // bitmap was found above.
            try {
                InputStream in = getContentResolver().openInputStream(cropImageUri);
                Bitmap bitmap;
                try {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    // The stream is closed in finally, so it is released even when decoding
                    // throws.
                    if (in != null) {
                        in.close();
                    }
                }
                if (bitmap != null) {
                    IsOk = 1;
                    saveBitmap(bitmap);
                    cimg_item.setImageBitmap(bitmap);
                    FileImage(beanFamily.getNumber(), "", "", 0);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletes and recreates an empty output file in the external cache, then records its URI so
     * the result handler can read it. Launches the system crop action at 1:1, sized 1200×1200,
     * with the output written to that file.
     */
    protected void startPhotoZoom(Uri uri) {
        File cropTempFile = new File(getExternalCacheDir(), "crop_Family_image.jpg");
        try {
            if (cropTempFile.exists()) {
                cropTempFile.delete();
            }
            cropTempFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        cropImageUri = Uri.fromFile(cropTempFile);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // On API 24 and above, the cropper is given read access to the source URI.
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 1200);
        intent.putExtra("outputY", 1200);
        // With return-data false the cropper writes to EXTRA_OUTPUT instead of sending the bitmap
        // in the result.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropImageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);

        startActivityForResult(intent, CROP_PICTURE);
    }

    /**
     * Writes the bitmap as JPEG at quality 20 to a fixed path. Each successful call replaces the
     * contents of imgsPath with that path, which FileImage sends as the upload files.
     */
    public void saveBitmap(Bitmap bitmap) {
        File file = new File("/sdcard/BloodSource/file/Huancun/Image/crop_Family_image.jpg");
        // An old file is deleted. If none exists, its parent folders and an empty file are created
        // first.
        if (file.exists()) {
            file.delete();
        } else {
            File file2 = new File(file.getParent());
            if (!file2.exists()) {
                file2.mkdirs();
            }
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Cleared before writing, so a failed write leaves imgsPath empty and a following avatar
        // FileImage call returns early.
        imgsPath.clear();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 20, out);
            out.flush();
            // The path is added only after compress and flush have succeeded.
            imgsPath.add("/sdcard/BloodSource/file/Huancun/Image/crop_Family_image.jpg");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so no events reach this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. "GetTongGuo" passes the refresh on by posting "FamilyXqActivity"
     * and hides the badge for the rest of this activity's life through iv_bs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(String event) {
        if (event.equals("GetTongGuo")) {
            EventBus.getDefault().post("FamilyXqActivity");
            iv_bs = false;
            iv_admin_bs.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Records the position before normal dispatch, so a click handler on the same gesture
        // already sees it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            point.x = (int) event.getRawX();
            point.y = (int) event.getRawY();
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Shows the avatar action sheet with its title hidden. Position 0 opens the large view with
     * the same bundle as inViewImag; position 1 asks for the camera permission group, and
     * callGallery follows from there.
     */
    private void ActionSixDialog() {
        final ActionSheetDialog dialog = new ActionSheetDialog(this, mMenuItems, null);
        dialog.title("请选择").titleTextSize_SP(14.5f).isTitleShow(false).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                switch (position) {
                    case 0://查看大图
                        if (!tempImage.equals("")) {
                            List imgdatas = Collections.singletonList(tempImage);
                            Intent intent = new Intent(FamilyXqActivity.this, ShowPictureActivity.class);
                            Bundle bundle = new Bundle();
                            int[] location = new int[2];
                            cimg_item.getLocationInWindow(location);
                            int x = location[0];
                            int y = location[1];
                            bundle.putInt("x", x);//存入第一个imageview
                            bundle.putInt("y", y);
                            bundle.putInt("width", width);
                            bundle.putInt("hight", hight);
                            bundle.putString("imgdatas", new Gson().toJson(imgdatas));
                            bundle.putInt("position", 0);
                            bundle.putInt("column_num", 1);
                            bundle.putInt("horizontal_space", NormalUtil.dip2px(FamilyXqActivity.this, 3));
                            bundle.putInt("vertical_space", NormalUtil.dip2px(FamilyXqActivity.this, 3));
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            Toast.makeText(FamilyXqActivity.this, "请设置头像", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 1://从相册选择
                        // The fast-click check reuses the avatar's view id.
                        if (!ButtonUtils.isFastDoubleClick(R.id.cimg_item)) {
                            requestPermission(Permission.Group.CAMERA);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

}
