/*
 * Builds Retrofit instances, each on a fresh OkHttpClient that uses one timeout in seconds for
 * connect, write and read. Full request and response logging goes to Logger under the caller's
 * tag. A shared singleton holds the logEnabled switch.
 */
package com.teldefen.i.net;

import com.teldefen.common.Logger;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitClient {
    /**
     * Read on every log line, so turning it off also silences clients already built.
     */
    public boolean logEnabled = true;

    private static volatile RetrofitClient instance;
    public static RetrofitClient getInstance() {
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    instance = new RetrofitClient();
                }
            }
        }
        return instance;
    }

    public Retrofit createRetrofit(final String base_url, final int overtime, final String tag) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                if (logEnabled)
                    Logger.log(tag, "retrofitBack = " + message);
            }
        });
        // BODY level logs the headers and full bodies of every request and response.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(logging)
                .connectTimeout(overtime, TimeUnit.SECONDS)
                .writeTimeout(overtime, TimeUnit.SECONDS)
                .readTimeout(overtime, TimeUnit.SECONDS)
                .build();

        // Retrofit requires base_url to end with '/'. The scalars converter is registered before
        // Gson, so String results such as TextService's come back as raw text instead of being
        // parsed as JSON, and the RxJava2 adapter allows Observable return types.
        return new Retrofit.Builder()
                .baseUrl(base_url)
                .client(okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
