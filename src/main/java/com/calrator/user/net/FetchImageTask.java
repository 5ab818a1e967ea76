/*
 * Tries each address in the order given, with 10-second connect and read timeouts. It moves on
 * after any exception or any stream that does not decode. The ImageView passed at construction is
 * handed back with the result, so the listener can tell which view the bitmap belongs to.
 */
package com.calrator.user.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.calrator.user.base.dao.FetchImageListener;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 后台下载图片，完成后在主线程回调 onImageLoaderFinish(bitmap, imageView)；下载失败时 bitmap 为 null。
 * 传入多个地址时返回第一张能解码的图片。
 */
public class FetchImageTask extends AsyncTask<String, Void, Bitmap> {
	private FetchImageListener listener;
	private ImageView imageView;

	public FetchImageTask(Context context, FetchImageListener listener, ImageView imageView) {
		this.listener = listener;
		this.imageView = imageView;
	}

	@Override
	protected Bitmap doInBackground(String... urls) {
		for (String url : urls) {
			try {
				// A malformed address throws here and is caught below, so one bad entry skips only
				// itself.
				HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
				InputStream in = null;
				try {
					connection.setConnectTimeout(10000);
					connection.setReadTimeout(10000);
					in = connection.getInputStream();
					Bitmap bitmap = BitmapFactory.decodeStream(in);
					if (bitmap != null) {
						return bitmap;
					}
				} finally {
					// The finally block also runs on the early return, so every attempt closes its
					// stream and connection.
					if (in != null) {
						try {
							in.close();
						} catch (Exception ignored) {
						}
					}
					connection.disconnect();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Reached when no addresses are passed or none yields a bitmap.
		return null;
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		listener.onImageLoaderFinish(bitmap, imageView);
	}
}
