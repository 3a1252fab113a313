/*
 * Creates three Retrofit instances when the class loads and returns service proxies built from
 * them, one each for the main API under api/v7, the radio-television host and the transcode host.
 * All three convert bodies with Gson and adapt calls to RxJava, so service methods can return
 * Observables. The first two reuse one OkHttpClient; the third gets its own.
 */
package com.welrora.shanghaibags.util;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitUtil {
    private final static String TAG = RetrofitUtil.class.getSimpleName();

    private static final long CACHE_SIZE = 50 * 1024 * 1024;
    private static final Retrofit RETROFIT;
    private static final Retrofit RETROFIT_RADIO_TELEVISION;
    private static final Retrofit RETROFIT_VIDEO_PUSH;

    static {
        // 20 s read, 30 s write and connect; shared so the two instances that use it pool their
        // connections together.
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .build();

        RETROFIT = new Retrofit.Builder()
                .client(client)
                .baseUrl("http://app.broadcast.example/api/v7/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        RETROFIT_RADIO_TELEVISION = new Retrofit.Builder()
                .client(client)
                .baseUrl("http://jsapi.broadcast.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        // Write timeout is 60 s here against 30 s on the shared client, for request bodies sent to
        // the transcode host.
        RETROFIT_VIDEO_PUSH = new Retrofit.Builder()
                .client(new OkHttpClient.Builder()
                        .readTimeout(20, TimeUnit.SECONDS)
                        .writeTimeout(60, TimeUnit.SECONDS)
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .build())
                .baseUrl("http://transcode.broadcast.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * Never returns normally, so no instance can exist even through reflection.
     */
    private RetrofitUtil() {
        throw new AssertionError("No instances");
    }

    /**
     * Each call returns a new dynamic proxy for the given interface, all backed by the same
     * Retrofit instance and client.
     */
    public static <T> T create(final Class<T> service) {
        return RETROFIT.create(service);
    }

    public static <T> T createRadioTelevision(final Class<T> service) {
        return RETROFIT_RADIO_TELEVISION.create(service);
    }

    public static <T> T createVideoPush(final Class<T> service) {
        return RETROFIT_VIDEO_PUSH.create(service);
    }
}
