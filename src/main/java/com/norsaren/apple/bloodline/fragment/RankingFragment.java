/*
 * Loads a ranking from one of three endpoints and shows the self entry's rank and value above a
 * list of the other entries. The factory stores the building kind, building id and ranking tab
 * both in fields and in the argument Bundle. initData restores these values from the Bundle and
 * picks the endpoint. GetRanKing then builds the query, sends it, and fills the bound views from
 * the parsed reply inside a Handler callback.
 */
package com.norsaren.apple.bloodline.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.norsaren.apple.bloodline.App;
import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.adapter.RankingAdapter;
import com.norsaren.apple.bloodline.bean.BeanDsRank;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import org.greenrobot.eventbus.EventBus;

public class RankingFragment extends BaseFragment {
    /**
     * Ranking tab index. It is passed to GetRanKing as its type argument, where it decides the
     * unit suffix and whether the result is posted on the EventBus.
     */
    private int position;
    /**
     * Building kind, 1 to 3. It selects the endpoint URL and the name of the id parameter in the
     * query.
     */
    private int type;
    private int Sid;
    @BindView(R.id.rv_incense)
    RecyclerView rv_incense;
    @BindView(R.id.iv_head_picture)
    ImageView iv_head_picture;
    @BindView(R.id.tv_recent_name)
    TextView tv_recent_name;
    @BindView(R.id.tv_recent_content)
    TextView tv_recent_content;
    @BindView(R.id.tv_rank_cs)
    TextView tv_rank_cs;
    @BindView(R.id.ll_all)
    LinearLayout ll_all;
    /**
     * Query string from the last GetRanKing call. For example, sid 7 on tab 0 for kind 2 gives
     * "ancestralInsideSid=7&type=0".
     */
    private String keyView;

    /**
     * Writing the values to the Bundle as well as to the fields lets initData recover them after
     * the system recreates the fragment with its no-argument constructor, when the fields start at
     * zero.
     */
    public static RankingFragment getInstance(int position, int Sid, int type) {
        RankingFragment fragment = new RankingFragment();
        fragment.Sid = Sid;
        fragment.position = position;
        fragment.type = type;
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putInt("Sid", Sid);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ranking_fragment;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            // The current field value serves as the default, so a missing key keeps what the
            // factory set.
            position = args.getInt("position", position);
            Sid = args.getInt("Sid", Sid);
            type = args.getInt("type", type);
        }
        // Any kind other than 1, 2 or 3 sends no request and leaves the views as inflated.
        if (type == 1) {
            GetRanKing(Sid, position, "https://api.rank-service.example/ancestralOutside/rank");
        } else if (type == 2) {
            GetRanKing(Sid, position, "https://api.rank-service.example/ancestralInside/rank");
        } else if (type == 3) {
            GetRanKing(Sid, position, "https://api.rank-service.example/quadrangle/rank");
        }

    }

    @SuppressLint("SetTextI18n")
    private void GetRanKing(int sid, int type, String url) {
        // the query key depends on the building kind, the type parameter on the ranking tab
        if (this.type == 1) {
            keyView = "ancestralOutsideSid=" + sid + "&type=" + type;
        } else if (this.type == 2) {
            keyView = "ancestralInsideSid=" + sid + "&type=" + type;
        } else if (this.type == 3) {
            keyView = "quadrangleSid=" + sid + "&type=" + type;
        }

        // The Handler is built with a callback on the calling thread's Looper, so the reply is
        // handled on that thread. The JSON arrives under the "get" key of the message data.
        // Returning false lets the Handler's own handleMessage run afterwards.
        Client.sendGet(url, keyView, "1.0.0", new Handler(msg -> {
            Bundle data = msg.getData();
            String json = data.getString("get");
            Log.e("json:", json);

            BeanDsRank gRanking = Json.toObject(json, BeanDsRank.class);
            // ll_all is made visible in each case where no entries are listed: an unparsable
            // reply, state false, a code other than "000", or an empty other list.
            if (gRanking == null) {
                ll_all.setVisibility(View.VISIBLE);
            } else {
                if (!gRanking.isState()) {
                    ll_all.setVisibility(View.VISIBLE);
                    ToastUtils.showToast(getActivity(), gRanking.getMsg());
                } else {
                    switch (gRanking.getCode()) {
                        case "000":
                            if (gRanking.getData().getOther().size() > 0) {

                                ll_all.setVisibility(View.GONE);
                            } else {
                                ll_all.setVisibility(View.VISIBLE);
                            }
                            // Loads through the application context, so the request is not tied to
                            // this fragment's lifecycle. A failed load shows icon_the_default_my
                            // instead.
                            Glide.with(App.getContext()).load(gRanking.getData().getSelf().getAvatar()).apply(new RequestOptions().centerCrop().error(R.drawable.icon_the_default_my)).into(iv_head_picture); //给imageview加载图片
                            tv_recent_name.setText(gRanking.getData().getSelf().getName());
                            // Here type is the tab index parameter, not the field. Only tab 0
                            // posts the data on the EventBus. A zero sort or zero value counts as
                            // unranked: sort 3 and value 120 give "第3名" and "120点", while sort 0
                            // shows the placeholder and "0点". Tab 1 uses the suffix 次 instead of
                            // 点.
                            if (type == 0) {
                                EventBus.getDefault().post(new BeanDsRank(gRanking.getData(), 0));
                                if (gRanking.getData().getSelf().getValue() != 0 && gRanking.getData().getSelf().getSort() != 0) {
                                    tv_recent_content.setText("第" + gRanking.getData().getSelf().getSort() + "名");
                                    tv_rank_cs.setText(gRanking.getData().getSelf().getValue() + "点");
                                } else {
                                    tv_recent_content.setText("暂无排名");
                                    tv_rank_cs.setText("0点");
                                }

                            } else if (type == 1) {
                                if (gRanking.getData().getSelf().getValue() != 0 && gRanking.getData().getSelf().getSort() != 0) {
                                    tv_recent_content.setText("第" + gRanking.getData().getSelf().getSort() + "名");
                                    tv_rank_cs.setText(gRanking.getData().getSelf().getValue() + "次");
                                } else {
                                    tv_recent_content.setText("暂无排名");
                                    tv_rank_cs.setText("0次");
                                }

                            } else if (type == 2) {
                                if (gRanking.getData().getSelf().getValue() != 0 && gRanking.getData().getSelf().getSort() != 0) {
                                    tv_recent_content.setText("第" + gRanking.getData().getSelf().getSort() + "名");
                                    tv_rank_cs.setText(gRanking.getData().getSelf().getValue() + "点");
                                } else {
                                    tv_recent_content.setText("暂无排名");
                                    tv_rank_cs.setText("0点");
                                }

                            }
                            // Nested scrolling is disabled so the list scrolls with an enclosing
                            // scrolling parent rather than on its own. Each successful reply
                            // installs a new layout manager and adapter, replacing any earlier
                            // ones.
                            rv_incense.setNestedScrollingEnabled(false);
                            rv_incense.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                            RankingAdapter adapter = new RankingAdapter(gRanking.getData().getOther(), type, getActivity());
                            rv_incense.setAdapter(adapter);
                            adapter.buttonSetOnclick(new RankingAdapter.ButtonInterface() {
                                @Override
                                public void onclick(View view, int i) {

                                }
                            });


                            break;
                        default:
                            ll_all.setVisibility(View.VISIBLE);
                            ToastUtils.showToast(getActivity(), gRanking.getMsg());
                            break;
                    }

                }
            }
            return false;
        }));

    }


}
