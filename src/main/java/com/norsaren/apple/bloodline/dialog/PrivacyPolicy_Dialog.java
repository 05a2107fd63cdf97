/*
 * Shows a consent notice with two tappable titles in its text, which open the user agreement page
 * and the privacy policy page in URLDetailActivity. The links get their colour and click handling
 * from spans placed at fixed character offsets in the message. The dialog can only be closed with
 * its close icon or its confirm button.
 */
package com.norsaren.apple.bloodline.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.activity.URLDetailActivity;
import com.norsaren.apple.bloodline.utils.ButtonUtils;

public class PrivacyPolicy_Dialog {
      private Context mContext;
      private Dialog mDialog;
      @SuppressLint("StaticFieldLeak")
      public static PrivacyPolicy_Dialog instance;

      public PrivacyPolicy_Dialog(Context mContext) {
            this.mContext = mContext;
      }


      public void    loadDialog() {
            mDialog = new Dialog(mContext,R.style.dialog3);
            View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_privacy_policy, null);
            TextView tv_cont_but = v.findViewById(R.id.tv_cont_but);
            SpannableStringBuilder builder = new SpannableStringBuilder("感谢您选择使用来否！我们做了诸多有利于保护个人信息的努力，为了更好的保障你的个人权益，在您使用在使用我们的产品前，请您认真阅读《用户协议》和《隐私政策声明》的全部内容，了解个人信息的使用情况与自主选择的权利。");
            ForegroundColorSpan yinsi = new ForegroundColorSpan(Color.parseColor("#3AD29F"));
            ForegroundColorSpan yonghu = new ForegroundColorSpan(Color.parseColor("#3AD29F"));
            // i is the length of the whole message, so the size span covers all of it; the literal
            // is written twice, so both copies must change together.
            int i = "感谢您选择使用来否！我们做了诸多有利于保护个人信息的努力，为了更好的保障你的个人权益，在您使用在使用我们的产品前，请您认真阅读《用户协议》和《隐私政策声明》的全部内容，了解个人信息的使用情况与自主选择的权利。"
                    .length();
            // The offsets are hard-coded, end excluded: 63 to 69 and 70 to 78 must cover the two
            // bracketed titles and must be recounted whenever the text changes.
            builder.setSpan(yinsi, 63, 69, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(yonghu, 70, 78, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 40 is in pixels, because AbsoluteSizeSpan is not told to use dip here.
            builder.setSpan(new AbsoluteSizeSpan(40), 0, i, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Opens the privacy policy. When ButtonUtils.isFastDoubleClick returns true for the
            // text view's id, the tap does nothing, and both links check that same id.
            ClickableSpan clickyin = new ClickableSpan() {
                  @Override
                  public void onClick(View widget) {
                        // 点击监听
                        if (ButtonUtils.isFastDoubleClick(R.id.tv_cont_but)){
                        }else {
                              Intent intent = new Intent(mContext, URLDetailActivity.class);
                              intent.putExtra("WebUrl", "https://api.app.example/static/html/privacy_policy.html");
                              intent.putExtra("title", "隐私政策");
                              mContext.startActivity(intent);
                        }
                  }
                  // Because super is not called, the default link colour is skipped too, so the
                  // ForegroundColorSpan colour shows.
                  @Override
                  public void updateDrawState(TextPaint ds) {
                        // 去掉下划线
                        ds.setUnderlineText(false);
                  }
            };
            // Opens the user agreement, with the same repeat-tap check as the privacy link.
            ClickableSpan clickyong = new ClickableSpan() {
                  @Override
                  public void onClick(View widget) {
                        // 点击监听
                        if (ButtonUtils.isFastDoubleClick(R.id.tv_cont_but)){
                        }else {
                              Intent intent = new Intent(mContext, URLDetailActivity.class);
                              intent.putExtra("WebUrl", "https://api.app.example/static/html/user_agreement.html");
                              intent.putExtra("title", "用户协议");
                              mContext.startActivity(intent);
                        }
                  }
                  @Override
                  public void updateDrawState(TextPaint ds) {
                        // 去掉下划线
                        ds.setUnderlineText(false);
                  }
            };
            // The privacy link sits on 70 to 78 and the user agreement link on 63 to 69, each over
            // a range coloured above.
            builder.setSpan(clickyin, 70, 78, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(clickyong, 63, 69, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Without LinkMovementMethod, the TextView would not pass taps on to the
            // ClickableSpans.
            tv_cont_but.setMovementMethod(LinkMovementMethod.getInstance());
            tv_cont_but.setText(builder);

            v.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                        mDialog.dismiss();
                  }
            });
            v.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                        mDialog.dismiss();
                  }
            });
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // With cancelable set to false, the back key can't close the dialog, so it stays until
            // one of the two buttons is tapped.
            mDialog.setCancelable(false);
            mDialog.setContentView(v);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.show();
      }


      /**
       * Does nothing if loadDialog has not run yet.
       */
      public void removeDialog(){
            if (mDialog!=null){
                  mDialog.dismiss();
            }
      }
}
