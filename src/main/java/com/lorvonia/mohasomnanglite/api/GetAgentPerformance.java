/*
 * Declares a Retrofit form-encoded POST to agent/pm that carries only phone, ver, lang and token,
 * and parses the reply into GetAgentPerformanceBean.
 */
package com.lorvonia.mohasomnanglite.api;

import com.lorvonia.mohasomnanglite.api.bean.GetAgentPerformanceBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GetAgentPerformance {
    @POST("agent/pm")
    @FormUrlEncoded
    Call<GetAgentPerformanceBean>commit(@Field("phone")String phone,
                                        @Field("ver")String ver,
                                        @Field("lang")String lang,
                                        @Field("token")String token
    );
}
