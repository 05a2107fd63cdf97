/*
 * Binds view-permission requests to RecyclerView rows showing the applicant's name, avatar and
 * apply time, plus either agree and reject buttons or a result label, depending on the state code.
 * For types "1" and "2", the agree button opens MySystemFwActitivy with the request's details.
 * Reject sends a refuse request and, on success, posts "SystemActivity" on the default EventBus.
 * Tapping the name block or avatar opens UserP2PActivity for the applicant, and a row tap goes to
 * the ButtonInterface set through buttonSetOnclick. Static helpers map state codes to labels and
 * judge whether an NIM system message still needs a reply.
 */
package com.norsaren.apple.bloodline.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.activity.MySystemFwActitivy;
import com.norsaren.apple.bloodline.activity.UserP2PActivity;
import com.norsaren.apple.bloodline.bean.BeanDzOk;
import com.norsaren.apple.bloodline.bean.BeanSqList;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.norsaren.apple.bloodline.utils.LogUtil;
import com.norsaren.apple.bloodline.utils.TimeUtil;
import com.norsaren.apple.bloodline.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.model.AddFriendNotify;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SystemMessageAdapters extends RecyclerView.Adapter<SystemMessageAdapters.VH> {

    /**
     * Looks up the row's views once per inflated row so that binding reuses them; an id missing
     * from message_system_item leaves its field null.
     */
    public static class VH extends RecyclerView.ViewHolder{

        public final TextView from_account_text;
        public final TextView content_text;
        public final TextView timeText;
        public final ImageView from_account_head;
        public final LinearLayout linear_item;
        public final LinearLayout operatorLayout;
        public final TextView operatorResultText;
        public final TextView agreeButton;
        public final TextView rejectButton;
        public final RelativeLayout title_content_layout;

        public VH(View rootView) {
            super(rootView);
            from_account_text = rootView.findViewById(R.id.from_account_text);
            content_text = rootView.findViewById(R.id.content_text);
            timeText = rootView.findViewById(R.id.notification_time);
            from_account_head = rootView.findViewById(R.id.from_account_head_image);
            linear_item = rootView.findViewById(R.id.linear_item);
            operatorLayout = rootView.findViewById(R.id.operator_layout);
            operatorResultText = rootView.findViewById(R.id.operator_result);
            agreeButton = rootView.findViewById(R.id.agree);
            rejectButton = rootView.findViewById(R.id.reject);
            title_content_layout = rootView.findViewById(R.id.title_content_layout);
        }
    }

    private List<BeanSqList.DataBean> mDatas;
    private Context mContext;

    public SystemMessageAdapters(List<BeanSqList.DataBean> datas, Context context) {
        // The list is kept by reference, not copied, so the caller's later changes show up in the
        // next count and bind.
        mDatas = datas;
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    //创建ViewHolder
    @Override
    public VH onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing the parent with attachToRoot false gives the row the RecyclerView's layout
        // params without adding it, since the RecyclerView attaches rows itself.
        View rootView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.message_system_item, viewGroup, false);
        return new VH(rootView);
    }

    /**
     * Every listener below captures position at bind time, so a click reads whatever item sits at
     * that index in mDatas when the click fires.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final VH vh, final int position) {
        //发送申请消息请求者
        vh.from_account_text.setText(mDatas.get(position).getName());
        //申请类型名称
        vh.content_text.setText(mDatas.get(position).getTypeLabel());
        //发送通知消息时间
        vh.timeText.setText(TimeUtil.getTimeShowString(mDatas.get(position).getApplyTime(), false, true));
        //通知消息头像
        Glide.with(mContext)
                .load(mDatas.get(position).getAvatar())
                .apply(new RequestOptions()
                        .centerCrop()
                        .error(R.drawable.icon_the_default_my))
                .into(vh.from_account_head);

        //处理状态 0 ： 待处理  其他为已处理
        if (mDatas.get(position).getState().equals("0")){
            // Pending rows hide the result label and show both buttons; handled rows hide the
            // buttons and show the label instead.
            vh.operatorResultText.setVisibility(View.GONE);
            vh.operatorLayout.setVisibility(View.VISIBLE);
            vh.agreeButton.setVisibility(View.VISIBLE);
            vh.rejectButton.setVisibility(View.VISIBLE);
        }else{
            vh.agreeButton.setVisibility(View.GONE);
            vh.rejectButton.setVisibility(View.GONE);
            vh.operatorResultText.setVisibility(View.VISIBLE);
            // getState() must be non-null because equals is called on it. For example, state "2"
            // shows 已拒绝 and an unknown code like "9" shows 未处理.
            vh.operatorResultText.setText(getVerifyNotificationDealResult(mDatas.get(position).getState()));
        }
        //申请类型 1: 查看家谱 2: 查看墓地
        if (mDatas.get(position).getType().equals("1")) {
            //申请类型名称

            vh.content_text.setText("申请查看家谱" );
            // Types "1" and "2" overwrite the getTypeLabel text set above; any other type keeps
            // that label and attaches no new button listeners.
            vh.agreeButton.setText("查看");
            inViewTypeBut(1,vh,position);
        }else if (mDatas.get(position).getType().equals("2")){
            vh.agreeButton.setText("查看");
            vh.content_text.setText("申请查看墓地" );
            inViewTypeBut(2,vh,position);

        }
        //通知条目点击
        vh.linear_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The same id is passed for every row, so any throttling by isFastDoubleClick
                // applies across rows, not per row.
                if (!ButtonUtils.isFastDoubleClick(R.id.linear_item)) {
                    if (buttonInterface != null) {
                        buttonInterface.onclick(view, position);
                    }
                }
            }
        });

        //点击用户相关信息
        vh. title_content_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ButtonUtils.isFastDoubleClick(R.id.title_content_layout)) {
                    //跳转聊天界面
                    Intent intent = new Intent(mContext, UserP2PActivity.class);
                    // The applicant's accid travels under the key "FromAccount"; the avatar
                    // listener below sends the identical intent.
                    intent.putExtra("FromAccount", mDatas.get(position).getWangyicloudAccid());
                    mContext.startActivity(intent);
                }
            }
        });
        vh.from_account_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ButtonUtils.isFastDoubleClick(R.id.from_account_head_image)) {
                    //跳转聊天界面
                    Intent intent = new Intent(mContext, UserP2PActivity.class);
                    intent.putExtra("FromAccount", mDatas.get(position).getWangyicloudAccid());
                    mContext.startActivity(intent);
                }
            }
        });
    }
//type(类型) 1查看家谱 2查看墓地
    private void inViewTypeBut(int type,VH vh, final int position){
        // Both branches build the same intent, differing only in the int extra "type"; the request
        // id goes out as a String built from getJurSid().
        vh.agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type==1){
                    Intent intent=new Intent(mContext,MySystemFwActitivy.class);
                    intent.putExtra("type",type);
                    intent.putExtra("messageId",String.valueOf(mDatas.get(position).getJurSid()));
                    intent.putExtra("accid",mDatas.get(position).getWangyicloudAccid());
                    intent.putExtra("reason",mDatas.get(position).getReason());
                    intent.putExtra("avatar",mDatas.get(position).getAvatar());
                    intent.putExtra("name",mDatas.get(position).getName());
                    mContext.startActivity(intent);
                }else if (type==2){
                    Intent intent=new Intent(mContext,MySystemFwActitivy.class);
                    intent.putExtra("type",type);
                    intent.putExtra("messageId",String.valueOf(mDatas.get(position).getJurSid()));
                    intent.putExtra("accid",mDatas.get(position).getWangyicloudAccid());
                    intent.putExtra("reason",mDatas.get(position).getReason());
                    intent.putExtra("avatar",mDatas.get(position).getAvatar());
                    intent.putExtra("name",mDatas.get(position).getName());
                    mContext.startActivity(intent);
                }
            }
        });
        // Both types send the same refuse call with the request's jurSid. The row is not changed
        // here, and getRefuse only posts an EventBus event on success.
        vh.rejectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拒绝查看网络请求
                if (type==1){
                    getRefuse(mDatas.get(position).getJurSid());
                }else if (type==2){
                    getRefuse(mDatas.get(position).getJurSid());
                }

            }
        });
    }

    /**
     * Null until buttonSetOnclick is called. It is read when a row is clicked, not when it is
     * bound, so registering later still reaches rows already on screen.
     */
    private ButtonInterface buttonInterface;

    //接口申请
    public interface ButtonInterface {
        void onclick(View view, int position);
    }

    //设置点击方法
    public void buttonSetOnclick(SystemMessageAdapters.ButtonInterface buttonInterface) {
        this.buttonInterface = buttonInterface;
    }

    /**
     * 网络拒绝查看申请
     * @param jurSid 消息id
     */
    private void getRefuse(final long jurSid) {
        // The loading indicator shown here is dismissed first thing in the callback, whatever the
        // response.
        Utils.showLoad(mContext);
        // new Handler(callback) binds to the calling thread's Looper, here the main thread since
        // this runs from a click, so the callback may show toasts. The response body arrives in
        // the message's data bundle under "get".
        Client.sendGet("https://api.family-app.example/jurisdiction/refuse", "jurSid=" + jurSid, "2.4.0", new Handler(msg -> {
            Utils.exitLoad();
            String json = msg.getData().getString("get");
            LogUtil.e("json:", json);
            BeanDzOk beanDzOk = Json.toObject(json, BeanDzOk.class);
            // A null parse result ends the callback without a toast; the loader is already closed
            // by then.
            if (beanDzOk == null) return false;
            if (beanDzOk.isState()){
                // Only state true with code "000" counts as success; any other code, or state
                // false, shows the server's msg as a short toast.
                switch (beanDzOk.getCode()) {
                    case "000":
                        EventBus.getDefault().post("SystemActivity");
                        break;
                    default:
                        Toast.makeText(mContext, beanDzOk.getMsg(), Toast.LENGTH_SHORT).show();
                        break;
                }
            }else{
                Toast.makeText(mContext, beanDzOk.getMsg(), Toast.LENGTH_SHORT).show();


            }
            // Returning false lets the Handler's own handleMessage run too, which does nothing for
            // a plain Handler.
            return false;
        }));
    }

    /**
     * For AddFriend messages, only a verify request needs a reply; direct adds, agrees, rejects,
     * any other event or a missing attachment give false. Every other type needs a reply only when
     * it is TeamInvite or ApplyJoinTeam.
     */
    public static boolean isVerifyMessageNeedDeal(SystemMessage message) {
        if (message.getType() == SystemMessageType.AddFriend) {
            if (message.getAttachObject() != null) {
                // The cast assumes the attachment of an AddFriend message is an AddFriendNotify.
                AddFriendNotify notify = (AddFriendNotify) message.getAttachObject();
                if (notify.getEvent() == AddFriendNotify.Event.RECV_ADD_FRIEND_DIRECT ||
                        notify.getEvent() == AddFriendNotify.Event.RECV_AGREE_ADD_FRIEND ||
                        notify.getEvent() == AddFriendNotify.Event.RECV_REJECT_ADD_FRIEND) {
                    return false;
                } else if (notify.getEvent() == AddFriendNotify.Event.RECV_ADD_FRIEND_VERIFY_REQUEST) {
                    return true;
                }
            }
            return false;
        } else {
            return message.getType() == SystemMessageType.TeamInvite ||
                    message.getType() == SystemMessageType.ApplyJoinTeam;
        }
    }
    /**
     * Maps a state code to the label shown in place of the buttons: "1" agreed, "2" rejected, "3"
     * ignored, "4" expired, anything else unprocessed. state must be non-null.
     */
    public static String getVerifyNotificationDealResult(String state) {
        String results = null;
        if (state.equals("1")) {
            results = "已同意";
        } else if (state.equals("2")) {
            results = "已拒绝";
        } else if (state.equals("3")) {
            results = "已忽略";
        } else if (state.equals("4")) {
            results = "已过期";
        } else {
            results = "未处理";
        }

        return results;
    }

    /**
     * Puts a row into a sending state by hiding both buttons and showing 发送中... in the result
     * label; the next bind resets the row from its state code.
     */
    private void setReplySending(VH holder) {
        holder.agreeButton.setVisibility(View.GONE);
        holder.rejectButton.setVisibility(View.GONE);
        holder.operatorResultText.setVisibility(View.VISIBLE);
        holder.operatorResultText.setText("发送中...");
    }

    //处理成功后更新系统消息状态：同意或拒绝
    private void onProcessSuccess(boolean isPassed, SystemMessage message) {
        // The outcome is saved through NIM's SystemMessageService by message id and also set on
        // the in-memory message, so the stored record and the caller's object agree.
        SystemMessageStatus status;
        if (isPassed) {
            status = SystemMessageStatus.passed;
        } else {
            status = SystemMessageStatus.declined;
        }
        NIMClient.getService(SystemMessageService.class).setSystemMessageStatus(message.getMessageId(), status);
        message.setStatus(status);
    }

    //处理失败：超时(408)忽略，其他情况标记为已过期
    private void onProcessFailed(int resCode, SystemMessage message) {
        if (resCode == 408) {
            return;
        }
        // Every code other than 408, for example 500, marks the message expired both in the
        // service and on the object.
        SystemMessageStatus status = SystemMessageStatus.expired;
        NIMClient.getService(SystemMessageService.class).setSystemMessageStatus(message.getMessageId(), status);
        message.setStatus(status);
    }

    /**
     * 发送网络加群请求
     */
    private void PostTeamAdd(String number,String opinion) {
        // Sends number, the opinion argument under the key accid, and type=1; the callback only
        // logs the raw response read from the "post" key.
        Client.sendPost("https://api.family-app.example/chatGroup/member",
                "number="+number+"&accid="+opinion+"&type=1", "1.1.0",
                new Handler(message -> {
                    Log.e("json:",message.getData().getString("post"));

                    return false;
                }));
    }
}
