/*
 * Shows one row per cemetery entry, with its name, form of address, biography, birth and death
 * dates and avatar. Rows that already have approved users show them as a horizontal avatar strip
 * built with MyAvatarAdapter; other rows show a friend-picking label instead. Every tap path ends
 * in inViewTent, which opens MyPurviewUserActivity. CheckUser is the shared state: each path
 * clears it, may refill it with the row's approved-user accids, and only then calls inViewTent,
 * because the intent reads the list at launch time.
 */
package com.norsaren.apple.bloodline.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.activity.MyPurviewUserActivity;
import com.norsaren.apple.bloodline.bean.BeanMdPurview;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.norsaren.apple.bloodline.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class MyJtTombContSetAdapter extends RecyclerView.Adapter<MyJtTombContSetAdapter.VH> {

    private List<BeanMdPurview.DataBean.CemeteriesBean> mDatas;
    private Context mContext;
    private ButtonInterface buttonInterface;
    private BeanMdPurview.DataBean.CemeteriesBean data;
    /**
     * Caller-supplied list that is cleared and refilled in place before each launch, so the
     * caller's own reference ends up holding the last selection that was sent.
     */
    private ArrayList<String> CheckUser;
    /**
     * Passed through unchanged as the "TeamUser" extra, together with number, on every launch.
     */
    private ArrayList<String> TeamUser;
    private String number;

    public interface ButtonInterface {
        void onclick(View view, int position);
    }

    public void buttonSetOnclick(ButtonInterface buttonInterface) {
        this.buttonInterface = buttonInterface;
    }

    public MyJtTombContSetAdapter(List<BeanMdPurview.DataBean.CemeteriesBean> mDatas,
                                  ArrayList<String> CheckUser,ArrayList<String> TeamUser,String number,Context mContext) {
        this.mDatas = mDatas;
        this.mContext = mContext;
        this.CheckUser = CheckUser;
        this.TeamUser = TeamUser;
        this.number = number;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_smtomb_cont, parent, false);
        VH holder = new VH(view);
        return holder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final VH vh, final int position) {
        // The field is overwritten by every bind, so the click listeners below read
        // mDatas.get(position) instead of relying on it.
        data = mDatas.get(position);
        vh.tv_text.setText(data.getName() == null ? "" : data.getName());
        String call = data.getCall() == null ? "" : data.getCall();
        // A null or empty call is shown as placeholder text rather than as a blank line.
        vh.tv_call.setText(call.equals("") ? "未设置称呼" : call);
        // These three icons are hidden on every bind. INVISIBLE keeps their layout space, so the
        // row's geometry stays fixed.
        vh.iv_purview.setVisibility(View.INVISIBLE);
        vh.iv_edit.setVisibility(View.INVISIBLE);
        vh.iv_map.setVisibility(View.INVISIBLE);
        // A non-empty approved-user list chooses the avatar strip; an empty one chooses the label
        // branch.
        if (mDatas.get(position).getRatifyUser().size() > 0) {
            vh.tv_type_name.setText("");
            vh.tv_type_name.setVisibility(View.GONE);
            vh.rcy_smgenealogy_list.setVisibility(View.VISIBLE);
            vh.rcy_smgenealogy_list.setFocusable(true);
            vh.rcy_smgenealogy_list.setNestedScrollingEnabled(true);
            // One span laid out horizontally gives a single scrolling row of avatars.
            vh.rcy_smgenealogy_list.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
            MyAvatarAdapter adapter = new MyAvatarAdapter(mDatas.get(position).getRatifyUser(), mContext, "8");
            vh.rcy_smgenealogy_list.setAdapter(adapter);
            adapter.buttonSetOnclick(new MyAvatarAdapter.ButtonInterface() {
                @Override
                public void onclick(View view, int which, int avatarPosition) {
                    // Whichever avatar is tapped, CheckUser is rebuilt from all of the row's
                    // approved users, so the screen opens with all of them preselected.
                    CheckUser.clear();
                    for (int i = 0; i < mDatas.get(position).getRatifyUser().size(); i++) {
                        CheckUser.add(mDatas.get(position).getRatifyUser().get(i).getWangyicloudAccid());
                    }
                    inViewTent(position);
                }
            });
        } else {
            vh.tv_type_name.setText("选择好友");
            vh.tv_type_name.setVisibility(View.VISIBLE);
            vh.rcy_smgenealogy_list.setVisibility(View.GONE);
        }
        vh.tv_sp_brief.setText(data.getBiography() == null ? "" : data.getBiography());
        // The dashes are set before the try block so they survive a failed parse. A null birthday
        // throws before either date is set, leaving both as "--". A non-numeric birthday makes
        // Long.valueOf throw, which also skips the death date.
        vh.tv_Sp_time.setText("--");
        vh.tv_sw_time.setText("--");
        try {
            if (data.getBirthday().equals("")) {
                vh.tv_Sp_time.setText("--");
            } else {
                // The birthday string is parsed as a long and formatted by
                // Utils.getStringDateShorts; an empty string keeps "--".
                vh.tv_Sp_time.setText("" + Utils.getStringDateShorts(Long.valueOf(data.getBirthday())));
            }

            if (data.getDeathday().equals("")) {
                vh.tv_sw_time.setText("--");
            } else {
                vh.tv_sw_time.setText("" + Utils.getStringDateShorts(Long.valueOf(data.getDeathday())));
            }
        } catch (Exception e) {

        }

        // If the avatar fails to load, the default drawable is shown in its place.
        Glide.with(mContext).load(data.getAvatar())
                .apply(new RequestOptions().centerCrop().error(R.drawable.icon_the_default_my)).into(vh.cimg_item);
        vh.linear_item.setOnClickListener(new View.OnClickListener() {  //设置查看权限
            @Override
            public void onClick(View v) {
                // The tap is dropped whenever ButtonUtils.isFastDoubleClick reports true for this
                // view id.
                if (!ButtonUtils.isFastDoubleClick(R.id.linear_item)) {
                    // With approved users present, the row opens preselected with their accids;
                    // otherwise it opens with an empty selection.
                    if (mDatas.get(position).getRatifyUser().size() > 0) {
                        CheckUser.clear();
                        for (int i = 0; i < mDatas.get(position).getRatifyUser().size(); i++) {
                            CheckUser.add(mDatas.get(position).getRatifyUser().get(i).getWangyicloudAccid());
                        }
                        inViewTent(position);
                    } else {
                        CheckUser.clear();
                        inViewTent(position);
                    }
                }
            }
        });
        vh.ll_purview.setOnClickListener(new View.OnClickListener() {  //设置查看权限（不带已选好友）
            @Override
            public void onClick(View v) {
                // This entry point always clears the selection first, so the screen opens with no
                // friends preselected.
                CheckUser.clear();
                inViewTent(position);
            }
        });
    }

    /**
     * Builds the launch intent from the shared lists, number and the row's cemeterySid, with
     * DirectSetting fixed to true. Callers must fill CheckUser before calling it.
     */
    private void inViewTent(int position){
        Intent intent = new Intent(mContext, MyPurviewUserActivity.class);
        intent.putExtra("TeamUser", TeamUser);
        intent.putExtra("CheckUser",  CheckUser);
        intent.putExtra("number", number);
        intent.putExtra("cemeterySid",mDatas.get(position).getCemeterySid());
        intent.putExtra("DirectSetting", true);
        mContext.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Looks up the row's views once, so each bind only sets their content.
     */
    public static class VH extends RecyclerView.ViewHolder {

        public final TextView tv_text;   //墓碑名称
        public final TextView tv_call;  //称呼
        public final TextView tv_sex;  //性别
        public final TextView tv_Sp_time; //时间
        public final TextView tv_sw_time; //时间
        public final TextView tv_sp_brief; //简介
        public final LinearLayout linear_item; //item 点击事件
        public final ImageView cimg_item;  //头像
        public final ImageView iv_purview;  //设置查看权限
        public final ImageView iv_map;  //地图
        public final ImageView iv_edit;  //编辑
        public final TextView tv_type_name;  //筛选（选择好友）
        public final RecyclerView rcy_smgenealogy_list;  //查看权限人列表
        public final LinearLayout ll_purview;  //查看权限人列表


        public VH(View itemView) {
            super(itemView);
            tv_text = (TextView) itemView.findViewById(R.id.tv_name);
            tv_call = (TextView) itemView.findViewById(R.id.tv_call);
            tv_sex = (TextView) itemView.findViewById(R.id.tv_sex);
            iv_map = itemView.findViewById(R.id.iv_map);
            iv_edit = itemView.findViewById(R.id.iv_edit);
            tv_Sp_time = (TextView) itemView.findViewById(R.id.tv_Sp_time);
            tv_sw_time = (TextView) itemView.findViewById(R.id.tv_sw_time);
            tv_sp_brief = (TextView) itemView.findViewById(R.id.tv_sp_brief);
            linear_item = (LinearLayout) itemView.findViewById(R.id.linear_item);
            cimg_item = (ImageView) itemView.findViewById(R.id.cimg_item);
            iv_purview = itemView.findViewById(R.id.iv_purview);
            tv_type_name = itemView.findViewById(R.id.tv_type_name);
            rcy_smgenealogy_list = itemView.findViewById(R.id.rcy_smgenealogy_list);
            ll_purview =  itemView.findViewById(R.id.ll_purview);
        }
    }

    /**
     * List.remove throws IndexOutOfBoundsException for a position outside the list. The full
     * refresh then rebinds every row, so the positions captured by the listeners match the
     * shortened list.
     */
    public void removeList(int position) {
        mDatas.remove(position);
        notifyDataSetChanged();
    }

}
