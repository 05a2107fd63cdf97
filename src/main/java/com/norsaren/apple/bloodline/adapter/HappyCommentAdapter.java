/*
 * Shows a list of top-level comments with their nested replies, and turns taps on them into
 * deletes, reply events, private chats and copy actions. onBindViewHolder fills each row from
 * mDatas and wires listeners that either call the host through ButtonInterface, post
 * SecondaryCommentEvent on the EventBus, open UserP2PActivity, or call GetDeleteComment, sometimes
 * through the dialog built by InViewDialog. GetDeleteComment asks the server to delete one comment
 * and, only on success, edits mDatas in place, redraws every row and posts HappyCommentEvent and
 * HappyPLEvent with the server's total count and mSid. mDatas is the caller's own list object, so
 * setUpdataList, removeList and deletions all act on that shared list.
 */
package com.norsaren.apple.bloodline.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsaren.apple.bloodline.App;
import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.activity.UserP2PActivity;
import com.norsaren.apple.bloodline.bean.BeanConment;
import com.norsaren.apple.bloodline.comment.HappyCommentEvent;
import com.norsaren.apple.bloodline.comment.HappyPLEvent;
import com.norsaren.apple.bloodline.comment.SecondaryCommentEvent;
import com.norsaren.apple.bloodline.comment.Zanlist.HappyListView;
import com.norsaren.apple.bloodline.dialog.copy_delete_Dialog;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.norsaren.apple.bloodline.utils.TimeUtil;
import com.norsaren.apple.bloodline.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HappyCommentAdapter extends RecyclerView.Adapter<HappyCommentAdapter.VH> {
    /**
     * Rows in display order; this is the list object the caller passed in, not a copy, so removals
     * here also change the caller's list.
     */
    private List<BeanConment.DataBean.RecordBean> mDatas;
    private Context mContext;
    private ButtonInterface buttonInterface;
    /**
     * joyousSid and mPosition are only written to the log after a successful delete.
     */
    private int joyousSid;
    private int mPosition;
    /**
     * Sent inside both events posted after a successful delete.
     */
    private int mSid;

    // 返回数据，数据来源，上下文
    public HappyCommentAdapter(List<BeanConment.DataBean.RecordBean> mDatas, Context mContext, int joyousSid, int mPosition, int mSid) {
        this.mDatas = mDatas;
        this.mContext = mContext;
        this.joyousSid = joyousSid;
        this.mPosition = mPosition;
        this.mSid = mSid;
    }

    //对RecyclerView的监听
    public void buttonSetOnclick(ButtonInterface buttonInterface) {
        // Only one listener is held: a later call replaces it, and null turns off row clicks
        // because the click handler checks for null.
        this.buttonInterface = buttonInterface;
    }

    //对RecycleView的监听方法
    public interface ButtonInterface {
        void onclick(View view, int position);
    }

    //刷新数据用的
    public void setUpdataList(List<BeanConment.DataBean.RecordBean> mDatas) {
        // Keeps the new list object itself, so later deletes and removeList act on it; every row
        // is redrawn.
        this.mDatas = mDatas;
        notifyDataSetChanged();//刷新
    }

    //删除集合数据中的指定数据
    public void removeList(int position) {
        // position must be within 0..size-1 or List.remove throws; all rows are redrawn rather
        // than one removal being animated.
        mDatas.remove(position);
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(VH vh, int position) {
        vh.user_name.setText(mDatas.get(position).getWriteUserName());
        vh.user_context.setText(mDatas.get(position).getContent());
        vh.user_time.setText(TimeUtil.getTimeShowString(mDatas.get(position).getTime(), true, true));
        Glide.with(mContext).load(mDatas.get(position).getWriteUserAvatar()).apply(new RequestOptions().centerCrop().error(R.drawable.icon_the_default_my)).into(vh.user_head);
        // A comment whose replies list is empty hides the whole reply area; getReplies must not
        // return null here.
        boolean hasObjects = mDatas.get(position).getReplies().size() > 0;//是否有二级评论
        // The viewer's own comment gets the delete button, anyone else's gets the reply and
        // private chat buttons; both branches set all three views because rows are reused.
        if (mDatas.get(position).isAuthor()) {//是否是本人评论
            vh.user_delete.setVisibility(View.VISIBLE);
            vh.iv_comment.setVisibility(View.GONE);
            vh.iv_Private.setVisibility(View.GONE);
        } else {
            vh.user_delete.setVisibility(View.GONE);
            vh.iv_comment.setVisibility(View.VISIBLE);
            vh.iv_Private.setVisibility(View.VISIBLE);
        }
        if (hasObjects) {
            //先置空监听
            vh.commentList.setOnItemClickListener(new HappyListView.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {

                }
            });
            vh.commentList.setOnItemLongClickListener(new HappyListView.OnItemLongClickListener() {
                @Override
                public void onItemLongClick(int position) {
                }
            });
            vh.commentList.setDatas(mDatas.get(position).getReplies(), mDatas.get(position).getWriteUserAccid());
            //内层监听
            vh.commentList.setOnItemClickListener(new HappyListView.OnItemClickListener() {
                @Override
                public void onItemClick(int childPosition) {
                    if (mDatas.get(position).getReplies().get(childPosition).getWriteUser().getWangyicloudAccid().equals(AppValue.UserAccID)) {
                        InViewDialog(position, childPosition);
                    } else {
                        EventBus.getDefault().post(new SecondaryCommentEvent(mDatas.get(position).getReplies().get(childPosition).getSid(), mDatas.get(position).getReplies().get(childPosition).getWriteUser().getName()));
                    }
                }
            });
            // Long press on the viewer's own reply opens the same dialog as a tap; on another
            // user's reply it opens a dialog built with false whose negative button only closes
            // it.
            vh.commentList.setOnItemLongClickListener(new HappyListView.OnItemLongClickListener() {
                @Override
                public void onItemLongClick(int childPosition) {
                    if (mDatas.get(position).getReplies().get(childPosition).getWriteUser().getWangyicloudAccid().equals(AppValue.UserAccID)) {
                        InViewDialog(position, childPosition);
                    } else {
                        // The static instance is replaced on each press, so the handler below
                        // closes the dialog just created.
                        copy_delete_Dialog.instance = null;
                        copy_delete_Dialog.instance = new copy_delete_Dialog(mContext, false);
                        copy_delete_Dialog.instance.loadDialog();
                        copy_delete_Dialog.instance.negativeOnclick(new copy_delete_Dialog.NegativeInterface() {
                            @Override
                            public void onclick(View view) {
                                copy_delete_Dialog.instance.removeDialog();
                            }
                        });
                    }
                }
            });
            // Both the list and its surrounding block are shown or hidden together in each branch
            // so a reused row never keeps the other state.
            vh.commentList.setVisibility(View.VISIBLE);
            vh.ll_theme_comment.setVisibility(View.VISIBLE);
        } else {
            vh.commentList.setVisibility(View.GONE);
            vh.ll_theme_comment.setVisibility(View.GONE);
        }
        // Passes the click to the host with the position captured at bind time; a fast repeat
        // click on this view id is dropped.
        vh.linear_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ButtonUtils.isFastDoubleClick(R.id.linear_item)) {
                    if (buttonInterface != null) {
                        buttonInterface.onclick(view, position);
                    }
                }
            }
        });
        //评论 私聊 删除点击
        vh.iv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ButtonUtils.isFastDoubleClick(R.id.iv_comment)) {
                    // Posts the top-level comment's own sid with an empty name, unlike reply taps,
                    // which send the reply's sid and its writer's name.
                    EventBus.getDefault().post(new SecondaryCommentEvent(mDatas.get(position).getSid(), ""));
                }
            }
        });
        vh.iv_Private.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ButtonUtils.isFastDoubleClick(R.id.iv_Private)) {
                    Intent intent = new Intent(mContext, UserP2PActivity.class);
                    // Passes the commenter's accid to UserP2PActivity under the "FromAccount" key.
                    intent.putExtra("FromAccount", mDatas.get(position).getWriteUserAccid());
                    mContext.startActivity(intent);
                }
            }
        });
        vh.user_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ButtonUtils.isFastDoubleClick(R.id.user_delete)) {
                    // -1 as childPosition makes GetDeleteComment search the top-level comments.
                    GetDeleteComment(mDatas.get(position).getSid(), position, -1);
                }
            }
        });
    }


    //内层Dialog
    private void InViewDialog(int position, int childPosition) {
        // Builds the dialog for the viewer's own reply at position/childPosition: the negative
        // button copies the reply text to the clipboard and the positive button deletes it, each
        // closing the dialog first.
        copy_delete_Dialog.instance = null;
        copy_delete_Dialog.instance = new copy_delete_Dialog(mContext, true);
        copy_delete_Dialog.instance.loadDialog();
        copy_delete_Dialog.instance.negativeOnclick(new copy_delete_Dialog.NegativeInterface() {
            @Override
            public void onclick(View view) {
                copy_delete_Dialog.instance.removeDialog();
                ClipboardManager clipboard = (ClipboardManager)
                        mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // The text is read from mDatas when the button is pressed, so it reflects the list
                // at that moment rather than at bind time.
                clipboard.setText(mDatas.get(position).getReplies().get(childPosition).getContent());
            }
        });
        copy_delete_Dialog.instance.positiveOnclick(new copy_delete_Dialog.PositiveInterface() {
            @Override
            public void onclick(View view) {
                copy_delete_Dialog.instance.removeDialog();
                // A non-negative childPosition makes GetDeleteComment search the replies instead
                // of the top-level comments.
                GetDeleteComment(mDatas.get(position).getReplies().get(childPosition).getSid(), position, childPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Looks up each child view once when a row is inflated, so binding only fills views and never
     * searches the layout.
     */
    public static class VH extends RecyclerView.ViewHolder {
        private TextView user_name, user_context, user_time, user_delete;
        private ImageView user_head, iv_Private, iv_comment;
        private LinearLayout linear_item;
        private HappyListView commentList;
        private LinearLayout ll_theme_comment;

        public VH(View view) {
            super(view);
            user_name = (TextView) view.findViewById(R.id.user_name);
            user_context = (TextView) view.findViewById(R.id.user_context);
            user_time = (TextView) view.findViewById(R.id.user_time);
            user_delete = (TextView) view.findViewById(R.id.user_delete);
            user_head = (ImageView) view.findViewById(R.id.user_head);
            iv_Private = (ImageView) view.findViewById(R.id.iv_Private);
            linear_item = (LinearLayout) view.findViewById(R.id.linear_item);
            iv_comment = (ImageView) view.findViewById(R.id.iv_comment);
            commentList = (HappyListView) view.findViewById(R.id.commentList);
            ll_theme_comment = (LinearLayout) view.findViewById(R.id.ll_theme_comment);
        }
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so its layout params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_happy_commen_rcy_content, parent, false);
        VH holder = new VH(view);
        return holder;
    }

    /* 获取删除评论的数据    */
    private void GetDeleteComment(int Sid, int position, int childPosition) {
        // Deletes one comment by its sid. childPosition -1 removes the top-level comment with
        // that sid; any other value removes the reply with that sid. The local list changes only
        // after the server answers "000".
        String url = "https://api.sample-host.example/joyousComment/delete";
        String param = "commentSid=" + Sid;
        // Handler(Callback) uses the Looper of the calling thread, so the callback, the list edits
        // and notifyDataSetChanged run there; returning false lets the Handler's own empty
        // handleMessage run too.
        Client.sendGet(url, param, "1.1.0", new Handler(msg -> {
            // The response text is read from the "get" key of the message's data and logged.
            String result = msg.getData().getString("get");
            Log.e("json:", result);
            // A body that does not parse, or whose state is false, is dropped with no message to
            // the user and no change to the list.
            BeanConment one = (BeanConment) Json.toObject(result, BeanConment.class);
            if (one == null)
                return false;
            if (!one.isState()) {
                return false;
            }
            String code = one.getCode();
            // Any code other than "000" shows the server's msg as a toast and leaves the list
            // unchanged.
            switch (code) {
                case "000":
                    // Posted before the local list changes; HappyPLEvent, posted after the redraw,
                    // carries the same total and mSid.
                    EventBus.getDefault().post(new HappyCommentEvent(one.getData().getTotalElements(), mSid));
                    Log.e("=======", "GetDeleteComment: " + mSid);

                    Log.e("=======", "GetDeleteComment: " + joyousSid);

                    Log.e("=======", "GetDeleteComment: " + mPosition);
                    if (childPosition == -1) {
                        // Removes only the first top-level comment whose sid matches; if none
                        // matches, the list stays the same but rows are still redrawn.
                        for (int i = 0; i < mDatas.size(); i++) {
                            if (mDatas.get(i).getSid() == Sid) {
                                mDatas.remove(i);
                                break;
                            }
                        }
                    } else {
                        // The break leaves only the inner loop, so each record loses at most one
                        // matching reply but every record is still searched; e.g. deleting sid 7
                        // checks records 0, 1, 2 and so on, stopping inside each at its first
                        // reply with sid 7.
                        for (BeanConment.DataBean.RecordBean record : mDatas) {
                            for (int j = 0; j < record.getReplies().size(); j++) {
                                if (record.getReplies().get(j).getSid() == Sid) {
                                    record.getReplies().remove(j);
                                    break;
                                }
                            }
                        }
                    }
                    // Redraws all rows, since a removed reply changes the height of its parent
                    // row.
                    notifyDataSetChanged();
                    //通知刷新评论数
                    EventBus.getDefault().post(new HappyPLEvent(one.getData().getTotalElements(), mSid));
                    break;
                default:
                    ToastUtils.showToast(App.getContext(), one.getMsg());
                    break;
            }
            return false;
        }));
    }
}
