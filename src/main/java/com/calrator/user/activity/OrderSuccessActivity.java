/*
 * Shows the screen that follows a placed order and adapts it to the intent's "type" extra:
 * enterprise orders get their own layout and a cancel button, while other orders read a Courier
 * from the intent to fill a courier card, a rounded star rating and a map. initView binds views
 * and picks the layout, setData fills them and needs those bindings, and setEvent routes every
 * button to the single onClick. Cancelling sends a network request whose reply comes back through
 * onDataLoadSuccess, and the share button posts a web page to the WeChat timeline. The MapView is
 * told of each pause, resume and destroy of the activity.
 */
package com.calrator.user.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.bumptech.glide.Glide;
import com.calrator.app.BaseActivity;
import com.calrator.app.MyApplication;
import com.calrator.enterprise.util.LogUtils;
import com.calrator.enterprise.util.ToastUtil;
import com.calrator.user.R;
import com.calrator.user.base.dao.FetchDataFromNetListener;
import com.calrator.user.entity.Courier;
import com.calrator.user.net.HttpFetchDataFromNet;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class OrderSuccessActivity extends BaseActivity implements FetchDataFromNetListener {

    private Button btnDetail;
    private Button btShare;
    private ImageView ivBack;
    private RatingBar rbSign;

    private TextView tvName;
    private TextView tvMobile;
    private TextView tvAppointmentTime;
    private ImageView ivCallPhone;
    private TextView tvOrderCount;
    private View vCourier;
    private TextView tvNoCourier;
    private BaiduMap mBaiduMap;
    private ImageView ivIcon;
    /**
     * Created and registered in onCreate; shareToWx sends its request through this instance.
     */
    private IWXAPI api;

    /**
     * Holds the map; setData hides it when no courier is available.
     */
    private View vGraphContainer;
    private TextView timeTv;
    private LinearLayout normalLayout;
    private LinearLayout epsSuccessLayout;
    private Button order_success_detai2;
    private Button orderCancleBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before super.onCreate, so any view lookup done during the base
        // class's creation can already resolve this layout's ids.
        this.setContentView(R.layout.activity_order_success);
        super.onCreate(savedInstanceState);

        // Counted on every creation, unlike the event below, which is reported only outside debug
        // builds.
        MobclickAgent.onEvent(this, "ValidOrder");
        // The net effect is that PostActivity's static flag is true after this screen opens; the
        // check only skips rewriting a value that is already true.
        if (PostActivity.isFinished == false) {
            PostActivity.isFinished = true;
        }
        if (!MyApplication.isDebug()) {
            MobclickAgent.onEvent(this, "android_place_order");
        }

        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID", false);
        api.registerApp("WX_APP_ID");

        // Sets an application-wide static flag each time this screen is created; nothing in this
        // class clears it again.
        MyApplication.mIsOrderSuccess = true;
    }

    @Override
    protected void initView() {
        btnDetail = (Button) findViewById(R.id.order_success_detail);
        btShare = (Button) findViewById(R.id.order_success_share);
        ivBack = (ImageView) findViewById(R.id.back);
        mMapView = (MapView) findViewById(R.id.bmapView);
        vCourier = findViewById(R.id.activity_grade_rela_head);
        tvNoCourier = (TextView) findViewById(R.id.order_success_no_courier);
        ivIcon = (ImageView) findViewById(R.id.activity_grade_iv_icon);
        tvName = (TextView) findViewById(R.id.activity_grade_tv_courier_name);
        tvMobile = (TextView) findViewById(R.id.activity_grade_tv_courier_mobile);
        tvAppointmentTime = (TextView) findViewById(R.id.activity_grade_tv_courier_appointment_time);
        ivCallPhone = (ImageView) findViewById(R.id.activity_grade_iv_call_phone);
        tvOrderCount = (TextView) findViewById(R.id.activity_grade_tv_courier_orders_count);
        rbSign = (RatingBar) findViewById(R.id.activity_grade_sign_grade_ratingbar);
        vGraphContainer = findViewById(R.id.order_success_graph_container);
        normalLayout = (LinearLayout) findViewById(R.id.normalSuccessLayout);
        epsSuccessLayout = (LinearLayout) findViewById(R.id.epsSuccessLayout);
        timeTv = (TextView) findViewById(R.id.timeTv);
        order_success_detai2 = (Button) findViewById(R.id.order_success_detai2);
        orderCancleBtn = (Button) findViewById(R.id.orderCancleBtn);
        // 企事业订单与普通订单显示不同的布局
        if (TextUtils.equals("enterprise", getIntent().getStringExtra("type"))) {
            // Enterprise orders hide the normal layout and the courier name and show the cancel
            // button; in the other branch the cancel button keeps whatever visibility the layout
            // gives it.
            normalLayout.setVisibility(View.GONE);
            epsSuccessLayout.setVisibility(View.VISIBLE);
            tvName.setVisibility(View.GONE);
            orderCancleBtn.setVisibility(View.VISIBLE);
        } else {
            normalLayout.setVisibility(View.VISIBLE);
            epsSuccessLayout.setVisibility(View.GONE);
            tvName.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setData() {
        // Only non-enterprise orders read a courier, so for enterprise orders the field stays null
        // and the else branch below hides the map and courier card.
        if (!TextUtils.equals("enterprise", getIntent().getStringExtra("type"))) {
            courier = (Courier) getIntent().getSerializableExtra("courier");
        }
        tvAppointmentTime.setText(getIntent().getStringExtra("pickTime"));

        if (courier != null) {
            tvName.setText(courier.getRealname());
            tvMobile.setText(courier.getMobile());
            tvOrderCount.setText(courier.getOrderCount() + "个订单");
            // The assessment is narrowed to float and then rounded to a whole number by getGrade,
            // e.g. 4.5 gives 5 stars and 4.4 gives 4.
            float rank = (float) courier.getUserassess();
            rbSign.setRating((float) getGrade(rank));

            //异步加载快递员头像
            Glide.with(this)
                    .load(courier.getCourierPicture())
                    .asBitmap()
                    .placeholder(R.drawable.defalut_company_icon)
                    .into(ivIcon);

            // The map is fetched only on this branch, so mBaiduMap stays null when there is no
            // courier; onDestroy relies on that null check.
            mBaiduMap = mMapView.getMap();
            // 开启定位图层
            mBaiduMap.setMyLocationEnabled(true);
            // The user's own position is drawn first; the courier marker added next also moves the
            // camera, so the view ends centred on the courier.
            setMyLocation();

            // Both coordinates arrive as strings; when either is null no marker is drawn and the
            // map keeps its default centre, and a non-numeric value makes parseDouble throw.
            if (courier.getNowLat() != null && courier.getNowLng() != null) {
                setCourierLocation(new LatLng(Double.parseDouble(courier.getNowLat()),
                        Double.parseDouble(courier.getNowLng())));
            }
        } else {
            vGraphContainer.setVisibility(View.GONE);
            vCourier.setVisibility(View.GONE);
            tvNoCourier.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Places a courier icon and a text label at the same point, then animates the camera to it;
     * each call adds new overlays without removing earlier ones.
     */
    private void setCourierLocation(LatLng latl) {
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.ic_courier);
        //构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option = new MarkerOptions()
                .icon(bitmap)
                .position(latl)
                .title("快递员位置");
        //在地图上添加Marker，并显示
        mBaiduMap.addOverlay(option);
        // The label colour is an opaque ARGB value, and it is drawn at z-index 9 at the same
        // position as the marker.
        OverlayOptions textOption = new TextOptions()
                .fontSize(50)
                .fontColor(0xFFFF33CC)
                .text("快递员位置")
                .rotate(0)
                .zIndex(9)
                .align(8, 1)
                .position(latl);
        mBaiduMap.addOverlay(textOption);

        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(latl);
        mBaiduMap.animateMapStatus(u);
    }

    /**
     * 设置我的位置
     */
    private void setMyLocation() {
        // The application's static last location may be null, in which case the location layer is
        // enabled but no position is drawn.
        if (MyApplication.mLocation != null) {
            BDLocation bdLocation = MyApplication.mLocation;
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(bdLocation.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(bdLocation.getDirection())
                    .latitude(bdLocation.getLatitude())
                    .longitude(bdLocation.getLongitude())
                    .build();
            mBaiduMap.setMyLocationData(locData);
        }

    }

    /**
     * 获取快递员与当前位置的距离（公里）
     */
    private String getDistance() {
        // Returns the courier-to-user distance in kilometres with one decimal, e.g. 1234 m becomes
        // 1.234 and is formatted as "1.2". Any exception, such as a null coordinate string making
        // parseDouble throw or a null stored location, leaves the default text.
        String distance = "未知";
        try {
            LatLng ll1 = new LatLng(Double.parseDouble(courier.getNowLat()), Double.parseDouble(courier.getNowLng()));
            LatLng ll2 = new LatLng(MyApplication.mLocation.getLatitude(),
                    MyApplication.mLocation.getLongitude());

            double dist = DistanceUtil.getDistance(ll1, ll2);
            DecimalFormat df = new DecimalFormat("0.0");
            dist = dist / 1000;
            distance = df.format(dist);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return distance;
    }


    /**
     * Rounds to a whole number with half-up rounding on the exact binary value of the double, e.g.
     * 2.5 becomes 3.0 and 2.49 becomes 2.0.
     */
    private double getGrade(double assessment) {
        BigDecimal bigDecimal = new BigDecimal(assessment);
        bigDecimal = bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP);
        return bigDecimal.doubleValue();
    }

    /**
     * Null for enterprise orders and whenever the intent carries no courier; the phone button
     * checks it before dialling.
     */
    private Courier courier;
    /**
     * Assigned in initView; the lifecycle methods below call it without a null check, so initView
     * must have run before onResume, onPause or onDestroy.
     */
    private MapView mMapView = null;

    @Override
    protected void setEvent() {
        btnDetail.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        btnDetail.setOnClickListener(this);
        ivCallPhone.setOnClickListener(this);
        btShare.setOnClickListener(this);
        order_success_detai2.setOnClickListener(this);
        orderCancleBtn.setOnClickListener(this);
    }

    /**
     * Buttons are told apart by comparing view references, so only views registered in setEvent
     * reach a branch.
     */
    @Override
    public void onClick(View v) {
        // 进入订单详情页
        if (v.equals(btnDetail)) {
            // Long.parseLong throws if "baseOrderId" is missing or not numeric. After opening the
            // detail screen this one finishes, so going back does not return here.
            Intent intent = new Intent(this, MyOrderDetailActivity.class);
            intent.putExtra("baseOrderNo", getIntent().getStringExtra("baseOrderNo"));
            intent.putExtra("itemId",
                    Long.parseLong(getIntent().getStringExtra("baseOrderId")));
            startActivity(intent);
            finish();
        } else if (v.equals(ivBack)) {
            finish();
        } else if (v.equals(ivCallPhone)) {
            if (courier != null) {
                telephone(courier.getMobile());
            }
        } else if (v.equals(btShare)) {
            shareToWx();
        } else if (v.equals(order_success_detai2)) {
            // 目前只针对企事业
            if (TextUtils.equals("enterprise", getIntent().getStringExtra("type"))) {
                // Unlike the other detail button, this branch passes the enterprise order type and
                // does not finish, so the success screen stays on the back stack.
                Intent intent = new Intent(this, MyOrderDetailActivity.class);
                intent.putExtra("itemId", Long.parseLong(getIntent().getStringExtra("baseOrderId")));
                intent.putExtra("baseOrderNo", getIntent().getStringExtra("baseOrderNo"));
                intent.putExtra("order_type_key", "enterprise");
                startActivity(intent);
            }
        } else if (v.equals(orderCancleBtn)) {
            // 目前只针对企事业订单
            if (TextUtils.equals("enterprise", getIntent().getStringExtra("type"))) {
                // The cancel request carries the order number and id from the intent;
                // onDataLoadSuccess only acts on action 1, which matches the last argument passed
                // here.
                Map<String, String> map = new HashMap<String, String>();
                map.put("baseOrderNo", getIntent().getStringExtra("baseOrderNo"));
                map.put("id", getIntent().getStringExtra("baseOrderId"));
                HttpFetchDataFromNet httpFetchDataFromNet = new HttpFetchDataFromNet(this);
                httpFetchDataFromNet.httpRequest2("order.cancelOrder", "param", map, 0, 1);
            }
        }
    }

    /**
     * Asks for confirmation first; ACTION_DIAL opens the dialer with the number filled in rather
     * than placing the call, and the negative button with a null listener just closes the dialog.
     */
    private void telephone(final String mobile) {
        new AlertDialog.Builder(this)
                .setTitle("拨打快递员电话")
                .setMessage("是否拨打电话")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + mobile);
                        intent.setData(data);
                        startActivity(intent);
                    }
                }).setNegativeButton("否", null).show();
    }

    private void shareToWx() {
        // The state parameter carries the current user's mobile, so getLoginUser() must be non-null
        // here.
        String strURL = "http://open.weixin.qq.com/connect/oauth2/authorize?appid=WX_SHARE_APP_ID&redirect_uri=http://delivery-app.example/wx/codeReceiver/giftReceiver&response_type=code&scope=snsapi_base&state="
                + MyApplication.getInstance().getLoginUser().getMobile() + "#wechat_redirect";

        // Builds a webpage message with a title, a description and the app icon as a thumbnail,
        // then sends it to the timeline scene rather than to a single chat.
        String shareContentMessage = "快递兔，智能查快递，实惠寄快递。";
        String shareTitle = "我给你发了5元红包，下载快递兔即可使用";
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = strURL;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareTitle;
        msg.description = shareContentMessage;
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.app_icon);
        msg.setThumbImage(thumb);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction id that tells this request
        // apart from others.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Forwards the pause to the MapView and closes the analytics page opened in onResume,
        // keeping start and end calls paired.
        mMapView.onPause();
        MobclickAgent.onPageEnd("OrderSuccess");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the MapView and opens the analytics page that onPause closes.
        mMapView.onResume();
        MobclickAgent.onPageStart("OrderSuccess");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        // Disables the location layer only if the map was fetched, then destroys the MapView
        // before the superclass finishes the teardown.
        if (mBaiduMap != null) {
            mBaiduMap.setMyLocationEnabled(false);
        }
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onDataLoadSuccess(String JsonStr, int action) {
        LogUtils.logDebug(TAG, JsonStr);
        if (action == 1) {
            JSONObject jo = JSON.parseObject(JsonStr);
            if (TextUtils.equals(jo.getString("respCode"), getResources().getString(R.string.respCode_success))) {
                ToastUtil.toastShort(this, "订单取消成功");
                finish();
            } else {
                ToastUtil.toastShort(this, "订单取消失败");
            }
        }
    }

    @Override
    public void onDataLoadFailed() {
        ToastUtil.toastShort(this, "网络请求异常");
    }
}
