/*
 * Shows one product comment in full: the commenter's phone number with its middle digits hidden,
 * the comment text, and every comment picture stacked at full width. Everything comes from intent
 * extras read once in onCreate. initView must run before setData, because setData writes into the
 * views it finds.
 */
package com.calrator.user.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrator.user.R;
import com.lidroid.xutils.BitmapUtils;

/**
 * 评价图片大图：手机号、评价内容和全部评价图片
 */
public class ShowPdtCmtActivity extends FragmentActivity implements View.OnClickListener {
    private ImageView backIv;
    private TextView phoneTv;
    private TextView contentTv;
    private LinearLayout imgLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_pdt_cmt);
        initView();
        setData();
        backIv.setOnClickListener(this);
    }

    private void initView() {
        backIv = (ImageView) findViewById(R.id.dicover_commodity_back);
        phoneTv = (TextView) findViewById(R.id.show_cmt_phone_tv);
        contentTv = (TextView) findViewById(R.id.show_cmt_text_tv);
        imgLayout = (LinearLayout) findViewById(R.id.show_cmt_img_layout);
    }

    private void setData() {
        String phone = getIntent().getStringExtra("phone_key");
        // 手机号中间四位隐藏，同评价列表
        if (phone != null && phone.length() > 8) {
            // Replaces indices 3 to 6, so 13812345678 becomes 138****5678. A number of 8 or fewer
            // characters, or a missing extra, is shown unchanged.
            phone = new StringBuffer(phone).replace(3, 7, "****").toString();
        }
        phoneTv.setText(phone);
        contentTv.setText(getIntent().getStringExtra("comment_text_key"));
        String[] pics = getIntent().getStringArrayExtra("comment_pic_key");
        if (pics == null) {
            // With no picture extra, the text is still shown and no images are added.
            return;
        }
        // One loader serves all pictures. Each picture name is appended to Config.IMAGE_PALY_URL.
        BitmapUtils bitmapUtils = new BitmapUtils(this);
        for (String pic : pics) {
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // A 20-pixel bottom margin separates the stacked images. adjustViewBounds lets each
            // image keep its aspect ratio at full width.
            params.setMargins(0, 0, 0, 20);
            imageView.setLayoutParams(params);
            imageView.setAdjustViewBounds(true);
            bitmapUtils.display(imageView, com.calrator.app.Config.IMAGE_PALY_URL + pic);
            imgLayout.addView(imageView);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dicover_commodity_back) {
            finish();
        }
    }
}
