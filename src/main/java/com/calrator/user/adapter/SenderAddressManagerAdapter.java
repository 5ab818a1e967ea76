/*
 * Lists sender addresses with an edit button and a delete button on each row. Each inflated row
 * gets one click listener, shared by both buttons, whose senderAddress is rebound to the row's
 * current address in every getView. Edit starts EditAddressActivity for a result, which needs
 * context to be an Activity. Delete only hands the address to the listener set through
 * setSenderAddressDeleteListenr, leaving removal and refresh to the caller.
 */
package com.calrator.user.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrator.user.R;
import com.calrator.user.activity.EditAddressActivity;
import com.calrator.user.entity.SenderAddress;

import java.util.List;

/**
 * 寄件人地址管理列表，与 ReceiverddressManagerAdapter 对应。编辑的结果码为 300，context 须是 Activity。
 */
public class SenderAddressManagerAdapter extends BaseAdapter {
    private SenderAddressDeleteListenr senderAddressDeleteListenr;
    private Context context;
    private List<SenderAddress> list;
    /**
     * Reassigned on every getView call, so it points only at the row being bound at that moment.
     */
    private Holder holder;

    public void setSenderAddressDeleteListenr(SenderAddressDeleteListenr senderAddressDeleteListenr) {
        this.senderAddressDeleteListenr = senderAddressDeleteListenr;
    }

    public SenderAddressManagerAdapter(List<SenderAddress> list, Context context) {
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
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.order_address_item_layout, null);
            holder.tvAddress = (TextView) convertView.findViewById(R.id.address_item_address);
            holder.tvName = (TextView) convertView.findViewById(R.id.address_item_name);
            holder.tvPhone = (TextView) convertView.findViewById(R.id.address_item_phone);
            holder.ivEdit = (ImageView) convertView.findViewById(R.id.address_info_edit);
            holder.ivDelete = (ImageView) convertView.findViewById(R.id.address_info_delete);
            // The delete icon is set in code once per inflated row.
            holder.ivDelete.setImageResource(R.drawable.ic_address_delete);
            // One listener per row view, kept in the holder so that recycling reuses it.
            holder.listener = new ItemOnClickListener();
            holder.ivEdit.setOnClickListener(holder.listener);
            holder.ivDelete.setOnClickListener(holder.listener);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        SenderAddress address = list.get(position);
        holder.tvAddress.setText(address.getProvinceName() + address.getCityName()
                + address.getDistrictName() + address.getAddress());
        holder.tvName.setText(address.getSenderName());
        holder.tvPhone.setText(address.getSenderTelephone());
        // Without this line, a recycled row's buttons would edit or delete the address that row
        // showed before.
        holder.listener.senderAddress = address;
        return convertView;
    }

    private class Holder {
        private TextView tvAddress, tvName, tvPhone;
        private ImageView ivEdit, ivDelete;
        private ItemOnClickListener listener;
    }

    private class ItemOnClickListener implements View.OnClickListener {
        private SenderAddress senderAddress;

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.address_info_edit) {
                // The edit screen is started with request code 300 so the hosting Activity's
                // onActivityResult can tell it apart. A context that is not an Activity fails on
                // the cast.
                Intent intent = new Intent(context, EditAddressActivity.class);
                intent.putExtra("mode", "modify");
                // Passed as an extra, so SenderAddress must be Serializable or Parcelable.
                intent.putExtra("address", senderAddress);
                intent.putExtra("type", "sender");
                ((Activity) context).startActivityForResult(intent, 300);
            } else if (senderAddressDeleteListenr != null) {
                // Reached for any click other than the edit icon, and only when a listener is set;
                // otherwise the click does nothing.
                senderAddressDeleteListenr.onSenderAddressDelete(senderAddress);
            }
        }
    }

    /**
     * Implemented by the screen that owns the list. The adapter itself neither removes the item
     * nor refreshes.
     */
    public interface SenderAddressDeleteListenr {
        void onSenderAddressDelete(SenderAddress senderAddress);
    }

}
