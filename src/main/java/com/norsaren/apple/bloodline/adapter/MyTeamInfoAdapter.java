/*
 * Lists messaging teams from the imported IM SDK as rows showing each team's name and icon, plus a
 * member count and an edit button when type is 2. A row tap goes to the ButtonInterface set
 * through buttonSetOnclick, filtered by ButtonUtils.isFastDoubleClick. A long press goes to the
 * OnItemClickListener, if one was set before the row was bound. The edit button opens
 * TeamUserDataActivity with the team id, a readable invite-mode label and fixed flags.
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
import com.norsaren.apple.bloodline.activity.TeamUserDataActivity;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.norsaren.apple.bloodline.utils.Team.TeamDataCache;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.Badge;

public class MyTeamInfoAdapter extends RecyclerView.Adapter<MyTeamInfoAdapter.VH> {

    private static final String TAG = "MyToChatAdapter";
    private List<Team> mDatas;
    private Context mContext;
    /**
     * Display mode: 2 shows the member count and the edit button, and any other value hides both.
     */
    private int type;

    public MyTeamInfoAdapter(List<Team> mDatas, Context mContext, int type) {
        this.mDatas = mDatas;
        this.mContext = mContext;
        this.type = type;
        badges = new ArrayList<>();
    }

    private ButtonInterface buttonInterface;
    private OnItemClickListener onRecyclerViewItemClickListener;
    private boolean isSelfAdmin = false;
    private List<Badge> badges;

    public void setOnRecyclerViewItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.onRecyclerViewItemClickListener = mOnItemClickListener;
    }


    /**
     * 长按事件接口
     */
    public interface OnItemClickListener {
        /**
         * Receives the adapter position of the long-pressed row.
         */
        void onLongClick(int position);
    }


    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_recent_msg, parent, false);
        VH vh = new VH(view);
        return vh;
    }

    public static class VH extends RecyclerView.ViewHolder {
        public final RelativeLayout relat_item;
        public final TextView tv_recent_name, tv_recent_number;
        public final LinearLayout ll_team_item;
        public final ImageView iv_head_picture, iv_updata, iv_purview;

        public VH(View view) {
            super(view);
            relat_item = (RelativeLayout) view.findViewById(R.id.relat_item);
            tv_recent_number = (TextView) view.findViewById(R.id.tv_recent_number);
            ll_team_item = (LinearLayout) view.findViewById(R.id.ll_team_item);
            tv_recent_name = (TextView) view.findViewById(R.id.tv_recent_name);
            iv_head_picture = (ImageView) view.findViewById(R.id.iv_head_picture);
            iv_updata = (ImageView) view.findViewById(R.id.iv_updata);
            iv_purview = (ImageView) view.findViewById(R.id.iv_purview);
        }
    }

    public void buttonSetOnclick(ButtonInterface buttonInterface) {
        this.buttonInterface = buttonInterface;
    }

    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    @Override
    public void onBindViewHolder(final @NonNull VH holder, @SuppressLint("RecyclerView") final int position) {
        holder.tv_recent_name.setText(mDatas.get(position).getName());
        // The same default drawable serves as the placeholder while loading and as the image on
        // failure.
        Glide.with(mContext).load(mDatas.get(position).getIcon()).apply(new RequestOptions().centerCrop().error(R.drawable.icon_the_default_my).placeholder(R.drawable.icon_the_default_my)).into(holder.iv_head_picture);
        //管理（编辑隐藏）
        if (type == 2) {
            holder.iv_updata.setVisibility(View.VISIBLE);
            // iv_purview is hidden in both modes.
            holder.iv_purview.setVisibility(View.GONE);
            holder.tv_recent_number.setVisibility(View.VISIBLE);
            // The count appears in full-width parentheses, so a team of 12 shows "（12人）".
            holder.tv_recent_number.setText("（" + mDatas.get(position).getMemberCount() + "人）");

        } else {
            // GONE, unlike INVISIBLE, also frees the layout space these views would take.
            holder.iv_updata.setVisibility(View.GONE);
            holder.iv_purview.setVisibility(View.GONE);
            holder.tv_recent_number.setVisibility(View.GONE);
        }
        holder.relat_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The throttle key is the layout id, which is the same for every row, and the tap
                // is dropped when no ButtonInterface has been set.
                if (!ButtonUtils.isFastDoubleClick(R.id.relat_item, 200) && buttonInterface != null) {
                    buttonInterface.onclick(v, position);
                }
            }
        });
        holder.iv_updata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ButtonUtils.isFastDoubleClick(R.id.iv_updata, 500)) {
                    Intent intent = new Intent(mContext, TeamUserDataActivity.class);
                    intent.putExtra("teamId", mDatas.get(position).getId());
                    // TeamDataCache maps the invite mode to a string resource id, and getString
                    // resolves it so the activity receives text rather than an id.
                    intent.putExtra("isTeamInviteMode", mContext.getResources().getString(TeamDataCache.getBeInvitedModeString(mDatas.get(position).getTeamInviteMode())));
                    intent.putExtra("isTeam", true);
                    intent.putExtra("AddType", 1);
                    mContext.startActivity(intent);
                }
            }
        });
        holder.iv_purview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is discarded, so this tap only registers with the throttle.
                ButtonUtils.isFastDoubleClick(R.id.iv_purview, 500);
            }
        });
        // The long-press listener is attached only if one was set before this bind; setting it
        // later affects only rows bound afterward.
        if (onRecyclerViewItemClickListener != null) {
            holder.relat_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onRecyclerViewItemClickListener.onLongClick(position);
                    // Returning true consumes the long press, so the row's click listener does not
                    // also fire.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    //    自定义按钮接口
    public interface ButtonInterface {
        /**
         * Gets the tapped row view and the position captured when that row was bound.
         */
        public void onclick(View view, int position);
    }

}
