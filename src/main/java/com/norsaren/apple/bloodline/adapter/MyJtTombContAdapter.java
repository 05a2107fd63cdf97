/*
 * Lists cemetery beans as rows showing name, form of address, sex, biography, birth and death
 * dates, and avatar. The ViewType given at construction picks one of three modes. Mode 1 shows
 * only a map button, and any value other than 1 or 2 shows edit and map buttons. Mode 2 turns rows
 * into checkboxes that keep the shared comma-separated id string AppValue.JiaTCemeterySid in step
 * with each bean's ratify flag. Map taps open MapJnSoActitivy, while edit taps and row long
 * presses in mode 0 open NamelistAddActitivy through InViewInfo; outside mode 2, a row tap goes to
 * ButtonInterface. isManager decides whether both screens get type 1 or type 2.
 */
package com.norsaren.apple.bloodline.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.activity.MapJnSoActitivy;
import com.norsaren.apple.bloodline.activity.NamelistAddActitivy;
import com.norsaren.apple.bloodline.bean.BeanShyszList;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.norsaren.apple.bloodline.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class MyJtTombContAdapter extends RecyclerView.Adapter<MyJtTombContAdapter.VH> {
    private ButtonInterface buttonInterface;
    private Context mContext;
    /**
     * Holds the bean from the most recent bind and is overwritten for every row, so the listeners
     * read mDatas.get(position) instead of this field.
     */
    private BeanShyszList.DataBean.CemeteriesBean data;
    /**
     * Set at construction; it switches the edit icon and the type extra sent to the map and detail
     * screens.
     */
    private boolean isManager = false;
    private int ViewType = 0;
    private List<BeanShyszList.DataBean.CemeteriesBean> mDatas;

    public MyJtTombContAdapter(boolean isManager, List<BeanShyszList.DataBean.CemeteriesBean> mDatas, int ViewType, Context mContext) {
        this.mDatas = mDatas;
        this.mContext = mContext;
        this.isManager = isManager;
        this.ViewType = ViewType;
    }

    public void buttonSetOnclick(ButtonInterface buttonInterface) {
        this.buttonInterface = buttonInterface;
    }

    /**
     * notifyDataSetChanged rebinds every row, so the listeners pick up the shifted positions after
     * a removal; the list passed to the constructor is changed in place.
     */
    public void removeList(int position) {
        mDatas.remove(position);
        notifyDataSetChanged();
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(VH holder, final int position) {
        data = mDatas.get(position);

        // Managers get the modify icon and others get the view icon, in every mode.
        if (isManager) {
            holder.iv_edit.setImageResource(R.drawable.icon_modify_the);
        } else {
            holder.iv_edit.setImageResource(R.drawable.icon_to_view);
        }
        // A null scope counts as "2", which leaves the row selectable in mode 2.
        final String scope = data.getScope() == null ? "2" : data.getScope();


        if (ViewType == 1) {
            holder.image_check.setVisibility(View.GONE);
            holder.iv_edit.setVisibility(View.GONE);
            holder.iv_map.setVisibility(View.VISIBLE);
        } else if (ViewType == 2) {
            //可勾选的列表
            holder.ll_two_check.setVisibility(View.VISIBLE);
            holder.image_check.setVisibility(View.GONE);
            holder.iv_edit.setVisibility(View.GONE);
            // In mode 2, tv_recent_cont shows the bean's scope label.
            holder.tv_recent_cont.setText(mDatas.get(position).getScopeLabel());
            holder.image_two_check.setVisibility(View.VISIBLE);
            if (mDatas.get(position).isRatify()) {//是否选中的标识
                holder.image_two_check.setImageResource(R.drawable.icon_choose_1);
                // A checked row appends its id to the shared comma list once. For
                // example, "" plus 12 gives "12", then plus 15 gives "12,15".
                if (!("," + AppValue.JiaTCemeterySid + ",").contains("," + mDatas.get(position).getCemeterySid() + ",")) {
                    if (AppValue.JiaTCemeterySid != null && !AppValue.JiaTCemeterySid.equals("")) {
                        AppValue.JiaTCemeterySid += ",";
                    }
                    AppValue.JiaTCemeterySid += mDatas.get(position).getCemeterySid();
                }

            } else {
                holder.image_two_check.setImageResource(R.drawable.icon_choose_2);
            }

            // Rows with scope "3" or "4", or whose bean is a member, show icon_choose_no whatever
            // their checked state, and their taps are ignored below.
            if (scope.equals("3") || scope.equals("4") || mDatas.get(position).isMember())
                holder.image_two_check.setImageResource(R.drawable.icon_choose_no);

        } else {
            //显示编辑和地图按钮
            holder.ll_two_check.setVisibility(View.GONE);
            holder.image_two_check.setVisibility(View.GONE);
            holder.image_check.setVisibility(View.GONE);
            holder.iv_edit.setVisibility(View.VISIBLE);
            holder.iv_map.setVisibility(View.VISIBLE);
        }


        // Null text fields show as empty, and an empty form of address shows a placeholder label
        // instead.
        holder.tv_text.setText(data.getName() == null ? "" : data.getName());//姓名

        String tv_call = data.getCall() == null ? "" : data.getCall(); //称呼
        holder.tv_call.setText(tv_call.equals("") ? "未设置称呼" : tv_call);
        holder.tv_sex.setText(data.getSex() == null ? "" : data.getSex());//性别
        holder.tv_sp_brief.setText(data.getBiography() == null ? "" : data.getBiography());//简介

        // Empty dates show "--". Any exception, such as a null or non-numeric date, is swallowed,
        // and the date views not yet filled show "--".
        holder.tv_Sp_time.setText("--");
        holder.tv_sw_time.setText("--");
        try {
            // Dates are numeric strings read with Long.valueOf and formatted by
            // Utils.getStringDateShorts.
            if (data.getBirthday().equals("")) {
                holder.tv_Sp_time.setText("--");
            } else {
                holder.tv_Sp_time.setText("" + Utils.getStringDateShorts(Long.valueOf(data.getBirthday())));
            }
            if (data.getDeathday().equals("")) {
                holder.tv_sw_time.setText("--");
            } else {
                holder.tv_sw_time.setText("" + Utils.getStringDateShorts(Long.valueOf(data.getDeathday())));
            }
        } catch (Exception ex) {
        }

        // The avatar loads through Glide, center-cropped, falling back to icon_the_default_my on
        // error.
        Glide.with(mContext).load(data.getAvatar())
                .apply(new RequestOptions().centerCrop().error(R.drawable.icon_the_default_my))
                .into(holder.cimg_item);//个人头像


        holder.linear_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In mode 2 a tap toggles the selection instead of reaching ButtonInterface, and
                // it skips the fast-double-click check.
                if (ViewType == 2) {
                    if (!(scope.equals("3") || scope.equals("4") || mDatas.get(position).isMember())) {
                        if (mDatas.get(position).isRatify()) {//  根据是否选中取值
                            // Unchecking rebuilds the id string without this row's id; for
                            // "12,15,20" and id 15, the result is "12,20".
                            String[] Sids = AppValue.JiaTCemeterySid.split(",");
                            AppValue.JiaTCemeterySid = "";
                            for (int i = 0; i < Sids.length; i++) {
                                if (!(Sids[i].equals(String.valueOf(mDatas.get(position).getCemeterySid())))) {
                                    if (AppValue.JiaTCemeterySid != null && !AppValue.JiaTCemeterySid.equals("")) {
                                        AppValue.JiaTCemeterySid += ",";
                                    }
                                    AppValue.JiaTCemeterySid += Sids[i];
                                }
                                holder.image_two_check.setImageResource(R.drawable.icon_choose_2);
                            }
                            mDatas.get(position).setRatify(false);
                        } else {
                            // Checking appends this id, with a leading comma unless the string is
                            // empty, so adding 15 to "12" gives "12,15".
                            if (AppValue.JiaTCemeterySid != null && !AppValue.JiaTCemeterySid.equals("")) {
                                AppValue.JiaTCemeterySid += ",";
                            }
                            holder.image_two_check.setImageResource(R.drawable.icon_choose_1);
                            AppValue.JiaTCemeterySid += String.valueOf(mDatas.get(position).getCemeterySid());
                            mDatas.get(position).setRatify(true);
                        }

                    }
                } else {
                    // Outside mode 2, taps that ButtonUtils.isFastDoubleClick flags for the
                    // linear_item id are dropped, and nothing happens without a ButtonInterface.
                    if (ButtonUtils.isFastDoubleClick(R.id.linear_item)) {
                        return;
                    }
                    if (buttonInterface != null)
                        buttonInterface.onclick(view, position);
                }
            }
        });


        holder.iv_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, MapJnSoActitivy.class);
                // Coordinates are sent only when longitude is non-empty. If either value does not
                // parse as a double, no coordinates are sent.
                if (!"".equals(mDatas.get(position).getLongitude())) {
                    try {
                        double longitude = Double.parseDouble(mDatas.get(position).getLongitude());
                        double latitude = Double.parseDouble(mDatas.get(position).getLatitude());
                        intent.putExtra("longitude", longitude);
                        intent.putExtra("latitude", latitude);
                    } catch (NullPointerException | NumberFormatException e) {
                    }
                }
                // The map screen gets type 1 for managers and type 2 otherwise, plus the bean's
                // cemeterySid as returned by the getter; InViewInfo sends that id as a string
                // instead.
                if (isManager) {//管理者可以编辑
                    intent.putExtra("type", 1);
                } else {
                    intent.putExtra("type", 2);//只能查看
                }
                intent.putExtra("cemeterySid", mDatas.get(position).getCemeterySid());
                mContext.startActivity(intent);
            }
        });

        // Edit taps open the detail screen only in mode 0.
        holder.iv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ViewType == 0) {
                    InViewInfo(mDatas, position);
                }
            }
        });

        // The long press returns true in every mode, so it is consumed even when it does nothing.
        holder.iv_edit.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (ViewType == 0) {
                    InViewInfo(mDatas, position);
                }
                return true;
            }
        });

        // The row long-press listener is attached only in mode 0, the same mode in which the edit
        // button is visible.
        if (ViewType == 0)
            holder.linear_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    InViewInfo(mDatas, position);
                    return true;
                }
            });

    }


    /**
     * Opens NamelistAddActitivy with the row's bean serialized into a Bundle under "DataBean", and
     * the Bundle stored as the "data" extra. Managers get type 1 along with the row position and
     * the cemetery id as a string. Others get type 2 and neither of those extras.
     */
    private void InViewInfo(List<BeanShyszList.DataBean.CemeteriesBean> mDatas, int position) {
        Intent intent = new Intent(mContext, NamelistAddActitivy.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("DataBean", mDatas.get(position));

        if (isManager) {//管理者可以编辑
            intent.putExtra("type", 1);
            intent.putExtra("position", position);
            intent.putExtra("cemeterySid", String.valueOf(mDatas.get(position).getCemeterySid()));
        } else {
            intent.putExtra("type", 2);//只能查看
        }
        intent.putExtra("data", bundle);
        mContext.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_my_jttomb_cont_c, viewGroup, false);
        return new VH(v);
    }

    /**
     * Holds the row views; the tv_text field is bound to the tv_name view.
     */
    public static class VH extends RecyclerView.ViewHolder {
        public final TextView tv_text;
        public final TextView tv_call;
        public final TextView tv_sex;
        public final ImageView iv_map;
        public final ImageView iv_edit;
        public final TextView tv_Sp_time;
        public final TextView tv_sw_time;
        public final TextView tv_sp_brief;
        public final LinearLayout linear_item;
        public final ImageView cimg_item;
        public final ImageView image_check;
        public final ImageView image_two_check;
        public final TextView tv_recent_cont;
        public final LinearLayout ll_two_check;

        public VH(View itemView) {
            super(itemView);
            tv_text = ((TextView) itemView.findViewById(R.id.tv_name));
            tv_call = (TextView) itemView.findViewById(R.id.tv_call);
            tv_sex = (TextView) itemView.findViewById(R.id.tv_sex);

            iv_map = (ImageView) itemView.findViewById(R.id.iv_map);
            iv_edit = (ImageView) itemView.findViewById(R.id.iv_edit);
            tv_Sp_time = (TextView) itemView.findViewById(R.id.tv_Sp_time);
            tv_sw_time = (TextView) itemView.findViewById(R.id.tv_sw_time);
            tv_sp_brief = (TextView) itemView.findViewById(R.id.tv_sp_brief);
            linear_item = (LinearLayout) itemView.findViewById(R.id.linear_item);
            cimg_item = (ImageView) itemView.findViewById(R.id.cimg_item);
            image_check = itemView.findViewById(R.id.image_check);
            image_two_check = itemView.findViewById(R.id.image_two_check);
            tv_recent_cont = itemView.findViewById(R.id.tv_recent_cont);
            ll_two_check = itemView.findViewById(R.id.ll_two_check);
        }
    }

    /**
     * Receives row taps outside mode 2, with the position captured at bind time.
     */
    public interface ButtonInterface {
        void onclick(View view, int position);
    }
}
