/*
 * Lists family circle members in item_fy_delete rows with avatar, name, province and country, and
 * shows a delete card on every row except the user's own. A tap on the row goes to ButtonInterface
 * with the bound position. A tap on the delete card opens a confirmation dialog, and confirming
 * sends a delete request for that member's memberSid through Client.sendGet. The reply comes back
 * to a Handler, which parses it as BeanDzOk; on code "000" it posts an EventBus event, removes the
 * matching row through removeList and shows a toast.
 */
package com.norsaren.apple.bloodline.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norsaren.apple.bloodline.App;
import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.bean.BeanDzOk;
import com.norsaren.apple.bloodline.bean.BeanFamilyCy;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.shared.CircleImageView;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.norsaren.apple.bloodline.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FamilyCydleAdapter extends RecyclerView.Adapter<FamilyCydleAdapter.VH> {

    private List<BeanFamilyCy.DataBean> mDatas;
    private Context mContext;
    /**
     * Overwritten by every bind and read only inside onBindViewHolder; GetDelete declares a local
     * of the same name that hides it.
     */
    private BeanFamilyCy.DataBean data;


    public FamilyCydleAdapter(List<BeanFamilyCy.DataBean> DatasList, Context Context){
        //这里是传参
        this.mDatas=DatasList;//里面是一条一条的数据
        this.mContext=Context;
    }

    //自定义接口，在viewholder的点击事件里面回调接口的方法
    public interface ButtonInterface {
        void onclick(View view, int potion);
    }

    private ButtonInterface buttonInterface;

    public void buttonSetOnclick(ButtonInterface buttonInterface) {
        this.buttonInterface = buttonInterface;
    }


    public void removeList (int Position){
        mDatas.remove(Position);
        // Rows after Position are rebound so the positions captured by their listeners match the
        // list again.
        notifyItemRemoved(Position);
        //处理了删除会出现角标不对应的问题
        notifyItemRangeChanged(Position,getItemCount());
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(VH holder, final int position) {
        data = mDatas.get(position);

        Glide.with(mContext).load(data.getAvatar()).apply(new RequestOptions().centerCrop().error(R.drawable.icon_the_default_my)).into(holder.cimg_item);
        holder.tv_recent_name.setText(data.getName());

        holder.tv_Sfen.setText(data.getProvince());
        holder.tv_Qxian.setText(data.getCountry());

        // Visibility is set in both branches because a recycled holder would otherwise keep the
        // state of the row it showed before.
        if (data.isSelf()){
            holder.card_delete.setVisibility(View.GONE);
        } else {
            holder.card_delete.setVisibility(View.VISIBLE);
        }

        holder.relat_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ButtonUtils.isFastDoubleClick(R.id.relat_item))
                    return;
                if (buttonInterface != null){
                    buttonInterface.onclick(v, position);
                }
            }
        });

        holder.card_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ButtonUtils.isFastDoubleClick(R.id.card_delete))
                    return;

                // The live list and the bind-time position are passed, and the dialog reads the
                // member from them as it opens.
                ViewFDialog(mDatas, position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mDatas.size();//返回数据总数
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {

        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fy_delete,parent,false);
        return new VH(view);
    }

    //长按监听接口
    public interface OnItemClickListener {
        void onLongClick(int position);
    }

    public static class VH extends RecyclerView.ViewHolder{

        private TextView tv_recent_name,tv_Sfen,tv_Qxian;

        private RelativeLayout relat_item;

        private CardView card_delete;

        private CircleImageView cimg_item;

        public VH(View itemView) {
            super(itemView);
            //在这里写findviewbyid
            tv_recent_name=(TextView)itemView.findViewById(R.id.tv_recent_name);
            cimg_item=(CircleImageView)itemView.findViewById(R.id.iv_head_picture);
            tv_Sfen=(TextView)itemView.findViewById(R.id.tv_Sfen);
            tv_Qxian=(TextView)itemView.findViewById(R.id.tv_Qxian);
            card_delete=(CardView)itemView.findViewById(R.id.card_delete);
            relat_item=(RelativeLayout)itemView.findViewById(R.id.relat_item);
        }
    }

    //删除
    private void GetDelete(int memberSid) {
        String url = "https://api.family-circle.example/familyGroupMember/delete";
        // For memberSid 42 the query string is "memberSid=42"; vString is passed to Client.sendGet
        // as it stands.
        String data = "memberSid="+memberSid;
        String vString = "1.0.0";
        //没有这个handler就无法接收服务器发来的数据
        Handler handler = new Handler(msg -> {
            //获取发回来的数据
            Bundle bundle = msg.getData();
            // The Handler takes the Looper of the thread that creates it, here the UI thread
            // running the dialog's click, so this callback may change mDatas and notify the
            // adapter; the reply JSON is read from the Bundle key "get".
            String json = bundle.getString("get");
            Log.e("json:", json);

            BeanDzOk bean = (BeanDzOk) Json.toObject(json, BeanDzOk.class);

            // If Json.toObject gives null, handling ends without any message to the user.
            if (bean == null)
                return false;
            // A false state shows the server's msg and stops before the code is checked.
            if (!bean.isState()) {
                ToastUtils.showToast(App.getContext(), bean.getMsg());
                return false;
            }

            // Any code other than "000" only shows the server's msg and leaves the list as it is.
            switch (bean.getCode()){

                case "000"://操作成功
                    // On success the string event is posted first, then the row is removed. The
                    // row removed is looked up by memberSid when the reply arrives, since earlier
                    // removals may have shifted the list.
                    EventBus.getDefault().post("FamilyCydleAdapter");
                    // If no row carries memberSid any more, nothing is removed, but the success
                    // toast still shows.
                    for (int i = 0; i < mDatas.size(); i++) {
                        if (mDatas.get(i).getMemberSid() == memberSid) {
                            removeList(i);
                            break;
                        }
                    }
                    Toast toast = Toast.makeText(mContext,"删除成功",Toast.LENGTH_SHORT);
                    toast.show();
                    break;

                default:
                    ToastUtils.showToast(App.getContext(), bean.getMsg());
                    break;
            }

            // Returning false lets the Handler's own handleMessage run as well, which a plain
            // Handler leaves empty.
            return false;
        });

        Client.sendGet(url, data, vString, handler);

    }

    //删除
    private void ViewFDialog(List<BeanFamilyCy.DataBean> DatasList,int position){
        final Dialog mDialog = new Dialog(mContext, R.style.dialog1);
        View V_dialog = LayoutInflater.from(mContext).inflate(R.layout.retum_dialog1, null);

        TextView contentView = V_dialog.findViewById(R.id.contentView);    //内容
        TextView positiveView = V_dialog.findViewById(R.id.positiveView);  //确定

        TextView negativeView = V_dialog.findViewById(R.id.negativeView);  //取消
        // The name shown and the memberSid sent on confirm are both read now, when the dialog
        // opens, so a removal arriving while it is open cannot shift them.
        final int memberSid = DatasList.get(position).getMemberSid();
        contentView.setText("是否将"+DatasList.get(position).getName()+"从家庭圈中删除？");
        positiveView.setText("删除");

        // Cancelling only closes the dialog, and no request is sent.
        V_dialog.findViewById(R.id.negativeView).setOnClickListener((vf) -> {
            mDialog.dismiss();
        });

        V_dialog.findViewById(R.id.positiveView).setOnClickListener((vf) -> {
            GetDelete(memberSid);
            // The dialog closes right after the request is sent; the outcome arrives later through
            // the Handler.
            mDialog.dismiss();
        });

        // requestWindowFeature must come before setContentView, or Android throws because content
        // has already been added.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With both cancel routes off, back and outside touches do nothing, so only the two
        // buttons close the dialog.
        mDialog.setCancelable(false);
        mDialog.setContentView(V_dialog);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }
}
