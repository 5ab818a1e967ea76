/*
 * Lets the user rate each product of a shopping order. The order arrives as JSON in
 * shopping_order_key, and PdtOrderAsAdapter builds one row per product, placed directly in a
 * LinearLayout. In write mode the rows start empty, photos are taken per row through the camera,
 * and commit gathers rating, text and photos into one multipart POST. In view mode (type_key
 * "查看评价") the commit button is hidden, and existing comments are fetched and matched to products
 * by product id. Both replies land in onDataLoadSuccess, split by ACTION_LIST and ACTION_ADD.
 */
package com.calrator.user.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrator.app.MyApplication;
import com.calrator.user.R;
import com.calrator.user.adapter.PdtOrderAsAdapter;
import com.calrator.user.base.dao.BaseRequest;
import com.calrator.user.base.dao.FetchDataFromNetListener;
import com.calrator.user.entity.AddComment;
import com.calrator.user.entity.ShoppingOrder;
import com.calrator.user.entity.StoOrderProduct;
import com.calrator.user.net.HttpFetchDataFromNet;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.FileOutputStream;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品订单评价：每个商品一行（星级、评价内容、拍照）。type_key 为"查看评价"时只读显示已有评价。
 * 启动参数：shopping_order_key 订单（ShoppingOrder 的 json），type_key "评价"/"查看评价"。
 */
public class PdtOrderAssessmentActivity extends FragmentActivity implements View.OnClickListener, FetchDataFromNetListener {
    /**
     * Action codes that tell the shared success callback whether a reply is the comment list or
     * the submit result.
     */
    private static final int ACTION_LIST = 0;
    private static final int ACTION_ADD = 1;
    private ImageView backIv;
    private LinearLayout container;
    private Button commitBtn;
    private PdtOrderAsAdapter adapter;
    private ShoppingOrder order;
    private String typeStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdt_order_assessment);
        backIv = (ImageView) findViewById(R.id.dicover_commodity_back);
        container = (LinearLayout) findViewById(R.id.pdt_order_assessment_container);
        commitBtn = (Button) findViewById(R.id.pdt_order_assessment_commit);
        // Any type_key other than "查看评价", including a missing one, is treated as write mode.
        typeStr = getIntent().getStringExtra("type_key");
        ((TextView) findViewById(R.id.pdt_order_assessment_title)).setText("查看评价".equals(typeStr) ? "查看评价" : "评价");
        // The order comes from the JSON extra; its product list fixes the number and order of the
        // rows.
        order = JSON.parseObject(getIntent().getStringExtra("shopping_order_key"), ShoppingOrder.class);
        adapter = new PdtOrderAsAdapter(this, typeStr);
        backIv.setOnClickListener(this);
        commitBtn.setOnClickListener(this);
        if ("查看评价".equals(typeStr)) {
            commitBtn.setVisibility(View.GONE);
            Map<String, String> map = new HashMap<>();
            map.put("comment_orderNo", order.getOrder_no());
            // Comments are requested by order number, and rows are built only when the reply
            // arrives.
            new HttpFetchDataFromNet(this).httpRequest("/calratorInphone/stoComment/stoCommentList", "param",
                    JSON.toJSONString(map), 0, ACTION_LIST);
        } else {
            // One blank comment per product, so the row count equals the product count.
            List<AddComment> list = new ArrayList<>();
            for (int i = 0; i < order.getStoOrderProductList().size(); i++) {
                list.add(new AddComment());
            }
            showRows(list);
        }
    }

    /**
     * 每个商品一行，全部放进页面（行内输入提交时逐行读取）
     */
    private void showRows(List<AddComment> list) {
        // The adapter gets the order and comments, and each row is built once and kept in the
        // container, so commit and photo results can read it later.
        adapter.refresh(order, list);
        // Old rows are removed first, because a list reply rebuilds them.
        container.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            container.addView(adapter.getView(i, null, container));
        }
    }

    /**
     * 为第 position 个商品拍照
     */
    public void takePhotoStart(int position) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A null result means no camera app can handle the intent, so a toast replaces the launch.
        if (intent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
            return;
        }
        // The row index doubles as the request code, which onActivityResult uses to find the row.
        startActivityForResult(intent, position);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Skips cancelled captures, missing extras and any request code past the last row.
        if (resultCode != RESULT_OK || data == null || data.getExtras() == null || requestCode >= container.getChildCount()) {
            return;
        }
        // The thumbnail bitmap from the capture's data extra goes into a new photo view in that
        // row's image strip.
        final LinearLayout imgLayout = (LinearLayout) container.getChildAt(requestCode).findViewById(R.id.comment_img_linearlayout);
        final View imgView = LayoutInflater.from(this).inflate(R.layout.assessment_pic, null);
        ((ImageView) imgView.findViewById(R.id.photo_img_iv)).setImageBitmap((Bitmap) data.getExtras().get("data"));
        // The delete button removes only this photo view from its strip.
        imgView.findViewById(R.id.delete_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgLayout.removeView(imgView);
            }
        });
        // The strip becomes visible once it holds a photo; removing photos does not hide it again.
        imgLayout.setVisibility(View.VISIBLE);
        imgLayout.addView(imgView);
    }

    /**
     * 提交评价：每个商品一条，星级未选时提示
     */
    private void commit() {
        // Builds one comment per row in container order, pairing row i with product i of the
        // order.
        List<AddComment> comments = new ArrayList<>();
        // The multipart body carries both the photo files and the comment JSON.
        RequestParams params = new RequestParams("UTF-8");
        for (int i = 0; i < container.getChildCount(); i++) {
            View row = container.getChildAt(i);
            float level = ((RatingBar) row.findViewById(R.id.comment_degree_rb)).getRating();
            // A zero rating on any row stops the whole submit before anything is sent, e.g. rating
            // rows 1 and 2 but not row 3 sends nothing.
            if (level == 0) {
                Toast.makeText(this, "请为商品打分", Toast.LENGTH_SHORT).show();
                return;
            }
            StoOrderProduct product = order.getStoOrderProductList().get(i);
            AddComment comment = new AddComment();
            comment.setComment_orderNo(order.getOrder_no());
            comment.setComment_productId(product.getStoProduct().getProduct_id());
            comment.setComment_userId(String.valueOf(MyApplication.getInstance().getLoginUser().getId()));
            // The rating is truncated to an int, e.g. 3.5 stars is sent as "3".
            comment.setComment_level(String.valueOf((int) level));
            comment.setComment_content(((EditText) row.findViewById(R.id.comment_et)).getText().toString().trim());
            // 照片存成文件随评价一起上传，comment_pic 为逗号分隔的文件名
            LinearLayout imgLayout = (LinearLayout) row.findViewById(R.id.comment_img_linearlayout);
            StringBuilder pics = new StringBuilder();
            for (int j = 0; j < imgLayout.getChildCount(); j++) {
                // File names encode the order, row and photo index, e.g. order A1, row 0, second
                // photo gives A1_0_1.jpg. The same name is used as the part name and goes into
                // comment_pic.
                File file = savePhoto(imgLayout.getChildAt(j), order.getOrder_no() + "_" + i + "_" + j + ".jpg");
                // A photo that fails to save is left out of both the upload and comment_pic.
                if (file != null) {
                    params.addBodyParameter(file.getName(), file);
                    // A comma goes only before the second and later names, e.g.
                    // "A1_0_0.jpg,A1_0_1.jpg".
                    pics.append(pics.length() > 0 ? "," : "").append(file.getName());
                }
            }
            comment.setComment_pic(pics.toString());
            comments.add(comment);
        }
        // Disabled only once every row has passed the rating check, so an early return leaves the
        // button enabled; both callbacks enable it again.
        commitBtn.setEnabled(false);
        params.addBodyParameter("param", JSON.toJSONString(comments));
        // Sent through HttpUtils so the files can travel in the multipart body; both outcomes feed
        // the same callbacks as the list request.
        new HttpUtils().send(HttpRequest.HttpMethod.POST, BaseRequest.host + "/calratorInphone/stoComment/addStoComment",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        onDataLoadSuccess(info.result, ACTION_ADD);
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        onDataLoadFailed();
                    }
                });
    }

    private File savePhoto(View photoView, String name) {
        Drawable drawable = ((ImageView) photoView.findViewById(R.id.photo_img_iv)).getDrawable();
        // Written into the app cache directory, replacing any earlier file with the same name.
        File file = new File(getCacheDir(), name);
        // Saved as JPEG at quality 80. Any failure, including a drawable that is not a
        // BitmapDrawable, returns null.
        try (FileOutputStream out = new FileOutputStream(file)) {
            ((BitmapDrawable) drawable).getBitmap().compress(Bitmap.CompressFormat.JPEG, 80, out);
            return file;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dicover_commodity_back:
                finish();
                break;
            case R.id.pdt_order_assessment_commit:
                commit();
                break;
        }
    }

    @Override
    public void onDataLoadSuccess(String json, int requestAction) {
        // Re-enabled for both kinds of reply, though only the submit request disabled it.
        commitBtn.setEnabled(true);
        JSONObject jsonObject = JSON.parseObject(json);
        // success is compared as text, so both a boolean true and the string "true" pass; anything
        // else shows the message field.
        if (!"true".equals(jsonObject.getString("success"))) {
            Toast.makeText(this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
            return;
        }
        if (requestAction == ACTION_ADD) {
            Toast.makeText(this, "评价成功", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // 按商品顺序排列评价，没有评价的商品显示空评价
        List<AddComment> result = JSON.parseArray(jsonObject.getString("result"), AddComment.class);
        // Each product gets a placeholder with level "0" unless a comment with the same product id
        // exists; when several comments match, the last one wins.
        List<AddComment> list = new ArrayList<>();
        for (StoOrderProduct product : order.getStoOrderProductList()) {
            AddComment found = new AddComment();
            found.setComment_level("0");
            for (AddComment comment : result) {
                if (product.getStoProduct().getProduct_id().equals(comment.getComment_productId())) {
                    found = comment;
                }
            }
            list.add(found);
        }
        showRows(list);
    }

    @Override
    public void onDataLoadFailed() {
        commitBtn.setEnabled(true);
        // Shared by both requests. A failed list load leaves no rows, and a failed submit lets the
        // user try again.
        Toast.makeText(this, "网络请求异常", Toast.LENGTH_SHORT).show();
    }
}
