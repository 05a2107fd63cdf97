/*
 * Receives JPush broadcasts, logs their extras, and acts on the broadcast's action. onReceive
 * first flattens every extra into log text through printBundle. It then branches on the action: a
 * delivered notification plays a sound through SoundHelper, and an opened notification goes to
 * openNotification. openNotification reads the JSON extra and starts the screen that pageType
 * selects. processCustomMessage builds and posts a local notification from a message bundle, with
 * channel, icon, sound and tap target.
 */
package com.norsaren.apple.bloodline.shared.AuroraPush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.norsaren.apple.bloodline.MainActivity;
import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.activity.FamiltManageActivity;
import com.norsaren.apple.bloodline.activity.FamilyListActivity;
import com.norsaren.apple.bloodline.activity.SiheyuanActivity;
import com.norsaren.apple.bloodline.activity.SouvenirActivity;
import com.norsaren.apple.bloodline.shared.XianSimag.Logger;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
	/**
	 * Tag shared by every log call in this receiver.
	 */
	private static final String TAG = "JIGUANG-Example";
	/**
	 * Used both as the badge number and as the notification id in processCustomMessage, so each
	 * post with this id replaces the previous one.
	 */
	private static final int NOTIFICATION_SHOW_SHOW_AT_MOST = 3;

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle renext = null;
		try {
			renext = intent.getExtras();
			// printBundle output has HTML removed before it is logged; a null extras bundle fails
			// here and lands in the catch below.
			String reStr = HTMLSpirit.stripHtml(printBundle(renext));
			Logger.e(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + reStr);
			renext.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
			renext.getString("cn.jpush.android.ALERT");

			if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
				String regId = renext.getString("cn.jpush.android.REGISTRATION_ID");
				Logger.e(TAG, "[MyReceiver] 接收Registration Id : " + regId);

			} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
				String msg = renext.getString("cn.jpush.android.MESSAGE");
				Logger.e(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + msg);

			} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
				// Bundle.getInt yields 0 when the key is absent.
				int notifactionId = renext.getInt("cn.jpush.android.NOTIFICATION_ID");
				Logger.e(TAG, "[MyReceiver] 接收到推送下来的通知");
				Logger.e(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

                // Only the NOTIFICATION_RECEIVED branch plays a sound.
                SoundHelper.get().palyOrder();

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
				Logger.e(TAG, "[MyReceiver] 用户点击打开了通知");
				//打开自定义的Activity
                openNotification(context, renext);
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {

				Logger.e(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + renext.getString("cn.jpush.android.EXTRA"));

			} else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
				// Defaults to false when the broadcast carries no connection flag.
				boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
				Logger.e(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
			} else {
				Logger.e(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
			}
		} catch (Exception e) {
			// Any exception from the branches above is logged with the action instead of escaping
			// the receiver.
			Log.e(TAG, "[MyReceiver] onReceive failed for " + intent.getAction(), e);
		}

	}

    /**
     * Every branch copies the whole push bundle into the new Intent. FLAG_ACTIVITY_NEW_TASK is
     * needed because a receiver's context is not an Activity. A missing EXTRA, bad JSON, a missing
     * key or a non-numeric sid throws, and the empty catch swallows it, so nothing opens. A
     * pageType outside "1" to "6" also opens nothing.
     */
    private void openNotification(Context context, Bundle bundle) {
        //可以使用此方式取值
        String contentkey = bundle.getString("cn.jpush.android.EXTRA");

        try {
            JSONObject json = new JSONObject(contentkey);
            String pageType = json.getString("pageType");

            // pageType is compared as a string, so a JSON number 1 read through getString becomes
            // "1" and still matches.
            if (pageType.equals("1")) {
                String number = json.getString("number");
                Intent mIntent = new Intent(context, FamiltManageActivity.class);
                mIntent.putExtras(bundle);
                mIntent.putExtra("UserNumber", number);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mIntent);
            } else if (pageType.equals("2")) {
                Intent mIntent = new Intent(context, MainActivity.class);
                mIntent.putExtras(bundle);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mIntent);
                // These two string events go to the default EventBus after MainActivity starts,
                // and whatever subscribes to them reacts.
                EventBus.getDefault().post("lin_jiatingquan");
                EventBus.getDefault().post("FamilyfinishActivity");
            } else if (pageType.equals("3")) {
                String number = json.getString("number");
                Intent mIntent = new Intent(context, FamilyListActivity.class);
                mIntent.putExtras(bundle);
                mIntent.putExtra("Number", number);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mIntent);
            } else if (pageType.equals("4")) {
                String number = json.getString("number");
                Intent mIntent = new Intent(context, SiheyuanActivity.class);
                mIntent.putExtras(bundle);
                mIntent.putExtra("Number", number);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mIntent);
            } else if (pageType.equals("5")) {
                String sid = json.getString("sid");
                Intent mIntent = new Intent(context, SouvenirActivity.class);
                mIntent.putExtras(bundle);
                // sid "12" becomes 12, while "abc" throws NumberFormatException and is swallowed
                // below.
                mIntent.putExtra("cemeterySid", Integer.parseInt(sid));
                // The SmCemetery value, 0 here and 1 for pageType "6", is the only difference
                // between these two branches.
                mIntent.putExtra("SmCemetery", 0);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mIntent);
            } else if (pageType.equals("6")) {
                String sid = json.getString("sid");
                Intent mIntent = new Intent(context, SouvenirActivity.class);
                mIntent.putExtras(bundle);
                mIntent.putExtra("cemeterySid", Integer.parseInt(sid));
                mIntent.putExtra("SmCemetery", 1);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mIntent);
            }

        } catch (Exception e) {
        }
    }

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		// Each key becomes one line, and the read type matches how the value is stored. A value
		// stored under another type than the one read comes back as Bundle's default, such as null
		// for getString.
		for (String key : bundle.keySet()) {
			if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else if (key.equals("cn.jpush.android.EXTRA")) {
				// A missing or empty EXTRA adds no line and only logs an info message.
				if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
					Logger.i(TAG, "This message has no Extra data");
					continue;
				}

				try {
					JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
					Iterator<String> it = json.keys();

					while (it.hasNext()) {
						String myKey = it.next();
						// EXTRA {"pageType":"1","number":"7"} gives one line per JSON key, e.g.
						// "key:cn.jpush.android.EXTRA, value: [pageType - 1]", in the order
						// json.keys() returns them.
						sb.append("\nkey:" + key + ", value: [" +
								myKey + " - " + json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					// Malformed EXTRA JSON is logged and the loop moves on to the remaining keys.
					Logger.e(TAG, "Get message extra JSON error!");
				}

			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

	//自定义处理消息
	private void processCustomMessage(Context context, Bundle bundle) {
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Channels exist only from Android O on, and the id "1" must match the id given to the
		// builder below.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel mChannel = new NotificationChannel("1", "channel_name", NotificationManager.IMPORTANCE_HIGH);
			notificationManager.createNotificationChannel(mChannel);
		}
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "1");

		String title = bundle.getString("cn.jpush.android.TITLE");
		String messge = bundle.getString("cn.jpush.android.MESSAGE");
		String extras = bundle.getString("cn.jpush.android.EXTRA");
		Bitmap btm = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_logo);
		//设置打开自定义的Activity
		Intent intent2 = new Intent(context, TestActivity.class);
		intent2.putExtras(bundle);
		intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Request code 0 and flags 0: an existing matching PendingIntent is reused as is, so later
		// calls keep the first one's extras.
		PendingIntent intent4 = PendingIntent.getActivity(context, 0,
				intent2, 0);

		mBuilder.setContentIntent(intent4).setAutoCancel(true)
				.setContentText(messge).setContentTitle(title.equals("") ? "title" : title)
				.setSmallIcon(R.drawable.app_logo)
				.setLargeIcon(btm).setNumber(NOTIFICATION_SHOW_SHOW_AT_MOST);

		Log.e(TAG, "processCustomMessage: extras----->" + extras);

            // The sound is set only for non-empty JSON with at least one key. A missing "ID" makes
            // getString throw JSONException, which skips setSound, and the notification is still
            // posted.
            if (!TextUtils.isEmpty(extras)) {
                try {
                    JSONObject extrasJsonObject = new JSONObject(extras);
                    if (extrasJsonObject.length() > 0) {

                        if ("2345678910JQKA".equals(extrasJsonObject.getString("ID"))) {
                            Log.e(TAG, "111111111 ");
                            mBuilder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.order_accept));
                        } else {
                            mBuilder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.order_accept));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

		Notification notification = mBuilder.build();
		// Uses the constant id 3, so the notification manager keeps just one such notification at
		// a time.
		notificationManager.notify(NOTIFICATION_SHOW_SHOW_AT_MOST, notification);
	}
}
