/*
 * Shows the receivers chosen for an order inside a fragment, one row each with the address, name
 * and phone. Tapping a row's info area opens EpsAddressListActivity in receiver mode from the
 * fragment, with request code 102. Tapping its delete icon asks for confirmation, then removes the
 * entry from the shared list, rebinds and calls the registered OnDeleteListener. Each inflated row
 * owns one DeleteListener and one DetailListener, and getView updates their position on every
 * bind.
 */
package com.calrator.enterprise.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrator.enterprise.activity.EpsAddressListActivity;
import com.calrator.enterprise.bean.EpsReceiverAddr;
import com.calrator.user.R;

import java.util.List;

public class EpsReceiverListAdapter extends BaseAdapter {
    /**
     * Kept by reference, so removals made by a delete are visible to whoever passed the list in.
     */
    private List<EpsReceiverAddr.RespDataEntity.ListEntity> list;
    private Fragment fragment;
    private Context ctx;
    /**
     * Reassigned on every getView call and meaningful only during that call.
     */
    private Holder holder;
    private OnDeleteListener onDeleteListener;
    public EpsReceiverListAdapter(List<EpsReceiverAddr.RespDataEntity.ListEntity> list, Fragment fragment){
        this.list=list;
        this.fragment=fragment;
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
            // Inflating through fragment.getActivity requires the fragment to be attached when
            // rows are built.
            convertView=LayoutInflater.from(fragment.getActivity()).inflate(R.layout.post_order_address_item,null);
            holder=new Holder();
            holder.tvAddress=(TextView)convertView.findViewById(R.id.address_item_address);
            holder.tvName=(TextView)convertView.findViewById(R.id.address_item_name);
            holder.tvPhone=(TextView)convertView.findViewById(R.id.address_item_phone);
            holder.layoutInfo=(LinearLayout)convertView.findViewById(R.id.address_info);
            holder.ivDelete=(ImageView)convertView.findViewById(R.id.address_info_arrow);
            // These listeners are created once per inflated row and then reused; only their
            // position changes when the row is rebound.
            holder.deleteListener=new DeleteListener();
            holder.detailListener=new DetailListener();
            holder.ivDelete.setOnClickListener(holder.deleteListener);
            holder.layoutInfo.setOnClickListener(holder.detailListener);
            convertView.setTag(holder);
        }else {
            holder=(Holder)convertView.getTag();
        }

          holder.tvAddress.setText(list.get(position).getCom_receiverAddressProvinceName()+list.get(position).getCom_receiverAddressCityName()+
                list.get(position).getCom_receiverAddressDistrictName()+list.get(position).getCom_receiverAddressAddressInfo());
        holder.tvName.setText(list.get(position).getCom_receiverAddressReceiverName());
        holder.tvPhone.setText(list.get(position).getCom_receiverAddressReceiverMobile());
        // Updating positions on every bind keeps a recycled row's listeners pointing at the entry
        // the row now shows.
        holder.deleteListener.setPosition(position);
        holder.detailListener.setPosition(position);

        return convertView;
    }

    private class Holder{
        private TextView tvName,tvPhone,tvAddress;
        private LinearLayout layoutInfo;
        private ImageView ivDelete;
        private DeleteListener deleteListener;
        private DetailListener detailListener;
    }
    /**
     * Ignores position and opens the picker in "receiver" mode. The fragment starts it, so the
     * result arrives at the fragment's onActivityResult.
     */
    private class DetailListener implements View.OnClickListener{
        private int position;
        public  void setPosition(int position){
            this.position=position;
        }
        @Override
        public void onClick(View v) {
            Intent intent=new Intent(fragment.getActivity(), EpsAddressListActivity.class);
            intent.putExtra("address_type","receiver");
            fragment.startActivityForResult(intent,102);
        }
    }
    /**
     * Deletes the entry at position after the user confirms; cancel only closes the dialog.
     */
    private class DeleteListener implements View.OnClickListener{
        private int position;
        public void setPosition(int position){
            this.position=position;
        }
        @Override
        public void onClick(View v) {
            Dialog dialog=new AlertDialog.Builder(fragment.getActivity()).setMessage("确实要移除此收件人吗?").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // remove(int) shifts later entries down. With three entries, deleting position
                    // 1 moves the former position 2 to 1, and the rebind from notifyDataSetChanged
                    // updates the listeners' positions to match.
                    list.remove(position);
                    notifyDataSetChanged();
                    // Called after the list and rows are updated. It carries no position or entry,
                    // so the host learns only that a deletion happened.
                    if(onDeleteListener!=null){
                        onDeleteListener.delete();
                    }
                }
            }).create();
            dialog.show();
        }
    }
    /**
     * Lets the host learn that an entry was removed. Registering is optional; when none is set,
     * the call is skipped.
     */
    public interface OnDeleteListener{
        void delete();
    }
    public void setOnDeleteListener(OnDeleteListener onDeleteListener){
        this.onDeleteListener=onDeleteListener;
    }
}
