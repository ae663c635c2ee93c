/*
 * Declares the Retrofit call that form-posts the session token, old pay password, new pay password
 * and its repeat to transfer/resetPayPwd, and returns a ResultBean.
 */
package com.lorvonia.mohasomnanglite.api;

import com.lorvonia.mohasomnanglite.api.bean.ResultBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ModifyPayPwd {

    /**
     * new_paypwd and repeat are sent as given; nothing here compares them.
     */
    @FormUrlEncoded
    @POST("transfer/resetPayPwd")
    Call<ResultBean> commit(
            @Field("phone") String phone,
            @Field("ver") String ver,
            @Field("lang") String lang,
            @Field("token") String token,
            @Field("old_paypwd") String old_paypwd,
            @Field("new_paypwd") String new_paypwd,
            @Field("repeat") String repeat
    );

}
