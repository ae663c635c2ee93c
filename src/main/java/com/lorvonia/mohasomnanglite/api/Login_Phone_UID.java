/*
 * Declares the Retrofit call for login/login, which form-posts an account and password with client
 * and channel fields and parses the reply into the same LoginBean that Login_FB returns.
 */
package com.lorvonia.mohasomnanglite.api;

import com.lorvonia.mohasomnanglite.api.bean.LoginBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Login_Phone_UID {

    @FormUrlEncoded
    @POST("login/login")
    Call<LoginBean> commit(
            @Field("phone") String phone,
            @Field("ver") String ver,
            @Field("lang") String lang,
            @Field("account") String account, // uid 或者phone
            @Field("password") String password,
            @Field("d_t") String d_t,
            @Field("channel_id") String channel_id,
            @Field("skip_id") String skip_id
    );
}
