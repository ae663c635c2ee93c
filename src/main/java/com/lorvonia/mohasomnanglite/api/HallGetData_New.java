/*
 * Declares a Retrofit call to hall/GetData20 that sends the same phone, ver and lang form fields
 * as HallGetData plus a session token, and returns a HallGetDataBean_New.
 */
package com.lorvonia.mohasomnanglite.api;

import com.lorvonia.mohasomnanglite.api.bean.HallGetDataBean_New;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface HallGetData_New {

    @FormUrlEncoded
    @POST("hall/GetData20")
    Call<HallGetDataBean_New> commit(
            @Field("phone") String phone,
            @Field("ver") String ver,
            @Field("lang") String lang,
            @Field("token") String token
    );
}
