/*
 * Shows bitmaps from the adapter's own list, one per row, each in a plain ImageView.
 */
package com.calrator.user.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品描述图片列表，每行一张图。
 */
public class PicListViewAdapter extends BaseAdapter {
	private Context context;
	private List<Bitmap> pics = new ArrayList<Bitmap>();

	public PicListViewAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return pics.size();
	}

	@Override
	public Object getItem(int position) {
		return pics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the recycled view as an ImageView. A new one is made only when none is given.
		ImageView imageView = convertView == null ? new ImageView(context) : (ImageView) convertView;
		// Sizes the view to the bitmap's aspect ratio.
		imageView.setAdjustViewBounds(true);
		imageView.setImageBitmap(pics.get(position));
		return imageView;
	}
}
