/*
 * Shows a list of gift records, one row per record with the giving user's name, location and
 * avatar plus the gift's name, point price and picture. onCreateViewHolder inflates a row and VH
 * looks up its views once; onBindViewHolder then fills them from the record at that position. When
 * a record has no user or no gift, that part of the row is reset, because holders are reused.
 * removeList and upadataList change the backing list and rebind every row, and tapping a row's
 * iv_Private icon opens UserP2PActivity for that row's user.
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
import android.widget.TextView;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.activity.UserP2PActivity;
import com.norsaren.apple.bloodline.bean.BeanGiftInfo;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class HappygiftAdapter extends RecyclerView.Adapter<HappygiftAdapter.VH> {

    /**
     * Set through buttonSetOnclick and null until then.
     */
    private ButtonInterface buttonInterface;
    private Context mContext;
    /**
     * The caller's list is held by reference, so removeList also changes the caller's list, while
     * upadataList swaps in a different one.
     */
    private List<BeanGiftInfo.DataBean.RecordBean> data;

    public HappygiftAdapter(List<BeanGiftInfo.DataBean.RecordBean> data, Context mContext) {
        this.data = data;
        this.mContext = mContext;
    }

    //因为Adapter没有onclick事件，我们需要自己设置
    public void buttonSetOnclick(ButtonInterface buttonInterface) {
        this.buttonInterface = buttonInterface;
    }

    /**
     * Removes the record at pos, where an out-of-range pos throws from List.remove, then rebinds
     * every row, which also refreshes the position captured by each click listener.
     */
    public void removeList(int pos) {
        data.remove(pos);
        notifyDataSetChanged();
    }

    /**
     * Replaces the backing list without copying it; the new list must not be null, because
     * getItemCount calls size on it.
     */
    public void upadataList(List<BeanGiftInfo.DataBean.RecordBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public static class VH extends RecyclerView.ViewHolder {
        private TextView user_name;
        private ImageView user_head;
        private TextView user_city;
        private LinearLayout linear_item;

        private ImageView cimg_item;
        private TextView tv_gift_name;
        private TextView tv_gift_pice;
        private ImageView iv_Private;


        public VH(View view) {
            super(view);
            user_name = view.findViewById(R.id.user_name);
            user_head = view.findViewById(R.id.user_head);
            user_city = view.findViewById(R.id.user_city);
            linear_item = view.findViewById(R.id.linear_item);

            cimg_item = view.findViewById(R.id.cimg_item);

            tv_gift_name = view.findViewById(R.id.tv_gift_name);
            tv_gift_pice = view.findViewById(R.id.tv_gift_pice);

            iv_Private = view.findViewById(R.id.iv_Private);
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull final VH vh, final int position) {

        // A record with no user takes the else branch, which blanks every user view so a recycled
        // holder does not keep the previous row's name, avatar or click target.
        if (data.get(position).getUser() != null) {
            vh.user_name.setText(data.get(position).getUser().getName());
            // A null or empty province hides the location. Otherwise the province shows alone when
            // country is null or empty, else both are joined, e.g. province "A" and country "B"
            // give "A · B".
            if (data.get(position).getUser().getProvince() != null) {
                if (data.get(position).getUser().getProvince().equals("")) {
                    vh.user_city.setVisibility(View.GONE);
                } else {
                    vh.user_city.setVisibility(View.VISIBLE);
                    if (data.get(position).getUser().getCountry() == null || data.get(position).getUser().getCountry().equals("")) {
                        vh.user_city.setText(data.get(position).getUser().getProvince());
                    } else {
                        String text = data.get(position).getUser().getProvince() + " · " + data.get(position).getUser().getCountry();
                        vh.user_city.setText(text);
                    }
                }
            } else {
                vh.user_city.setVisibility(View.GONE);
            }
            // If the load fails, Glide shows the default avatar drawable instead.
            Glide.with(mContext)
                    .load(data.get(position).getUser().getAvatar())
                    .apply(new RequestOptions().centerCrop().error(R.drawable.icon_the_default_my))
                    .into(vh.user_head);


            vh.iv_Private.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The chat screen starts only when ButtonUtils.isFastDoubleClick returns false
                    // for the iv_Private id.
                    if (!ButtonUtils.isFastDoubleClick(R.id.iv_Private)) {
                        Intent intent = new Intent(mContext, UserP2PActivity.class);
                        // The user's account id is passed under the "FromAccount" extra; the
                        // record is read at tap time, using the position captured when the row was
                        // bound.
                        intent.putExtra("FromAccount", data.get(position).getUser().getWangyicloudAccid());
                        mContext.startActivity(intent);
                    }
                }
            });
        } else {
            vh.user_name.setText("");
            vh.user_city.setVisibility(View.GONE);
            // Clearing first cancels any load still pending for this holder, so that load cannot
            // later overwrite the default drawable set on the next line.
            Glide.with(mContext).clear(vh.user_head);
            vh.user_head.setImageResource(R.drawable.icon_the_default_my);
            // Without removing the listener, a tap would still open the account of whatever row
            // this holder showed before.
            vh.iv_Private.setOnClickListener(null);
        }

        if (data.get(position).getGift() != null) {
            vh.tv_gift_name.setText(data.get(position).getGift().getName());
            // The price is the point count followed by the "点" suffix, e.g. 50 becomes "50点"; this
            // concatenation is why SetTextI18n is suppressed.
            vh.tv_gift_pice.setText(data.get(position).getGift().getPoint() + "点");

            Glide.with(mContext)
                    .load(data.get(position).getGift().getFeature())
                    .apply(new RequestOptions().centerCrop().error(R.drawable.icon_the_default_my))
                    .into(vh.cimg_item);
        } else {
            vh.tv_gift_name.setText("");
            vh.tv_gift_pice.setText("");
            // As with the avatar, the pending gift image load is cancelled before the default
            // drawable is shown.
            Glide.with(mContext).clear(vh.cimg_item);
            vh.cimg_item.setImageResource(R.drawable.icon_the_default_my);
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is still passed so the row's layout params are resolved.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_happy_gift_rcy_content, viewGroup, false);
        return new VH(view);
    }


    public interface ButtonInterface {
        void onclick(View view, int position);
    }

}
