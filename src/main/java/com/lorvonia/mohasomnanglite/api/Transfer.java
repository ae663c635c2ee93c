/*
 * Declares two Retrofit form POSTs that both need the session token and both return a ResultBean.
 * checkUid sends a uid to transfer/checkUser, and commit sends uid, amount, paypwd and remark to
 * transfer/transfer.
 */
package com.lorvonia.mohasomnanglite.api;

import com.lorvonia.mohasomnanglite.api.bean.ResultBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Transfer {

    @FormUrlEncoded
    @POST(" transfer/checkUser")
    Call<ResultBean> checkUid(
            @Field("phone") String phone,
            @Field("ver") String ver,
            @Field("lang") String lang,
            @Field("token") String token,
            @Field(("uid")) String uid
            );


    /**
     * amount is a String, so the caller decides how it is formatted before sending.
     */
    @FormUrlEncoded
    @POST("transfer/transfer")
    Call<ResultBean> commit(
            @Field("phone") String phone,
            @Field("ver") String ver,
            @Field("lang") String lang,
            @Field("token") String token,
            @Field(("uid")) String uid,
            @Field(("amount")) String amount,
            @Field(("paypwd")) String paypwd,
            @Field(("remark")) String remark
            );

}
