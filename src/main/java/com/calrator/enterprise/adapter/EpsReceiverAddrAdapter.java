/*
 * Lists saved receiver addresses inside EpsAddressListActivity. When that activity was opened with
 * address_type receiver, it returns the tapped address as the activity's result. Each row shows
 * the joined address, plus the receiver's mobile and name when MyApplication holds an enterprise
 * user. The edit icon is hidden when a row is inflated. refresh replaces the data list and addAll
 * appends to it, each followed by a rebind.
 */
package com.calrator.enterprise.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrator.app.MyApplication;
import com.calrator.enterprise.activity.EpsAddressListActivity;
import com.calrator.enterprise.activity.EpsEditAddressActivity;
import com.calrator.enterprise.bean.EpsReceiverAddr;
import com.calrator.user.R;

import java.util.ArrayList;
import java.util.List;

public class EpsReceiverAddrAdapter extends BaseAdapter {
    private Context context;
    /**
     * Replaced only by the constructor or refresh; addAll appends to whichever list is current,
     * including one the caller passed in.
     */
    private List<EpsReceiverAddr.RespDataEntity.ListEntity> datas=new ArrayList<>();

    public EpsReceiverAddrAdapter(Context context, List<EpsReceiverAddr.RespDataEntity.ListEntity> datas){
        this.context=context;
        this.datas=datas;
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
        if(convertView==null){
            viewHolder=new ViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.eps_address_list_item,null);
            viewHolder.mobileTv= (TextView) convertView.findViewById(R.id.mobileTv);
            viewHolder.nameTv= (TextView) convertView.findViewById(R.id.nameTv);
            viewHolder.addressTv= (TextView) convertView.findViewById(R.id.addressTv);
            viewHolder.editIv=(ImageView)convertView.findViewById(R.id.editIv);
            // Hidden once at inflation, and recycled rows keep that state.
            viewHolder.editIv.setVisibility(View.GONE);
            viewHolder.listItemLayout=(LinearLayout)convertView.findViewById(R.id.listItemLayout);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder)convertView.getTag();
        }
        viewHolder.addressTv.setText(datas.get(position).getCom_receiverAddressProvinceName()+
                datas.get(position).getCom_receiverAddressCityName()+
                datas.get(position).getCom_receiverAddressDistrictName()+
                datas.get(position).getCom_receiverAddressAddressInfo());
        // Mobile and name are filled only when an enterprise user is present; otherwise those
        // views keep whatever they held before.
        if(MyApplication.getInstance().getEpsUser()!=null){
            viewHolder.mobileTv.setText(datas.get(position).getCom_receiverAddressReceiverMobile());
            viewHolder.nameTv.setText(datas.get(position).getCom_receiverAddressReceiverName());
        }
        viewHolder.editIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent editIntent=new Intent(context, EpsEditAddressActivity.class);
                // The cast to Parcelable requires ListEntity to implement it, so that putExtra can
                // carry the entry.
                editIntent.putExtra("receiver_address",(Parcelable)datas.get(position));
                editIntent.putExtra("type","edit_receiver");
                context.startActivity(editIntent);
            }
        });
        viewHolder.listItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context must be an EpsAddressListActivity, or this click throws
                // ClassCastException. address_type is read from the intent that opened that
                // activity.
                String addrType=((EpsAddressListActivity)context).getIntent().getStringExtra("address_type");
                // In any mode other than receiver the tap does nothing. In receiver mode the entry
                // goes back under the extra receiver with result code 103 and the picker closes,
                // so whoever started it gets the entry in onActivityResult.
                if(TextUtils.equals("receiver",addrType)){
                    Intent intent=new Intent();
                    intent.putExtra("receiver",(Parcelable)datas.get(position));
                    ((EpsAddressListActivity)context).setResult(103,intent);
                    ((EpsAddressListActivity)context).finish();
                }
            }
        });
        return convertView;
    }

    public class ViewHolder{
        private TextView mobileTv;
        private TextView nameTv;
        private TextView addressTv;
        private ImageView editIv;
        private LinearLayout listItemLayout;
    }

    public void addAll(List<EpsReceiverAddr.RespDataEntity.ListEntity> list){
        datas.addAll(list);
        notifyDataSetChanged();
    }

    public void refresh(List<EpsReceiverAddr.RespDataEntity.ListEntity> list){
        datas=list;
        notifyDataSetChanged();
    }
}
