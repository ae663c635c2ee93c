/*
 * Declares a Retrofit form-encoded POST to me/changeNewName that sends phone, ver, lang and token
 * plus the requested new_name, and maps the reply to GetPhoneCodeBean.
 */
package com.lorvonia.mohasomnanglite.api;

import com.lorvonia.mohasomnanglite.api.bean.GetPhoneCodeBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ChangeUsername {
    @POST("me/changeNewName")
    @FormUrlEncoded
    Call<GetPhoneCodeBean>commit(@Field("phone")String phone,
                                 @Field("ver")String ver,
                                 @Field("lang")String lang,
                                 @Field("token")String token,
                                 @Field("new_name")String new_name);
}
