/*
 * Lets the user file a report about an item. The item's name, text and optional image arrive as
 * Intent extras and are displayed on screen. The screen loads the report categories into a
 * three-column grid, and tapping a category records its sid. Submitting requires a chosen
 * category, asks for confirmation in a dialog, and only on confirm posts joyousSid with the
 * category to the report endpoint. A success reply shows a toast and closes the screen; failures
 * show the server message.
 */
package com.norsaren.apple.bloodline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsaren.apple.bloodline.App;
import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.adapter.UserComplaint_Adapter;
import com.norsaren.apple.bloodline.bean.BeanComplaintType;
import com.norsaren.apple.bloodline.bean.BeanDzOk;
import com.norsaren.apple.bloodline.dialog.SingleButDialog;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class ComplaintActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rcy_complaint)
    RecyclerView rcy_complaint;
    @BindView(R.id.imageview)
    ImageView imageview;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_content)
    TextView tv_content;

    private String UserName;
    private String ImageUrl;
    private String TxtContent;
    private String joyousSid;

    /**
     * Empty until a category is tapped; tv_submit refuses to go on while it is still empty.
     */
    String reportType = "";

    @OnClick(R.id.lly_back)
    public void lly_back() {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.complaint_item);
        ButterKnife.bind(this);
        tv_title.setText("投诉");

        Intent intent = this.getIntent();
        UserName = intent.getStringExtra("UserName");
        ImageUrl = intent.getStringExtra("ImageUrl");
        TxtContent = intent.getStringExtra("TxtContent");
        joyousSid = intent.getStringExtra("joyousSid");

        // String.valueOf turns a missing extra into the text "null" rather than throwing.
        tv_name.setText(String.valueOf(UserName));
        tv_content.setText(String.valueOf(TxtContent));

        // An empty ImageUrl hides the image. ImageUrl must be non-null here, because equals is
        // called on it.
        if (ImageUrl.equals("")){
            imageview.setVisibility(View.GONE);
        }else {
            Glide.with(App.getContext()).load(ImageUrl).apply(new RequestOptions().centerCrop().error(R.color.F8F8F8)).into(imageview);
        }

        getReportType();

    }

    @OnClick(R.id.tv_submit)
    public void tv_submit() {

        if (reportType.equals("")){
            Toast.makeText(this, "请选择举报类型", Toast.LENGTH_SHORT).show();
        }else {

            // The dialog lives in a static field and is replaced with a fresh instance on each
            // submit, so the listeners below belong to this request.
            SingleButDialog.instance = null;
            SingleButDialog.instance = new SingleButDialog(this);//实例化弹框
            SingleButDialog.instance.loadDialog("请确认", "是否提交对" + UserName + "的投诉？", "取消", "确认");//弹框内容
            SingleButDialog.instance.negativeOnclick(new SingleButDialog.NegativeInterface() {
                @Override
                public void onclick(View view) {
                    SingleButDialog.instance.removeDialog();
                }
            });
            SingleButDialog.instance.positiveOnclick(new SingleButDialog.PositiveInterface() {
                @Override
                public void onclick(View view) {
                    SingleButDialog.instance.removeDialog();
                    // The report is sent only after confirm closes the dialog; cancel just closes
                    // it.
                    getReport(joyousSid, reportType);
                }
            });

        }

    }

    /**
     * Holds this activity so the anonymous handlers below can show toasts and finish it.
     */
    ComplaintActivity activity = ComplaintActivity.this;

    private void getReportType() {
        // The Handler is built on the UI thread during onCreate, so the callback can set up the
        // grid directly.
        Client.sendGet("https://api.bloodline.example/joyous/getReportType", "", "2.3.0", new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                String json = msg.getData().getString("get");
                Log.e("json:", json);

                BeanComplaintType type = Json.toObject(json, BeanComplaintType.class);

                if (type == null) {
                    return false;
                }

                if (!type.isState()) {
                    Toast.makeText(activity, type.getMsg(), Toast.LENGTH_SHORT).show();
                    return false;
                }

                String code = type.getCode();

                switch (code) {

                    case "000":                                             //请求成功

                        rcy_complaint.setFocusable(true);
                        rcy_complaint.setNestedScrollingEnabled(true);
                        rcy_complaint.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
                        final UserComplaint_Adapter adapter = new UserComplaint_Adapter(type.getData(), activity);
                        rcy_complaint.setAdapter(adapter);

                        adapter.buttonSetOnclick(new UserComplaint_Adapter.ButtonInterface() {
                            @Override
                            public void onclick(View view, int position) {

                                // Marks the tapped position, redraws all cells, then stores that
                                // category's sid; a later tap replaces the choice.
                                adapter.setChecked(position);
                                adapter.notifyDataSetChanged();

                                reportType = type.getData().get(position).getSid();

                            }
                        });

                        break;

                    default:
                        ToastUtils.showToast(App.getContext(), type.getMsg());
                        break;
                }

                return false;
            }
        }));
    }

    private void getReport(String sid, String reportType) {
        // The body is form-encoded, for example joyousSid=42&reportType=3 for sid 42 and category
        // 3. The reply is read under the "post" key instead of "get".
        Client.sendPost("https://api.bloodline.example/joyous/report", "joyousSid=" + sid+"&reportType="+ reportType, "2.3.0", new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                String json = msg.getData().getString("post");
                Log.e("json:", json);

                BeanDzOk dzOk = Json.toObject(json, BeanDzOk.class);

                if (dzOk == null) {
                    return false;
                }

                if (!dzOk.isState()) {
                    Toast.makeText(activity, dzOk.getMsg(), Toast.LENGTH_SHORT).show();
                    return false;
                }

                String code = dzOk.getCode();

                switch (code) {

                    // Only code 000 closes the screen; any other code leaves it open so the user
                    // can try again.
                    case "000":                                             //请求成功
                        Toast.makeText(activity, "投诉成功", Toast.LENGTH_SHORT).show();
                        activity.finish();
                        break;

                    default:
                        ToastUtils.showToast(App.getContext(), dzOk.getMsg());
                        break;
                }

                return false;
            }
        }));
    }

}
