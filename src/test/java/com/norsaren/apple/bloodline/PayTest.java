/*
 * Exercises the payment dialog for the WeChat and Alipay channels and screenshot sharing to
 * WeChat. offer signs a user in, picks an amount and a channel in PayDialog, registers this test
 * as an EventBus subscriber and confirms. Each payment test then waits for AppValue to hold an
 * order number starting with NO and checks that no String event starting with PayOK arrived.
 */
package com.norsaren.apple.bloodline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.norsaren.apple.bloodline.activity.AboutUsActivity;
import com.norsaren.apple.bloodline.dialog.PayDialog;
import com.norsaren.apple.bloodline.dialog.ShareJtDialog;
import com.norsaren.apple.bloodline.net.ACache;
import com.norsaren.apple.bloodline.net.AppValue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class PayTest extends ServerTest {

    /**
     * Every String event posted while this test is registered, added by onEvent; JUnit gives each
     * test a new instance, so the list starts empty.
     */
    private final List<String> events = new ArrayList<>();

    @Subscribe
    public void onEvent(String event) {
        events.add(event);
    }

    private Dialog offer(String phone, int channelView) throws Exception {
        ACache.get(App.getContext()).put("https://api.vspfire.com/login/token", login(phone), 31104000);
        // Cleared so that waiting for a number starting with NO can only be satisfied by the order
        // this confirm creates.
        AppValue.Pay_OrderNo = "";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new PayDialog(host).loadDialog(3, "7", "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.tv_money_sum3));
        tap(dialog.findViewById(channelView));
        // Registered only after the picks, so events collects what the confirm tap and the order's
        // answers post.
        EventBus.getDefault().register(this);
        tap(dialog.findViewById(R.id.but_confirm));
        return dialog;
    }

    @Test
    public void weChatPaymentCreatesAnOrderAndStaysUnpaid() throws Exception {
        offer("13700000001", R.id.lin_weixin);
        waitFor(() -> AppValue.Pay_OrderNo.startsWith("NO"));
        EventBus.getDefault().unregister(this);
        // The amount behind tv_money_sum3 is expected to come out as 500.
        assertEquals("500", AppValue.Pay_repair);
        assertTrue(events.toString(), events.stream().noneMatch(e -> e.startsWith("PayOK")));
    }

    @Test
    public void alipayPaymentEndsUnpaid() throws Exception {
        offer("13700000002", R.id.lin_zhifubao);
        waitFor(() -> AppValue.Pay_OrderNo.startsWith("NO"));
        waitFor(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        EventBus.getDefault().unregister(this);
        assertTrue(events.stream().noneMatch(e -> e.startsWith("PayOK")));
    }

    /**
     * Points the share dialog at the image file, taps its WeChat option and returns the toast
     * shown in answer.
     */
    private static String shareScreenshot(String path) {
        AppValue.filePath = path;
        new ShareJtDialog(Robolectric.buildActivity(AboutUsActivity.class).setup().get()).loadDialog();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_wx));
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void sharingAScreenshotToWeChatNeedsWeChat() throws Exception {
        File shot = new File(App.getContext().getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            // Writes an 8x8 PNG so that a real image file exists at the path handed to the dialog.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertEquals("未安装微信无法分享", shareScreenshot(shot.getPath()));
    }
}
