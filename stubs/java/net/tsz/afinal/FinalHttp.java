// Stand-in for afinal's FinalHttp: download() fetches the URL with okhttp3 on a background thread,
// writes it to the target file and reports progress and the result on the main thread.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FinalHttp {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * This download returns nothing, so a started download cannot be stopped, unlike afinal's
     * download, which returns an HttpHandler for controlling it.
     */
    public void download(final String url, final String target, final AjaxCallBack<File> callBack) {
        new Thread(new Runnable() {
            public void run() {
                final File file = new File(target);
                try {
                    Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute();
                    if (!response.isSuccessful()) {
                        response.body().close();
                        throw new java.io.IOException("HTTP " + response.code());
                    }
                    final long count = response.body().contentLength();
                    InputStream in = response.body().byteStream();
                    OutputStream out = new FileOutputStream(file);
                    byte[] buf = new byte[8192];
                    long current = 0, last = 0;
                    try {
                        for (int n; (n = in.read(buf)) != -1; ) {
                            out.write(buf, 0, n);
                            current += n;
                            if (System.currentTimeMillis() - last > 500) {
                                last = System.currentTimeMillis();
                                loading(callBack, count < 0 ? current : count, current);
                            }
                        }
                    } finally {
                        out.close();
                        response.body().close();
                    }
                    loading(callBack, count < 0 ? current : count, current);
                    MAIN.post(new Runnable() {
                        public void run() {
                            callBack.onSuccess(file);
                        }
                    });
                } catch (final Exception e) {
                    MAIN.post(new Runnable() {
                        public void run() {
                            callBack.onFailure(e, e.toString());
                        }
                    });
                }
            }
        }).start();
    }

    private static void loading(final AjaxCallBack<File> callBack, final long count, final long current) {
        MAIN.post(new Runnable() {
            public void run() {
                callBack.onLoading(count, current);
            }
        });
    }
}
