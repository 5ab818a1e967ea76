/*
 * Returns the decoded bitmap together with the ImageView it was requested for.
 */
package com.calrator.user.base.dao;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 图片下载完成的回调
 */
public interface FetchImageListener {

    void onImageLoaderFinish(Bitmap bitmap, ImageView imageView);
}
