/*
 * Declares a Retrofit POST to trial_fund/list that sends six form fields and decodes the reply as
 * GetExperienceMoneyDownlineBean.
 */
package com.lorvonia.mohasomnanglite.api;

import com.lorvonia.mohasomnanglite.api.bean.GetExperienceMoneyDownlineBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GetExperienceMoneyDownline {
    @FormUrlEncoded
    @POST("trial_fund/list")
    Call<GetExperienceMoneyDownlineBean> commit(@Field("phone") String phone, @Field("ver") String ver, @Field("lang") String lang,
                                                @Field("token") String token, @Field("limit") String limit, @Field("last_user_id") String lastGiftId);
}
