/*
 * Reads every phone row from the contacts provider and pairs each number with an account id from a
 * match result. getPhone returns one BeanPhoneDto per phone row, so a contact with two numbers
 * appears twice. isChinese tests whether every character of a string falls in one numeric char
 * range.
 */
package com.norsaren.apple.bloodline.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.norsaren.apple.bloodline.bean.BeanPhoneDto;
import com.norsaren.apple.bloodline.bean.Beanmatch;

import java.util.ArrayList;
import java.util.List;

public class PhoneUtil {

    private Context context;

    public static final String NUM = ContactsContract.CommonDataKinds.Phone.NUMBER;
    public static final String NAME = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME;

    //读取通讯录的电话号码
    private Uri phoneUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;

    public PhoneUtil(Context context) {
        this.context = context;
    }
    public List<BeanPhoneDto> getPhone(Beanmatch beanmatch) {
        List<BeanPhoneDto> list = new ArrayList<BeanPhoneDto>();
        // The projection asks only for number and display name, with no selection or sort order,
        // so rows arrive in provider order.
        Cursor phoneCursor = context.getContentResolver().query(phoneUri,
                new String[] { NUM, NAME }, null, null, null);
        try {
        while (phoneCursor.moveToNext()) {
            String phoneNumber = "", contactName = "", accid = "";
            //得到联系人名称
            contactName = phoneCursor
                    .getString(phoneCursor
                            .getColumnIndex(PhoneUtil.NAME)) == null ? ""
                    : phoneCursor.getString(phoneCursor
                    .getColumnIndex(PhoneUtil.NAME));
            //得到手机号码
            phoneNumber = phoneCursor.getString(phoneCursor
                    .getColumnIndex(PhoneUtil.NUM)) == null ? ""
                    : phoneCursor.getString(phoneCursor
                    .getColumnIndex(PhoneUtil.NUM));
            // Only spaces are stripped. Dashes or a country prefix remain in the number and then
            // fail the exact equals match below.
            phoneNumber = phoneNumber.replace(" ", "");
            // Scans every match entry without stopping, so when several entries share a number the
            // last one's id wins; with no match, accid stays "".
            for (int i = 0; i < beanmatch.getData().size(); i++) {
                if (beanmatch.getData().get(i).getPhone().equals(phoneNumber)){
                    accid = beanmatch.getData().get(i).getWangyicloudAccid();
                }
            }
            list.add(new BeanPhoneDto(contactName,phoneNumber, accid));
        }
        } finally {
            // The finally block closes the cursor even if a match lookup throws.
            phoneCursor.close();
        }
        return list;
    }
    public static boolean isChinese(String message){
        for (int i = 0; i < message.length(); i++) {
            char char1 = message.charAt(i);
            // Each char must satisfy 19968 <= c < 40869. The first char outside that range returns
            // false, and an empty string returns true.
            if (!(char1 >= 19968 && char1 < 40869))
                return false;
        }
        return true;
    }
}
