/*
 * Shows receiver addresses in a RecyclerView, one row per ReciverAddress with the full address,
 * name and phone, and removes a row when its arrow icon is tapped. Binding to a RecyclerView also
 * installs the empty-state layout.
 */
package com.calrator.ui.samecity;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrator.user.R;
import com.calrator.user.entity.ReciverAddress;

import java.util.List;

public class ReceiverInfoAdapter extends BaseQuickAdapter<ReciverAddress, BaseViewHolder> {
    public ReceiverInfoAdapter(@Nullable List<ReciverAddress> data) {
        super(R.layout.post_order_address_item, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, ReciverAddress reciverAddress) {
        // The arrow acts as a delete button; the position is read at tap time, not captured during
        // binding, because rows shift after earlier removals.
        helper.getView(R.id.address_info_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //delete adress
                int position = helper.getAdapterPosition();
                // NO_POSITION means the row is no longer bound to an adapter position, so a tap
                // then does nothing.
                if (position != RecyclerView.NO_POSITION) {
                    remove(position);
                }
            }
        });
        String ProvinceName = reciverAddress.getProvinceName();
        String CityName = reciverAddress.getCityName();
        String DistrictName = reciverAddress.getDistrictName();
        String AddressName = reciverAddress.getAddress();

        // The four parts are joined with no separator, e.g. province A, city B, district C and
        // street D become ABCD; a null part prints as "null".
        helper.setText(R.id.address_item_address, String.format("%s%s%s%s", ProvinceName, CityName, DistrictName, AddressName));
        helper.setText(R.id.address_item_name, reciverAddress.getReciverName());
        helper.setText(R.id.address_item_phone, reciverAddress.getReciverTelephone());
    }

    @Override
    public void bindToRecyclerView(RecyclerView recyclerView) {
        super.bindToRecyclerView(recyclerView);
        // The layout-id form of setEmptyView inflates against the bound RecyclerView, so it must
        // follow the base binding.
        setEmptyView(R.layout.item_same_city_receiver_empty);
    }
}
