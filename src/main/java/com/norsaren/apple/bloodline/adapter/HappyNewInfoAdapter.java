/*
 * Renders a list of notifications about joyous posts, one row per BeanNewHappy.DataBean, with the
 * row's kind taken from the item's getType: 1 a comment, 2 a like, 3 a want-to-go mark, 4 a gift.
 * getItemViewType hands that number to onCreateViewHolder, which picks the layout and holder
 * class, and onBindViewHolder then dispatches on the holder class. Every kind shares a header (who
 * acted and when) and a post summary, filled by InViewInfo and InViewHappy, then adds its own
 * part. Row taps go out through ButtonInterface with position and kind, while taps on a user's
 * chat icon or reply name open UserP2PActivity directly. mContext is captured when a holder is
 * created and later used by Glide and startActivity, so it is set before any bind runs.
 */
package com.norsaren.apple.bloodline.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.activity.UserP2PActivity;
import com.norsaren.apple.bloodline.bean.BeanNewHappy;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.norsaren.apple.bloodline.utils.TimeUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class HappyNewInfoAdapter extends RecyclerView.Adapter {

    /**
     * Context of the parent from the latest onCreateViewHolder; it stays null until a holder is
     * created, so the helper methods only work from binding.
     */
    private Context mContext;
    /**
     * Source rows, read on every bind; a null list makes getItemCount report zero, so nothing is
     * bound.
     */
    private List<BeanNewHappy.DataBean> list;
    private String Keyword;
    private static final int TYPE_PULL_IMAGE = 0;
    private static final int TYPE_RIGHT_IMAGE = 1;
    /**
     * Receives row taps; while it is null, taps are ignored.
     */
    private ButtonInterface buttonInterface;

    /**
     * Keeps the caller's list itself, so later edits to it appear only after the matching
     * RecyclerView notify call.
     */
    public HappyNewInfoAdapter(List<BeanNewHappy.DataBean> list) {
        this.list = list;
        this.Keyword = Keyword;
    }

    /**
     * Called on a row tap: pos is the adapter position at bind time and type is the kind fixed by
     * onBindViewHolder for that holder class.
     */
    public interface ButtonInterface {
        void onclick(View view, int pos, int type);
    }

    /**
     * Replaces any earlier listener; the row listeners read this field at tap time, so rows bound
     * before the call use the new one too.
     */
    public void buttonSetOnclick(ButtonInterface buttonInterface) {
        this.buttonInterface = buttonInterface;
    }

    /**
     * Maps view type to layout and holder: 1 uses happy_new_info_tent_1 with CommentHolder; 2, 3
     * and 4 share happy_new_info_tent_2 with LikeHolder, TogoHolder and GiftHolder; any other
     * value gets happy_new_info_tent_1 wrapped in a GiftHolder. For example getType 7 yields that
     * fallback GiftHolder, which binding fills only with the shared header and summary and whose
     * taps report kind 4.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Saved for the helpers, because Glide loads and activity starts during binding use this
        // context.
        mContext = parent.getContext();
        if (viewType == 1) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.happy_new_info_tent_1, parent, false);
            return new CommentHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.happy_new_info_tent_2, parent, false);
            return new LikeHolder(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.happy_new_info_tent_2, parent, false);
            return new TogoHolder(view);
        } else if (viewType == 4) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.happy_new_info_tent_2, parent, false);
            return new GiftHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.happy_new_info_tent_1, parent, false);
            return new GiftHolder(view);
        }

    }

    /**
     * Dispatches on the holder class; each branch fills the shared header and summary, wires the
     * row tap with the kind fixed for that class, then sets its own part. The four holder classes
     * are unrelated subclasses of ViewHolder, so although these are separate if statements,
     * exactly one branch runs.
     */
    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        //评论
        if (holder instanceof CommentHolder) {
            CommentHolder commentHolder = (CommentHolder) holder;
            InViewInfo(commentHolder.user_head, commentHolder.user_name, commentHolder.user_time, commentHolder.user_p2p, position);
            InViewHappy(commentHolder.iv_content_img, commentHolder.card_herd, commentHolder.tv_happy_name, commentHolder.tv_happy_title,
                    commentHolder.tv_happy_content, position);
            InViewLinearBut(commentHolder.linear_item, position, 1);

            // Only comment rows carry the comment and reply block, so this call appears in this
            // branch alone.
            InViewPlCont(commentHolder, position);

        }
        //赞
        if (holder instanceof LikeHolder) {
            LikeHolder commentHolder = (LikeHolder) holder;
            InViewInfo(commentHolder.user_head, commentHolder.user_name, commentHolder.user_time, commentHolder.user_p2p, position);
            InViewHappy(commentHolder.iv_content_img, commentHolder.card_herd, commentHolder.tv_happy_name, commentHolder.tv_happy_title,
                    commentHolder.tv_happy_content, position);
            InViewLinearBut(commentHolder.linear_item, position, 2);
            // RecyclerView binds a holder only to positions of the view type it was created for,
            // so this check passes for every LikeHolder.
            if (list.get(position).getType() == 2) {
                //赞
                commentHolder.ll_type_cont.setVisibility(View.VISIBLE);
                // happy_new_info_tent_2 is shared by likes, want-to-go marks and gifts, so each
                // kind shows its own block and hides the other.
                commentHolder.ll_gift_cont.setVisibility(View.GONE);
                commentHolder.iv_type.setImageResource(R.drawable.icon_give_a_like_fill);
                commentHolder.tv_type_name.setText("(赞了你)");
            }
        }
        //想去
        if (holder instanceof TogoHolder) {
            TogoHolder commentHolder = (TogoHolder) holder;
            InViewInfo(commentHolder.user_head, commentHolder.user_name, commentHolder.user_time, commentHolder.user_p2p, position);
            InViewHappy(commentHolder.iv_content_img, commentHolder.card_herd, commentHolder.tv_happy_name, commentHolder.tv_happy_title,
                    commentHolder.tv_happy_content, position);
            InViewLinearBut(commentHolder.linear_item, position, 3);
            // As with likes, a TogoHolder is only bound to items whose type is 3.
            if (list.get(position).getType() == 3) {
                //赞
                commentHolder.ll_type_cont.setVisibility(View.VISIBLE);
                commentHolder.ll_gift_cont.setVisibility(View.GONE);
                commentHolder.iv_type.setImageResource(R.drawable.icon_give_a_like_fill);

                //想去
                commentHolder.iv_type.setImageResource(R.drawable.icon_want_to_fill);
                commentHolder.tv_type_name.setText("(想去)");

            }

        }
        //礼物
        if (holder instanceof GiftHolder) {
            GiftHolder commentHolder = (GiftHolder) holder;
            InViewInfo(commentHolder.user_head, commentHolder.user_name, commentHolder.user_time, commentHolder.user_p2p, position);
            InViewHappy(commentHolder.iv_content_img, commentHolder.card_herd, commentHolder.tv_happy_name, commentHolder.tv_happy_title,
                    commentHolder.tv_happy_content, position);
            // The kind comes from the holder class, not the item, so every GiftHolder reports 4,
            // including one made by the fallback branch.
            InViewLinearBut(commentHolder.linear_item, position, 4);
            // Only type-4 items fill the gift block, so a fallback GiftHolder shows just the
            // shared header and summary.
            if (list.get(position).getType() == 4) {
                //礼物
                commentHolder.ll_type_cont.setVisibility(View.GONE);
                commentHolder.ll_gift_cont.setVisibility(View.VISIBLE);
                // The gift image is center-cropped, with icon_head_portrait_bg when the load
                // fails.
                Glide.with(mContext)
                        .load(list.get(position).getGiftFeature())
                        .apply(new RequestOptions()
                                .centerCrop()
                                .error(R.drawable.icon_head_portrait_bg))
                        .into(commentHolder.cimg_item);
                commentHolder.tv_commodity_name.setText(list.get(position).getGiftName());

            }


        }


    }


    /**
     * 用户信息渲染
     */
    private void InViewInfo(ImageView user_head, TextView user_name, TextView user_time, ImageView user_p2p, int position) {
        // Header for the user who acted on the post: name, formatted time, avatar and a chat
        // shortcut.
        user_name.setText(list.get(position).getActiveUserName());
        user_time.setText(TimeUtil.getTimeShowString(list.get(position).getActiveTime(), true, true));
        // A failed avatar load shows the F8F8F8 color instead.
        Glide.with(mContext)
                .load(list.get(position).getActiveUserAvatar())
                .apply(new RequestOptions()
                        .centerCrop()
                        .error(R.color.F8F8F8))
                .into(user_head);
        // A new listener is set on each bind, replacing the one from the item this view showed
        // before; it looks up the account at tap time with the bind-time position, so the list
        // must not change at that index without a rebind.
        user_p2p.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InViewP2p(list.get(position).getActiveUserAccid());
            }
        });
    }

    /**
     * 喜事渲染
     */
    private void InViewHappy(ImageView iv_content_img, CardView card_herd, TextView tv_happy_name, TextView tv_happy_title,
                             TextView tv_happy_content, int position) {
        // An empty image string hides the whole image card; any other value shows the card and
        // loads that value through Glide. Both paths set visibility because a recycled row keeps
        // the previous item's state.
        if (list.get(position).getJoyousImgContent().equals("")) {
            card_herd.setVisibility(View.GONE);
        } else {
            card_herd.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(list.get(position).getJoyousImgContent())
                    .apply(new RequestOptions()
                            .centerCrop()
                            .error(R.color.F8F8F8))
                    .into(iv_content_img);
        }

        // Shows the post's author from getJoyousReleaseUserName, not the acting user from the
        // header.
        tv_happy_name.setText(list.get(position).getJoyousReleaseUserName());
        // Template "THEME" shows a title and clips the text to one line; any other template hides
        // the title and allows two lines. Both branches reset visibility and line count, since
        // recycled rows keep them from the previous item.
        if (list.get(position).getJoyousContentTemplate().equals("THEME")) {
            tv_happy_title.setVisibility(View.VISIBLE);
            tv_happy_title.setText(list.get(position).getJoyousTitle());

            tv_happy_content.setMaxLines(1);
            tv_happy_content.setText(list.get(position).getJoyousTxtContent());

        } else {
            tv_happy_title.setVisibility(View.GONE);
            tv_happy_content.setMaxLines(2);
            tv_happy_content.setText(list.get(position).getJoyousTxtContent());
        }
    }

    /**
     * 条目点击
     */

    private void InViewLinearBut(LinearLayout linear_item, int position, int type) {
        // A tap first passes ButtonUtils.isFastDoubleClick, keyed on R.id.linear_item, the same id
        // for every row, and then reaches buttonInterface if one is set.
        linear_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ButtonUtils.isFastDoubleClick(R.id.linear_item)) {
                    if (buttonInterface != null) {
                        buttonInterface.onclick(v, position,type);
                    }
                }
            }
        });
    }

    /**
     * 评论详情
     */
    private void InViewPlCont(CommentHolder commentHolder, int position) {
        // The comment text is always shown; the reply block depends on whether the comment targets
        // another user.
        commentHolder.tv_pl_cont.setText(list.get(position).getCommentContent());
        // A non-empty target account marks a reply: the block shows the target's name with a
        // full-width colon and the replied-to comment, and tapping the name opens chat with that
        // account.
        if (!list.get(position).getTargetUserAccid().equals("")) {
            commentHolder.ll_Hf_cont.setVisibility(View.VISIBLE);
            commentHolder.tv_Hf_name.setText(list.get(position).getTargetUserName() + "：");
            commentHolder.tv_Hf_cont.setText(list.get(position).getTargetCommentContent());
            commentHolder.tv_Hf_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InViewP2p(list.get(position).getTargetUserAccid());
                }
            });
        } else {
            // Hidden for a plain comment; a name listener left from an earlier bind stays on the
            // hidden view, but a GONE view receives no taps.
            commentHolder.ll_Hf_cont.setVisibility(View.GONE);
        }

    }

    /**
     * 跳转到点对点聊天
     */
    private void InViewP2p(String FromAccount) {
        // Opens the one-to-one chat screen with the account under the extra key "FromAccount";
        // both chat shortcuts, the header icon and the reply name, go through here.
        Intent intent = new Intent(mContext, UserP2PActivity.class);
        intent.putExtra("FromAccount", FromAccount);
        mContext.startActivity(intent);
    }

    /**
     * A null list counts as empty, so the adapter can be attached before data arrives.
     */
    @Override
    public int getItemCount() {
        if (list != null) {
            return list.size();
        }
        return 0;

    }

    /**
     * The item's type becomes the view type unchanged; onCreateViewHolder knows 1 to 4 and sends
     * anything else to the fallback branch.
     */
    @Override
    public int getItemViewType(int position) {
        return list.get(position).getType();
    }

    //评论
    private class CommentHolder extends RecyclerView.ViewHolder {
        /**
         * The first ten fields are the same in all four holders, so the shared helpers can fill
         * any of them.
         */
        private LinearLayout linear_item;//主体模块
        private ImageView user_head;
        private TextView user_name;
        private TextView user_time;
        private ImageView user_p2p;
        private ImageView iv_content_img;//内容
        private TextView tv_happy_name;
        private TextView tv_happy_title;
        private TextView tv_happy_content;
        private CardView card_herd;

        /**
         * Comment body and reply block, filled only by InViewPlCont.
         */
        private TextView tv_pl_cont;
        private LinearLayout ll_Hf_cont;
        private TextView tv_Hf_name;
        private TextView tv_Hf_cont;


        /**
         * Each view is looked up by id once per holder, so binds avoid repeated lookups.
         */
        CommentHolder(View v) {
            super(v);
            linear_item = v.findViewById(R.id.linear_item);
            user_head = v.findViewById(R.id.user_head);
            user_name = v.findViewById(R.id.user_name);
            user_time = v.findViewById(R.id.user_time);
            user_p2p = v.findViewById(R.id.user_p2p);
            iv_content_img = v.findViewById(R.id.iv_content_img);
            tv_happy_name = v.findViewById(R.id.tv_happy_name);
            tv_happy_title = v.findViewById(R.id.tv_happy_title);
            tv_happy_content = v.findViewById(R.id.tv_happy_content);
            card_herd = v.findViewById(R.id.card_herd);

            tv_pl_cont = v.findViewById(R.id.tv_pl_cont);
            ll_Hf_cont = v.findViewById(R.id.ll_Hf_cont);
            tv_Hf_name = v.findViewById(R.id.tv_Hf_name);
            tv_Hf_cont = v.findViewById(R.id.tv_Hf_cont);

        }

    }

    //赞
    private class LikeHolder extends RecyclerView.ViewHolder {
        /**
         * Same shared fields as CommentHolder, here looked up from happy_new_info_tent_2.
         */
        private LinearLayout linear_item;//主体模块
        private ImageView user_head;
        private TextView user_name;
        private TextView user_time;
        private ImageView user_p2p;
        private ImageView iv_content_img;//内容
        private TextView tv_happy_name;
        private TextView tv_happy_title;
        private TextView tv_happy_content;
        private CardView card_herd;

        /**
         * Badge block (icon and label) and gift block; likes show the first and hide the second.
         */
        private LinearLayout ll_type_cont;
        private LinearLayout ll_gift_cont;
        private ImageView iv_type;
        private TextView tv_type_name;

        LikeHolder(View v) {
            super(v);
            linear_item = v.findViewById(R.id.linear_item);
            user_head = v.findViewById(R.id.user_head);
            user_name = v.findViewById(R.id.user_name);
            user_time = v.findViewById(R.id.user_time);
            user_p2p = v.findViewById(R.id.user_p2p);
            iv_content_img = v.findViewById(R.id.iv_content_img);
            tv_happy_name = v.findViewById(R.id.tv_happy_name);
            tv_happy_title = v.findViewById(R.id.tv_happy_title);
            tv_happy_content = v.findViewById(R.id.tv_happy_content);
            card_herd = v.findViewById(R.id.card_herd);

            ll_type_cont = v.findViewById(R.id.ll_type_cont);
            ll_gift_cont = v.findViewById(R.id.ll_gift_cont);
            iv_type = v.findViewById(R.id.iv_type);
            tv_type_name = v.findViewById(R.id.tv_type_name);

        }
    }

    // 想去
    private class TogoHolder extends RecyclerView.ViewHolder {
        /**
         * Same fields and layout as LikeHolder; the separate class lets onBindViewHolder tell
         * want-to-go rows apart with instanceof.
         */
        private LinearLayout linear_item;//主体模块
        private ImageView user_head;
        private TextView user_name;
        private TextView user_time;
        private ImageView user_p2p;
        private ImageView iv_content_img;//内容
        private TextView tv_happy_name;
        private TextView tv_happy_title;
        private TextView tv_happy_content;
        private CardView card_herd;

        private LinearLayout ll_type_cont;
        private LinearLayout ll_gift_cont;
        private ImageView iv_type;
        private TextView tv_type_name;

        TogoHolder(View v) {
            super(v);
            linear_item = v.findViewById(R.id.linear_item);
            user_head = v.findViewById(R.id.user_head);
            user_name = v.findViewById(R.id.user_name);
            user_time = v.findViewById(R.id.user_time);
            user_p2p = v.findViewById(R.id.user_p2p);
            iv_content_img = v.findViewById(R.id.iv_content_img);
            tv_happy_name = v.findViewById(R.id.tv_happy_name);
            tv_happy_title = v.findViewById(R.id.tv_happy_title);
            tv_happy_content = v.findViewById(R.id.tv_happy_content);
            card_herd = v.findViewById(R.id.card_herd);

            ll_type_cont = v.findViewById(R.id.ll_type_cont);
            ll_gift_cont = v.findViewById(R.id.ll_gift_cont);
            iv_type = v.findViewById(R.id.iv_type);
            tv_type_name = v.findViewById(R.id.tv_type_name);
        }
    }

    // 礼物
    private class GiftHolder extends RecyclerView.ViewHolder {
        private LinearLayout linear_item;//主体模块
        private ImageView user_head;
        private TextView user_name;
        private TextView user_time;
        private ImageView user_p2p;
        private ImageView iv_content_img;//内容
        private TextView tv_happy_name;
        private TextView tv_happy_title;
        private TextView tv_happy_content;
        private CardView card_herd;

        /**
         * Both blocks are held so gift rows can hide the badge and show the gift.
         */
        private LinearLayout ll_type_cont;
        private LinearLayout ll_gift_cont;
        public ImageView cimg_item;//礼物图片
        public TextView tv_commodity_name;//礼物名称


        /**
         * Also built over happy_new_info_tent_1 by the fallback branch of onCreateViewHolder.
         */
        GiftHolder(View v) {
            super(v);
            linear_item = v.findViewById(R.id.linear_item);
            user_head = v.findViewById(R.id.user_head);
            user_name = v.findViewById(R.id.user_name);
            user_time = v.findViewById(R.id.user_time);
            user_p2p = v.findViewById(R.id.user_p2p);
            iv_content_img = v.findViewById(R.id.iv_content_img);
            tv_happy_name = v.findViewById(R.id.tv_happy_name);
            tv_happy_title = v.findViewById(R.id.tv_happy_title);
            tv_happy_content = v.findViewById(R.id.tv_happy_content);
            card_herd = v.findViewById(R.id.card_herd);

            ll_type_cont = v.findViewById(R.id.ll_type_cont);
            ll_gift_cont = v.findViewById(R.id.ll_gift_cont);
            cimg_item = v.findViewById(R.id.cimg_item);
            tv_commodity_name = v.findViewById(R.id.tv_commodity_name);


        }
    }

}
