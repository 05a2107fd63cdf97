/*
 * Reuses ShareDialog's sheet and senders for a saved screenshot, with the app name as the title.
 * Each choice reads AppValue.filePath at the moment it is made. The QQ path passes the path as the
 * image of a link share. The WeChat paths decode the file and send it as an image message.
 */
package com.norsaren.apple.bloodline.dialog;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.activity.BaseActivity;
import com.norsaren.apple.bloodline.net.AppValue;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

/**
 * Shares the screenshot the temple screens save at AppValue.filePath: as an image to WeChat, and
 * to QQ as a link to the app's share page with the screenshot as its picture.
 */
public class ShareJtDialog {

    @SuppressLint("StaticFieldLeak")
    public static ShareJtDialog instance;
    /**
     * Used as the sheet's context, the string source, the toast context and the QQ activity.
     */
    private BaseActivity mActivity;

    public ShareJtDialog(BaseActivity activity) {
        mActivity = activity;
    }

    public void loadDialog() {
        final String title = mActivity.getString(R.string.app_name);
        ShareDialog.showDialog(mActivity, new ShareDialog.OnShare() {
            @Override
            public void share(int type) {
                // QQ gets the local file path as its image URL, and no decode happens here.
                if (type == 3) {
                    Bundle bundle = new Bundle();
                    bundle.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
                    bundle.putString(QQShare.SHARE_TO_QQ_TITLE, title);
                    bundle.putString(QQShare.SHARE_TO_QQ_TARGET_URL, AppValue.DownPage);
                    bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, AppValue.filePath);
                    ShareDialog.shareToQQ(mActivity, bundle);
                    return;
                }
                // The file is decoded on every choice; a missing or unreadable file gives null and
                // only a toast.
                Bitmap bitmap = BitmapFactory.decodeFile(AppValue.filePath);
                if (bitmap == null) {
                    Toast.makeText(mActivity, "截图不存在", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The same bitmap is both the image and the thumbnail; sendToWx scales the
                // thumbnail copy to 150 × 150. The description is empty and the transaction prefix
                // is "img".
                ShareDialog.sendToWx(new WXMediaMessage(new WXImageObject(bitmap)), title, "", bitmap,
                        type == 1 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline, "img");
            }
        });
    }
}
