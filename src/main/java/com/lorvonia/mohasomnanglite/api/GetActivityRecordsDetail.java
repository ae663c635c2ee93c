/*
 * Declares a Retrofit form-encoded POST to Promotion/GetActiveDedail that sends the session fields
 * plus a record_id and yields a GetActivityRecordsDetailBean.
 */
package com.lorvonia.mohasomnanglite.api;

import com.lorvonia.mohasomnanglite.api.bean.GetActivityRecordsDetailBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GetActivityRecordsDetail {
    /**
     * The path string is used exactly as written, so it must match the server's route letter for
     * letter.
     */
    @POST("Promotion/GetActiveDedail")
    @FormUrlEncoded
    Call<GetActivityRecordsDetailBean>commit(@Field("phone")String phone,
                                             @Field("ver")String ver,
                                             @Field("lang")String lang,
                                             @Field("token")String token,
                                             @Field("record_id")String record_id

    );
}
