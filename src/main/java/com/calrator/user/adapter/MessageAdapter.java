/*
 * Shows each UserMessage as a row with its title and content, reading straight from the caller's
 * list.
 */
package com.calrator.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrator.user.R;
import com.calrator.user.entity.UserMessage;

import java.util.List;

/**
 * 消息列表：标题和内容。
 */
public class MessageAdapter extends BaseAdapter {
	/**
	 * This is the caller's list itself, not a copy, so edits to it show after
	 * notifyDataSetChanged.
	 */
	private List<UserMessage> list;
	private Context context;

	public MessageAdapter(List<UserMessage> list, Context context) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Rows are inflated once and reused. Both text views are refilled on every call, so a
			// reused row never shows the previous message.
			convertView = LayoutInflater.from(context).inflate(R.layout.message_list_item, null);
		}
		((TextView) convertView.findViewById(R.id.message_item_title)).setText(list.get(position).getMessageTitle());
		((TextView) convertView.findViewById(R.id.message_item_content)).setText(list.get(position).getMessageStr());
		return convertView;
	}
}
