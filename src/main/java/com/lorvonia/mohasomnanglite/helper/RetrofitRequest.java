/*
 * Sends a form POST through a generic service built by RetrofitCreateHelper and turns the raw body
 * into the caller's class with Gson. A parsed object yields onBeforeResult then onResult; an empty
 * body, bad JSON, an error response or a network failure yields onAfterFailure only.
 */
package com.lorvonia.mohasomnanglite.helper;

import com.google.gson.Gson;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Posts a form to a backend path and hands the answer, parsed into the given class, to a
 * ResultHandler.
 */
public class RetrofitRequest {

    interface PostService {
        @FormUrlEncoded
        @POST
        Call<ResponseBody> post(@Url String path, @FieldMap Map<String, String> fields);
    }

    public static <T> void sendPostRequest(String path, Map<String, String> params, final Class<T> clazz, final ResultHandler<T> handler) {
        RetrofitCreateHelper.createApi(PostService.class).post(path, params).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                T result = null;
                try {
                    // Retrofit gives a null body for non-2xx responses, so those count as
                    // failures.
                    if (response.body() != null) {
                        // Gson returns null for an empty string, which also ends in
                        // onAfterFailure.
                        result = new Gson().fromJson(response.body().string(), clazz);
                    }
                } catch (Exception e) {
                    result = null;
                }
                if (result == null) {
                    handler.onAfterFailure();
                    return;
                }
                handler.onBeforeResult();
                handler.onResult(result);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                handler.onAfterFailure();
            }
        });
    }
}
