/*
 * Feeds a ListView with the comments under a circle post, binding each comment's author, emoji
 * text, reply target, time, like flag and like count into a row. Row taps open a private chat,
 * toggle a like, delete the user's own comment after a confirmation dialog, or post a share event
 * on the EventBus. A like flips the flag in the list at once, and GetDianZan later stores the
 * server's count or flips the flag back. GetDelete removes a comment only after the server
 * confirms, and posts a PLEvent with the new totals. The adapter keeps the list object it was
 * given, so adding or removing items here changes that same list.
 */
package com.norsaren.apple.bloodline.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsaren.apple.bloodline.App;
import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.activity.P2PChatActivity;
import com.norsaren.apple.bloodline.bean.BeanDzOk;
import com.norsaren.apple.bloodline.bean.BeanPldelete;
import com.norsaren.apple.bloodline.bean.BeanXquanAll;
import com.norsaren.apple.bloodline.comment.PLEvent;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.shared.XianSimag.SystemConfig;
import com.norsaren.apple.bloodline.shared.XianSimag.util.BitmapUtil;
import com.norsaren.apple.bloodline.shared.XianSimag.util.NormalUtil;
import com.norsaren.apple.bloodline.shared.XianSimag.util.StringUtil;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.norsaren.apple.bloodline.utils.ToastUtils;
import com.ezreal.emojilibrary.EmojiUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * <Pre>
 * 功能描述:   评论区列表适配器
 * </pre>
 */
public class FriendsCirclesXqAdapter extends BaseAdapter {

    /**
     * When true, an avatar for which BitmapUtil.checkImageExist returns false gets the gray
     * placeholder instead of a download. getView is the only place that reads it.
     */
    private boolean scrolling = false;
    private LayoutInflater mInflater;
    private List<BeanXquanAll.DataBean.CommentsBean> list;
    private Context context;

    /**
     * In tourist mode a like tap only shows a toast and sends no request. The constructor always
     * overwrites the default.
     */
    private boolean isTourist = true;//是否为游客模式

    /**
     * Passed unchanged as the first argument of every PLEvent posted after a successful delete.
     */
    private String mPosition;

    public FriendsCirclesXqAdapter(Context context, List<BeanXquanAll.DataBean.CommentsBean> list, boolean isTourist,String Position) {
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
        this.isTourist = isTourist;
        this.mPosition = Position;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the comment bean itself; getView uses it only to compare its toString with the
        // empty string.
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    //每条一种类型以禁用复用，ListView要求至少为1
    @Override
    public int getViewTypeCount() {
        return list == null || list.size() == 0 ? 1 : list.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold ViewHold = null;
        if (convertView == null) {
            ViewHold = new ViewHold();
            // Inflated with a null parent, so layout params declared on the row's root are not
            // applied by the inflater.
            convertView = mInflater.inflate(R.layout.userevaluation_xq_contgent, null);
            //头像
            ViewHold.user_head = (ImageView) convertView.findViewById(R.id.user_head);
            //名字
            ViewHold.user_name = (TextView) convertView.findViewById(R.id.user_name);

            //内容
            ViewHold.user_context = (TextView) convertView.findViewById(R.id.user_context);
            //时间
            ViewHold.user_time = (TextView) convertView.findViewById(R.id.user_time);

            //私信
            ViewHold.lin_sx = (LinearLayout) convertView.findViewById(R.id.lin_sx);

            //点赞区域
            ViewHold.lin_dz = (LinearLayout) convertView.findViewById(R.id.lin_dz);
            //点赞图标
            ViewHold.image_like = (ImageView) convertView.findViewById(R.id.image_like);
            //点赞数量
            ViewHold.tv_dz_sum = (TextView) convertView.findViewById(R.id.tv_dz_sum);

            ViewHold.lin_delete = (LinearLayout) convertView.findViewById(R.id.lin_delete);

            ViewHold.user_huifu_name = (TextView) convertView.findViewById(R.id.user_huifu_name);

            ViewHold.lin_fxiang = (LinearLayout) convertView.findViewById(R.id.lin_fxiang);
            // Storing the holder as the tag lets a recycled convertView skip all the findViewById
            // lookups.
            convertView.setTag(ViewHold);
        } else {
            ViewHold = (ViewHold) convertView.getTag();
        }

        // Any exception while binding, such as a null user, content or receiver, lands in the
        // catch. The catch clears all four click listeners so the row does not keep handlers from
        // an earlier binding.
        try {
            if (list.size() != 0) {
                ViewHold.user_name.setText(list.get(position).getCommentUser().getName());

                ViewHold.user_time.setText(list.get(position).getCommentTime());
                // A null content throws here and goes to the catch. An empty string hides the text
                // view instead of leaving a blank line.
                if (list.get(position).getContent().length()>0){
                    ViewHold.user_context.setVisibility(View.VISIBLE);
                    //内容加表情
                    SpannableString spannableString = EmojiUtils.text2Emoji(context, list.get(position).getContent(), ViewHold.user_context.getTextSize());
                    // text2Emoji is given the view's current text size so the emoji images match
                    // the font.
                    ViewHold.user_context.setText(spannableString);
                }else {
                    ViewHold.user_context.setVisibility(View.GONE);
                }


                //是否是自己评论的,是显示删除   否则不显示
                if (list.get(position).isAuthor()){
                    ViewHold.lin_delete.setVisibility(View.VISIBLE);
                }else {
                    ViewHold.lin_delete.setVisibility(View.GONE);
                }

                //type 1 隐藏回复对象 2 显示回复对象
                if (list.get(position).getType()==1){
                    // Type 1 still fills the reply text when a receiver exists, but the view stays
                    // hidden. Type 2 reads the receiver with no null check. Any other type value
                    // leaves the view's visibility as it was.
                    ViewHold.user_huifu_name.setVisibility(View.GONE);
                    if (list.get(position).getReceiveUser()!=null){
                        ViewHold.user_huifu_name.setText("回复给："+list.get(position).getReceiveUser().getName());
                    }
                }else if (list.get(position).getType()==2){
                    ViewHold.user_huifu_name.setVisibility(View.VISIBLE);
                    ViewHold.user_huifu_name.setText("回复给："+list.get(position).getReceiveUser().getName());
                }
                //点赞数量
                ViewHold.tv_dz_sum.setText(list.get(position).getPraiseQuantity());

                // Width and height use the same expression, so the avatar is square. With zero dp
                // subtracted on a 1080 px wide screen, each is 1080 / 8 = 135 px, and the
                // thumbnail is requested at that size.
                int wight = (SystemConfig.getWidth() - NormalUtil.dip2px(App.getContext(), 0)) / 8;
                int hight = (SystemConfig.getWidth() - NormalUtil.dip2px(App.getContext(), 0)) / 8;
                ViewHold.user_head.getLayoutParams().width = wight;
                ViewHold.user_head.getLayoutParams().height = hight;
                if (!getItem(position).toString().equals("")) {
                    String url = StringUtil.getThumb(list.get(position).getCommentUser().getAvatar(), hight, wight);
                    // A blank thumbnail URL, or an uncached image while scrolling, gets the gray
                    // placeholder so fast scrolling starts no downloads.
                    if (NormalUtil.isNull(url) || (scrolling && !BitmapUtil.checkImageExist(url))) {
                        ViewHold.user_head.setImageResource(R.color.img_default_gray);
                    } else {
                        ImageLoader.getInstance().displayImage(url, ViewHold.user_head);

                    }
                }

                /**
                 * 私信
                 */
                ViewHold.lin_sx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        AppValue.Isok = 1;
                        // Each listener captures the bound position but reads list.get(position)
                        // only when tapped. The extras therefore come from whatever comment sits
                        // at that index at tap time.
                        Intent intent = new Intent(context, P2PChatActivity.class);
                        intent.putExtra("UserImag", list.get(position).getCommentUser().getAvatar());
                        intent.putExtra("UserName", list.get(position).getCommentUser().getName());
                        intent.putExtra("UserAccId", list.get(position).getCommentUser().getWangyicloudAccid());
                        context.startActivity(intent);

                    }
                });

                /**
                 * 点赞
                 */
                //是否点赞
                if (list.get(position).isPraise()){

                    ViewHold.image_like.setImageResource(R.drawable.icon_give_a_like_fill);

                }else {

                    ViewHold.image_like.setImageResource(R.drawable.icon_give_a_like);

                }

                ViewHold.lin_dz.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Tourists get a toast only; the like flag and the list are left
                        // untouched.
                        if (isTourist){
                            ToastUtils.showToast(context,"游客浏览模式");
                        }else {

                            // The current flag picks the request: a liked comment calls
                            // cancelPraise, otherwise praise. The flag is flipped before the
                            // request so the icon changes at once, and GetDianZan flips it back if
                            // the server refuses.
                            if (list.get(position).isPraise()){

                                list.get(position).setPraise(false);
                                /**
                                 * 取消点赞评论
                                 */
                                GetDianZan(list.get(position).getSid(),"https://api.service.example/bloodCircleComment/cancelPraise",position);

                            }else {

                                list.get(position).setPraise(true);
                                /**
                                 * 评论点赞
                                 */
                                GetDianZan(list.get(position).getSid(),"https://api.service.example/bloodCircleComment/praise",position);
                            }

                            // Redraws so the icon reflects the new flag right away; the count
                            // changes only when the response arrives.
                            notifyDataSetChanged();
                        }

                    }
                });

                ViewHold.lin_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Because the dialog is not cancelable, the user must press a button. Only
                        // the confirm button calls GetDelete, which also gets the adapter's
                        // mPosition.
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setCancelable(false);
                        builder.setMessage("删除这条评论吗？");
                        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                GetDelete(list.get(position).getSid(),position,mPosition);
                            }
                        });
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        builder.show();
                    }
                });
                ViewHold.lin_fxiang.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // isFastDoubleClick, keyed on this view's id, drops repeated taps. Whoever
                        // subscribes to the XueQuanlin_fxiang string event does the actual
                        // sharing.
                        if (!ButtonUtils.isFastDoubleClick(R.id.lin_fxiang)) {
                            EventBus.getDefault().post("XueQuanlin_fxiang");
                        }

                    }
                });

            }

        } catch (Exception e) {
            ViewHold.lin_sx.setOnClickListener(null);
            ViewHold.lin_dz.setOnClickListener(null);
            ViewHold.lin_delete.setOnClickListener(null);
            ViewHold.lin_fxiang.setOnClickListener(null);
        }
        return convertView;
    }

    class ViewHold {
        ImageView user_head;
        TextView user_name;
        TextView user_huifu_name;
        TextView user_context;
        TextView user_time;
        LinearLayout lin_sx;
        LinearLayout lin_dz;
        ImageView image_like;
        TextView tv_dz_sum;
        LinearLayout lin_delete;
        LinearLayout lin_fxiang;
    }

    /**
     * 评论点赞 / 取消点赞
     */
    private void GetDianZan(int Sid,String url,int position){
        // The bean is captured when the request starts, so the response updates that comment even
        // if rows shift before it returns, for example after a delete removes an earlier row.
        final BeanXquanAll.DataBean.CommentsBean item = list.get(position);

        // The Handler is created inside the click callback, so it runs on the main thread's looper
        // and its callback may touch views. The response body is read from the bundle key get.
        Client.sendGet(url, "commentSid=" + Sid,"1.0.0", new Handler(message -> {

            Bundle data = message.getData();
            String jsonData = data.getString("get");
            Log.e("json:", jsonData);
            BeanDzOk beanDzOk = (BeanDzOk) Json.toObject(jsonData, BeanDzOk.class);
            if (beanDzOk == null) {
                return false;
            }
            // A false state means the server refused. The flag flipped at tap time is inverted
            // back, the list redraws, and the server message is shown.
            if (!beanDzOk.isState()) {
                item.setPraise(!item.isPraise());
                notifyDataSetChanged();
                ToastUtils.showToast(context, beanDzOk.getMsg());
                return false;
            }
            // Code 000 is success; any other code gets the same rollback and toast as a false
            // state.
            switch (beanDzOk.getCode()) {

                case "000":
                    // The comment captured when the like was tapped gets the server's count.
                    item.setPraiseQuantity(beanDzOk.getData().getPraiseQuantity());
                    notifyDataSetChanged();

                    break;

                default:
                    item.setPraise(!item.isPraise());
                    notifyDataSetChanged();
                    ToastUtils.showToast(context, beanDzOk.getMsg());
                    break;
            }

            return false;
        }));

    }

    /**
     * 删除圈子评论
     */
    private void GetDelete(int Sid,int position, String Flag){

        // The bean is kept so the reply can find it again with indexOf. The right row is removed
        // even if positions changed, and nothing is removed if it is already gone (index -1).
        BeanXquanAll.DataBean.CommentsBean item = list.get(position);
        Client.sendGet("https://api.service.example/bloodCircleComment/delete", "commentSid=" + Sid,"1.0.0",new Handler(message -> {

            Bundle data = message.getData();
            String jsonData = data.getString("get");
            Log.e("json:", jsonData);
            BeanPldelete beanPldelete = (BeanPldelete) Json.toObject(jsonData, BeanPldelete.class);
            if (beanPldelete == null) {
                return false;
            }
            // On failure only the message is shown; the list and counts stay unchanged.
            if (!beanPldelete.isState()) {
                ToastUtils.showToast(context, beanPldelete.getMsg());
                return false;
            }
            switch (beanPldelete.getCode()) {

                case "000":
                    // Listeners outside the adapter receive the construction-time flag plus the
                    // server's updated comment count and like count for the post.
                    EventBus.getDefault().post(new PLEvent(Flag,beanPldelete.getData().getCommentQuantity(),beanPldelete.getData().getPraiseQuantity()));
                    int index = list.indexOf(item);
                    if (index >= 0) {
                        removeList(index);
                    }
                    break;

                default:
                    ToastUtils.showToast(context, beanPldelete.getMsg());
                    break;
            }

            return false;
        }));

    }

    /**
     * 从集合中移除删除的评论
     * @param position
     */
    public void removeList(int position) {
        // Removes by index; GetDelete passes only indexes of 0 or more from indexOf, so it stays
        // within the list.
        list.remove(position);
        notifyDataSetChanged();
    }

}
