/*
 * Shows the detail page for one post that arrives through the intent bundle: author, text with a
 * full/collapse toggle, image grid, praise and comment counts, and a comment list loaded from the
 * server. Each server call goes through Client with its own Handler, which parses the JSON reply
 * into a bean, acts on code "000" and otherwise toasts the message. Count changes and deletion are
 * broadcast over EventBus, tagged with the list position string from the bundle, and the activity
 * also subscribes to events while it is alive. A bottom input row switches between the soft
 * keyboard and an emoji panel, and the type field decides whether send posts a top-level comment
 * or a reply to a tapped comment. Tourists get a toast instead of praising, commenting or
 * replying.
 */
package com.norsaren.apple.bloodline.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsaren.apple.bloodline.App;
import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.adapter.FriendsCirclesXqAdapter;
import com.norsaren.apple.bloodline.adapter.ImageAdapters;
import com.norsaren.apple.bloodline.bean.BeanDzOk;
import com.norsaren.apple.bloodline.bean.BeanXquanAll;
import com.norsaren.apple.bloodline.bean.BeanXueQuan;
import com.norsaren.apple.bloodline.bean.BeanYzmLogin;
import com.norsaren.apple.bloodline.comment.DeleteEvent;
import com.norsaren.apple.bloodline.comment.DianZEvent;
import com.norsaren.apple.bloodline.comment.PLEvent;
import com.norsaren.apple.bloodline.dialog.ShareDialog;
import com.norsaren.apple.bloodline.net.ACache;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.net.Client;
import com.norsaren.apple.bloodline.net.Json;
import com.norsaren.apple.bloodline.shared.ListViewForScrollView;
import com.norsaren.apple.bloodline.shared.PasteEditText;
import com.norsaren.apple.bloodline.shared.XianSimag.SystemConfig;
import com.norsaren.apple.bloodline.shared.XianSimag.util.BitmapUtil;
import com.norsaren.apple.bloodline.shared.XianSimag.util.NormalUtil;
import com.norsaren.apple.bloodline.shared.XianSimag.util.StringUtil;
import com.norsaren.apple.bloodline.utils.ButtonUtils;
import com.norsaren.apple.bloodline.utils.SharedPreferencesUtil.SharedPreferencesUtil;
import com.norsaren.apple.bloodline.utils.ToastUtils;
import com.norsaren.apple.bloodline.utils.Utils;
import com.ezreal.emojilibrary.EmojiBean;
import com.ezreal.emojilibrary.EmojiUtils;
import com.ezreal.emojilibrary.ExpressLayout;
import com.ezreal.emojilibrary.SystemUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XueQuanPLActivity extends BaseActivity {

    @BindView(R.id.lin_SSView)
            LinearLayout lin_SSView;
    @BindView(R.id.layout_input)
    LinearLayout layout_input;
    @BindView(R.id.et_chat_message)
    PasteEditText mEtInput;
    @BindView(R.id.tv_btn_send)
    TextView tv_btn_send;
    @BindView(R.id.tv_dz_sum)
    TextView tv_dz_sum;
    @BindView(R.id.tv_pl_sum)
    TextView tv_pl_sum;
    @BindView(R.id.lin_delete)
    LinearLayout lin_delete;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.image_like)
    ImageView mImageViewLike;
    @BindView(R.id.lin_dz)
    LinearLayout lin_dz;
    @BindView(R.id.list_pl)
    ListViewForScrollView listView;
    @BindView(R.id.nt_scrollView)
    NestedScrollView nt_scrollView;
    @BindView(R.id.lin_head)
    LinearLayout lin_head;
    @BindView(R.id.title_layout)
    LinearLayout title_layout;
    @BindView(R.id.iv_expression)//表情图片
            ImageView mIvExpress;
    @BindView(R.id.layout_express)//表情布局
            ExpressLayout mExpressLayout;
    /**
     * Held so the adapters built inside the Handler callbacks get this activity as their context.
     */
    private Activity activity;
    /**
     * Filled only when a cached login token exists; inVivePl compares it with a comment author's
     * accid to stop replies to one's own comment, so it must be non-null by the time a comment is
     * tapped.
     */
    private String wangyicloudAccid;
    MyIUiListener mIUiListener;
    /**
     * Only assigned by its initializer in this class, so it stays false; it feeds the avatar
     * fallback check and the grid adapter's loading flag.
     */
    private boolean scrolling = false;
    public boolean isScrolling() {
        return this.scrolling;
    }

    @BindView(R.id.nine_grid_view)
    GridView gvPic;
    /**
     * Grid cell sizes handed to ImageAdapters; onCreate sets only the ones matching the image
     * count, and the rest are passed as 0.
     */
    private int imageSize = 0;
    private int defaultWidth = 0;
    private int imageWidth = 0;
    private int imageHight = 0;
    @BindView(R.id.user_head)
    ImageView user_head;
    @BindView(R.id.user_name)
    TextView user_name;
    @BindView(R.id.user_time)
    TextView user_time;
    @BindView(R.id.user_context)
    TextView user_context;//内容
    @BindView(R.id.txt_state)
    TextView txt_state;//全文收起

    private BeanXueQuan.DataBean.BloodCirclesBean bean;
    /**
     * Overwritten from the bundle in onCreate; Bundle.getBoolean gives false when the key is
     * absent.
     */
    private boolean isTourist=true;
    private String UserSid;
    /**
     * Opaque position string copied into every PLEvent, DianZEvent and DeleteEvent so receivers
     * can tell which item changed.
     */
    private String mPosition;
    /**
     * Sid of the shown post, sent as bloodCircleSid with each new comment.
     */
    private int Sid=0;
    /**
     * Set to 1 by the comment button and to 2 by inVivePl; tv_btn_send reads it to choose between
     * an empty commentSid and UserSid.
     */
    private int type = 1;  //1：一级评论；2：二级评论

    @OnClick(R.id.back_lay)
    public void finishActivity(){
        finish();
    }
    /**
     * Height in pixels given to the emoji panel; bindInputLayout loads it, and the value is only
     * read again for logging.
     */
    private int keyboardHeight=0;
    private InputMethodManager mInputManager;//软键盘管理类
    /**
     * Bound to the comment list by bindInputLayout; lockContentHeight and unLockContentHeight cast
     * its layout params to LinearLayout.LayoutParams, so its parent must be a LinearLayout or
     * those casts throw.
     */
    private View mContentView;//内容布局视图，即除了表情布局或者软键盘布局以外的布局
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_xuequan_pl);
        // Views must be bound before anything below touches them, including mExpressLayout inside
        // bindInputLayout.
        ButterKnife.bind(this);
        activity = this;
        this.setbool(false);
        // Registration lets the two @Subscribe methods receive events; onDestroy unregisters.
        EventBus.getDefault().register(this);
        tv_title.setVisibility(View.GONE);
        layout_input.setVisibility(View.GONE);
        bindInputLayout(listView);

        mInputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);//软键盘管理类
        // Any scroll of the page hides the keyboard, the emoji panel and the input row through
        // hideOverView.
        nt_scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
             //滚动时收起输入框
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                hideOverView();
            }
        });
        // Reads the cached login JSON; when nothing is cached the accid stays null.
        String tokenStr1 = ACache.get(activity).getAsString("https://api.vspfire.com/login/token");
        if(tokenStr1!=null) {
            BeanYzmLogin tokenBean11 = (BeanYzmLogin) Json.toObject(tokenStr1, BeanYzmLogin.class);
            wangyicloudAccid=tokenBean11.getData().getUser().getWangyicloud().getAccid();
        }

        //获取数据
        Bundle bundle=getIntent().getBundleExtra("data");
        bean = (BeanXueQuan.DataBean.BloodCirclesBean) bundle.getSerializable("DataBean");
        isTourist = bundle.getBoolean("isTourist");
        mPosition=bundle.getString("position");
        // A missing bean stops setup here, so no header, counts or input listeners get installed.
        if(bean==null)return;
        // The detail request is sent before the header is filled; its reply arrives later through
        // mHandlerGetXQing.
        GetXQing(bean.getSid(), "1");//获取血圈详情
        Sid=bean.getSid();
        user_name.setText(bean.getReleaseUser().getName());
        user_time.setText(bean.getReleaseTime());
        // The text must be non-null; an empty string hides both the text and the toggle.
        if(bean.getTxtContent().length()>0){
            user_context.setVisibility(View.VISIBLE);
            user_context.setText(bean.getTxtContent());
           // When the helper returns true the toggle shows, the text starts in the bean's saved
           // expanded state, and each tap flips that flag on the bean and reapplies it with
           // setTextState (4 lines or unlimited).
           if (Utils.calculateShowCheckAllText(user_context.getText().toString())) {
                      txt_state.setVisibility(View.VISIBLE);
                      setTextState(bean.isExpanded());
                      txt_state.setOnClickListener(view -> {
                          if (bean.isExpanded()) {
                              bean.setExpanded(false);
                          } else {
                              bean.setExpanded(true);
                          }
                          setTextState(bean.isExpanded());
                      });
            } else {
                      txt_state.setVisibility(View.GONE);
                      user_context.setMaxLines(Integer.MAX_VALUE);
            }
        }else{
            user_context.setVisibility(View.GONE);
            txt_state.setVisibility(View.GONE);
        }
        // Counts come from the bean as strings and are shown as is until a server reply or PLEvent
        // replaces them.
        tv_dz_sum.setText(bean.getPraiseQuantity());
        tv_pl_sum.setText(bean.getCommentQuantity());
        if(bean.isPraise()) {
            mImageViewLike.setImageResource(R.drawable.icon_give_a_like_fill);
        }else{
            mImageViewLike.setImageResource(R.drawable.icon_give_a_like);
        }
        // Only the author sees the delete entry; lin_delete checks isAuthor again before asking.
        if(bean.isAuthor()){
            lin_delete.setVisibility(View.VISIBLE);
        }else{
            lin_delete.setVisibility(View.GONE);
        }
        //头像
        int w = (SystemConfig.getWidth() - NormalUtil.dip2px(App.getContext(), 0)) / 8;
        int h = (SystemConfig.getWidth() - NormalUtil.dip2px(App.getContext(), 0)) / 8;

        /*** 重新显示大小 **/
        user_head.getLayoutParams().width = w;
        user_head.getLayoutParams().height = h;

        /*** 创建缩略图 **/
        String thumb = StringUtil.getThumb(bean.getReleaseUser().getAvatar(), h, w);

        // With scrolling always false here, the gray default shows only when
        // NormalUtil.isNull(thumb) holds; otherwise ImageLoader loads the thumbnail.
        if (NormalUtil.isNull(thumb) || (scrolling && !BitmapUtil.checkImageExist(thumb))) {
            /*** 显示默认图 **/
            user_head.setImageResource(R.color.img_default_gray);
        } else {
            ImageLoader.getInstance().displayImage(thumb, user_head);
        }
        //九宫格
        if (bean.getImgContent() == null||bean.getImgContent().size() == 0) {
            /*** 隐藏显示文件的布局 **/
            gvPic.setVisibility(View.GONE);
        } else {

            /*** 显示文件的布局 **/
            gvPic.setVisibility(View.VISIBLE);

            if(bean.getImgContent().size()==1){//一张

                gvPic.setNumColumns(1);
                // For width W: image width = W - W/3 - 40dp and height = (W - 60dp)/2; at W=1080
                // and 3 px per dp this is 1080-360-120 = 600 by (1080-180)/2 = 450, and the grid
                // width becomes the x of the size getThumbSize fits inside those bounds.
                imageWidth=SystemConfig.getWidth()-SystemConfig.getWidth()/3-NormalUtil.dip2px(App.getContext(), 40);
                imageHight=(SystemConfig.getWidth()-NormalUtil.dip2px(App.getContext(), 60))/2;

                gvPic.getLayoutParams().width = StringUtil.getThumbSize(String.valueOf(bean.getImgContent().get(0)),imageWidth,imageHight).x;//设定列表宽度
                //带宽自适应九宫格的关键

            }else if(bean.getImgContent().size()==2){//2张图片
                gvPic.setNumColumns(2);//设定列数为2
                gvPic.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;//设定列表宽度
                gvPic.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                // Each of two cells is (W - 30dp)/2, e.g. (1080 - 90)/2 = 495 at 3 px per dp.
                defaultWidth = (SystemConfig.getWidth() - NormalUtil.dip2px(App.getContext(), 30)) / 2;
            }else{//其它
                gvPic.setNumColumns(3);//设定列数为3
                gvPic.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;//设定列表宽度
                gvPic.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                // Each of three cells per row is (W - 35dp)/3, e.g. (1080 - 105)/3 = 325 at 3 px
                // per dp.
                imageSize = (SystemConfig.getWidth() - NormalUtil.dip2px(XueQuanPLActivity.this, 35)) / 3;
            }
            //给gridview添加adapter
            final ImageAdapters adapter = new ImageAdapters(XueQuanPLActivity.this, bean.getImgContent(),bean.getImgDisposeRule(), imageSize,defaultWidth,imageWidth,imageHight);
            adapter.setScrolling(isScrolling());//实现判断是否静止状态，不是则不加载，否则加载
            gvPic.setTag(bean.getImgContent());
            gvPic.setAdapter(adapter);
        }
        //点赞
        lin_dz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isTourist){
                    ToastUtils.showToast(XueQuanPLActivity.this, "游客浏览模式");
                }else{
                    if(bean.isPraise()){
                        bean.setPraise(false);
                        GetDianZan(bean.getSid(),"https://api.circle.example/bloodCircle/cancelPraise");
                    }else{
                        bean.setPraise(true);
                        GetDianZan(bean.getSid(),"https://api.circle.example/bloodCircle/praise");
                    }
                    if(bean.isPraise()) {
                        mImageViewLike.setImageResource(R.drawable.icon_give_a_like_fill);
                    }else{
                        mImageViewLike.setImageResource(R.drawable.icon_give_a_like);
                    }
                }
            }
        });
        //粘贴事件设置
        mEtInput.setOnPasteCallback(new PasteEditText.OnPasteCallback() {
            @Override
            public void onPaste() {

                final ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Clipboard text must be present; getText() returning null would make toString()
                // throw.
                String paste = clipboard.getText().toString();

                int curPosition = mEtInput.getSelectionStart();//光标位置
                StringBuilder oldStr = new StringBuilder(mEtInput.getText().toString());
                oldStr.insert(curPosition, paste);


                SpannableString spannableString = EmojiUtils.text2Emoji(XueQuanPLActivity.this, oldStr.toString(), mEtInput.getTextSize());

                // The clipboard is emptied before the field is replaced and restored 500 ms later,
                // so it holds the same text afterwards.
                clipboard.setText("");
                mEtInput.setText(spannableString);
                mEtInput.setSelection(curPosition + paste.length());

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clipboard.setText(paste);//剪切板复原
                    }
                }, 500);

            }
        });

        //输入框点击：表情显示时切换为软键盘，否则直接弹出软键盘
        mEtInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mExpressLayout.isShown()) {
                    //如果表情是显示状态，则切换为输入框显示状态
                    lockContentHeight();
                    mExpressLayout.setVisibility(View.GONE);
                    mIvExpress.setImageResource(R.mipmap.expression);
                    showSoftInput();
                    unLockContentHeight();
                } else {
                    showSoftInput();
                }
            }
        });
        // A chosen emoji inserts its name at the cursor and the whole text is converted again so
        // the name shows as an image; the cursor moves past the inserted name.
        mExpressLayout.setOnExpressSelListener(new ExpressLayout.OnExpressSelListener() {
            @Override
            public void onEmojiSelect(EmojiBean emoji) {
                int curPosition = mEtInput.getSelectionStart();//光标位置
                StringBuilder oldStr = new StringBuilder(mEtInput.getText().toString());
                oldStr.insert(curPosition, emoji.getEmojiName());
                SpannableString spannableString = EmojiUtils.text2Emoji(XueQuanPLActivity.this, oldStr.toString(), mEtInput.getTextSize());
                mEtInput.setText(spannableString);
                mEtInput.setSelection(curPosition + emoji.getEmojiName().length());
            }
            @Override
            public void onEmojiDelete() {
                // Delete is sent as a DEL key press, so the field removes whatever sits before the
                // cursor just as backspace would.
                mEtInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            }
        });
    }
    //私信
    @OnClick(R.id.lin_sx)
    public void lin_sx(){
        // ButtonUtils.isFastDoubleClick, keyed by view id, drops a rapid second tap; the other
        // click handlers use the same guard.
        if (ButtonUtils.isFastDoubleClick(R.id.lin_sx)) {
            return;
        }
                AppValue.Isok = 1;
                Intent intent=new Intent(XueQuanPLActivity.this,P2PChatActivity.class);
                // The chat screen gets the post author's avatar, name and accid.
                intent.putExtra("UserImag",bean.getReleaseUser().getAvatar());
                intent.putExtra("UserName",bean.getReleaseUser().getName());
                intent.putExtra("UserAccId",bean.getReleaseUser().getWangyicloudAccid());
                startActivity(intent);
    }

    //分享
    @OnClick(R.id.lin_fxiang)
    public void lin_fxiang(){
        if (ButtonUtils.isFastDoubleClick(R.id.lin_fxiang)) {
            return;
        }
        // The shared static dialog is replaced on each tap and loaded with the current post.
        ShareDialog.instance=null;
        ShareDialog.instance = new ShareDialog(XueQuanPLActivity.this);
        ShareDialog.instance.loadDialog(bean, XueQuanPLActivity.this);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Tencent.onActivityResultData(requestCode, resultCode, data,  mIUiListener);
        if(requestCode == 10100 && (resultCode == 10103 || resultCode == 10104 || resultCode == 11103)){
            Tencent.handleResultData(data, mIUiListener);
        }
    }

    @OnClick(R.id.lin_pl)
    public void lin_pl() {
        if (ButtonUtils.isFastDoubleClick(R.id.lin_pl)) {
            return;
        }
        if (isTourist) {
            ToastUtils.showToast(XueQuanPLActivity.this, "游客浏览模式");
        } else {
            // Sets top-level comment mode; hideOverView runs before showPLInput so the row is
            // reset and then shown with the keyboard.
            type=1;
            tv_btn_send.setText("评论");
            mEtInput.setHint("请输入评论内容");
            hideOverView();
            //在评论输入框输入
            showPLInput();
        }
    }

    @OnClick(R.id.tv_btn_send)
    public void tv_btn_send(){
        if (ButtonUtils.isFastDoubleClick(R.id.tv_btn_send)) {
            return;
        }
        // Empty text is ignored; text made only of spaces is still sent.
        if(mEtInput.getText().toString().isEmpty())
            return;
        // Type 1 sends an empty commentSid; type 2 sends the comment sid stored by inVivePl.
        if(type==1){
            PostPLhf(Sid,"",mEtInput.getText().toString());
        }else if(type==2){
            PostPLhf(Sid,UserSid,mEtInput.getText().toString());
        }
    }

    @OnClick(R.id.lin_delete)
    public void lin_delete(){
        if (ButtonUtils.isFastDoubleClick(R.id.lin_delete)) {
            return;
        }
        // The confirm dialog cannot be dismissed by back or outside taps; only confirm sends the
        // delete request and cancel does nothing.
        if(bean.isAuthor()){
            AlertDialog.Builder builder = new AlertDialog.Builder(XueQuanPLActivity.this);
            builder.setCancelable(false);
            builder.setMessage("删除这条消息吗？");
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int i) {
                    GetDelete(bean.getSid()) ;
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int i) {
                }
            });
            builder.show();
        }
    }

    //获取血圈详情
    private void GetXQing(int sid,String type) {
        // The reply arrives in mHandlerGetXQing under the "get" key of the message data.
        Client.sendGet("https://api.circle.example/bloodCircle/detail", "bloodCircleSid=" + sid, "1.0.0", mHandlerGetXQing);
    }

    /**
     * Created while the activity is built on the main thread, so callbacks run there; a null parse
     * result is ignored and a failed state or non-"000" code shows the server message.
     */
    private Handler mHandlerGetXQing =new  Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            String jsonString = msg.getData().getString("get");
            //打印jsonstring
            Log.e("json:", jsonString);
            // This local bean is the server reply and shadows the post field of the same name
            // inside the callback.
            BeanXquanAll bean =(BeanXquanAll)Json.toObject(jsonString,BeanXquanAll.class);
            if(bean==null)
            {
                return false;
            }
            if(bean.isState())
            {
                String code = bean.getCode();
                switch (code) {
                    case "000"://情况一
                        // An empty comment list leaves the old adapter and comment count in place
                        // and posts no event.
                        if(!bean.getData().getComments().isEmpty() ) {
                            // Other screens get the new counts; this activity also receives the
                            // event in onEventMainThread because it is registered.
                            EventBus.getDefault().post(new PLEvent(mPosition,bean.getData().getCommentQuantity(),bean.getData().getPraiseQuantity()));//传递PL对象
                            tv_pl_sum.setText(bean.getData().getCommentQuantity());
                            // A fresh adapter is built for each reply, and the click listener
                            // captures this reply so taps resolve against the same list.
                            FriendsCirclesXqAdapter adapter=new FriendsCirclesXqAdapter(activity, bean.getData().getComments(),isTourist,mPosition);
                            listView.setAdapter(adapter);
                            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @SuppressLint("RestrictedApi")
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    InViewList(view,position,adapter,bean);
                                }
                            });
                        }
                        break;
                    default://返回自定义情况
                        ToastUtils.showToast(XueQuanPLActivity.this,bean.getMsg());
                        break;
                }
            }else{
                ToastUtils.showToast(XueQuanPLActivity.this,bean.getMsg());
            }
            return false;
        }
    });

    //回复评论回复
    private void PostPLhf(int sid,String comment_sid,String cont_pL) {
        // Uri.encode keeps characters like & and = in the comment from breaking the form body;
        // "a&b" is sent as "a%26b".
        Client.sendPost("https://api.circle.example/bloodCircleComment/save", "bloodCircleSid=" + sid + "&commentSid=" + comment_sid + "&content=" + Uri.encode(cont_pL), "1.0.0", mHandlerPostPLhf);
    }

    /**
     * Same flow as the detail handler but reads the "post" key; on success the reply carries the
     * updated comment list.
     */
    private Handler mHandlerPostPLhf =new  Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            String jsonString = msg.getData().getString("post");
            //打印jsonstring
            Log.e("json:", jsonString);
            BeanXquanAll bean =(BeanXquanAll)Json.toObject(jsonString,BeanXquanAll.class);
            if(bean==null)
            {
                return false;
            }
            if(bean.isState())
            {
                String code = bean.getCode();
                switch (code) {
                    case "000"://情况一
                        //隐藏软键盘
                        hideOverView();
                        mEtInput.setText("");//置为空
                        if(!bean.getData().getComments().isEmpty() ) {
                            EventBus.getDefault().post(new PLEvent(mPosition, bean.getData().getCommentQuantity(), bean.getData().getPraiseQuantity()));//传递PL对象
                            tv_pl_sum.setText(bean.getData().getCommentQuantity());
                            FriendsCirclesXqAdapter  adapter=new FriendsCirclesXqAdapter(activity, bean.getData().getComments(), isTourist, mPosition);
                            listView.setAdapter(adapter);
                            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    InViewList(view, position, adapter, bean);
                                }
                            });
                        }
                        break;
                    default://返回自定义情况
                        ToastUtils.showToast(XueQuanPLActivity.this,bean.getMsg());
                        break;
                }
            }else{
                ToastUtils.showToast(XueQuanPLActivity.this,bean.getMsg());
            }
            return false;
        }
    });
    //滚动到被点击的评论项，然后打开回复输入框
    final void InViewList(View view,int position, FriendsCirclesXqAdapter adapter,BeanXquanAll bean) {
        //所有项目的高度
        int listViewalteraltionItemHeight= lin_SSView.getHeight()+title_layout.getHeight()+SystemConfig.getTop();
        //屏幕的高度
        int listViewHeight=SystemConfig.getHight();
        //得到所有被点击项之前的所有项的高度
        int dit=0;
        // Sums the heights of all rows above the tapped one; e.g. rows of 200 and 150 before
        // position 2 give 350.
        for (int i=0;i<position;i++) {
            // getView with no view to reuse builds a new row each time, measured at the list width
            // with unbounded height, so the total matches the current content.
            View listItem = adapter.getView(i, null, listView);
            int widthPixels = listView.getWidth();
            //按列表宽度约束测量每一项的高度
            listItem.measure(View.MeasureSpec.makeMeasureSpec(widthPixels, View.MeasureSpec.AT_MOST), View.MeasureSpec.UNSPECIFIED );
            dit += listItem.getMeasuredHeight();//每一项的高度相加
        }
        //固定头部高度
        int TopHeight=lin_head.getHeight();
        //点击项之前高度
        int ClicHeght=dit;
        //所有项高度
        int allHeight=TopHeight + ClicHeght;
        Log.e("固定头部高度：",String.valueOf(lin_head.getHeight()));
        Log.e("点击项之前高度：",String.valueOf(ClicHeght));
        Log.e("所有项高度：",String.valueOf(listViewalteraltionItemHeight));
        Log.e("屏幕高度：",String.valueOf(listViewHeight));
        Log.e("软键盘高度",String.valueOf(keyboardHeight));
        Log.e("输入框高度",String.valueOf(105));
        Log.e("固定+点击项所有高度：",String.valueOf(allHeight));
        Log.e("点击项高度：",String.valueOf(view.getHeight()));
        Log.e("111",String.valueOf(allHeight - view.getHeight()));

        nt_scrollView.smoothScrollTo(0, allHeight);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                inVivePl(bean,position);
            }
        }, 300);

    }

    //全文/收起状态设置
    private void setTextState(boolean isExpanded) {
        if (isExpanded) {
            user_context.setMaxLines(Integer.MAX_VALUE);
            txt_state.setText("收起");
        } else {
            user_context.setMaxLines(4);
            txt_state.setText("全文");
        }
    }

    //输入框
    private void inVivePl(BeanXquanAll bean,int position){
        if (isTourist) {
            ToastUtils.showToast(XueQuanPLActivity.this, "游客浏览模式");
            return;
        }
        UserSid=String.valueOf(bean.getData().getComments().get(position).getSid());
        // Tapping one's own comment only closes the input; type and the send label stay as they
        // were.
        if(wangyicloudAccid.equals(bean.getData().getComments().get(position).getCommentUser().getWangyicloudAccid())){//点击的是自己的评论，不允许回复自己
            hideOverView();
        }else{
        type=2;
        tv_btn_send.setText("回复");
        mEtInput.setHint("回复"+bean.getData().getComments().get(position).getCommentUser().getName()+"：");
        hideOverView();
        //在评论输入框输入
        showPLInput();
        }
    }

    //点击删除
    private void GetDelete(int sid) {
        // The reply arrives in mHandlerDelete under the "get" key.
        Client.sendGet("https://api.circle.example/bloodCircle/delete", "bloodCircleSid=" + sid, "1.0.0", mHandlerDelete);
    }

    private Handler mHandlerDelete =new  Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            String jsonString = msg.getData().getString("get");
            //打印jsonstring
            Log.e("json:", jsonString);
            BeanDzOk bean =(BeanDzOk)Json.toObject(jsonString,BeanDzOk.class);
            if(bean==null)
            {
                return false;
            }
            if(bean.isState())
            {
                String code = bean.getCode();

                switch (code) {
                    case "000"://情况一
                        // On success the list screen is told which position was deleted, and this
                        // page closes.
                        EventBus.getDefault().post(new DeleteEvent(null,mPosition));//传递删除事件
                        finish();
                        break;
                    default://返回自定义情况
                        ToastUtils.showToast(XueQuanPLActivity.this,bean.getMsg());
                        break;
                }
            }else{
                ToastUtils.showToast(XueQuanPLActivity.this,bean.getMsg());
            }
            return false;
        }
    });
//点赞/取消
    private void GetDianZan(int sid,String type) {
        // The second argument is the full endpoint, praise or cancel praise, chosen by the click
        // handler.
        Client.sendGet(type, "bloodCircleSid=" + sid, "1.0.0", mHandlerDianZan);
    }

    private Handler mHandlerDianZan =new  Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            String jsonString = msg.getData().getString("get");
            //打印jsonstring
            Log.e("json:", jsonString);
            BeanDzOk bean =(BeanDzOk)Json.toObject(jsonString,BeanDzOk.class);
            if(bean==null)
            {
                return false;
            }
            if(bean.isState())
            {
                String code = bean.getCode();

                switch (code) {
                    case "000"://情况一
                        // The server's count replaces the shown one and is broadcast with the
                        // position.
                        tv_dz_sum.setText(bean.getData().getPraiseQuantity());
                        EventBus.getDefault().post(new DianZEvent(bean.getData().getPraiseQuantity(),mPosition));//传递点赞事件
                        break;
                    default://返回自定义情况
                        ToastUtils.showToast(XueQuanPLActivity.this,bean.getMsg());
                        break;
                }
            }else{
                ToastUtils.showToast(XueQuanPLActivity.this,bean.getMsg());
            }
            return false;
        }
    });

    /**
     * 点击表情布局的切换按钮，实现表情和键盘的切换
     */
    @OnClick(R.id.iv_expression)
    public void clickExpressBtn() {

        // Three cases: panel open switches back to the keyboard; keyboard open hides it and shows
        // the panel after 200 ms; neither open shows the panel at once.
        if (mExpressLayout.isShown()) {
            //如果表情是显示状态，则切换为输入框显示状态
            lockContentHeight();
            mExpressLayout.setVisibility(View.GONE);
            mIvExpress.setImageResource(R.mipmap.expression);
            showSoftInput();
            unLockContentHeight();
        } else {
            if (isSoftInputShow()) {
                lockContentHeight();
                hideSoftInput();
                unLockContentHeight();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mExpressLayout.setVisibility(View.VISIBLE);
                        mIvExpress.setImageResource(R.mipmap.keyboard);
                    }
                }, 200);
            } else {
                mExpressLayout.setVisibility(View.VISIBLE);
                mIvExpress.setImageResource(R.mipmap.keyboard);
            }
        }

    }

    /**
     * 锁定内容高度
     */
    private void lockContentHeight() {
        // Fixes the content view at its current pixel height with no weight, so it does not resize
        // while the keyboard and panel swap.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
        params.height = mContentView.getHeight();
        params.weight = 0.0F;
    }

    /**
     * 绑定内容布局，并按保存的软键盘高度设置表情布局高度
     *
     * @param contentView 界面主体布局
     */
    public void bindInputLayout(View contentView) {

        mContentView = contentView;

        // Reads the saved keyboard height; 0, meaning nothing saved, falls back to the fixed
        // default below.
        keyboardHeight = SharedPreferencesUtil.getIntSharedPreferences(this, "OPTION_TABLE", "OPTION_KEYBOARD_HEIGHT");
        if (keyboardHeight == 0)
            keyboardHeight = 787;

        // The emoji panel gets the keyboard's height so switching between them keeps the layout
        // the same size.
        ViewGroup.LayoutParams params = mExpressLayout.getLayoutParams();
        params.height = keyboardHeight;
        mExpressLayout.setLayoutParams(params);
        params.height = keyboardHeight;

    }

    //显示评论输入框
    private void showPLInput() {
        //获取焦点，呼出软键盘
        layout_input.setVisibility(View.VISIBLE);
        // The row must be visible before focus is requested for the keyboard to attach to the
        // field.
        showSoftInput();
    }

    /**
     * 获得焦点，并且显示软键盘
     */
    private void showSoftInput() {
        mEtInput.requestFocus();
        // Posting defers the show request until the field has taken focus.
        mEtInput.post(new Runnable() {
            @Override
            public void run() {
                mInputManager.showSoftInput(mEtInput, 0);
            }
        });
    }

    /**
     * 解锁内容布局的高度
     */
    private void unLockContentHeight() {
        // After 200 ms the content view goes back to height 0 with weight 1, so it again fills the
        // space left by the panel or keyboard.
        mEtInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
                params.height = 0;
                params.weight = 1.0F;
            }
        }, 200);
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftInput() {
        mInputManager.hideSoftInputFromWindow(mEtInput.getWindowToken(), 0);
    }

    /**
     * 是否显示软键盘
     *
     * @return 是否显示软键盘
     */
    private boolean isSoftInputShow() {
        // Treats any non-zero height from SystemUtils.getKeyBoardHeight as the keyboard being
        // open.
        return SystemUtils.getKeyBoardHeight(XueQuanPLActivity.this) != 0;
    }

    /**
     * 隐藏表情、软键盘和评论输入框
     */
    public void hideOverView() {
        if (isSoftInputShow()) hideSoftInput();
        if (mExpressLayout.isShown()) {
            mExpressLayout.setVisibility(View.GONE);
            mIvExpress.setImageResource(R.mipmap.expression);
        }
        layout_input.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideOverView();//暂停时隐藏键盘
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //返回键抬起时关闭页面
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back finishes the page when the key is released; the event is still passed to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            finish();
        }
        return super.dispatchKeyEvent(event);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(String today) {
        // Only the "XueQuanlin_fxiang" string reopens the share dialog for this post; other
        // strings are ignored.
        switch (today) {
            case "XueQuanlin_fxiang":
                ShareDialog.instance = new ShareDialog(XueQuanPLActivity.this);
                ShareDialog.instance.loadDialog(bean, XueQuanPLActivity.this);
                break;
            default:
                break;
        }
    }
    //传值PL
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PLEvent event) {
        String mContDz =event.getmContDz();
        String mContPL=event.getmContPL();
        tv_dz_sum.setText(mContDz);
        tv_pl_sum.setText(mContPL);
    }

    /**
     * All three callbacks are empty, so share results are not acted on here.
     */
    class MyIUiListener implements IUiListener {

        @Override
        public void onComplete(Object arg0) {
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onError(UiError arg0) {
        }

    }
}
