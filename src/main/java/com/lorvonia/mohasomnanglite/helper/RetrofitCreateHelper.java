/*
 * Builds Retrofit API proxies over one shared client, rebuilt whenever the base URL changes.
 */
package com.lorvonia.mohasomnanglite.helper;

import android.os.Handler;
import android.os.Looper;

import com.lorvonia.mohasomnanglite.contsants.Constants;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the api/ interfaces against the backend that Constants.getBaseUrl() names. Callbacks are
 * delivered on the main thread.
 */
public class RetrofitCreateHelper {

    private static Retrofit retrofit;
    private static String retrofitBaseUrl;

    public static <T> T createApi(Class<T> clazz) {
        return getRetrofit().create(clazz);
    }

    static synchronized Retrofit getRetrofit() {
        // Retrofit requires the base URL to end in "/", hence the appended slash.
        String baseUrl = Constants.getBaseUrl() + "/";
        // A changed base URL (e.g. a switched server) forces a rebuild; otherwise the cached
        // instance is reused. Synchronized so concurrent callers don't build twice.
        if (retrofit == null || !baseUrl.equals(retrofitBaseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            retrofitBaseUrl = baseUrl;
        }
        return retrofit;
    }
}
