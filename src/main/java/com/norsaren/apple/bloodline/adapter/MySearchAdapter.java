/*
 * Binds user search results as rows with avatar, name, two location fields and a button that adds
 * a friend. Taps on the row go to the ButtonInterface and are throttled by ButtonUtils. Taps on
 * the button go to doAddFriend, which branches on NimFriendHandler's friend check. Existing
 * friends open UserP2PActivity, and the user's own account (AppValue.UserAccID) opens
 * P2PChatActivity directly. Other accounts are added through the NIMClient FriendService; on
 * success the row is restyled, GetAddhy posts the accid to the server, a local tip message is
 * saved and the chat opens.
 */
package com.norsaren.apple.bloodline.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.activity.P2PChatActivity;
import com.norsaren.apple.bloodline.activity.UserP2PActivity;
import com.norsaren.apple.bloodline.bean.BeanSearch;
import com.norsaren.apple.bloodline.handler.NimFriendHandler;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.norsaren.apple.bloodline.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public class MySearchAdapter extends RecyclerView.Adapter<MySearchAdapter.VH> {
    private Context mContext;
    private List<BeanSearch.DataBean.UsersBean> mDatas;
    private ButtonInterface buttonInterface;

    public MySearchAdapter(List<BeanSearch.DataBean.UsersBean> mDatas, Context mContext) {
        this.mDatas =mDatas;
        this.mContext = mContext;
    }

    /*按钮*/
    public void buttonSetOnclick(ButtonInterface buttonInterface) {
        this.buttonInterface = buttonInterface;
    }

    public interface ButtonInterface {
        public void onclick(View view, int position);
    }

    /**
     * The range notify re-binds the rows after the removed index so their captured positions shift
     * down by one.
     */
    public void removeList(int position){
        //移除单个
        mDatas.remove(position);
        //重新排列集合
        notifyItemRemoved(position);
        //重新设置范围删除控件
        notifyItemRangeChanged(position, getItemCount());
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(VH holder, final int position) {
        final BeanSearch.DataBean.UsersBean bean = mDatas.get(position);
        Glide.with(mContext)
                .load(bean.getAvatar())
                .apply(new RequestOptions().centerCrop().error(R.drawable.icon_the_default_my))
                .into(holder.iv_head_picture);
        holder.tv_recent_name.setText(bean.getName());
        holder.tv_Sfen.setText(bean.getProvince());
        holder.tv_Qxian.setText(bean.getCountry());
        // ButtonUtils.isFastDoubleClick keyed by R.id.relat_item drops rapid repeat taps; the rest
        // reach buttonInterface only if one has been set.
        holder.relat_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ButtonUtils.isFastDoubleClick(R.id.relat_item)){
                }else {
                    if (buttonInterface != null) {
                        buttonInterface.onclick(v, position);
                    }
                }
            }
        });
        // Passes a null verify message and directAdd true, so the FriendService request below uses
        // VerifyType.DIRECT_ADD. It also passes the holder so the success callback can restyle
        // this row's button.
        holder.tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 添加好友
                doAddFriend(null,true,mDatas.get(position),holder);


            }
        });
        //判断我的好友是否含有此账号,如果含有变为已添加
        boolean yesEealy = NimFriendHandler.getInstance().CheckIsMyFriend(mDatas.get(position).getWangyicloudAccid());
        // Both branches set the card colour, text colour and label, so a recycled row never keeps
        // the previous user's friend state.
        if (yesEealy){
            holder.card_view.setCardBackgroundColor(mContext.getResources().getColor(R.color.main_def_text_colorss));
            holder.tv_send.setTextColor(mContext.getResources().getColor(R.color.main_def_text_color77));
            holder.tv_send.setText("已添加");
        }else {
            holder.card_view.setCardBackgroundColor(mContext.getResources().getColor(R.color.colorAccent));
            holder.tv_send.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.tv_send.setText("加好友");
        }
    }



    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public MySearchAdapter.VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_msg, parent, false);
        VH vh = new VH(view);
        return vh;
    }

    public static class VH extends RecyclerView.ViewHolder {
        public final TextView tv_recent_name;
        public final ImageView iv_head_picture;
        public final TextView tv_Sfen;
        public final TextView tv_Qxian;
        public final TextView tv_send;
        public final RelativeLayout relat_item;
        public final CardView card_view;

        public VH(View view) {
            super(view);
            tv_recent_name = (TextView) view.findViewById(R.id.tv_recent_name);
            iv_head_picture = (ImageView) view.findViewById(R.id.iv_head_picture);
            tv_Sfen = (TextView) view.findViewById(R.id.tv_Sfen);
            tv_Qxian = (TextView) view.findViewById(R.id.tv_Qxian);
            tv_send = (TextView) view.findViewById(R.id.tv_send);
            relat_item = (RelativeLayout) view.findViewById(R.id.relat_item);
            card_view = (CardView) view.findViewById(R.id.card_view);
        }
    }

    /***
     * 添加好友
     * @param verifyMessage 添加好友的请求信息
     * @param directAdd 是否直接添加,true：直接添加好友，请求信息不作为响应,false：添加好友时，请求信息 msg 需要被响应
     */
    private void doAddFriend(String verifyMessage, boolean directAdd, BeanSearch.DataBean.UsersBean mDatas, VH holder){
        // The friend check runs again at tap time rather than trusting the label set during
        // binding, and it picks one of three paths.
        boolean yesEealy = NimFriendHandler.getInstance().CheckIsMyFriend(mDatas.getWangyicloudAccid());
        if (!yesEealy){
            // The user's own accid is never sent to addFriend; the user's own chat is opened
            // instead, with AppValue.Isok set to 1 as in the success path below.
            if (!TextUtils.isEmpty(AppValue.UserAccID) && mDatas.getWangyicloudAccid().equals(AppValue.UserAccID)){
                AppValue.Isok = 1;
                Intent intent = new Intent(mContext, P2PChatActivity.class);
                intent.putExtra("UserImag" , mDatas.getAvatar());
                intent.putExtra("UserName" , mDatas.getName());
                intent.putExtra("UserAccId" , mDatas.getWangyicloudAccid());
                mContext.startActivity(intent);
            } else {
                // This call site always passes directAdd true, so DIRECT_ADD is the type actually
                // used; VERIFY_REQUEST would also send verifyMessage for the other side to answer.
                VerifyType verifyType = directAdd ? VerifyType.DIRECT_ADD : VerifyType.VERIFY_REQUEST;
                AddFriendData data = new AddFriendData(mDatas.getWangyicloudAccid(), verifyType, verifyMessage);
                NIMClient.getService(FriendService.class).addFriend(data).setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        Log.e("提示", "添加好友成功");
                        holder.card_view.setCardBackgroundColor(mContext.getResources().getColor(R.color.main_def_text_colorss));
                        holder.tv_send.setTextColor(mContext.getResources().getColor(R.color.main_def_text_color77));
                        holder.tv_send.setText("已添加");
                        // 向服务器提交添加好友
                        GetAddhy(mDatas.getWangyicloudAccid());
                        // The tip message is only saved to the local store, with status success,
                        // so the new chat opens with this text already in it.
                        IMMessage textMessage = MessageBuilder.createTipMessage(mDatas.getWangyicloudAccid(), SessionTypeEnum.P2P);
                        String content = "你们已经是好友,现在可以开始聊天了";
                        textMessage.setContent(content);
                        textMessage.setStatus(MsgStatusEnum.success);
                        NIMClient.getService(MsgService.class).saveMessageToLocal(textMessage, false);

                        // Opens the chat with avatar, name and accid extras, the same set the
                        // own-account branch sends.
                        AppValue.Isok = 1;
                        Intent intent = new Intent(mContext, P2PChatActivity.class);
                        intent.putExtra("UserImag" , mDatas.getAvatar());
                        intent.putExtra("UserName" , mDatas.getName());
                        intent.putExtra("UserAccId" , mDatas.getWangyicloudAccid());
                        mContext.startActivity(intent);
                    }

                    @Override
                    public void onFailed(int code) {
                        // Only code 408 gives feedback; any other failure code and any exception
                        // end silently, leaving the button labelled for adding.
                        if (code == 408) {
                            ToastUtils.showToast(mContext, "网络连接失败，请检查你的网络设置");
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });
            }
        } else {
            // Existing friends open UserP2PActivity, keyed only by their accid under FromAccount.
            Intent intent = new Intent(mContext, UserP2PActivity.class);
            intent.putExtra("FromAccount" , mDatas.getWangyicloudAccid());
            mContext.startActivity(intent);
        }
    }

    /**
     * Sends a form-encoded body; for accids "u123" the data string is "wangyicloudAccid=u123",
     * posted with the version string "1.0.0".
     */
    private void GetAddhy(String accids){
        String data = "wangyicloudAccid=" + accids ;
        Log.e("111","" + data);
        //添加好友
        Client.sendPost("https://api.service.example/user/addBuddy", data, "1.0.0", new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // The reply JSON is read from the Message's Bundle under the key "post" and only
                // logged; returning false leaves the message unconsumed by this callback.
                String json = msg.getData().getString("post");
                Log.e("json:", json);

                return false;
            }
        }));
    }

}
