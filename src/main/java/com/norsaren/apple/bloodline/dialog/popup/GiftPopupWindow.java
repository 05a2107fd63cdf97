/*
 * Shows a popup listing the gifts available for one sid in a four-column grid, lets the user tick
 * several, and hands the choice to Pay_Gift_Details_Dialog. The list is drawn first from the
 * ACache entry keyed by the query address plus sid, then refreshed from the server when the
 * network is up. Each successful reply is written back to that same key. The picked gifts live in
 * five comma-joined static strings on AppValue (IDs, features, free flags, prices, names). The
 * constructor empties them, the grid click handler appends to or prunes them, and the confirm
 * button parses them into lists.
 */
package com.norsaren.apple.bloodline.dialog.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norsaren.apple.bloodline.App;
import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.adapter.HappyPopGiftAdapter;
import com.norsaren.apple.bloodline.bean.BeanGiftQuery;
import com.norsaren.apple.bloodline.dialog.Pay_Gift_Details_Dialog;
import com.norsaren.apple.bloodline.net.ACache;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.shared.XianSimag.SystemConfig;
import com.norsaren.apple.bloodline.utils.LogUtil;
import com.norsaren.apple.bloodline.utils.NetUtil;
import com.norsaren.apple.bloodline.utils.ToastUtils;
import com.norsaren.apple.bloodline.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GiftPopupWindow extends PopupWindow {
    private RecyclerView rv_happy_gift;
    private TextView tv_please;
    private Context context;
    private int sid;
    /**
     * Holds the constructor's ts argument, which is passed unchanged to the payment dialog; the
     * types argument goes only to the grid builder.
     */
    private int type;
    /**
     * Set on each confirm tap: true unless some picked gift's free flag reads false. It is then
     * passed to the payment dialog.
     */
    private boolean isFree;

    public GiftPopupWindow(Context context, int types, int sid, int ts) {
        super(context);
        this.context = context;
        this.sid = sid;
        this.type = ts;
        // Clears the shared selection so each new popup starts with nothing picked; the confirm
        // button and the re-marking in GetQuery both read these strings.
        AppValue.GIFT_ID = "";
        AppValue.feature = "";
        AppValue.isFree = "";
        AppValue.Price = "";
        AppValue.GIFT_Name = "";
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(false);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent66)));
        //设置用哪个布局填充此PopupWindow
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_happy_gift, null, false);
        setContentView(contentView);
        rv_happy_gift = (RecyclerView) contentView.findViewById(R.id.rv_happy_gift);
        tv_please = (TextView) contentView.findViewById(R.id.tv_please);
        contentView.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ViewGroup.LayoutParams params = rv_happy_gift.getLayoutParams();
        // The grid height is the SystemConfig screen height divided by 2.3, so a 2300 px screen
        // gives a 1000 px grid.
        params.height = (int) ((SystemConfig.getHight() - Utils.dp2px(0)) / 2.3);
        rv_happy_gift.setLayoutParams(params);
        Log.e("=====", "GiftPopupWindow: " + SystemConfig.getHight());
        // A cached reply draws the grid at once, and with the network up it is redrawn from the
        // fresh reply. With no cache and no network only a toast appears and the grid stays empty.
        String s = ACache.get(App.getContext()).getAsString("https://api.giftservice.example/gift/query" + sid);
        if (s != null) {
            BeanGiftQuery json = Json.toObject(s, BeanGiftQuery.class);
            GetClassifyView(json, types);
            if (NetUtil.isNetworkConnected(App.getContext())) {
                GetQuery(types, sid);
            }
        } else {
            if (NetUtil.isNetworkConnected(App.getContext())) {
                GetQuery(types, sid);
            } else {
                ToastUtils.showToast(App.getContext(), "请检查网络,网络连接异常~");
            }
        }
    }

    /**
     * Requests the gift list for sid, and the reply arrives in a Handler callback under the bundle
     * key "get". A null parse or a false state is dropped silently. Code "000" caches the reply
     * and redraws the grid, and any other code shows the server message as a toast. The callback
     * returns false on every path.
     */
    private void GetQuery(final int types, final int sid) {
        Client.sendGet("https://api.giftservice.example/gift/query", "joyousSid=" + sid, "1.1.0",
                new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        String json = msg.getData().getString("get");
                        LogUtil.e("json:", json);
                        final BeanGiftQuery jsonRequest = Json.toObject(json, BeanGiftQuery.class);
                        if (jsonRequest == null) {
                            return false;
                        }
                        if (!jsonRequest.isState()) {
                            return false;
                        }
                        switch (jsonRequest.getCode()) {
                            case "000":
                                // Stored under the same key the constructor reads, so the next
                                // popup for this sid opens with this list.
                                ACache.get(App.getContext()).put("https://api.giftservice.example/gift/query" + sid, json,
                                        31104000);
                                // Gifts already picked stay marked as picked in the new list.
                                if (jsonRequest.getData() != null) {
                                    // Matching is by string, so a gift with sid 15 is ticked when
                                    // GIFT_ID is "12,15". With an empty GIFT_ID the list is [""]
                                    // and nothing is ticked.
                                    List<String> picked = Arrays.asList(AppValue.GIFT_ID.split(","));
                                    for (int i = 0; i < jsonRequest.getData().size(); i++) {
                                        jsonRequest.getData().get(i).isCheck = picked.contains(
                                                String.valueOf(jsonRequest.getData().get(i).getSid()));
                                    }
                                }
                                GetClassifyView(jsonRequest, types);
                                break;
                            default:
                                ToastUtils.showToast(App.getContext(), jsonRequest.getMsg());
                                break;
                        }
                        return false;
                    }
                }));

    }

    /**
     * Rebuilds the grid with a fresh adapter and fresh listeners bound to bean, so a later call
     * from GetQuery replaces the cached list and its handlers. Both listeners read and write the
     * static AppValue strings rather than per-popup state.
     */
    private void GetClassifyView(final BeanGiftQuery bean, final int types) {
        rv_happy_gift.setFocusable(true);
        rv_happy_gift.setNestedScrollingEnabled(false);
        // Four columns, scrolling vertically.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(4,
                StaggeredGridLayoutManager.VERTICAL);
        rv_happy_gift.setLayoutManager(layoutManager);
        HappyPopGiftAdapter adapter = new HappyPopGiftAdapter(bean.getData(), context);
        rv_happy_gift.setAdapter(adapter);
        adapter.buttonSetOnclick(new HappyPopGiftAdapter.ButtonInterface() {
            @Override
            public void onclick(View view, int position) {
                ImageView iv_item = (ImageView) view.findViewById(R.id.iv_item);
                // A tap on a ticked gift removes it from the five strings, and a tap on an
                // unticked one appends it.
                if (bean.getData().get(position).isCheck) {
                    //取消选择
                    String[] split = AppValue.GIFT_ID.split(",");
                    String[] split1 = AppValue.feature.split(",", -1);
                    String[] split2 = AppValue.isFree.split(",");
                    String[] split3 = AppValue.Price.split(",");
                    String[] split4 = AppValue.GIFT_Name.split(",", -1);
                    // Cleared before the loop, which rebuilds each string from the entries it
                    // keeps.
                    AppValue.GIFT_ID = "";
                    AppValue.feature = "";
                    AppValue.isFree = "";
                    AppValue.Price = "";
                    AppValue.GIFT_Name = "";
                    for (int a = 0; a < split.length; a++) {
                        // keep is false for the entry whose ID equals the tapped gift's sid. first
                        // records whether nothing had been kept yet when this pass began, and it
                        // decides whether the other four strings get a comma.
                        boolean keep = !split[a].equals(bean.getData().get(position).getSid());
                        boolean first = AppValue.GIFT_ID.equals("");
                        if (keep) {
                            if (AppValue.GIFT_ID != null && !AppValue.GIFT_ID.equals("")) {
                                AppValue.GIFT_ID += ",";
                            }
                            AppValue.GIFT_ID += split[a];

                        }
                        if (keep) {
                            if (!first) {
                                AppValue.feature += ",";
                            }
                            AppValue.feature += split1[a];
                        }
                        if (keep) {
                            if (!first) {
                                AppValue.isFree += ",";
                            }
                            AppValue.isFree += split2[a];
                        }
                        if (keep) {
                            if (!first) {
                                AppValue.Price += ",";
                            }
                            AppValue.Price += split3[a];
                        }
                        if (keep) {
                            if (!first) {
                                AppValue.GIFT_Name += ",";
                            }
                            AppValue.GIFT_Name += split4[a];
                        }
                        // Resets the tapped cell's icon to the unticked image.
                        iv_item.setImageResource(R.drawable.icon_photo_album_no);
                    }
                    bean.getData().get(position).isCheck = false;
                    Log.e(" AppValue.GIFT_ID: ", "" + AppValue.GIFT_ID);
                    Log.e(" AppValue.feature: ", "" + AppValue.feature);
                    Log.e(" AppValue.isFree: ", "" + AppValue.isFree);
                    Log.e(" AppValue.Price: ", "" + AppValue.Price);
                    Log.e(" AppValue.GIFT_Name: ", "" + AppValue.GIFT_Name);
                    // With no gift left, the confirm button goes back to the
                    // but_selector_all_qianlv background.
                    if (AppValue.GIFT_ID.equals("")) {
                        tv_please.setBackgroundResource(R.drawable.but_selector_all_qianlv);
                    }
                    return;
                }
                //选择
                if (AppValue.GIFT_ID != null && !AppValue.GIFT_ID.equals("")) {
                    AppValue.GIFT_ID += ",";
                }
                if (AppValue.GIFT_ID != null && !AppValue.GIFT_ID.equals("")) {
                    AppValue.feature += ",";
                }
                if (AppValue.isFree != null && !AppValue.isFree.equals("")) {
                    AppValue.isFree += ",";
                }
                if (AppValue.Price != null && !AppValue.Price.equals("")) {
                    AppValue.Price += ",";
                }
                if (AppValue.GIFT_ID != null && !AppValue.GIFT_ID.equals("")) {
                    AppValue.GIFT_Name += ",";
                }
                iv_item.setImageResource(R.drawable.icon_photo_album_yes);
                AppValue.GIFT_ID += bean.getData().get(position).getSid();
                AppValue.feature += bean.getData().get(position).getFeature();
                // Free flag and price are stored as sid/value pairs, e.g. "12/true,15/false" and
                // "12/9.9,15/0". The confirm handler keeps only the text after the last slash.
                AppValue.isFree += bean.getData().get(position).getSid() + "/" + bean.getData().get(position).isFree();
                AppValue.Price += bean.getData().get(position).getSid() + "/" + bean.getData().get(position).getPrice();
                AppValue.GIFT_Name += bean.getData().get(position).getName();
                bean.getData().get(position).isCheck = true;
                Log.e(" AppValue.GIFT_ID: ", "" + AppValue.GIFT_ID);
                Log.e(" AppValue.feature: ", "" + AppValue.feature);
                Log.e(" AppValue.isFree: ", "" + AppValue.isFree);
                Log.e(" AppValue.Price: ", "" + AppValue.Price);
                Log.e(" AppValue.GIFT_Name: ", "" + AppValue.GIFT_Name);
                // Any pick switches the confirm button to the but_selector_all_main background.
                tv_please.setBackgroundResource(R.drawable.but_selector_all_main);
            }
        });
        tv_please.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing while no gift is picked.
                if (!AppValue.GIFT_ID.equals("")) {//如果有选中礼物
                    final List<String> GIFT_IDSID = Arrays.asList(AppValue.GIFT_ID.split(","));

                    List<String> isFrees = new ArrayList<>();    //是否是无偿的
                    // Any exception here is swallowed, leaving isFrees with whatever was collected
                    // before it.
                    try {
                        List<String> isFen = Arrays.asList(AppValue.isFree.split(","));
                        for (int k = 0; k < isFen.size(); k++) {
                            String s = isFen.get(k).split("/")[isFen.get(k).split("/").length - 1];
                            isFrees.add(s);
                        }
                    } catch (Exception e) {
                    }
                    // For "12/true,15/false" isFrees is [true, false], so isFree becomes false; it
                    // is true only when no entry reads false.
                    isFree = !isFrees.contains("false");
                    // integer holds the total price as a double. For "12/9.9,15/0" it ends at 9.9
                    // and prices is ["9.9", "0.0"]. An unparsable entry, such as an empty Price
                    // string, throws and is swallowed, leaving the sum and list as built so far.
                    double integer = 0.0;
                    List<String> prices = new ArrayList<>();  //所选礼物的价格集合
                    try {
                        List<String> price = Arrays.asList(AppValue.Price.split(","));  //所选礼物的价格集合
                        for (int i = 0; i < price.size(); i++) {
                            integer += Double.parseDouble(price.get(i).split("/")[price.get(i).split("/").length - 1]);
                            prices.add(String.valueOf(Double.parseDouble(price.get(i).split("/")[price.get(i).split("/").length -
                                    1])));
                        }
                    } catch (Exception e) {
                    }
                    // Limit -1 keeps trailing empties so these lists stay index-aligned with the
                    // IDs: "a,," splits into three entries, not one.
                    List<String> feature = Arrays.asList(AppValue.feature.split(",", -1));
                    List<String> GIFTNAME = Arrays.asList(AppValue.GIFT_Name.split(",", -1));
                    if (GIFT_IDSID.size() == 1) {
                        // The static instance is replaced on each confirm and shown through
                        // loadDialog; single and multiple picks use the same constructor
                        // arguments.
                        Pay_Gift_Details_Dialog.instance = null;
                        Pay_Gift_Details_Dialog.instance = new Pay_Gift_Details_Dialog(context, sid, type,
                                AppValue.GIFT_ID, feature, GIFTNAME, isFree, integer, prices);
                        Pay_Gift_Details_Dialog.instance.loadDialog();
                    } else {
                        Pay_Gift_Details_Dialog.instance = null;
                        Pay_Gift_Details_Dialog.instance = new Pay_Gift_Details_Dialog(context, sid, type,
                                AppValue.GIFT_ID, feature, GIFTNAME, isFree, integer, prices);
                        Pay_Gift_Details_Dialog.instance.loadDialog();
                    }
                }

            }
        });
    }

}
