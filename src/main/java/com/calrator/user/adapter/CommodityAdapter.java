/*
 * Backs a product list with its own list of Commodity. refreshData replaces the contents and
 * addAll appends to them, and each then redraws the list. Rows use a ViewHolder, so their views
 * are looked up only when a row is first inflated. The product picture is loaded with Glide.
 */
package com.calrator.user.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calrator.app.Config;
import com.calrator.user.R;
import com.calrator.user.entity.Commodity;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表（点击由各页的 OnItemClickListener 处理）。
 */
public class CommodityAdapter extends BaseAdapter {
	private Context context;
	private List<Commodity> data = new ArrayList<Commodity>();

	public CommodityAdapter(Context context) {
		this.context = context;
	}

	public void refreshData(List<Commodity> list) {
		// Copies the items into the adapter's own list, so later changes to the caller's list are
		// not seen until the next call.
		data.clear();
		data.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * Appends rather than replaces: a first page of 10 followed by a second page of 10 gives 20
	 * rows.
	 */
	public void addAll(List<Commodity> list) {
		data.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Commodity getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.commodity_list_item, null);
			holder = new ViewHolder();
			holder.ivPic = (ImageView) convertView.findViewById(R.id.commodity_item_iv);
			holder.tvName = (TextView) convertView.findViewById(R.id.commodity_item_name_tv);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.commodity_item_price_tv);
			holder.tvOldPrice = (TextView) convertView.findViewById(R.id.commodity_item_old_price_tv);
			// Strike-through is set once, when the row is inflated, and recycled rows keep it.
			holder.tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Commodity commodity = data.get(position);
		holder.tvName.setText(commodity.getProduct_name());
		holder.tvPrice.setText("￥" + commodity.getProduct_discountPrice());
		holder.tvOldPrice.setText("￥" + commodity.getProduct_price());
		// The image URL is Config.IMAGE_SERVER_ADDRESS followed by the carousel picture name.
		Glide.with(context).load(Config.IMAGE_SERVER_ADDRESS + commodity.getProduct_carouselPic()).into(holder.ivPic);
		return convertView;
	}

	private class ViewHolder {
		private ImageView ivPic;
		private TextView tvName, tvPrice, tvOldPrice;
	}
}
