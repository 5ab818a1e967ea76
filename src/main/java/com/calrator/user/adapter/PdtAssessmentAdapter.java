/*
 * Lists product reviews. Each row shows the reviewer's phone with its middle digits masked, the
 * review text, a star rating and the formatted creation time. When the review has pictures, a
 * strip of thumbnails is loaded with xUtils BitmapUtils. Tapping the strip opens
 * ShowPdtCmtActivity with that review's picture names, phone and text. refresh swaps in a new list
 * and addAll appends more; both notify the list.
 */
package com.calrator.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.calrator.user.R;
import com.calrator.user.activity.ShowPdtCmtActivity;
import com.calrator.user.entity.PdtComment;
import com.lidroid.xutils.BitmapUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class PdtAssessmentAdapter extends BaseAdapter {
    private Context context;
    // 评价列表
    private List<PdtComment> data=new ArrayList<>();
    private BitmapUtils bitmapUtils ;
    /**
     * One formatter is shared by all rows and renders times to the minute.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public PdtAssessmentAdapter(Context context) {
        this.context = context;
        bitmapUtils=new BitmapUtils(context);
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.pdt_assessment_list_item, null);
            viewHolder.phoneTv = (TextView) convertView.findViewById(R.id.phone_tv);
            viewHolder.contentTv = (TextView) convertView.findViewById(R.id.assessment_text_tv);
            viewHolder.degreeRb = (RatingBar) convertView.findViewById(R.id.degree_ratingbar);
            viewHolder.timeTv = (TextView) convertView.findViewById(R.id.assessment_time_tv);
            viewHolder.imgLayout=(LinearLayout) convertView.findViewById(R.id.assessment_image_layout);
            
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A null phone becomes an empty buffer, so the masking check and setText still work.
        StringBuffer str=new StringBuffer(data.get(position)
                .getComment_mobile() != null ? data.get(position)
                .getComment_mobile() : "");
        // Only numbers longer than 8 characters are masked: indices 3 to 6 become "****", so
        // "12345678901" shows as "123****8901".
        if (str!=null && str.length()>8) {
            str=str.replace(3, 7, "****");
        }
        viewHolder.phoneTv.setText(str.toString());
        viewHolder.contentTv.setText(data.get(position).getComment_content());
        // 时间毫秒格式转换
        viewHolder.timeTv.setText(format.format(Long.parseLong(data.get(position).getComment_createTime())));
        // getComment_level must be numeric text; Float.parseFloat throws on null or non-numeric
        // input.
        viewHolder.degreeRb.setRating(Float.parseFloat(data.get(position).getComment_level()));

        // Clears any thumbnails left from the review this recycled row showed before.
        viewHolder.imgLayout.removeAllViews();
        if (data.get(position).getComment_pic() != null && !"".equals(data.get(position).getComment_pic())) {
            viewHolder.imgLayout.setVisibility(View.VISIBLE);
            // Picture names are comma-separated and appended to the image host prefix. Each gets a
            // 100×100 px thumbnail with a 20 px right gap.
            String[] pics = data.get(position).getComment_pic().split(",");
            viewHolder.imgLayout.removeAllViews();
            for (int i = 0; i < pics.length; i++) {
                ImageView imageView = new ImageView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(100, 100);
                params.setMargins(0, 0, 20, 0);
                imageView.setLayoutParams(params);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                bitmapUtils.display(imageView, com.calrator.app.Config.IMAGE_PALY_URL + pics[i]);
                viewHolder.imgLayout.addView(imageView);
            }
            // 给评价图片的父布局设置点击事件
            viewHolder.imgLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ShowPdtCmtActivity.class);
                    // Reads the review by its captured position when clicked, and passes the
                    // unmasked phone rather than the masked text shown in the row.
                    intent.putExtra("comment_pic_key", data.get(position).getComment_pic().split(","));
                    intent.putExtra("phone_key", data.get(position).getComment_mobile());
                    intent.putExtra("comment_text_key", data.get(position).getComment_content());
                    context.startActivity(intent);
                }
            });
        } else {
            viewHolder.imgLayout.setVisibility(View.GONE);
            // Removing the listener keeps a recycled row without pictures from opening the gallery
            // of the review it showed before.
            viewHolder.imgLayout.setOnClickListener(null);
        }
        return convertView;
    }
    public void refresh(List<PdtComment> list) {
        // Keeps the caller's list object itself, so a later addAll appends to that same list.
        data=list;
        notifyDataSetChanged();
    }
    public void addAll(List<PdtComment> list) {
        data.addAll(list);
        notifyDataSetChanged();
    }
    private class ViewHolder {
        TextView phoneTv;
        TextView contentTv;
        RatingBar degreeRb;
        TextView timeTv; // 评价时间
        LinearLayout imgLayout; // 父布局，展示图片用
    }
}
