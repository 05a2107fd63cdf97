/*
 * Feeds a RecyclerView with a family-circle feed: adapter position 0 is a header showing the
 * precept text, and each later position maps to addList at position minus HEADVIEW_SIZE. Binding a
 * post fills its name, text with a four-line fold toggle, time, location, avatar, an image grid
 * sized by picture count, and the praise and comment block, then wires the row's clicks. User
 * actions are not carried out here. They are passed to the CirclePresenter given through
 * setCirclePresenter, with the post's list index and sid, or to the registered long-click
 * listener. Every direct presenter call is skipped while the presenter is null. When removeList
 * empties the list it posts the string "FamilyRemoveList" on the default EventBus.
 */
package com.norsaren.apple.bloodline.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsaren.apple.bloodline.App;
import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.bean.BeanFyList;
import com.norsaren.apple.bloodline.comment.Zanlist.ActionItem;
import com.norsaren.apple.bloodline.comment.Zanlist.CommentListView;
import com.norsaren.apple.bloodline.comment.Zanlist.PraiseListView;
import com.norsaren.apple.bloodline.comment.Zanlist.SnsPopupWindow;
import com.norsaren.apple.bloodline.comment.Zanlist.mvp.CirclePresenter;
import com.norsaren.apple.bloodline.comment.Zanlist.mvp.CommentConfig;
import com.norsaren.apple.bloodline.dialog.CommentDialog;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.shared.GradViewForScrollView;
import com.norsaren.apple.bloodline.shared.XianSimag.SystemConfig;
import com.norsaren.apple.bloodline.shared.XianSimag.util.NormalUtil;
import com.norsaren.apple.bloodline.shared.XianSimag.util.StringUtil;
import com.norsaren.apple.bloodline.utils.TimeUtil;
import com.norsaren.apple.bloodline.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import q.rorbin.badgeview.Badge;

public class FamilyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the post being bound. onBindViewHolder overwrites it on every non-header bind, so it
     * only reflects the most recent row. Click handlers therefore capture a local copy or
     * realPosition instead of reading this field later.
     */
    private BeanFyList.DataBean.FamilyCirclesBean mDatas;
    private CirclePresenter presenter;
    private ButtonInterface buttonInterface;
    private OnItemClickListener onRecyclerViewItemClickListener;
    /**
     * Sizes passed to ImageAdapters: imageSize is set for three or more pictures, defaultWidth for
     * two, and imageWidth and imageHight for one. These fields persist between binds.
     */
    private int imageSize = 0;
    private int defaultWidth = 0;
    private int imageWidth = 0;
    private int imageHight = 0;
    /**
     * Text for the header row; an empty string shows the placeholder 未设置家训 instead.
     */
    private String Precept;
    /**
     * Backing list of posts. Its indices are one less than adapter positions because of the header
     * row.
     */
    private List<BeanFyList.DataBean.FamilyCirclesBean> addList;
    private Context mContext;
    private List<Badge> badges;

    public static final int TYPE_HEAD = 0;
    /**
     * Number of header rows before the posts. It is added in getItemCount and subtracted to get
     * realPosition.
     */
    public final static int HEADVIEW_SIZE = 1;
    private final static String TAG = "FamilyAdapter";

    /**
     * Keeps the given list reference rather than a copy, so removeList changes the caller's list
     * object as well.
     */
    public FamilyListAdapter(String precept, List<BeanFyList.DataBean.FamilyCirclesBean> list, Context context) {
        Precept = precept;
        addList = list;
        mContext = context;
        badges = new ArrayList<>();
    }

    public void setCirclePresenter(CirclePresenter presenter) {
        this.presenter = presenter;
    }

    public interface ButtonInterface {//onclick方法名自定义
        void onclick(View view, int position);
    }

    public void buttonSetOnclick(ButtonInterface buttonInterface) {//点击方法名自定义,方便区分不同控件点击时间
        this.buttonInterface = buttonInterface;
    }

    @Override
    public int getItemCount() {
        // One extra row for the header: three posts give a count of four, and adapter positions 1
        // to 3 map to list indices 0 to 2.
        return addList.size() + HEADVIEW_SIZE;
    }

    //移除
    public void removeList(int position) {
        // Takes a list index, not an adapter position; the delete button passes realPosition,
        // which matches.
        addList.remove(position);
        if (addList.size() == 0) {
            // Tells subscribers the feed became empty, before the redraw below.
            EventBus.getDefault().post("FamilyRemoveList");
        }
        // A full refresh rebinds every row, so the realPosition values captured in click handlers
        // are rebuilt for the shifted items.
        notifyDataSetChanged();
    }

    //刷新
    public void updateListView(List<BeanFyList.DataBean.FamilyCirclesBean> list) {
        // Swaps in the new list reference; later removeList calls act on this list.
        this.addList = list;
        notifyDataSetChanged();
    }

    //设置内容全文、收起
    private void setTextState(URLViewHolder urlViewHolder, boolean expanded) {
        // Expanded removes the line cap and offers 收起; collapsed limits the text to four lines and
        // offers 全文.
        if (expanded) {
            urlViewHolder.user_context.setMaxLines(Integer.MAX_VALUE);
            urlViewHolder.txt_state.setText("收起");
        } else {
            urlViewHolder.user_context.setMaxLines(4);
            urlViewHolder.txt_state.setText("全文");
        }

    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEAD) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            if (Precept.equals("")) {
                headerViewHolder.tv_jiaxun.setText("未设置家训");
            } else {
                headerViewHolder.tv_jiaxun.setText(Precept);
            }
        } else {
            final URLViewHolder urlViewHolder = (URLViewHolder) holder;
            final int realPosition = position - HEADVIEW_SIZE;
            // From here on this bind reads the post either from mDatas or from addList at
            // realPosition; both refer to the same bean.
            mDatas = addList.get(realPosition);

            urlViewHolder.user_name.setText(mDatas.getReleaseUser().getName());//姓名
            if (mDatas.getTxtContent().equals("")) {//内容
                urlViewHolder.user_context.setVisibility(View.GONE);
            } else {
                urlViewHolder.user_context.setVisibility(View.VISIBLE);
                urlViewHolder.user_context.setText(mDatas.getTxtContent());
            }

            //内容较长时显示全文/收起
            if (Utils.calculateShowCheckAllText(mDatas.getTxtContent())){
                //调用设置全文或者收起的方法
                urlViewHolder.txt_state.setVisibility(View.VISIBLE);
                // Restores the fold state stored on the bean, so a recycled view shows this post's
                // state, not that of the post it showed before.
                setTextState(urlViewHolder, mDatas.isExpanded());
                final BeanFyList.DataBean.FamilyCirclesBean item = mDatas;
                //点击全文和收起方法
                urlViewHolder.txt_state.setOnClickListener(view -> {
                    if (item.isExpanded()) {
                        item.setExpanded(false);
                    } else {
                        item.setExpanded(true);
                    }
                    setTextState(urlViewHolder, item.isExpanded());
                });
            }else {
                //不需要折叠时全部显示
                urlViewHolder.txt_state.setVisibility(View.GONE);
                // Clears any four-line cap left on a recycled view by a longer post.
                urlViewHolder.user_context.setMaxLines(Integer.MAX_VALUE);
            }

            //类似于微信自己朋友圈的当前时间
            urlViewHolder.user_time.setText(TimeUtil.getTimeShowString(mDatas.getReleaseTime(), true, true));
            //当前定位
            if (mDatas.getReleaseProvince().equals("")) {
                // Hides the location row when the province is empty; otherwise it shows the
                // province and the country field joined with a middle dot.
                urlViewHolder.lin_xs_locd.setVisibility(View.GONE);
            } else {
                urlViewHolder.lin_xs_locd.setVisibility(View.VISIBLE);
                urlViewHolder.user_city.setText(mDatas.getReleaseProvince() + " · " + mDatas.getReleaseCountry());
            }
            //头像
            int size = (int) ((SystemConfig.getWidth() - NormalUtil.dip2px(App.getContext(), 0)) / 8);
            // Width and height use the same expression, so the avatar is square. Each side is one
            // eighth of SystemConfig.getWidth() after subtracting a margin converted from 0 dip.
            int Hsize = (int) ((SystemConfig.getWidth() - NormalUtil.dip2px(App.getContext(), 0)) / 8);
            urlViewHolder.user_head.getLayoutParams().width = size;
            urlViewHolder.user_head.getLayoutParams().height = Hsize;
            // The thumbnail URL is requested for the avatar's pixel size. When NormalUtil.isNull
            // reports it empty, a gray placeholder colour is shown instead.
            String url = StringUtil.getThumb(mDatas.getReleaseUser().getAvatar(), Hsize, size);
            if (!NormalUtil.isNull(url)) {
                ImageLoader.getInstance().displayImage(url, urlViewHolder.user_head);
            } else {
                urlViewHolder.user_head.setImageResource(R.color.img_default_gray);
            }

            //图片
            if (mDatas.getImgContent() != null && mDatas.getImgContent().size() != 0) {
                // Posts with no picture list, or an empty one, hide the grid entirely in the else
                // branch.
                urlViewHolder.gvPic.setVisibility(View.VISIBLE);
                // The picture list is kept as the grid's tag, and List.equals compares elements. A
                // new ImageAdapters is built only when the list differs from the one this grid
                // last showed, so rebinding the same post keeps the existing adapter.
                if (!mDatas.getImgContent().equals(urlViewHolder.gvPic.getTag())) {
                    if (mDatas.getImgContent().size() == 1) {//1张
                        urlViewHolder.gvPic.setNumColumns(1);
                        imageWidth = (int) ((SystemConfig.getWidth() - NormalUtil.dip2px(App.getContext(), 0)) / 2);
                        // A single picture is fitted into a box half the screen width wide and
                        // half of (width minus 100 dip) high. getThumbSize returns the fitted
                        // size, and only its width is applied to the grid.
                        imageHight = (int) ((SystemConfig.getWidth() - NormalUtil.dip2px(App.getContext(), 100)) / 2);
                        Point point = StringUtil.getThumbSize(String.valueOf(mDatas.getImgContent().get(0)), imageWidth, imageHight);
                        urlViewHolder.gvPic.getLayoutParams().width = point.x;

                    } else if (mDatas.getImgContent().size() == 2) {//2张
                        urlViewHolder.gvPic.setNumColumns(2);
                        urlViewHolder.gvPic.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                        urlViewHolder.gvPic.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                        // Two pictures fill the parent in two columns, each about half of the
                        // width left after an 85-dip margin.
                        defaultWidth = (int) ((SystemConfig.getWidth() - NormalUtil.dip2px(App.getContext(), 85)) / 2);
                    } else {
                        //3+多图
                        urlViewHolder.gvPic.setNumColumns(3);
                        urlViewHolder.gvPic.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                        urlViewHolder.gvPic.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                        // 图片宽高一样
                        imageSize = (int) ((SystemConfig.getWidth() - NormalUtil.dip2px(mContext, 35) - NormalUtil.dip2px(mContext, 52)) / 3);
                    }
                    ImageAdapters imagesGridAdapter = new ImageAdapters(mContext, mDatas.getImgContent(), mDatas.getImgDisposeRule(), imageSize, defaultWidth, imageWidth, imageHight);
                    urlViewHolder.gvPic.setAdapter(imagesGridAdapter);
                    // Recorded after the adapter is set, so the check above can skip an identical
                    // list next time.
                    urlViewHolder.gvPic.setTag(mDatas.getImgContent());
                }
            } else {
                urlViewHolder.gvPic.setVisibility(View.GONE);
            }


            // 设置评论 点赞
            int circlePraiseCount = addList.get(realPosition).getPraiseUsers().size();
            int circleCommentCount = addList.get(realPosition).getComments().size();
            // The separator appears only when both kinds exist. For example, 2 praises and 0
            // comments hide it but keep the body visible.
            if (circlePraiseCount > 0 && circleCommentCount > 0) {
                urlViewHolder.digLine.setVisibility(View.VISIBLE);
            } else {
                urlViewHolder.digLine.setVisibility(View.GONE);
            }
            if (circlePraiseCount > 0 || circleCommentCount > 0) {
                // 有评论或点赞才显示出来 避免出现一个空白block
                urlViewHolder.digCommentBody.setVisibility(View.VISIBLE);
                if (circlePraiseCount > 0) {
                    urlViewHolder.praiseListView.setVisibility(View.VISIBLE);
                    // Passes the post's own praise state along with the list of users.
                    urlViewHolder.praiseListView.setDatas(addList.get(realPosition).getPraiseUsers(), addList.get(realPosition).isPraise());
                    urlViewHolder.praiseListView.setOnItemClickListener(new PraiseListView.OnItemClickListener() {
                        @Override
                        public void onClick(int position) {
                            // position here is the index inside the praise list, not the adapter
                            // position. The tapped user's accid is sent to the presenter to show
                            // their info.
                            String praiseUserId = addList.get(realPosition).getPraiseUsers().get(position).getWangyicloudAccid();
                            if (presenter != null) {
                                presenter.showUserInfoBody(praiseUserId);
                            }
                        }
                    });
                } else {
                    urlViewHolder.praiseListView.setVisibility(View.GONE);
                }

                // 评论
                if (circleCommentCount > 0) {
                    urlViewHolder.commentList.setOnItemClickListener(new CommentListView.OnItemClickListener() {

                        @Override
                        public void onItemClick(int commentPosition) {
                            String commentUserId = addList.get(realPosition).getComments().get(commentPosition).getCommentUser().getWangyicloudAccid();
                            // Compares the commenter's accid with AppValue.UserAccID. A match
                            // opens the copy/delete dialog; any other comment starts a reply.
                            if (commentUserId.equals(AppValue.UserAccID)) {//自己点击
                                //弹出复制删除
                                CommentDialog commentDialog = new CommentDialog(mContext, presenter, addList.get(realPosition), commentPosition, realPosition);
                                commentDialog.show();

                            } else {//别人的评论点击
                                if (presenter != null) {
                                    Log.e(TAG, "onItemClick: " + addList.get(realPosition).getComments().size());
                                    // The reply config carries the post index, the comment index
                                    // and the comment being answered, so the presenter can place
                                    // the reply under the right post and comment.
                                    CommentConfig config = new CommentConfig();
                                    config.circlePosition = realPosition;
                                    config.commentPosition = commentPosition;
                                    config.commentType = CommentConfig.Type.REPLY;
                                    config.replyUser = addList.get(realPosition).getComments().get(commentPosition);
                                    presenter.showEditTextBody(config);
                                }
                            }
                        }
                    });//评论长按
                    // A long press opens the same dialog for any comment, whoever wrote it.
                    urlViewHolder.commentList.setOnItemLongClickListener(new CommentListView.OnItemLongClickListener() {
                        @Override
                        public void onItemLongClick(int commentPosition) {
                            //弹出复制删除
                            CommentDialog commentDialog = new CommentDialog(mContext, presenter, addList.get(realPosition), commentPosition, realPosition);
                            commentDialog.show();
                        }
                    });
                    // The listeners are attached before this post's comments are handed to the
                    // list view.
                    urlViewHolder.commentList.setDatas(addList.get(realPosition).getComments());
                    urlViewHolder.commentList.setVisibility(View.VISIBLE);
                } else {
                    urlViewHolder.commentList.setVisibility(View.GONE);
                }
            } else {
                urlViewHolder.digCommentBody.setVisibility(View.GONE);
            }

            //点赞 评论
            SnsPopupWindow snsPopupWindow = urlViewHolder.snsPopupWindow;
            //朋友圈ID
            String circleId = String.valueOf(addList.get(realPosition).getSid());

            // The first popup action's title mirrors the praise state. PopupItemClickListener
            // reads this title back to choose between adding and removing the praise, so the two
            // strings must stay in step.
            if (addList.get(realPosition).isPraise()) {
                snsPopupWindow.getmActionItems().get(0).mTitle = "取消";
            } else {
                snsPopupWindow.getmActionItems().get(0).mTitle = "赞";
            }
            // Applies the changed title to the popup, which this holder reuses for every post it
            // binds.
            snsPopupWindow.update();

            //位置、对象
            snsPopupWindow.setmItemClickListener(new PopupItemClickListener(realPosition, addList.get(realPosition)));
            //点击弹出点赞评论菜单
            urlViewHolder.snsBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    snsPopupWindow.showPopupWindow(v);
                    if (presenter != null) {
                        presenter.showEditNullTextBody(null);
                    }
                }
            });

            // Only posts whose isAuthor flag is set get a delete button. INVISIBLE rather than
            // GONE keeps the button's space in the layout for other posts.
            if (mDatas.isAuthor()) {
                urlViewHolder.user_delete.setVisibility(View.VISIBLE);
                urlViewHolder.user_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (presenter != null) {
                            presenter.deleteList(realPosition, addList.get(realPosition).getSid());
                        }
                    }
                });
            } else {
                urlViewHolder.user_delete.setVisibility(View.INVISIBLE);
            }

            //长按事件
            if (onRecyclerViewItemClickListener != null) {
                urlViewHolder.user_context.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {

                        onRecyclerViewItemClickListener.onLongClick(realPosition);
                        return true;
                    }
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        View view;
        // Type 0 inflates the header layout; any other type inflates the post layout.
        if (viewType == TYPE_HEAD) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_header, parent, false);
            vh = new HeaderViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.family_list_contgent, parent, false);
            vh = new URLViewHolder(view);
        }
        return vh;
    }

    @Override
    public int getItemViewType(int position) {
        // item的类型
        if (position == 0) {
            // Only position 0 is the header; every other position shares type 1, the post row.
            return TYPE_HEAD;
        } else {
            return 1;
        }
    }

    public void setOnRecyclerViewItemClickListener(OnItemClickListener onRecyclerViewItemClickListener) {
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    public interface OnItemClickListener {

        void onLongClick(int position);

    }

    /**
     * Handles the praise/comment popup for one post, using the index and bean captured when the
     * row was bound.
     */
    private class PopupItemClickListener implements SnsPopupWindow.OnItemClickListener {
        /**
         * Time of the last accepted praise tap, used by the 700 ms guard.
         */
        private long mLasttime = 0;
        // 动态在列表中的位置
        private int mCirclePosition;

        private BeanFyList.DataBean.FamilyCirclesBean mCircleItem;

        public PopupItemClickListener(int circlePosition, BeanFyList.DataBean.FamilyCirclesBean item) {
            mCirclePosition = circlePosition;
            mCircleItem = item;
        }

        @Override
        public void onItemClick(ActionItem actionitem, int position) {
            switch (position) {
                case 0: // 赞
                    // Taps within 700 ms of the last accepted one are ignored. With taps at 1000
                    // and 1500 ms only the first gets through, while a tap at 1800 ms is accepted.
                    // The time is recorded even when the presenter is null.
                    if (System.currentTimeMillis() - mLasttime < 700) {//防止多次点击
                        return;
                    }
                    mLasttime = System.currentTimeMillis();
                    if (presenter != null) {
                        // Reads the title set during bind: 赞 means not yet praised, so the praise
                        // is added; any other title, such as 取消, removes it.
                        if ("赞".equals(actionitem.mTitle.toString())) {//确定是否点赞
                            presenter.addFavort(mCirclePosition, mCircleItem.getSid());
                        } else {
                            presenter.deleteFavort(mCirclePosition, mCircleItem.getSid());
                        }
                    }
                    break;
                case 1: // 评论
                    if (presenter != null) {
                        CommentConfig config = new CommentConfig();
                        config.circlePosition = mCirclePosition;
                        // A PUBLIC comment targets the post itself, so no comment position or
                        // reply user is set.
                        config.commentType = CommentConfig.Type.PUBLIC;
                        presenter.showEditTextBody(config);
                    }
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Holds the views of one post row plus its own SnsPopupWindow.
     */
    public class URLViewHolder extends RecyclerView.ViewHolder {
        private TextView user_name;
        private TextView user_context;
        private TextView txt_state;
        private TextView user_time;
        private TextView user_city;
        private TextView user_delete;
        private ImageView user_head;
        private LinearLayout lin_xs_locd;
        private View digLine;
        private PraiseListView praiseListView;
        private ImageView snsBtn;
        private SnsPopupWindow snsPopupWindow;
        private LinearLayout digCommentBody;
        private GradViewForScrollView gvPic;
        private LinearLayout linear_item;
        private CommentListView commentList;//评论列表


        public URLViewHolder(View itemView) {
            super(itemView);
            user_name = (TextView) itemView.findViewById(R.id.user_name); //姓名
            user_context = (TextView) itemView.findViewById(R.id.user_context);//内容
            txt_state = (TextView) itemView.findViewById(R.id.txt_state);//全文、收起
            user_time = (TextView) itemView.findViewById(R.id.user_time);//时间
            user_city = (TextView) itemView.findViewById(R.id.user_city);//当前地点
            user_head = (ImageView) itemView.findViewById(R.id.user_head);//头像
            lin_xs_locd = (LinearLayout) itemView.findViewById(R.id.lin_xs_locd);
            gvPic = (GradViewForScrollView) itemView.findViewById(R.id.nine_grid_view);//展示的9宫格图
            praiseListView = (PraiseListView) itemView.findViewById(R.id.praiseListView);//赞
            commentList = (CommentListView) itemView.findViewById(R.id.commentList);//评论
            digLine = (View) itemView.findViewById(R.id.lin_dig);
            digCommentBody = (LinearLayout) itemView.findViewById(R.id.digCommentBody);
            snsBtn = (ImageView) itemView.findViewById(R.id.snsBtn);
            user_delete = (TextView) itemView.findViewById(R.id.user_delete);
            linear_item = (LinearLayout) itemView.findViewById(R.id.linear_item);
            // The popup is built with the item view's context once per holder, not per bind.
            snsPopupWindow = new SnsPopupWindow(itemView.getContext());

        }
    }

    /**
     * Holder for the header row, which only shows the precept text.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_jiaxun;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            tv_jiaxun = (TextView) itemView.findViewById(R.id.tv_jiaxun);//家训
        }
    }
}
