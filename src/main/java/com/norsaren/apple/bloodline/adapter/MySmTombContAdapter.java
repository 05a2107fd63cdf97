/*
 * Binds memorial entries to item_my_smtomb_cont rows: name, form of address, visibility scope,
 * biography, birth and death dates, and a Glide-loaded avatar. The display mode is fixed at
 * construction. Mode 1 hides the edit and permission controls, and mode 2 hides them too, showing
 * a checkbox whose state is mirrored in the shared comma-joined AppValue.SiMCemeterySid. Any other
 * mode shows the controls and lets a long press on the row open the edit screen. Scope "1" fills a
 * nested horizontal list of the users allowed to see the entry, while other scopes show a text
 * label instead. Row taps outside mode 2 go to the ButtonInterface from buttonSetOnclick; the map,
 * edit and permission icons each start an activity with the row's cemetery id.
 */
package com.norsaren.apple.bloodline.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.activity.MapJnSoActitivy;
import com.norsaren.apple.bloodline.activity.MyPurviewActivity;
import com.norsaren.apple.bloodline.activity.NamelistAddActitivy;
import com.norsaren.apple.bloodline.bean.BeanSmMd;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.norsaren.apple.bloodline.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MySmTombContAdapter extends RecyclerView.Adapter<MySmTombContAdapter.VH> {
    private List<BeanSmMd.DataBean> mDatas;
    private Context mContext;
    /**
     * Holds the entry currently being bound; it is overwritten on every bind, so the click
     * handlers look the entry up again through mDatas and position.
     */
    private BeanSmMd.DataBean data;
    private ButtonInterface buttonInterface;
    /**
     * Reused buffer of the allowed users' account ids, cleared and refilled on each permission tap
     * before it is put into the intent.
     */
    private  ArrayList<String> CheckUser=new ArrayList<>();
    /**
     * Display mode from the constructor: 1 is read-only, 2 is selection mode, and any other value
     * is the editable list.
     */
    private int ViewType = 0;
    public MySmTombContAdapter(List<BeanSmMd.DataBean> mDatas, Context mContext,int ViewType) {
        this.mDatas = mDatas;
        this.mContext = mContext;
        this.ViewType=ViewType;
    }

    public void buttonSetOnclick( ButtonInterface buttonInterface){
        this.buttonInterface=buttonInterface;
    }
    /**
     * Removes the entry and rebinds every row so each click handler captures its new position;
     * List.remove throws if pos is out of range.
     */
    public void removeList(int pos){
        mDatas.remove(pos);
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final VH holder,  final int position) {
         // All display fields below read from this entry; a missing name shows as empty text.
         data = mDatas.get(position);
        //姓名
        holder.tv_text.setText(data.getName()==null?"":data.getName());
        //称呼
        String call="";
        if (data.getCall()==null){
            call="";
        }else {
            call=data.getCall();
        }
        // A missing or empty form of address both show the same fixed placeholder text.
        holder.tv_call.setText(call.equals("")?"未设置称呼":call);
        String scope="";
        if (data.getScope()==null){
            // A missing scope is treated as "2" both for the label below and for the selection
            // checks in the click handler.
            scope="2";
        }else {
            scope=data.getScope();
        }
        if (ViewType==1){
            holder.iv_edit.setVisibility(View.GONE);holder.iv_purview.setVisibility(View.GONE);holder.ll_purview.setVisibility(View.GONE);
            holder.ll_two_check.setVisibility(View.GONE);
        }else if (ViewType==2){
            // Selection mode. AppValue.SiMCemeterySid is a comma-joined string of selected
            // cemetery ids, and binding a ratified row appends its id unless it is already there.
            holder.ll_two_check.setVisibility(View.VISIBLE);
            holder.iv_edit.setVisibility(View.GONE);holder.iv_purview.setVisibility(View.GONE);holder.ll_purview.setVisibility(View.GONE);
            holder.tv_recent_cont.setText(mDatas.get(position).getScopeLabel());
            if (mDatas.get(position).isRatify()){
                holder.image_two_check.setImageResource(R.drawable.icon_choose_1);
                // Splitting on commas compares whole ids, so "112" in the list does not count as
                // "12"; a null list counts as not containing the id.
                if (AppValue.SiMCemeterySid ==null || !Arrays.asList(AppValue.SiMCemeterySid.split(",")).contains(mDatas.get(position).getCemeterySid())){
                if (AppValue.SiMCemeterySid !=null && !AppValue.SiMCemeterySid.equals("")){
                    AppValue.SiMCemeterySid =AppValue.SiMCemeterySid +",";
                }
                AppValue.SiMCemeterySid =AppValue.SiMCemeterySid +mDatas.get(position).getCemeterySid();
                }

            }else {
                holder.image_two_check.setImageResource(R.drawable.icon_choose_2);
            }
            // Scopes "3" and "4" replace the checked or unchecked icon with a disabled one, and
            // taps on these rows are ignored in selection mode.
            if (scope.equals("3") || scope.equals("4")){
                holder.image_two_check.setImageResource(R.drawable.icon_choose_no);
            }
        }else {
            holder.iv_edit.setVisibility(View.VISIBLE);holder.iv_purview.setVisibility(View.VISIBLE);holder.ll_purview.setVisibility(View.VISIBLE);
            holder.ll_two_check.setVisibility(View.GONE);
        }
        //谁可见
        if (scope.equals("1")){
            holder.tv_type_name.setText("");
            holder.tv_type_name.setVisibility(View.GONE);
            holder.rcy_smgenealogy_list.setVisibility(View.VISIBLE);

            holder.rcy_smgenealogy_list.setFocusable(true);//获取焦点
            holder.rcy_smgenealogy_list.setNestedScrollingEnabled(true);
            //动态分配水平排列位置
            holder.rcy_smgenealogy_list.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
            // A new WantAvatarAdapter is built on every bind from this row's allowed users, shown
            // in a single horizontal row; "8" is passed through as that adapter's mode.
            WantAvatarAdapter adapter=new WantAvatarAdapter(data.getRatifyUser(),mContext,"8");
            holder.rcy_smgenealogy_list.setAdapter(adapter);


            adapter.buttonSetOnclick(new WantAvatarAdapter.ButtonInterface() {
                @Override
                public void onclick(View view, int height, int position) {
                }
            });
        }else if (scope.equals("2")){
            // Scopes "2", "3" and "4" each show their own fixed label and hide the avatar list;
            // any other scope value leaves both views as they were on the recycled holder.
            holder.tv_type_name.setText("仅自己可见");
            holder.tv_type_name.setVisibility(View.VISIBLE);
            holder.rcy_smgenealogy_list.setVisibility(View.GONE);
        }else if (scope.equals("3")){
            holder.tv_type_name.setText("全部好友可见");
            holder.tv_type_name.setVisibility(View.VISIBLE);
            holder.rcy_smgenealogy_list.setVisibility(View.GONE);
        }else if (scope.equals("4")){
            holder.tv_type_name.setText("陌生人可见");
            holder.tv_type_name.setVisibility(View.VISIBLE);
            holder.rcy_smgenealogy_list.setVisibility(View.GONE);
        }


        holder.tv_sp_brief.setText( data.getBiography()==null?"":data.getBiography() );
        // The dates are numeric strings and an empty one shows "--". A date that cannot be
        // shown also shows "--", without affecting the other date.
        try {
            if (data.getBirthday().equals("")){
                holder.tv_Sp_time.setText("--");
            }else {
                holder.tv_Sp_time.setText(""+Utils.getStringDateShorts(Long.valueOf(data.getBirthday())));
            }
        } catch (Exception e) {
            holder.tv_Sp_time.setText("--");
        }
        try {
            if (data.getDeathday().equals("")){
                holder.tv_sw_time.setText("--");
            }else {
                holder.tv_sw_time.setText(""+Utils.getStringDateShorts(Long.valueOf(data.getDeathday())));
            }
        } catch (Exception e) {
            holder.tv_sw_time.setText("--");
        }



        // Loads the avatar center-cropped, falling back to the default icon if loading fails.
        Glide.with(mContext)
                .load(data.getAvatar())
                .apply(new RequestOptions()
                        .centerCrop()
                        .error(R.drawable.icon_the_default_my))
                .into(holder.cimg_item);
        // The resolved scope is captured so the tap handler applies the same "3"/"4" exclusion
        // that binding used for the icon.
        final String finalWho = scope;
        holder.linear_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewType==2){
                    if (finalWho.equals("3") || finalWho.equals("4")){

                    }else {
                        // Unchecking rebuilds the id list without this cemetery id and keeps the
                        // order of the rest; for example, "3,8,9" with id 8 becomes "3,9".
                        if (  mDatas.get(position).isRatify()){


                            String[] noIdTrim = AppValue.SiMCemeterySid.split(",");
                            AppValue.SiMCemeterySid="";
                            for (int i = 0; i < noIdTrim.length; i++) {
                                if (!noIdTrim[i].equals(mDatas.get(position).getCemeterySid())){
                                    if (AppValue.SiMCemeterySid!=null && !AppValue.SiMCemeterySid.equals("")){
                                        AppValue.SiMCemeterySid=AppValue.SiMCemeterySid+",";
                                    }
                                    AppValue.SiMCemeterySid=AppValue.SiMCemeterySid+noIdTrim[i];
                                }
                                holder.image_two_check.setImageResource(R.drawable.icon_choose_2);
                            }
                            mDatas.get(position).setRatify(false);
                        }else {
                            // Checking appends the id, adding a comma only when the list is
                            // already non-empty, so "" becomes "8" and "3" becomes "3,8".
                            if (AppValue.SiMCemeterySid!=null && !AppValue.SiMCemeterySid.equals("")){
                                AppValue.SiMCemeterySid=AppValue.SiMCemeterySid+",";
                            }
                            holder.image_two_check.setImageResource(R.drawable.icon_choose_1);
                            AppValue.SiMCemeterySid=AppValue.SiMCemeterySid+mDatas.get(position).getCemeterySid();
                            mDatas.get(position).setRatify(true);
                        }
                    }
                }else {
                    // Outside selection mode, taps are debounced by row id before reaching the
                    // callback.
                    if (!ButtonUtils.isFastDoubleClick(R.id.linear_item)){
                        if (buttonInterface!=null){
                            buttonInterface.onclick(v,position);
                        }
                    }
                }

            }

        });

        //地图
        holder.iv_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent( mContext, MapJnSoActitivy.class);
                // Coordinates are sent only when longitude is non-empty; latitude is then parsed
                // too and must also hold a number, or Double.parseDouble throws.
                if (!mDatas.get(position).getLongitude().equals("") ){
                    double Longitude= Double.parseDouble(mDatas.get(position).getLongitude());
                    double Latitude =Double.parseDouble(mDatas.get(position).getLatitude());
                    intent.putExtra("longitude",Longitude);//经度
                    intent.putExtra("latitude",Latitude);//纬度
                }
                intent.putExtra("type", 1);
                intent.putExtra("SmCemetery", 1);
                // The cemetery id is sent as an int here but as a String to the edit and
                // permission screens; Integer.parseInt throws if it is not numeric.
                intent.putExtra("cemeterySid", Integer.parseInt(mDatas.get(position).getCemeterySid()));
                mContext.startActivity(intent);
            }
        });
        //修改
        holder.iv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click and a long click on the edit icon both open the same edit screen.
                InViewInfo(mDatas, position);
            }
        });
        //修改
        holder.iv_edit.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                InViewInfo(mDatas, position);
                return true;
            }
        });
        // Only mode 0 gets a long press on the whole row; returning true consumes the event so the
        // row's click handler does not also run.
        if (ViewType==0){
        holder.linear_item.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                InViewInfo(mDatas, position);
                return true;
            }
        });
        }

        holder.iv_purview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects the account id of each allowed user so the permission screen starts
                // with the current selection.
                CheckUser.clear();
                for (int i = 0; i <mDatas.get(position).getRatifyUser().size() ; i++) {
                    CheckUser.add(mDatas.get(position).getRatifyUser().get(i).getWangyicloudAccid());
                }
                Intent intent =new Intent( mContext, MyPurviewActivity.class);
                intent.putExtra("number",mDatas.get(position).getCemeterySid());
                intent.putExtra("OrType", 1);
                intent.putExtra("MdType",  1);
                // Passes the raw scope, which may be null, not the "2" default used for display.
                intent.putExtra("scope",  mDatas.get(position).getScope());//谁可见
                intent.putExtra("CheckUser",  CheckUser);//默认的谁可见
                mContext.startActivity(intent);
            }
        });

    }

    /**
     * Opens the edit screen with the whole entry serialized in a Bundle under "data", plus its
     * list position and cemetery id, using the same type and SmCemetery flags as the map screen.
     */
    private void InViewInfo(List<BeanSmMd.DataBean> mDatas, int position) {
        Intent intent =new Intent( mContext, NamelistAddActitivy.class);
        Bundle bundle=new Bundle();
        bundle.putSerializable("DataBean", mDatas.get(position));
        intent.putExtra("type", 1);
        intent.putExtra("SmCemetery", 1);
        intent.putExtra("position", position);
        intent.putExtra("cemeterySid",String.valueOf(mDatas.get(position).getCemeterySid()));
        intent.putExtra("data", bundle);
        mContext.startActivity(intent);
    }



    @Override
    public int getItemCount() {

        return mDatas.size();
    }
    /**
     * Inflates a new row without attaching it, because RecyclerView attaches it itself.
     */
    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_smtomb_cont, parent, false);
        return new VH(view);
    }
    /**
     * Caches the row's views once per inflated layout; the field tv_text is bound to the view with
     * id tv_name.
     */
    public static class VH extends RecyclerView.ViewHolder {
        public final TextView tv_text;
        public final ImageView cimg_item;
        public final TextView tv_call;
        public final TextView tv_sex;
        public final ImageView iv_map;
        public final ImageView iv_edit;
        public final ImageView iv_purview;
        public final TextView tv_Sp_time;
        public final TextView tv_sw_time;
        public final TextView tv_recent_cont;
        public final TextView tv_sp_brief;
        public final LinearLayout linear_item;
        public final TextView tv_type_name;
        public final LinearLayout ll_purview;
        public final RecyclerView rcy_smgenealogy_list;
        public final ImageView image_two_check;
        public final LinearLayout ll_two_check;

        public VH(View view) {
            super(view);
            tv_text =  view.findViewById(R.id.tv_name);
            tv_call =  view.findViewById(R.id.tv_call);
            tv_sex =  view.findViewById(R.id.tv_sex);
            iv_map =  view.findViewById(R.id.iv_map);
            iv_edit =  view.findViewById(R.id.iv_edit);
            tv_Sp_time =  view.findViewById(R.id.tv_Sp_time);
            tv_sw_time =  view.findViewById(R.id.tv_sw_time);
            tv_sp_brief =  view.findViewById(R.id.tv_sp_brief);
            linear_item=  view.findViewById(R.id.linear_item);
            cimg_item=  view.findViewById(R.id.cimg_item);
            iv_purview =  view.findViewById(R.id.iv_purview);
            tv_type_name =  view.findViewById(R.id.tv_type_name);
            ll_purview =  view.findViewById(R.id.ll_purview);
            rcy_smgenealogy_list =  view.findViewById(R.id.rcy_smgenealogy_list);
            ll_two_check =  view.findViewById(R.id.ll_two_check);
            image_two_check =  view.findViewById(R.id.image_two_check);
            tv_recent_cont =  view.findViewById(R.id.tv_recent_cont);
        }
    }
    public interface ButtonInterface{
        void  onclick(View view,int position);

    }
}
