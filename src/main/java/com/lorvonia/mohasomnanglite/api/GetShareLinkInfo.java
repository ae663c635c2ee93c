/*
 * Declares a Retrofit endpoint that form-posts phone, ver, lang and token to agent/link and
 * returns a GetShareLinkInfoBean.
 */
package com.lorvonia.mohasomnanglite.api;

import com.lorvonia.mohasomnanglite.api.bean.GetShareLinkInfoBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GetShareLinkInfo {
    @FormUrlEncoded
    @POST("agent/link")
    Call<GetShareLinkInfoBean> commit(@Field("phone") String phone, @Field("ver") String ver, @Field("lang") String lang, @Field("token") String token);
}
