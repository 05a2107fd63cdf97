/*
 * Binds a list of BeanNewTeam groups into RecyclerView rows that all use one layout, with
 * behaviour chosen by the type passed to the constructor. In type 2 each row has a check image
 * that adds or removes the group id in AppValue.JiaTNumberId. That field is a static
 * comma-separated string shared with other code, and each bean's ratify flag mirrors it. In the
 * other types a row tap goes to ButtonInterface behind a fast-double-click guard, and type 0 also
 * reports long presses to OnItemClickListener. Rows whose bean reports isSelfAdmin show two icons
 * that open TeamUserDataActivity or MyPurviewActivity for that group's id.
 */
package com.norsaren.apple.bloodline.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.activity.MyPurviewActivity;
import com.norsaren.apple.bloodline.activity.TeamUserDataActivity;
import com.norsaren.apple.bloodline.bean.BeanNewTeam;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.norsaren.apple.bloodline.utils.Team.TeamDataCache;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.Arrays;
import java.util.List;

public class MyTeamNewAdapter extends RecyclerView.Adapter<MyTeamNewAdapter.VH> {

    private Context mContext;
    private List<BeanNewTeam> mDatas;
    private static final String TAG = "MyToChatAdapter";

    /**
     * Set once by the constructor: 2 gives selection mode and 0 allows long presses, while any
     * other value acts like 0 without long presses; the viewType argument of onCreateViewHolder is
     * not used.
     */
    private int ViewType = 0;

    public MyTeamNewAdapter(List<BeanNewTeam> mDatas, Context mContext, int type) {
        this.mDatas = mDatas;
        this.mContext = mContext;
        ViewType = type;
    }

    /**
     * Read only while a row binds in type 0, so it must be set before rows are bound or those rows
     * get no long-click handler.
     */
    private OnItemClickListener onRecyclerViewItemClickListener;

    public void setOnRecyclerViewItemClickListener(OnItemClickListener listener) {
        this.onRecyclerViewItemClickListener = listener;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves every type; views a type does not need are hidden during binding
        // instead.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_recent_msg, parent, false);
        return new VH(view);
    }


    /**
     * ButtonInterface 回调方法
     */
    private ButtonInterface buttonInterface;

    /**
     * Read at click time, so it can be set or replaced after rows are already on screen.
     */
    public void buttonSetOnclick(ButtonInterface onButtonInterface) {
        this.buttonInterface = onButtonInterface;
    }

    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    @Override
    public void onBindViewHolder(@NonNull final VH viewHolder, @SuppressLint("RecyclerView") final int position) {
        viewHolder.tv_recent_name.setText(mDatas.get(position).getName());
        Glide.with(mContext).load(mDatas.get(position).getAvatar()).apply(new RequestOptions().centerCrop().error(R.drawable.icon_the_default_my).placeholder(R.drawable.icon_the_default_my)).into(viewHolder.iv_head_picture);

        // A null scope is treated as "2", which never locks the row; only "3" or "4", or an
        // isMember bean, lock it.
        String scope;
        if (mDatas.get(position).getScope() == null) {
            scope = "2";
        } else {
            scope = mDatas.get(position).getScope();
        }

        // Both edit icons follow the admin flag together and are reset on every bind, because
        // recycled views keep old visibility.
        if (mDatas.get(position).isSelfAdmin()) {
            viewHolder.iv_purview.setVisibility(View.VISIBLE);
            viewHolder.iv_updata.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_purview.setVisibility(View.GONE);
            viewHolder.iv_updata.setVisibility(View.GONE);
        }

        if (ViewType == 2) {
            viewHolder.tv_recent_cont.setVisibility(View.VISIBLE);
            viewHolder.tv_recent_cont.setText(mDatas.get(position).getScopeLabel());
            viewHolder.image_check.setVisibility(View.VISIBLE);
            if (mDatas.get(position).isRatify()) {
                viewHolder.image_check.setImageResource(R.drawable.icon_choose_1);
                // A bean already marked ratified adds its id to the shared string only if that
                // exact token is absent, so rebinding the same row adds nothing. For example "a,b"
                // with id "c" becomes "a,b,c", while id "b" leaves it unchanged.
                if (AppValue.JiaTNumberId == null || !Arrays.asList(AppValue.JiaTNumberId.split(",")).contains(mDatas.get(position).getId())) {
                if (AppValue.JiaTNumberId != null && !AppValue.JiaTNumberId.equals("")) {
                    AppValue.JiaTNumberId = AppValue.JiaTNumberId + ",";
                }
                AppValue.JiaTNumberId = AppValue.JiaTNumberId + mDatas.get(position).getId();
                }
            } else {
                viewHolder.image_check.setImageResource(R.drawable.icon_choose_2);
            }
            // The locked icon replaces whichever check image was set just above, but it does not
            // undo an id added there.
            if (scope.equals("3") || scope.equals("4") || mDatas.get(position).isMember()) {
                viewHolder.image_check.setImageResource(R.drawable.icon_choose_no);
            }
        } else {
            viewHolder.tv_recent_cont.setVisibility(View.GONE);
            viewHolder.image_check.setVisibility(View.GONE);
        }
        viewHolder.tv_recent_number.setVisibility(View.VISIBLE);
        // The member count is wrapped in full-width parentheses with 人, so 12 shows as （12人）.
        viewHolder.tv_recent_number.setText("（" + mDatas.get(position).getMemberCount() + "人）");
        // Clicks on the whole row are set on every bind, so a recycled view's handler always uses
        // this row's position and scope.
        viewHolder.relat_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewType == 2) {//邀请加群
                    // Locked rows ignore taps entirely, so their selection state cannot change.
                    if (!(scope.equals("3") || scope.equals("4") || mDatas.get(position).isMember())) {
                        if (mDatas.get(position).isRatify()) {
                            // Deselecting rebuilds the shared string from its tokens, leaving out
                            // this id and putting commas back only between kept tokens; for
                            // example removing "b" from "a,b,c" gives "a,c".
                            String[] mAddr = AppValue.JiaTNumberId.split(",");
                            AppValue.JiaTNumberId = "";
                            for (int i = 0; i < mAddr.length; i++) {
                                if (!mAddr[i].equals(mDatas.get(position).getId())) {
                                    if (AppValue.JiaTNumberId != null && !AppValue.JiaTNumberId.equals("")) {
                                        AppValue.JiaTNumberId = AppValue.JiaTNumberId + ",";
                                    }
                                    AppValue.JiaTNumberId = AppValue.JiaTNumberId + mAddr[i];
                                }
                                viewHolder.image_check.setImageResource(R.drawable.icon_choose_2);
                            }
                            // The flag on the bean, not the view, carries the selection, so the
                            // row shows correctly after it scrolls away and is bound again.
                            mDatas.get(position).setRatify(false);
                        } else {
                            // A comma is added only when the string already has content, so the
                            // first selected id has no leading comma.
                            if (AppValue.JiaTNumberId != null && !AppValue.JiaTNumberId.equals("")) {
                                AppValue.JiaTNumberId = AppValue.JiaTNumberId + ",";
                            }
                            viewHolder.image_check.setImageResource(R.drawable.icon_choose_1);
                            AppValue.JiaTNumberId = AppValue.JiaTNumberId + mDatas.get(position).getId();
                            mDatas.get(position).setRatify(true);
                        }
                    }
                } else {                    //成员列表
                    // Taps on the row within 200 ms of the previous one are dropped, so the
                    // callback does not fire twice.
                    if (!ButtonUtils.isFastDoubleClick(R.id.relat_item, 200L)) {
                        if (buttonInterface != null) {
                            buttonInterface.onclick(v, position);
                        }
                    }
                }
            }
        });

        viewHolder.iv_updata.setOnClickListener(new View.OnClickListener() {
            //修改群资料
            @Override
            public void onClick(View v) {
                if (!ButtonUtils.isFastDoubleClick(R.id.iv_updata)) {
                    Intent intent = new Intent(mContext, TeamUserDataActivity.class);
                    intent.putExtra("teamId", mDatas.get(position).getId());
                    // The invite mode is mapped to a string resource id and resolved to its text
                    // here, so the next screen receives readable text rather than the raw mode.
                    intent.putExtra("isTeamInviteMode", mContext.getResources().getString(TeamDataCache.getBeInvitedModeString(mDatas.get(position).getTeamInviteMode())));
                    intent.putExtra("isTeam", true);
                    intent.putExtra("AddType", 1);
                    mContext.startActivity(intent);
                }
            }
        });

        viewHolder.iv_purview.setOnClickListener(new View.OnClickListener() {
            //修改权限
            @Override
            public void onClick(View v) {
                if (!ButtonUtils.isFastDoubleClick(R.id.iv_purview)) {
                    Intent intent = new Intent(mContext, MyPurviewActivity.class);
                    intent.putExtra("number", mDatas.get(position).getId());
                    intent.putExtra("OrType", 0);
                    intent.putExtra("JpType", 0);
                    mContext.startActivity(intent);
                }
            }
        });

        // Long presses are wired only in type 0 and only when a listener was set before this bind.
        if (ViewType == 0) {
            if (onRecyclerViewItemClickListener != null) {
                viewHolder.relat_item.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        onRecyclerViewItemClickListener.onLongClick(position);
                        // Returning true consumes the press, so the row's normal click does not
                        // also fire.
                        return true;
                    }
                });
            }
        }
    }


    @Override
    public int getItemCount() {
        // The list is the caller's own object, so changes made outside need a notify call before
        // the rows reflect them.
        return mDatas.size();
    }

    public interface ButtonInterface {
        void onclick(View view, int position);
    }

    public interface OnItemClickListener {
        void onLongClick(int position);
    }

    /**
     * Looks up each child view once when the row is inflated, so binding only sets values and
     * listeners on cached references.
     */
    public static class VH extends RecyclerView.ViewHolder {
        public final TextView tv_recent_name;
        public final ImageView iv_head_picture;
        public final TextView tv_recent_number, tv_recent_cont;
        public final LinearLayout ll_team_item;
        public final ImageView iv_updata, iv_purview;
        public final RelativeLayout relat_item;
        public final ImageView image_check;

        public VH(View view) {
            super(view);

            relat_item = view.findViewById(R.id.relat_item);
            tv_recent_number = view.findViewById(R.id.tv_recent_number);
            ll_team_item = view.findViewById(R.id.ll_team_item);
            tv_recent_name = view.findViewById(R.id.tv_recent_name);
            iv_head_picture = view.findViewById(R.id.iv_head_picture);
            iv_updata = view.findViewById(R.id.iv_updata);
            iv_purview = view.findViewById(R.id.iv_purview);
            image_check = view.findViewById(R.id.image_check);
            tv_recent_cont = view.findViewById(R.id.tv_recent_cont);
        }
    }

}
