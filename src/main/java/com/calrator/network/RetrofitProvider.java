/*
 * Lazily builds one shared Retrofit instance and hands it to every caller of get(). The instance
 * uses the client from HttpClientProvider, an RxJava call adapter and KdtConverterFactory.
 * builder() instead returns a bare builder.
 */
package com.calrator.network;

import com.calrator.components.retrofit.KdtConverterFactory;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class RetrofitProvider {

    private static Retrofit mRetrofit;


    public static Retrofit get() {
        if (mRetrofit == null) {
            synchronized (Retrofit.class) {
                // The second null check runs under the lock, so two threads that both passed the
                // first check build the instance only once.
                if (mRetrofit == null) {
                    mRetrofit = new Retrofit.Builder()
                            .baseUrl("http://app.courier.example")
                            .client(HttpClientProvider.get())
                            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                            .addConverterFactory(KdtConverterFactory.create())
                            .build();
                }

            }
        }
        return mRetrofit;
    }

    /**
     * None of the shared settings are applied here, so callers must set the base URL, client and
     * factories themselves.
     */
    public Retrofit.Builder builder() {
        return new Retrofit.Builder();
    }


}
