/*
 * Declares a Retrofit form-encoded POST to Promotion/GetUserActiveRecord that pages records with
 * last_id and limit as strings, with the reply mapped to GetActivityRecordsBean.
 */
package com.lorvonia.mohasomnanglite.api;

import com.lorvonia.mohasomnanglite.api.bean.GetActivityRecordsBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GetActivityRecords {
    @POST("Promotion/GetUserActiveRecord")
    @FormUrlEncoded
    Call<GetActivityRecordsBean> commit(
            @Field("phone")String phone,
            @Field("ver")String ver,
            @Field("lang")String lang,
            @Field("token")String token,
            @Field("last_id")String last_id,
            @Field("limit")String limit
    );
}
