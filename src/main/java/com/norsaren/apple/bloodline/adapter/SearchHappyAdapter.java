/*
 * Shows post search results in two row layouts and marks the search keyword inside the text in a
 * fixed green. getItemViewType picks the layout from each item's content template,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder fills the image, author,
 * location and, for the first layout only, a highlighted title. Both layouts then go through
 * InViewLinearBut, which highlights the body text and attaches a click handler. That handler
 * reports the position and layout type to the registered ButtonInterface. mContext is taken from
 * the parent when holders are created and reused by Glide during binding.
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
import com.norsaren.apple.bloodline.bean.BeanAllSearch;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class SearchHappyAdapter extends RecyclerView.Adapter {
    private static final int TYPE_PULL_IMAGE = 0;
    private static final int TYPE_RIGHT_IMAGE = 1;
    private Context mContext;
    private ButtonInterface buttonInterface;
    private List<BeanAllSearch.DataBean.JoyousArrBean.ListBeanXX> list;
    /**
     * Must not be null while a row's title or body is non-null, because String.contains throws
     * NullPointerException on a null argument. An empty keyword matches at index 0, which gives an
     * empty font tag and leaves the whole text unhighlighted.
     */
    private String Keyword;

    public SearchHappyAdapter(List<BeanAllSearch.DataBean.JoyousArrBean.ListBeanXX> list, String Keyword) {
        this.list = list;
        this.Keyword = Keyword;
    }

    //定义接口
    public interface ButtonInterface {
        /**
         * type is TYPE_PULL_IMAGE or TYPE_RIGHT_IMAGE and tells the listener which layout was
         * tapped.
         */
        void onclick(View view, int position, int type);
    }

    public void buttonSetOnclick(ButtonInterface buttonInterface) {
        this.buttonInterface = buttonInterface;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context is saved here because the constructor takes none. Binding uses it for Glide,
        // which works because RecyclerView creates a holder before it binds one.
        mContext = parent.getContext();
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_PULL_IMAGE:
                View view = LayoutInflater.from(mContext).inflate(R.layout.search_happy_item_1, parent, false);
                holder = new PullImageHolder(view);
                break;
            // Any view type other than TYPE_PULL_IMAGE, including TYPE_RIGHT_IMAGE, gets the
            // second layout.
            default:
                view = LayoutInflater.from(mContext).inflate(R.layout.search_happy_item_2, parent, false);
                holder = new RightImageHolder(view);
                break;
        }
        return holder;
    }

    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof PullImageHolder) {
            PullImageHolder holder1 = (PullImageHolder) holder;
            // getImgContent must be non-null. An empty string hides the image card, and anything
            // else shows the card and loads the image, falling back to the F8F8F8 colour resource
            // on error. Both branches set visibility, so a recycled card never keeps the previous
            // row's state.
            if (list.get(position).getImgContent().equals("")) {
                holder1.card_herd.setVisibility(View.GONE);
            } else {
                holder1.card_herd.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(list.get(position).getImgContent())
                        .apply(new RequestOptions().centerCrop().error(R.color.F8F8F8))
                        .into(holder1.user_head);
            }
            holder1.tv_happy_name.setText(list.get(position).getReleaseUserName());
            // Province and country are joined with a middle dot. A null part appears as "null"
            // through string concatenation.
            holder1.tv_happy_address.setText(list.get(position).getReleaseUserProvince() + " · " + list.get(position).getReleaseUserCountry());
            String str = list.get(position).getShearTitle();

            if (str != null && str.contains(Keyword)) {
                // Only the first match is highlighted, because indexOf returns the earliest index.
                // Example: title "abXYcd" with keyword "XY" gives start 2 and end 4, so the pieces
                // are "ab", "XY" and "cd", and only "XY" is wrapped in the font tag.
                int startPosition = str.indexOf(Keyword);
                int endPosition = startPosition + Keyword.length();


                String str2 = escapeHtml(str.substring(0, startPosition)) + "<font color=#24b067>"
                        + escapeHtml(str.substring(startPosition, endPosition)) + "</font>"
                        + escapeHtml(str.substring(endPosition, str.length()));
                // The text is escaped, so Html.fromHtml reads only the font markup as markup.
                Spanned spanned = Html.fromHtml(str2);

                holder1.tv_happy_title.setText(spanned);
            } else {
                // Without a match the raw text is set without HTML parsing, so characters such as
                // < show as typed.
                holder1.tv_happy_title.setText(str);
            }

            InViewLinearBut(holder1.linear_item, holder1.tv_happy_content, position, TYPE_PULL_IMAGE);
        }
        // The holder types are distinct classes, so at most one of the two ifs runs. This layout
        // has no title view, so the title is not shown here.
        if (holder instanceof RightImageHolder) {
            RightImageHolder holder1 = (RightImageHolder) holder;
            if (list.get(position).getImgContent().equals("")) {
                holder1.card_herd.setVisibility(View.GONE);
            } else {
                holder1.card_herd.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(list.get(position).getImgContent())
                        .apply(new RequestOptions().centerCrop().error(R.color.F8F8F8))
                        .into(holder1.user_head);
            }
            holder1.tv_happy_name.setText(list.get(position).getReleaseUserName());
            holder1.tv_happy_address.setText(list.get(position).getReleaseUserProvince() + " · " + list.get(position).getReleaseUserCountry());
            InViewLinearBut(holder1.linear_item, holder1.tv_happy_content, position, TYPE_RIGHT_IMAGE);
        }
    }


    /**
     * Sets the body text with the same first-match highlighting as the title and installs the
     * row's click handler. Both holder types share it, so their body and click behaviour stay
     * alike.
     */
    private void InViewLinearBut(LinearLayout linear_item, TextView tv_happy_content,
                                 final int position, final int type) {
        String str1 = list.get(position).getShearTxtContent();
        if (str1 != null && str1.contains(Keyword)) {
            int startPosition = str1.indexOf(Keyword);
            int endPosition = startPosition + Keyword.length();

            String str3 = escapeHtml(str1.substring(0, startPosition)) +
                    "<font color=#24b067>" +
                    escapeHtml(str1.substring(startPosition, endPosition)) + "</font>" +
                    escapeHtml(str1.substring(endPosition, str1.length()));
            Spanned spanned1 = Html.fromHtml(str3);

            tv_happy_content.setText(spanned1);
        } else {
            tv_happy_content.setText(str1);
        }

        // Each bind replaces the listener, so a recycled row reports its current position and
        // type.
        linear_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback fires only when ButtonUtils.isFastDoubleClick returns false. Every
                // row passes the same id here, so all rows share one guard key.
                if (!ButtonUtils.isFastDoubleClick(R.id.linear_item)) {
                    if (buttonInterface != null) {
                        buttonInterface.onclick(view, position, type);
                    }
                }
            }
        });
    }


    /**
     * htmlEncode escapes characters such as <, > and & so that Html.fromHtml shows them literally.
     * Newlines become <br> because HTML parsing would otherwise fold them into spaces. Example:
     * "a<b", newline, "c" becomes "a&lt;b<br>c".
     */
    private static String escapeHtml(String s) {
        return TextUtils.htmlEncode(s).replace("\n", "<br>");
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the other list reads run only when there is at least one
        // item.
        return list != null ? list.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // getContentTemplate must be non-null. Only the TYPE_TWO_THEME template gets the first
        // layout, and all others get the second.
        if (list.get(position).getContentTemplate().equals(AppValue.TYPE_TWO_THEME)) {
            return TYPE_PULL_IMAGE;
        } else {
            return TYPE_RIGHT_IMAGE;
        }
    }


    /**
     * Holds the views of the layout that has a title, looked up once so that binding avoids
     * repeated findViewById calls.
     */
    private class PullImageHolder extends RecyclerView.ViewHolder {
        private LinearLayout linear_item;
        private CardView card_herd;
        private ImageView user_head;
        private TextView tv_happy_name;
        private TextView tv_happy_address;
        private TextView tv_happy_title;
        private TextView tv_happy_content;

        PullImageHolder(@NonNull View itemView) {
            super(itemView);
            linear_item = itemView.findViewById(R.id.linear_item);
            user_head = itemView.findViewById(R.id.user_head);
            tv_happy_name = itemView.findViewById(R.id.tv_happy_name);
            tv_happy_address = itemView.findViewById(R.id.tv_happy_address);
            tv_happy_title = itemView.findViewById(R.id.tv_happy_title);
            tv_happy_content = itemView.findViewById(R.id.tv_happy_content);

            card_herd = itemView.findViewById(R.id.card_herd);
        }
    }

    /**
     * Holds the same views as PullImageHolder but without a title view, because the second layout
     * has no title.
     */
    private class RightImageHolder extends RecyclerView.ViewHolder {
        private LinearLayout linear_item;
        private CardView card_herd;
        private ImageView user_head;
        private TextView tv_happy_name;
        private TextView tv_happy_address;
        private TextView tv_happy_content;

        RightImageHolder(@NonNull View itemView) {
            super(itemView);
            linear_item = itemView.findViewById(R.id.linear_item);
            user_head = itemView.findViewById(R.id.user_head);
            tv_happy_name = itemView.findViewById(R.id.tv_happy_name);
            tv_happy_address = itemView.findViewById(R.id.tv_happy_address);
            tv_happy_content = itemView.findViewById(R.id.tv_happy_content);
            card_herd = itemView.findViewById(R.id.card_herd);
        }
    }
}
