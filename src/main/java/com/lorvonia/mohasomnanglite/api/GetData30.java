/*
 * Declares a Retrofit form-encoded POST to hall/GetData30 that sends the session fields plus a
 * channel_id.
 */
package com.lorvonia.mohasomnanglite.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GetData30 {
    @POST("hall/GetData30")
    @FormUrlEncoded
    Call<ResponseBody>commit(@Field("phone")String phone,
                                    @Field("ver")String ver,
                                    @Field("lang")String lang,
                                    @Field("channel_id")String channel_id,
                                    @Field("token")String token
    );
}
