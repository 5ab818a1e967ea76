/*
 * Feeds a list of sender addresses to a list view, and lets the user edit an address or pick one
 * as the sender. Each row shows the address parts joined together, plus the logged-in enterprise
 * user's mobile and real name. The edit icon opens EpsEditAddressActivity with the row's entity
 * under "sender_address" and type "edit_sender". Tapping a row sends "comAddress.selectComAddress"
 * with the row's id, but only when the host activity was started with address_type "sender". The
 * adapter is its own network listener: on success it copies the returned default address into an
 * AddressListEntity, sets it and the areaId as result 101 on the host activity, and finishes that
 * activity.
 */
package com.calrator.enterprise.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calrator.app.MyApplication;
import com.calrator.enterprise.activity.EpsAddressListActivity;
import com.calrator.enterprise.activity.EpsEditAddressActivity;
import com.calrator.enterprise.bean.EpsDefaultSenderAds;
import com.calrator.enterprise.bean.EpsSenderAddr;
import com.calrator.enterprise.bean.EpsSenderAddr.RespDataEntity.AddressListEntity;
import com.calrator.enterprise.util.ToastUtil;
import com.calrator.user.R;
import com.calrator.user.base.dao.FetchDataFromNetListener;
import com.calrator.user.net.HttpFetchDataFromNet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * *************************************************************
 *
 * @功能描述: 寄件人地址列表adapter
 *            *************************************************************
 */
public class EpsSenderAddrAdapter extends BaseAdapter implements
        FetchDataFromNetListener {

    private Context context;
    /**
     * The constructor replaces this initial list with the caller's list reference, so addAll also
     * appends into the caller's list.
     */
    private List<AddressListEntity> datas = new ArrayList<AddressListEntity>();
    /**
     * Always this adapter, so request results come back to onDataLoadSuccess and onDataLoadFailed
     * below.
     */
    private FetchDataFromNetListener listener;

    /**
     * The context must be an EpsAddressListActivity, because the row-click and success paths cast
     * it to that class.
     */
    public EpsSenderAddrAdapter(Context context, List<AddressListEntity> datas) {
        this.context = context;
        this.datas = datas;
        this.listener = this;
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
        ViewHolder viewHolder;
        // Inflates a row and caches its views in a ViewHolder only when no recycled view is
        // offered; otherwise the cached holder is reused.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.eps_address_list_item, null);
            viewHolder.mobileTv = (TextView) convertView
                    .findViewById(R.id.mobileTv);
            viewHolder.nameTv = (TextView) convertView.findViewById(R.id.nameTv);
            viewHolder.addressTv = (TextView) convertView
                    .findViewById(R.id.addressTv);
            viewHolder.editIv = (ImageView) convertView
                    .findViewById(R.id.editIv);
            viewHolder.listItemLayout = (LinearLayout) convertView
                    .findViewById(R.id.listItemLayout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The four parts are joined with no separator, so the row text is province, city, district
        // and street run together.
        viewHolder.addressTv.setText(datas.get(position)
                .getComAddress_provinceName()
                + datas.get(position).getComAddress_cityName()
                + datas.get(position).getComAddress_districtName()
                + datas.get(position).getComAddress_address());

        // Name and mobile come from the logged-in user, not from the address, so every row shows
        // the same values; with no user, the views keep whatever text they already had.
        if (MyApplication.getInstance().getEpsUser() != null) {
            viewHolder.mobileTv.setText(MyApplication.getInstance()
                    .getEpsUser().getRespData().getMember_mobile());
            viewHolder.nameTv.setText(MyApplication.getInstance().getEpsUser()
                    .getRespData().getMember_realname());
        }

        // Listeners are set again on every bind, so a recycled row always acts on the position it
        // currently shows.
        viewHolder.editIv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // 设置数据进行地址编辑
                Intent intent = new Intent(context,
                        EpsEditAddressActivity.class);
                // The entity is cast to Parcelable for the extra, so this only works if
                // AddressListEntity implements Parcelable.
                intent.putExtra("sender_address", (Parcelable) datas.get(position));
                intent.putExtra("type", "edit_sender");
                context.startActivity(intent);
            }
        });

        viewHolder.listItemLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The selection request is sent only when the list was opened to pick a sender;
                // for any other address_type, tapping a row does nothing.
                if (TextUtils.equals("sender", ((EpsAddressListActivity) context)
                        .getIntent().getStringExtra("address_type"))) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("comAddress_id", datas.get(position).getComAddress_id());
                    HttpFetchDataFromNet httpFetchDataFromNet = new HttpFetchDataFromNet(
                            listener);
                    // onDataLoadSuccess acts only on action 0, so the numeric arguments here must
                    // keep matching that check.
                    httpFetchDataFromNet.httpRequest2(
                            "comAddress.selectComAddress", "param", map, 0, 0);
                }
            }

        });

        return convertView;
    }

    public class ViewHolder {
        private TextView nameTv;
        private TextView addressTv;
        private TextView mobileTv;
        private ImageView editIv;
        private LinearLayout listItemLayout;
    }

    public void addAll(List<AddressListEntity> list) {
        this.datas.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Swaps in the caller's list reference rather than copying its items.
     */
    public void refresh(List<AddressListEntity> list) {
        this.datas = list;
        notifyDataSetChanged();
    }

    @Override
    public void onDataLoadSuccess(String JsonStr, int action) {
        // Responses for any other action value are ignored.
        if (action == 0) {
            EpsDefaultSenderAds epsDefaultSenderAds = JSON.parseObject(JsonStr,
                    EpsDefaultSenderAds.class);
            // Success is a respCode equal to the respCode_success string resource; any other code
            // shows a toast and the screen stays open.
            if (TextUtils.equals(epsDefaultSenderAds.getRespCode(), context
                    .getResources().getString(R.string.respCode_success))) {
                Intent intent = new Intent();
                // The default address from the response is copied field by field into the same
                // entity type used by the list rows, so the caller reads one type either way.
                EpsSenderAddr.RespDataEntity.AddressListEntity addressListEntity = new EpsSenderAddr.RespDataEntity.AddressListEntity();
                addressListEntity.setComAddress_provinceName(epsDefaultSenderAds.getRespData().getDefaultAddress().getComAddress_provinceName());
                addressListEntity.setComAddress_cityName(epsDefaultSenderAds.getRespData().getDefaultAddress().getComAddress_cityName());
                addressListEntity.setComAddress_districtName(epsDefaultSenderAds.getRespData().getDefaultAddress().getComAddress_districtName());
                addressListEntity.setComAddress_address(epsDefaultSenderAds.getRespData().getDefaultAddress().getComAddress_address());
                addressListEntity.setComAddress_id(epsDefaultSenderAds.getRespData().getDefaultAddress().getComAddress_id());
                addressListEntity.setComAddress_addressFlag(epsDefaultSenderAds.getRespData().getDefaultAddress().getComAddress_addressFlag());
                addressListEntity.setComAddress_companyId(epsDefaultSenderAds.getRespData().getDefaultAddress().getComAddress_companyId());
                addressListEntity.setComAddress_addressLng(epsDefaultSenderAds.getRespData().getDefaultAddress().getComAddress_addressLng());
                addressListEntity.setComAddress_addressLat(epsDefaultSenderAds.getRespData().getDefaultAddress().getComAddress_addressLat());
                addressListEntity.setComAddress_isDefault(epsDefaultSenderAds.getRespData().getDefaultAddress().getComAddress_isDefault());
                addressListEntity.setComAddress_createTime(epsDefaultSenderAds.getRespData().getDefaultAddress().getComAddress_createTime());
                // The caller receives the address under "sender" and the area id under "areaId",
                // with result code 101, and then the list activity closes.
                intent.putExtra("sender", addressListEntity);
                intent.putExtra("areaId", epsDefaultSenderAds.getRespData().getAreaId());
                ((EpsAddressListActivity) context).setResult(
                        101, intent);
                ((EpsAddressListActivity) context).finish();
            } else {
                ToastUtil.toastShort(context, "选择地址失败");
            }
        }
    }

    /**
     * A failed request does nothing: no message is shown and the screen stays open.
     */
    @Override
    public void onDataLoadFailed() {
    }
}
