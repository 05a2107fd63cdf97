/*
 * Binds a list of BeanTeamiv entries into rows that show an avatar, a name, a province and a
 * selection mark. Selection is kept in two places that must agree: each bean's isCheck flag, and
 * two shared static strings on AppValue. TeamivAccId joins accids with "," and TeamivName joins
 * names with "、". Binding a checked row adds its tokens if they are missing. Tapping an available
 * row toggles the flag, rewrites both strings and posts a TeamivEvent with the accid string on the
 * default EventBus. A long press is passed by position to an optional listener.
 */
package com.norsaren.apple.bloodline.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.bean.BeanTeamiv;
import com.norsaren.apple.bloodline.comment.TeamivEvent;
import com.norsaren.apple.bloodline.net.AppValue;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TeaminvAdapter extends RecyclerView.Adapter<TeaminvAdapter.VH> {

    /**
     * Holds the caller's list itself rather than a copy, so removeList and the isCheck toggles
     * change the caller's data.
     */
    private List<BeanTeamiv> mDatas;
    private Context mContext;

    public TeaminvAdapter(List<BeanTeamiv> datas, Context context) {
        this.mDatas = datas;
        this.mContext = context;
    }
    //    点击接口
    public interface ButtonInterface {
        void onclick(View view, int position);
    }

    private ButtonInterface buttonInterface;

    public void buttonSetOnclick(ButtonInterface buttonInterface) {
        this.buttonInterface = buttonInterface;
    }


    //    长按 点击接口
    public interface OnItemClickListener {
        void onLongClick(int position);

    }

    private OnItemClickListener onRecyclerViewItemClickListener;


    /**
     * The long-press handler is attached only while this listener is non-null at bind time, so set
     * it before rows are bound; rows bound earlier get it only when they are rebound.
     */
    public void setOnRecyclerViewItemClickListener(OnItemClickListener onRecyclerViewItemClickListener) {
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TeaminvAdapter.VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lxr_fy, parent, false));
    }

    /**
     * After removal, the range change makes the following rows rebind, so their click handlers
     * capture their new positions. A position outside the list makes List.remove throw
     * IndexOutOfBoundsException.
     */
    public void removeList(int position) {
        mDatas.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, this.getItemCount());
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(final VH holder, final int position) {
        final BeanTeamiv dataBean = mDatas.get(position);

        // Center-crops the avatar and shows the default "my" drawable if loading fails.
        Glide.with(mContext)
                .load(dataBean.getAvatar())
                .apply(new RequestOptions()
                        .centerCrop()
                        .error(R.drawable.icon_the_default_my))
                .into(holder.iv_head_picture);


        holder.tv_recent_name.setText(dataBean.getName());

        holder.tv_Sfen.setText(dataBean.getProvince());
        if (dataBean.isAvailable()) {
            // The blank mark is set first and replaced only when the row is checked, so a recycled
            // view never keeps a previous row's mark.
            holder.iv_please.setImageResource(R.drawable.icon_confirm_blank);
            if (dataBean.isCheck) {
                holder.iv_please.setImageResource(R.drawable.icon_confirm_state);
                // Binding runs again on every scroll, so the exact-token check keeps repeated
                // binds from adding duplicates. For example, "a,b" with accid c becomes "a,b,c",
                // while a second bind leaves it unchanged. The separator is added only when the
                // string is non-empty.
                if (!containsToken(AppValue.TeamivAccId, dataBean.getAccid(), ",")) {
                    if (AppValue.TeamivAccId != null && !AppValue.TeamivAccId.equals(""))
                        AppValue.TeamivAccId = AppValue.TeamivAccId + ",";
                    AppValue.TeamivAccId = AppValue.TeamivAccId + dataBean.getAccid();
                    if (AppValue.TeamivName != null && !AppValue.TeamivName.equals(""))
                        AppValue.TeamivName = AppValue.TeamivName + "、";
                    AppValue.TeamivName = AppValue.TeamivName + dataBean.getName();
                }
            } else {
                holder.iv_please.setImageResource(R.drawable.icon_confirm_blank);
            }
            // The handler reads mDatas at the position captured when the row was bound, not at
            // click time.
            holder.relat_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unchecking rebuilds both strings without this entry, so "a,b,c" with accid b
                    // becomes "a,c". Every token equal to the accid is dropped; only the first
                    // token equal to the name is dropped.
                    if (mDatas.get(position).isCheck) {
                        String[] split = AppValue.TeamivAccId.split(",");
                        AppValue.TeamivAccId = "";
                        for (int i = 0; i < split.length; i++) {
                            if (!split[i].equals(mDatas.get(position).getAccid())) {
                                if (AppValue.TeamivAccId != null && !AppValue.TeamivAccId.equals(""))
                                    AppValue.TeamivAccId = AppValue.TeamivAccId + ",";
                                AppValue.TeamivAccId = AppValue.TeamivAccId + split[i];
                            }
                            holder.iv_please.setImageResource(R.drawable.icon_confirm_blank);
                        }
                        String[] fg = AppValue.TeamivName.split("、");
                        AppValue.TeamivName = "";
                        // With names "x、y、x" and name x, the result is "y、x".
                        boolean nameDropped = false;
                        for (int i = 0; i < fg.length; i++) {
                            if (nameDropped || !fg[i].equals(mDatas.get(position).getName())) {
                                if (AppValue.TeamivName != null && !AppValue.TeamivName.equals(""))
                                    AppValue.TeamivName = AppValue.TeamivName + "、";
                                AppValue.TeamivName = AppValue.TeamivName + fg[i];
                            } else {
                                nameDropped = true;
                            }
                        }
                        mDatas.get(position).isCheck = false;
                    } else {
                        // Checking appends without the containsToken test used at bind time. Each
                        // separator is added only to a non-empty string, so "" then a gives "a",
                        // and b then gives "a,b".
                        if (AppValue.TeamivAccId != null && !AppValue.TeamivAccId.equals(""))
                            AppValue.TeamivAccId = AppValue.TeamivAccId + ",";
                        if (AppValue.TeamivName != null && !AppValue.TeamivName.equals(""))
                            AppValue.TeamivName = AppValue.TeamivName + "、";
                        holder.iv_please.setImageResource(R.drawable.icon_confirm_state);


                        AppValue.TeamivAccId = AppValue.TeamivAccId + mDatas.get(position).getAccid();
                        AppValue.TeamivName = AppValue.TeamivName + mDatas.get(position).getName();

                        mDatas.get(position).isCheck = true;
                    }
                    // Posted after both branches, so subscribers always receive the whole current
                    // accid string, not just the change.
                    EventBus.getDefault().post(new TeamivEvent(AppValue.TeamivAccId));
                }
            });

        } else {
            holder.iv_please.setImageResource(R.drawable.icon_confirm);
            // This empty listener replaces any toggle handler left on a recycled view, so tapping
            // an unavailable row does nothing.
            holder.relat_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }


        if (onRecyclerViewItemClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onRecyclerViewItemClickListener.onLongClick(position);
                    // Returning true consumes the long press, so no click is delivered for the
                    // same gesture.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Matches whole tokens only: "ab,c" does not contain "a". A null or empty joined string
     * returns false. The separator is used as a String.split regex, and both "," and "、" match
     * literally.
     */
    private static boolean containsToken(String joined, String token, String sep) {
        if (joined == null || joined.equals("")) return false;
        for (String s : joined.split(sep)) {
            if (s.equals(token)) return true;
        }
        return false;
    }


    /**
     * Caches the item_lxr_fy views once per holder, so binding does no lookups.
     */
    public static class VH extends RecyclerView.ViewHolder {
        public final RelativeLayout relat_item;
        public final ImageView iv_head_picture;
        public final TextView tv_recent_name;
        public final TextView tv_Sfen;
        public final ImageView iv_please;


        public VH(View itemView) {
            super(itemView);
            tv_recent_name = itemView.findViewById(R.id.tv_recent_name);
            iv_head_picture = itemView.findViewById(R.id.iv_head_picture);
            tv_Sfen = itemView.findViewById(R.id.tv_Sfen);
            relat_item = itemView.findViewById(R.id.relat_item);
            iv_please = itemView.findViewById(R.id.iv_please);
        }
    }

}
