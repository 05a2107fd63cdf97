/*
 * Shows another user's profile. The data comes from a serialized bean in the intent's "data"
 * bundle, and the "Where_up" code chooses the source: nearby search ("0"), family creation ("1")
 * or family approval ("2"). onCreate fills the shared views from the chosen bean and adjusts the
 * visible rows and the action button for each source. The avatar URL is saved in
 * AppValue.tempImage so that tapping the image can open a full-screen viewer. For sources "0" and
 * "1" the action button opens a one-to-one chat. For "2" it sends an approval request, and on
 * success it posts EventBus events so other screens can update the approved row.
 */
package com.norsaren.apple.bloodline.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsaren.apple.bloodline.App;
import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.bean.BeanFamilyCy;
import com.norsaren.apple.bloodline.bean.BeanFamilySp;
import com.norsaren.apple.bloodline.bean.BeanFnearby;
import com.norsaren.apple.bloodline.bean.BeanSpTg;
import com.norsaren.apple.bloodline.comment.FytgEvent;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.shared.XianSimag.SystemConfig;
import com.norsaren.apple.bloodline.shared.XianSimag.showPicture.ShowPictureActivity;
import com.norsaren.apple.bloodline.shared.XianSimag.util.NormalUtil;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.norsaren.apple.bloodline.utils.ToastUtils;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserMaterialActivity extends BaseActivity {

    @BindView(R.id.lin_juLi)
    LinearLayout lin_juLi;
    @BindView(R.id.lin_yzxx)
    LinearLayout lin_yzxx;
    @BindView(R.id.tv_Fsx)
    Button tv_Fsx;
    @BindView(R.id.iamg_logo)
    ImageView iamg_logo;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_province)
    TextView tv_province;
    @BindView(R.id.tv_country)
    TextView tv_country;
    @BindView(R.id.tv_distance)
    TextView tv_distance;
    @BindView(R.id.tv_yzxx)
    TextView tv_yzxx;
    /**
     * Only the bean matching Where_up is set. The other two stay null, so click handlers must
     * branch on the same code before using one.
     */
    private BeanFnearby.DataBean bean;
    private String Where_up;
    private BeanFamilyCy.DataBean beanFamily;
    private BeanFamilySp.DataBean beanSp;
    /**
     * Holds the list position of the approval entry. It is returned in FytgEvent so the sender can
     * mark that row as approved.
     */
    private int mPosition=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_material);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getBundleExtra("data");
        // Where_up picks both which bean key is read and how the screen is laid out. A value other
        // than "0", "1" or "2" leaves the views at their layout defaults.
        Where_up = bundle.getString("Where_up");

        if (Where_up.equals("0")) {//经纬度获取
            bean = (BeanFnearby.DataBean) bundle.getSerializable("DataBean");
            // A missing bean closes the screen at once. The return stops the rest of onCreate from
            // touching a null bean.
            if (bean == null){
                finish();
                return;
            }
            // The avatar URL is saved in a shared static field, because iamg_logo later reads it
            // from there and not from the bean.
            AppValue.tempImage = bean.getAvatar();
            ImageLoader.getInstance().displayImage(AppValue.tempImage, iamg_logo);
            tv_name.setText(bean.getName());
            tv_sex.setText(bean.getSex());
            tv_time.setText(bean.getBirthday());
            String Provincestring = bean.getProvince();
            tv_province.setText(Provincestring);
            String Countrystring = bean.getCountry();
            tv_country.setText(Countrystring);
            // The distance gets a "Km" suffix, so a distance of 3.5 is shown as "3.5Km". Only the
            // nearby source has a distance, which is why the other sources hide lin_juLi.
            String stringdis = bean.getDistance()+"Km";
            tv_distance.setText(stringdis);
        } else if (Where_up.equals("1")) {//家族创建界面
            beanFamily = (BeanFamilyCy.DataBean) bundle.getSerializable("DataBean");
            if (beanFamily == null){
                finish();
                return;
            }
            lin_juLi.setVisibility(View.GONE);
            AppValue.tempImage = beanFamily.getAvatar();
            ImageLoader.getInstance().displayImage(AppValue.tempImage, iamg_logo);
            tv_name.setText(beanFamily.getName());
            tv_sex.setText(beanFamily.getSex());
            tv_time.setText(beanFamily.getBirthday());
            String Provincestring = beanFamily.getProvince();
            tv_province.setText(Provincestring);
            String Countrystring = beanFamily.getCountry();
            tv_country.setText(Countrystring);
        }else if (Where_up.equals("2")) {//家族审批
            beanSp = (BeanFamilySp.DataBean) bundle.getSerializable("DataBean");
            // The position is read before the null check. It defaults to 0 when the caller did not
            // supply one.
            mPosition = bundle.getInt("position",0);
            if (beanSp == null){
                finish();
                return;
            }
            // The button's label and background reflect whether this applicant is already adopted.
            // tv_Fsx uses the same flag to decide whether to send a request.
            if (beanSp.isAdopt()) {
                tv_Fsx.setText("已通过");
                tv_Fsx.setBackgroundResource(R.drawable.but_selector_all_qianlv);
            }else{
                tv_Fsx.setText("通过验证");
                tv_Fsx.setBackgroundResource(R.drawable.but_selector_all_main);
            }
            lin_juLi.setVisibility(View.GONE);
            // Only the approval source shows the join-reason row, filled from getJoinReason.
            lin_yzxx.setVisibility(View.VISIBLE);
            AppValue.tempImage = beanSp.getAvatar();
            ImageLoader.getInstance().displayImage(AppValue.tempImage, iamg_logo);
            tv_yzxx.setText(beanSp.getJoinReason());
            tv_name.setText(beanSp.getName());
            tv_sex.setText(beanSp.getSex());
            tv_time.setText(beanSp.getBirthday());
            String Provincestring = beanSp.getProvince();
            tv_province.setText(Provincestring);
            String Countrystring = beanSp.getCountry();
            tv_country.setText(Countrystring);
        }

    }

    @OnClick(R.id.lly_back)
    public void finishActivity() {
        finish();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @OnClick(R.id.iamg_logo)
    public void iamg_logo() {
        // Ignores a tap that ButtonUtils counts as a fast repeat on this view id, so the viewer is
        // not opened twice.
        if (!ButtonUtils.isFastDoubleClick(R.id.iamg_logo)) {
            int img_width, img_hight;
            // Subtracting dip2px(0) removes nothing, so the size is screen width / 30. On a
            // 1080-pixel-wide screen, width and height are both 36.
            img_width = (SystemConfig.getWidth() - NormalUtil.dip2px(App.getContext(), 0)) / 30;
            img_hight = (SystemConfig.getWidth() - NormalUtil.dip2px(App.getContext(), 0)) / 30;
            // The viewer expects a list of URLs, so the single avatar is wrapped as a one-element
            // list. It is then sent as a JSON array string under "imgdatas".
            List<String> imagelist1 = Collections.singletonList(AppValue.tempImage);
            Intent intent = new Intent(this, ShowPictureActivity.class);
            Bundle bundle_image = new Bundle();

            int[] imageLocation = new int[2];
            // The image's window coordinates, shifted by 120 on each axis, are passed as the
            // viewer's starting point.
            iamg_logo.getLocationInWindow(imageLocation); //获取在当前窗体内的绝对坐标
            int x = (imageLocation[0]);
            int y = (imageLocation[1]);
            bundle_image.putInt("x", x + 120);
            bundle_image.putInt("y", y + 120);
            bundle_image.putInt("width", img_width);
            bundle_image.putInt("hight", img_hight);
            bundle_image.putString("imgdatas", new Gson().toJson(imagelist1));
            bundle_image.putInt("position", 0);
            bundle_image.putInt("column_num", 1);
            bundle_image.putInt("horizontal_space", NormalUtil.dip2px(this, 3));
            bundle_image.putInt("vertical_space", NormalUtil.dip2px(this, 3));

            intent.putExtras(bundle_image);
            startActivity(intent);
        }
    }


    @OnClick(R.id.tv_Fsx)
    public void tv_Fsx() {
        if (!ButtonUtils.isFastDoubleClick(R.id.tv_Fsx)) {
            // AppValue.Isok is set to 1 on every accepted tap, before the source is checked.
            AppValue.Isok = 1;
            // Sources "0" and "1" open a chat with the chosen user's avatar, name and account id,
            // then close this screen. Source "2" only sends a request, and does so only while the
            // applicant is not yet adopted.
            if (Where_up.equals("0")) {
                Intent intent = new Intent(UserMaterialActivity.this, P2PChatActivity.class);
                intent.putExtra("UserImag", bean.getAvatar());
                intent.putExtra("UserName", bean.getName());
                intent.putExtra("UserAccId", bean.getWangyicloudAccid());
                startActivity(intent);
                finish();
            } else if (Where_up.equals("1")) {
                Intent intent = new Intent(UserMaterialActivity.this, P2PChatActivity.class);
                intent.putExtra("UserImag", beanFamily.getAvatar());
                intent.putExtra("UserName", beanFamily.getName());
                intent.putExtra("UserAccId", beanFamily.getWangyicloudAccid());
                startActivity(intent);
                finish();
            } else if (Where_up.equals("2")) {
                if (!beanSp.isAdopt()) {
                    GetTongGuo(beanSp.getMemberSid());
                }
            }
        }
    }

    private void GetTongGuo(int memberSid) {
        // Sends a GET with memberSid as the query. The reply arrives as a Message on this Handler,
        // which is created on the calling thread's looper, and the JSON text sits under the "get"
        // key of its data bundle.
        Client.sendGet("https://api.app-service.example/familyGroupMember/adopt", "memberSid="+memberSid, "1.0.0", new Handler(msg -> {
            Bundle bundle = msg.getData();
            String JsonString = bundle.getString("get");
            Log.e("json:", JsonString);
            BeanSpTg Btg = (BeanSpTg) Json.toObject(JsonString, BeanSpTg.class);
            // If the reply cannot be parsed into BeanSpTg, it is dropped without telling the user.
            if (Btg == null)
                return false;
            // A false state shows the server's message and leaves the screen open.
            if (!Btg.isState()) {
                ToastUtils.showToast(App.getContext(), Btg.getMsg());
                return false;
            }
            String mesStrings = Btg.getCode();
            switch (mesStrings) {
                // On code "000", FytgEvent carries the stored position and true to subscribers. A
                // second, plain-string event is posted only when the server reports no approvals
                // left waiting.
                case "000":
                    EventBus.getDefault().post(new FytgEvent(mPosition,true));
                    if (Btg.getData().getApproveQuantity()==0){//没有等待验证数量
                        EventBus.getDefault().post("GetTongGuo");
                    }
                    Toast.makeText(App.getContext(), "通过验证", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                // Any other code shows the server's message, and the screen stays open so the user
                // can retry.
                default:
                    ToastUtils.showToast(App.getContext(), Btg.getMsg());
                    break;
            }

            // Returns false, so the Handler does not treat the message as fully handled by this
            // callback.
            return false;
        }));
    }
}
