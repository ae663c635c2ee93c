/*
 * Declares two Retrofit form POSTs. commit finishes a registration at login/registerEnd and
 * returns a RegisterBean; setPwd sets a pay password at transfer/setPayPwd and returns a
 * ResultBean. commit is keyed by tump_token, while setPwd takes the session token.
 */
package com.lorvonia.mohasomnanglite.api;

import com.lorvonia.mohasomnanglite.api.bean.RegisterBean;
import com.lorvonia.mohasomnanglite.api.bean.ResultBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Register {

    @FormUrlEncoded
    @POST("login/registerEnd")
    Call<RegisterBean> commit(
            @Field("phone") String phone,
            @Field("ver") String ver,
            @Field("lang") String lang,
            @Field("tump_token") String tump_token,
            @Field("username") String username, // 用户名
            @Field("password") String password,
            @Field("init_token") String init_token,
            @Field("d_t") String d_t,
            @Field("channel_id") String channel_id,
            @Field("serial_number") String serial_number,
            @Field("skip_id") String skip_id
    );

    /**
     * paypwd and repeat go out as separate fields, and nothing in this interface checks that they
     * match.
     */
    @FormUrlEncoded
    @POST("transfer/setPayPwd")
    Call<ResultBean> setPwd(
            @Field("phone") String phone,
            @Field("ver") String ver,
            @Field("lang") String lang,
            @Field("token") String token,
            @Field("paypwd") String paypwd,
            @Field("repeat") String repeat
    );
}
