/*
 * Binds a RecyclerView feed of post records into rows whose layout is picked from each record's
 * scene content template: theme posts use PullImageHolder, while normal and forward posts share
 * RightImageHolder over two different layouts. onBindViewHolder fills each row from its record and
 * wires listeners that open detail, video or profile screens, post EventBus events, or send
 * requests through Client. Those requests' Handler callbacks write server results back into the
 * shared list and call notifyDataSetChanged. The public upadata* methods let other screens push
 * changes into that same list by post sid or by position. Most actions first check
 * AppValue.TouristMode and send tourists to login instead, and mContext is set in
 * onCreateViewHolder, so every bind-time use of it relies on a holder having been created first.
 */
package com.norsaren.apple.bloodline.adapter;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norsaren.apple.bloodline.App;
import com.norsaren.apple.bloodline.MainActivity;
import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.activity.HappyDetailsActivity;
import com.norsaren.apple.bloodline.activity.ShowVideoOneActivity;
import com.norsaren.apple.bloodline.activity.UserP2PActivity;
import com.norsaren.apple.bloodline.bean.BeanDzOk;
import com.norsaren.apple.bloodline.bean.BeanHappyItem;
import com.norsaren.apple.bloodline.bean.BeanHappyLike;
import com.norsaren.apple.bloodline.comment.HappyDeleteEvent;
import com.norsaren.apple.bloodline.comment.HappyGiftEvent;
import com.norsaren.apple.bloodline.comment.HappyZanEvent;
import com.norsaren.apple.bloodline.comment.HpCommontEvent;
import com.norsaren.apple.bloodline.dialog.ShareDialog;
import com.norsaren.apple.bloodline.dialog.SingleButDialog;
import com.norsaren.apple.bloodline.dialog.popup.SimpleDialogFragment;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.shared.GradViewForScrollView;
import com.norsaren.apple.bloodline.shared.XianSimag.SystemConfig;
import com.norsaren.apple.bloodline.shared.XianSimag.util.NormalUtil;
import com.norsaren.apple.bloodline.shared.XianSimag.util.StringUtil;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.norsaren.apple.bloodline.utils.TimeUtil;
import com.norsaren.apple.bloodline.utils.ToastUtils;
import com.norsaren.apple.bloodline.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Function: 幸福列表
 * <p>
 */
public class HappyAdapter extends RecyclerView.Adapter {

    /**
     * Assigned from the parent's context in onCreateViewHolder rather than in the constructor.
     * Glide loads, toasts, intents and dialogs all read it, and InViewPopDelete casts it to
     * FragmentActivity, so the RecyclerView must be hosted by such an activity.
     */
    private Context mContext;
    /**
     * Held by reference from the constructor, so the caller and this adapter work on the same list
     * object. Row positions captured by listeners and request callbacks are indexes into it, and
     * the upadata* methods and the request callbacks change it in place before refreshing.
     */
    private List<BeanHappyItem.DataBean.RecordBean> list; //数据源
    /**
     * Passed unchanged to every ImageAdapters built by pullJiuImag and RightJiuImag; nothing else
     * here reads it.
     */
    private String ImgDisposeRule; //图片处理规则，传给九宫格图片适配器


    //根据不同的值来决定 显示不同的布局形式

    /**
     * 主题样式
     */
    private static final int TYPE_PULL_IMAGE = 0;
    /**
     * 普通样式
     */
    private static final int TYPE_RIGHT_IMAGE = 1;
    /**
     * 转发样式
     */
    private static final int TYPE_THREE_IMAGE = 2;


    /**
     * Only stores its arguments. mSid is read only when a forward row opens the forwarded post's
     * details, and activity only when a share dialog is loaded.
     */
    public HappyAdapter(List<BeanHappyItem.DataBean.RecordBean> list, String imgDisposeRule, String mSid, Activity activity) {
        this.list = list;
        this.ImgDisposeRule = imgDisposeRule;
        this.mSid = mSid;
        this.activity = activity;
    }

    private String mSid;
    private Activity activity;

    //回调点击事件
    public interface ButtonInterface {
        /**
         * 都是点击列表事件 Type是标记 0主题 1正常 2转发
         **/
        void onclick(View view, int position, int Type);
    }

    /**
     * @param mOnclick
     */
    public void buttonSetOnclick(ButtonInterface mOnclick) {
        // Keeps a single row-click listener, and a later call replaces it. Every whole-row handler
        // checks it for null, so leaving it unset makes whole-row taps do nothing.
        buttonInterface = mOnclick;
    }

    /**
     * Receives whole-row taps with the row position and a type of 0 for theme rows, 1 for normal
     * rows and 2 for forward rows, as chosen in InVIewPullBut and InVIewRightBut.
     */
    private ButtonInterface buttonInterface;

    //回调长按事件
    public interface TextLongPressOnclick {
        /**
         * 回调长按事件
         **/
        void onLongclick(View view, int position);
    }

    /**
     * @param mOnclick
     */
    public void TextPressLongOnclick(TextLongPressOnclick mOnclick) {
        // Keeps a single long-press listener used by the post text of both row kinds; a later call
        // replaces it, and null turns the callback off.
        textPressInterface = mOnclick;
    }

    private TextLongPressOnclick textPressInterface;

    /**
     * Grid sizing values shared by all rows. pullJiuImag and RightJiuImag each rewrite only the
     * fields of their branch (imageWidth and imageHight for one image, defaultWidth for two,
     * imageSize for three or more) but pass all four to ImageAdapters, so the untouched ones keep
     * whatever an earlier bind stored.
     */
    private int imageSize = 0;
    private int defaultWidth = 0;
    private int imageWidth = 0;
    private int imageHight = 0;
    /**
     * Set by the share handlers just before a dialog is built: the first media entry of the tapped
     * post, or its author's avatar when the post has no media.
     */
    private String shareImag = "";
    /**
     * Accid of the author whose follow button was tapped last. During bind, a followed author's
     * button stays visible only when it matches this value, so the button the user just pressed
     * keeps showing its followed label while other followed posts hide theirs.
     */
    private String ClickonAccid = "";

    //docking    刷新删除
    public void upadataDelete(int Sid) {
        // Finds the post by sid, so callers need no position; each match is removed from the
        // shared list and followed by a full refresh. GetDeleteList calls this once the server
        // accepts a delete.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getSid() == Sid) {
                list.remove(i);
                notifyDataSetChanged();
            }
        }
    }

    //docking    刷新点赞数量
    public void upadataZanNumber(int Sid, int Number, boolean isLink) {
        // Stores the count as a string because the bind writes getPraiseQuantity straight into
        // tv_dz_sum and the like handlers parse it back. For example (Sid 42, Number 7, true)
        // makes post 42 show 7 with the filled like icon after the refresh. Every post with that
        // sid is updated.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getSid() == Sid) {
                list.get(i).setPraiseQuantity(String.valueOf( Number));
                list.get(i).setPraise(isLink);
                notifyDataSetChanged();
            }
        }
    }

    //docking    刷新评论数量
    public void upadataPLNumber(int Sid, int Number) {
        // Same lookup by sid; the new count is stored as text and appears in tv_pl_sum on the next
        // bind.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getSid() == Sid) {
                list.get(i).setCommentQuantity(String.valueOf( Number));
                notifyDataSetChanged();
            }
        }
    }

    //docking    刷新收藏
    public void upadataCollection(int Sid, boolean isCollect) {
        // Sets the collect flag of every post with that sid and refreshes the list after each
        // match.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getSid() == Sid) {
                list.get(i).setCollect(isCollect);
                notifyDataSetChanged();
            }
        }
    }

    //docking    刷新我要去的数量
    public void upadataToGoNumber(int Sid, int Number, boolean isGo, List<String> Avatar) {
        // Only posts that already carry a wantGo object change; a matching post without one is
        // skipped and gets no refresh. The avatar list is stored as given, and the count becomes
        // the text bound into tv_togo_sum.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getSid() == Sid) {
                if (list.get(i).getWantGo() != null) {
                    list.get(i).getWantGo().setQuantity( String.valueOf(Number));
                    list.get(i).getWantGo().setPurpose(isGo);
                    list.get(i).getWantGo().setAvatars(Avatar);
                    notifyDataSetChanged();
                }
            }
        }
    }

    //docking    刷新礼物数量
    public void upadataGiftNumber(int Sid, int Number, List<BeanHappyItem.DataBean.RecordBean.ReceiveGiftBean.GiftsBean> list2) {
        // Only posts with a receiveGift object change: the gift list is replaced by list2 and the
        // count stored as text for tv_gift_sum. A matching post without receiveGift is left as it
        // is and gets no refresh.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getSid() == Sid) {
                if (list.get(i).getReceiveGift() != null) {
                    list.get(i).getReceiveGift().setGifts(list2);
                    list.get(i).getReceiveGift().setQuantity(String.valueOf(Number));
                    notifyDataSetChanged();
                }
            }
        }
    }

    //docking    刷新关注
    public void upadataAttention(String Accid, int type) {
        // Applies a follow change to every post by that author, since one author can appear in
        // several rows: type 1 marks them followed, type 2 unfollowed, and any other type changes
        // nothing. The refresh call sits inside the loop and runs once per list entry. Each post
        // must have a release user, because its accid is read without a null check.
        for (int i = 0; i < list.size(); i++) {
            if (type == 1) {
                if (list.get(i).getReleaseUser().getWangyicloudAccid().equals(Accid)) {
                    list.get(i).setAttention(true);
                }
            } else if (type == 2) {
                if (list.get(i).getReleaseUser().getWangyicloudAccid().equals(Accid)) {
                    list.get(i).setAttention(false);
                }
            }
            notifyDataSetChanged();
        }
    }

    //docking    刷新滑动
    public void upadataSlide(int postiton) {
        // Out-of-range positions are ignored. Setting the comment flag makes the next bind show
        // the reply box ll_hppay_pl for that row and play the pop animation on the current user's
        // avatar.
        if (postiton >= 0 && postiton < list.size()) {
            list.get(postiton).setComment(true);
            notifyDataSetChanged();
        }
    }

    //docking    刷新内容
    public void upadataContnet(String Content, int postiton) {
        // Stores the draft reply text for a row, ignoring out-of-range positions. The bind copies
        // it into tv_comment_cont only while the row's comment flag is set and the text is
        // non-empty.
        if (postiton >= 0 && postiton < list.size()) {
            list.get(postiton).setCommentcont(Content);
            notifyDataSetChanged();
        }
    }





    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Captured here because the constructor receives no context; the view type i is whatever
        // getItemViewType returned for the row.
        mContext = viewGroup.getContext();
        //根据不同的标识 显示不同的布局样式

        if (i == TYPE_PULL_IMAGE) {
            // Theme posts get their own layout and PullImageHolder.
            View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_happy_item, viewGroup, false);
            return new PullImageHolder(view);

        } else if (i == TYPE_RIGHT_IMAGE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_happy_item_2, viewGroup, false);
            return new RightImageHolder(view);

        } else if (i == TYPE_THREE_IMAGE) {

            // Forward posts inflate a separate layout but reuse RightImageHolder. That holder
            // looks up both the normal views and the forward-only ones (linear_item_3,
            // nine_grid_view_3, rr_video_3, tv_content_3), so one holder class and one set of bind
            // methods serve both types.
            View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_happy_item_3, viewGroup, false);
            return new RightImageHolder(view);
        } else {

            View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_happy_item, viewGroup, false);
            return new ThreeImageHolder(view);


        }
    }

    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder mHolder, int i) {
        // Dispatches on the holder class rather than on the view type, and the guard skips binding
        // while the list is null or empty.
        if (mHolder instanceof PullImageHolder) {
            PullImageHolder holder = (PullImageHolder) mHolder;
            if (list != null && list.size() > 0) {

                InVIewPullView(holder, i);
                InVIewPullBut(holder, i);
            }
        }
        if (mHolder instanceof RightImageHolder) {
            RightImageHolder holder = (RightImageHolder) mHolder;
            if (list != null && list.size() > 0) {

                // Content and buttons common to normal and forward rows are bound first, for
                // either type.
                InVIewRightView(holder, i);
                InVIewRightBut(holder, i);

                //重新判断转发
                if (list.get(i).getScene() != null && list.get(i).getForward() != null) {

                    // The quoted-post views are filled only when the record has both a scene and a
                    // forward object and its template is the forward one, so normal rows never
                    // touch them. getContentTemplate must not be null here.
                    if (list.get(i).getScene().getContentTemplate().equals(AppValue.TYPE_THREE_FORWARD)) {
                        InVIewRighZftView(holder, i);
                    }
                }

            }
        }

    }


    /**
     * 主题样式的内容显示
     */
    @SuppressLint("SetTextI18n")
    private void InVIewPullView(@NonNull PullImageHolder holder, int i) {


        // Loads the author's avatar, with the default profile drawable shown while loading and
        // kept when the load fails.
        Glide.with(mContext).load(list.get(i).getReleaseUser().getAvatar()).apply(new RequestOptions()
                .centerCrop()
                .error(R.drawable.icon_the_default_my)
                .placeholder(R.drawable.icon_the_default_my)
        ).into(holder.user_head);

        //用户设置的头像
        Glide.with(mContext).load(AppValue.UserHerd).apply(new RequestOptions()
                .centerCrop()
                .error(R.drawable.icon_the_default_my)
                .placeholder(R.drawable.icon_the_default_my)
        ).into(holder.user_fh_head);

        //评论
        if (list.get(i).isComment()) {
            // The reply box appears only for rows whose comment flag was set through upadataSlide.
            // Each bind of such a row replays the pop animation on the current user's avatar.
            holder.ll_hppay_pl.setVisibility(View.VISIBLE);
            ObjectAnimatorView(holder.user_fh_head);
            // A null draft counts as empty, and an empty draft leaves whatever text
            // tv_comment_cont already holds.
            String commontCont = list.get(i).getCommentcont() == null ? "" : list.get(i).getCommentcont();
            if (!commontCont.equals("")) {
                holder.tv_comment_cont.setText(commontCont);
            }
        } else {
            holder.ll_hppay_pl.setVisibility(View.GONE);
        }

        //图片显示  视频显示
        if (list.get(i).getImgContent().size() > 0) {
            //判断是否为图片格式
            String Last = list.get(i).getImgContent().get(0).substring(list.get(i).getImgContent().get(0).length() - 5);
            // Chooses between the image grid and a video from the last five characters of the
            // first media entry only. For example ".../pic.jpeg" ends in ".jpeg" and goes to the
            // grid, while ".../clip.mp4" gives "p.mp4", matches none of the four words and is
            // shown as a video. The other entries are not checked.
            if (Last.contains("gif") || Last.contains("png") || Last.contains("jpeg") || Last.contains("jpg")) {

                holder.rr_video.setVisibility(View.GONE);
                holder.gvPic.setVisibility(View.VISIBLE);
                pullJiuImag(holder, list.get(i).getImgContent());


            } else {

                holder.rr_video.setVisibility(View.VISIBLE);
                holder.gvPic.setVisibility(View.GONE);

                // The video thumbnail is loaded from the same first entry and falls back to the
                // colour resource named F8F8F8 if loading fails.
                Glide.with(mContext).load(list.get(i).getImgContent().get(0)).apply(new RequestOptions()
                        .centerCrop()
                        .error(R.color.F8F8F8)
                ).into(holder.image_video);

                //点击播放
                holder.rr_video.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // ShowVideoOneActivity receives the first media entry under the key
                        // videoPath.
                        Intent intent = new Intent(mContext, ShowVideoOneActivity.class);
                        intent.putExtra("videoPath", list.get(i).getImgContent().get(0));
                        mContext.startActivity(intent);
                    }
                });

            }


        } else {
            // A post without media hides both the video frame and the grid.
            holder.rr_video.setVisibility(View.GONE);
            holder.gvPic.setVisibility(View.GONE);
        }


        //名字
        holder.user_name.setText(list.get(i).getReleaseUser().getName());

        //标题
        if (!list.get(i).getTitle().equals("")) {
            // The title row shows only for a non-empty title. getTitle must not be null, since
            // equals is called on it; the same holds for the location, time and address getters
            // below.
            holder.tv_context_title.setText(list.get(i).getTitle());
            holder.tv_context_title.setVisibility(View.VISIBLE);
        } else {
            holder.tv_context_title.setVisibility(View.GONE);
        }

        //发布位置
        if (!list.get(i).getReleasePositionProvince().equals("")) {
            // Visibility is keyed on the release province, but the text shows city and country
            // joined by " · ", so city "A" and country "B" read "A · B".
            holder.lin_xs_locd.setVisibility(View.VISIBLE);
            holder.user_Birthplace.setText(list.get(i).getReleasePositionCity() + " · " + list.get(i).getReleasePositionCountry());
        } else {
            holder.lin_xs_locd.setVisibility(View.GONE);
        }

        //发起的时间
        holder.user_time.setText(TimeUtil.getTimeShowString(list.get(i).getReleaseTime(), true, true));

        //活动时间
        if (list.get(i).getActivityTime().equals("")) {
            // An empty activity time hides its line; any other value is shown as received.
            holder.tv_start_end_time.setVisibility(View.GONE);
        } else {
            holder.tv_start_end_time.setText(list.get(i).getActivityTime());
            holder.tv_start_end_time.setVisibility(View.VISIBLE);
        }

        //活动位置
        if (!list.get(i).getActivityPositionAddress().equals("")) {
            // Prefers the full activity address. Without one it falls back to province, city and
            // country concatenated with no separator, and hides the line when the province is
            // empty too.
            holder.tv_address.setText(list.get(i).getActivityPositionAddress());
            holder.tv_address.setVisibility(View.VISIBLE);
        } else {
            if (!list.get(i).getActivityPositionProvince().equals("")) {
                holder.tv_address.setText(list.get(i).getActivityPositionProvince() + list.get(i).getActivityPositionCity() + list.get(i).getActivityPositionCountry());
                holder.tv_address.setVisibility(View.VISIBLE);
            } else {
                holder.tv_address.setVisibility(View.GONE);
            }
        }

        //判断访问布局是否显示
        if (list.get(i).getTitle().equals("") && list.get(i).getActivityTime().equals("") &&
                list.get(i).getActivityPositionProvince().equals("") && list.get(i).getActivityPositionAddress().equals("")) {

            // The whole activity block ll_all is hidden only when title, activity time, activity
            // province and activity address are all empty; any one of them keeps it visible.
            holder.ll_all.setVisibility(View.GONE);
        } else {
            holder.ll_all.setVisibility(View.VISIBLE);
        }

        //点赞和评论
        holder.tv_dz_sum.setText(list.get(i).getPraiseQuantity());
        // Both counts are shown as the strings stored on the record, which the upadata* methods
        // and request callbacks keep current.
        holder.tv_pl_sum.setText(list.get(i).getCommentQuantity());

        // The like icon follows the stored flag, so an icon changed by a tap is replaced by the
        // record's state on the next refresh.
        if (list.get(i).isPraise()) {
            holder.image_like.setImageResource(R.drawable.icon_give_a_like_fill);
        } else {
            holder.image_like.setImageResource(R.drawable.icon_give_a_like);
        }

        //判断内容是否为空 不为空就显示
        String Content = list.get(i).getTxtContent() == null ? "" : list.get(i).getTxtContent();
        // A null text counts as empty and hides both the text and the read-more toggle.
        if (Content.equals("")) {
            holder.tv_content.setVisibility(View.GONE);
            holder.txt_state.setVisibility(View.GONE);
        } else {
            holder.tv_content.setText(list.get(i).getTxtContent());
            holder.tv_content.setVisibility(View.VISIBLE);
            //判断文本内容是否显示全文
            boolean ShowAlltxt = Utils.calculateShowCheckAllText(Content);
            // Utils.calculateShowCheckAllText decides whether the toggle appears; when it does,
            // the record's expanded flag picks between unlimited lines and a five-line cap.
            if (ShowAlltxt) {
                holder.txt_state.setVisibility(View.VISIBLE);
                //是否需要显示全文全文收起
                if (list.get(i).isExpanded()) {
                    // 已展开状态，显示完整内容
                    holder.tv_content.setMaxLines(Integer.MAX_VALUE);
                    holder.txt_state.setText("全文收起");
                } else {
                    // 未展开状态，显示最多5行
                    holder.tv_content.setMaxLines(5);
                    holder.txt_state.setText("查看全文");
                }
                //点击展开内容
                holder.txt_state.setOnClickListener(new View.OnClickListener() {
                    // Tapping the toggle opens the detail screen with expanded set instead of
                    // toggling the row in place; in tourist mode the tap does nothing.
                    @Override
                    public void onClick(View view) {
                        //非游客模式才跳转全屏界面
                        if (!AppValue.TouristMode) {
                            inViewHappyDetails(i, true, 0, 0, false);
                        }
                    }
                });

            } else {
                // Short texts get unlimited lines again because a recycled holder may still carry
                // the five-line cap from a longer post.
                holder.txt_state.setVisibility(View.GONE);
                holder.tv_content.setMaxLines(Integer.MAX_VALUE);
            }
        }

        //点击列表
        holder.tv_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // isFastDoubleClick is keyed by the tv_content id, so the debounce is shared
                // across rows using that id. Non-tourists open the details expanded as a theme
                // item (ItemType 0); tourists are sent to login.
                if (!ButtonUtils.isFastDoubleClick(R.id.tv_content)) {
                    //游客模式进入登录界面 否则
                    if (!AppValue.TouristMode) {
                        //跳转全屏界面
                        inViewHappyDetails(i, true, 0, 0, false);
                    } else {
                        //进入登录界面
                        MainActivity.InViewLogin(mContext, false);
                    }
                }
            }
        });

        //长按复制内容
        holder.tv_content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                // Hands the view and row position to the registered listener; with none registered
                // the long press has no effect here.
                if (textPressInterface != null) {
                    textPressInterface.onLongclick(view, i);
                }
                // Returns false, so the long press is reported as not consumed.
                return false;

            }
        });
    }

    private void InVIewPullBut(@NonNull PullImageHolder holder, int i) {
        //点赞
        holder.lin_dz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Like toggling updates the screen first: the icon and the shown count change at
                // once, computed from the stored count, while the record itself stays untouched
                // until the request's success callback writes the server's values. For example a
                // liked post with count "12" shows 11 immediately and then calls GetDeletelike.
                // The stored count must parse as an integer.
                if (!ButtonUtils.isFastDoubleClick(R.id.lin_dz)) {
                    //游客模式进入登录界面 否则
                    if (!AppValue.TouristMode) {
                        //点赞和取消
                        if (list.get(i).isPraise()) {
                            Toast.makeText(mContext, "取消点赞", Toast.LENGTH_SHORT).show();
                            holder.image_like.setImageResource(R.drawable.icon_give_a_like);
                            holder.tv_dz_sum.setText(String.valueOf(Integer.parseInt(list.get(i).getPraiseQuantity()) - 1));
                            //去除点赞
                            GetDeletelike(String.valueOf(list.get(i).getSid()), i);
                        } else {
                            Toast.makeText(mContext, "点赞成功", Toast.LENGTH_SHORT).show();
                            holder.image_like.setImageResource(R.drawable.icon_give_a_like_fill);
                            holder.tv_dz_sum.setText(String.valueOf(Integer.parseInt(list.get(i).getPraiseQuantity()) + 1));
                            //点赞
                            Getlike(String.valueOf(list.get(i).getSid()), i);
                        }

                        //点击动画
                        ObjectAnimatorView(holder.image_like);
                    } else {
                        //进入登录界面
                        MainActivity.InViewLogin(mContext, false);
                    }
                }

            }

        });
        //关注自己的话就隐藏
        if (list.get(i).getReleaseUser().getWangyicloudAccid().equals(AppValue.UserAccID)) {
            holder.attention_1.setVisibility(View.GONE);
        } else {
            holder.attention_1.setVisibility(View.VISIBLE);
        }

        //关注和未关注
        if (list.get(i).isAttention()) {
            // A followed author's button shows the followed label in the grey style, but stays
            // visible only for the author last tapped in this adapter (ClickonAccid); other
            // followed posts hide it.
            holder.attention_1.setText("已关注");
            holder.attention_1.setTextColor(mContext.getResources().getColor(R.color.main_def_text_color99));
            holder.attention_1.setBackgroundResource(R.drawable.but_selector_all_main_hui_20);
            //假如点击的Accid 跟当前的Accid 一样 显示
            if (ClickonAccid.equals(list.get(i).getReleaseUser().getWangyicloudAccid())) {
                holder.attention_1.setVisibility(View.VISIBLE);
            } else {
                holder.attention_1.setVisibility(View.GONE);
            }
        } else {
            // An author who is not followed always gets a visible follow button in the accent
            // colour.
            holder.attention_1.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
            holder.attention_1.setBackgroundResource(R.drawable.but_selector_all_main_null_20);
            holder.attention_1.setVisibility(View.VISIBLE);
            holder.attention_1.setText("关注");
        }
        //点击事件
        holder.attention_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Recorded before the request so that the refresh run by PostAttention keeps this
                // author's button visible with its new label.
                ClickonAccid = list.get(i).getReleaseUser().getWangyicloudAccid();

                // The label flips immediately, while the list's attention flags change only in
                // PostAttention's success callback, for every post by this author. A failed
                // request therefore leaves the next rebind showing the old state.
                if (list.get(i).isAttention()) {
                    //取消关注
                    holder.attention_1.setText("关注");
                    holder.attention_1.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                    holder.attention_1.setBackgroundResource(R.drawable.but_selector_all_main_null_20);
                    PostAttention(String.valueOf(list.get(i).getReleaseUser().getWangyicloudAccid()), "https://api.feedhost.example/follow/reduce", 2);
                } else {
                    //关注
                    holder.attention_1.setText("已关注");
                    holder.attention_1.setTextColor(mContext.getResources().getColor(R.color.main_def_text_color99));
                    holder.attention_1.setBackgroundResource(R.drawable.but_selector_all_main_hui_20);
                    PostAttention(String.valueOf(list.get(i).getReleaseUser().getWangyicloudAccid()), "https://api.feedhost.example/follow/increase", 1);
                }

            }
        });


        //参与  要保护类型不为空
        holder.image_togo.setImageResource(R.drawable.icon_release_participate1);
        // Icon, count and listener are reset before the null check so a recycled holder does not
        // keep a previous row's participation state.
        holder.tv_togo_sum.setText("");
        holder.lin_togo.setOnClickListener(null);
        if (list.get(i).getWantGo() != null) {

            // Rows without wantGo keep the default participate icon, an empty count and no click.
            if (list.get(i).getWantGo().isPurpose()) {
                holder.image_togo.setImageResource(R.drawable.icon_release_participate2);
            } else {
                holder.image_togo.setImageResource(R.drawable.icon_release_participate1);
            }
            holder.tv_togo_sum.setText(list.get(i).getWantGo().getQuantity());

            //点击事件
            holder.lin_togo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the same update-first pattern as the like button: the count moves by
                    // one and the icon swaps at once, then GetToGo or GetDeleteToGo replaces the
                    // record's wantGo with the server's on success. The stored quantity must parse
                    // as an integer.
                    if (!ButtonUtils.isFastDoubleClick(R.id.lin_togo, 500)) {
                        //游客模式进入登录界面 否则
                        if (!AppValue.TouristMode) {
                            // 已参加就取消，未参加就参加
                            if (list.get(i).getWantGo().isPurpose()) {
                                //去除该状态

                                Toast.makeText(mContext, "取消参加", Toast.LENGTH_SHORT).show();
                                holder.tv_togo_sum.setText(String.valueOf(Integer.parseInt(list.get(i).getWantGo().getQuantity()) - 1));
                                holder.image_togo.setImageResource(R.drawable.icon_release_participate1);

                                GetDeleteToGo(String.valueOf(list.get(i).getSid()), i, holder);
                            } else {
                                //添加该状态
                                Toast.makeText(mContext, "参加成功", Toast.LENGTH_SHORT).show();
                                holder.tv_togo_sum.setText(String.valueOf(Integer.parseInt(list.get(i).getWantGo().getQuantity()) + 1));
                                holder.image_togo.setImageResource(R.drawable.icon_release_participate2);

                                GetToGo(String.valueOf(list.get(i).getSid()), i, holder);
                            }

                            //开始动画
                            ObjectAnimatorView(holder.image_togo);
                        } else {
                            //进入登录界面
                            MainActivity.InViewLogin(mContext, false);
                        }
                    }


                }
            });
        }


        //礼物数量
        if (list.get(i).getReceiveGift() != null) {

            // The gift count is blank when the record has no receiveGift object.
            holder.tv_gift_sum.setText(list.get(i).getReceiveGift().getQuantity());
        } else {
            holder.tv_gift_sum.setText("");
        }
        //全部点击
        holder.linear_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ButtonUtils.isFastDoubleClick(R.id.linear_item)) {
                    // Whole-row taps go to the registered callback with type 0 for theme rows.
                    if (buttonInterface != null) {
                        buttonInterface.onclick(view, i, 0);
                    }
                }

            }
        });

        //跳转页面单独点击
        holder.lin_pl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ButtonUtils.isFastDoubleClick(R.id.lin_pl)) {
                    //游客模式进入登录界面 否则
                    if (!AppValue.TouristMode) {
                        //点击评论 动画
                        ObjectAnimatorView(holder.image_pl);
                        // Opens the details collapsed, as a theme item, with the CommentsEnter
                        // extra set to true.
                        inViewHappyDetails(i, false, 0, 0, true);
                    } else {
                        //进入登录界面
                        MainActivity.InViewLogin(mContext, false);
                    }
                }

            }
        });
        //送礼物
        holder.ll_gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!ButtonUtils.isFastDoubleClick(R.id.ll_gift, 500)) {
                    //游客模式进入登录界面 否则
                    if (!AppValue.TouristMode) {
                        //点击动画
                        ObjectAnimatorView(holder.image_gift);
                        //弹出礼物组件
                        EventBus.getDefault().post(new HappyGiftEvent(i, list.get(i).getSid()));
                    } else {
                        //进入登录界面
                        MainActivity.InViewLogin(mContext, false);
                    }
                }

            }
        });

        //点击头像跳转对应用户主页
        holder.user_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ButtonUtils.isFastDoubleClick(R.id.user_head)) {

                    //游客模式进入登录界面 否则
                    if (!AppValue.TouristMode) {
                        // The author's profile screen gets their accid in the FromAccount extra.
                        Intent intent = new Intent(mContext, UserP2PActivity.class);
                        intent.putExtra("FromAccount", list.get(i).getReleaseUser().getWangyicloudAccid());
                        mContext.startActivity(intent);
                    } else {
                        //进入登录界面
                        MainActivity.InViewLogin(mContext, false);
                    }
                }

            }
        });

        //分享
        holder.ll_image_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ButtonUtils.isFastDoubleClick(R.id.ll_image_share)) {
                    if (list.get(i).getImgContent().size() > 0) {
                        // The image for the share dialog is chosen before the tourist check, so
                        // shareImag changes even when the tap leads to login.
                        shareImag = list.get(i).getImgContent().get(0);
                    } else {
                        shareImag = list.get(i).getReleaseUser().getAvatar();
                    }

                    //点击开始动画
                    ObjectAnimatorView(holder.image_share);


                    //游客模式进入登录界面 否则
                    if (!AppValue.TouristMode) {
                        //判断是否为图片格式
                        String Last = "";
                        if (list.get(i).getImgContent().size() > 0) {
                            Last = list.get(i).getImgContent().get(0).substring(list.get(i).getImgContent().get(0).length() - 5);
                        }
                        // Applies the same five-character suffix test as the bind: image posts
                        // share shareImag, while video posts and posts without media share the
                        // author's avatar. The static ShareDialog.instance is replaced by a fresh
                        // dialog each time, and theme rows pass true as the third argument in both
                        // cases.
                        if (Last.contains("gif") || Last.contains("png") || Last.contains("jpeg") || Last.contains("jpg")) {

                            ShareDialog.instance = null;
                            ShareDialog.instance = new ShareDialog(mContext);
                            ShareDialog.instance.loadDialog(list.get(i), shareImag, true, activity);
                        } else {

                            ShareDialog.instance = null;
                            ShareDialog.instance = new ShareDialog(mContext);
                            ShareDialog.instance.loadDialog(list.get(i), list.get(i).getReleaseUser().getAvatar(), true, activity);
                        }
                    } else {

                        //进入登录界面
                        MainActivity.InViewLogin(mContext, false);

                    }
                }
            }
        });


        //下拉框显示
        holder.iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ButtonUtils.isFastDoubleClick(R.id.iv_more, 500)) {
                    // Passes this row's follow button so the menu's follow action can relabel it.
                    InViewPopDelete(list.get(i), i, holder.attention_1);
                }
            }
        });


        //查看详情
        holder.ll_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the details collapsed as a theme item, without comment entry; tourists go
                // to login.
                if (!ButtonUtils.isFastDoubleClick(R.id.lin_pl)) {
                    //游客模式进入登录界面 否则
                    if (!AppValue.TouristMode) {
                        //全屏跳转
                        inViewHappyDetails(i, false, 0, 0, false);
                    } else {
                        //进入登录界面
                        MainActivity.InViewLogin(mContext, false);
                    }
                }
            }
        });

        //点击回复评论
        holder.ll_hppay_pl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ButtonUtils.isFastDoubleClick(R.id.ll_hppay_pl)) {
                    //游客模式进入登录界面 否则
                    if (!AppValue.TouristMode) {
                        //发送评论事件
                        EventBus.getDefault().post(new HpCommontEvent(
                                list.get(i).getSid(), i));

                    } else {
                        //进入登录界面
                        MainActivity.InViewLogin(mContext, false);
                    }
                }
            }
        });
    }

    //点击时的动画设计
    private void ObjectAnimatorView(ImageView image) {

        // Scales Y and X from 1 to 1.3 and back over 500 ms each; the two animators are started
        // one after the other and run together.
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(image, "scaleY", 1, 1.3f, 1);
        animatorY.setDuration(500);
        animatorY.start();
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(image, "scaleX", 1, 1.3f, 1);
        animatorX.setDuration(500);
        animatorX.start();
    }


    /**
     * 普通样式和转发样式的内容显示
     */
    @SuppressLint("SetTextI18n")
    private void InVIewRightView(@NonNull RightImageHolder holder, int i) {
        //头像
        Glide.with(mContext).load(list.get(i).getReleaseUser().getAvatar()).apply(new RequestOptions()
                .centerCrop()
                .error(R.drawable.icon_the_default_my)
                .placeholder(R.drawable.icon_the_default_my)
        ).into(holder.user_head_2);

        //名字
        holder.user_name.setText(list.get(i).getReleaseUser().getName());

        //图片显示  视频显示
        if (list.get(i).getImgContent().size() > 0) {
            //判断是否为图片格式
            String Last = list.get(i).getImgContent().get(0).substring(list.get(i).getImgContent().get(0).length() - 5);
            // Uses the same suffix test as the theme rows; images go through RightJiuImag on the
            // normal grid.
            if (Last.contains("gif") || Last.contains("png") || Last.contains("jpeg") || Last.contains("jpg")) {

                holder.rr_video.setVisibility(View.GONE);
                holder.gvPic.setVisibility(View.VISIBLE);
                RightJiuImag(holder.gvPic, list.get(i).getImgContent());

            } else {
                holder.rr_video.setVisibility(View.VISIBLE);
                holder.gvPic.setVisibility(View.GONE);
                Glide.with(mContext).load(list.get(i).getImgContent().get(0)).apply(new RequestOptions()
                        .centerCrop()
                        .error(R.color.F8F8F8)
                ).into(holder.image_video);

                //点击播放
                holder.rr_video.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Plays the first media entry, passed under the key videoPath.
                        Intent intent = new Intent(mContext, ShowVideoOneActivity.class);
                        intent.putExtra("videoPath", list.get(i).getImgContent().get(0));
                        mContext.startActivity(intent);
                    }
                });
            }

        } else {
            holder.rr_video.setVisibility(View.GONE);
            holder.gvPic.setVisibility(View.GONE);
        }

        //用户设置的头像
        Glide.with(mContext).load(AppValue.UserHerd).apply(new RequestOptions()
                .centerCrop()
                .error(R.drawable.icon_the_default_my)
                .placeholder(R.drawable.icon_the_default_my)
        ).into(holder.user_fh_head);

        //评论
        if (list.get(i).isComment()) {
            // Follows the same reply-box rules as the theme rows: shown while the comment flag is
            // set, with the avatar animation replayed on each bind.
            holder.ll_hppay_pl.setVisibility(View.VISIBLE);
            ObjectAnimatorView(holder.user_fh_head);

            String commontCont = list.get(i).getCommentcont() == null ? "" : list.get(i).getCommentcont();
            if (!commontCont.equals("")) {
                holder.tv_comment_cont.setText(commontCont);
            }
        } else {
            holder.ll_hppay_pl.setVisibility(View.GONE);
        }


        //发起的时间
        holder.user_time_2.setText(TimeUtil.getTimeShowString(list.get(i).getReleaseTime(), true, true));

        //点赞和评论
        holder.tv_dz_sum.setText(list.get(i).getPraiseQuantity());

        holder.tv_pl_sum.setText(list.get(i).getCommentQuantity());

        //发布位置
        if (!list.get(i).getReleasePositionProvince().equals("")) {
            // Uses the same location rule as the theme rows: visibility from the province, text
            // from city and country.
            holder.lin_xs_locd.setVisibility(View.VISIBLE);
            holder.user_city.setText(list.get(i).getReleasePositionCity() + " · " + list.get(i).getReleasePositionCountry());
        } else {
            holder.lin_xs_locd.setVisibility(View.GONE);
        }




        //判断内容是否为空 不为空就显示
        String Content = list.get(i).getTxtContent() == null ? "" : list.get(i).getTxtContent();
        // A null text hides both the text and the toggle.
        if (Content.equals("")) {
            holder.tv_content_2.setVisibility(View.GONE);
            holder.txt_state.setVisibility(View.GONE);


        } else {
            holder.tv_content_2.setText(Content);
            holder.tv_content_2.setVisibility(View.VISIBLE);

            //判断文本内容是否显示全文
            boolean ShowAlltxt = Utils.calculateShowCheckAllText(Content);
            // The toggle follows the theme rows' rules: shown only for long text, with the
            // expanded flag choosing unlimited lines or five.
            if (ShowAlltxt) {
                holder.txt_state.setVisibility(View.VISIBLE);
                //是否需要显示全文全文收起
                if (list.get(i).isExpanded()) {
                    // 已展开状态，显示完整内容
                    holder.tv_content_2.setMaxLines(Integer.MAX_VALUE);
                    holder.txt_state.setText("全文收起");
                } else {
                    // 未展开状态，显示最多5行
                    holder.tv_content_2.setMaxLines(5);
                    holder.txt_state.setText("查看全文");
                }

                //点击展开内容
                holder.txt_state.setOnClickListener(new View.OnClickListener() {
                    // Opens the details expanded with the item type from rightItemType; unlike the
                    // theme rows, this toggle has no tourist-mode check.
                    @Override
                    public void onClick(View view) {
                        //跳转全屏界面
                        inViewHappyDetails(i, true, 0, rightItemType(i), false);
                    }
                });
            } else {
                holder.txt_state.setVisibility(View.GONE);
                holder.tv_content_2.setMaxLines(Integer.MAX_VALUE);
            }
        }

        //点击列表
        holder.tv_content_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Debounced with the tv_content id, the same key the theme rows' text tap uses.
                if (!ButtonUtils.isFastDoubleClick(R.id.tv_content)) {
                    //游客模式进入登录界面 否则
                    if (!AppValue.TouristMode) {
                        //跳转全屏界面
                        inViewHappyDetails(i, true, 0, rightItemType(i), false);
                    } else {
                        //进入登录界面
                        MainActivity.InViewLogin(mContext, false);
                    }
                }
            }
        });
        //长按复制内容
        holder.tv_content_2.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                if (textPressInterface != null) {
                    textPressInterface.onLongclick(view, i);
                }
                return false;


            }
        });


        //点赞
        if (list.get(i).isPraise()) {
            // The like icon follows the stored flag, as in the theme rows.
            holder.image_like.setImageResource(R.drawable.icon_give_a_like_fill);
        } else {
            holder.image_like.setImageResource(R.drawable.icon_give_a_like);
        }
    }

    /**
     * Draws the quoted post inside a forward row: its text prefixed by the original author, its
     * media, and taps that open the original. Expects getForward() to be non-null, which
     * onBindViewHolder checks before calling.
     */
    private void InVIewRighZftView(RightImageHolder holder, int i) {

        //判断内容是否为空 不为空就显示
        if (!list.get(i).getForward().getTxtContent().equals("")) {
            holder.tv_content_3.setVisibility(View.VISIBLE);
            // Str is the "@name：" prefix alone, and its length bounds the colour and click spans.
            // For a name "abc" the prefix "@abc：" has 5 characters, so in "@abc：hi" characters 0
            // to 5 are coloured and clickable while "hi" is not.
            String Str = "@" + list.get(i).getForward().getReleaseUser().getName() + "：";
            String txtStr = "@" + list.get(i).getForward().getReleaseUser().getName() + "：" + list.get(i).getForward().getTxtContent();
            SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(txtStr);


            // 设置部分文字的颜色
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#45a8e1"));
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is inserted at its
            // edges.
            spannableBuilder.setSpan(foregroundColorSpan, 0, Str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // 设置文字的大小
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(40);
            // AbsoluteSizeSpan(40) sets a 40-pixel text size across the whole string, prefix
            // included.
            spannableBuilder.setSpan(absoluteSizeSpan, 0, txtStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // 设置可点击内容
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {

                    // Tapping the prefix opens the original author's profile, debounced on the
                    // tv_content_3 id.
                    if (!ButtonUtils.isFastDoubleClick(R.id.tv_content_3)) {
                        //游客模式进入登录界面 否则
                        if (!AppValue.TouristMode) {
                            Intent intent = new Intent(mContext, UserP2PActivity.class);
                            intent.putExtra("FromAccount", list.get(i).getForward().getReleaseUser().getWangyicloudAccid());
                            mContext.startActivity(intent);
                        } else {
                            //进入登录界面
                            MainActivity.InViewLogin(mContext, false);
                        }
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setUnderlineText(false); // 去掉下划线
                }
            };
            // Only the prefix is clickable; LinkMovementMethod is what delivers touches to a
            // ClickableSpan inside a TextView.
            spannableBuilder.setSpan(clickableSpan, 0, Str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // 设置可点击内容可以点击
            holder.tv_content_3.setMovementMethod(LinkMovementMethod.getInstance());
            holder.tv_content_3.setText(spannableBuilder);

        } else {
            holder.tv_content_3.setVisibility(View.GONE);
        }
        //图片显示  视频显示
        if (list.get(i).getForward().getState().equals("1")) {
            // Forwarded media is shown only when the forwarded post's state is "1"; any other
            // state hides both the grid and the video.
            if (list.get(i).getForward().getImgContent().size() > 0) {

                //判断是否为图片格式
                String Last = list.get(i).getForward().getImgContent().get(0).substring(list.get(i).getForward().getImgContent().get(0).length() - 5);
                // Applies the same five-character suffix test to the forwarded post's first media
                // entry.
                if (Last.contains("gif") || Last.contains("png") || Last.contains("jpeg") || Last.contains("jpg")) {


                    holder.rr_video_3.setVisibility(View.GONE);
                    holder.gvPic3.setVisibility(View.VISIBLE);
                    RightJiuImag(holder.gvPic3, list.get(i).getForward().getImgContent());

                } else {

                    holder.rr_video_3.setVisibility(View.VISIBLE);
                    holder.gvPic3.setVisibility(View.GONE);
                    Glide.with(mContext).load(list.get(i).getForward().getImgContent().get(0)).apply(new RequestOptions()
                            .centerCrop()
                            .error(R.color.F8F8F8)
                    ).into(holder.image_video_3);

                    //点击播放
                    holder.rr_video_3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mContext, ShowVideoOneActivity.class);
                            intent.putExtra("videoPath", list.get(i).getForward().getImgContent().get(0));
                            mContext.startActivity(intent);
                        }
                    });

                }


            } else {
                holder.rr_video_3.setVisibility(View.GONE);
                holder.gvPic3.setVisibility(View.GONE);
            }

        } else {

            holder.rr_video_3.setVisibility(View.GONE);
            holder.gvPic3.setVisibility(View.GONE);

        }

        // Taps on the quoted text open the original post's details, only when its state is "1".
        // Unlike inViewHappyDetails, this path sends mSid, the forwarded sid, the tab under the
        // key LikeTabType, and maps the original's template to ItemType (normal 1, theme 0,
        // forward 2); an unknown template sends no ItemType at all.
        holder.tv_content_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //游客模式进入登录界面 否则
                if (!AppValue.TouristMode) {
                    if (list.get(i).getForward().getState().equals("1")) {

                        Intent intent = new Intent(mContext, HappyDetailsActivity.class);
                        intent.putExtra("mSid", mSid);
                        intent.putExtra("HappySid", list.get(i).getForward().getSid());
                        intent.putExtra("position", i);
                        if (list.get(i).getForward().getScene().getContentTemplate().equals(AppValue.TYPE_ONE_NORMAL)) {
                            intent.putExtra("ItemType", 1);
                        } else if (list.get(i).getForward().getScene().getContentTemplate().equals(AppValue.TYPE_TWO_THEME)) {
                            intent.putExtra("ItemType", 0);
                        } else if (list.get(i).getForward().getScene().getContentTemplate().equals(AppValue.TYPE_THREE_FORWARD)) {
                            intent.putExtra("ItemType", 2);
                        }
                        intent.putExtra("LikeTabType", 0);
                        intent.putExtra("expanded", true);    //判断是否展开布局
                        mContext.startActivity(intent);
                    }
                } else {
                    //进入登录界面
                    MainActivity.InViewLogin(mContext, false);
                }
            }
        });
        //跳转页面单独点击
        holder.linear_item_3.setOnClickListener(new View.OnClickListener() {
            // Runs the same navigation as the quoted-text tap, for taps on the whole quoted block.
            @Override
            public void onClick(View view) {
                //游客模式进入登录界面 否则

                if (!AppValue.TouristMode) {

                    if (list.get(i).getForward().getState().equals("1")) {
                        Intent intent = new Intent(mContext, HappyDetailsActivity.class);
                        intent.putExtra("mSid", mSid);
                        intent.putExtra("HappySid", list.get(i).getForward().getSid());
                        intent.putExtra("position", i);
                        if (list.get(i).getForward().getScene().getContentTemplate().equals(AppValue.TYPE_ONE_NORMAL)) {
                            intent.putExtra("ItemType", 1);
                        } else if (list.get(i).getForward().getScene().getContentTemplate().equals(AppValue.TYPE_TWO_THEME)) {
                            intent.putExtra("ItemType", 0);
                        } else if (list.get(i).getForward().getScene().getContentTemplate().equals(AppValue.TYPE_THREE_FORWARD)) {
                            intent.putExtra("ItemType", 2);
                        }
                        intent.putExtra("LikeTabType", 0);
                        intent.putExtra("expanded", true);     //判断是否展开布局
                        mContext.startActivity(intent);
                    }
                } else {
                    //进入登录界面
                    MainActivity.InViewLogin(mContext, false);
                }
            }
        });
    }

    private void InVIewRightBut(@NonNull RightImageHolder holder, int i) {
        //点赞
        holder.lin_dz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same update-first like toggle as the theme rows, debounced with an
                // interval argument of 500.
                if (!ButtonUtils.isFastDoubleClick(R.id.lin_dz, 500)) {
                    //游客模式进入登录界面 否则
                    if (!AppValue.TouristMode) {

                        //点赞和取消
                        if (list.get(i).isPraise()) {
                            Toast.makeText(mContext, "取消点赞", Toast.LENGTH_SHORT).show();
                            holder.image_like.setImageResource(R.drawable.icon_give_a_like);
                            holder.tv_dz_sum.setText(String.valueOf(Integer.parseInt(list.get(i).getPraiseQuantity()) - 1));

                            //去除点赞
                            GetDeletelike(String.valueOf(list.get(i).getSid()), i);

                        } else {
                            Toast.makeText(mContext, "点赞成功", Toast.LENGTH_SHORT).show();
                            holder.image_like.setImageResource(R.drawable.icon_give_a_like_fill);
                            holder.tv_dz_sum.setText(String.valueOf(Integer.parseInt(list.get(i).getPraiseQuantity()) + 1));
                            //点赞
                            Getlike(String.valueOf(list.get(i).getSid()), i);
                        }

                        //点击动画
                        ObjectAnimatorView(holder.image_like);
                    } else {
                        //进入登录界面
                        MainActivity.InViewLogin(mContext, false);
                    }

                }

            }

        });
        //关注自己的话就隐藏
        if (list.get(i).getReleaseUser().getWangyicloudAccid().equals(AppValue.UserAccID)) {
            holder.attention_2.setVisibility(View.GONE);
        } else {
            holder.attention_2.setVisibility(View.VISIBLE);
        }

        //关注和未关注
        if (list.get(i).isAttention()) {
            // Uses the same follow-button rules as the theme rows: followed authors show the grey
            // label, visible only for the author in ClickonAccid.
            holder.attention_2.setText("已关注");
            holder.attention_2.setTextColor(mContext.getResources().getColor(R.color.main_def_text_color99));
            holder.attention_2.setBackgroundResource(R.drawable.but_selector_all_main_hui_20);
            //假如点击的Accid 跟当前的Accid 一样 显示
            if (ClickonAccid.equals(list.get(i).getReleaseUser().getWangyicloudAccid())) {
                holder.attention_2.setVisibility(View.VISIBLE);
            } else {
                holder.attention_2.setVisibility(View.GONE);
            }

        } else {
            holder.attention_2.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
            holder.attention_2.setBackgroundResource(R.drawable.but_selector_all_main_null_20);
            holder.attention_2.setVisibility(View.VISIBLE);
            holder.attention_2.setText("关注");
        }

        //点击事件
        holder.attention_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Recorded before the request for the same reason as in the theme rows: the
                // refresh keeps this button visible.
                ClickonAccid = list.get(i).getReleaseUser().getWangyicloudAccid();

                if (list.get(i).isAttention()) {
                    //取消关注
                    holder.attention_2.setText("关注");
                    holder.attention_2.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                    holder.attention_2.setBackgroundResource(R.drawable.but_selector_all_main_null_20);
                    PostAttention(String.valueOf(list.get(i).getReleaseUser().getWangyicloudAccid()), "https://api.feedhost.example/follow/reduce", 2);

                } else {
                    //关注
                    holder.attention_2.setText("已关注");
                    holder.attention_2.setTextColor(mContext.getResources().getColor(R.color.main_def_text_color99));
                    holder.attention_2.setBackgroundResource(R.drawable.but_selector_all_main_hui_20);
                    PostAttention(String.valueOf(list.get(i).getReleaseUser().getWangyicloudAccid()), "https://api.feedhost.example/follow/increase", 1);

                }

            }
        });
        //全部点击
        holder.linear_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Whole-row taps report type 2 for the forward template and 1 otherwise; with no
                // callback set, nothing happens.
                if (!ButtonUtils.isFastDoubleClick(R.id.linear_item) && buttonInterface != null) {
                    if (list.get(i).getScene().getContentTemplate().equals(AppValue.TYPE_THREE_FORWARD)) {
                        buttonInterface.onclick(view, i, 2);
                    } else {
                        buttonInterface.onclick(view, i, 1);
                    }
                }

            }
        });

        //点击头像
        holder.user_head_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the author's profile for non-tourists; this avatar tap has no debounce.
                if (!AppValue.TouristMode) {
                    Intent intent = new Intent(mContext, UserP2PActivity.class);
                    intent.putExtra("FromAccount", list.get(i).getReleaseUser().getWangyicloudAccid());
                    mContext.startActivity(intent);
                } else {
                    //进入登录界面
                    MainActivity.InViewLogin(mContext, false);
                }
            }
        });

        //跳转页面单独点击
        holder.lin_pl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the details with comment entry and the type from rightItemType, then plays
                // the comment icon animation.
                if (!ButtonUtils.isFastDoubleClick(R.id.lin_pl)) {
                    //游客模式进入登录界面 否则
                    if (!AppValue.TouristMode) {
                        //点击评论 跳转全屏界面
                        inViewHappyDetails(i, false, 0, rightItemType(i), true);
                        //点击评论 动画
                        ObjectAnimatorView(holder.image_pl);
                    } else {
                        //进入登录界面
                        MainActivity.InViewLogin(mContext, false);
                    }
                }
            }
        });

        //分享
        holder.ll_image_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ButtonUtils.isFastDoubleClick(R.id.ll_image_share)) {
                    if (list.get(i).getImgContent().size() > 0) {
                        shareImag = list.get(i).getImgContent().get(0);
                    } else {
                        shareImag = list.get(i).getReleaseUser().getAvatar();
                    }

                    //点击开始动画
                    ObjectAnimatorView(holder.image_share);


                    //游客模式进入登录界面 否则
                    if (!AppValue.TouristMode) {

                        //判断是否为图片格式
                        String Last = "";
                        if (list.get(i).getImgContent().size() > 0) {
                            Last = list.get(i).getImgContent().get(0).substring(list.get(i).getImgContent().get(0).length() - 5);
                        }
                        // Image posts pass false as the third argument here, while video and
                        // media-less posts pass true; the theme rows pass true in both cases.
                        if (Last.contains("gif") || Last.contains("png") || Last.contains("jpeg") || Last.contains("jpg")) {

                            ShareDialog.instance = null;
                            ShareDialog.instance = new ShareDialog(mContext);
                            ShareDialog.instance.loadDialog(list.get(i), shareImag, false, activity);
                        } else {

                            ShareDialog.instance = null;
                            ShareDialog.instance = new ShareDialog(mContext);
                            ShareDialog.instance.loadDialog(list.get(i), list.get(i).getReleaseUser().getAvatar(), true, activity);
                        }

                    } else {

                        //进入登录界面
                        MainActivity.InViewLogin(mContext, false);

                    }

                }
            }
        });

        //下拉框显示
        holder.iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ButtonUtils.isFastDoubleClick(R.id.iv_more, 500)) {
                    // Passes this row's follow button so the menu's follow action can relabel it.
                    InViewPopDelete(list.get(i), i, holder.attention_2);
                }
            }
        });

        //查看详情
        holder.ll_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ButtonUtils.isFastDoubleClick(R.id.lin_pl)) {
                    //游客模式进入登录界面 否则
                    if (!AppValue.TouristMode) {
                        // Picks ItemType 2 for the forward template and 1 otherwise, the same
                        // choice rightItemType makes.
                        if (list.get(i).getScene().getContentTemplate().equals(AppValue.TYPE_THREE_FORWARD)) {
                            //全屏跳转
                            inViewHappyDetails(i, false, 0, 2, false);
                        } else {
                            //全屏跳转
                            inViewHappyDetails(i, false, 0, 1, false);
                        }

                    } else {
                        //进入登录界面
                        MainActivity.InViewLogin(mContext, false);
                    }
                }
            }
        });

        //点击回复评论
        holder.ll_hppay_pl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ButtonUtils.isFastDoubleClick(R.id.ll_hppay_pl)) {
                    //游客模式进入登录界面 否则
                    if (!AppValue.TouristMode) {
                        //发送评论事件
                        EventBus.getDefault().post(new HpCommontEvent(list.get(i).getSid(), i));

                    } else {
                        //进入登录界面
                        MainActivity.InViewLogin(mContext, false);
                    }
                }
            }
        });

    }

    //普通或转发的详情类型
    private int rightItemType(int i) {
        // Maps a normal or forward record to the ItemType sent to the detail screen: 2 for the
        // forward template, 1 for anything else. The scene must not be null.
        return list.get(i).getScene().getContentTemplate().equals(AppValue.TYPE_THREE_FORWARD) ? TYPE_THREE_IMAGE : TYPE_RIGHT_IMAGE;
    }

    //返回条目
    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (list != null) return list.size();
        return 0;
    }

    //复写该方法，根据不同的标识用不同的布局显示
    @Override
    public int getItemViewType(int position) {

        // Picks the layout from the scene's template: theme 0, normal 1, forward 2, with any other
        // template falling back to the theme layout. The scene and its template must not be null.
        if (list.get(position).getScene().getContentTemplate().equals(AppValue.TYPE_TWO_THEME)) {
            return TYPE_PULL_IMAGE;   // 主题
        } else if (list.get(position).getScene().getContentTemplate().equals(AppValue.TYPE_ONE_NORMAL)) {
            return TYPE_RIGHT_IMAGE;   // 普通
        } else if (list.get(position).getScene().getContentTemplate().equals(AppValue.TYPE_THREE_FORWARD)) {
            return TYPE_THREE_IMAGE;   // 转发
        }
        return TYPE_PULL_IMAGE;

    }


    //下拉框
    private void InViewPopDelete(@NonNull BeanHappyItem.DataBean.RecordBean bean, int i, TextView attention) {

        // The menu fragment gets the post bean and is shown through the host's support fragment
        // manager, so mContext must be a FragmentActivity.
        SimpleDialogFragment dialog = new SimpleDialogFragment(bean, null);
        dialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "TAG");

        //点击关注
        dialog.CollectionButInterface(new SimpleDialogFragment.CollectionButInterface() {
            @Override
            public void onclick(View view) {
                //游客模式进入登录界面 否则
                if (!AppValue.TouristMode) {
                    // The follow item flips the passed label at once and sends the matching
                    // request; the list's flags change only in PostAttention's success callback.
                    if (list.get(i).isAttention()) {
                        attention.setText("关注");
                        PostAttention(String.valueOf(list.get(i).getReleaseUser().getWangyicloudAccid()), "https://api.feedhost.example/follow/reduce", 2);
                    } else {
                        attention.setText("取消关注");
                        PostAttention(String.valueOf(list.get(i).getReleaseUser().getWangyicloudAccid()), "https://api.feedhost.example/follow/increase", 1);
                    }
                } else {
                    //进入登录界面
                    MainActivity.InViewLogin(mContext, false);
                }
            }
        });
        //点击删除
        dialog.DelelteButInterface(new SimpleDialogFragment.DelelteButInterface() {
            @Override
            public void onclick(View view) {

                //游客模式进入登录界面 否则
                if (!AppValue.TouristMode) {
                    // Deletion first asks for confirmation through the static
                    // SingleButDialog.instance, which is replaced each time; the negative button
                    // only dismisses it.
                    SingleButDialog.instance = null;
                    SingleButDialog.instance = new SingleButDialog(mContext);
                    SingleButDialog.instance.loadDialog("请确认", "确认删除这条来否吗？", "取消", "确定");
                    SingleButDialog.instance.negativeOnclick(new SingleButDialog.NegativeInterface() {
                        @Override
                        public void onclick(View view) {
                            SingleButDialog.instance.removeDialog();
                        }
                    });
                    SingleButDialog.instance.positiveOnclick(new SingleButDialog.PositiveInterface() {
                        @Override
                        public void onclick(View view) {

                            // Dismisses the dialog first, then requests the delete by the bean's
                            // sid; the row disappears only after the server accepts it.
                            SingleButDialog.instance.removeDialog();
                            //删除
                            GetDeleteList(String.valueOf(bean.getSid()));
                        }
                    });
                } else {
                    //进入登录界面
                    MainActivity.InViewLogin(mContext, false);
                }

            }
        });


    }


    /**
     * 跳转到详情界面
     *
     * @param Postiton      条目
     * @param Expanded      是否展开
     * @param LikeTabType   详情页的标签
     * @param ItemType      0 主题 1 普通 2 转发
     * @param CommentsEnter 是否直接进入评论输入
     */
    private void inViewHappyDetails(int Postiton, boolean Expanded, int LikeTabType, int ItemType, boolean CommentsEnter) {
        // Builds the detail intent with the post sid, item type, tab (under the key TabType), row
        // position, and the expanded and comment-entry flags.
        Intent intent = new Intent(mContext, HappyDetailsActivity.class);
        intent.putExtra("HappySid", list.get(Postiton).getSid());
        intent.putExtra("ItemType", ItemType);
        intent.putExtra("TabType", LikeTabType);
        intent.putExtra("position", Postiton);
        intent.putExtra("expanded", Expanded);
        intent.putExtra("CommentsEnter", CommentsEnter);

        mContext.startActivity(intent);

    }

    /**
     * 九宫格图片
     *
     * @param holder
     * @param images
     */
    private void pullJiuImag(PullImageHolder holder, List<String> images) {
        // Hides the grid for a null or empty list. When the grid's tag already equals this list by
        // List.equals, the existing adapter is kept and nothing is rebuilt, so binding the same
        // row again does not reload its images.
        if (images == null || images.size() == 0) {
            //动态没图片 九宫格隐藏
            holder.gvPic.setVisibility(View.GONE);
            return;
        } else {
            holder.gvPic.setVisibility(View.VISIBLE);
        }
        //已经加载过 不加载
        if (images.equals(holder.gvPic.getTag()))
            return;

        if (images.size() == 1) {
            // One image gets a single column, whose width is the x of the point
            // StringUtil.getThumbSize returns for the image, imageWidth and imageHight. If
            // SystemConfig.getWidth() returns 1080 and dip2px returns 0 for 0 and 300 for 100,
            // imageWidth is 540 and imageHight is 390.
            holder.gvPic.setNumColumns(1);

            imageWidth = (int) (SystemConfig.getWidth() - NormalUtil.dip2px(App.getContext(), 0)) / 2;
            imageHight = (int) (SystemConfig.getWidth() - NormalUtil.dip2px(App.getContext(), 100)) / 2;
            Point point = StringUtil.getThumbSize(String.valueOf(images.get(0)), imageWidth, imageHight);
            holder.gvPic.getLayoutParams().width = point.x;

        } else if (images.size() == 2) {
            // Two images get two columns filling the parent, with defaultWidth = (screen width −
            // dip2px(40)) / 2; for 1080 and 120 that is 480.
            holder.gvPic.setNumColumns(2);
            holder.gvPic.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            holder.gvPic.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            defaultWidth = (int) (SystemConfig.getWidth() - NormalUtil.dip2px(App.getContext(), 40)) / 2;
        } else {
            // Three or more images get three columns, with imageSize = (screen width − dip2px(40))
            // / 3; for 1080 and 120 that is 320. Four or more images still use three columns.
            holder.gvPic.setNumColumns(3);
            holder.gvPic.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            holder.gvPic.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            imageSize = (SystemConfig.getWidth() - NormalUtil.dip2px(mContext, 40)) / 3;
        }
        // A new ImageAdapters receives all four size fields, and storing the list as the tag makes
        // the next bind with an equal list return early.
        ImageAdapters adapter = new ImageAdapters(mContext, images, ImgDisposeRule, imageSize, defaultWidth, imageWidth, imageHight);
        holder.gvPic.setAdapter(adapter);
        holder.gvPic.setTag(images);
    }

    /**
     * 九宫格图片
     *
     * @param images
     */
    private void RightJiuImag(GradViewForScrollView gvPic, List<String> images) {
        // Applies the same sizing and caching as pullJiuImag, but takes the grid itself so both
        // the normal grid and the forward grid gvPic3 can use it.
        if (images == null || images.size() == 0) {
            //动态没图片 九宫格隐藏
            gvPic.setVisibility(View.GONE);
            return;
        } else {
            gvPic.setVisibility(View.VISIBLE);
        }
        //已经加载过 不加载
        if (images.equals(gvPic.getTag()))
            return;

        if (images.size() == 1) {
            gvPic.setNumColumns(1);
            imageWidth = (int) (SystemConfig.getWidth() - NormalUtil.dip2px(App.getContext(), 0)) / 2;
            imageHight = (int) (SystemConfig.getWidth() - NormalUtil.dip2px(App.getContext(), 100)) / 2;
            Point point = StringUtil.getThumbSize(String.valueOf(images.get(0)), imageWidth, imageHight);
            gvPic.getLayoutParams().width = point.x;
        } else if (images.size() == 2) {
            gvPic.setNumColumns(2);
            gvPic.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            gvPic.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            defaultWidth = (int) (SystemConfig.getWidth() - NormalUtil.dip2px(App.getContext(), 40)) / 2;
        } else {
            gvPic.setNumColumns(3);
            gvPic.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            gvPic.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            imageSize = (SystemConfig.getWidth() - NormalUtil.dip2px(mContext, 40)) / 3;
        }
        ImageAdapters adapter = new ImageAdapters(mContext, images, ImgDisposeRule, imageSize, defaultWidth, imageWidth, imageHight);
        gvPic.setAdapter(adapter);
        gvPic.setTag(images);
    }

    //参加
    private void GetToGo(String Sid, int Postiton, @NonNull PullImageHolder holder) {
        // Sends the participate request. new Handler(callback) runs the callback on the looper of
        // the thread that created it, here the main thread handling the tap, and the reply JSON is
        // read from the message's "get" key.
        Client.sendGet(  "https://api.feedhost.example/joyous/want", "sid=" + Sid, "1.1.0", new Handler(msg -> {
            //处理返回的数据
            String json = msg.getData().getString("get");
            Log.e("json:", json);
            BeanHappyItem map2 = Json.toObject(json, BeanHappyItem.class);
            // Unparseable JSON or a false state ends silently, leaving both the list and the
            // already changed row as they are.
            if (map2 == null) {
                return false;
            }
            if (!map2.isState()) {
                //状态错误
                return false;
            }
            switch (map2.getCode()) {

                case "000":


                    // On "000" the record's wantGo is replaced by the first returned record's; any
                    // exception while reading it, such as an empty record list, is caught and the
                    // row keeps the values set by the tap.
                    try {
                        //刷新
                        list.get(Postiton).setWantGo(map2.getData().getRecord().get(0).getWantGo());
                        notifyDataSetChanged();
                    } catch (Exception e) {

                    }


                    break;
                default:
                    // Any other code shows the server message.
                    ToastUtils.showToast(App.getContext(), map2.getMsg());
                    break;
            }
            return false;
        }));
    }

    //取消参加
    private void GetDeleteToGo(String Sid, int Postiton, @NonNull PullImageHolder holder) {
        // Mirrors GetToGo for cancelling; the record's wantGo again comes from the first returned
        // record.
        Client.sendGet(  "https://api.feedhost.example/joyous/cancelWant", "sid=" + Sid, "1.1.0", new Handler(msg -> {
            //处理返回的数据
            String json = msg.getData().getString("get");
            Log.e("json:", json);
            BeanHappyItem map2 = Json.toObject(json, BeanHappyItem.class);
            if (map2 == null) {
                return false;
            }
            if (!map2.isState()) {
                //状态错误
                return false;
            }
            switch (map2.getCode()) {

                case "000":

                    try {
                        //刷新
                        list.get(Postiton).setWantGo(map2.getData().getRecord().get(0).getWantGo());
                        notifyDataSetChanged();
                    } catch (Exception e) {

                    }


                    break;
                default:
                    ToastUtils.showToast(App.getContext(), map2.getMsg());
                    break;
            }
            return false;
        }));
    }

    //点赞
    private void Getlike(String Sid, int Postiton) {
        // The record is captured before the request so the callback updates that object even if
        // the list changes before the reply arrives.
        final BeanHappyItem.DataBean.RecordBean item = list.get(Postiton);

        Client.sendGet("https://api.feedhost.example/joyous/praise", "sid=" + Sid, "1.1.0", new Handler(msg -> {
            //处理返回的数据
            String json = msg.getData().getString("get");
            Log.e("json:", json);
            BeanHappyLike map2 = Json.toObject(json, BeanHappyLike.class);
            if (map2 == null) {
                return false;
            }
            if (!map2.isState()) {
                //状态错误
                return false;
            }
            switch (map2.getCode()) {

                case "000":
                    //刷新
                    item.setPraise(true);     //点赞了
                    // On "000" the liked flag and the server's count are stored, then an event
                    // carries count, sid and true; it is skipped when the count is null. Sid
                    // parses as an integer because callers build it with String.valueOf(getSid()).
                    item.setPraiseQuantity(map2.getData().getPraiseQuantity());        //刷新列表数据显示
                    notifyDataSetChanged();

                    if (map2.getData().getPraiseQuantity() != null) {
                        EventBus.getDefault().post(new HappyZanEvent(Integer.parseInt(map2.getData().getPraiseQuantity()), Integer.parseInt(Sid), true));
                    }
                    break;
                default:
                    ToastUtils.showToast(App.getContext(), map2.getMsg());
                    break;
            }
            return false;
        }));
    }
    //取消点赞

    private void GetDeletelike(String Sid, int Postiton) {
        // Works like Getlike, with the record captured first and the flag cleared on success; the
        // event carries false.
        final BeanHappyItem.DataBean.RecordBean item = list.get(Postiton);

        Client.sendGet(  "https://api.feedhost.example/joyous/cancelPraise", "sid=" + Sid, "1.1.0", new Handler(msg -> {
            //处理返回的数据
            String json = msg.getData().getString("get");
            Log.e("json:", json);
            BeanHappyLike map2 = Json.toObject(json, BeanHappyLike.class);
            if (map2 == null) {
                return false;
            }
            if (!map2.isState()) {
                //状态错误
                return false;
            }
            switch (map2.getCode()) {
                case "000":
                    //刷新
                    item.setPraise(false);     //去除点赞
                    item.setPraiseQuantity(map2.getData().getPraiseQuantity());        //刷新列表数据显示
                    notifyDataSetChanged();

                    if (map2.getData().getPraiseQuantity() != null) {
                        EventBus.getDefault().post(new HappyZanEvent(Integer.parseInt(map2.getData().getPraiseQuantity()), Integer.parseInt(Sid), false));
                    }
                    break;
                default:
                    ToastUtils.showToast(App.getContext(), map2.getMsg());
                    break;
            }
            return false;
        }));
    }

    //关注 1 关注 2 取消关注
    private void PostAttention(String Accid, String Url, int type) {
        // Follow requests are POSTs carrying the author's accid, with the reply read from the
        // message's "post" key. Type 1 marks every post by that author followed and any other type
        // unfollowed, each followed by a toast and a refresh.
        Client.sendPost(Url, "accid=" + Accid, "2.3.0", new Handler(msg -> {
            //处理返回的数据
            String json = msg.getData().getString("post");
            Log.e("json:", json);
            BeanHappyLike map2 = Json.toObject(json, BeanHappyLike.class);
            if (map2 == null) {
                return false;
            }
            if (!map2.isState()) {
                //状态错误
                return false;
            }
            switch (map2.getCode()) {
                case "000":
                    //刷新
                    if (type == 1) {
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getReleaseUser().getWangyicloudAccid().equals(Accid)) {
                                list.get(i).setAttention(true);
                            }
                        }
                        Toast.makeText(mContext, "关注成功", Toast.LENGTH_SHORT).show();
                        notifyDataSetChanged();
                    } else {
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getReleaseUser().getWangyicloudAccid().equals(Accid)) {
                                list.get(i).setAttention(false);
                            }
                        }
                        Toast.makeText(mContext, "取消关注", Toast.LENGTH_SHORT).show();
                        notifyDataSetChanged();
                    }
                    break;
                default:
                    ToastUtils.showToast(App.getContext(), map2.getMsg());
                    break;
            }
            return false;
        }));

    }

    //删除
    private void GetDeleteList(String Sid) {

        Client.sendGet("https://api.feedhost.example/joyous/delete", "sid=" + Sid, "1.1.0", new Handler(msg -> {
            //处理返回的数据
            String json = msg.getData().getString("get");
            Log.e("json:", json);
            BeanHappyLike map2 = Json.toObject(json, BeanHappyLike.class);
            if (map2 == null) {
                return false;
            }
            if (!map2.isState()) {
                //状态错误
                Toast.makeText(mContext, map2.getMsg(), Toast.LENGTH_SHORT).show();
                return false;
            }
            switch (map2.getCode()) {

                case "000":
                    //刷新 删除动态
                    upadataDelete(Integer.parseInt(Sid));

                    // Success removes the post by sid through upadataDelete and then posts
                    // HappyDeleteEvent with the same sid.
                    EventBus.getDefault().post(new HappyDeleteEvent(Integer.parseInt(Sid)));
                    break;
                default:
                    ToastUtils.showToast(App.getContext(), map2.getMsg());
                    break;
            }
            return false;
        }));

    }

    //收藏 1 收藏 2 取消收藏
    private void GetCollection(int Accid, int type, int Postiton) {

        // Sends the Accid argument as the sid value together with type. On "000", type 1 sets the
        // record's collect flag and type 2 clears it; a false state or any other code shows the
        // server message.
        Client.sendGet("https://api.feedhost.example/collect/joyous", "sid=" + Accid + "&type=" + type, "1.1.0", new Handler(msg -> {
            //处理返回的数据
            String json = msg.getData().getString("get");
            Log.e("json:", json);
            BeanDzOk map2 = Json.toObject(json, BeanDzOk.class);
            if (map2 == null) {
                return false;
            }
            if (!map2.isState()) {
                //状态错误
                Toast.makeText(App.getContext(), map2.getMsg(), Toast.LENGTH_SHORT).show();
                return false;
            }
            switch (map2.getCode()) {

                case "000":
                    if (type == 1) {
                        Toast.makeText(mContext, "收藏成功", Toast.LENGTH_SHORT).show();
                        list.get(Postiton).setCollect(true);
                    } else if (type == 2) {
                        Toast.makeText(mContext, "取消收藏", Toast.LENGTH_SHORT).show();
                        list.get(Postiton).setCollect(false);
                    }
                    break;
                default:
                    Toast.makeText(App.getContext(), map2.getMsg(), Toast.LENGTH_SHORT).show();
                    break;
            }
            return false;
        }));

    }


    //主题样式
    private class PullImageHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the theme-row views, looked up once in the constructor so binds only set values
         * and listeners.
         */
        private GradViewForScrollView gvPic;
        private LinearLayout linear_item;


        private LinearLayout lin_dz;
        private LinearLayout lin_pl;
        private LinearLayout ll_hppay_pl;
        private LinearLayout lin_togo;
        private LinearLayout ll_gift;

        private LinearLayout ll_image_share;

        private LinearLayout ll_all;
        private LinearLayout ll_more;

        private ImageView user_head;    //用户头像
        private ImageView image_like;
        private ImageView image_pl;
        private ImageView image_togo;
        private ImageView image_gift;
        private ImageView user_fh_head;
        private ImageView image_share;
        private ImageView image_video;  //视频显示

        private ImageView iv_more;

        private TextView tv_content; //内容

        private TextView user_name;
        private TextView user_Birthplace;    //发布位置
        private TextView user_time;  //发布时间
        private TextView txt_state;  //查看全文/全文收起
        private TextView tv_dz_sum, tv_pl_sum, tv_togo_sum, tv_gift_sum;
        private TextView tv_context_title, tv_address;
        private TextView tv_start_end_time;
        private TextView attention_1;
        private TextView tv_comment_cont;   //回复评论内容


        //发布位置
        private LinearLayout lin_xs_locd;

        private RelativeLayout rr_video;


        /**
         * Each field is found by id in the view inflated from fragment_happy_item; gvPic is the
         * nine_grid_view grid.
         */
        PullImageHolder(View itemView) {
            super(itemView);

            linear_item = (LinearLayout) itemView.findViewById(R.id.linear_item);
            ll_hppay_pl = (LinearLayout) itemView.findViewById(R.id.ll_hppay_pl);
            lin_togo = (LinearLayout) itemView.findViewById(R.id.lin_togo);
            ll_gift = (LinearLayout) itemView.findViewById(R.id.ll_gift);
            lin_pl = (LinearLayout) itemView.findViewById(R.id.lin_pl);
            lin_dz = (LinearLayout) itemView.findViewById(R.id.lin_dz);
            ll_all = (LinearLayout) itemView.findViewById(R.id.ll_all);
            image_share = (ImageView) itemView.findViewById(R.id.image_share);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);




            //用户
            user_head = (ImageView) itemView.findViewById(R.id.user_head);
            user_name = (TextView) itemView.findViewById(R.id.user_name);
            gvPic = (GradViewForScrollView) itemView.findViewById(R.id.nine_grid_view);
            txt_state = (TextView) itemView.findViewById(R.id.txt_state);
            user_Birthplace = (TextView) itemView.findViewById(R.id.user_Birthplace);
            user_time = (TextView) itemView.findViewById(R.id.user_time);
            tv_context_title = (TextView) itemView.findViewById(R.id.tv_context_title);
            tv_start_end_time = (TextView) itemView.findViewById(R.id.tv_start_end_time);
            tv_address = (TextView) itemView.findViewById(R.id.tv_address);

            //底部
            tv_dz_sum = (TextView) itemView.findViewById(R.id.tv_dz_sum);
            tv_pl_sum = (TextView) itemView.findViewById(R.id.tv_pl_sum);
            image_like = (ImageView) itemView.findViewById(R.id.image_like);
            iv_more = (ImageView) itemView.findViewById(R.id.iv_more);

            image_togo = (ImageView) itemView.findViewById(R.id.image_togo);
            tv_togo_sum = (TextView) itemView.findViewById(R.id.tv_togo_sum);
            tv_gift_sum = (TextView) itemView.findViewById(R.id.tv_gift_sum);

            image_pl = (ImageView) itemView.findViewById(R.id.image_pl);
            image_gift = (ImageView) itemView.findViewById(R.id.image_gift);

            //地址
            lin_xs_locd = (LinearLayout) itemView.findViewById(R.id.lin_xs_locd);

            //关注
            attention_1 = (TextView) itemView.findViewById(R.id.attention_1);


            //用户设置的头像
            user_fh_head = (ImageView) itemView.findViewById(R.id.user_fh_head);

            ll_image_share = (LinearLayout) itemView.findViewById(R.id.ll_image_share);
            ll_more = (LinearLayout) itemView.findViewById(R.id.ll_more);

            //视频显示
            image_video = (ImageView) itemView.findViewById(R.id.image_video);

            //评论内容回复
            tv_comment_cont = (TextView) itemView.findViewById(R.id.tv_comment_cont);

            //视频显示
            rr_video = (RelativeLayout) itemView.findViewById(R.id.rr_video);
        }
    }

    //普通样式和转发样式
    private class RightImageHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the views for both normal and forward rows; the forward-only views sit in the
         * fields ending in 3.
         */
        private GradViewForScrollView gvPic;
        private GradViewForScrollView gvPic3;
        private LinearLayout linear_item;
        private LinearLayout linear_item_3;
        private LinearLayout lin_pl;
        private LinearLayout ll_hppay_pl;
        private LinearLayout lin_dz;
        private LinearLayout ll_image_share;
        private ImageView image_share;
        private ImageView user_head_2;
        private ImageView image_like;
        private ImageView image_pl;
        private ImageView iv_more;
        private ImageView user_fh_head;
        private ImageView image_video;  //视频显示
        private ImageView image_video_3;  //视频显示
        private LinearLayout ll_more;

        private TextView user_name;
        private TextView tv_content_2; //内容
        private TextView tv_content_3; //内容
        private TextView user_city;
        private TextView user_time_2;
        private TextView tv_dz_sum, tv_pl_sum;
        private TextView attention_2;
        private TextView txt_state;  //查看全文/全文收起
        private TextView tv_comment_cont;   //回复评论内容

        //发布位置
        private LinearLayout lin_xs_locd;

        private RelativeLayout rr_video;
        private RelativeLayout rr_video_3;

        RightImageHolder(View itemView) {
            super(itemView);
            // linear_item is bound to the linear_item_2 id and user_name to user_name_2, so fields
            // named like the theme holder's reach different ids.
            linear_item = (LinearLayout) itemView.findViewById(R.id.linear_item_2);
            linear_item_3 = (LinearLayout) itemView.findViewById(R.id.linear_item_3);
            //地址
            lin_xs_locd = (LinearLayout) itemView.findViewById(R.id.lin_xs_locd);

            lin_pl = (LinearLayout) itemView.findViewById(R.id.lin_pl);
            lin_dz = (LinearLayout) itemView.findViewById(R.id.lin_dz);

            ll_hppay_pl = (LinearLayout) itemView.findViewById(R.id.ll_hppay_pl);

            ll_image_share = (LinearLayout) itemView.findViewById(R.id.ll_image_share);
            image_share = (ImageView) itemView.findViewById(R.id.image_share);

            //用户
            user_head_2 = (ImageView) itemView.findViewById(R.id.user_head_2);
            user_name = (TextView) itemView.findViewById(R.id.user_name_2);
            gvPic = (GradViewForScrollView) itemView.findViewById(R.id.nine_grid_view_2);
            gvPic3 = (GradViewForScrollView) itemView.findViewById(R.id.nine_grid_view_3);
            tv_content_2 = (TextView) itemView.findViewById(R.id.tv_content_2);
            tv_content_3 = (TextView) itemView.findViewById(R.id.tv_content_3);

            txt_state = (TextView) itemView.findViewById(R.id.txt_state);
            user_city = (TextView) itemView.findViewById(R.id.user_city);
            user_time_2 = (TextView) itemView.findViewById(R.id.user_time_2);

            //底部
            tv_dz_sum = (TextView) itemView.findViewById(R.id.tv_dz_sum);
            tv_pl_sum = (TextView) itemView.findViewById(R.id.tv_pl_sum);

            image_like = (ImageView) itemView.findViewById(R.id.image_like);
            iv_more = (ImageView) itemView.findViewById(R.id.iv_more);
            image_pl = (ImageView) itemView.findViewById(R.id.image_pl);

            attention_2 = (TextView) itemView.findViewById(R.id.attention_2);

            //用户设置头像
            user_fh_head = (ImageView) itemView.findViewById(R.id.user_fh_head);

            ll_more = (LinearLayout) itemView.findViewById(R.id.ll_more);

            //视频显示
            image_video = (ImageView) itemView.findViewById(R.id.image_video);
            image_video_3 = (ImageView) itemView.findViewById(R.id.image_video_3);

            //评论
            tv_comment_cont = (TextView) itemView.findViewById(R.id.tv_comment_cont);

            //视频显示
            rr_video = (RelativeLayout) itemView.findViewById(R.id.rr_video);
            rr_video_3 = (RelativeLayout) itemView.findViewById(R.id.rr_video_3);



        }
    }

    //其他类型的空条目
    private class ThreeImageHolder extends RecyclerView.ViewHolder {

        /**
         * Holds no views, so neither holder check in onBindViewHolder binds anything to it.
         */
        ThreeImageHolder(View itemView) {
            super(itemView);
        }
    }


}
