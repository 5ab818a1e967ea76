/*
 * Binds a list of enterprise orders to rows. Each row shows the order time, a status label and one
 * nested sub-row per sub-order with the receiver name and address. The data list is shared state:
 * refresh replaces it and addAll appends to it, and both make the list view rebind. getView reuses
 * recycled rows through ViewHolder and rebuilds the nested sub-rows from scratch on every bind. A
 * row click opens MyOrderDetailActivity with the order's id, its number and the type string set
 * through setTypeOrder.
 */
package com.calrator.enterprise.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrator.enterprise.bean.ComOrder;
import com.calrator.enterprise.util.TimeUtils;
import com.calrator.user.R;
import com.calrator.user.activity.MyOrderDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class EpsOrderAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty, so the context-only constructor gives a count of zero and addAll can append.
     * The other constructor and refresh swap in the caller's list, so later addAll calls append to
     * that list.
     */
    private List<ComOrder.OrderListEntity> datas=new ArrayList<>();
    /**
     * Sent as the order_type_key extra on a row click. It stays enterprise unless setTypeOrder
     * changes it before the click.
     */
    private String typeStr="enterprise";

    public EpsOrderAdapter(Context context, List<ComOrder.OrderListEntity> datas){
        this.context=context;
        this.datas=datas;
    }

    public EpsOrderAdapter(Context context){
        this.context=context;
    }

    public void setTypeOrder(String orderStr){
        typeStr=orderStr;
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder=null;
        // Views are looked up only when a row is inflated; recycled rows reuse the holder stored
        // in their tag.
        if(convertView==null){
            viewHolder=new ViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.eps_order_list_item,null);
            viewHolder.orderStatusTv = (TextView)convertView.findViewById(R.id.orderStatusTv);
            viewHolder.orderTimeTv= (TextView) convertView.findViewById(R.id.orderTimeTv);
            viewHolder.listItemLayout=(LinearLayout)convertView.findViewById(R.id.listItemLayout);
            viewHolder.moreAddressLayout=(LinearLayout)convertView.findViewById(R.id.moreAddressLayout);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder)convertView.getTag();
        }
        // A recycled row still carries the previous order's sub-rows, so they are cleared before
        // this order's are added.
        viewHolder.moreAddressLayout.removeAllViews();
        if(datas.get(position).getListOrders()!=null){
            for(int i=0;i<datas.get(position).getListOrders().size();i++){
                View view=LayoutInflater.from(context).inflate(R.layout.eps_listview_item_more_little_order,null);
                TextView orderPswTv= (TextView) view.findViewById(R.id.orderPswTv);
                TextView kdtMemberTv= (TextView) view.findViewById(R.id.kdtMemberTv);
                TextView senderAddrTv= (TextView) view.findViewById(R.id.senderAddrTv);
                View lineView=view.findViewById(R.id.lineView);
                // judgeText turns null or empty parts into empty strings, so concatenation never
                // inserts the text null. Example: the parts P, null, D and X give PDX.
                String provinceName=judgeText(datas.get(position).getListOrders().get(i).getToProvinceName());
                String cityName=judgeText(datas.get(position).getListOrders().get(i).getToCityName());
                String districtName=judgeText(datas.get(position).getListOrders().get(i).getToDistrictName());
                String toAddr=judgeText(datas.get(position).getListOrders().get(i).getToAddress());
                String addrStr=provinceName+cityName+districtName+toAddr;
                senderAddrTv.setText(addrStr);
                if(datas.get(position).getListOrders().get(i).getReceiverName()!=null){
                    String receiverName=datas.get(position).getListOrders().get(i).getReceiverName();
                    kdtMemberTv.setText("收件人："+receiverName);
                }else{
                    kdtMemberTv.setText("收件人："+"");
                }
                if(TextUtils.equals(datas.get(position).getBaseStatus(),"PICKED")||
                        TextUtils.equals(datas.get(position).getBaseStatus(),"PICKED_INPUT")){
                    viewHolder.orderStatusTv.setText("取件成功");
                }else if(TextUtils.equals(datas.get(position).getBaseStatus(),"CANCELLED")){//CANCELLED
                    viewHolder.orderStatusTv.setText("订单取消");
                }
                // The separator is hidden only under the last sub-row. With three sub-orders, only
                // the row for i equal to 2 loses its line.
                if(i==datas.get(position).getListOrders().size()-1){
                    lineView.setVisibility(View.GONE);
                }
                viewHolder.moreAddressLayout.addView(view);
            }
        }
        if(datas.get(position).getXdDate()!=null){
            // xdDate must hold a decimal long, or parseLong throws NumberFormatException. A null
            // date shows an empty time.
            viewHolder.orderTimeTv.setText(TimeUtils.timeFormat(Long.parseLong(datas.get(position).getXdDate())));
        }else{
            viewHolder.orderTimeTv.setText("");
        }
        // Maps base status codes to labels. The two NETSITE_CANCELLED codes share one label, as do
        // the ACCEPTED pair and the PICKED pair. A status outside these codes leaves the label as
        // set earlier.
        if(TextUtils.equals(datas.get(position).getBaseStatus(),"NOT_ASSIGNED")){//NOT_ASSIGNED
            viewHolder.orderStatusTv.setText("下单成功");
        }else if(TextUtils.equals(datas.get(position).getBaseStatus(),"NETSITE_CANCELLED_NOTINAREA")||
                TextUtils.equals(datas.get(position).getBaseStatus(),"NETSITE_CANCELLED_MENDACIOUS")){//NETSITE_CANCELLED_NOTINAREA
            viewHolder.orderStatusTv.setText("网点未接单");
        }else if(TextUtils.equals(datas.get(position).getBaseStatus(),"ACCEPTED")||
                TextUtils.equals(datas.get(position).getBaseStatus(),"ACCEPTED_PRINTED")){
            viewHolder.orderStatusTv.setText("等待取件");
        }else if(TextUtils.equals(datas.get(position).getBaseStatus(),"PICKED")||
                TextUtils.equals(datas.get(position).getBaseStatus(),"PICKED_INPUT")){
            viewHolder.orderStatusTv.setText("取件成功");
        }else if(TextUtils.equals(datas.get(position).getBaseStatus(),"CANCELLED")){//CANCELLED
            viewHolder.orderStatusTv.setText("订单取消");
        }
        // The color is set on both branches, so a recycled row never keeps another order's color.
        // Only CANCELLED uses the hyper text color.
        if(TextUtils.equals(datas.get(position).getBaseStatus(),"CANCELLED")){
            viewHolder.orderStatusTv.setTextColor(context.getResources().getColor(R.color.color_text_hyper));
        }else {
            viewHolder.orderStatusTv.setTextColor(context.getResources().getColor(R.color.color_orange));
        }
        // A new listener is set on each bind, so it captures this row's current position rather
        // than the one the recycled view first showed.
        viewHolder.listItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, MyOrderDetailActivity.class);
                intent.putExtra("order_type_key",typeStr);
                // getId must be a decimal long string for the itemId extra, or the click throws
                // NumberFormatException.
                intent.putExtra("itemId",Long.parseLong(datas.get(position).getId()));
                intent.putExtra("baseOrderNo",datas.get(position).getNo());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Cached in the row's tag so that findViewById runs only when a row is first inflated.
     */
    public class ViewHolder{
        TextView orderStatusTv;
        TextView orderTimeTv;
        TextView senderAddrTv;
        TextView kdtMemberTv;
        TextView orderPswTv;
        LinearLayout listItemLayout;
        LinearLayout moreAddressLayout;
    }

    /**
     * Appends in place and rebinds. With the two-argument constructor, or after refresh, this also
     * changes the caller's list.
     */
    public void addAll(List<ComOrder.OrderListEntity> list){
        datas.addAll(list);
        notifyDataSetChanged();
    }

    public void refresh(List<ComOrder.OrderListEntity> list){
        datas=list;
        notifyDataSetChanged();
    }

    /**
     * Returns an empty string for null or empty input, and the input itself otherwise.
     */
    private String judgeText(String str){
        if(TextUtils.isEmpty(str)){
            return "";
        }else{
            return str;
        }
    }
}
