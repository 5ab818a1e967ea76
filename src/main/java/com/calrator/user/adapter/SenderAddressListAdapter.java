/*
 * Reuses the sender address-manager row for picking a sender. The edit icon is hidden, and the row
 * whose id equals selectedId is highlighted.
 */
package com.calrator.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.calrator.user.R;
import com.calrator.user.entity.SenderAddress;

import java.util.List;

/**
 * 选择寄件人列表：地址管理的行去掉编辑，上次选中的地址高亮。
 */
public class SenderAddressListAdapter extends SenderAddressManagerAdapter {
    private List<SenderAddress> list;
    private int selectedId;

    public SenderAddressListAdapter(List<SenderAddress> list, Context context, int selectedId) {
        super(list, context);
        // The parent's list field is private, so a second reference is kept here for the id check.
        this.list = list;
        this.selectedId = selectedId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        view.findViewById(R.id.address_info_edit).setVisibility(View.GONE);
        // The background is set on every call, so a reused row drops an old highlight.
        view.setBackgroundResource(list.get(position).getId() == selectedId ? R.color.views_selected_bg : R.color.color_white);
        return view;
    }
}
