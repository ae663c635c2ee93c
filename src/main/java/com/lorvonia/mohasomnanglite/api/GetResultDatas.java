/*
 * Declares a Retrofit form POST to hall/GetResultData that sends last_issue before token and
 * parses the reply into the shared SessionResultBean.
 */
package com.lorvonia.mohasomnanglite.api;

import com.lorvonia.mohasomnanglite.api.bean.SessionResultBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GetResultDatas {
    @FormUrlEncoded
    @POST("hall/GetResultData")
    Call<SessionResultBean> commit(@Field("phone") String phone, @Field("ver") String ver, @Field("lang") String lang,
                                   @Field("last_issue")String last_issue, @Field("token") String token);
}
