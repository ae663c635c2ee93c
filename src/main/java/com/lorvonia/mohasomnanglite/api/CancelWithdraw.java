/*
 * Declares a Retrofit form-encoded POST to withdraw/cancelWithdraw that sends phone, ver, lang and
 * token plus the order_id to act on, and yields a GetPhoneCodeBean.
 */
package com.lorvonia.mohasomnanglite.api;

import com.lorvonia.mohasomnanglite.api.bean.GetPhoneCodeBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CancelWithdraw {
    @POST("withdraw/cancelWithdraw")
    @FormUrlEncoded
    Call<GetPhoneCodeBean>commit(@Field("phone")String phone,
                                 @Field("ver")String ver,
                                 @Field("lang")String lang,
                                 @Field("token")String token,
                                 @Field("order_id")String order_id);
}
