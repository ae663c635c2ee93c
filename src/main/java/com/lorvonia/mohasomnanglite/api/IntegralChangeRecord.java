/*
 * Declares a Retrofit call that form-posts the session token and a last_log_id to points/GetLog
 * and returns an IntegralChangeRecordBean.
 */
package com.lorvonia.mohasomnanglite.api;

import com.lorvonia.mohasomnanglite.api.bean.IntegralChangeRecordBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface IntegralChangeRecord {

    /**
     * last_log_id goes out as a String, so a null value drops the key from the body.
     */
    @FormUrlEncoded
    @POST("points/GetLog")
    Call<IntegralChangeRecordBean> commit(
            @Field("phone") String phone,
            @Field("ver") String ver,
            @Field("lang") String lang,
            @Field("token") String token,
            @Field("last_log_id") String last_log_id
            );

}
