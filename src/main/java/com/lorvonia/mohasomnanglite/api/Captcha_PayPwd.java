/*
 * Declares two Retrofit form-encoded POSTs that share the session fields phone, ver, lang and
 * token. commit asks transfer/getCaptcha for a code for one mobile_number. check then sends that
 * number and the entered code to transfer/checkCaptcha.
 */
package com.lorvonia.mohasomnanglite.api;

import com.lorvonia.mohasomnanglite.api.bean.GetPhoneCodeBean;
import com.lorvonia.mohasomnanglite.api.bean.ResultBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Captcha_PayPwd {
    /**
     * The parameter phone1 is sent under the key mobile_number, separate from the session phone
     * field.
     */
    @POST("transfer/getCaptcha")
    @FormUrlEncoded
    Call<GetPhoneCodeBean>commit(@Field("phone")String phone,
                                 @Field("ver")String ver,
                                 @Field("lang")String lang,
                                 @Field("token")String token,
                                 @Field("mobile_number")String phone1);

    /**
     * Unlike commit, the reply is a ResultBean, and the code goes under the key phone_captcha.
     */
    @POST("transfer/checkCaptcha")
    @FormUrlEncoded
    Call<ResultBean>check(@Field("phone")String phone,
                                  @Field("ver")String ver,
                                  @Field("lang")String lang,
                                  @Field("token")String token,
                                  @Field("mobile_number")String phone_number,
                                  @Field("phone_captcha")String captcha
                                 );

}
