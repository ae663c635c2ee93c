/*
 * Declares a Retrofit form POST to me/valicatePwd that sends the session token and pwd, and reads
 * the reply as a GetPhoneCodeBean.
 */
package com.lorvonia.mohasomnanglite.api;

import com.lorvonia.mohasomnanglite.api.bean.GetPhoneCodeBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ValicatePwd {
    /**
     * The version parameter is sent under the form key ver.
     */
    @FormUrlEncoded
    @POST("me/valicatePwd")
    Call<GetPhoneCodeBean> commit(
            @Field("phone") String phone,
            @Field("ver") String version,
            @Field("lang") String lang,
            @Field("token") String token,
            @Field("pwd") String pwd
    );
}
