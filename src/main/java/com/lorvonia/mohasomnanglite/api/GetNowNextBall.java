/*
 * Declares a Retrofit endpoint that posts phone, ver, lang and token as form fields to
 * hall/GetNowNextBall and returns a GetNowNextBallBean.
 */
package com.lorvonia.mohasomnanglite.api;

import com.lorvonia.mohasomnanglite.api.bean.GetNowNextBallBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GetNowNextBall {
    @FormUrlEncoded
    @POST("hall/GetNowNextBall")
    Call<GetNowNextBallBean> commit(@Field("phone") String phone, @Field("ver") String ver, @Field("lang") String lang, @Field("token") String token);
}
