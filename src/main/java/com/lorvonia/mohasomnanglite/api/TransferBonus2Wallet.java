/*
 * Declares a Retrofit form POST to me/BtoW that sends the session token and a money amount as a
 * String, and returns a GetPhoneCodeBean.
 */
package com.lorvonia.mohasomnanglite.api;

import com.lorvonia.mohasomnanglite.api.bean.GetPhoneCodeBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface TransferBonus2Wallet {

    @FormUrlEncoded
    @POST("me/BtoW")
    Call<GetPhoneCodeBean> commit(
            @Field("phone") String phone,
            @Field("ver") String ver,
            @Field("lang") String lang,
            @Field("token") String token,
            @Field("money") String money
    );

}
