/*
 * Shows one card per BeanSihyList.DataBean, with the group name, number, creator, precept, member
 * count, repair value, rank and avatar. Each button on a card starts a different activity and
 * passes that row's values: number, name, avatar, sid and manager flag. A tap on the whole card is
 * instead handed to a ButtonInterface registered through buttonSetOnclick. Every click handler
 * first checks ButtonUtils.isFastDoubleClick, keyed by the button's view id. Team members can be
 * fetched through TeamDataCache, and refreshMembers turns such a member list into a launch of the
 * invite screen.
 */
package com.norsaren.apple.bloodline.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.activity.FamilyTreeActivity;
import com.norsaren.apple.bloodline.activity.SiheyAlbumActivity;
import com.norsaren.apple.bloodline.activity.SiheyuanActivity;
import com.norsaren.apple.bloodline.activity.SihyNamelistActitivy;
import com.norsaren.apple.bloodline.activity.TeamInfoActivity;
import com.norsaren.apple.bloodline.activity.TeaminviteActivity;
import com.norsaren.apple.bloodline.bean.BeanSihyList;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.norsaren.apple.bloodline.utils.Team.SimpleCallback;
import com.norsaren.apple.bloodline.utils.Team.TeamDataCache;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

public class SiheyuanListAdapter extends RecyclerView.Adapter<SiheyuanListAdapter.VH> {
    /**
     * Accounts gathered by refreshMembers; the list is cleared at the start of each call, so it
     * holds only the latest team's accounts.
     */
    private  ArrayList<String> teamAccid = new ArrayList<String>();

    private List<BeanSihyList.DataBean> mData;
    private Context mContext;
    /**
     * Optional handler for taps on the whole card; it stays null until buttonSetOnclick is called,
     * and while it is null card taps do nothing.
     */
    private ButtonInterface buttonInterface;
    public interface ButtonInterface{

        /**
         * Receives the tapped view and the adapter position that was captured when the row was
         * bound.
         */
        public void onclick(View view, int position);
    }
    public void buttonSetOnclick(ButtonInterface buttonInterface){
        this.buttonInterface=buttonInterface;
    }

    /**
     * The list is held as given; getItemCount and every bind read it directly.
     */
    public SiheyuanListAdapter(List<BeanSihyList.DataBean> mData, Context mContext) {
        this.mData = mData;
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        // One card per list entry; this adapter has no header or footer rows.
        return mData.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_siheyuan_list_content, parent, false);
        return new VH(view);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(VH holder, final int position) {
        // position is final because every listener below reads mData at this bound position when
        // it is tapped.
        holder.tv_title_name.setText(mData.get(position).getName());//群名字
        // With number 1008, the text starts with 家庭号：1008, followed by 由, the master name and 创建.
        holder.tv_nubber_text.setText("家庭号：" + mData.get(position).getNumber() + " 由" + mData.get(position).getMasterName() + "创建");
        // An empty precept string shows the 未设置家训 placeholder instead of an empty label after the
        // prefix.
        if(mData.get(position).getPrecept().equals("")){
            holder.tv_family_training.setText("家训：未设置家训");//家训
        }else{
            holder.tv_family_training.setText("家训："+mData.get(position).getPrecept());
        }

        holder.tv_shy_people.setText(mData.get(position).getQuantity());//人数
        holder.tv_shy_repair.setText(mData.get(position).getRepairValue());//修为值
        holder.tv_shy_ranking.setText(mData.get(position).getRank());//排名
        //设置背景图片
        Glide.with(mContext).load(mData.get(position).getAvatar())
                .apply(new RequestOptions()
                        .centerCrop()
                        .error(R.drawable.icon_the_default_the_yard)
                        .placeholder(R.drawable.icon_the_default_the_yard))
                .into(holder.iv_shy_herd);

        // Only managers see the edit button, and GONE also removes its space for other users; both
        // branches are needed because holders are recycled between rows.
        if(mData.get(position).isManager()){
            holder.ll_updata.setVisibility(View.VISIBLE);
        }else{
            holder.ll_updata.setVisibility(View.GONE);
        }
        // A tap on the card is passed to the registered ButtonInterface rather than starting an
        // activity here.
        holder.linear_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fast-click guard is keyed by the view id, and every card shares
                // R.id.linear_item, so quick taps on two different cards count as one repeated
                // click.
                if (!ButtonUtils.isFastDoubleClick(R.id.linear_item)) {
                    if (buttonInterface != null) {
                        buttonInterface.onclick(view, position);
                    }
                }

            }
        });
        //编辑信息（仅管理员可见）
        holder.ll_updata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ButtonUtils.isFastDoubleClick(R.id.ll_updata)) {
                    // The edit screen receives the current name, number, precept and avatar under
                    // keys prefixed with Shy.
                    Intent intent = new Intent(mContext, TeamInfoActivity.class);
                    intent.putExtra("ShyName", mData.get(position).getName());
                    intent.putExtra("ShyNumber", mData.get(position).getNumber());
                    intent.putExtra("ShyPrecept", mData.get(position).getPrecept());
                    intent.putExtra("ShyAvatar", mData.get(position).getAvatar());
                    mContext.startActivity(intent);
                }
            }
        });

        //群院
        holder.ll_shy_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ButtonUtils.isFastDoubleClick(R.id.ll_shy_but)) {
                    // These keys are capitalised Number/Name/Avatar, unlike the lower-case and
                    // quadrangle-prefixed keys used by the other buttons.
                    Intent intent = new Intent(mContext, SiheyuanActivity.class);
                    intent.putExtra("Number", mData.get(position).getNumber());
                    intent.putExtra("Name", mData.get(position).getName());
                    intent.putExtra("Avatar", mData.get(position).getAvatar());
                    mContext.startActivity(intent);
                }
            }
        });
        //家谱
        holder.ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ButtonUtils.isFastDoubleClick(R.id.ll_share)) {
                    Intent intent = new Intent(mContext, FamilyTreeActivity.class);
                    // The family tree receives the group number under quadrangleSid, while the
                    // memorial list below receives getSid under that same key.
                    intent.putExtra("quadrangleSid", mData.get(position).getNumber());
                    intent.putExtra("quadrangName", mData.get(position).getName());
                    mContext.startActivity(intent);
                }
            }
        });
        //相册
        holder.ll_Album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ButtonUtils.isFastDoubleClick(R.id.ll_Album)) {
                    Intent intent = new Intent(mContext, SiheyAlbumActivity.class);
                    // The lower-case "number" key carries the group number to the album screen.
                    intent.putExtra("number", mData.get(position).getNumber());
                    mContext.startActivity(intent);
                }
            }
        });
        //纪念群
        holder.ll_souvenir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ButtonUtils.isFastDoubleClick(R.id.ll_souvenir)) {
                    Intent intent = new Intent(mContext, SihyNamelistActitivy.class);
                    // This sends the bean's sid, not its number, together with the isManager flag
                    // of the row.
                    intent.putExtra("quadrangleSid", mData.get(position).getSid());
                    intent.putExtra("isManager", mData.get(position).isManager());
                    mContext.startActivity(intent);
                }
            }
        });

    }
    //子item列表的View
    public static class VH extends RecyclerView.ViewHolder {
        public final LinearLayout linear_item;
        public final TextView tv_title_name;
        public final TextView tv_nubber_text;
        public final TextView tv_family_training;
        public final ImageView iv_shy_herd;
        public final TextView tv_shy_people;
        public final TextView tv_shy_repair;
        public final TextView tv_shy_ranking;
        public final LinearLayout ll_updata;
        public final LinearLayout ll_shy_but;
        public final LinearLayout ll_share;
        public final LinearLayout ll_Album;
        public final LinearLayout ll_souvenir;

        /**
         * All thirteen child views are looked up once per holder, so onBindViewHolder only sets
         * content and listeners.
         */
        public VH(View view) {
            super(view);
            linear_item = view.findViewById(R.id.linear_item);
            tv_title_name = view.findViewById(R.id.tv_title_name);
            tv_nubber_text = view.findViewById(R.id.tv_nubber_text);
            tv_family_training = view.findViewById(R.id.tv_family_training);
            iv_shy_herd = view.findViewById(R.id.iv_shy_herd);
            tv_shy_people = view.findViewById(R.id.tv_shy_people);
            tv_shy_repair = view.findViewById(R.id.tv_shy_repair);
            tv_shy_ranking = view.findViewById(R.id.tv_shy_ranking);
            ll_updata = view.findViewById(R.id.ll_updata);
            ll_shy_but = view.findViewById(R.id.ll_shy_but);
            ll_share = view.findViewById(R.id.ll_share);
            ll_Album = view.findViewById(R.id.ll_Album);
            ll_souvenir = view.findViewById(R.id.ll_souvenir);
        }
    }

    //收集除自己外的群成员账号，打开邀请页面
    private void refreshMembers(List<TeamMember> members, int position) {
        // The list is cleared first so that accounts from an earlier call are not sent again.
        teamAccid.clear();
        for (int i = 0; i < members.size(); i++) {
            String account = members.get(i).getAccount();
            NimUserInfo nimUserInfo = NIMClient.getService(UserService.class).getUserInfo(account);
            // The current user, matched by AppValue.UserAccID, is left out: a team of 5 that
            // includes the user yields 4 accounts.
            if(!members.get(i).getAccount().equals(AppValue.UserAccID)){
                teamAccid.add(nimUserInfo.getAccount());
            }
        }
        Intent intent = new Intent(mContext, TeaminviteActivity.class);
        // Team_ID carries the row's group number, read from mData at the given position.
        intent.putExtra("Team_ID", mData.get(position).getNumber());//四合院id
        intent.putExtra("teamAccid",teamAccid);
        intent.putExtra("AddOrDle",0);
        mContext.startActivity(intent);
    }



    /**
     * 根据群号获取群成员
     *
     */
    public void fetchTeamMemberList(String tid, SimpleCallback<List<TeamMember>> callback) {
        // Delegates to the TeamDataCache singleton; the member list arrives through callback
        // rather than as a return value.
        TeamDataCache.getInstance().fetchTeamMemberList(tid, callback);
    }

}
