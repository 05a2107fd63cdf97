/*
 * Shows team members as avatar tiles and, for permitted users, appends an invite tile and a delete
 * tile to the end of the caller's own list. The tiles are appended while binding: invite when the
 * mode is 所有人邀请 or when the bound member is the current user (AppValue.UserAccID) with admin or
 * manager rights, and delete only in that second case. SunInvite and SunDelete hold the positions
 * where those tiles are drawn, capped at 18 and 19 unless boolAll is set, matching the 20-row cap
 * in getItemCount. Clicks report 0, 1 or 2, and removeList recomputes both positions.
 */
package com.norsaren.apple.bloodline.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.bean.BeanTeamiv;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.norsaren.apple.bloodline.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class TeamDataAdapter extends RecyclerView.Adapter<TeamDataAdapter.VH> {

    private static final String TAG = "FamilyAdapter";
    //重写ViewHolder
    public static class VH extends RecyclerView.ViewHolder {
        private TextView tv_user_name;
        private ImageView cimg_item;
        private LinearLayout linear_item;
        private ImageView imageViewOwner;
        private ImageView imageViewAdmin;
        private CardView card_view;


        public VH(View rootView) {
            super(rootView);
            tv_user_name = (TextView) rootView.findViewById(R.id.tv_user_name);
            linear_item = (LinearLayout) rootView.findViewById(R.id.linear_item);
            cimg_item = (ImageView) rootView.findViewById(R.id.cimg_item);
            card_view = (CardView) rootView.findViewById(R.id.card_view);
            imageViewOwner = (ImageView) rootView.findViewById(R.id.imageViewOwner);
            imageViewAdmin = (ImageView) rootView.findViewById(R.id.imageViewAdmin);
        }
    }

    /**
     * Shared with the caller by reference; binding appends placeholder entries with an empty accid
     * to it.
     */
    private List<BeanTeamiv> mDatas;

    private Context mContext;
    /**
     * Holds only the item of the most recent bind; each onBindViewHolder call overwrites it.
     */
    private BeanTeamiv data;
    private String isTeamInviteMode;
    /**
     * SizeAdd and DeleteAdd start true and turn false once their tile is appended, so each tile is
     * added at most once per adapter.
     */
    private boolean SizeAdd=true;
    private boolean DeleteAdd=true;
    private int SunInvite;
    private int SunDelete;
    private boolean boolAll=false;

    public TeamDataAdapter(List<BeanTeamiv> datas, Context context, String isTeamInviteMode,boolean boolAll) {
        mDatas = datas;
        mContext = context;
        this.isTeamInviteMode=isTeamInviteMode;
        this.boolAll=boolAll;
        // Without boolAll, 25 members give SunInvite 18 and SunDelete 19, the last two of the 20
        // visible slots, and 5 members give 5 and 6, right after the members. With boolAll, 25
        // members give 25 and 26.
        if (boolAll){
            SunInvite=mDatas.size();
            SunDelete=mDatas.size()+1;
        }else{
            SunInvite=mDatas.size()>18?18:mDatas.size();
            SunDelete=mDatas.size()>18?19:mDatas.size()+1;
        }
    }

    //创建ViewHolder
    @Override
    public VH onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View rootView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.tean_data, viewGroup, false);
        return new VH(rootView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final VH holder, final int position) {
        data = mDatas.get(position);
        // isTeamInviteMode must be non-null; in this mode the invite tile is appended on the first
        // bind, whichever member it is.
        if (isTeamInviteMode.equals("所有人邀请")){
            if (SizeAdd==true){
                BeanTeamiv teamiv=new BeanTeamiv();
                teamiv.setTeamNick("邀请");
                teamiv.setAccid("");
                mDatas.add(teamiv);
                SizeAdd=false;
            }

        }else if (data.getAccid().equals(AppValue.UserAccID)&&(data.isSelfAdmin()||data.isSelfManager())){
            if (SizeAdd==true){
                BeanTeamiv teamiv=new BeanTeamiv();
                teamiv.setTeamNick("邀请");
                teamiv.setAccid("");
                mDatas.add(teamiv);
                SizeAdd=false;
            }
        }
        // This is checked after the invite step, so when both tiles are added in one bind, invite
        // gets the lower index, matching SunInvite below SunDelete. getAccid() must be non-null.
        if (DeleteAdd&&data.getAccid().equals(AppValue.UserAccID)&&(data.isSelfAdmin()||data.isSelfManager())){
            DeleteAdd=false;
            BeanTeamiv teamiv=new BeanTeamiv();
            teamiv.setTeamNick("删除");
            teamiv.setAccid("");
            mDatas.add(teamiv);

        }
        // isSelfAdmin drives the imageViewOwner badge and isSelfManager the imageViewAdmin badge;
        // both are set on every bind because holders are reused.
        if (data.isSelfAdmin()){
            holder.imageViewOwner.setVisibility(View.VISIBLE);
        }else{
            holder.imageViewOwner.setVisibility(View.GONE);
        }
        if (data.isSelfManager()){
            holder.imageViewAdmin.setVisibility(View.VISIBLE);
        }else{
            holder.imageViewAdmin.setVisibility(View.GONE);
        }
        // Tiles are recognised by position once their placeholder was appended, not by the placeholder's fields.
        if (position==SunInvite&&!SizeAdd) {
            holder.cimg_item.setImageResource(R.drawable.icon_team_add);
            holder.card_view.setRadius(Utils.dp2px(0));
            holder.tv_user_name.setText("邀请");
        } else if (position==SunDelete&&!DeleteAdd) {
            holder.cimg_item.setImageResource(R.drawable.icon_team_delet);
            holder.card_view.setRadius(Utils.dp2px(0));
            holder.tv_user_name.setText("删除");
        } else {
            // Member tiles show the nickname and avatar, with the default icon as both placeholder
            // and error image.
            holder.tv_user_name.setText(data.getTeamNick());
            Glide.with(mContext)
                    .load(data.getAvatar())
                    .apply(new RequestOptions().centerCrop()
                            .error(R.drawable.icon_the_default_my)
                            .placeholder(R.drawable.icon_the_default_my))
                    .into(holder.cimg_item);
        }
        holder.linear_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tile type is decided when the click fires, comparing the bind-time position
                // with the current SunInvite and SunDelete.
                if (!ButtonUtils.isFastDoubleClick(R.id.linear_item)) {
                    if (buttonInterface != null) {
                        //0: 邀请 1: 删除 2: 成员
                        if (position==SunInvite&&!SizeAdd) {
                            buttonInterface.onclick(view, position, 0);
                        } else if (position==SunDelete&&!DeleteAdd) {
                            buttonInterface.onclick(view, position, 1);
                        } else {
                            buttonInterface.onclick(view, position, 2);
                        }
                    }
                }
            }
        });

        // Attached only if a listener was registered before this bind; returning true keeps the
        // long press from also firing the click.
        if (onRecyclerViewItemClickListener != null) {
            holder.linear_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    onRecyclerViewItemClickListener.onLongClick(position);
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Without boolAll at most 20 rows show, even when the list holds more members plus the two
        // tiles.
        if (boolAll){
            return mDatas.size();
        }else{
            return mDatas.size()<=20? mDatas.size():20;
        }
    }

    private ButtonInterface buttonInterface;

    //接口申请
    public interface ButtonInterface {
        void onclick(View view, int position, int itemID);
    }

    //设置点击方法
    public void buttonSetOnclick(ButtonInterface buttonInterface) {
        this.buttonInterface = buttonInterface;
    }
    public void removeList(int position) {
        mDatas.remove(position);
        // members excludes appended tiles. With 10 members and both tiles, removing one leaves 11
        // entries and members 9, so invite moves to 9 and delete to 10; with 30 members the caps
        // keep 18 and 19.
        int members=mDatas.size()-(SizeAdd?0:1)-(DeleteAdd?0:1);
        SunInvite=boolAll||members<=18?members:18;
        SunDelete=boolAll||members<=18?members+1:19;
        notifyItemRemoved(position);
        // Rebinding from the removed index onward refreshes the captured positions and tile
        // placement of the shifted rows.
        notifyItemRangeChanged(position, getItemCount());
    }

    private OnItemClickListener onRecyclerViewItemClickListener;

    public void setOnRecyclerViewItemClickListener(OnItemClickListener listener) {
        this.onRecyclerViewItemClickListener = listener;
    }
    public interface OnItemClickListener {

        void onLongClick(int position);
    }
}
