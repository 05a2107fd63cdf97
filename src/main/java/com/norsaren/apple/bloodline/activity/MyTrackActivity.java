/*
 * Shows a menu of the user's own activity lists and opens the matching screen when a row is
 * tapped. Four rows open MyHpySendActivity and differ only in the Happytype extra; the
 * obtained-happiness and order rows open their own activities with no extras. Each row handler
 * ignores taps that ButtonUtils.isFastDoubleClick reports as quick repeats for that row's id.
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
import com.norsaren.apple.bloodline.utils.ButtonUtils;

/***
 * 我的轨迹
 */
public class MyTrackActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @OnClick(R.id.lly_back)
    public void finishActivity(){
        finish();
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handlers below are bound to row ids in the my_track_item layout.
        setContentView(R.layout.my_track_item);
        ButterKnife.bind(this);
        tv_title.setText("我的轨迹");
    }

    //送他人幸福
    @OnClick(R.id.ll_happy_send)
    public void ll_happy_send(){
        if (!ButtonUtils.isFastDoubleClick(R.id.ll_happy_send))
        {
            Intent intent = new Intent(this,MyHpySendActivity.class);
            // Happytype per row: send 3, keep 2, go-to 5, praise 4; no row here sends 1.
            intent.putExtra("Happytype", 3);
            startActivity(intent);
        }

    }

    //保存的幸福
    @OnClick(R.id.ll_happy_keep)
    public void ll_happy_keep(){
        if (!ButtonUtils.isFastDoubleClick(R.id.ll_happy_keep))
        {
            Intent intent = new Intent(this,MyHpySendActivity.class);
            intent.putExtra("Happytype", 2);
            startActivity(intent);
        }

    }

    //前往的幸福
    @OnClick(R.id.ll_happy_togo)
    public void ll_happy_togo(){
        if (!ButtonUtils.isFastDoubleClick(R.id.ll_happy_togo))
        {
            Intent intent = new Intent(this,MyHpySendActivity.class);
            intent.putExtra("Happytype", 5);
            startActivity(intent);
        }

    }

    //点赞过的幸福
    @OnClick(R.id.ll_happy_praise)
    public void ll_happy_praise(){
        if (!ButtonUtils.isFastDoubleClick(R.id.ll_happy_praise))
        {
            Intent intent = new Intent(this,MyHpySendActivity.class);
            intent.putExtra("Happytype", 4);
            startActivity(intent);
        }
    }

    //我获得的幸福
    @OnClick(R.id.ll_happy_obtain)
    public void ll_happy_obtain(){
        if (!ButtonUtils.isFastDoubleClick(R.id.ll_happy_obtain))
        {
            // Unlike the four rows above, this row opens a separate activity and passes no
            // Happytype.
            Intent intent = new Intent(this,MyHpyObtainActivity.class);
            startActivity(intent);
        }
    }
    //我的订单
    @OnClick(R.id.ll_Order)
    public void ll_Order(){
        if (!ButtonUtils.isFastDoubleClick(R.id.ll_Order))
        {
            // Opens the order list with no extras, so that screen decides on its own what to show.
            Intent intent = new Intent(this,MyOrderActivity.class);
            startActivity(intent);
        }
    }
}
