/*
 * Lists express companies, each with a logo, name and total. When a company has a netsite, the row
 * also shows service badges, a time line and a first/heavy price block. One Holder per inflated
 * row is kept in the view tag. getView fetches the Holder, loads the logo with Glide and then
 * decides badge and price visibility from the entry's netsite and its price.
 */
package com.calrator.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calrator.app.Config;
import com.calrator.user.R;
import com.calrator.user.entity.ExpressCompany;

import java.util.List;

public class ExpressListAdapter extends BaseAdapter {
	private Context context;
	private List<ExpressCompany> list;
	/**
	 * Holder of the row currently being bound; it is reset on every getView call and carries
	 * nothing between calls.
	 */
	private Holder holder;

	public ExpressListAdapter(List<ExpressCompany> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(R.layout.express_list_item, null);
			holder.ivLogo = (ImageView) convertView.findViewById(R.id.express_item_logo);
			holder.ivCrash = (ImageView) convertView.findViewById(R.id.express_item_ic_crash);
			holder.ivFree = (ImageView) convertView.findViewById(R.id.express_item_ic_free);
			holder.ivInstead = (ImageView) convertView.findViewById(R.id.express_item_ic_instead);
			holder.ivPrint = (ImageView) convertView.findViewById(R.id.express_item_ic_print);
			holder.ivOneHour = (ImageView) convertView.findViewById(R.id.express_item_ic_onehour);
			holder.tvPriceFirst = (TextView) convertView.findViewById(R.id.express_item_price_first);
			holder.tvPriceLatter = (TextView) convertView.findViewById(R.id.express_item_price_latter);
			holder.tvSum = (TextView) convertView.findViewById(R.id.express_item_sum);
			holder.tvTime = (TextView) convertView.findViewById(R.id.express_item_time);
			holder.tvName = (TextView) convertView.findViewById(R.id.express_item_name);
			// Kept as a plain View because only its visibility changes; the two price texts are
			// set separately.
			holder.price = convertView.findViewById(R.id.express_item_price);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// The entry's logo path is appended to Config.IMAGE_PALY_URL, and Glide loads it into the
		// row's logo view, including on a reused row.
		Glide.with(context).load(Config.IMAGE_PALY_URL + list.get(position).getApplogoUrl())
				.into(holder.ivLogo);
		holder.tvName.setText(list.get(position).getName());
		holder.tvSum.setText(list.get(position).getTotal());
		// With no netsite, every badge, the price block and the time line are hidden, leaving only
		// logo, name and total.
		if(list.get(position).getNetsite()==null){
			holder.ivCrash.setVisibility(View.GONE);
			holder.ivFree.setVisibility(View.GONE);
			holder.ivInstead.setVisibility(View.GONE);
			holder.ivOneHour.setVisibility(View.GONE);
			holder.ivPrint.setVisibility(View.GONE);
			holder.price.setVisibility(View.GONE);
			holder.tvTime.setVisibility(View.GONE);
		}else{
			// Every badge is shown again here, since the recycled row may have hidden them.
			holder.ivCrash.setVisibility(View.VISIBLE);
			holder.ivFree.setVisibility(View.VISIBLE);
			holder.ivInstead.setVisibility(View.VISIBLE);
			holder.ivOneHour.setVisibility(View.VISIBLE);
			holder.ivPrint.setVisibility(View.VISIBLE);
			holder.price.setVisibility(View.VISIBLE);
			holder.tvTime.setVisibility(View.VISIBLE);
			// The price block stays visible only when the netsite has a price; the start and heavy
			// prices are written as text by concatenating them with an empty string.
			if(list.get(position).getNetsite().getPrice()!=null){
				holder.price.setVisibility(View.VISIBLE);
				holder.tvPriceFirst.setText(""+list.get(position).getNetsite().getPrice().getStartPrice());
				holder.tvPriceLatter.setText(""+list.get(position).getNetsite().getPrice().getHeavyPrice());
			}else{
				holder.price.setVisibility(View.GONE);
			}
		}
		
		return convertView;
	}

	/**
	 * Per-row cache of the views looked up once at inflation, so later binds skip findViewById.
	 */
	private class Holder {
		private ImageView ivLogo;
		private ImageView ivCrash;
		private ImageView ivFree;
		private ImageView ivInstead;
		private ImageView ivPrint;
		private ImageView ivOneHour;
		private TextView tvName;
		private TextView tvSum;
		private TextView tvPriceLatter;
		private TextView tvPriceFirst;
		private TextView tvTime;
		private View price;
	}

}
