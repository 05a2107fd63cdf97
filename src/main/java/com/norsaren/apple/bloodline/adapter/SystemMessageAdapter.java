/*
 * Binds NetEase NIM system messages to rows that show the sender's name, avatar and time, a
 * content line, and either an action button or a result label. Sender details come from NIM's
 * UserService when it has them, otherwise the raw account id and no avatar are used. A JSON attach
 * whose type is "1" or "2" marks a view application, which decides both the content line and, for
 * messages still in the init status, whether the single 查看 button is shown. That button forwards
 * the message id, type, reason and sender details to MySystemFwActitivy. All other rows map their
 * status to a result label through result.
 */
package com.norsaren.apple.bloodline.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.activity.MySystemActitivy;
import com.norsaren.apple.bloodline.activity.MySystemFwActitivy;
import com.norsaren.apple.bloodline.utils.TimeUtil;

import java.util.List;

/**
 * NIM system messages together with view applications converted from the server, whose attach
 * holds {"type","reason"} (type "1" family tree, "2" cemetery). A pending application offers
 * "查看", which opens MySystemFwActitivy to grant it; every other row shows its state.
 */
public class SystemMessageAdapter extends RecyclerView.Adapter<SystemMessageAdapter.VH> {

    /**
     * Held by reference and read without a null check, so the list must not be null.
     */
    private List<SystemMessage> mDatas;
    private MySystemActitivy mContext;

    public SystemMessageAdapter(List<SystemMessage> datas, MySystemActitivy context) {
        this.mDatas = datas;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.message_system_item, parent, false));
    }

    @Override
    public void onBindViewHolder(VH vh, int position) {
        final SystemMessage message = mDatas.get(position);
        final String account = message.getFromAccount();
        // When UserService returns no info for the account, the name falls back to the account id
        // and the avatar to null.
        NimUserInfo user = NIMClient.getService(UserService.class).getUserInfo(account);
        final String name = user != null ? user.getName() : account;
        final String avatar = user != null ? user.getAvatar() : null;
        vh.from_account_text.setText(name);
        // Load failures show the default avatar drawable.
        Glide.with(mContext).load(avatar)
                .apply(new RequestOptions().centerCrop().error(R.drawable.icon_the_default_my))
                .into(vh.from_account_head);
        vh.timeText.setText(TimeUtil.getTimeShowString(message.getTime(), false, true));

        String type = "";
        String reason = "";
        // Only an attach starting with "{" is parsed as JSON. Any other attach leaves type empty
        // and reason empty.
        if (message.getAttach() != null && message.getAttach().startsWith("{")) {
            JSONObject attach = JSON.parseObject(message.getAttach());
            // A missing type becomes empty so the equals checks below cannot fail on null; reason
            // may still end up null.
            type = attach.getString("type") == null ? "" : attach.getString("type");
            reason = attach.getString("reason");
        }
        // Only type "1" or "2" counts as an application; for example, type "3" or no attach falls
        // through to content().
        final boolean application = type.equals("1") || type.equals("2");
        vh.content_text.setText(application ? (type.equals("1") ? "申请查看家谱" : "申请查看墓地") : content(message));

        // The button appears only for an application that is still init; an init message of any
        // other kind shows 未处理 instead.
        if (application && message.getStatus() == SystemMessageStatus.init) {
            vh.operatorResultText.setVisibility(View.GONE);
            vh.operatorLayout.setVisibility(View.VISIBLE);
            vh.agreeButton.setVisibility(View.VISIBLE);
            vh.agreeButton.setText("查看");
            // Only one action is offered; the reject button stays hidden.
            vh.rejectButton.setVisibility(View.GONE);
            // Safe to parse, because this branch is reached only when type is "1" or "2".
            final int viewType = Integer.parseInt(type);
            // Copied into a final local because reason is reassigned above and cannot be captured
            // by the listener as it is.
            final String finalReason = reason;
            vh.agreeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, MySystemFwActitivy.class);
                    intent.putExtra("type", viewType);
                    // The message id is passed as a string, not as a number.
                    intent.putExtra("messageId", String.valueOf(message.getMessageId()));
                    intent.putExtra("accid", account);
                    intent.putExtra("reason", finalReason);
                    intent.putExtra("avatar", avatar);
                    intent.putExtra("name", name);
                    mContext.startActivity(intent);
                }
            });
        } else {
            vh.agreeButton.setVisibility(View.GONE);
            vh.rejectButton.setVisibility(View.GONE);
            vh.operatorResultText.setVisibility(View.VISIBLE);
            vh.operatorResultText.setText(result(message.getStatus()));
        }
    }

    /**
     * The three NIM request types get fixed labels; any other type shows the message's own
     * content, or empty text when that is null.
     */
    private static String content(SystemMessage message) {
        if (message.getType() == SystemMessageType.AddFriend) {
            return "申请加为好友";
        } else if (message.getType() == SystemMessageType.TeamInvite) {
            return "邀请你加入群";
        } else if (message.getType() == SystemMessageType.ApplyJoinTeam) {
            return "申请加入群";
        }
        return message.getContent() == null ? "" : message.getContent();
    }

    /**
     * Only passed, declined and expired have their own labels; init and every other status read
     * 未处理.
     */
    private static String result(SystemMessageStatus status) {
        if (status == SystemMessageStatus.passed) {
            return "已同意";
        } else if (status == SystemMessageStatus.declined) {
            return "已拒绝";
        } else if (status == SystemMessageStatus.expired) {
            return "已过期";
        }
        return "未处理";
    }

    /**
     * All row views are looked up once when the holder is created.
     */
    static class VH extends RecyclerView.ViewHolder {
        final TextView from_account_text;
        final TextView content_text;
        final TextView timeText;
        final ImageView from_account_head;
        final LinearLayout operatorLayout;
        final TextView operatorResultText;
        final TextView agreeButton;
        final TextView rejectButton;

        VH(View v) {
            super(v);
            from_account_text = v.findViewById(R.id.from_account_text);
            content_text = v.findViewById(R.id.content_text);
            timeText = v.findViewById(R.id.notification_time);
            from_account_head = v.findViewById(R.id.from_account_head_image);
            operatorLayout = v.findViewById(R.id.operator_layout);
            operatorResultText = v.findViewById(R.id.operator_result);
            agreeButton = v.findViewById(R.id.agree);
            rejectButton = v.findViewById(R.id.reject);
        }
    }
}
