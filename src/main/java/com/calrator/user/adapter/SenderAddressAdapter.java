/*
 * Lists saved sender addresses, each row showing name, phone and a joined address, with a
 * fixed-width delete button beside them. The adapter reads straight from the list passed in, so a
 * caller that changes that list must notify the adapter afterwards. Each inflated row gets one
 * MyDeleteListener whose position is updated on every bind, and its clicks go to whichever
 * OnSenderDeleteItemClickListener is set when the click happens.
 */
package com.calrator.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrator.user.R;
import com.calrator.user.entity.SenderAddress;

import java.util.List;

public class SenderAddressAdapter extends BaseAdapter
{
	private Context mContext = null;
	/**
	 * Width given to the delete button's layout params; its height matches the row.
	 */
	private int rightWidth;
	private List<SenderAddress> list;
	/**
	 * Shared across rows and reassigned on each getView call, so it only refers to the holder of
	 * the row being bound at that moment.
	 */
	private Holder holder;
	private OnSenderDeleteItemClickListener deleteListener = null;// 自定义的删除接口监听
	
	
	public SenderAddressAdapter(Context ctx, List<SenderAddress> list, int rightWidth)
	{
		this.mContext = ctx;
		this.list = list;
		this.rightWidth = rightWidth;
		
	}

	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}


	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if(convertView == null)
		{
			convertView = LayoutInflater.from(mContext).inflate(R.layout.order_address_item_layout, null);
			holder = new Holder();
			holder.tvName = (TextView)convertView.findViewById(R.id.address_item_name);
			holder.tvPhone = (TextView)convertView.findViewById(R.id.address_item_phone);
			holder.tvAddress = (TextView)convertView.findViewById(R.id.address_item_address);
			holder.tvDelete=(TextView) convertView.findViewById(R.id.address_item_delete);
			holder.ivIcon = (ImageView) convertView.findViewById(R.id.address_info_delete);
			// Hidden once at inflation; getView never makes it visible again.
			holder.ivIcon.setVisibility(View.INVISIBLE);
			// One listener per inflated view, kept across recycles instead of being created on
			// every bind.
			holder.deleteListener = new MyDeleteListener();
			holder.tvDelete.setOnClickListener(holder.deleteListener);
			LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(rightWidth,LinearLayout.LayoutParams.MATCH_PARENT);
			holder.tvDelete.setLayoutParams(lp2);
			
			convertView.setTag(holder);
		}
		else
		{
			holder = (Holder)convertView.getTag();
		}
		holder.tvName.setText(list.get(position).getSenderName());
		holder.tvPhone.setText(list.get(position).getSenderTelephone());
		holder.tvAddress.setText(list.get(position).getProvinceName() + list.get(position).getCityName() + list.get(position).getDistrictName() + list.get(position).getAddress());
		
		// Needed because a recycled row's listener still holds the position of the item it showed
		// before; without this a delete would report the wrong row.
		holder.deleteListener.setPosition(position);
		return convertView;
	}


	private class Holder
	{
		private TextView tvName,tvPhone,tvAddress;
		private TextView tvDelete;
		/** 删除的提示button */
		private ImageView ivIcon;
		private MyDeleteListener deleteListener;
		
	}

	//删除点击事件监听器
	public void setDeleteListener(
			OnSenderDeleteItemClickListener deleteListener)
	{
		this.deleteListener = deleteListener;
	}

	//删除按钮点击事件的监听器
	private class MyDeleteListener implements android.view.View.OnClickListener
	{
		private int position;

		public void setPosition(int position)
		{
			this.position = position;
		}

		@Override
		public void onClick(View v)
		{
			// With no listener set the click is ignored; the check runs at click time, so
			// setDeleteListener may be called after the rows are built.
			if (deleteListener != null)
			{
				deleteListener.onSenerDeleteItemClick(v, position);
			}
		}
	}
	
	//删除点击事件监听器接口
	public interface OnSenderDeleteItemClickListener {
		public void onSenerDeleteItemClick(View v, int position);
	}

}
