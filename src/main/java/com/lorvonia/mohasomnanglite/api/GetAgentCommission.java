/*
 * Declares a Retrofit form-encoded POST to agent/day that sends the session fields with limit and
 * last_id for paging, plus start and end values that bound the range. All are strings, and the
 * reply maps to GetAgentCommissionBean.
 */
package com.lorvonia.mohasomnanglite.api;

import com.lorvonia.mohasomnanglite.api.bean.GetAgentCommissionBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GetAgentCommission {
    @POST("agent/day")
    @FormUrlEncoded
    Call<GetAgentCommissionBean> commit(@Field("phone")String phone,
                                        @Field("ver")String ver,
                                        @Field("lang")String lang,
                                        @Field("token")String token,
                                        @Field("limit")String limit,
                                        @Field("last_id")String last_id,
                                        @Field("start")String start,
                                        @Field("end")String end
    );
}
