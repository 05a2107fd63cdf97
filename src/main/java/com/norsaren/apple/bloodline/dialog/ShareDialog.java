/*
 * Turns a post into a share request. One loadDialog overload takes a joyous post and the other a
 * blood-circle post. Each builds a title from the author's name plus a fixed suffix, a
 * description, a link and an image. showDialog then waits for the user's choice. QQ receives the
 * image URL directly in a bundle. For WeChat, Glide first fetches a thumbnail, and sendToWx then
 * sends a webpage message to the chosen scene. showDialog, sendToWx and shareToQQ are
 * package-level so ShareJtDialog can reuse them.
 */
package com.norsaren.apple.bloodline.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.norsaren.apple.bloodline.App;
import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.bean.BeanHappyItem;
import com.norsaren.apple.bloodline.bean.BeanXueQuan;
import com.norsaren.apple.bloodline.net.AppValue;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * Bottom sheet that shares a joyous or blood-circle post to a WeChat chat, WeChat Moments or QQ as a web
 * link.
 * AppValue.ShareID / ShareType (1 chat, 2 Moments, 3 QQ) tell the WeChat callback what was shared.
 */
public class ShareDialog {

    // Same placeholder QQ app id as HappyDetailsActivity.
    static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    /**
     * One size in pixels for both the Glide target and the scaled WeChat thumbnail.
     */
    private static final int THUMB_SIZE = 150;

    @SuppressLint("StaticFieldLeak")
    public static ShareDialog instance;
    /**
     * Context the share sheet is built on; the Activity passed to loadDialog is used only for the
     * QQ call.
     */
    private Context mContext;

    public ShareDialog(Context context) {
        mContext = context;
    }

    /**
     * @param mediaLink when true and the post has media, the link shared is its first media URL;
     *                  otherwise the app's share page.
     */
    public void loadDialog(final BeanHappyItem.DataBean.RecordBean bean, final String shareImag, boolean mediaLink,
                           final Activity activity) {
        // Example: with mediaLink true and imgContent [a, b], the link is a. A null or empty list,
        // or mediaLink false, gives AppValue.DownPage.
        final String url = mediaLink && bean.getImgContent() != null && !bean.getImgContent().isEmpty()
                ? bean.getImgContent().get(0) : AppValue.DownPage;
        // The post sid is passed as a String, so only this overload sets AppValue.ShareID.
        share(bean.getReleaseUser().getName() + "的信息", bean.getTxtContent(), url, shareImag, String.valueOf(bean.getSid()),
                activity);
    }

    /**
     * A blood-circle post: its text, with its first picture or else the author's avatar as the image,
     * linked to the app's share page.
     */
    public void loadDialog(BeanXueQuan.DataBean.BloodCirclesBean bean, Activity activity) {
        // The image falls back to the author's avatar when the post has no pictures; the link is
        // always the share page.
        List<String> images = bean.getImgContent();
        share(bean.getReleaseUser().getName() + "的信息", bean.getTxtContent(), AppValue.DownPage,
                images != null && !images.isEmpty() ? images.get(0) : bean.getReleaseUser().getAvatar(), null, activity);
    }

    /**
     * @param sid the joyous post the WeChat callback reports as shared; null for other posts.
     */
    private void share(final String title, final String description, final String url, final String shareImag,
                       final String sid, final Activity activity) {
        // Nothing is sent until the user picks a target; the listener captures all fields of the
        // request.
        showDialog(mContext, new OnShare() {
            @Override
            public void share(final int type) {
                // For blood-circle posts sid is null, so ShareID and ShareType keep whatever the
                // last joyous share set.
                if (sid != null) {
                    AppValue.ShareID = sid;
                    AppValue.ShareType = String.valueOf(type);
                }
                // QQ takes the image by URL, so no bitmap is loaded on this path.
                if (type == 3) {
                    Bundle bundle = new Bundle();
                    bundle.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
                    bundle.putString(QQShare.SHARE_TO_QQ_TITLE, title);
                    bundle.putString(QQShare.SHARE_TO_QQ_SUMMARY, description);
                    bundle.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);
                    bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, shareImag);
                    shareToQQ(activity, bundle);
                    return;
                }
                // The thumbnail is fetched first; the app logo stands in when it cannot be loaded.
                Glide.with(App.getContext()).asBitmap().load(shareImag).into(new SimpleTarget<Bitmap>(THUMB_SIZE, THUMB_SIZE) {
                    // Glide delivers a bitmap already sized for the 150 × 150 target.
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        sendWebpage(resource);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // The app logo is decoded from resources so the WeChat message always has
                        // a thumbnail.
                        sendWebpage(BitmapFactory.decodeResource(App.getContext().getResources(), R.drawable.app_logo));
                    }

                    // Type 1 maps to a chat session and any other type, here only 2, to Moments;
                    // the transaction is prefixed "webpage".
                    private void sendWebpage(Bitmap thumb) {
                        WXWebpageObject webpage = new WXWebpageObject();
                        webpage.webpageUrl = url;
                        sendToWx(new WXMediaMessage(webpage), title, description, thumb,
                                type == 1 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline, "webpage");
                    }
                });
            }
        });
    }

    interface OnShare {
        /**
         * type 1 WeChat chat, 2 WeChat Moments, 3 QQ.
         */
        void share(int type);
    }

    /**
     * Shows the share sheet at the bottom of the screen; a choice closes it and calls onShare.
     */
    static void showDialog(Context context, final OnShare onShare) {
        // Each call builds a new sheet; nothing is kept between shares.
        final Dialog dialog = new Dialog(context, R.style.dialog1);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_share, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Every button dismisses the sheet first; tv_dismiss matches no share id, so it only
        // closes it.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                int id = v.getId();
                if (id == R.id.tv_share_wx) {
                    onShare.share(1);
                } else if (id == R.id.tv_share_pyq) {
                    onShare.share(2);
                } else if (id == R.id.tv_share_qq) {
                    onShare.share(3);
                }
            }
        };
        view.findViewById(R.id.tv_share_wx).setOnClickListener(listener);
        view.findViewById(R.id.tv_share_pyq).setOnClickListener(listener);
        view.findViewById(R.id.tv_share_qq).setOnClickListener(listener);
        view.findViewById(R.id.tv_dismiss).setOnClickListener(listener);
        dialog.show();
    }

    /**
     * Creates the WeChat API object on each call. If WeChat is not installed it shows a toast and
     * returns without sending.
     */
    static void sendToWx(WXMediaMessage msg, String title, String description, Bitmap thumb, int scene, String type) {
        IWXAPI api = WXAPIFactory.createWXAPI(App.getContext(), AppValue.WxAppId);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(App.getContext(), "未安装微信无法分享", Toast.LENGTH_SHORT).show();
            return;
        }
        msg.title = title;
        msg.description = description;
        // The thumbnail is forced to exactly 150 × 150, so a non-square image is stretched. It is
        // then JPEG-compressed at quality 80 to keep thumbData small.
        Bitmap scaled = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        scaled.compress(Bitmap.CompressFormat.JPEG, 80, out);
        msg.thumbData = out.toByteArray();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The type name followed by the current milliseconds, which keeps each request's
        // transaction distinct.
        req.transaction = type + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }

    /**
     * A new Tencent instance is made on each call; only an error produces feedback, while
     * completion and cancel are silent.
     */
    static void shareToQQ(Activity activity, Bundle bundle) {
        Tencent.createInstance(QQ_APP_ID, App.getContext()).shareToQQ(activity, bundle, new IUiListener() {
            @Override
            public void onComplete(Object o) {
            }

            @Override
            public void onError(UiError uiError) {
                Toast.makeText(App.getContext(), "QQ分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {
            }
        });
    }
}
