/*
 * Backs a list of receiver addresses that can be hosted either by a fragment or directly by an
 * activity, and getActivity and startActivityForResult route every call to whichever host was
 * supplied. Each inflated row keeps a Holder with two click listeners, and every getView call
 * resets their stored position so a recycled row acts on the entry it now shows. Tapping the info
 * area opens an address screen with request code 200, passing the ids of all listed receivers.
 * Tapping the icon asks for confirmation, removes the entry from the shared list, redraws, then
 * notifies the OnDeleteListener.
 */
package com.calrator.user.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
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

import com.calrator.app.MyApplication;
import com.calrator.user.R;
import com.calrator.user.activity.EditAddressActivity;
import com.calrator.user.activity.SelectAddressActivity;
import com.calrator.user.entity.ReciverAddress;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReceiverListAdapter extends BaseAdapter {

        private OnDeleteListener onDeleteListener;
        /**
         * Scratch reference reused by every getView call; it holds no per-row state, since each
         * row's own Holder lives in its view tag.
         */
        private Holder holder;
        /**
         * Same list object the caller passed in, so removals made by DeleteListener also change
         * the caller's list.
         */
        private List<ReciverAddress> list;
        /**
         * Exactly one of fragment and activity is set, depending on which constructor ran; the
         * other stays null.
         */
        private Fragment fragment;
        private Activity activity;

        public ReceiverListAdapter(List<ReciverAddress> list, Fragment fragment) {
            this.list = list;
            this.fragment = fragment;
        }

        // PostActivity hosts the list itself, without a fragment.
        public ReceiverListAdapter(Activity activity, List<ReciverAddress> list) {
            this.list = list;
            this.activity = activity;
        }

        /**
         * Resolves the context for inflation, intents and dialogs: the fragment's activity when
         * built with a fragment, otherwise the activity given directly.
         */
        private Activity getActivity() {
            return fragment != null ? fragment.getActivity() : activity;
        }

        /**
         * Starting through the fragment delivers the result to the fragment's onActivityResult
         * rather than only to the activity's.
         */
        private void startActivityForResult(Intent intent, int requestCode) {
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivityForResult(intent, requestCode);
            }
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

            // Inflates and wires listeners only when there is no recycled view; otherwise the tag
            // gives back the Holder and listeners made for that view.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.post_order_address_item, null);
                holder = new Holder();
                holder.tvAddress = (TextView) convertView.findViewById(R.id.address_item_address);
                holder.tvName = (TextView) convertView.findViewById(R.id.address_item_name);
                holder.tvPhone = (TextView) convertView.findViewById(R.id.address_item_phone);
                holder.layoutInfo = (LinearLayout) convertView.findViewById(R.id.address_info);
                holder.ivDelete = (ImageView) convertView.findViewById(R.id.address_info_arrow);
                holder.deleteListener = new DeleteListener();
                holder.detailListener = new DetailListener();
                holder.ivDelete.setOnClickListener(holder.deleteListener);
                holder.layoutInfo.setOnClickListener(holder.detailListener);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            // Province, city, district and street are joined with no separator between them.
            holder.tvAddress.setText(list.get(position).getProvinceName() + list.get(position).getCityName()
                    + list.get(position).getDistrictName() + list.get(position).getAddress());
            holder.tvName.setText(list.get(position).getReciverName());
            holder.tvPhone.setText(list.get(position).getReciverTelephone());

            // Recycled rows keep their listener objects, so the position must be refreshed on
            // every bind; without it a click would act on whatever row this view showed before.
            holder.deleteListener.setPosition(position);
            holder.detailListener.setPosition(position);

            return convertView;
        }

        private class Holder {
            private TextView tvAddress, tvName, tvPhone;
            private LinearLayout layoutInfo;
            private ImageView ivDelete;
            private DetailListener detailListener;
            private DeleteListener deleteListener;

        }

        private class DetailListener
                implements
                View.OnClickListener {
            /**
             * Index into list, set by getView for the row this listener's view currently shows.
             */
            private int position;

            public void setPosition(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                // Collects the id of every receiver in the list, so the opened screen gets the
                // full current selection.
                ArrayList<Integer> selectedReceiverIds=new ArrayList<>();
                for(ReciverAddress re:list){
                    selectedReceiverIds.add(re.getId());
                }
                // Both branches use request code 200, so the host's onActivityResult handles
                // either result the same way.
                if(MyApplication.getInstance().getLoginUser()!=null){
                    // With a logged-in user, the picker of saved addresses is opened instead of
                    // editing the tapped entry.
                    Intent intent = new Intent(getActivity(), SelectAddressActivity.class);
                    intent.putExtra("type", "receiver");
                    intent.putIntegerArrayListExtra("selectedReceiverIds", selectedReceiverIds);
                    startActivityForResult(intent, 200);
                }else {
                    Intent intent = new Intent(getActivity(), EditAddressActivity.class);
                    // Without a login, the tapped entry itself is handed to the editor; the cast
                    // relies on ReciverAddress implementing Serializable.
                    intent.putExtra("address", (Serializable) list.get(position));
                    intent.putExtra("type", "receiver");
                    intent.putIntegerArrayListExtra("selectedReceiverIds", selectedReceiverIds);
                    startActivityForResult(intent, 200);
                }
            }
        }

        private class DeleteListener
                implements
                View.OnClickListener {
            private int position;

            public void setPosition(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                // Nothing changes on cancel; the removal happens only in the positive button
                // handler.
                Dialog dialog = new AlertDialog.Builder(getActivity()).setMessage("确实要移除此收件人吗?").setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Removes by the position stored at bind time, then redraws, then calls
                        // the listener, so the host sees the list after the removal.
                        list.remove(position);
                        notifyDataSetChanged();
                        if (onDeleteListener != null) {
                            onDeleteListener.delete();
                        }
                    }
                }).create();
                dialog.show();
            }
        }

        public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
            this.onDeleteListener = onDeleteListener;
        }

        /**
         * Callback fired after a receiver is removed; it carries no argument, so the host reads
         * the shared list itself.
         */
        public interface OnDeleteListener {
            void delete();
        }


}
