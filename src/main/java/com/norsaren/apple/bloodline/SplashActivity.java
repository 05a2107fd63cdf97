package com.norsaren.apple.bloodline;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.norsaren.apple.bloodline.activity.LoginRegisteAcitivity;
import com.norsaren.apple.bloodline.bean.BeanYzmLogin;
import com.norsaren.apple.bloodline.net.ACache;
import com.norsaren.apple.bloodline.net.AppValue;
import com.norsaren.apple.bloodline.net.Json;

/**
 * 启动页：有登录缓存进入主页，没有则进入登录页
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ACache mCache = ACache.get(this);
        String login = mCache.getAsString("https://api.vspfire.com/login/token");
        BeanYzmLogin bean = login != null ? Json.toObject(login, BeanYzmLogin.class) : null;
        if (bean != null) {
            AppValue.api_token = bean.getData().getApiToken();
            AppValue.userToken = bean.getData().getUserToken();
            AppValue.UserPhone = mCache.getAsString("UserPhone");
            AppValue.UserAccID = bean.getData().getUser().getWangyicloud().getAccid();
            AppValue.TouristMode = false;
            startActivity(new Intent(this, MainActivity.class));
        } else {
            startActivity(new Intent(this, LoginRegisteAcitivity.class).putExtra("mark_Login", "2"));
        }
        finish();
    }
}
