// Stand-in for the xUtils HTTP client (com.lidroid.xutils.HttpUtils):
// sends the request with okhttp3 (multipart when it carries files) on a background thread and calls the RequestCallBack on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpUtils {

    static final OkHttpClient CLIENT = new OkHttpClient();
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    public <T> void send(HttpRequest.HttpMethod method, String url, RequestParams params,
                         final RequestCallBack<T> callBack) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            fail(callBack, new HttpException("bad url: " + url));
            return;
        }
        HttpUrl.Builder ub = httpUrl.newBuilder();
        // Fields are always UTF-8 form-encoded by okhttp, whatever charset the RequestParams got;
        // xUtils encodes them with that charset.
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.query.entrySet()) {
                ub.addQueryParameter(e.getKey(), e.getValue());
            }
            for (Map.Entry<String, String> e : params.body.entrySet()) {
                body.add(e.getKey(), e.getValue());
            }
        }
        RequestBody requestBody = body.build();
        if (params != null && !params.files.isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.body.entrySet()) {
                multipart.addFormDataPart(e.getKey(), e.getValue());
            }
            for (Map.Entry<String, File> e : params.files.entrySet()) {
                multipart.addFormDataPart(e.getKey(), e.getValue().getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), e.getValue()));
            }
            requestBody = multipart.build();
        }
        // Always a POST because the method argument is ignored, unlike xUtils, which sends the
        // request with the method it is given.
        Request request = new Request.Builder().url(ub.build()).post(requestBody).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callBack, new HttpException(e.toString()));
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    fail(callBack, new HttpException("HTTP " + response.code()));
                    response.body().close();
                    return;
                }
                final ResponseInfo<T> info = new ResponseInfo<T>((T) response.body().string());
                MAIN.post(new Runnable() {
                    public void run() {
                        callBack.onSuccess(info);
                    }
                });
            }
        });
    }

    private static void fail(final RequestCallBack<?> callBack, final HttpException e) {
        MAIN.post(new Runnable() {
            public void run() {
                callBack.onFailure(e, e.getMessage());
            }
        });
    }
}
