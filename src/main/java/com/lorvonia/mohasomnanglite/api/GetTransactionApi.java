/*
 * Defines a Retrofit form POST to transaction/list that sends classify_id, trans_type and last
 * after the common fields and parses the reply into TransactionBean.
 */
package com.lorvonia.mohasomnanglite.api;

import com.lorvonia.mohasomnanglite.api.bean.TransactionBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GetTransactionApi {
    @FormUrlEncoded
    @POST("transaction/list")
    Call<TransactionBean> commit(@Field("phone") String phone, @Field("ver") String ver, @Field("lang") String lang, @Field("token") String token,
                                 @Field("classify_id") String classify_id, @Field("trans_type") String trans_type, @Field("last") String last);
}
