package com.norsaren.apple.bloodline.handler;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.norsaren.apple.bloodline.bean.LocalAccountBean;
import com.norsaren.apple.bloodline.net.AppValue;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in NIM account and the local profile that syncChange2Service pushes to NIM.
 */
public class NimUserHandler {

    private static final NimUserHandler instance = new NimUserHandler();
    private String myAccount;
    private LocalAccountBean localAccount;

    private NimUserHandler() {
    }

    public static NimUserHandler getInstance() {
        return instance;
    }

    public void setMyAccount(String account) {
        this.myAccount = account;
    }

    public void setLocalAccount(LocalAccountBean account) {
        this.localAccount = account;
    }

    /**
     * Makes sure the account's NIM profile is in the SDK's local cache (later getUserInfo calls
     * read it from there), fetching it from the server when missing. Before setMyAccount the
     * account in AppValue.UserAccID is used.
     */
    public void init() {
        String account = myAccount != null ? myAccount : AppValue.UserAccID;
        if (account == null || account.isEmpty()) {
            return;
        }
        if (NIMClient.getService(UserService.class).getUserInfo(account) == null) {
            NIMClient.getService(UserService.class).fetchUserInfo(Collections.singletonList(account));
        }
    }

    /**
     * Sends the fields of the local profile that are set to the NIM user service; the address
     * goes into the extension field.
     */
    public void syncChange2Service() {
        if (localAccount == null) {
            return;
        }
        Map<UserInfoFieldEnum, Object> fields = new HashMap<>();
        putIfSet(fields, UserInfoFieldEnum.Name, localAccount.getNick());
        putIfSet(fields, UserInfoFieldEnum.AVATAR, localAccount.getHeadImgUrl());
        putIfSet(fields, UserInfoFieldEnum.BIRTHDAY, localAccount.getBirthDay());
        putIfSet(fields, UserInfoFieldEnum.SIGNATURE, localAccount.getSignature());
        putIfSet(fields, UserInfoFieldEnum.EXTEND, localAccount.getAddress());
        if (localAccount.getGenderEnum() != null) {
            fields.put(UserInfoFieldEnum.GENDER, localAccount.getGenderEnum().getValue());
        }
        if (!fields.isEmpty()) {
            NIMClient.getService(UserService.class).updateUserInfo(fields);
        }
    }

    private static void putIfSet(Map<UserInfoFieldEnum, Object> fields, UserInfoFieldEnum key, String value) {
        if (value != null) {
            fields.put(key, value);
        }
    }
}
