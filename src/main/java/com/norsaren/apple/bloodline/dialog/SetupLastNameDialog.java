/*
 * Dialog for entering a name next to a surname label, which reports taps to the caller through two
 * callback interfaces. loadDialog creates the views that SetText and getText use, so it must run
 * first. Callbacks can be registered before or after it, because the listeners read the fields at
 * tap time.
 */
package com.norsaren.apple.bloodline.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.norsaren.apple.bloodline.R;

public class SetupLastNameDialog {
      private Context mContext;
      private Dialog mDialog;
      @SuppressLint("StaticFieldLeak")
      public static SetupLastNameDialog instance;

      /**
       * Assigned only in loadDialog, so SetText and getText need loadDialog to have run first.
       */
      private TextView tv_user_xing;
      private TextView edi_name;

      public SetupLastNameDialog(Context mContext) {
            this.mContext = mContext;
      }


      public void loadDialog() {
            mDialog = new Dialog(mContext, R.style.dialog1);
            View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_setup_lastname, null);
            TextView negativeView = v.findViewById(R.id.negativeView);
            TextView positiveView = v.findViewById(R.id.positiveView);
            tv_user_xing = v.findViewById(R.id.tv_user_xing);
            edi_name = v.findViewById(R.id.edi_name);
            // The negative button doesn't close the dialog; the NegativeInterface callback has to
            // call removeDialog if it should close.
            negativeView.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                        if (negativeInterface != null) {
                              negativeInterface.onclick(v);
                        }
                  }
            });
            // The PositiveInterface callback is fired by a tap on the surname label, not on
            // positiveView.
            tv_user_xing.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                        if (positiveInterface != null) {
                              positiveInterface.onclick(v);
                        }
                  }
            });
            // positiveView only closes the dialog and fires no callback.
            positiveView.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                        mDialog.dismiss();
                  }
            });
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setCancelable(true);
            mDialog.setContentView(v);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.show();
      }

      public void removeDialog() {
            if (mDialog != null) {
                  mDialog.dismiss();
            }
      }

      public void SetText(String s) {
            tv_user_xing.setText(s);
      }

      public String getText() {
            return edi_name.getText().toString();
      }

      //接口回调*****************
      private NegativeInterface negativeInterface;
      private PositiveInterface positiveInterface;

      public interface NegativeInterface {
            public void onclick(View v);
      }

      public interface PositiveInterface {
            public void onclick(View v);
      }

      /**
       * A later call replaces the earlier callback; passing null turns it off, because the
       * listeners check for null.
       */
      public void negativeOnclick(NegativeInterface negativeInterface) {
            this.negativeInterface = negativeInterface;
      }

      /**
       * Same replacement rule as negativeOnclick, applied to taps on the surname label.
       */
      public void positiveOnclick(PositiveInterface positiveInterface) {
            this.positiveInterface = positiveInterface;
      }

}
