/*
 * Declares a Retrofit service that form-encodes six String fields into a POST to offline/all and
 * returns an unsent Call whose body is converted to GetDownlineAllRecordBean.
 */
package com.lorvonia.mohasomnanglite.api;

import com.lorvonia.mohasomnanglite.api.bean.GetDownlineAllRecordBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GetDownlineAllRecord {
    /**
     * Retrofit leaves out any field whose argument is null instead of sending it empty.
     */
    @FormUrlEncoded
    @POST("offline/all")
    Call<GetDownlineAllRecordBean> commit(@Field("phone") String phone, @Field("ver") String ver, @Field("lang") String lang,
                                          @Field("token") String token, @Field("limit") String limit, @Field("last_id") String last_id);
}
