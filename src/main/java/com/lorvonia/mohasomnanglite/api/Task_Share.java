/*
 * Declares a Retrofit form POST to task/Share that sends only the phone, ver, lang and session
 * token fields and reads the reply as a GetPhoneCodeBean.
 */
package com.lorvonia.mohasomnanglite.api;

import com.lorvonia.mohasomnanglite.api.bean.GetPhoneCodeBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Task_Share {

    @FormUrlEncoded
    @POST("task/Share")
    Call<GetPhoneCodeBean> commit(
            @Field("phone") String phone,
            @Field("ver") String ver,
            @Field("lang") String lang,
            @Field("token") String token
    );

}
