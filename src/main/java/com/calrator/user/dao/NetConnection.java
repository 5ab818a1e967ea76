/*
 * Posts form fields on a new thread as soon as it is constructed, and reports the raw body to one
 * of two callbacks on the main thread. Any thrown error or non-2xx status becomes a failure, and
 * the caller parses the text itself.
 */
package com.calrator.user.dao;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 访问 url + module + "/" + action：kvs为成对的表单字段名和值，在后台线程中请求，结果在主线程中回调
 */
public class NetConnection {

    /**
     * Shared by every NetConnection.
     */
    private static OkHttpClient client = new OkHttpClient();

    public interface SuccessCallback {
        void onSuccess(String result);
    }

    public interface FailCallback {
        void onFail();
    }

    public NetConnection(String url, HttpMethod method, final SuccessCallback successCallback,
                         final FailCallback failCallback, String module, String action, String... kvs) {
        FormBody.Builder builder = new FormBody.Builder();
        // Fields come in name/value pairs and an odd trailing entry is dropped; for example, three
        // entries give one field, since at i=2 the test 3 < 3 fails.
        for (int i = 0; i + 1 < kvs.length; i += 2) {
            builder.add(kvs[i], String.valueOf(kvs[i + 1]));
        }
        // url must end with a slash, because nothing is inserted between it and module.
        final String address = url + module + "/" + action;
        final Request request = new Request.Builder().url(address).post(builder.build()).build();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = null;
                try {
                    Response response = client.newCall(request).execute();
                    if (response.isSuccessful()) {
                        result = response.body().string();
                    } else {
                        // The unread body is closed so the connection is released.
                        response.body().close();
                    }
                } catch (Exception e) {
                    Log.e("NetConnection", address + " " + e);
                }
                final String str = result;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Either callback may be null and is then skipped.
                        if (str != null) {
                            if (successCallback != null) {
                                successCallback.onSuccess(str);
                            }
                        } else if (failCallback != null) {
                            failCallback.onFail();
                        }
                    }
                });
            }
        }).start();
    }
}
