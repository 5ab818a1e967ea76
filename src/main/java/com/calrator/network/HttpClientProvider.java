/*
 * Lazily creates one shared OkHttpClient on the first call to get and returns that same client on
 * later calls.
 */
package com.calrator.network;

import okhttp3.OkHttpClient;

public class HttpClientProvider {

    private static OkHttpClient mClient;

    public static OkHttpClient get() {
        if (mClient == null) {
            synchronized (HttpClientProvider.class) {
                // The second null check inside the lock stops two threads from both building a
                // client.
                if (mClient == null) {
                    mClient = new OkHttpClient();
                }
            }
        }
        return mClient;
    }
}
