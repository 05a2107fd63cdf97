/*
 * Declares the HTTP endpoints as a Retrofit interface. Each method describes one request and
 * returns an RxJava Flowable that emits the converted response body. The models get an
 * implementation through RetrofitClient.getInstance().getApi with a fixed string argument. They
 * return the Flowable unchanged and leave subscribing and result handling to the presenters.
 */
package com.norsaren.apple.bloodline.presenter;

import com.norsaren.apple.bloodline.bean.BeanHappyItem;
import com.norsaren.apple.bloodline.presenter.family.BeanFamliy;
import com.norsaren.apple.bloodline.presenter.homeliat.BeanHappyItems;
import com.norsaren.apple.bloodline.presenter.homeliat.BeanHappyTypes;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface APIService {

    @GET("/scene/query")
    Flowable<BaseObjectBean<BeanHappyTypes>> GetClassify();

    /**
     * Both family lookups send the same number query parameter and decode into BeanFamliy.
     * FamilyModel picks one of them from its flags argument.
     */
    @GET("/genealogy/list")
    Flowable<BaseObjectBean<BeanFamliy>> GetFamliy(@Query("number") String number);

    @GET("/personalGenealogy/member/query")
    Flowable<BaseObjectBean<BeanFamliy>> GetFamliySid(@Query("number") String number);

    /**
     * FormUrlEncoded is what lets Retrofit accept the Field parameters below; each argument
     * becomes one form field named by its annotation.
     */
    @FormUrlEncoded
    @POST("/user/lastRecord")
    Flowable<BaseObjectBean<BeanHappyItems>> GetSurnameSid(@Field("joyousSurnameSid") String joyousSurnameSid,
                                                           @Field("joyousAreaSid") String joyousAreaSid,
                                                           @Field("joyousSceneSid") String joyousSceneSid);

    /**
     * Unlike the other calls, the body is decoded straight into BeanHappyItem rather than a
     * BaseObjectBean wrapper, and HomePresenter reads the code and message from BeanHappyItem
     * itself. page is sent as a number while size is passed as a string.
     */
    @FormUrlEncoded
    @POST("/joyous/query")
    Flowable<BeanHappyItem> GetClassItem(@Field("page") int page,
                                         @Field("keyword") String keyword,
                                         @Field("sceneSid") String sceneSid,
                                         @Field("surnameSid") String surnameSid,
                                         @Field("areaSid") String areaSid,
                                         @Field("size") String size,
                                         @Field("accid") String accid);
}
