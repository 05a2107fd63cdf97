/*
 * Binds genealogy entries to item_my_sm_genealogy rows in one of three modes fixed at
 * construction. Mode 0 shows the edit and permission icons and can forward long presses. Mode 2
 * hides those icons and turns each row into a checkbox whose state is mirrored in the shared
 * comma-joined AppValue.SiMNumberId, so other screens read the selection from that string. Any
 * other mode only hides the icons. Outside mode 2, taps are debounced and passed to the
 * ButtonInterface given to buttonSetOnclick; the icons open TeamSettingActivity or
 * MyPurviewActivity for the row's entry.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.activity.MyPurviewActivity;
import com.norsaren.apple.bloodline.activity.TeamSettingActivity;
import com.norsaren.apple.bloodline.bean.BeanSmGenealogy;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.utils.ButtonUtils;

import java.util.List;

public class MySmGenealogyAdapter extends RecyclerView.Adapter<MySmGenealogyAdapter.VH> {
    private List<BeanSmGenealogy.DataBean> mDatas;
    private Context mContext;
    private ButtonInterface buttonInterface;
    /**
     * Display mode from the constructor: 0 is the editable list, 2 is selection mode, and any
     * other value is a read-only list.
     */
    private int ViewType = 0;
    /**
     * Typed with MyTeamInfoAdapter's listener interface rather than the one nested in this class;
     * it receives the long-pressed position.
     */
    private MyTeamInfoAdapter.OnItemClickListener onRecyclerViewItemClickListener;
    public MySmGenealogyAdapter(List<BeanSmGenealogy.DataBean> data, Context mContext,int ViewType) {
        this.mDatas = data;
        this.mContext = mContext;
        this.ViewType=ViewType;
    }
    /**
     * Call this before rows are bound, because onBindViewHolder attaches the long-click handler
     * only when this listener is already non-null at bind time.
     */
    public void setOnViewItemClickListener(MyTeamInfoAdapter.OnItemClickListener onItemClickListener){
        this.onRecyclerViewItemClickListener = onItemClickListener;
    }
    @Override
    public MySmGenealogyAdapter.VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_sm_genealogy, parent, false);
        return new MySmGenealogyAdapter.VH(view);
    }

    public void buttonSetOnclick( ButtonInterface buttonInterface){
        this.buttonInterface=buttonInterface;
    }

    //删除数据
    public void removeList(int pos){
        mDatas.remove(pos);
        notifyItemRemoved(pos);
        notifyItemRangeChanged(pos,getItemCount());

    }

    /**
     * Missing fields get defaults before use: no name shows a fixed placeholder label, no number
     * becomes "0", and no scope becomes "2". For example, a row with a null number and null scope
     * sends Team_ID "0" to the edit screen and is treated as scope "2" in selection mode.
     */
    @Override
    public void onBindViewHolder(@NonNull MySmGenealogyAdapter.VH holder,
                                 @SuppressLint("RecyclerView") final int position) {
        String name="";
        if (mDatas.get(position).getName()==null){
            name="私密家谱";
        }else {
            name=mDatas.get(position).getName();
        }

        String ID="";
        if (mDatas.get(position).getNumber()==null){
            ID="0";
        }else {
            ID=mDatas.get(position).getNumber();
        }
        final String finalID = ID;
        final String finalName = name;
        if (ViewType==0){
            holder.iv_updata.setVisibility(View.VISIBLE);
            holder.iv_purview.setVisibility(View.VISIBLE);
        }else {
            holder.iv_updata.setVisibility(View.INVISIBLE);
            holder.iv_purview.setVisibility(View.INVISIBLE);
        }
        //名称
        holder.tv_recent_name.setText(name);
        String scope="";
        if (mDatas.get(position).getScope()==null){
            scope="2";
        }else {
            scope=mDatas.get(position).getScope();
        }
        final String finalWho = scope;
        // Selection mode. AppValue.SiMNumberId is a comma-joined string of selected numbers, and
        // binding a ratified row appends its number when it is not already listed.
        if (ViewType==2){
            holder.tv_recent_cont.setVisibility(View.VISIBLE);holder.image_check.setVisibility(View.VISIBLE);
            holder.tv_recent_cont.setText(mDatas.get(position).getScopeLabel());
            if (mDatas.get(position).isRatify()){
                holder.image_check.setImageResource(R.drawable.icon_choose_1);
                // Both sides are wrapped in commas so a number only matches a whole entry; for
                // example, ",112,5," does not contain ",12,", so 12 is still appended.
                if (!(","+AppValue.SiMNumberId+",").contains(","+mDatas.get(position).getNumber()+",")){
                    if (AppValue.SiMNumberId!=null && !AppValue.SiMNumberId.equals("")){
                        AppValue.SiMNumberId=AppValue.SiMNumberId+",";
                    }
                    AppValue.SiMNumberId=AppValue.SiMNumberId+mDatas.get(position).getNumber();
                }

            }else {
                holder.image_check.setImageResource(R.drawable.icon_choose_2);
            }
            // Scopes "3" and "4" override the checked or unchecked icon with a disabled one, and
            // the tap handler ignores these rows.
            if (scope.equals("3") || scope.equals("4")){
                holder.image_check.setImageResource(R.drawable.icon_choose_no);
            }
        }else {
            holder.tv_recent_cont.setVisibility(View.GONE);holder.image_check.setVisibility(View.GONE);
        }
        holder.relat_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewType==2){
                    if (finalWho.equals("3") || finalWho.equals("4")){

                    }else {
                        // Unchecking rebuilds the list without this number and keeps the order of
                        // the rest; for example, "5,12,7" with number 12 becomes "5,7".
                        if (  mDatas.get(position).isRatify()){


                            String[] noIdTrim = AppValue.SiMNumberId.split(",");
                            AppValue.SiMNumberId="";
                            for (int i = 0; i < noIdTrim.length; i++) {
                                if (!noIdTrim[i].equals(mDatas.get(position).getNumber())){
                                    if (AppValue.SiMNumberId!=null && !AppValue.SiMNumberId.equals("")){
                                        AppValue.SiMNumberId=AppValue.SiMNumberId+",";
                                    }
                                    AppValue.SiMNumberId=AppValue.SiMNumberId+noIdTrim[i];
                                }
                                holder.image_check.setImageResource(R.drawable.icon_choose_2);
                            }
                            mDatas.get(position).setRatify(false);
                        }else {
                            // Checking appends the number, with a comma only when the list is
                            // already non-empty, so "" becomes "12" and "5" becomes "5,12".
                            if (AppValue.SiMNumberId!=null && !AppValue.SiMNumberId.equals("")){
                                AppValue.SiMNumberId=AppValue.SiMNumberId+",";
                            }
                            holder.image_check.setImageResource(R.drawable.icon_choose_1);
                            AppValue.SiMNumberId=AppValue.SiMNumberId+mDatas.get(position).getNumber();
                            mDatas.get(position).setRatify(true);
                        }
                    }
                }else {

                    // Outside selection mode, a second tap within 300 ms is dropped before the
                    // callback runs.
                    if (!ButtonUtils.isFastDoubleClick(R.id.relat_item,300L)){
                        if (buttonInterface!=null){
                            buttonInterface.onclick(v,position);
                        }
                    }

                }

            }

        });
        // Only mode 0 gets a long press; returning true consumes the event so the ordinary click
        // handler does not also fire.
        if (ViewType==0 && onRecyclerViewItemClickListener!=null){
            holder.relat_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onRecyclerViewItemClickListener.onLongClick(position);
                    return true;
                }
            });
        }

        holder.iv_updata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ButtonUtils.isFastDoubleClick(R.id.iv_updata)) {
                    // Uses the defaulted name and number captured above, so a row without a number
                    // opens the settings screen with Team_ID "0".
                    Intent intent = new Intent(mContext, TeamSettingActivity.class);
                    intent.putExtra("TinfoTag", 6);
                    intent.putExtra("TeamNick", finalName);
                    intent.putExtra("Team_ID", finalID);
                    mContext.startActivity(intent);

                }
            }
        });
        holder.iv_purview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ButtonUtils.isFastDoubleClick(R.id.iv_purview)) {
                    // Unlike the edit icon, this passes the row's raw number without the "0"
                    // default, together with OrType 0 and JpType 1.
                    Intent intent = new Intent(mContext, MyPurviewActivity.class);
                    intent.putExtra("number", mDatas.get(position).getNumber());
                    intent.putExtra("OrType", 0);
                    intent.putExtra("JpType", 1);
                    mContext.startActivity(intent);

                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
    /**
     * Caches the row's views once per inflated layout so binding does not repeat findViewById.
     */
    public static class VH extends RecyclerView.ViewHolder {
        public final TextView tv_recent_name;
        public final TextView tv_recent_cont;
        public final RelativeLayout relat_item;
        public final ImageView iv_purview;
        public final ImageView iv_updata;
        public final ImageView image_check;
        public VH(View view) {
            super(view);
            relat_item=  view.findViewById(R.id.relat_item);
            tv_recent_name =  view.findViewById(R.id.tv_recent_name);
            iv_purview =((ImageView) view.findViewById(R.id.iv_purview));
            iv_updata =((ImageView) view.findViewById(R.id.iv_updata));
            image_check =((ImageView) view.findViewById(R.id.image_check));
            tv_recent_cont =  view.findViewById(R.id.tv_recent_cont);
        }
    }
    public interface ButtonInterface{
        void  onclick(View view,int position);

    }

    public interface OnItemClickListener {
        void onLongClick(int position);
    }
}
