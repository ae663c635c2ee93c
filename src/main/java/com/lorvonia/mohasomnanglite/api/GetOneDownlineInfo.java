/*
 * Declares a Retrofit form POST to offline/info that adds both id and uid to the common fields and
 * decodes the response as GetOneDownlineInfoBean.
 */
package com.lorvonia.mohasomnanglite.api;

import com.lorvonia.mohasomnanglite.api.bean.GetOneDownlineInfoBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GetOneDownlineInfo {
    @FormUrlEncoded
    @POST("offline/info")
    Call<GetOneDownlineInfoBean> commit(@Field("phone") String phone, @Field("ver") String ver, @Field("lang") String lang,
                                        @Field("token") String token, @Field("id") String id, @Field("uid") String uid);
}
