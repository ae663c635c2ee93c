/*
 * Exposes one form POST to message/getUnreadMessageId in two call styles that share the same four
 * fields and the response type GetUnreadMessageIdBean.
 */
package com.lorvonia.mohasomnanglite.api;

import com.lorvonia.mohasomnanglite.api.bean.GetUnreadMessageIdBean;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GetUnreadMessageId {
    /**
     * An Observable return type needs an RxJava call adapter on the Retrofit instance, and the
     * request is sent only when the Observable is subscribed.
     */
    @FormUrlEncoded
    @POST ("message/getUnreadMessageId")
    Observable<GetUnreadMessageIdBean> commit(@Field("phone") String phone, @Field("ver") String ver, @Field("lang") String lang, @Field("token") String token);

    /**
     * The plain Call variant sends nothing until execute or enqueue is invoked.
     */
    @FormUrlEncoded
    @POST ("message/getUnreadMessageId")
    Call<GetUnreadMessageIdBean> commit_old(@Field("phone") String phone, @Field("ver") String ver, @Field("lang") String lang, @Field("token") String token);
}
