/*
 * Reuses the address-manager row for picking receivers. The edit icon is hidden, and rows whose id
 * is in selectedIds get the selected background.
 */
package com.calrator.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.calrator.user.R;
import com.calrator.user.entity.ReciverAddress;

import java.util.List;

/**
 * 选择收件人列表：地址管理的行去掉编辑，已选过的收件人高亮。
 */
public class ReceiverAddressListAdapter extends ReceiverddressManagerAdapter {
    private List<ReciverAddress> list;
    private List<Integer> selectedIds;

    public ReceiverAddressListAdapter(List<ReciverAddress> list, Context context, List<Integer> selectedIds) {
        super(list, context);
        // Keeps its own reference to the list so getView can read each row's id.
        this.list = list;
        this.selectedIds = selectedIds;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        view.findViewById(R.id.address_info_edit).setVisibility(View.GONE);
        // A null selectedIds highlights nothing. The background is set on every call, so reused
        // rows lose an old highlight.
        boolean selected = selectedIds != null && selectedIds.contains(list.get(position).getId());
        view.setBackgroundResource(selected ? R.color.views_selected_bg : R.color.color_white);
        return view;
    }
}
