/*
 * Declares a Retrofit form-encoded POST to transfer/checkPayPwd that sends only phone, ver, lang
 * and token, and yields a ResultBean.
 */
package com.lorvonia.mohasomnanglite.api;

import com.lorvonia.mohasomnanglite.api.bean.ResultBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CheckPayPwdSet {
    @POST("transfer/checkPayPwd")
    @FormUrlEncoded
    Call<ResultBean>commit(@Field("phone")String phone,
                                 @Field("ver")String ver,
                                 @Field("lang")String lang,
                                 @Field("token")String token);

}
