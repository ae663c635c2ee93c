/*
 * Defines the Retrofit request for offline/list, which form-encodes six String fields including
 * limit and last_user_id. The returned Call sends nothing until it is executed or enqueued.
 */
package com.lorvonia.mohasomnanglite.api;

import com.lorvonia.mohasomnanglite.api.bean.GetDownlineListBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GetDownlineList {
    @FormUrlEncoded
    @POST("offline/list")
    Call<GetDownlineListBean> commit(@Field("phone") String phone, @Field("ver") String ver, @Field("lang") String lang,
                                     @Field("token") String token, @Field("limit") String limit, @Field("last_user_id") String last_user_id);
}
