/*
 * Backs a list of saved shipment query records: each row shows a company name, a logo, the
 * tracking number and a trimmed status note, plus a delete button whose width is set from outside.
 * Rows are recycled through a ViewHolder kept in the view's tag. Each holder owns one
 * MyDeleteListener whose position is rewritten on every bind, so a click on a reused row reports
 * that row's current index to the single OnSenderDeleteItemClickListener set on the adapter.
 * addAll, clear and delete change the backing list and then notify the list to redraw.
 */
package com.calrator.user.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calrator.user.R;
import com.calrator.user.entity.QueryRecord;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class MyQueryRecordAdapter extends BaseAdapter {
    /**
     * Backing list for every row; it starts empty and is changed only through addAll, clear and
     * delete, each of which calls notifyDataSetChanged.
     */
    private List<QueryRecord> data = new ArrayList<QueryRecord>();
    /**
     * Width in pixels given to each row's delete button. It is applied only when a row is first
     * inflated, so it must be set before the list draws its first rows; recycled rows keep the
     * width they were built with.
     */
    private int rightWidth;
    private boolean viewFlag=false;
    /**
     * Receives delete clicks from all rows; while it is null, tapping a delete button does
     * nothing.
     */
    private OnSenderDeleteItemClickListener deleteListener = null;
    private Context context;

    public int getRightWidth() {
        return rightWidth;
    }

    public void setRightWidth(int rightWidth) {
        this.rightWidth = rightWidth;
    }

    public boolean isViewFlag() {
        return viewFlag;
    }

    public void setViewFlag(boolean viewFlag) {
        this.viewFlag = viewFlag;
    }

    public MyQueryRecordAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public QueryRecord getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift down by one for every record after a
        // deleted one.
        return position;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // Views are looked up and the delete listener is wired only once per inflated row;
        // recycled rows reuse the holder stored in the tag.
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_query_record_list_item, null);
            mHolder.activity_query_record_list_item_icon = (ImageView) convertView.findViewById(R.id.activity_query_record_list_item_icon);
            mHolder.activity_query_record_list_item_company_name = (TextView) convertView.findViewById(R.id.activity_query_record_list_item_company_name);
            mHolder.activity_query_record_list_item_express_number = (TextView) convertView.findViewById(R.id.activity_query_record_list_item_express_number);
            mHolder.activity_query_record_list_item_tv_info = (TextView) convertView.findViewById(R.id.activity_query_record_list_item_tv_info);
            mHolder.activity_query_record_list_item_delete = (TextView) convertView.findViewById(R.id.activity_query_record_list_item_delete);
            mHolder.deleteListener = new MyDeleteListener();
            mHolder.activity_query_record_list_item_delete.setOnClickListener(mHolder.deleteListener);
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(rightWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            mHolder.activity_query_record_list_item_delete.setLayoutParams(lp2);
            convertView.setTag(mHolder);
        }
        mHolder = (ViewHolder) convertView.getTag();
        // Must run on every bind, not only at inflation, because a recycled row may now show a
        // different record.
        mHolder.deleteListener.setPosition(position);

        QueryRecord query = getItem(position);

        String logiStrCNabbr ;
        // Falls back to the full name when the abbreviation is null, empty or the literal text "null".
        if (query.getStrCNabbr() != null && query.getStrCNabbr().length() > 0 && !"null".equals(query.getStrCNabbr())) {
            logiStrCNabbr = query.getStrCNabbr();
        } else {
            logiStrCNabbr = query.getcName();
        }

        mHolder.activity_query_record_list_item_company_name.setText(logiStrCNabbr);

        // Exactly one branch runs, because the second condition is the negation of the first: a
        // non-empty logo URL is loaded with Glide, otherwise a bundled drawable is chosen.
        if (query.getAppLogoUrl() != null && !"".equals(query.getAppLogoUrl())) {
            Glide.with(context).load(query.getAppLogoUrl()).into(mHolder.activity_query_record_list_item_icon);
        } else if ("".equals(query.getAppLogoUrl()) || query.getAppLogoUrl() == null) {
            int resId;
            if (query.getcName().contains("天天")) {
                resId = R.drawable.tiantian;
            } else if (query.getcName().contains("韵达")) {
                resId = R.drawable.yunda;
            } else if (query.getcName().contains("汇通")) {
                resId = R.drawable.huitong;
            } else if (query.getcName().contains("全峰")) {
                resId = R.drawable.quanfeng;
            } else if (query.getcName().contains("申通")) {
                resId = R.drawable.shengtong;
            } else if (query.getcName().contains("EMS")) {
                resId = R.drawable.ems;
            } else if (query.getcName().contains("顺丰")) {
                resId = R.drawable.shunfeng;
            } else if (query.getcName().contains("邮政")) {
                resId = R.drawable.youzheng;
            } else if (query.getcName().contains("圆通")) {
                resId = R.drawable.yuantong;
            } else if (query.getcName().contains("中通")) {
                resId = R.drawable.zhongtong;
            } else {
                resId = R.drawable.defalut_company_icon;
            }
            mHolder.activity_query_record_list_item_icon.setImageResource(resId);
        }
        mHolder.activity_query_record_list_item_express_number.setText(query.getOrderNo());

        // Keeps the text before the first "@" and then the text after the first "*". For a note "A
        // * B @ C", the split gives "A * B ", which trims to "A * B". indexOf("*") is 2, so
        // substring(3) is " B", and the trim below shows "B". With no "*", indexOf returns -1 and
        // substring(0) keeps the whole text. getNote must be non-null.
        String message = query.getNote().split("@")[0].trim();
        message = message.substring(message.indexOf("*") + 1);
        mHolder.activity_query_record_list_item_tv_info.setText(message.trim());

        return convertView;
    }

    public void addAll(List<QueryRecord> tasks) {
        // Appends after the existing records rather than replacing them.
        data.addAll(tasks);
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    public void delete(int position){
        // position must be a valid index into the current list; every later record moves up one
        // index.
        data.remove(position);
        notifyDataSetChanged();
    }

    public void setDeleteListener(OnSenderDeleteItemClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public static interface OnSenderDeleteItemClickListener{
        public void onSenerDeleteItemClick(View v, int position);
    }

    /**
     * One instance per row holder; it remembers the position last bound to its row and forwards
     * clicks with that position.
     */
    private class MyDeleteListener implements View.OnClickListener{
        private int position;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if(deleteListener!=null)
            {
                deleteListener.onSenerDeleteItemClick(v, position);
            }
        }
    }
    private class ViewHolder {
        private ImageView activity_query_record_list_item_icon;
        private TextView activity_query_record_list_item_company_name;
        private TextView activity_query_record_list_item_express_number;
        private TextView activity_query_record_list_item_tv_info;
        private TextView activity_query_record_list_item_delete;
        private MyDeleteListener deleteListener;
    }
}
