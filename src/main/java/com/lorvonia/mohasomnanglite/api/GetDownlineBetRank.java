/*
 * Declares a Retrofit endpoint whose commit sends phone, ver, lang and token as a form-encoded
 * POST to offline/downline and decodes the reply into GetDownlineBetRankBean.
 */
package com.lorvonia.mohasomnanglite.api;

import com.lorvonia.mohasomnanglite.api.bean.GetDownlineBetRankBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GetDownlineBetRank {
    @FormUrlEncoded
    @POST("offline/downline")
    Call<GetDownlineBetRankBean> commit(@Field("phone") String phone, @Field("ver") String ver, @Field("lang") String lang,
                                        @Field("token") String token);
}
