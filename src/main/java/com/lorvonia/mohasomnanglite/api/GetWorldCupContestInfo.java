/*
 * Defines a Retrofit form POST to ball/GetContest that sends event_id and last_contest_id before
 * token, since fields follow parameter order, and decodes the reply as WorldCupContestInfoBean.
 */
package com.lorvonia.mohasomnanglite.api;

import com.lorvonia.mohasomnanglite.api.bean.WorldCupContestInfoBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GetWorldCupContestInfo {
    @FormUrlEncoded
    @POST("ball/GetContest")
    Call<WorldCupContestInfoBean> commit(@Field("phone") String phone, @Field("ver") String ver,
                                         @Field("lang") String lang, @Field("event_id") String event_id,
                                         @Field("last_contest_id") String last_contest_id, @Field("token") String token);
}
