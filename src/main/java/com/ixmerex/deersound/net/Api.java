/*
 * Builds and caches two Retrofit ApiServer instances that share one base URL, taken from the
 * deersound.server system property. Type 1 gets a client with SavaSesstionIntercepter, and any
 * other type gets one with AddsesstionIntercpt, which adds the saved cookie. Both clients use
 * 20-second connect, read and write timeouts, Gson for conversion and the RxJava2 call adapter, so
 * ApiServer methods return Observables.
 */
package com.ixmerex.deersound.net;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class Api {

    /**
     * Retrofit needs a base URL that ends in a slash, so one is always appended to the property
     * value.
     */
    private static String DEER_PATH = System.getProperty("deersound.server", "http://203.0.113.10:8080") + "/";
    private static ApiServer apiServer;
    private static ApiServer apiServer1;

    /**
     * Creates the requested server on first use. The private constructor writes the static field,
     * so the new Api object itself is thrown away. The null check is repeated inside the lock so
     * that two threads that both pass the first check build only one instance. Example:
     * getInstance(2) and getInstance(7) both return apiServer1.
     */
    public static ApiServer getInstance(int type) {

        if (type == 1) {
            if (apiServer == null) {
                synchronized (ApiServer.class) {
                    if (apiServer == null) {
                        new Api(type);
                    }
                }
            }
        } else {

            if (apiServer1 == null) {
                synchronized (ApiServer.class) {
                    if (apiServer1 == null) {
                        new Api(type);
                    }
                }
            }
        }

        if (type != 1) {
            return apiServer1;
        } else {

            return apiServer;
        }


    }

    private Api(int type) {
        if (type == 1) {
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(20L, TimeUnit.SECONDS)
                    .readTimeout(20L, TimeUnit.SECONDS)
                    .writeTimeout(20L, TimeUnit.SECONDS)
                    .addInterceptor(new SavaSesstionIntercepter())
                    .build();
            // 实例化Retrofit
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(DEER_PATH)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();

            // 创建网络请求接口的实例
            apiServer = retrofit.create(ApiServer.class);
        } else {
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(20L, TimeUnit.SECONDS)
                    .readTimeout(20L, TimeUnit.SECONDS)
                    .writeTimeout(20L, TimeUnit.SECONDS)
                    .addInterceptor(new AddsesstionIntercpt())
                    .build();
            // 实例化Retrofit
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(DEER_PATH)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();

            // 创建网络请求接口的实例
            apiServer1 = retrofit.create(ApiServer.class);
        }

    }
}
