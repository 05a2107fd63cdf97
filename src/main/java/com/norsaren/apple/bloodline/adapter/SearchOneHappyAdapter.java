/*
 * Shows search results as rows in two layouts, chosen per record by its content template: one
 * layout has a title view and the other does not. For each row it fills in the author's name, a
 * "province · country" line, an optional image loaded through Glide, and text in which the first
 * match of the search keyword is colored through escaped HTML. Row taps pass a fast-repeat check
 * and then go to the ButtonInterface listener with the row position and the layout type. The
 * context Glide uses is taken from the parent in onCreateViewHolder, so binding relies on
 * RecyclerView creating a holder before it binds one.
 */
package com.norsaren.apple.bloodline.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.bean.BeanSearehOneHappy;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class SearchOneHappyAdapter extends RecyclerView.Adapter {
    /**
     * Backing records are held by reference, so changes the caller makes show up after a notify
     * call.
     */
    private List<BeanSearehOneHappy.DataBean.RecordBean> list;
    private ButtonInterface buttonInterface;
    /**
     * Search keyword, matched case-sensitively against title and text, and it must be non-null
     * because String.contains throws on null. An empty keyword matches at index 0, so the whole
     * text goes through the escaped HTML path with an empty highlight.
     */
    private String Keyword;
    /**
     * Set in onCreateViewHolder from the parent rather than in the constructor.
     */
    private Context mContext;
    /**
     * View type values are returned by getItemViewType and passed back through
     * ButtonInterface.onclick, so the listener knows which layout was tapped.
     */
    private static final int TYPE_PULL_IMAGE = 0;   //大 图片
    private static final int TYPE_RIGHT_IMAGE = 1;  //小 图标

    public SearchOneHappyAdapter(List<BeanSearehOneHappy.DataBean.RecordBean> list, String Keyword) {
        this.list = list;
        this.Keyword = Keyword;
    }

    /**
     * Only one row-tap listener is kept; a later call replaces an earlier one, and with none set
     * taps do nothing.
     */
    public void buttonSetOnclick(ButtonInterface buttonInterface) {
        this.buttonInterface = buttonInterface;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Captured here for Glide in onBindViewHolder; it is the RecyclerView's own context.
        mContext = parent.getContext();
        // 进行判断显示类型，来创建返回不同的View
        if (viewType == TYPE_PULL_IMAGE) {
            // Big-image layout with a title view; any other view type falls to the second layout.
            View view = LayoutInflater.from(mContext).inflate(R.layout.search_happy_item_1, parent, false);
            PullImageHolder holder_image = new PullImageHolder(view);
            return holder_image;
        } else {
            // Small-icon layout, which has no title view.
            View view = LayoutInflater.from(mContext).inflate(R.layout.search_happy_item_2, parent, false);
            RightImageHolder holder2 = new RightImageHolder(view);
            return holder2;
        }


    }

    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // Both branches bind the same way, except that only this layout has a title.
        if (holder instanceof PullImageHolder) {
            final PullImageHolder holder1 = (PullImageHolder) holder;
            // An empty image address hides the image card, and the address must be non-null
            // because equals is called on it. Visibility is set in both branches because a reused
            // holder may still show the state of a previous row.
            if (list.get(position).getImgContent().equals("")) {
                holder1.card_herd.setVisibility(View.GONE);
            } else {
                holder1.card_herd.setVisibility(View.VISIBLE);
                // centerCrop fills the view; if the load fails, Glide shows the F8F8F8 color
                // resource.
                Glide
                        .with(mContext)
                        .load(list.get(position).getImgContent())          //传入图片路径
                        .apply(new RequestOptions()
                                .centerCrop()
                                .error(R.color.F8F8F8))
                        .into(holder1.user_head);                                   //传入控件id
            }
            holder1.tv_happy_name.setText(list.get(position).getReleaseUserName());
            // Province "A" and country "B" give "A · B"; string concatenation prints a null part
            // as "null".
            holder1.tv_happy_address.setText(list.get(position).getReleaseUserProvince() + " · "
                    + list.get(position).getReleaseUserCountry());
            String contentTitle = list.get(position).getShearTitle();
            // Only the first occurrence is highlighted, since indexOf finds the first match.
            if (contentTitle != null && contentTitle.contains(Keyword)) {
                // Worked example: with title "Family tree notes" and Keyword "tree", indexOf gives
                // 7 and the end is 11, so the pieces are "Family ", "tree" and " notes", and only
                // "tree" is wrapped in the color tag.
                int findLoction = contentTitle.indexOf(Keyword);
                int findEndLoction = findLoction + Keyword.length();
                String text1 = contentTitle.substring(0, findLoction);
                String text2 = contentTitle.substring(findLoction, findEndLoction);
                String text3 = contentTitle.substring(findEndLoction, contentTitle.length());
                // The three pieces are escaped, so only the highlight is read as markup, as the
                // else branch shows the title literally.
                Spanned html = Html.fromHtml(escapeHtml(text1) + "<font color=#24b067>" + escapeHtml(text2) + "</font>" + escapeHtml(text3));
                // Html.fromHtml returns a Spanned, so the TextView shows the colored span and not
                // the tag text.
                holder1.tv_happy_title.setText(html);
            } else {
                // A null title is passed as-is, and TextView shows null as empty text.
                holder1.tv_happy_title.setText(contentTitle);
            }
            // The text content goes through the same highlight steps as the title.
            String contentWord = list.get(position).getShearTxtContent();
            if (contentWord != null && contentWord.contains(Keyword)) {
                int findLoction = contentWord.indexOf(Keyword);
                int findEndLoction = findLoction + Keyword.length();
                String text1 = contentWord.substring(0, findLoction);
                String text2 = contentWord.substring(findLoction, findEndLoction);
                String text3 = contentWord.substring(findEndLoction, contentWord.length());
                Spanned html = Html.fromHtml(escapeHtml(text1) + "<font color=#24b067>" + escapeHtml(text2) + "</font>" + escapeHtml(text3));
                holder1.tv_happy_content.setText(html);
            } else {
                holder1.tv_happy_content.setText(contentWord);
            }
            // 处理条目的点击事件
            holder1.linear_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Returns early when ButtonUtils.isFastDoubleClick reports true for the row
                    // id.
                    if (ButtonUtils.isFastDoubleClick(R.id.linear_item))
                        return;
                    if (buttonInterface != null) {
                        // Passes the position captured as final when this row was bound.
                        buttonInterface.onclick(v, position, TYPE_PULL_IMAGE);
                    }
                }
            });

        }

        // This is a separate if rather than an else; a holder is only ever one of the two types.
        if (holder instanceof RightImageHolder) {
            final RightImageHolder holder1 = (RightImageHolder) holder;
            if (list.get(position).getImgContent().equals("")) {
                holder1.card_herd.setVisibility(View.GONE);
            } else {
                holder1.card_herd.setVisibility(View.VISIBLE);
                Glide
                        .with(mContext)
                        .load(list.get(position).getImgContent())          //传入图片路径
                        .apply(new RequestOptions()
                                .centerCrop()
                                .error(R.color.F8F8F8))
                        .into(holder1.user_head);                                   //传入控件id
            }
            holder1.tv_happy_name.setText(list.get(position).getReleaseUserName());
            holder1.tv_happy_address.setText(list.get(position).getReleaseUserProvince() + " · "
                    + list.get(position).getReleaseUserCountry());
            // This layout has no title view, so only the text content is highlighted.
            String s = list.get(position).getShearTxtContent();
            if (s != null && s.contains(Keyword)) {
                int findLoction = s.indexOf(Keyword);
                int findEndLoction = findLoction + Keyword.length();
                String text1 = s.substring(0, findLoction);
                String text2 = s.substring(findLoction, findEndLoction);
                String text3 = s.substring(findEndLoction, s.length());
                Spanned html = Html.fromHtml(escapeHtml(text1) + "<font color=#24b067>" + escapeHtml(text2) + "</font>" + escapeHtml(text3));
                holder1.tv_happy_content.setText(html);

            } else {
                holder1.tv_happy_content.setText(s);
            }
            // 处理条目的点击事件
            holder1.linear_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ButtonUtils.isFastDoubleClick(R.id.linear_item))
                        return;
                    if (buttonInterface != null) {
                        // Reports TYPE_RIGHT_IMAGE so the listener can tell the two layouts apart.
                        buttonInterface.onclick(v, position, TYPE_RIGHT_IMAGE);
                    }
                }
            });

        }


    }

    /**
     * Escapes HTML special characters in a plain piece, then turns line breaks into <br>, since
     * fromHtml would otherwise collapse newlines into spaces. For example, "a<b" followed by a
     * newline and "c" becomes "a&lt;b<br>c".
     */
    private static String escapeHtml(String s) {
        return TextUtils.htmlEncode(s).replace("\n", "<br>");
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    // 确定不同位置的View类型
    @Override
    public int getItemViewType(int position) {
        // Records whose content template equals AppValue.TYPE_TWO_THEME use the big-image layout,
        // and all others use the small-icon one. getContentTemplate must return non-null because
        // equals is called on it.
        if (list.get(position).getContentTemplate().equals(AppValue.TYPE_TWO_THEME)) {
            return TYPE_PULL_IMAGE;    // 大 图片
        }
        return TYPE_RIGHT_IMAGE;   //小图标
    }

    /**
     * Holder for search_happy_item_1; it looks up its views once so that binding does not search
     * the view tree again.
     */
    private class PullImageHolder extends RecyclerView.ViewHolder {
        private ImageView user_head;
        private CardView card_herd;
        private TextView tv_happy_name, tv_happy_address, tv_happy_title, tv_happy_content;
        private LinearLayout linear_item;

        PullImageHolder(View itemView) {
            super(itemView);
            linear_item = (LinearLayout) itemView.findViewById(R.id.linear_item);
            user_head = (ImageView) itemView.findViewById(R.id.user_head);
            tv_happy_name = (TextView) itemView.findViewById(R.id.tv_happy_name);
            tv_happy_address = (TextView) itemView.findViewById(R.id.tv_happy_address);
            tv_happy_title = (TextView) itemView.findViewById(R.id.tv_happy_title);
            tv_happy_content = (TextView) itemView.findViewById(R.id.tv_happy_content);
            card_herd = (CardView) itemView.findViewById(R.id.card_herd);
        }

    }

    /**
     * Holder for search_happy_item_2, with the same views as PullImageHolder but no title.
     */
    private class RightImageHolder extends RecyclerView.ViewHolder {
        private ImageView user_head;
        private CardView card_herd;
        private TextView tv_happy_name, tv_happy_address, tv_happy_content;
        private LinearLayout linear_item;

        RightImageHolder(View itemView) {
            super(itemView);
            linear_item = (LinearLayout) itemView.findViewById(R.id.linear_item);
            user_head = (ImageView) itemView.findViewById(R.id.user_head);
            tv_happy_name = (TextView) itemView.findViewById(R.id.tv_happy_name);
            tv_happy_address = (TextView) itemView.findViewById(R.id.tv_happy_address);
            tv_happy_content = (TextView) itemView.findViewById(R.id.tv_happy_content);
            card_herd = (CardView) itemView.findViewById(R.id.card_herd);
        }

    }

    /**
     * Row-tap callback, where type is TYPE_PULL_IMAGE or TYPE_RIGHT_IMAGE.
     */
    public interface ButtonInterface {
        void onclick(View view, int position, int type);
    }


}
