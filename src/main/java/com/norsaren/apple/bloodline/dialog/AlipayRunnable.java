/*
 * Runs one Alipay payment for a PayfixedDialog: it builds a PayTask on the dialog's context, waits
 * in payV2 for the outcome, and posts the result map to the dialog's mHandler as a message with
 * what set to 1.
 */
package com.norsaren.apple.bloodline.dialog;

import android.app.Activity;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

class AlipayRunnable implements Runnable {
    final PayfixedDialog payfixedDialog;
    final String orderInfo;

    AlipayRunnable(PayfixedDialog payfixedDialog, String orderInfo) {
        this.payfixedDialog = payfixedDialog;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask((Activity) payfixedDialog.mContext);
        Map<String, String> result = alipay.payV2(orderInfo, true);
        Message msg = new Message();
        // 1 must equal PayfixedDialog.SDK_PAY_FLAG, or mHandler ignores the result.
        msg.what = 1;
        msg.obj = result;
        payfixedDialog.mHandler.sendMessage(msg);
    }
}
