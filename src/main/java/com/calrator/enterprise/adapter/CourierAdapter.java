/*
 * Feeds a ListView with couriers, showing each one's real name and mobile in a row inflated from
 * eps_courier_list_item. Row views are recycled through a ViewHolder stored as the view's tag.
 * refresh swaps in a new list and redraws.
 */
package com.calrator.enterprise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrator.enterprise.bean.EpsCourierInfo;
import com.calrator.user.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 区域快递员列表
 */
public class CourierAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty, so the list shows no rows before the first refresh.
     */
    private List<EpsCourierInfo.RespDataEntity.ListCourierEntity> datas = new ArrayList<>();

    public CourierAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not stay with a courier across refreshes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // A new row is inflated only when no recycled view is offered; its text views are
            // looked up once and cached in the holder.
            convertView = LayoutInflater.from(context).inflate(R.layout.eps_courier_list_item, null);
            viewHolder.nameTv = (TextView) convertView.findViewById(R.id.nameTv);
            viewHolder.mobileTv = (TextView) convertView.findViewById(R.id.mobileTv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.nameTv.setText(datas.get(position).getRealname());
        viewHolder.mobileTv.setText(datas.get(position).getMobile());
        return convertView;
    }

    public class ViewHolder {
        TextView nameTv;
        TextView mobileTv;
    }

    public void refresh(List<EpsCourierInfo.RespDataEntity.ListCourierEntity> list) {
        // Keeps the caller's list reference itself, so later changes to that list appear here
        // after the next notify.
        datas = list;
        notifyDataSetChanged();
    }
}
