/*
 * Defines a Retrofit form POST to card/list that adds last_id but no limit field to the common
 * four and decodes the result as GetScratchCardRecordListBean.
 */
package com.lorvonia.mohasomnanglite.api;

import com.lorvonia.mohasomnanglite.api.bean.GetScratchCardRecordListBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GetScratchCardRecordList {
    @FormUrlEncoded
    @POST("card/list")
    Call<GetScratchCardRecordListBean> commit(@Field("phone") String phone, @Field("ver") String ver,
                                              @Field("lang") String lang, @Field("token") String token,
                                              @Field("last_id") String last_id);
}
