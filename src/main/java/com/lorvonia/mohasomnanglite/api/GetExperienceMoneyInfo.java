/*
 * Declares a Retrofit form POST to trial_fund/info that carries phone, ver, lang and token and
 * returns a Call parsed into GetExperienceMoneyInfoBean.
 */
package com.lorvonia.mohasomnanglite.api;

import com.lorvonia.mohasomnanglite.api.bean.GetExperienceMoneyInfoBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GetExperienceMoneyInfo {
    @FormUrlEncoded
    @POST("trial_fund/info")
    Call<GetExperienceMoneyInfoBean> commit(@Field("phone") String phone, @Field("ver") String ver, @Field("lang") String lang,
                                            @Field("token") String token);
}
