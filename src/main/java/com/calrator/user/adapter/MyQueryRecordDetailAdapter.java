/*
 * Shows the tracking history of one shipment as a timeline. Each entry string is split on "*" into
 * a time part and an info part. Phone numbers found in the info become bold blue clickable spans,
 * and tapping one opens the dialer through this adapter's own onClick. Row 0 is styled as the
 * first step, in green with its own marker and, when a sign photo path was given, a button that
 * opens SignPhotoActivity with that path. addAll appends entries, refresh replaces the list and
 * clear empties it; each notifies the list.
 */
package com.calrator.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.other.OnClickableSpanListener;
import cn.iwgang.simplifyspan.unit.SpecialClickableUnit;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.calrator.user.R;
import com.calrator.user.activity.SignPhotoActivity;
import com.calrator.utils.LogUtil;
import com.calrator.utils.RegexUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyQueryRecordDetailAdapter extends BaseAdapter implements OnClickableSpanListener {
    private List<String> data = new ArrayList<String>();
    private Context context;
    /**
     * Passed to SignPhotoActivity as "photoUrl"; when it is null the sign button on row 0 stays
     * hidden.
     */
    private String photoPath;
    private int first=0;

    public MyQueryRecordDetailAdapter(Context context,String path) {

        this.context = context;
        this.photoPath=path;
        first = 0;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // Views are looked up only once per inflated row; recycled rows reuse the holder stored in
        // the tag.
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_my_query_record_detail_list_item, null);
            mHolder.activity_my_query_detail_list_item_tv_info = (TextView) convertView.findViewById(R.id.activity_my_query_detail_list_item_tv_info);
            mHolder.activity_my_query_detail_list_item_tv_time = (TextView) convertView.findViewById(R.id.activity_my_query_detail_list_item_tv_time);

            mHolder.trace_detail_item_circle = convertView.findViewById(R.id.trace_detail_item_circle);
            mHolder.trace_detail_item_line = convertView.findViewById(R.id.trace_detail_item_line);
            mHolder.item_circle_first = (TextView) convertView.findViewById(R.id.item_circle_first);
            mHolder.signPictureTv=(TextView) convertView.findViewById(R.id.signPictureTv);
            convertView.setTag(mHolder);

        }
        mHolder = (ViewHolder) convertView.getTag();

        // 创建一个可点击的单元
        SpecialClickableUnit specialClickableUnit = new SpecialClickableUnit(mHolder.activity_my_query_detail_list_item_tv_info, this)
                .showUnderline()
                .setPressBgColor(Color.parseColor("#7FB6FF"));




        List<SpecialTextUnit> specialTextUnitList = Collections.emptyList();
        // For "time*info", strs is ["time", "info"], and any text after a second "*" is not shown.
        // With no "*", strs has one element and the info is blanked. Only a string made entirely
        // of asterisks gives an empty array.
        String[] strs = data.get(position).split("\\*");

        if (strs.length > 1) {
            // Each string returned by the phone matcher becomes one span unit; when it returns
            // none, the info is shown as plain text.
            List<String> matchRes = RegexUtils.MatchPhoneNum(strs[1]);
            LogUtil.e("match res = " + matchRes.toString());
            if (matchRes.isEmpty()) {
                mHolder.activity_my_query_detail_list_item_tv_info.setText(strs[1]);
            } else {
                List<SpecialTextUnit> specialTextUnits = new ArrayList<>();
                //创建一个普通文本单元
                for (String phone : matchRes) {
                    // All phone units share the single clickable unit built above, whose listener
                    // is this adapter, so a tap reaches onClick with the tapped text.
                    specialTextUnits.add(new SpecialTextUnit(phone).useTextBold().setTextColor(Color.BLUE).setClickableUnit(specialClickableUnit).setConvertMode(3));
                }

                // The builder takes the full info text together with the phone units, and its
                // result replaces the row's text.
                SimplifySpanBuild simplifySpanBuild2 = new SimplifySpanBuild(strs[1], specialTextUnits.toArray(new SpecialTextUnit[]{}));
                LogUtil.e("special size = " + specialTextUnits.size());

                mHolder.activity_my_query_detail_list_item_tv_info.setText(simplifySpanBuild2.build());
            }
        } else {
            mHolder.activity_my_query_detail_list_item_tv_info.setText("");
        }

        if (strs.length > 0) {
            mHolder.activity_my_query_detail_list_item_tv_time.setText(strs[0]);
        }

        // Row 0 gets the first-step styling. Every other row resets each of these settings
        // explicitly, so a recycled former row 0 loses that styling.
        if (position == 0) {
            if(photoPath==null) {
                mHolder.signPictureTv.setVisibility(View.GONE);
            }else {
                mHolder.signPictureTv.setVisibility(View.VISIBLE);
            }
            mHolder.item_circle_first.setVisibility(View.VISIBLE);
            mHolder.trace_detail_item_circle.setVisibility(View.GONE);
            mHolder.activity_my_query_detail_list_item_tv_info.setTextColor(context.getResources().getColor(R.color.color_green));
            mHolder.activity_my_query_detail_list_item_tv_time.setTextColor(context.getResources().getColor(R.color.color_green));
        } else {
            mHolder.signPictureTv.setVisibility(View.GONE);
            mHolder.item_circle_first.setVisibility(View.GONE);
            mHolder.trace_detail_item_circle.setVisibility(View.VISIBLE);
            mHolder.activity_my_query_detail_list_item_tv_info.setTextColor(context.getResources().getColor((R.color.color_text_defaut)));
            mHolder.activity_my_query_detail_list_item_tv_time.setTextColor(context.getResources().getColor((R.color.color_text_defaut)));
        }

        // The listener is attached on every bind, but the button is visible only on row 0 when
        // photoPath is non-null.
        mHolder.signPictureTv.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(context, SignPhotoActivity.class);
                        intent.putExtra("photoUrl",photoPath);
                        context.startActivity(intent);
                    }
                }
        );
        return convertView;
    }

    public void addAll(List<String> tasks) {
        first=1;
        data.addAll(tasks);
        notifyDataSetChanged();
    }

    public void refresh(List<String> dataLis) {
        first=0;
        // Keeps the caller's list object itself, so later addAll or clear calls modify that same
        // list.
        data=dataLis;
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
        first=0;
    }


    private class ViewHolder {
        private TextView activity_my_query_detail_list_item_tv_time;
        private TextView activity_my_query_detail_list_item_tv_info;
        private TextView item_circle_first;
        private View trace_detail_item_circle;
        private View trace_detail_item_line;
        private TextView signPictureTv;
    }

    /**
     * 可点击的文本单元被点击时回调该方法
     *
     * @param tvClickableUnit 可点击单元所所属的TextView
     * @param clickableSpanStr 被点击的文本信息
     */
    @Override
    public void onClick(TextView tvClickableUnit, String clickableSpanStr) {
        // ACTION_DIAL opens the dialer with the tapped number filled in and does not place the
        // call itself.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + clickableSpanStr);
        intent.setData(data);
        context.startActivity(intent);
    }
}
