/*
 * Declares the Retrofit call that form-posts to login/fbRegister, sending fb_id, username,
 * access_token and avator with init_token, d_t, channel_id, type, serial_number and skip_id, and
 * returns a LoginBean.
 */
package com.lorvonia.mohasomnanglite.api;

import com.lorvonia.mohasomnanglite.api.bean.LoginBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Login_FB {

    @FormUrlEncoded
    @POST("login/fbRegister")
    Call<LoginBean> commit(
            @Field("phone") String phone,
            @Field("ver") String ver,
            @Field("lang") String lang,
            @Field("fb_id") String fb_id,
            @Field("username") String username,
            @Field("access_token") String access_token,
            @Field("avator") String avator,
            @Field("init_token") String init_token,
            @Field("d_t") String d_t,
            @Field("channel_id") String channel_id,
            @Field("type") String type,
            @Field("serial_number") String serial_number,
            @Field("skip_id") String skip_id
    );

}
