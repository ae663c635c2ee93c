/*
 * Declares a Retrofit form-encoded POST that sends phone, ver, lang and token and parses the reply
 * into GetActivityListBean.
 */
package com.lorvonia.mohasomnanglite.api;

import com.lorvonia.mohasomnanglite.api.bean.GetActivityListBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GetActivityListApi {
    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * segment in the base URL.
     */
    @POST("/activities/tips")
    @FormUrlEncoded
    Call<GetActivityListBean> commit(
            @Field("phone")String phone,
            @Field("ver")String ver,
            @Field("lang")String lang,
            @Field("token")String token
    );
}
