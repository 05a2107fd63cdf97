package com.norsaren.apple.bloodline.adapter;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.activity.TeamFamilyActivity;
import com.norsaren.apple.bloodline.bean.RecentContactBean;
import com.norsaren.apple.bloodline.handler.NimFriendHandler;
import com.norsaren.apple.bloodline.utils.TimeUtil;

import java.util.List;

/**
 * Recent chat sessions. Row positions equal indexes into the list passed in, so callers can use
 * them directly. With showFamily set and family group ids given, one more row follows the
 * sessions: the family groups folded together with their total unread count and latest digest,
 * opening TeamFamilyActivity.
 */
public class MyToChatAdapter extends RecyclerView.Adapter<MyToChatAdapter.VH> {

    private List<RecentContactBean> mDatas;
    private FragmentActivity mContext;
    private boolean showFamily;
    private int familyUnread;
    private String familyDigest;
    private List<String> familyTeamIds;
    private ButtonInterface buttonInterface;
    private OnItemClickListener onItemClickListener;

    public MyToChatAdapter(List<RecentContactBean> datas, FragmentActivity context, boolean showFamily,
                           int familyUnread, String familyDigest, List<String> familyTeamIds) {
        this.mDatas = datas;
        this.mContext = context;
        this.showFamily = showFamily;
        this.familyUnread = familyUnread;
        this.familyDigest = familyDigest;
        this.familyTeamIds = familyTeamIds;
    }

    public void buttonSetOnclick(ButtonInterface buttonInterface) {
        this.buttonInterface = buttonInterface;
    }

    public void setOnRecyclerViewItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void notifyList() {
        notifyDataSetChanged();
    }

    public void removeList(int position) {
        if (position >= 0 && position < mDatas.size()) {
            mDatas.remove(position);
        }
    }

    private boolean hasFamilyRow() {
        return showFamily && familyTeamIds != null && !familyTeamIds.isEmpty();
    }

    @Override
    public int getItemCount() {
        return mDatas.size() + (hasFamilyRow() ? 1 : 0);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_to_chat, parent, false));
    }

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        if (position >= mDatas.size()) {
            bindFamily(holder);
            return;
        }
        RecentContactBean bean = mDatas.get(position);
        RecentContact recent = bean.getRecentContact();
        String name = recent.getContactId();
        String avatar = null;
        if (recent.getSessionType() == SessionTypeEnum.Team) {
            Team team = bean.getTeamInfo();
            if (team != null) {
                name = team.getName();
                avatar = team.getIcon();
            }
        } else {
            NimUserInfo user = bean.getUserInfo();
            if (user != null) {
                name = user.getName();
                avatar = user.getAvatar();
            }
        }
        holder.tv_recent_name.setText(name);
        Glide.with(mContext).load(avatar)
                .apply(new RequestOptions().centerCrop().error(R.drawable.icon_the_default_my))
                .into(holder.iv_head_picture);

        String digest = NimFriendHandler.getInstance().getDefaultDigest(recent);
        if (digest == null) {
            digest = "";
        }
        if (recent.getSessionType() == SessionTypeEnum.Team && recent.getMsgType() != MsgTypeEnum.tip
                && recent.getMsgType() != MsgTypeEnum.notification && !TextUtils.isEmpty(recent.getFromNick())) {
            digest = recent.getFromNick() + "：" + digest;
        }
        if (recent.getMsgStatus() == MsgStatusEnum.draft) {
            digest = "[草稿]" + digest;
        }
        holder.tv_recent_content.setText(digest);
        holder.tv_recent_time.setText(recent.getTime() > 0 ? TimeUtil.getTimeShowString(recent.getTime(), true, false) : "");
        setUnread(holder.tv_unread, recent.getUnreadCount());
        // Pinned sessions (tag bit 1) get a tinted background.
        holder.itemView.setBackgroundResource((recent.getTag() & 1L) != 0 ? R.color.F8F8F8 : R.color.white);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonInterface != null && holder.getAdapterPosition() < mDatas.size()) {
                    buttonInterface.onclick(v, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemClickListener != null && holder.getAdapterPosition() < mDatas.size()) {
                    onItemClickListener.onLongClick(holder.getAdapterPosition());
                    return true;
                }
                return false;
            }
        });
    }

    private void bindFamily(VH holder) {
        holder.tv_recent_name.setText("家族群");
        holder.tv_recent_content.setText(familyDigest);
        holder.tv_recent_time.setText("");
        Glide.with(mContext).clear(holder.iv_head_picture);
        holder.iv_head_picture.setImageResource(R.drawable.icon_the_default_my);
        setUnread(holder.tv_unread, familyUnread);
        holder.itemView.setBackgroundResource(R.color.white);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, TeamFamilyActivity.class));
            }
        });
        holder.itemView.setOnLongClickListener(null);
    }

    private void setUnread(TextView view, int count) {
        if (count > 0) {
            view.setVisibility(View.VISIBLE);
            view.setText(count > 99 ? "99+" : String.valueOf(count));
        } else {
            view.setVisibility(View.GONE);
        }
    }

    static class VH extends RecyclerView.ViewHolder {
        final ImageView iv_head_picture;
        final TextView tv_recent_name;
        final TextView tv_recent_content;
        final TextView tv_recent_time;
        final TextView tv_unread;

        VH(View v) {
            super(v);
            iv_head_picture = v.findViewById(R.id.iv_head_picture);
            tv_recent_name = v.findViewById(R.id.tv_recent_name);
            tv_recent_content = v.findViewById(R.id.tv_recent_content);
            tv_recent_time = v.findViewById(R.id.tv_recent_time);
            tv_unread = v.findViewById(R.id.tv_unread);
        }
    }

    public interface ButtonInterface {
        void onclick(View view, int pos);
    }

    public interface OnItemClickListener {
        void onLongClick(int pos);
    }
}
