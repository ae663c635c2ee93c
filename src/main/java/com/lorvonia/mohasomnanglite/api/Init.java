/*
 * Declares the Retrofit call that form-posts client, device and session details to other/init and
 * parses the reply into an InitBean.
 */
package com.lorvonia.mohasomnanglite.api;

import com.lorvonia.mohasomnanglite.api.bean.InitBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Init {

    /**
     * Retrofit leaves out any field passed as null, so a caller with no value such as gps sends no
     * key for it at all.
     */
    @FormUrlEncoded
    @POST("other/init")
    Call<InitBean> commit(
            @Field("phone") String phone,
            @Field("ver") String ver,
            @Field("lang") String lang,
            @Field("imei") String imei,
            @Field("imsi") String imsi,
            @Field("model") String model,
            @Field("sys_version") String sys_version,
            @Field("gps") String gps,
            @Field("token") String token,
            @Field("channel_id") String channel_id
    );
}
