/*
 * Backs a list of Baidu map points of interest, one row per PoiInfo, showing its name, address
 * and, when a reference coordinate was given at construction, its straight-line distance from that
 * coordinate in whole metres. The first row is styled as the current location with an orange icon
 * and a "[当前]" name prefix, while other rows use the dark icon and default colours. Rows are
 * recycled through a Holder kept in each view's tag.
 */
package com.calrator.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;
import com.calrator.user.R;

import java.util.List;

public class LocationAdapter extends BaseAdapter{

	private List<PoiInfo> list;
	private Context context;
	/**
	 * Reassigned on every getView call, so it only refers to the row currently being bound.
	 */
	private Holder holder;
	
	/**
	 * Origin for the distance column; null hides the distance on every row.
	 */
	private LatLng currentLatlng;
	

	public LocationAdapter(List<PoiInfo> list,Context context,LatLng currentChoiceLocation) {
		this.list = list;
		this.context = context;
		this.currentLatlng=currentChoiceLocation;
	}

	public int getCount() {
		return list.size();
	}
	
	public Object getItem(int position) {
		return list.get(position);
	}
	
	public long getItemId(int position) {
		return position;
	}
	

	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView = View.inflate(context,R.layout.location_list_item_layout, null);
			holder = new Holder();
			holder.ivIcon = (ImageView) convertView.findViewById(R.id.location_item_ic);
			holder.tvName = (TextView) convertView.findViewById(R.id.location_item_name);
			holder.tvAddress = (TextView) convertView.findViewById(R.id.location_item_address);
			holder.tvDistance = (TextView) convertView.findViewById(R.id.location_distance);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		
		// Row 0 is treated as the current choice. Both branches set the icon, both colours and
		// both texts, so a recycled view never keeps styling from its previous position.
		if(position==0){
			holder.ivIcon.setImageResource(R.drawable.ic_location_orange);
			holder.tvName.setTextColor(context.getResources().getColor(R.color.color_orange));
			holder.tvAddress.setTextColor(context.getResources().getColor(R.color.color_text_defaut));
			holder.tvAddress.setText(list.get(position).address);
			holder.tvName.setText("[当前]"+list.get(position).name);
		}else{
			holder.tvName.setTextColor(context.getResources().getColor(R.color.color_text_defaut));
			holder.tvAddress.setTextColor(context.getResources().getColor(R.color.color_text_deep_gray));
			holder.ivIcon.setImageResource(R.drawable.ic_location_dark);
			holder.tvAddress.setText(list.get(position).address);
			holder.tvName.setText(list.get(position).name);
		}
		
		if(currentLatlng==null){
			holder.tvDistance.setVisibility(View.GONE);
		}else{
			// DistanceUtil returns metres as a double, and the int cast truncates it, so 153.8
			// shows as "153m".
			holder.tvDistance.setText(String.valueOf((int)DistanceUtil.getDistance(currentLatlng, list.get(position).location))+"m");
			holder.tvDistance.setVisibility(View.VISIBLE);
		}
		
		
		return convertView;
	}
	
	
	private class Holder{
		private TextView tvName;
		private TextView tvAddress;
		private ImageView ivIcon;
		private TextView tvDistance;
	}

}
