/*
 * Shows recharge or consumption records in a list. The type passed to the constructor is fixed for
 * the adapter's lifetime and picks how the amount is shown: 0 gives an orange "+price", any other
 * value a green "-price". Each row also shows the record title and its time formatted as a date.
 */
package com.calrator.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrator.user.R;
import com.calrator.user.entity.RechargeRecord;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RechargeRecordAdapter extends BaseAdapter {

    private Context context;
    private List<RechargeRecord> list;
    private Holder holder;
    /*充值记录  type=0
    消费记录  type=1
    */
    private int type=0;
    /**
     * Created once per adapter and reused for every row's timestamp.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    public RechargeRecordAdapter(List<RechargeRecord> list, Context context, int type) {
        this.list = list;
        this.context = context;
        this.type=type;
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
        if(convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.recharge_record_item,null);
            holder=new Holder();
            holder.tvTitle= (TextView) convertView.findViewById(R.id.record_item_title);
            holder.tvTime= (TextView) convertView.findViewById(R.id.record_item_time);
            holder.tvPrice= (TextView) convertView.findViewById(R.id.record_item_sum);
            // Color is set only when a row is inflated, which is enough because type never
            // changes, so recycled rows already carry the right color.
            if(type==0){
                holder.tvPrice.setTextColor(context.getResources().getColor(R.color.color_orange));
            }else{
                holder.tvPrice.setTextColor(context.getResources().getColor(R.color.color_green));
            }
            convertView.setTag(holder);
        }else{
            holder= (Holder) convertView.getTag();
        }
        if(type==0){
            // For a price of 50, type 0 shows "+50" and any other type shows "-50".
            holder.tvPrice.setText("+"+list.get(position).getPrice());
        }else {
            holder.tvPrice.setText("-"+list.get(position).getPrice());
        }
        // getTime is read as epoch milliseconds by the Date constructor, then shown as
        // year-month-day hour:minute:second.
        holder.tvTime.setText(format.format(new Date(list.get(position).getTime())));
        holder.tvTitle.setText(list.get(position).getTitle());

        return convertView;
    }

    private class Holder{
        private TextView tvTitle,tvTime,tvPrice;
    }
}
