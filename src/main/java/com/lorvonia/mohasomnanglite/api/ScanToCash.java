/*
 * Declares a Retrofit call that form-posts the session token and a scan_info string to
 * card/scanToCash and parses the reply into a ScanToCashBean.
 */
package com.lorvonia.mohasomnanglite.api;

import com.lorvonia.mohasomnanglite.api.bean.ScanToCashBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ScanToCash {

    @FormUrlEncoded
    @POST("card/scanToCash")
    Call<ScanToCashBean> commit(
            @Field("phone") String phone,
            @Field("ver") String ver,
            @Field("lang") String lang,
            @Field("token") String token,
            @Field("scan_info") String scan_info
            );

}
