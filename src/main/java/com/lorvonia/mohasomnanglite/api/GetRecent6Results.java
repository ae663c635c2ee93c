/*
 * Defines a Retrofit form POST to hall/GetSRData that decodes into SessionResultBean, the same
 * type that GetResultDatas returns.
 */
package com.lorvonia.mohasomnanglite.api;

import com.lorvonia.mohasomnanglite.api.bean.SessionResultBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GetRecent6Results {
    @FormUrlEncoded
    @POST("hall/GetSRData")
    Call<SessionResultBean> commit(@Field("phone") String phone, @Field("ver") String ver, @Field("lang") String lang,
                                   @Field("token") String token);
}
