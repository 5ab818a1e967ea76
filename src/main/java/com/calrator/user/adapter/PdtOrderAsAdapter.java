/*
 * Lists the products of one shopping order with rating, text and picture controls. When the
 * adapter is built with the read-only type string, it instead shows existing reviews with the
 * inputs disabled. Name, price, quantity and picture come from the order's product list. In
 * read-only mode the rating, text and pictures come from commentList at the same position. Tapping
 * the add-image icon calls takePhotoStart on the hosting PdtOrderAssessmentActivity with the row
 * position, and tapping the picture strip opens ShowPdtCmtActivity. refresh replaces the order and
 * the comments together.
 */
package com.calrator.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.calrator.user.R;
import com.calrator.user.activity.PdtOrderAssessmentActivity;
import com.calrator.user.activity.ShowPdtCmtActivity;
import com.calrator.user.entity.AddComment;
import com.calrator.user.entity.ShoppingOrder;
import com.calrator.user.entity.StoOrderProduct;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class PdtOrderAsAdapter extends BaseAdapter {
    private Context context;
    private BitmapUtils bitmapUtils;
    private ShoppingOrder data = new ShoppingOrder();
    /**
     * Holds the picture names of the row bound most recently; getView overwrites it in read-only
     * mode, so each click listener copies it before the next bind.
     */
    private String[] strpics;
    /**
     * In read-only mode, entry i must be the review of product i in the order's list, and this
     * list must be at least as long as the product list.
     */
    private List<AddComment> commentList = new ArrayList<>();
    /**
     * Selects the mode by comparison with the read-only literal, both at inflation and at every
     * bind.
     */
    private String typeStr;

    public PdtOrderAsAdapter(Context context, String typeStr) {
        this.context = context;
        this.typeStr = typeStr;
        // Loaded images are cached in an "imagecache" folder under the app's cache directory.
        bitmapUtils = new BitmapUtils(context, context.getCacheDir()
                + "/imagecache");
    }

    @Override
    public int getCount() {
        // The row count is the order's product count, not the number of comments.
        return data.getStoOrderProductList().size();
    }
    @Override
    public Object getItem(int position) {
        return data.getStoOrderProductList().get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.pdt_order_assessment_list_item, null);
            viewHolder.goodsNameTv = (TextView) convertView.findViewById(R.id.goods_order_item_name_tv);
            viewHolder.goodsPriceTv = (TextView) convertView.findViewById(R.id.goods_order_item_price_tv);
            viewHolder.goodsNumTv = (TextView) convertView.findViewById(R.id.goods_num_tv);
            viewHolder.goodsImg = (ImageView) convertView.findViewById(R.id.order_imag_iv);
            viewHolder.addImg = (ImageView) convertView.findViewById(R.id.add_img_iv);
            viewHolder.ratingBar = (RatingBar) convertView.findViewById(R.id.comment_degree_rb);
            viewHolder.contentEt = (EditText) convertView.findViewById(R.id.comment_et);
            viewHolder.imgLayout = (LinearLayout) convertView.findViewById(R.id.comment_img_linearlayout);
            viewHolder.addTextLayout=(LinearLayout) convertView.findViewById(R.id.add_text_layout);
            // typeStr is fixed for the adapter's lifetime, so disabling the inputs once at
            // inflation covers every row, including recycled ones.
            if ("查看评价".equals(typeStr)) {
                viewHolder.contentEt.setEnabled(false);
                viewHolder.ratingBar.setIsIndicator(true);
                viewHolder.addImg.setVisibility(View.GONE);
            }
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if ("查看评价".equals(typeStr)) {
            // getComment_level must parse as a float, or Float.parseFloat throws.
            viewHolder.ratingBar.setRating(Float.parseFloat(
                    commentList.get(position).getComment_level()));
            viewHolder.contentEt.setText(
                    commentList.get(position).getComment_content());
            // Removes the pictures added for whatever row this view showed before.
            viewHolder.imgLayout.removeAllViews();
            if (commentList.get(position).getComment_pic()!=null) {
                viewHolder.imgLayout.setVisibility(View.VISIBLE);
                viewHolder.addTextLayout.setVisibility(View.VISIBLE);
                // Picture names are comma-separated and appended to the image host prefix. The
                // delete icon is hidden because this view is read-only.
                strpics=commentList.get(position).getComment_pic().split(",");
                for (int i = 0; i<strpics.length; i++) {
                    View imgView = LayoutInflater.from(context).inflate(R.layout.assessment_pic, null);
                    ImageView myPhoto = (ImageView) imgView.findViewById(R.id.photo_img_iv);
                    ImageView deleIv = (ImageView) imgView.findViewById(R.id.delete_photo);
                    deleIv.setVisibility(View.GONE);
                    bitmapUtils.display(myPhoto, com.calrator.app.Config.IMAGE_PALY_URL + strpics[i]);
                    viewHolder.imgLayout.addView(imgView);
                }
            } else {
                strpics = null;
                viewHolder.imgLayout.setVisibility(View.GONE);
                viewHolder.addTextLayout.setVisibility(View.GONE);
            }
        }
        // Captures this bind's picture array, so the row's click opens its own pictures rather
        // than whatever strpics holds after later binds.
        final String[] rowPics = strpics;
        viewHolder.imgLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap on a row with no captured pictures does nothing.
                if (rowPics!=null) {
                    Intent intent = new Intent(context, ShowPdtCmtActivity.class);
                    intent.putExtra("comment_pic_key", rowPics);
                    context.startActivity(intent);
                }
            }
        });
        // Name, discount price, count and carousel picture all come from the same element.
        viewHolder.goodsNameTv.setText(data.getStoOrderProductList()
                .get(position).getStoProduct().getProduct_name());
        viewHolder.goodsPriceTv.setText("￥"+data.getStoOrderProductList()
                .get(position).getStoProduct().getProduct_discountPrice());
        viewHolder.goodsNumTv.setText("x"+data.getStoOrderProductList()
                .get(position).getOrder_product_productNum());
        bitmapUtils.display(viewHolder.goodsImg, com.calrator.app.Config.IMAGE_PALY_URL + data.getStoOrderProductList()
                .get(position).getStoProduct().getProduct_carouselPic());
        // The context must be a PdtOrderAssessmentActivity or this click fails with a
        // ClassCastException; the position tells that activity which product the photo belongs to.
        viewHolder.addImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((PdtOrderAssessmentActivity)context).takePhotoStart(position);
            }
        });
        return convertView;
    }

    // 刷新订单与评价数据
    public void refresh(ShoppingOrder shoppingOrder, List<AddComment> list) {
        // Both lists are replaced together so that product positions and comment positions stay
        // aligned.
        data = shoppingOrder;
        commentList = list;
        notifyDataSetChanged();
    }

    private class ViewHolder {
        TextView goodsNameTv; // 商品名称
        TextView goodsPriceTv; // 商品价格
        TextView goodsNumTv; // 商品数量
        ImageView goodsImg; // 商品图片
        RatingBar ratingBar; // 评价星星
        EditText contentEt; // 编辑评价内容
        ImageView addImg; // 添加图片
        LinearLayout imgLayout; // 展示图片的线性布局
        LinearLayout addTextLayout; // 查看评价时的父布局
    }
}
