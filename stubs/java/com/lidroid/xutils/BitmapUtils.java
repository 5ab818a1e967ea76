// Stand-in for xUtils' BitmapUtils: display() fetches the image with okhttp3 on a background thread
// and sets it on the ImageView on the main thread (no cache; a failed load leaves the view as it is).
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public class BitmapUtils {

    public BitmapUtils(Context context) {
    }

    public BitmapUtils(Context context, String diskCachePath) {
    }

    public void display(final ImageView view, String url) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            return;
        }
        HttpUtils.CLIENT.newCall(new Request.Builder().url(httpUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                response.body().close();
                if (bitmap != null) {
                    HttpUtils.MAIN.post(new Runnable() {
                        public void run() {
                            view.setImageBitmap(bitmap);
                        }
                    });
                }
            }
        });
    }
}
