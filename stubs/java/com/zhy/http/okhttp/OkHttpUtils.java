// Stand-in for okhttputils (com.zhy.http.okhttp.OkHttpUtils): the post().url().addParams().build()
// .execute(Callback) chain, sent as a form POST with okhttp3 on a background thread.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.PostFormBuilder;

public class OkHttpUtils {

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }
}
