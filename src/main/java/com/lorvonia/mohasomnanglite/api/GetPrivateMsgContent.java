/*
 * Declares a Retrofit endpoint that form-posts the common fields plus id to message/getNewsContent
 * and converts the reply into PrivateMsgContentBean.
 */
package com.lorvonia.mohasomnanglite.api;

import com.lorvonia.mohasomnanglite.api.bean.PrivateMsgContentBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GetPrivateMsgContent {
    /**
     * The id is sent as a plain String form field, and Retrofit drops the field entirely when id
     * is null.
     */
    @FormUrlEncoded
    @POST("message/getNewsContent")
    Call<PrivateMsgContentBean> commit(@Field("phone") String phone, @Field("ver") String ver,
                                       @Field("lang") String lang, @Field("token") String token,
                                       @Field("id") String id);
}
