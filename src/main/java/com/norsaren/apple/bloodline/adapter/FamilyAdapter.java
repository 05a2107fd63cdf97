/*
 * Shows family entries as rows with avatar, name, precept, admin markers and a reply-count badge,
 * and handles four actions per row: tap, long press, opening a detail screen, and dragging the
 * badge away. Tapping calls an optional ButtonInterface and hides the badge, and a long press goes
 * to an optional OnItemClickListener. Dragging the badge off sends a GET request that reports the
 * family's comments as read. The list passed in is shared with the caller and is changed in place
 * by removeList.
 */
package com.norsaren.apple.bloodline.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsaren.apple.bloodline.App;
import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.activity.SiheyuanActivity;
import com.norsaren.apple.bloodline.bean.BeanDzOk;
import com.norsaren.apple.bloodline.bean.BeanFamilyLits;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.norsaren.apple.bloodline.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class FamilyAdapter extends RecyclerView.Adapter<FamilyAdapter.VH> {
    private ButtonInterface buttonInterface;
    /**
     * Holds whichever entry was bound most recently; it is valid only inside the current
     * onBindViewHolder call.
     */
    private BeanFamilyLits.DataBean data;
    private Context mContext;
    private List<BeanFamilyLits.DataBean> mDatas;
    /**
     * Long-press handling is attached only to rows bound after this is set.
     */
    private OnItemClickListener onRecyclerViewItemClickListener;

    private static final String TAG = "FamilyAdapter";

    public FamilyAdapter(List<BeanFamilyLits.DataBean> mDatas, Context mContext) {
        this.mDatas = mDatas;
        this.mContext = mContext;
    }

    public void setOnRecyclerViewItemClickListener(OnItemClickListener onRecyclerViewItemClickListener) {
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    //删除item
    public void removeList(int index) {
        // Removes from the shared list first, so getItemCount is already one smaller when the
        // notifications run.
        mDatas.remove(index);
        notifyItemRemoved(index);
        // Rebinding every row from index onward refreshes the positions that their click handlers
        // captured; without it, rows below a removed one would report their old index.
        notifyItemRangeChanged(index, getItemCount());
    }

    public void buttonSetOnclick(ButtonInterface buttonInterface) {
        this.buttonInterface = buttonInterface;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final VH vh, final int position) {
        data = mDatas.get(position);
        vh.tv_text.setText(data.getName());
        // An empty precept shows a fixed placeholder text instead.
        if (data.getPrecept().equals("")) {
            vh.tv_family_cont.setText("未设置家训");
        } else {
            vh.tv_family_cont.setText(data.getPrecept());
        }
        // The approval marker shows only for managers with more than zero pending approvals;
        // non-managers get both markers hidden.
        if (data.isIsManager()) {
            //判断是否是管理员
            if (data.getApproveQuantity() > 0) {
                vh.iv_admin_bs.setVisibility(View.VISIBLE);
            } else {
                vh.iv_admin_bs.setVisibility(View.GONE);
            }
            vh.iv_admin_qz.setVisibility(View.VISIBLE);
        } else {
            vh.iv_admin_bs.setVisibility(View.GONE);
            vh.iv_admin_qz.setVisibility(View.GONE);
        }
        Glide.with(mContext)
                .load(data.getAvatar())
                .apply(new RequestOptions()
                        .centerCrop()
                        .error(R.drawable.icon_the_default_my))
                .into(vh.cimg_item);
        vh.linear_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ButtonUtils.isFastDoubleClick(R.id.linear_item)) {
                    if (buttonInterface != null) {
                        //接口实例化后的回调方法
                        buttonInterface.onclick(v, position);
                        // The badge is hidden only when a callback is set and the tap passed the
                        // double-click filter.
                        vh.badge.hide(false);
                    }
                }
            }
        });

        vh.iv_siheyuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ButtonUtils.isFastDoubleClick(R.id.iv_siheyuan)) {
                    Intent intent = new Intent(mContext, SiheyuanActivity.class);
                    // The extras are read from the list when the tap happens, using the bind-time
                    // position.
                    intent.putExtra("Number", mDatas.get(position).getNumber());
                    intent.putExtra("Name", mDatas.get(position).getName());
                    intent.putExtra("Avatar", mDatas.get(position).getAvatar());
                    mContext.startActivity(intent);
                }

            }
        });
        // Without a listener, no long-click handler is set here, so a recycled row keeps any
        // handler from an earlier bind.
        if (onRecyclerViewItemClickListener != null) {
            vh.linear_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onRecyclerViewItemClickListener.onLongClick(position); // 接口弹出长点击Menu
                    return true;
                }
            });
        }
        // The view's tag holds the reply count last drawn on this holder, so a new badge is built
        // only when the count string changes; e.g. a tag of "3" and a new count of "5" builds one
        // showing 5.
        if (!mDatas.get(position).getReplyQuantity().equals(vh.tv_distance.getTag())) {
            Badge newBadge = new QBadgeView(mContext)
                    .bindTarget(vh.tv_distance)
                    .setBadgeNumber(Integer.parseInt(mDatas.get(position).getReplyQuantity()))
                    .setBadgeGravity(Gravity.END | Gravity.BOTTOM);
            // Kept on the holder so the row tap can hide it.
            vh.badge = newBadge;
            newBadge
                    .setOnDragStateChangedListener((dragState, badge, targetView) -> {
                        switch (dragState) {
                            case Badge.OnDragStateChangedListener.STATE_START:
                                Log.e(TAG, "STATE_START");

                                break;
                            case Badge.OnDragStateChangedListener.STATE_DRAGGING:
                                Log.e(TAG, "STATE_DRAGGING");
                                break;
                            case Badge.OnDragStateChangedListener.STATE_DRAGGING_OUT_OF_RANGE:
                                Log.e(TAG, "STATE_DRAGGING_OUT_OF_RANGE");
                                Log.e(TAG, "" + position);
                                break;
                            case Badge.OnDragStateChangedListener.STATE_CANCELED: {
                                Log.e(TAG, "STATE_CANCELED");
                                break;
                            }
                            // Only a drag that ends in success sends the read request; start,
                            // drag, out-of-range and cancel states are just logged.
                            case Badge.OnDragStateChangedListener.STATE_SUCCEED:
                                Log.e(TAG, "STATE_SUCCEED");
                                GetFamilyRed(mDatas.get(position).getNumber());
                                break;
                            default:
                                break;
                        }
                    });
            // Recorded after the badge is built, so rebinding with the same count leaves the
            // existing badge in place.
            vh.tv_distance.setTag(mDatas.get(position).getReplyQuantity());
        }

    }

    /**
     * Sends the family number as the only query parameter and handles the reply in a Handler
     * callback.
     */
    private void GetFamilyRed(String code) {
        String URL = "https://api.familyapp.example/familyCircleComment/read";
        String PARAMS = "number=" + code;
        String VERSION = "1.0.0";
        // The callback reads the response body from the message's data under the key "get".
        Client.sendGet(URL, PARAMS, VERSION, new Handler(msg -> {
            String json = msg.getData().getString("get");
            Log.e("json:", json);
            BeanDzOk beanDzOk = (BeanDzOk) Json.toObject(json, BeanDzOk.class);
            // An unparseable or failed response ends quietly without a message to the user.
            if (beanDzOk == null) {
                return false;
            }
            if (!beanDzOk.isState()) {
                return false;
            }
            // Code "000" needs no action; any other code shows the server's message as a toast.
            switch (beanDzOk.getCode()) {
                case "000":

                    break;
                default:
                    ToastUtils.showToast(App.getContext(), beanDzOk.getMsg());
                    break;

            }
            return false;
        }));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_family_recy, parent, false);
        return new VH(view);//创建一个viewholder
    }

    public interface OnItemClickListener { //长点击响应的接口中的方法
        void onLongClick(int position);
    }

    public static class VH extends RecyclerView.ViewHolder {
        private TextView tv_text;
        private TextView tv_family_cont;
        private TextView tv_distance;
        private LinearLayout linear_item;
        private ImageView cimg_item;
        private ImageView iv_admin_bs;
        private ImageView iv_admin_qz;
        private CardView iv_siheyuan;
        /**
         * Set only while binding, when the reply count differs from the tag; the row-tap handler
         * uses it.
         */
        private Badge badge;

        public VH(View v) {
            super(v);
            tv_text = (TextView) v.findViewById(R.id.tv_name);
            tv_distance = v.findViewById(R.id.tv_distance);
            tv_family_cont = v.findViewById(R.id.tv_family_cont);
            linear_item = (LinearLayout) v.findViewById(R.id.linear_item);
            cimg_item = (ImageView) v.findViewById(R.id.cimg_item);
            iv_admin_bs = (ImageView) v.findViewById(R.id.iv_admin_bs);
            iv_admin_qz = (ImageView) v.findViewById(R.id.iv_admin_qz);
            iv_siheyuan = (CardView) v.findViewById(R.id.iv_siheyuan);
        }
    }


    //按钮点击事件需要的方法
    public interface ButtonInterface {
        void onclick(View view, int position);
    }

}
