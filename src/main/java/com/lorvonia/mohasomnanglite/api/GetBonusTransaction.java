/*
 * Declares a Retrofit form-encoded POST to me/GetBonusLog that sends the session fields with a
 * type filter and a last_id paging cursor, and parses the reply into TransactionInfoBean.
 */
package com.lorvonia.mohasomnanglite.api;

import com.lorvonia.mohasomnanglite.api.bean.TransactionInfoBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GetBonusTransaction {
    /**
     * There is no limit field here, unlike the other paged requests, so the page size is whatever
     * the server returns.
     */
    @POST("me/GetBonusLog")
    @FormUrlEncoded
    Call<TransactionInfoBean>commit(@Field("phone")String phone,
                                     @Field("ver")String ver,
                                     @Field("lang")String lang,
                                     @Field("token")String token,
                                     @Field("type")String type,
                                     @Field("last_id")String last_id
                                                                              );
}
