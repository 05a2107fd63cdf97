/*
 * Menu screen that launches other screens from five rows, each guarded by
 * ButtonUtils.isFastDoubleClick. Two rows open MyTeamLord with type 1 or 3 and first set the
 * static AppValue.isFamliyAll flag to false or true. The other three rows open AddBookActivity
 * with type 1, 2 or 3.
 */
package com.norsaren.apple.bloodline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.utils.ButtonUtils;

/**
 * 通讯录
 */
public class MyBookMoreActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;

    @OnClick(R.id.lly_back)
    public void finishActivity() {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_book_more);
        ButterKnife.bind(this);
        tv_title.setText("更多");
    }

    @OnClick(R.id.lin_user_famly)
    public void lin_user_famly() {//我的亲友
        if (!ButtonUtils.isFastDoubleClick(R.id.lin_user_famly)) {//防止重复点击
            // The flag is written to the static AppValue rather than to the intent, so it keeps
            // this value until another row changes it.
            AppValue.isFamliyAll = false;
            Intent MyTeam = new Intent(this, MyTeamLord.class);
            // Type 1 pairs with isFamliyAll false here, while the team row pairs type 3 with true.
            MyTeam.putExtra("type", 1);
            startActivity(MyTeam);
        }
    }

    @OnClick(R.id.lin_user_team_family)
    public void lin_user_team_family() {//团队亲友
        if (!ButtonUtils.isFastDoubleClick(R.id.lin_user_team_family)) {//防止重复点击
            AppValue.isFamliyAll = true;
            Intent MyTeam = new Intent(this, MyTeamLord.class);
            MyTeam.putExtra("type", 3);
            startActivity(MyTeam);
        }
    }

    @OnClick(R.id.lin_user_clan)
    public void lin_user_clan() {//添加族谱
        if (!ButtonUtils.isFastDoubleClick(R.id.lin_user_clan)) {//防止重复点击
            Intent intent = new Intent(this, AddBookActivity.class);
            // The three AddBookActivity rows differ only in the type extra: 1 here, then 2 and 3
            // in the next two rows.
            intent.putExtra("type", 1);
            startActivity(intent);
        }
    }

    @OnClick(R.id.ll_user_tuijian)
    public void ll_user_tuijian() {//推荐人档
        if (!ButtonUtils.isFastDoubleClick(R.id.ll_user_tuijian)) {//防止重复点击
            Intent intent = new Intent(this, AddBookActivity.class);
            intent.putExtra("type", 2);
            startActivity(intent);
        }
    }

    @OnClick(R.id.ll_user_tjclan)
    public void ll_user_tjclan() {//推荐族谱
        if (!ButtonUtils.isFastDoubleClick(R.id.ll_user_tjclan)) {//防止重复点击
            Intent intent = new Intent(this, AddBookActivity.class);
            intent.putExtra("type", 3);
            startActivity(intent);
        }
    }
}
