/*
 * Shows one incoming request, read from the launching Intent, to view either a family tree or a
 * graveyard, and lets the user go on to grant it. onCreate copies the extras into fields once and
 * fills the views. tv_set_authority later reuses type, accid and messageId to open
 * MyFamilyTabActivity, then closes this screen.
 */
package com.norsaren.apple.bloodline.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/***
 * 申请权限界面
 */
public class MySystemFwActitivy extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.from_account_text)
    TextView from_account_text;
    @BindView(R.id.tv_type_name)
    TextView tv_type_name;
    @BindView(R.id.tv_reason_name)
    TextView tv_reason_name;
    @BindView(R.id.from_account_head_image)
    ImageView from_account_head;

    private Intent intent;
    /**
     * Only 1 and 2 are handled; the default -1 for a missing extra makes onCreate finish the
     * activity.
     */
    private int type;//事件类型 查看家谱还是查看墓地
    private String reason;//事件原因
    private String messageId;//事件id编号
    private String avatar;//头像
    private String accid;//账号id
    private String name;//名称

    @OnClick(R.id.lly_back)
    public void finishActivity(){
        finish();
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_system_view);
        ButterKnife.bind(this);
        tv_title.setText("权限设置");
        intent = getIntent();
        type = intent.getIntExtra("type",-1);
        // Missing string extras become empty strings, except reason, which falls back to a "not
        // filled in" label, so these fields are never null.
        accid = intent.getStringExtra("accid")==null?"":intent.getStringExtra("accid");
        reason = intent.getStringExtra("reason")==null?"未填写":intent.getStringExtra("reason");
        messageId = intent.getStringExtra("messageId")==null?"":intent.getStringExtra("messageId");
        avatar = intent.getStringExtra("avatar")==null?"":intent.getStringExtra("avatar");
        name = intent.getStringExtra("name")==null?"":intent.getStringExtra("name");

        if (type==1)
        {
            tv_type_name.setText("申请查看家谱");
        }
        else if (type==2) {
            tv_type_name.setText("申请查看墓地");
        }
        else {
            // finish() only schedules the close, so the reason, name and avatar below are still
            // set before the activity goes away.
            finish();
        }
        tv_reason_name.setText("理由："+reason);

        from_account_text.setText(name);
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .error(R.drawable.icon_the_default_my);
        // If the avatar fails to load, icon_the_default_my is shown instead.
        Glide.with(this).load(avatar).apply(options).into(from_account_head);
    }
    @OnClick(R.id.tv_set_authority)
    public void tv_set_authority(){
     // Nothing happens when ButtonUtils.isFastDoubleClick reports a quick repeat for this button's
     // id.
     if (!ButtonUtils.isFastDoubleClick(R.id.tv_set_authority))
     {
         if (type==1)
         {
             Intent intent = new Intent(this,MyFamilyTabActivity.class);
             // Type 1 sends ItemType 0 and type 2 sends ItemType 1; every other extra is the same
             // in both branches.
             intent.putExtra("ItemType", 0);
             intent.putExtra("ViewType", 2);
             intent.putExtra("accid",accid);
             intent.putExtra("messageId",messageId);
             startActivity(intent);
             // Closing after startActivity means Back from the next screen does not return to this
             // request.
             finish();
         }
        else  if (type==2)
         {
             Intent intent = new Intent(this,MyFamilyTabActivity.class);
             intent.putExtra("ItemType", 1);
             intent.putExtra("ViewType", 2);
             intent.putExtra("accid",accid);
             intent.putExtra("messageId",messageId);
             startActivity(intent);
             finish();
         }
      }
    }
}
