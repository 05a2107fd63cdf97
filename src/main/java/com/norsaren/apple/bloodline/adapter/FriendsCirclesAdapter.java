/*
 * Renders a feed of BloodCirclesBean posts through a BaseAdapter, with one reused row layout per
 * post whose views are cached in a ViewHold tag. getView fills each row: an image grid whose
 * column count and sizing depend on the number of images, the name and time, text with an expand
 * toggle, praise and comment counts, and an avatar. It then wires click handlers that open
 * ShowPictureActivity, P2PChatActivity or XueQuanPLActivity. A praise tap flips the bean's flag at
 * once and sends a request whose reply sets the new count. Deletion goes through a menu, then a
 * confirm dialog, then a request, then removeList. mPosition links the more-icon tap to the menu
 * handler, and scrolling, set from outside, gates avatar loading and is passed to each image grid
 * adapter.
 */
package com.norsaren.apple.bloodline.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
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
import com.norsaren.apple.bloodline.activity.XueQuanPLActivity;
import com.norsaren.apple.bloodline.bean.BeanDzOk;
import com.norsaren.apple.bloodline.bean.BeanXueQuan;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.shared.GradViewForScrollView;
import com.norsaren.apple.bloodline.shared.XianSimag.SystemConfig;
import com.norsaren.apple.bloodline.shared.XianSimag.showPicture.ShowPictureActivity;
import com.norsaren.apple.bloodline.shared.XianSimag.util.BitmapUtil;
import com.norsaren.apple.bloodline.shared.XianSimag.util.NormalUtil;
import com.norsaren.apple.bloodline.shared.XianSimag.util.StringUtil;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.norsaren.apple.bloodline.utils.Fwx_menu.FloatMenu;
import com.norsaren.apple.bloodline.utils.ToastUtils;
import com.norsaren.apple.bloodline.utils.Utils;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FriendsCirclesAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Held by reference, and removeList mutates it directly, so the caller's list shrinks too.
     */
    private List<BeanXueQuan.DataBean.BloodCirclesBean> list;
    private Context context;
    private Activity activity;
    /**
     * Set through setScrolling. While true, getView loads an avatar only if
     * BitmapUtil.checkImageExist reports it present, and new image grid adapters receive the same
     * flag.
     */
    private boolean scrolling = false;
    private boolean isTourist = true; //true 游客模式
    /**
     * These four sizes are fields rather than locals, so each keeps the value last computed by any
     * row. An ImageAdapters gets the freshly computed value for its own branch, and for the others
     * whatever earlier rows left, starting from 0.
     */
    private int imageSize = 0;
    private int defaultWidth = 0;
    private int imageWidth = 0;
    private int imageHight = 0;
    /**
     * Row index of the last tapped more icon. It is written before the menu is shown and read by
     * the delete handler, whose own position parameter is the menu item index.
     */
    private int mPosition = 0;

    public FriendsCirclesAdapter(Context context, List<BeanXueQuan.DataBean.BloodCirclesBean> data, boolean isTourist, Activity activity) {
        this.mInflater = LayoutInflater.from(context);
        this.list = data;
        this.context = context;
        this.isTourist = isTourist;
        this.activity = activity;

    }

    @Override
    public int getCount() {
        // A null list counts as empty, giving 0 rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id shifts to a different post after removeList.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Only one row layout exists, so any convertView can be reused for any position.
        return 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHold holdView;
        // A fresh row inflates the layout and caches its views in a ViewHold tag, while a recycled
        // row just reads that tag back.
        if (convertView == null) {
            holdView = new ViewHold();
            convertView = mInflater.inflate(R.layout.userevaluation_contgent, null);
            holdView.gvPic = convertView.findViewById(R.id.nine_grid_view);
            holdView.user_head = convertView.findViewById(R.id.user_head);
            holdView.user_name = convertView.findViewById(R.id.user_name);
            holdView.user_context = convertView.findViewById(R.id.user_context);
            holdView.txt_state = convertView.findViewById(R.id.txt_state);
            holdView.user_time = convertView.findViewById(R.id.user_time);
            holdView.lin_sx = convertView.findViewById(R.id.lin_sx);
            holdView.lin_dz = convertView.findViewById(R.id.lin_dz);
            holdView.image_like = convertView.findViewById(R.id.image_like);
            holdView.tv_dz_sum = convertView.findViewById(R.id.tv_dz_sum);
            holdView.tv_pl_sum = convertView.findViewById(R.id.tv_pl_sum);
            holdView.image_more = convertView.findViewById(R.id.image_more);
            holdView.lin_pl = convertView.findViewById(R.id.lin_pl);
            convertView.setTag(holdView);
        } else {
            holdView = (ViewHold) convertView.getTag();
        }
        // Any exception while binding is logged and the row is returned as far as it was filled,
        // so unfilled views keep earlier values from a recycled row.
        try {
            if (list.size() != 0) {
                // 动态态加载图片
                if (!(list.get(position).getImgContent() == null) && list.get(position).getImgContent().size() != 0) {
                    holdView.gvPic.setVisibility(View.VISIBLE);
                    // The tag holds the image list last bound to this grid. If it equals the
                    // current post's list, the existing adapter and sizing are kept and nothing is
                    // rebuilt.
                    if (!((list.get(position).getImgContent()).equals(holdView.gvPic.getTag()))) {
                        if ((list.get(position).getImgContent()).size() == 1) {
                            holdView.gvPic.setNumColumns(1);
                            // For one image the grid gets one column, and its width comes from
                            // StringUtil.getThumbSize bounded by half the screen width. On a
                            // 1080-px screen with dip2px(…, 0) giving 0, imageWidth is 540.
                            imageWidth = (SystemConfig.getWidth() - NormalUtil.dip2px(App.getContext(), 0)) / 2;
                            imageHight = (SystemConfig.getWidth() - NormalUtil.dip2px(App.getContext(), 100)) / 2;
                            holdView.gvPic.getLayoutParams().width = StringUtil.getThumbSize(String.valueOf(list.get(position).getImgContent().get(0)), imageWidth, imageHight).x;
                        } else if ((list.get(position).getImgContent()).size() == 2) {
                            holdView.gvPic.setNumColumns(2);
                            holdView.gvPic.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                            holdView.gvPic.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                            // Two images give two full-width columns, and defaultWidth is half of
                            // the screen width less dip2px(…, 85).
                            defaultWidth = (SystemConfig.getWidth() - NormalUtil.dip2px(App.getContext(), 85)) / 2;
                        } else {
                            holdView.gvPic.setNumColumns(3);
                            holdView.gvPic.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                            holdView.gvPic.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                            // Three or more images use three columns. If the two dip2px calls
                            // return 105 and 156 on a 1080-px screen, imageSize is (1080 - 105 -
                            // 156) / 3 = 273.
                            imageSize = (int) ((SystemConfig.getWidth() - NormalUtil.dip2px(context, 35) - NormalUtil.dip2px(context, 52)) / 3);
                        }
                        ImageAdapters ImageAdapter = new ImageAdapters(context, list.get(position).getImgContent(), list.get(position).getImgDisposeRule(), imageSize, defaultWidth, imageWidth, imageHight);
                        ImageAdapter.setScrolling(isScrolling());
                        holdView.gvPic.setAdapter(ImageAdapter);
                        // Recording the bound list here is what lets the equality check above skip
                        // rebuilding on the next bind of the same post.
                        holdView.gvPic.setTag((list.get(position).getImgContent()));
                    }
                } else {
                    // Posts with a null or empty image list hide the grid entirely.
                    holdView.gvPic.setVisibility(View.GONE);
                }


                //加载头像和各类信息等
                holdView.user_name.setText((list.get(position).getReleaseUser()).getName());
                holdView.user_time.setText(list.get(position).getReleaseTime());
                //是不是带有文本
                if (list.get(position).getTxtContent().length() > 0) {
                    holdView.user_context.setVisibility(View.VISIBLE);
                    holdView.user_context.setText(list.get(position).getTxtContent());
                    // The toggle appears only when Utils.calculateShowCheckAllText says the text
                    // needs it; otherwise the text is shown with no line limit.
                    if (Utils.calculateShowCheckAllText(holdView.user_context.getText().toString())) {
                        holdView.txt_state.setVisibility(View.VISIBLE);
                        setTextState(holdView, list.get(position).isExpanded());
                        // Expanded state is kept on the bean, not the view, so a recycled row
                        // shows each post in the state the user left it.
                        holdView.txt_state.setOnClickListener(v -> {
                            if (list.get(position).isExpanded())
                                list.get(position).setExpanded(false);
                            else
                                list.get(position).setExpanded(true);
                            setTextState(holdView, list.get(position).isExpanded());
                        });
                    } else {
                        holdView.txt_state.setVisibility(View.GONE);
                        holdView.user_context.setMaxLines(Integer.MAX_VALUE);
                    }
                } else {
                    holdView.user_context.setVisibility(View.GONE);
                    holdView.txt_state.setVisibility(View.GONE);
                }
                holdView.tv_dz_sum.setText(list.get(position).getPraiseQuantity());
                holdView.tv_pl_sum.setText(list.get(position).getCommentQuantity());
                //加载头像，显示图片的大小
                final int width = (SystemConfig.getWidth() - NormalUtil.dip2px(App.getContext(), 0)) / 8;
                final int hight = (SystemConfig.getWidth() - NormalUtil.dip2px(App.getContext(), 0)) / 8;
                holdView.user_head.getLayoutParams().width = width;
                holdView.user_head.getLayoutParams().height = hight;

                // Avatar loading runs only when getItem's string form is non-empty.
                if (!getItem(position).toString().equals("")) {
                    String image_head = StringUtil.getThumb(list.get(position).getReleaseUser().getAvatar(), hight, width);
                    // A gray placeholder is used when no thumbnail address results, or when
                    // scrolling and BitmapUtil.checkImageExist does not report the image present.
                    if (!NormalUtil.isNull(image_head) && (scrolling == false || BitmapUtil.checkImageExist(image_head))) {
                        ImageLoader.getInstance().displayImage(image_head,holdView.user_head);
                    } else {
                        holdView.user_head.setImageResource(R.color.img_default_gray);
                    }
                }

                holdView.user_head.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // The viewer receives a one-element list holding the avatar, serialized to
                        // JSON. It also gets the avatar's window position and size, and a
                        // single-column layout starting at index 0.
                        List<String> imgdatas = Collections.singletonList(list.get(position).getReleaseUser().getAvatar());

                        Intent intent = new Intent(context, ShowPictureActivity.class);
                        Bundle bundle = new Bundle();

                        int[] location = new int[2];
                        v.getLocationInWindow(location);
                        int x = location[0];
                        int y = location[1];

                        bundle.putInt("x", x);
                        bundle.putInt("y", y);
                        bundle.putInt("width", width);
                        bundle.putInt("hight", hight);
                        String jsonObject = new Gson().toJson(imgdatas);
                        bundle.putString("imgdatas", jsonObject);
                        bundle.putInt("position", 0);
                        bundle.putInt("column_num", 1);
                        bundle.putInt("horizontal_space", NormalUtil.dip2px(context, 3));
                        bundle.putInt("vertical_space", NormalUtil.dip2px(context, 3));
                        intent.putExtras(bundle);

                        context.startActivity(intent);

                    }
                });

                holdView.lin_sx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // AppValue.Isok is set to 1 before the chat screen starts, and the chat
                        // gets the poster's avatar, name and account id as extras.
                        AppValue.Isok = 1;
                        Intent intent = new Intent(context, P2PChatActivity.class);
                        intent.putExtra("UserImag", list.get(position).getReleaseUser().getAvatar());
                        intent.putExtra("UserName", list.get(position).getReleaseUser().getName());
                        intent.putExtra("UserAccId", list.get(position).getReleaseUser().getWangyicloudAccid());
                        context.startActivity(intent);

                    }
                });
                if (list.get(position).isPraise()) {
                    holdView.image_like.setImageResource(R.drawable.icon_give_a_like_fill);
                } else {
                    holdView.image_like.setImageResource(R.drawable.icon_give_a_like);
                }
                holdView.lin_dz.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tourist mode only shows a toast; no state changes and no request is
                        // sent.
                        if (isTourist) {
                            ToastUtils.showToast(context, "游客浏览模式");
                        } else {
                            // The flag is flipped before the request is sent, and the current
                            // state picks the cancel or praise endpoint. notifyDataSetChanged then
                            // redraws the icon at once, while the count changes only when the
                            // reply arrives.
                            if (list.get(position).isPraise()) {
                                //取消点赞
                                list.get(position).setPraise(false);
                                GetDianZan(list.get(position).getSid(), "https://api.sample-host.example/bloodCircle/cancelPraise", position);
                            } else {
                                //点赞
                                list.get(position).setPraise(true);
                                GetDianZan(list.get(position).getSid(), "https://api.sample-host.example/bloodCircle/praise", position);
                            }
                            notifyDataSetChanged();
                        }
                    }
                });

                holdView.lin_pl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens XueQuanPLActivity with a bundle under "data" holding the row
                        // position as a string, the post bean cast to Serializable, and the
                        // tourist flag.
                        if (!ButtonUtils.isFastDoubleClick(R.id.lin_dz)) {
                            Intent intent = new Intent(context, XueQuanPLActivity.class);
                            Bundle bundle = new Bundle();
                            //传值
                            bundle.putString("position", String.valueOf(position));
                            bundle.putSerializable("DataBean", (Serializable) list.get(position));
                            bundle.putBoolean("isTourist", isTourist);
                            intent.putExtra("data", bundle);
                            context.startActivity(intent);
                        }
                    }
                });

                // A new menu is built on each bind. Authors get popup_menu with a delete action,
                // and everyone else gets popup_menu1, whose item taps do nothing.
                final FloatMenu floatMenu = new FloatMenu(context, holdView.image_more);

                if (list.get(position).isAuthor()) {
                    //作者自己
                    floatMenu.inflate(R.menu.popup_menu);
                    floatMenu.setOnItemClickListener(new FloatMenu.OnItemClickListener() {
                        @Override
                        public void onClick(View view, int position) {
                            // Here position is the menu item index, not the row, so the row comes
                            // from mPosition. Item 0 asks for confirmation, and only the confirm
                            // button sends the delete.
                            switch (position) {
                                case 0:
                                    //删除动态
                                    if (list.get(mPosition).isAuthor()) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                        // With cancelable set to false, back and outside taps
                                        // don't close the dialog, so the user must choose a
                                        // button.
                                        builder.setCancelable(false);
                                        builder.setMessage("删除这条消息吗？");
                                        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                GetDelete(list.get(mPosition).getSid(), mPosition);
                                            }
                                        });
                                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        });
                                        builder.show();
                                    }
                                    break;
                            }
                        }
                    });
                } else {
                    //游客或其他人
                    floatMenu.inflate(R.menu.popup_menu1);
                    floatMenu.setOnItemClickListener(new FloatMenu.OnItemClickListener() {
                        @Override
                        public void onClick(View view, int position) {

                        }
                    });
                }

                holdView.image_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //记住点击的条目后显示菜单
                        mPosition = position;
                        floatMenu.show();
                    }
                });

            }
        } catch (Exception e) {
            Log.e("FriendsCirclesAdapter", "getView", e);
        }
        return convertView;
    }

    public boolean isScrolling() {
        return scrolling;
    }

    public void setScrolling(boolean scrolling) {
        this.scrolling = scrolling;
    }

    /**
     * 动态是否展开全文
     */
    private void setTextState(ViewHold holdView, boolean state) {

        // Expanded text has no line limit and the collapse label; collapsed text is cut to 4 lines
        // with the full-text label.
        if (state) {
            holdView.user_context.setMaxLines(Integer.MAX_VALUE);
            holdView.txt_state.setText("收起");
        } else {
            holdView.user_context.setMaxLines(4);
            holdView.txt_state.setText("全文");
        }
    }

    class ViewHold {
        GradViewForScrollView gvPic;
        ImageView user_head, image_like, image_more;
        TextView user_name, user_context, txt_state, user_time, tv_dz_sum, tv_pl_sum;
        LinearLayout lin_pl, lin_sx, lin_dz;
    }

    /**
     * 点赞或取消点赞
     */
    private void GetDianZan(int bloodCircleSid, String url, int position) {
        final BeanXueQuan.DataBean.BloodCirclesBean item = list.get(position);
        // The request carries the post sid as its parameter string and version 1.0.0. The reply is
        // handled by a Handler created on the calling thread, which reads the body under the key
        // "get".
        Client.sendGet(url, "bloodCircleSid=" + bloodCircleSid, "1.0.0", new Handler(msg -> {
            String json = msg.getData().getString("get");
            Log.e("json:", json);
            BeanDzOk mList = Json.toObject(json, BeanDzOk.class);
            // An unparsable reply is dropped without notice, a false state shows the server
            // message, and only code "000" updates the count. The flag set by the tap stays as it
            // was flipped whatever the reply.
            if (mList == null) {
                return false;
            } else if (mList.isState() == false) {
                ToastUtils.showToast(context, mList.getMsg());
                return false;
            }
            switch (mList.getCode()) {
                case "000":
                    // The new count goes to the item captured when the request was sent.
                    item.setPraiseQuantity(mList.getData().getPraiseQuantity());
                    notifyDataSetChanged();
                    break;
                default:
                    ToastUtils.showToast(context, mList.getMsg());

            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }));
    }

    /**
     * 删除
     */
    private void GetDelete(int bloodCircleSid, int position) {
        // Uses the same reply handling as GetDianZan. On code "000" it removes the row at the
        // position captured when the request was sent.
        Client.sendGet("https://api.sample-host.example/bloodCircle/delete", "bloodCircleSid=" + bloodCircleSid, "1.0.0", new Handler(msg -> {
            String json = msg.getData().getString("get");
            Log.e("json:", json);
            BeanDzOk mList = Json.toObject(json, BeanDzOk.class);
            if (mList == null) {
                return false;
            } else if (mList.isState() == false) {
                ToastUtils.showToast(context, mList.getMsg());
                return false;
            }
            switch (mList.getCode()) {
                case "000":
                    removeList(position);
                    break;
                default:
                    ToastUtils.showToast(context, mList.getMsg());

            }
            return false;
        }));
    }

    /**
     * Removes by index and, when that leaves the list empty, posts the string event
     * XueQuanRemoveList on the default EventBus before the list is redrawn.
     */
    public void removeList(int position) {
        list.remove(position);
        if (list.size() == 0) {
            EventBus.getDefault().post("XueQuanRemoveList");
        }
        notifyDataSetChanged();
    }

}
