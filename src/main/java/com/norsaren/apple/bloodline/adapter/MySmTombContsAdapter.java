/*
 * Binds a list of cemetery entries into checkable rows that show name, form of address, sex,
 * biography, birth and death dates and an avatar. It keeps the shared comma-separated id string
 * AppValue.PurviewMdId in step with which rows are checked. On the first bind of each id, the
 * row's check state is seeded from the id list passed to the constructor, and each matching id is
 * appended to that shared string. After that, tapping a row toggles the bean's isCheck and adds or
 * removes its id. Selection lives both on the data beans and in a static string, so this adapter
 * and any reader of AppValue.PurviewMdId share that state.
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
import com.norsaren.apple.bloodline.activity.MapJnSoActitivy;
import com.norsaren.apple.bloodline.bean.BeanMdPurview;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MySmTombContsAdapter extends RecyclerView.Adapter<MySmTombContsAdapter.VH> {

    /**
     * Holds the bean bound most recently and is overwritten on every bind, which is why the click
     * listeners read mDatas.get(position) instead.
     */
    private BeanMdPurview.DataBean.CemeteriesBean data;
    private List<BeanMdPurview.DataBean.CemeteriesBean> mDatas;//数据源
    private Context mContext;
    /**
     * Picks the edit icon image, and sets the map intent's type extra to 1 when true and 2 when
     * false.
     */
    private boolean isManager = false;//true位管理员
    /**
     * Ids whose rows start out checked; each is compared with a row's cemeterySid on that row's
     * first bind.
     */
    private List<String> list;
    /**
     * Set.add returns false for an id already seen, which is how a row is seeded only on its first
     * bind; rows that share an id share one seeding.
     */
    private final Set<String> seededSids = new HashSet<>();//已按list初始化过的id
    private ButtonInterface buttonInterface;

    /**
     * The lists are stored by reference, so later changes the caller makes to them show on the
     * next bind.
     */
    public MySmTombContsAdapter(boolean isManager, List<BeanMdPurview.DataBean.CemeteriesBean> mDatas, List<String> List, Context mContext) {
        this.mDatas = mDatas;
        this.mContext = mContext;
        this.isManager = isManager;
        this.list = List;
    }

    public void buttonSetOnclick(ButtonInterface buttonInterface) {
        this.buttonInterface = buttonInterface;
    }

    /**
     * 删除指定位置的数据
     */
    public void removeList(int pos) {
        // Removing shifts every later row up by one, and notifyDataSetChanged rebinds all rows so
        // their listeners capture the new positions. A pos outside 0..size-1 throws
        // IndexOutOfBoundsException.
        mDatas.remove(pos);
        notifyDataSetChanged();
    }


    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_jttomb_cont_c, parent, false);
        VH vh = new VH(view);
        return vh;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final VH holder, final int position) {
        data = mDatas.get(position);
        // Manager mode shows a modify icon, otherwise a view icon.
        if (isManager) {
            holder.iv_edit.setImageResource(R.drawable.icon_modify_the);
        } else {
            holder.iv_edit.setImageResource(R.drawable.icon_to_view);
        }
        //初始化显示类型
        holder.image_check.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the layout space of the edit and map icons but neither draws them nor
        // lets them take taps.
        holder.iv_edit.setVisibility(View.INVISIBLE);
        holder.iv_map.setVisibility(View.INVISIBLE);
        holder.tv_text.setText(data.getName() == null ? "" : data.getName());
        String name = data.getCall() == null ? "" : data.getCall();
        // A null or empty call shows the fallback label instead of a blank field.
        if (name.equals("")) {
            name = "未设置称呼";
        }
        holder.tv_call.setText(name);
        holder.tv_sex.setText(data.getSex() == null ? "" : data.getSex());
        holder.tv_sp_brief.setText(data.getBiography() == null ? "" : data.getBiography());
        // Dates arrive as numeric strings read with Long.valueOf, and an empty one shows "--". A
        // null or non-numeric date also shows "--".
        try {
            if (data.getBirthday().equals(""))
                holder.tv_Sp_time.setText("--");
            else
                holder.tv_Sp_time.setText("" + Utils.getStringDateShorts(Long.valueOf(data.getBirthday())));
        } catch (Exception e) {
            holder.tv_Sp_time.setText("--");
        }
        try {
            if (data.getDeathday().equals(""))
                holder.tv_sw_time.setText("--");
            else
                holder.tv_sw_time.setText("" + Utils.getStringDateShorts(Long.valueOf(data.getDeathday())));

        } catch (Exception e) {
            holder.tv_sw_time.setText("--");
        }
        // The default avatar drawable is shown when the image load fails.
        Glide.with(mContext).load(data.getAvatar()).apply(new RequestOptions().centerCrop().error(R.drawable.icon_the_default_my)).into(holder.cimg_item);

        // A row is checked when its cemeterySid appears in list, and the loop stops at the first
        // match. With an empty list the image and isCheck are left as they were. This is done
        // once per id; later binds show the row's current isCheck.
        if (seededSids.add(mDatas.get(position).getCemeterySid())) {
        for (int i = 0; i < list.size(); i++) {
            // Each non-matching id before a match marks the row unchecked; a match overrides that
            // and ends the loop. For example, with list ["a","b"] and sid "b", i=0 marks it
            // unchecked and i=1 marks it checked and appends "b".
            if (!list.get(i).equals(mDatas.get(position).getCemeterySid())) {
                holder.image_check.setImageResource(R.drawable.icon_choose_2);
                mDatas.get(position).isCheck = false;
            } else {
                // A comma is added only when the string already holds text, so "" plus "7" gives
                // "7", and "7" plus "9" gives "7,9".
                if (AppValue.PurviewMdId != null) {
                    if (!AppValue.PurviewMdId.equals("")) {
                        AppValue.PurviewMdId += ",";
                    }
                }
                AppValue.PurviewMdId += mDatas.get(position).getCemeterySid();
                mDatas.get(position).isCheck = true;
                holder.image_check.setImageResource(R.drawable.icon_choose_1);
                break;
            }
        }
        } else {
            // A recycled view is restored from the bean's current isCheck rather than re-seeded,
            // so scrolling does not undo a user's toggle.
            holder.image_check.setImageResource(mDatas.get(position).isCheck ? R.drawable.icon_choose_1 : R.drawable.icon_choose_2);
        }

        holder.linear_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unchecking rebuilds the shared string from its comma parts, dropping every part
                // equal to this row's id and rejoining the rest. For example, "3,7,9" with id 7
                // becomes "3,9".
                if (mDatas.get(position).isCheck) {
                    String[] st = AppValue.PurviewMdId.split(",");
                    AppValue.PurviewMdId = "";
                    for (int i = 0; i < st.length; i++) {
                        if (!st[i].equals(mDatas.get(position).getCemeterySid())) {
                            if (AppValue.PurviewMdId != null) {
                                if (!AppValue.PurviewMdId.equals("")) {
                                    AppValue.PurviewMdId += ",";
                                }
                            }
                            AppValue.PurviewMdId += st[i];
                        }
                        holder.image_check.setImageResource(R.drawable.icon_choose_2);
                    }
                    mDatas.get(position).isCheck = false;
                } else {
                    // Checking appends this row's id using the same comma rule as seeding.
                    if (AppValue.PurviewMdId != null) {
                        if (!AppValue.PurviewMdId.equals("")) {
                            AppValue.PurviewMdId += ",";
                        }
                    }
                    AppValue.PurviewMdId += mDatas.get(position).getCemeterySid();
                    mDatas.get(position).isCheck = true;
                    holder.image_check.setImageResource(R.drawable.icon_choose_1);
                }

            }
        });
        //地图
        holder.iv_map.setOnClickListener(new View.OnClickListener() {//跳转地图
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MapJnSoActitivy.class);
                // Coordinates are sent only when the longitude text is non-empty; the text must
                // then parse as a double.
                if (!mDatas.get(position).getLongitude().equals("")) {
                    double longitude = Double.parseDouble(mDatas.get(position).getLongitude());
                    double latitude = Double.parseDouble(mDatas.get(position).getLatitude());
                    intent.putExtra("longitude", longitude);
                    intent.putExtra("latitude", latitude);
                }
                if (isManager) {
                    intent.putExtra("type", 1);
                } else {
                    intent.putExtra("type", 2);
                }
                intent.putExtra("cemeterySid", mDatas.get(position).getCemeterySid());
                mContext.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        // The count reads mDatas directly, so any change to that list needs a notify call before
        // the next layout.
        return mDatas.size();
    }


    /**
     * Looks up each row's views once per inflated item; tv_text is bound to R.id.tv_name.
     */
    public static class VH extends RecyclerView.ViewHolder {
        public final TextView tv_text;
        public final TextView tv_call;
        public final TextView tv_sex;
        public final TextView tv_Sp_time;
        public final TextView tv_sw_time;
        public final TextView tv_sp_brief;
        public final ImageView iv_map, cimg_item, iv_edit, image_check;
        public final LinearLayout linear_item;

        public VH(View view) {
            super(view);
            tv_text = (TextView) view.findViewById(R.id.tv_name);
            tv_call = (TextView) view.findViewById(R.id.tv_call);
            tv_sex = (TextView) view.findViewById(R.id.tv_sex);
            iv_map = (ImageView) view.findViewById(R.id.iv_map);
            iv_edit = (ImageView) view.findViewById(R.id.iv_edit);
            tv_Sp_time = (TextView) view.findViewById(R.id.tv_Sp_time);
            tv_sw_time = (TextView) view.findViewById(R.id.tv_sw_time);
            tv_sp_brief = (TextView) view.findViewById(R.id.tv_sp_brief);
            linear_item = (LinearLayout) view.findViewById(R.id.linear_item);
            cimg_item = (ImageView) view.findViewById(R.id.cimg_item);
            image_check = (ImageView) view.findViewById(R.id.image_check);
        }
    }

    //    自定义按钮接口
    public interface ButtonInterface {
        /**
         * Takes a view and a position; an instance is stored through buttonSetOnclick.
         */
        public void onclick(View view, int position);
    }

}
