/*
 * Declares a Retrofit form-encoded POST to login/ChangeNewPwd, mapped to GetPhoneCodeBean, that
 * sends the new password as new_pwd.
 */
package com.lorvonia.mohasomnanglite.api;

import com.lorvonia.mohasomnanglite.api.bean.GetPhoneCodeBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ChangeNewPwd {
    /**
     * This request carries init_token in place of the token field that most requests here send.
     */
    @POST("login/ChangeNewPwd")
    @FormUrlEncoded
    Call<GetPhoneCodeBean>commit(@Field("phone")String phone,
                                 @Field("ver")String ver,
                                 @Field("lang")String lang,
                                 @Field("init_token")String init_token,
                                 @Field("new_pwd")String pwd
    );
}
