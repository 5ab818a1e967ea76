/*
 * Shows one store product and lets the user share it, add it to the cart or buy it. onCreate looks
 * up the views, sends three network requests keyed by the "product_id_key" intent extra, and
 * routes every clickable view to onClick. Results come back through onDataLoadSuccess, which uses
 * the action code to fill in the latest comment, the praise percentage and comment total, or the
 * product itself. The product branch calls showViewData, which starts the countdown and queues one
 * FetchImageTask per description picture. The countdown state is shared: totalTime holds the
 * remaining seconds, timeList holds secToTime's day/hour/minute/second split, and runnable
 * repaints it and reposts itself on handler every second.
 */
package com.calrator.user.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrator.app.MyApplication;
import com.calrator.ui.login.LoginActivity;
import com.calrator.user.R;
import com.calrator.user.adapter.PicListViewAdapter;
import com.calrator.user.base.dao.FetchDataFromNetListener;
import com.calrator.user.base.dao.FetchImageListener;
import com.calrator.user.db.ShoppingCarDBHelper;
import com.calrator.user.entity.CommentDegree;
import com.calrator.user.entity.Commodity;
import com.calrator.user.entity.PdtComment;
import com.calrator.user.net.FetchImageTask;
import com.calrator.user.net.HttpFetchData;
import com.calrator.user.net.HttpFetchDataFromNet;
import com.lidroid.xutils.BitmapUtils;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own click listener, image-fetch listener and network listener, so every
 * asynchronous result arrives in the callbacks below on this instance.
 */
public class CommodityDetailActivity extends FragmentActivity implements View.OnClickListener, FetchImageListener, FetchDataFromNetListener {

    /* actionbar */
    private ImageView           mBack;
    /**
     * Share button; onClick sends the product link to the WeChat timeline through api.
     */
    private ImageView           mLink;

    private TextView            mGoodsNameTv;
    /* 点击切换文字展开和收起 */
    private ImageView           mShowBottomIv;
    /**
     * Switched by mShowBottomIv between a single line and its full wrapped text.
     */
    private TextView            mShowTextTv;
    /* 主图、描述图和物流信息 */
    private ImageView           mDetailMainPic;
    /**
     * Holds the description images; each ImageView is added only after its download returns a
     * non-null bitmap.
     */
    private LinearLayout        mDetailImgLinearLayout;
    /**
     * shoppingCarGoodsCount shows the summed goods count from getShoppingCarGoodsCount, and
     * onClick compares its text with "0" to decide whether the cart is empty.
     */
    private TextView            mLogisticsInfoTv, shoppingCarGoodsCount;
    /* 底部 */
    private ImageView           mShoppingCar;
    private Button              mAddShoppingCarBtn;
    private TextView            nowBuyBtn;

    private TextView            curentPriceTv;
    private TextView            beforePriceTv;
    private TextView            dayTv;
    private TextView            hourTv;
    private TextView            minuteTv;
    private TextView            secondTv;

    private BitmapUtils         bitmapUtils;
    private List<String>        picList           = new ArrayList<String>();
    /**
     * Starts as an empty Commodity and is replaced when the action 2 response arrives; the cart
     * inserts and the share title read whatever this holds at click time.
     */
    private Commodity           commodityItem     = new Commodity();
    private PicListViewAdapter  picListViewAdapter;
    private RelativeLayout      otherAssessmentLayout;
    private HttpFetchData<Commodity>  fetchData;
    private TextView            degreeTv;
    private TextView            assessment_phone, assmentContent;
    private RatingBar           ratingBar;
    private TextView            commentNumTv;
    /**
     * Seconds left until the product's end time, decremented once per countdown tick.
     */
    private long                totalTime         = 0;
    /**
     * Four entries in order: days, hours, minutes, seconds. It stays empty until showViewData
     * starts a countdown, and onResume relies on that by checking its size.
     */
    private List<Long>          timeList          = new ArrayList<Long>();
    private FetchImageTask      fetchImageTask;

    // 商品中间部分
    private ListView            mListivew;

    /**
     * Created with the activity on the main thread, so runnable runs there and may update the
     * TextViews directly.
     */
    Handler                     handler           = new Handler();
    Runnable                    runnable          = new Runnable() {

                                                      @Override
                                                      public void run() {

                                                          // Each field is zero-padded to two digits, so 5 is
                                                          // shown as "05" while 12 stays "12"; the same rule
                                                          // repeats for hours, minutes and seconds.
                                                          if (timeList.get(0) >= 0 && timeList.get(0) <= 9)
                                                              dayTv.setText("0" + String.valueOf(timeList.get(0)));
                                                          else
                                                              dayTv.setText(String.valueOf(timeList.get(0)));

                                                          if (timeList.get(1) >= 0 && timeList.get(1) <= 9)
                                                              hourTv.setText("0" + String.valueOf(timeList.get(1)));
                                                          else
                                                              hourTv.setText(String.valueOf(timeList.get(1)));

                                                          if (timeList.get(2) >= 0 && timeList.get(2) <= 9)
                                                              minuteTv.setText("0" + String.valueOf(timeList.get(2)));
                                                          else
                                                              minuteTv.setText(String.valueOf(timeList.get(2)));

                                                          if (timeList.get(3) >= 0 && timeList.get(3) <= 9)
                                                              secondTv.setText("0" + String.valueOf(timeList.get(3)));
                                                          else
                                                              secondTv.setText(String.valueOf(timeList.get(3)));

                                                          // Reposting before recomputing keeps a steady
                                                          // one-second cadence. The values painted above were
                                                          // computed on the previous tick, so the display
                                                          // trails totalTime by one step.
                                                          handler.postDelayed(this, 1000);

                                                          // Prepares the split that the next tick will paint.
                                                          timeList = secToTime(totalTime);

                                                          totalTime--;
                                                          // When the count drops below zero, this cancels the
                                                          // post queued a few lines up and ends the loop.
                                                          if (totalTime < 0) {
                                                              handler.removeCallbacks(runnable);
                                                          }
                                                      }
                                                  };
    private IWXAPI              api;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_detail);

        // The API object must be created and registered before shareToWeiXinCircleOfFriends calls
        // sendReq on it.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        api.registerApp("YOUR_WX_APP_ID");

        // The views must be found before setEvent attaches listeners to them and before any
        // network callback writes into them.
        initView();
        setData();
        setEvent();
    }

    @Override
    protected void onResume() {

        super.onResume();
        
        // The cart badge is recounted from the database on every resume, so changes made on the
        // order screen show up when the user comes back.
        shoppingCarGoodsCount.setText(String.valueOf(getShoppingCarGoodsCount()));
        // A four-entry timeList means showViewData already started a countdown. In that case the
        // pending tick is removed first so two copies of runnable never run together, and
        // totalTime is recomputed from the wall clock so the time spent away is caught up.
        if (timeList.size() >= 4 && commodityItem.getProduct_endTime() != null) {
            handler.removeCallbacks(runnable);
            totalTime = (Long.parseLong(commodityItem.getProduct_endTime()) - System.currentTimeMillis()) / 1000;
            timeList = secToTime(totalTime);
            handler.postDelayed(runnable, 1000);
        }
    }

    private void initView() {

        setActionBar();
        mGoodsNameTv = (TextView) findViewById(R.id.goods_name_tv);
        mShowBottomIv = (ImageView) findViewById(R.id.commodity_detial_show_bottom_tv);
        mShowTextTv = (TextView) findViewById(R.id.commoity_detial_show_text_tv);
        mDetailMainPic = (ImageView) findViewById(R.id.commodity_detail_main_pic_Iv);
        mDetailMainPic.setDrawingCacheEnabled(true);

        // 设置图片的宽高为屏幕的正方形
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        int screenWidth = display.getWidth();
        ViewGroup.LayoutParams lp;

        lp = mDetailMainPic.getLayoutParams();
        lp.width = screenWidth;
        lp.height = screenWidth;
        mDetailMainPic.setLayoutParams(lp);

        mDetailImgLinearLayout = (LinearLayout) findViewById(R.id.detail_img_LinearLayout);
        mLogisticsInfoTv = (TextView) findViewById(R.id.logistics_info_tv);
        mShoppingCar = (ImageView) findViewById(R.id.shopping_car_iv);
        mAddShoppingCarBtn = (Button) findViewById(R.id.add_shopping_car_btn);
        shoppingCarGoodsCount = (TextView) findViewById(R.id.shoping_car_goods_count);
        nowBuyBtn = (TextView) findViewById(R.id.now_shopping_btn);

        curentPriceTv = (TextView) findViewById(R.id.current_price_tv);
        beforePriceTv = (TextView) findViewById(R.id.before_price_tv);
        beforePriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);// 中间划线
        dayTv = (TextView) findViewById(R.id.day_tv);
        hourTv = (TextView) findViewById(R.id.hour_tv);
        minuteTv = (TextView) findViewById(R.id.minute_tv);
        secondTv = (TextView) findViewById(R.id.second_tv);

        // 商品中间的布局
        otherAssessmentLayout = (RelativeLayout) findViewById(R.id.other_assessment_layout);
        degreeTv = (TextView) findViewById(R.id.assessment_degree_tv);
        assessment_phone = (TextView) findViewById(R.id.assessment_phone);
        assmentContent = (TextView) findViewById(R.id.assessment_content_tv);
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        commentNumTv = (TextView) findViewById(R.id.comment_num_tv);
    }

    private void setActionBar() {
        mBack = (ImageView) findViewById(R.id.dicover_commodity_back);
        mLink = (ImageView) findViewById(R.id.dicover_commodity_link);
    }

    /**
     * Sends three requests: the product itself, its comment list and its comment counts. Their
     * final arguments, 2, 0 and 1, match the action branches handled in onDataLoadSuccess.
     */
    public void setData() {
        picListViewAdapter = new PicListViewAdapter(this);
        Map<String, String> reqParams = new HashMap<>();
        reqParams.put("product_id", getIntent().getStringExtra("product_id_key"));
        HttpFetchDataFromNet fetchDataFromNet = new HttpFetchDataFromNet(this);
        fetchDataFromNet.httpRequest("/calratorInphone/store/selectStoProductById", "param", JSON.toJSONString(reqParams), 1, 2);

        // The map is reused, but each request body was already serialized by toJSONString, so
        // clearing it does not change the earlier request. Clearing also drops product_id, so the
        // comment requests carry only comment_productId.
        reqParams.clear();
        reqParams.put("comment_productId", getIntent().getStringExtra("product_id_key"));
        new HttpFetchDataFromNet(this).httpRequest("/calratorInphone/stoComment/stoCommentList", "param", JSON.toJSONString(reqParams), 0, 0);

        reqParams.clear();
        reqParams.put("comment_productId", getIntent().getStringExtra("product_id_key"));
        new HttpFetchDataFromNet(this).httpRequest("/calratorInphone/stoComment/stoCommentNum", "param", JSON.toJSONString(reqParams), 0, 1);
    }

    private void setEvent() {

        mBack.setOnClickListener(this);
        mLink.setOnClickListener(this);
        mShowBottomIv.setOnClickListener(this);
        mShoppingCar.setOnClickListener(this);
        mAddShoppingCarBtn.setOnClickListener(this);
        nowBuyBtn.setOnClickListener(this);
        otherAssessmentLayout.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.dicover_commodity_back://返回按钮
                finish();
                break;
            case R.id.dicover_commodity_link://分享按钮
                shareToWeiXinCircleOfFriends();
                break;
            case R.id.other_assessment_layout:
                Intent intentAssessment = new Intent(this, PdtAssessmentActivity.class);
                intentAssessment.putExtra("product_id_key", getIntent().getStringExtra("product_id_key"));
                startActivity(intentAssessment);
                break;
            case R.id.commodity_detial_show_bottom_tv:
                // A one-line text is expanded to multiple lines, and any other line count is
                // collapsed back to one line, so each tap flips the state.
                if (mShowTextTv.getLineCount() == 1) {
                    mShowTextTv.setSingleLine(false);
                } else {
                    mShowTextTv.setSingleLine(true);
                }
                break;
            case R.id.shopping_car_iv:
                // Each of the three cart actions first sends a user who is not logged in to
                // LoginActivity, and does nothing else for them.
                if (MyApplication.getInstance().getLoginUser() == null) {
                    Intent loginIntent = new Intent(this, LoginActivity.class);
                    startActivity(loginIntent);
                } else if ("0".equals(shoppingCarGoodsCount.getText().toString())) {
                    Toast.makeText(this, "请先选择商品加入购物车", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(CommodityDetailActivity.this, CommodityCommitOrderActivity.class);
                    startActivity(intent);
                    // This stops the countdown. onResume posts it again on return.
                    handler.removeCallbacks(runnable);
                }
                break;
            // Writes commodityItem under the user's id and then recounts the badge from the
            // database instead of adding one to it.
            case R.id.add_shopping_car_btn:
                if(MyApplication.getInstance().getLoginUser() == null) {
                    Intent loginIntent = new Intent(this, LoginActivity.class);
                    startActivity(loginIntent);
                } else {
                    ShoppingCarDBHelper database = new ShoppingCarDBHelper(this);
                    database.insert(MyApplication.getInstance().getLoginUser().getId(), commodityItem);
                    Toast.makeText(this, "加入购物车成功", Toast.LENGTH_SHORT).show();
                    shoppingCarGoodsCount.setText(String.valueOf(getShoppingCarGoodsCount()));
                }
                break;
            // Buying directly also inserts the product into the cart before opening the order
            // screen, and pauses the countdown until onResume restarts it.
            case R.id.now_shopping_btn:
                if(MyApplication.getInstance().getLoginUser() == null) {
                    Intent loginIntent = new Intent(this, LoginActivity.class);
                    startActivity(loginIntent);
                } else {
                    ShoppingCarDBHelper database =new ShoppingCarDBHelper(this);
                    database.insert(MyApplication.getInstance().getLoginUser().getId(), commodityItem);
                    Intent intent = new Intent(CommodityDetailActivity.this, CommodityCommitOrderActivity.class);
                    startActivity(intent);
                    handler.removeCallbacks(runnable);
                }
                break;
        }
    }

    /**
     * 将商品链接发送到朋友圈
     */
    private void shareToWeiXinCircleOfFriends() {

        // The description is fixed text; only the title and link depend on the product.
        String shareContentMessage = "快来抢购吧";

        // Joins name, price and the fixed words; for example, name "Tea" and price "9.9" give
        // "Tea只要9.9元".
        final String shareTitle = (commodityItem.getProduct_name() + "只要" + commodityItem.getProduct_discountPrice() + "元");
        // The product id is passed as the OAuth state parameter, so the redirect target receives
        // which product was shared.
        final String shareTargetUrl = "https://open.weixin.qq.com/connect/oauth2/authorize"
                + "?appid=YOUR_WX_OAUTH_APP_ID&redirect_uri=http://shop.example/wx/codeReceiver/productInfo"
                + "&response_type=code&scope=snsapi_base&state=" + commodityItem.getProduct_id() + "#wechat_redirect";

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareTargetUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareTitle;
        msg.description = shareContentMessage;

        //缩小图片
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_product);
        Matrix matrix = new Matrix();
        // Halves both sides of the bundled share image; a 200 × 200 drawable becomes a 100 × 100
        // thumbnail.
        matrix.postScale(.5f, .5f);
        Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        msg.setThumbImage(resizeBmp);

        SendMessageToWX.Req req = new SendMessageToWX.Req();

        // The current time in milliseconds gives each request a distinct transaction tag.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // Chooses the timeline scene rather than a chat conversation.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;

        api.sendReq(req);
    }

    /**
     * 设置商品信息界面数据
     * 
     * @param commity
     */
    public void showViewData(Commodity commity, String describePic) {
        // The prices are set as the raw strings from the response; the struck-through view shows
        // the original price.
        mGoodsNameTv.setText(commity.getProduct_name());
        curentPriceTv.setText(commity.getProduct_discountPrice());
        beforePriceTv.setText(commity.getProduct_price());

        // Both start and end time must be present. Runnable is posted before totalTime and
        // timeList are set, but its first run comes a second later, when both already hold values.
        if (commity.getProduct_startTime() != null && commity.getProduct_endTime() != null) {
            // 倒计时只在有结束时间时启动，否则 timeList 为空
            handler.postDelayed(runnable, 1000);
            // End time is epoch milliseconds; an end one hour from now gives (3,600,000) / 1000 =
            // 3600 seconds, which splits to 0 d 1 h 0 m 0 s.
            totalTime = (Long.parseLong(commity.getProduct_endTime()) - System.currentTimeMillis()) / 1000;
            timeList = secToTime(totalTime);
        }

        // The carousel picture path is joined to the image base URL and loaded into the square
        // main view.
        bitmapUtils = new BitmapUtils(this);
        bitmapUtils.display(mDetailMainPic, com.calrator.app.Config.IMAGE_PALY_URL + commity.getProduct_carouselPic());
        mLogisticsInfoTv.setText(commity.getProduct_describe());
        if(describePic != null) {
            // The picture list is comma-separated, so "a.jpg,b.jpg" produces two ImageViews and
            // two fetch tasks.
            String[] pic = describePic.split(",");
            for (int j = 0; j < pic.length; j++) {
                ImageView detailImg = new ImageView(this);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                detailImg.setLayoutParams(lp);
                detailImg.setScaleType(ImageView.ScaleType.FIT_XY);
                // Each view is attached in onImageLoaderFinish, so the layout order follows the
                // order downloads finish, not the order in the list.
                new FetchImageTask(this, this, detailImg).execute(new String[] { com.calrator.app.Config.IMAGE_PALY_URL + pic[j] });
            }
        }
    }

    /**
     * 上网请求页面要显示的数据回调
     */
    @Override
    public void onDataLoadSuccess(String JsonStr, int action) {

        // A response counts as successful only when its "success" field is the string "true";
        // anything else shows the server's "message" in a toast.
        JSONObject jsonObject = JSON.parseObject(JsonStr);
        if (jsonObject.getString("success") != null && "true".equals(jsonObject.getString("success"))) {
            // Action 0 is the comment list; only the first comment is shown in the preview.
            if (action == 0) {
                List<PdtComment> pdtCommentList = JSON.parseArray(jsonObject.getString("result"), PdtComment.class);
                if (pdtCommentList != null && pdtCommentList.size() > 0) {
                    assmentContent.setText(pdtCommentList.get(0).getComment_content());
                    // Numbers longer than 8 characters have positions 3–6 replaced; for example,
                    // "12345678901" becomes "123****8901". Shorter or missing numbers are shown as
                    // they are, or as empty text.
                    StringBuffer phoneBuffer = new StringBuffer((pdtCommentList.get(0).getComment_mobile() != null ? pdtCommentList.get(0).getComment_mobile() : ""));
                    if (phoneBuffer.length() > 8) {
                        phoneBuffer = phoneBuffer.replace(3, 7, "****");
                    }
                    assessment_phone.setText(phoneBuffer.toString());
                    if(pdtCommentList.get(0).getComment_level() != null)
                    {
                        // The comment level arrives as a string and is parsed into the star
                        // rating.
                        ratingBar.setRating(Float.parseFloat(pdtCommentList.get(0).getComment_level()));
                    }
                }
            }
            if (action == 1) {
                // Action 1 holds the comment counts as strings; the percentage is computed only
                // when good, great and total are all present.
                CommentDegree commentDegree = JSON.parseObject(jsonObject.getString("result"), CommentDegree.class);
                if(commentDegree.getGood()!=null && commentDegree.getTotal()!=null && commentDegree.getGreat()!=null)
                {
                    // (good + great) / total × 100, truncated by the int cast; for example, good
                    // 40, great 50 and total 100 give 90, shown as "90%".
                    int degree = (int) (((Float.parseFloat(commentDegree.getGood()))+(Float.parseFloat(commentDegree.getGreat()))) / (Float.parseFloat(commentDegree.getTotal())) * 100);
                    // A result of 0 leaves whatever text the layout already had.
                    if(degree!=0)
                        degreeTv.setText(String.valueOf(degree) + "%");
                    commentNumTv.setText("其他小伙伴评价(" + commentDegree.getTotal() + ")");
                }
            }
            if (action == 2) {
                // Action 2 replaces the shared commodityItem, which the cart and share actions
                // read later, and then fills the screen from it.
                commodityItem = JSON.parseObject(jsonObject.getString("result"), Commodity.class);
                showViewData(commodityItem, commodityItem.getProduct_describePic());
            }
        } else {
            Toast.makeText(this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDataLoadFailed() {

        Toast.makeText(this, "请求失败", Toast.LENGTH_SHORT).show();
    }

    /*
     * 获得购物车商品数量
     */
    public long getShoppingCarGoodsCount() {

        // Returns 0 when no user is logged in, because the list stays empty and the loop adds
        // nothing.
        long count = 0;
        List<Commodity> carGoodsList = new ArrayList<Commodity>();
        ShoppingCarDBHelper shoppingCarDBHelper = new ShoppingCarDBHelper(this);
        if (MyApplication.getInstance().getLoginUser() != null){
            carGoodsList = shoppingCarDBHelper.queryAll(MyApplication.getInstance().getLoginUser().getId());
        }
        
        // Adds up each row's goods count rather than counting rows; rows with counts 2 and 3 give
        // 5.
        for (int i = 0; i < carGoodsList.size(); i++) {
            count += carGoodsList.get(i).getGoods_count();
        }

        return count;
    }

    /**
     * 时间倒数功能
     */
    public List<Long> secToTime(long time) {

        List<Long> timeList = new ArrayList<Long>();
        if (time < 0) {
            timeList.add((long) 0);
            timeList.add((long) 0);
            timeList.add((long) 0);
            timeList.add((long) 0);
        }
        // Splits seconds into days, hours, minutes and seconds by successive division and
        // remainder; for example, 90061 gives 1 day (86400), then 3661 gives 1 hour, then 61 gives
        // 1 minute, leaving 1 second.
        long day = time / (24 * 60 * 60);
        time = time % (24 * 60 * 60);
        timeList.add(day);

        long hour = time / (60 * 60);
        time = time % (60 * 60);
        timeList.add(hour);

        long minute = time / 60;
        time = time % 60;
        timeList.add(minute);

        long seconds = time;
        timeList.add(seconds);

        return timeList;
    }

    @Override
    public void onImageLoaderFinish(Bitmap bitmap, ImageView imageView) {

        // A failed download shows a toast, and that ImageView is never added to the layout.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            mDetailImgLinearLayout.addView(imageView);
        } else {
            Toast.makeText(this, "网络请求失败", Toast.LENGTH_SHORT).show();
        }
    }
}
