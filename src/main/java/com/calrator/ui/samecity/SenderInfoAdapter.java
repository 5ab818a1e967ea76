/*
 * Fills a RecyclerView with sender addresses, one row per SenderAddress, showing the joined
 * address, the name and the phone. Tapping a row opens either address selection or address editing
 * through the activity passed in, with request code 100, so that activity receives the result.
 * When the list has no items, the item_same_city_sender_empty layout is shown once the adapter is
 * bound.
 */
package com.calrator.ui.samecity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrator.app.MyApplication;
import com.calrator.user.R;
import com.calrator.user.activity.EditAddressActivity;
import com.calrator.user.activity.SelectAddressActivity;
import com.calrator.user.entity.SenderAddress;

import java.util.List;

public class SenderInfoAdapter extends BaseQuickAdapter<SenderAddress, BaseViewHolder> {

    /**
     * Used for startActivityForResult so that results return to this activity rather than to
     * mContext.
     */
    Activity mActivityCompat;

    public SenderInfoAdapter(@Nullable List<SenderAddress> data, Activity activity) {
        super(R.layout.post_sender_address_item, data);
        this.mActivityCompat = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, final SenderAddress senderAddress) {
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-null getLoginUser() opens address selection. Otherwise only this row's
                // address is passed on for editing.
                if (MyApplication.getInstance().getLoginUser() != null) {
                    //跳转到地址选择
                    Intent gotoSelect = new Intent(mContext, SelectAddressActivity.class);
                    gotoSelect.putExtra("type", "sender");
                    gotoSelect.putExtra("selectAddressId", senderAddress.getId());
                    // Both branches use request code 100, so the receiving activity cannot tell
                    // selection from editing by the code alone.
                    mActivityCompat.startActivityForResult(gotoSelect, 100);
                } else {
                    //只显示编辑状态
                    Intent gotoEdit = new Intent(mContext, EditAddressActivity.class);
                    gotoEdit.putExtra("address", senderAddress);
                    gotoEdit.putExtra("type","same");
                    gotoEdit.putExtra("selectAddressId", senderAddress.getId());
                    mActivityCompat.startActivityForResult(gotoEdit, 100);
                }
            }
        });
        String provinceName = senderAddress.getProvinceName();
        String cityName = senderAddress.getCityName();
        String districtName = senderAddress.getDistrictName();
        String address = senderAddress.getAddress();
        // The parts are joined with no separator: "A", "B", "C", "D" give "ABCD", and a null part
        // prints as "null".
        String newAddress = String.format("%s%s%s%s", provinceName, cityName, districtName, address);
        helper.setText(R.id.address_item_address, newAddress);
        helper.setText(R.id.address_item_name, senderAddress.getSenderName());
        helper.setText(R.id.address_item_phone, senderAddress.getSenderTelephone());
    }

    @Override
    public void bindToRecyclerView(RecyclerView recyclerView) {
        super.bindToRecyclerView(recyclerView);
        // Called after super.bindToRecyclerView because the layout-id form of setEmptyView
        // inflates against the RecyclerView that was just bound.
        setEmptyView(R.layout.item_same_city_sender_empty);
    }
}
