/*
 * Declares a Retrofit form POST to me/GetWalletLog that decodes into TransactionInfoBean. The
 * parameter lastId goes out under the form key last_id.
 */
package com.lorvonia.mohasomnanglite.api;

import com.lorvonia.mohasomnanglite.api.bean.TransactionInfoBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GetWalletTransaction {
    @FormUrlEncoded
    @POST ("me/GetWalletLog")
    Call<TransactionInfoBean> commit(@Field("phone") String phone, @Field("ver") String ver, @Field("lang") String lang,
                              @Field("token") String token, @Field("type") String type, @Field("last_id") String lastId);
}
