/*
 * Declares a Retrofit form-encoded POST to transaction/classify that sends only phone, ver, lang
 * and token, and maps the reply to ClassifyBean.
 */
package com.lorvonia.mohasomnanglite.api;

import com.lorvonia.mohasomnanglite.api.bean.ClassifyBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GetClassifyApi {
    @POST("transaction/classify")
    @FormUrlEncoded
    Call<ClassifyBean> commit(@Field("phone")String phone,
                              @Field("ver")String ver,
                              @Field("lang")String lang,
                              @Field("token")String token
    );
}
