/*
 * Declares a Retrofit call that form-posts the phone, ver and lang fields to hall/GetData and
 * parses the reply into a HallGetDataBean.
 */
package com.lorvonia.mohasomnanglite.api;

import com.lorvonia.mohasomnanglite.api.bean.HallGetDataBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface HallGetData {

    @FormUrlEncoded
    @POST("hall/GetData")
    Call<HallGetDataBean> commit(
            @Field("phone") String phone,
            @Field("ver") String ver,
            @Field("lang") String lang
    );
}
