/*
 * Shows a ranking screen whose tabs and rank endpoint depend on the "type" extra (1, 2 or 3), with
 * one RankingFragment per tab and a top-three podium above them. Selecting a tab calls GetRanKing.
 * GetRanKing builds a query from the place sid and the tab position and sends it through
 * Client.sendGet. When the server answers "000", it posts a new BeanDsRank carrying the data and
 * that position on EventBus. This activity, registered in onCreate and unregistered in onDestroy,
 * receives such events in onEventMainThread and fills the three avatar, name and value slots.
 */
package com.norsaren.apple.bloodline.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.bean.BeanDsRank;
import com.norsaren.apple.bloodline.fragment.RankingFragment;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RankingAcitivity extends BaseActivity {
    @BindView(R.id.imag_herd_tow)
    ImageView imag_herd_tow;
    @BindView(R.id.imag_herd_three)
    ImageView imag_herd_three;
    @BindView(R.id.imag_herd_one)
    ImageView imag_herd_one;
    @BindView(R.id.tv_dian_three)
    TextView tv_dian_three;
    @BindView(R.id.tv_dian_tow)
    TextView tv_dian_tow;
    @BindView(R.id.tv_dian_one)
    TextView tv_dian_one;
    @BindView(R.id.tv_name_three)
    TextView tv_name_three;
    @BindView(R.id.tv_name_tow)
    TextView tv_name_tow;
    @BindView(R.id.tv_name_one)
    TextView tv_name_one;
    /**
     * Holds one fragment per tab title, in tab order; SegmentTab swaps them into fl_change, so its
     * size must match the title array handed over with it.
     */
    private ArrayList<Fragment> mFragments2 = new ArrayList<>();
    /**
     * Tab title sets: type 1 uses mTitles_1, type 2 uses mTitles_3 and type 3 uses mTitles_2, and
     * a tab's index is what GetRanKing later sends as the server's type parameter.
     */
    private String[] mTitles_1 = {"修缮", "打扫"};
    private String[] mTitles_2 = {"修缮", "打扫", "供奉"};
    private String[] mTitles_3 = {"打扫", "供奉"};
    @BindView(R.id.SegmentTab)
    SegmentTabLayout SegmentTab;
    @BindView(R.id.fl_change)
    FrameLayout fl_change;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Read once from the intent with default 1; any value other than 1, 2 or 3 builds no fragments
     * and sets no tab listener, so no request is ever sent.
     */
    private int type;//1是外堂   2是内庭  3天井
    private Intent intent;
    /**
     * Query string rebuilt by GetRanKing on every request from type, sid and tab position.
     */
    private String keyView;
    private String tvtitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ranking_item);
        ButterKnife.bind(this);
        setSwipeBackEnable(false);
        EventBus.getDefault().register(this);
        intent = getIntent();
        type = intent.getIntExtra("type", 1);
        // The "ancestralOutsideSid" extra supplies the sid for every type and is 0 when the extra
        // is absent.
        int sid = intent.getIntExtra("ancestralOutsideSid", 0);
        tvtitle = intent.getStringExtra("tv_title");
        tv_title.setText(tvtitle);
        // Each branch creates fragments for indexes 0 upward, hands titles and fragments to
        // SegmentTab together, then wires tab selection to that type's rank endpoint.
        if (type == 1) {
            for (int i = 0; i < mTitles_1.length; i++) {
                // The fragment gets the same tab index, sid and type that GetRanKing sends when
                // this tab is selected.
                mFragments2.add(RankingFragment.getInstance(i, sid, type));
            }
            SegmentTab.setTabData(mTitles_1, RankingAcitivity.this, R.id.fl_change, mFragments2);
            SegmentTab.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    // Only a change of tab reaches here; re-selecting the current tab does
                    // nothing, so the podium is refreshed only when moving between tabs.
                    GetRanKing(sid, position, "https://api.app.example/ancestralOutside/rank");
                }

                @Override
                public void onTabReselect(int position) {
                }
            });
        } else if (type == 2) {
            for (int i = 0; i < mTitles_3.length; i++) {
                mFragments2.add(RankingFragment.getInstance(i, sid, type));
            }
            SegmentTab.setTabData(mTitles_3, RankingAcitivity.this, R.id.fl_change, mFragments2);
            SegmentTab.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    GetRanKing(sid, position, "https://api.app.example/ancestralInside/rank");
                }

                @Override
                public void onTabReselect(int position) {
                }
            });
        } else if (type == 3) {
            for (int i = 0; i < mTitles_2.length; i++) {
                mFragments2.add(RankingFragment.getInstance(i, sid, type));
            }
            SegmentTab.setTabData(mTitles_2, RankingAcitivity.this, R.id.fl_change, mFragments2);
            SegmentTab.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    GetRanKing(sid, position, "https://api.app.example/quadrangle/rank");
                }

                @Override
                public void onTabReselect(int position) {
                }
            });
        }
    }

    /**
     * Runs on the main thread for every posted BeanDsRank, including those from GetRanKing. Slots
     * one, two and three are filled only if the top-three list has more than 0, 1 or 2 entries.
     * With two entries, for example, the first two slots show avatar, name and value, while slot
     * three gets the default icon, "暂无排名" and 0. event.getType() is the tab position: it picks "点"
     * for 0 and 2 and "次" for 1, and any other value leaves the value text as it was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    public void onEventMainThread(BeanDsRank event) {//前三排行显示
        // Any exception, such as a null data or topThree, is caught and reported with a short
        // toast, and slots already updated keep their new content.
        try {
            if (event.getData().getTopThree().size() > 0) {
                // Glide shows the default avatar when the image fails to load.
                Glide.with(this)
                        .load(event.getData().getTopThree().get(0).getAvatar())
                        .apply(new RequestOptions().centerCrop().error(R.drawable.icon_the_default_my))
                        .into(imag_herd_one);
                tv_name_one.setText(event.getData().getTopThree().get(0).getName());
                if (event.getType() == 0) {
                    tv_dian_one.setText(event.getData().getTopThree().get(0).getValue() + "点");

                } else if (event.getType() == 1) {
                    tv_dian_one.setText(event.getData().getTopThree().get(0).getValue() + "次");

                } else if (event.getType() == 2) {
                    tv_dian_one.setText(event.getData().getTopThree().get(0).getValue() + "点");

                }
            } else {
                imag_herd_one.setImageResource(R.drawable.icon_the_default_my);
                tv_name_one.setText("暂无排名");
                if (event.getType() == 0) {
                    tv_dian_one.setText(0 + "点");

                } else if (event.getType() == 1) {
                    tv_dian_one.setText(0 + "次");

                } else if (event.getType() == 2) {
                    tv_dian_one.setText(0 + "点");

                }
            }

            if (event.getData().getTopThree().size() > 1) {
                Glide.with(this)
                        .load(event.getData().getTopThree().get(1).getAvatar())
                        .apply(new RequestOptions().centerCrop().error(R.drawable.icon_the_default_my))
                        .into(imag_herd_tow);
                tv_name_tow.setText(event.getData().getTopThree().get(1).getName());
                if (event.getType() == 0) {
                    tv_dian_tow.setText(event.getData().getTopThree().get(1).getValue() + "点");

                } else if (event.getType() == 1) {
                    tv_dian_tow.setText(event.getData().getTopThree().get(1).getValue() + "次");

                } else if (event.getType() == 2) {
                    tv_dian_tow.setText(event.getData().getTopThree().get(1).getValue() + "点");

                }
            } else {
                imag_herd_tow.setImageResource(R.drawable.icon_the_default_my);
                tv_name_tow.setText("暂无排名");
                if (event.getType() == 0) {
                    tv_dian_tow.setText(0 + "点");

                } else if (event.getType() == 1) {
                    tv_dian_tow.setText(0 + "次");

                } else if (event.getType() == 2) {
                    tv_dian_tow.setText(0 + "点");

                }
            }

            if (event.getData().getTopThree().size() > 2) {
                Glide.with(this)
                        .load(event.getData().getTopThree().get(2).getAvatar())
                        .apply(new RequestOptions().centerCrop().error(R.drawable.icon_the_default_my))
                        .into(imag_herd_three);
                tv_name_three.setText(event.getData().getTopThree().get(2).getName());
                if (event.getType() == 0) {
                    tv_dian_three.setText(event.getData().getTopThree().get(2).getValue() + "点");

                } else if (event.getType() == 1) {
                    tv_dian_three.setText(event.getData().getTopThree().get(2).getValue() + "次");

                } else if (event.getType() == 2) {
                    tv_dian_three.setText(event.getData().getTopThree().get(2).getValue() + "点");

                }
            } else {
                imag_herd_three.setImageResource(R.drawable.icon_the_default_my);
                tv_name_three.setText("暂无排名");
                if (event.getType() == 0) {
                    tv_dian_three.setText(0 + "点");

                } else if (event.getType() == 1) {
                    tv_dian_three.setText(0 + "次");

                } else if (event.getType() == 2) {
                    tv_dian_three.setText(0 + "点");

                }
            }

        } catch (Exception e) {
            Toast.makeText(this, "数据异常-1", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Closes the screen, ignoring a click that ButtonUtils judges to follow the previous one too
     * quickly.
     */
    @OnClick(R.id.lin_out)
    public void lin_out() {
        if (!ButtonUtils.isFastDoubleClick(R.id.lin_out)) {
            finish();
        }
    }

    @SuppressLint("SetTextI18n")
    private void GetRanKing(int sid, int position, String uriApi) {
        if (type == 1) {
            keyView = "ancestralOutsideSid=" + sid + "&type=" + position;
        } else if (type == 2) {
            keyView = "ancestralInsideSid=" + sid + "&type=" + position;
        } else if (type == 3) {
            keyView = "quadrangleSid=" + sid + "&type=" + position;
        }
        Client.sendGet(uriApi,
                keyView, "1.0.0", new Handler(msg -> {
                    Bundle data = msg.getData();
                    String jsonVal = data.getString("get");
                    Log.e("json:", jsonVal);
                    BeanDsRank beanDsRank = (BeanDsRank) Json.toObject(jsonVal, BeanDsRank.class);
                    if (beanDsRank == null) {
                        return false;
                    }
                    if (!beanDsRank.isState()) {
                        return false;
                    }
                    String code = beanDsRank.getCode(); //验证返回码

                    switch (code) {
                        case "000":
                            // The new BeanDsRank stores the tab position as its type, which
                            // onEventMainThread uses to choose the unit suffix.
                            EventBus.getDefault().post(new BeanDsRank(beanDsRank.getData(),
                                    position));
                            break;
                        default:
                            break;
                    }
                    return false;
                }));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops later posts from reaching this activity's views after it is
        // destroyed.
        EventBus.getDefault().unregister(this);

    }

}
