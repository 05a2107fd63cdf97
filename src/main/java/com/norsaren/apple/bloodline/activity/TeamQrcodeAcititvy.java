/*
 * Shows a QR-code card, either for the signed-in user or for a team, chosen by the boolean
 * "CodeType" intent extra. For the user, the name, region and sex icon come from the static
 * AppValue fields, the avatar is loaded with Glide, and the code encodes "personal*" followed by
 * the account id. For a team, the team is read from the NIM TeamService by the "Team_ID" extra.
 * Its name and icon fill the card, the region line is hidden, and the code encodes "team*", the
 * team id, "*" and the team name. The back button only finishes the activity.
 */
package com.norsaren.apple.bloodline.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.shared.Genealogy.utlis.DisplayUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.yzq.zxinglibrary.encode.CodeCreator;

/**
 * 二维码
 */

public class TeamQrcodeAcititvy extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_recent_name)
    TextView tv_recent_name;
    @BindView(R.id.tv_recent_content)
    TextView tv_recent_content;
    @BindView(R.id.tv_code_tip)
    TextView tv_code_tip;
    @BindView(R.id.iv_code)
    ImageView iv_code;
    @BindView(R.id.iv_user_sex)
    ImageView iv_user_sex;   //性别
    @BindView(R.id.iv_head_picture)
    ImageView iv_head_picture;   //头像
    /**
     * true selects the personal card and false the team card; set once in onCreate.
     */
    private boolean CodeType;  //二维码类型
    private String Team_ID;

    @OnClick({R.id.lly_back})
    public void lly_back() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.code_item);
        ButterKnife.bind(this);
        // When the extra is absent the default true applies, so the personal card is shown.
        CodeType = getIntent().getBooleanExtra("CodeType", true);
        if (CodeType) {
            tv_title.setText("二维码名片");
            tv_recent_name.setText(AppValue.UserXinG + AppValue.UsersuffixName);
            tv_recent_content.setText(String.format("%s  %s", AppValue.UserProvince, AppValue.UserCountry));
            tv_code_tip.setText("扫一扫上面的二维码图案，加我好友");
            // Only the exact string "男" shows the male icon; every other value, including an empty
            // string, shows the female icon.
            if (AppValue.UserSex.equals("男")) {
                iv_user_sex.setImageResource(R.drawable.icon_male);
            } else {
                iv_user_sex.setImageResource(R.drawable.icon_female);
            }
            // Center-crops the avatar and shows a plain color if loading fails.
            RequestOptions myOptions = new RequestOptions()
                    .centerCrop()
                    .error(R.color.e8e8e8);
            Glide.with(this).load(AppValue.UserHerd).apply(myOptions).into(iv_head_picture);
            // Width and height are both 250dp converted to pixels, so the bitmap is square; for
            // account id "abc" the payload is "personal*abc".
            Bitmap qrCode = CodeCreator.createQRCode("personal*" + AppValue.UserAccID, DisplayUtil.dip2px(250), DisplayUtil.dip2px(250), null);
            iv_code.setImageBitmap(qrCode);

        } else {
            tv_title.setText("群二维码名片");
            Team_ID = getIntent().getStringExtra("Team_ID");
            // queryTeamBlock returns the team synchronously, so its name and icon are available to
            // the lines below.
            Team team = NIMClient.getService(TeamService.class).queryTeamBlock(Team_ID);
            tv_recent_name.setText(team.getName());
            tv_recent_content.setVisibility(View.GONE);
            tv_code_tip.setText("扫一扫上面的二维码图案，申请加入");
            RequestOptions myOptions = new RequestOptions()
                    .centerCrop()
                    .error(R.color.e8e8e8);
            Glide.with(this).load(team.getIcon()).apply(myOptions).into(iv_head_picture);
            // For a team with id "123" named "Li" the payload is "team*123*Li", so the "*"
            // separator sits between the prefix, the id and the name.
            Bitmap qrCode = CodeCreator.createQRCode("team*" + team.getId() + "*" + team.getName(), DisplayUtil.dip2px(250), DisplayUtil.dip2px(250), null);
            iv_code.setImageBitmap(qrCode);
        }
    }
}
