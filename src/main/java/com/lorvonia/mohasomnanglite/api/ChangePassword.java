/*
 * Declares a Retrofit form-encoded POST to me/changeNewPwd that sends phone, ver, lang and token
 * with the new password under new_pwd, and parses the reply into GetPhoneCodeBean.
 */
package com.lorvonia.mohasomnanglite.api;

import com.lorvonia.mohasomnanglite.api.bean.GetPhoneCodeBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ChangePassword {
    @POST("me/changeNewPwd")
    @FormUrlEncoded
    Call<GetPhoneCodeBean>commit(@Field("phone")String phone,
                                 @Field("ver")String ver,
                                 @Field("lang")String lang,
                                 @Field("token")String token,
                                 @Field("new_pwd")String newpwd

    );
}
