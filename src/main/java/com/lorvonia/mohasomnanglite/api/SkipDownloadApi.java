/*
 * Declares a Retrofit form POST to other/skipdownload that takes no session token, only the client
 * fields and a skip_id, and returns a SkipDownloadBean.
 */
package com.lorvonia.mohasomnanglite.api;

import com.lorvonia.mohasomnanglite.api.bean.SkipDownloadBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SkipDownloadApi {

    @FormUrlEncoded
    @POST("other/skipdownload")
    Call<SkipDownloadBean> commit(
            @Field("phone") String phone,
            @Field("ver") String ver,
            @Field("lang") String lang,
            @Field("skip_id") String skip_id
    );
}
