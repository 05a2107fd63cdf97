/*
 * Static helper that turns a push extras JSON string into navigation. When pageType is "1", it
 * shows the number in a toast and opens FamiltManageActivity with it as "UserNumber".
 * receivingNotification has an empty body.
 */
package com.norsaren.apple.bloodline.shared.AuroraPush;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.norsaren.apple.bloodline.App;
import com.norsaren.apple.bloodline.activity.FamiltManageActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationBarEvent {

    //点击Notification bar or push message event
    public static void openNotification(Context context, String extrasData) {

        // Null or empty input opens nothing. A missing key or bad JSON raises JSONException, whose
        // stack trace is printed, and nothing opens.
        if (!TextUtils.isEmpty(extrasData)) {
            try {
                JSONObject extrasJsonObject = new JSONObject(extrasData);

                if (extrasJsonObject.length() > 0) {
                    if ("1".equals(extrasJsonObject.getString("pageType"))) {
                        String number = extrasJsonObject.getString("number");

                        Toast.makeText(App.getContext(), number + "", Toast.LENGTH_SHORT).show();
                        // The Intent is built from the application context but started through the
                        // passed context, so NEW_TASK is needed when that context is not an
                        // Activity.
                        Intent mIntent = new Intent(App.getContext(), FamiltManageActivity.class);
                        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mIntent.putExtra("UserNumber", number);
                        context.startActivity(mIntent);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //to handle message received event
	public static void receivingNotification(Context context, String extrasData){

	}
}
