/*
 * Lists receiver addresses with an edit and a delete icon on each row. Row listeners are made once
 * per inflated view and rebound to the current ReciverAddress on every getView call. Edit launches
 * EditAddressActivity in "modify" mode with request code 400 from the context, which must be an
 * Activity. Delete leaves the list untouched and only forwards the address to the registered
 * ReceiverAddressDeleteListenr, so the host decides on removal and refresh.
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
import com.calrator.user.entity.ReciverAddress;

import java.util.List;

public class ReceiverddressManagerAdapter extends BaseAdapter{
    private ReceiverAddressDeleteListenr receiverAddressDeleteListenr;
    private Context context;
    private List<ReciverAddress> list;
    /**
     * Scratch reference for the row being bound; each row's own Holder is kept in its view tag.
     */
    private Holder holder;

    public void setReceiverAddressDeleteListenr(ReceiverAddressDeleteListenr receiverAddressDeleteListenr) {
        this.receiverAddressDeleteListenr = receiverAddressDeleteListenr;
    }

    public ReceiverddressManagerAdapter(List<ReciverAddress> list, Context context) {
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
        if(convertView==null){
            holder=new Holder();
            convertView= LayoutInflater.from(context).inflate(R.layout.order_address_item_layout,null);
            holder.tvAddress= (TextView) convertView.findViewById(R.id.address_item_address);
            holder.tvName= (TextView) convertView.findViewById(R.id.address_item_name);
            holder.tvPhone= (TextView) convertView.findViewById(R.id.address_item_phone);
            holder.ivEdit= (ImageView) convertView.findViewById(R.id.address_info_edit);
            holder.ivDelete= (ImageView) convertView.findViewById(R.id.address_info_delete);
            // The delete icon image is set in code at inflation, so every new row gets it.
            holder.ivDelete.setImageResource(R.drawable.ic_address_delete);
            holder.editClickListener=new EditOnClickListener();
            holder.deleteOnClickListener=new DeleteOnClickListener();
            holder.ivEdit.setOnClickListener(holder.editClickListener);
            holder.ivDelete.setOnClickListener(holder.deleteOnClickListener);
            convertView.setTag(holder);
        }else{
            holder= (Holder) convertView.getTag();
        }
        holder.tvAddress.setText(list.get(position).getProvinceName() + list.get(position).getCityName()
                + list.get(position).getDistrictName() + list.get(position).getAddress());
        holder.tvName.setText(list.get(position).getReciverName());
        holder.tvPhone.setText(list.get(position).getReciverTelephone());
        // Both listeners are rebound to this row's object each time, because a recycled view still
        // holds the address it showed before.
        holder.editClickListener.setReciverAddress(list.get(position));
        holder.deleteOnClickListener.setReciverAddress(list.get(position));


        return convertView;
    }

    private class Holder{
        private TextView tvAddress,tvName,tvPhone;
        private ImageView ivEdit,ivDelete;
        private EditOnClickListener editClickListener;
        private DeleteOnClickListener deleteOnClickListener;
    }
    private class EditOnClickListener implements View.OnClickListener{
        /**
         * Address object of the row this listener's view currently shows, set by getView.
         */
        private ReciverAddress reciverAddress;

        public void setReciverAddress(ReciverAddress reciverAddress) {
            this.reciverAddress = reciverAddress;
        }

        @Override
        public void onClick(View v) {
            // The context is cast to Activity to start the editor, so building this adapter with a
            // non-Activity context makes this click throw ClassCastException.
            Intent intent=new Intent(context,EditAddressActivity.class);
            intent.putExtra("mode","modify");
            intent.putExtra("address",reciverAddress);
            intent.putExtra("type", "receiver");
            ((Activity)context).startActivityForResult(intent,400);
        }
    }
    private class DeleteOnClickListener implements View.OnClickListener{
        private ReciverAddress reciverAddress;

        public void setReciverAddress(ReciverAddress reciverAddress) {
            this.reciverAddress = reciverAddress;
        }

        @Override
        public void onClick(View v) {
            // Does nothing when no listener is registered; removing the address and refreshing the
            // list are left to the listener.
            if(receiverAddressDeleteListenr!=null){
                receiverAddressDeleteListenr.onReceiverAddressDelete(reciverAddress);
            }
        }
    }

    /**
     * Host callback receiving the address whose delete icon was tapped.
     */
    public interface ReceiverAddressDeleteListenr{
        void onReceiverAddressDelete(ReciverAddress reciverAddress);
    }

}
