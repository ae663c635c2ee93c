/*
 * Defines a Retrofit form POST to message/getNewsList whose reply is decoded as
 * GetAnnouncementListBean. Here last_id is placed before limit in the form body.
 */
package com.lorvonia.mohasomnanglite.api;

import com.lorvonia.mohasomnanglite.api.bean.GetAnnouncementListBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GetPrivateMessageList {
    @FormUrlEncoded
    @POST("message/getNewsList")
    Call<GetAnnouncementListBean> commit(@Field("phone") String phone, @Field("ver") String ver, @Field("lang") String lang, @Field("token") String token, @Field("last_id") String last_id, @Field("limit") String limit);
}
