/*
 * Renders the tracking section of an order detail screen: a three-step progress strip, the order
 * password with dial and urge-order actions, and one expandable trace item per parcel. Callers
 * fill it through setPsnData for a personal order or setEpsData for an enterprise order. Both
 * clear the item list, store the base order id and password through setPswData, then build one
 * OrderTraceItem per listed parcel. Each item reads the outer view's fields (orderInfoEntity, psw,
 * typeStr, the company name) and drives the shared progress icons through setStatus, so those
 * fields must be set before items are built. On construction each item posts a logistics query,
 * and the reply fills in at most three trace lines; for the first item it also marks the strip as
 * in delivery.
 */
package com.calrator.user.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrator.app.MyApplication;
import com.calrator.enterprise.bean.ComOrderDetail;
import com.calrator.enterprise.util.TimeUtils;
import com.calrator.enterprise.util.ToastUtil;
import com.calrator.user.R;
import com.calrator.user.activity.MyQueryRecordDetailActivity;
import com.calrator.user.activity.SignPhotoActivity;
import com.calrator.user.base.dao.BaseDAO;
import com.calrator.user.base.dao.BaseDAOListener;
import com.calrator.user.base.dao.BaseRequest;
import com.calrator.user.base.dao.FetchDataFromNetListener;
import com.calrator.user.dao.GetTraceDAO;
import com.calrator.user.entity.Order;
import com.calrator.user.entity.OrderDetail;
import com.calrator.user.net.HttpFetchDataFromNet;
import com.calrator.user.util.Tools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The outer view listens only for the urge-order reply; each trace item is its own listener for
 * its logistics query.
 */
public class OrderDetailTraceInfo extends LinearLayout implements FetchDataFromNetListener {

    private TextView servicePhoneTv, urgeOrderTv, orderPswTv;
    private LinearLayout serviceLayout, tracesLayout, trace_prgs_layout;
    private View view;
    private Context context;
    private ImageView ivIcon2, ivIcon3, ivLine1, ivLine2;

    /**
     * Sent by the urge request; written by setPswData and again by setPsnData and setEpsData, and
     * 0 until one of them runs.
     */
    private long baseOrderId;
    private int type;
    private String TAG = this.getClass().getSimpleName();
    /**
     * The value "enterprise" makes enterprise items send type "1" to the detail screen and use the
     * enterprise member's phone in trace queries; any other value, null included, falls back to
     * the logged-in personal user.
     */
    private String typeStr;
    private String photoPath;// 签收图片路径
    private String psw;
    /**
     * Items read this during their own construction (order time, company, parcel list), so
     * setEpsData assigns it before building them.
     */
    private ComOrderDetail.OrderInfoEntity orderInfoEntity;
    /**
     * Written only when the order has a logistics company, so otherwise it keeps its earlier
     * value, null on a new view; enterprise body clicks pass it as strCpay.
     */
    private String base_logisticsCompanyName;

    public OrderDetailTraceInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // init creates the inflated view, so it must run before it is attached here.
        init();
        addView(view);
    }

    /**
     * 设置企业下单或者个人下单类型
     *
     * @param typeStr
     */
    public void setEnterpriseFlag(String typeStr) {
        this.typeStr = typeStr;
    }


    private void init() {
        // Inflated without a parent; the constructor adds it as this layout's child once every
        // lookup is done.
        view = View.inflate(context, R.layout.order_detail_trace_layout, null);
        ivLine1 = (ImageView) view.findViewById(R.id.order_detail_trace_line1);
        ivLine2 = (ImageView) view.findViewById(R.id.order_detail_trace_line2);
        ivIcon2 = (ImageView) view.findViewById(R.id.order_detail_trace_icon2);
        ivIcon3 = (ImageView) view.findViewById(R.id.order_detail_trace_icon3);

        urgeOrderTv = (TextView) view.findViewById(R.id.urgeOrderTv);
        orderPswTv = (TextView) view.findViewById(R.id.orderPswTv);
        servicePhoneTv = (TextView) view.findViewById(R.id.servicePhoneTv);
        serviceLayout = (LinearLayout) view.findViewById(R.id.serviceLayout);
        tracesLayout = (LinearLayout) view.findViewById(R.id.order_detail_trace_orders);
    }

    /**
     * 设置密码，客服热线的点击事件及催单点击事件
     *
     * @param psw
     * @param baseOrderId
     */
    public void setPswData(String psw, long baseOrderId, int type) {
        // Calling this again replaces both click listeners; the urge listener reads the field at
        // click time, so the latest baseOrderId is what gets sent.
        this.baseOrderId = baseOrderId;//保存baseOrderId
        this.type = type;
        orderPswTv.setText(psw);
        servicePhoneTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                intent.setData(Uri.parse("tel:4000000000"));
                context.startActivity(intent);
            }
        });
        urgeOrderTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                urgeCurrentOrder();
            }
        });
    }

    /**
     * 催单请求
     */
    public void urgeCurrentOrder() {
        // Sends only the stored baseOrderId; action code 1 routes the reply to the urge branch of
        // onDataLoadSuccess below.
        Map<String, Object> param_map = new HashMap<String, Object>();
        param_map.put("baseOrderId", baseOrderId);
        HttpFetchDataFromNet fetchDataFromNet = new HttpFetchDataFromNet(this);
        fetchDataFromNet.httpRequest2("orderDetail.orderRemind", "param", param_map, 1, 1);
    }

    @Override
    public void onDataLoadSuccess(String JsonStr, int action) {
        // Only action 1, the urge reply, is handled here; other action codes are ignored.
        if (action == 1) {
            JSONObject jsonObject = JSON.parseObject(JsonStr);
            // Success means respCode matches the app's configured success string, followed by a
            // short "urge sent" toast.
            if (TextUtils.equals(jsonObject.getString("respCode"), getResources().getString(R.string.respCode_success))) {//respCode success
                ToastUtil.toastShort(context, "催单成功");
            } else {
                // On failure the message sits inside respData as a nested JSON string; when that
                // parses to null no toast is shown.
                JSONObject jsonObject1 = JSON.parseObject(jsonObject.getString("respData"));
                if (jsonObject1 != null) {
                    ToastUtil.toastShort(context, jsonObject1.getString("respMsg"));
                }
            }
        }
    }

    @Override
    public void onDataLoadFailed() {

    }

    /**
     * 设置派件状态
     *
     * @param status 1待揽件,2待派件,3派件中
     */
    private void setStatus(int status) {
        // Status 1 greys both connectors and both later icons, 2 lights the first connector and
        // the sent icon, and 3 lights everything; any other value leaves the icons as they are.
        // Only index-0 setup, header clicks and setTraceDetail call it, and the last raises it to
        // 3 once trace lines arrive.
        if (status == 1) {
            ivLine1.setImageResource(R.drawable.ic_dots_dark);
            ivLine2.setImageResource(R.drawable.ic_dots_dark);
            ivIcon2.setImageResource(R.drawable.ic_sender_dark);
            ivIcon3.setImageResource(R.drawable.ic_send_posting_dark);
        } else if (status == 2) {
            ivLine1.setImageResource(R.drawable.ic_dots);
            ivIcon2.setImageResource(R.drawable.ic_sended);
            ivLine2.setImageResource(R.drawable.ic_dots_dark);
            ivIcon3.setImageResource(R.drawable.ic_send_posting_dark);
        } else if (status == 3) {
            ivLine1.setImageResource(R.drawable.ic_dots);
            ivLine2.setImageResource(R.drawable.ic_dots);
            ivIcon2.setImageResource(R.drawable.ic_sended);
            ivIcon3.setImageResource(R.drawable.ic_posting);
        }
    }

    private void addOrderTrace(Order order) {
    }

    /**
     * 设置个人下单数据
     *
     * @param orders
     */
    public void setData(List<Order> orders) {
        // Appends after any existing items, because unlike setPsnData and setEpsData it does not
        // clear tracesLayout first; items built here keep type 0.
        for (int i = 0; i < orders.size(); i++) {
            OrderTraceItem orderTraceItem = new OrderTraceItem(context, orders.get(i), i);
            tracesLayout.addView(orderTraceItem);
        }
    }

    /**
     * 设置个人单的密码及物流信息
     *
     * @param baseOrderEntity
     */
    public void setPsnData(OrderDetail.RespDataEntity.BaseOrderEntity baseOrderEntity) {
        // Clearing first lets a refresh call this again without duplicating items.
        tracesLayout.removeAllViews();
        baseOrderId = baseOrderEntity.getId();
        // Type 0 marks the personal path; the items built below also keep their default type 0.
        setPswData(baseOrderEntity.getOrderPassword(), baseOrderEntity.getId(), 0);

        for (int i = 0; i < baseOrderEntity.getListOrders().size(); i++) {
            // Every item receives the whole base order and picks its own parcel from getListOrders
            // by index.
            OrderTraceItem orderTraceItem = new OrderTraceItem(context, baseOrderEntity, i);
            tracesLayout.addView(orderTraceItem);
        }
    }

    /**
     * 设置企业下单数据
     */
    public void setEpsData(ComOrderDetail.OrderInfoEntity orderInfoEntity, String baseStatus, int type, String psw, long baseOrderId) {
        // Fields are set before the loop because each item's init reads psw, orderInfoEntity and
        // the company name through the outer instance.
        tracesLayout.removeAllViews();
        this.psw = psw;
        this.orderInfoEntity = orderInfoEntity;
        if (orderInfoEntity.getBase_logisticsCompany() != null) {
            this.base_logisticsCompanyName = orderInfoEntity.getBase_logisticsCompany().getName();
        }
        this.baseOrderId = baseOrderId;
        this.type = type;
        setPswData(psw, baseOrderId, type);

        for (int i = 0; i < orderInfoEntity.getListOrders().size(); i++) {
            // Type 1 selects the enterprise branch inside the item; that constructor does not keep
            // its password argument.
            OrderTraceItem orderTraceItem = new OrderTraceItem(context, orderInfoEntity.getListOrders().get(i), i, 1, baseStatus, orderInfoEntity.getOrderPassword());
            tracesLayout.addView(orderTraceItem);
        }
    }

    /**
     * One parcel row: a header with destination and express number, and a collapsible body listing
     * trace lines. Trace data arrives through FetchDataFromNetListener after getTraceDetail, and
     * getTraceDAO reports through BaseDAOListener.
     */
    private class OrderTraceItem extends LinearLayout implements OnClickListener, BaseDAOListener, FetchDataFromNetListener {
        private View view;
        private LinearLayout layoutContainer;
        private View head, body, arrow;
        /**
         * True only after a non-empty trace list was rendered; a header click opens the body only
         * when it is set.
         */
        private boolean hasResult;
        private GetTraceDAO getTraceDAO;
        private Order order;
        private Context context;
        /**
         * type stays 0 unless the enterprise constructor sets it to 1, and every branch tests type
         * == 1.
         */
        private int index, type;
        private OrderDetail.RespDataEntity.BaseOrderEntity psnBaseOrderEntity;
        private ComOrderDetail.OrderInfoEntity.ListOrdersEntity comOrderEntity;
        private String espBaseStatus;
        private LinearLayout trace_prgs_layout;
        /**
         * Sign-photo URL from this item's latest successful reply; null until then.
         */
        private String photoPath;


        public OrderTraceItem(Context context, Order order, int index) {
            super(context);
            this.context = context;
            this.order = order;
            this.index = index;
            init();
        }

        public OrderTraceItem(Context context, OrderDetail.RespDataEntity.BaseOrderEntity baseOrderEntity, int index) {
            super(context);
            this.context = context;
            this.psnBaseOrderEntity = baseOrderEntity;
            this.index = index;
            init();
        }

        public OrderTraceItem(Context context, ComOrderDetail.OrderInfoEntity.ListOrdersEntity orderEntity, int index, int type, String baseStatus, String psw) {
            super(context);
            this.context = context;
            this.comOrderEntity = orderEntity;
            this.index = index;
            this.type = type;
            this.espBaseStatus = baseStatus;
            init();
        }

        private void init() {

            getTraceDAO = new GetTraceDAO();
            // Both DAO callbacks render whatever trace data the DAO holds at that moment.
            getTraceDAO.setResultListener(this);

            view = View.inflate(context, R.layout.order_detail_trace_order_item_layout, null);
            addView(view);

            head = view.findViewById(R.id.trace_item_head);
            head.setOnClickListener(this);
            body = view.findViewById(R.id.trace_item_body);
            // Body and arrow start hidden and become visible only once setTraceDetail has at least
            // one trace line.
            body.setVisibility(View.GONE);
            body.setOnClickListener(this);
            arrow = view.findViewById(R.id.trace_item_arrow);
            arrow.setVisibility(View.GONE);

            layoutContainer = (LinearLayout) view.findViewById(R.id.trace_item_container);
            // trace_prgs_layout is this item's own progress layout.
            trace_prgs_layout = (LinearLayout) view.findViewById(R.id.trace_prgs_layout);


            // Only the first item shows the "order placed" row; enterprise items add its time.
            // getXdDate is parsed
            // as a long, so a non-numeric value throws NumberFormatException. Later items hide
            // their progress row.
            if (index == 0) {
                TextView trace_detail_fst = (TextView) view.findViewById(R.id.trace_detail_item_text);
                //下单成功，显示下单时间
                if (type == 1) {
                    trace_detail_fst.setText("下单成功，等待取件" + "\n" + TimeUtils.timeFormat(Long.valueOf(Long.parseLong(orderInfoEntity.getXdDate()))));
                }
            } else {
                trace_prgs_layout.setVisibility(View.GONE);
            }

            //目的地
            TextView tvCity = (TextView) view.findViewById(R.id.trace_item_destination);
            //物流信息、快递公司名称
            TextView trace_item_expressname = (TextView) view.findViewById(R.id.trace_item_expressname);
            final TextView tvExpressNo = (TextView) view.findViewById(R.id.trace_item_expressno);
            //复制订单号按钮
            TextView copy_order_no_tv = (TextView) view.findViewById(R.id.copy_order_no_tv);
            // Copies the number currently shown in tvExpressNo through the legacy text
            // ClipboardManager, then confirms with a toast.
            copy_order_no_tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 得到剪贴板管理器
                    ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(tvExpressNo.getText().toString());
                    Toast.makeText(context, "单号复制成功", Toast.LENGTH_SHORT).show();
                }
            });
            if (type == 1) {
                //企业详情页自动请求物流数据
                if (orderInfoEntity.getBase_logisticsCompany() != null) {
                    // Starts the logistics query at construction; with no logistics company
                    // nothing is sent and the body stays hidden. The parcel read here is the same
                    // list entry as comOrderEntity.
                    getTraceDetail(orderInfoEntity.getBase_logisticsCompany().getName(), orderInfoEntity.getListOrders().get(index).getExpressOrderNo());
                }
                tvCity.setText(comOrderEntity.getToCityName());
                // Every item writes the same shared serviceLayout, but all items of one order
                // carry the same status, so they agree; the password, hotline and urge row shows
                // only while ACCEPTED.
                if (TextUtils.equals(espBaseStatus, "ACCEPTED")) {
                    serviceLayout.setVisibility(View.VISIBLE);
                } else {
                    serviceLayout.setVisibility(View.GONE);
                }
                // psw resolves to the outer field set by setEpsData.
                orderPswTv.setText(psw);


                // With no company or no express number, the row shows the notice that numbers are
                // updated before 8:30 each evening and hides the number and copy button.
                if (orderInfoEntity.getBase_logisticsCompany() != null && comOrderEntity.getExpressOrderNo() != null) {
                    trace_item_expressname.setText(orderInfoEntity.getBase_logisticsCompany().getName() + ":");
                    tvExpressNo.setText(String.valueOf(comOrderEntity.getExpressOrderNo()));
                } else {
                    trace_item_expressname.setText("每晚8点半前更新快递单号");
                    tvExpressNo.setVisibility(View.GONE);
                    copy_order_no_tv.setVisibility(View.GONE);
                }

                //根据订单状态设置进度
                if (espBaseStatus.equals("ACCEPTED")) {
                    if (index == 0) {
                        setStatus(1);
                    }
                } else if (espBaseStatus.equals("PICKED_INPUT")) {
                    if (index == 0) {
                        setStatus(2);
                    }
                } else {
                    if (index == 0) {
                        setStatus(1);
                    }
                }
            } else {
                // Personal branch: same flow, with data read from
                // psnBaseOrderEntity.getListOrders().get(index).
                getTraceDetail(psnBaseOrderEntity.getBase_logisticsCompany().getName(), psnBaseOrderEntity.getListOrders().get(index).getExpressOrderNo());
                tvCity.setText(psnBaseOrderEntity.getListOrders().get(index).getToCityName());
                if (TextUtils.equals(psnBaseOrderEntity.getBaseStatus(), "ACCEPTED")) {
                    serviceLayout.setVisibility(View.VISIBLE);
                } else {
                    serviceLayout.setVisibility(View.GONE);
                }

                if (psnBaseOrderEntity.getListOrders().get(index).getExpressOrderNo() != null) {
                    // One specific company name is shown under a shorter label, matching the
                    // rename getTraceDetail applies to strCpay.
                    if (TextUtils.equals(psnBaseOrderEntity.getBase_logisticsCompany().getName(), "同城快递兔")) {
                        trace_item_expressname.setText("快递兔:");
                    } else {
                        trace_item_expressname.setText(psnBaseOrderEntity.getBase_logisticsCompany().getName() + ":");
                    }
                    tvExpressNo.setText(psnBaseOrderEntity.getListOrders().get(index).getExpressOrderNo());
                } else {
                    trace_item_expressname.setText("每晚8点半前更新快递单号");
                    tvExpressNo.setVisibility(View.GONE);
                    copy_order_no_tv.setVisibility(View.GONE);
                }

                //根据订单状态设置进度
                if (psnBaseOrderEntity.getBaseStatus().equals("ACCEPTED")) {
                    if (index == 0) {
                        setStatus(1);
                    }
                } else if (psnBaseOrderEntity.getBaseStatus().equals("PICKED_INPUT")) {
                    if (index == 0) {
                        setStatus(2);
                    }
                } else {
                    if (index == 0) {
                        setStatus(1);
                    }
                }
            }

        }

        /**
         * 设置物流详情，最多显示前三条
         */
        private void setTraceDetail(List<String> detail, final String photoPath) {
            // For a null or empty list a single "no logistics information found" row is added and
            // hasResult stays false, so the body stays hidden and header clicks cannot open it.
            if (detail == null || detail.size() == 0) {
                View view = View.inflate(context, R.layout.trace_item_layout, null);
                ((TextView) view.findViewById(R.id.trace_detail_item_text)).setText("未查到物流信息");
                layoutContainer.addView(view);
                return;
            }
            hasResult = true;
            body.setVisibility(View.VISIBLE);
            arrow.setVisibility(View.VISIBLE);
            // The first item, once it has trace lines, moves the shared strip to status 3 (in
            // delivery).
            if (index == 0) {
                setStatus(3);
            }

            // At most three rows are added, since the loop breaks after i == 2; with five entries
            // only rows 0, 1 and 2 appear.
            for (int i = 0; i < detail.size(); i++) {
                if (trace_prgs_layout != null)
                    trace_prgs_layout.setVisibility(View.GONE);
                View view = View.inflate(context, R.layout.trace_item_layout, null);
                TextView pointBigTv = (TextView) view.findViewById(R.id.item_circle_tv);
                View point = view.findViewById(R.id.trace_detail_item_circle);
                TextView textView = ((TextView) view.findViewById(R.id.trace_detail_item_text));
                view.findViewById(R.id.trace_detail_item_line);
                //点击查看图片
                TextView signPictureTv = (TextView) view.findViewById(R.id.signPictureTv);
                signPictureTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //签收查看大图页面
                        Intent intent = new Intent(context, SignPhotoActivity.class);
                        intent.putExtra("photoUrl", photoPath);
                        context.startActivity(intent);
                    }
                });
                view.findViewById(R.id.trace_detail_item_line);

                // The first entry is highlighted: green text, a large marker in place of the dot,
                // and a photo link only when the reply carried a photoPath.
                if (i == 0) {
                    point.setBackgroundResource(R.drawable.circle_point_blue);
                    textView.setTextColor(context.getResources().getColor(R.color.color_green));
                    pointBigTv.setVisibility(View.VISIBLE);
                    point.setVisibility(View.GONE);
                    //有签收图片时显示查看入口
                    if (photoPath == null) {
                        signPictureTv.setVisibility(View.GONE);
                    } else {
                        signPictureTv.setVisibility(View.VISIBLE);
                    }
                } else {
                    point.setBackgroundResource(R.drawable.circle_point_dark);
                    textView.setTextColor(context.getResources().getColor(R.color.color_text_gray));
                    pointBigTv.setVisibility(View.GONE);
                    signPictureTv.setVisibility(View.GONE);
                }

                // Entries have the form "label*text": "A*B" shows "[A]B" and "A" shows "[A]"; with
                // two or more asterisks, as in "A*B*C", the raw entry is shown. split drops
                // trailing empty parts, so "A*" also shows "[A]".
                String[] array = detail.get(i).split("\\*");
                if (array.length == 1) {
                    textView.setText("[" + array[0] + "]");
                } else if (array.length == 2) {
                    textView.setText("[" + array[0] + "]");
                    textView.append(array[1]);
                } else {
                    textView.setText(detail.get(i));
                }
                layoutContainer.addView(view);
                // The third row gets a trailing newline before the loop stops.
                if (i == 2) {
                    textView.append("\n");
                    break;
                }
            }
        }

        @Override
        public void onClick(View v) {
            // A header click re-applies status 1 or 2 to the shared strip from the base status,
            // which also replaces an earlier 3, and then toggles the body.
            if (v.equals(head)) {
                if (type == 1) {
                    //根据状态
                    if (espBaseStatus.equals("ACCEPTED")) {
                        //待揽件
                        setStatus(1);
                    } else if (espBaseStatus.equals("PICKED_INPUT")) {
                        //待派件
                        setStatus(2);
                    } else {
                        setStatus(1);
                    }
                    // The body opens only when hasResult is set; otherwise the click changes
                    // nothing visible.
                    if (body.getVisibility() == View.GONE) {
                        if (hasResult)
                            body.setVisibility(View.VISIBLE);
                    } else {
                        body.setVisibility(View.GONE);
                    }

                } else {
                    //根据状态
                    if (psnBaseOrderEntity.getBaseStatus().equals("ACCEPTED")) {
                        setStatus(1);
                    } else if (psnBaseOrderEntity.getBaseStatus().equals("PICKED_INPUT")) {
                        setStatus(2);
                    } else {
                        setStatus(1);
                    }
                    if (body.getVisibility() == View.GONE) {
                        if (hasResult)
                            body.setVisibility(View.VISIBLE);
                    } else {
                        body.setVisibility(View.GONE);
                    }

                }
            } else if (v.equals(body)) {
                // A body click opens the full trace screen with the express number, company, type
                // flag and this item's photoPath.
                Intent intent = new Intent(context, MyQueryRecordDetailActivity.class);
                if (type == 1) {
                    intent.putExtra("strOrderCode", String.valueOf(comOrderEntity.getExpressOrderNo()));
                    // "1" only when typeStr is exactly "enterprise".
                    if (TextUtils.equals("enterprise", typeStr)) {
                        intent.putExtra("type", "1");
                    } else {
                        intent.putExtra("type", "0");
                    }
                    intent.putExtra("strCpay", base_logisticsCompanyName);
                    intent.putExtra("photoPath", photoPath);

                } else {
                    intent.putExtra("strOrderCode", psnBaseOrderEntity.getListOrders().get(index).getExpressOrderNo());
                    // Personal items send the company name unchanged, without the shortening the
                    // query applies.
                    intent.putExtra("strCpay", psnBaseOrderEntity.getBase_logisticsCompany().getName());
                    intent.putExtra("type", "0");
                    intent.putExtra("photoPath", photoPath);
                }
                context.startActivity(intent);
            }

        }

        /**
         * 请求物流详情
         */
        private void getTraceDetail(String cpay, String no) {
            // Skips the request when either the company or the number is null, so the item gets no
            // trace rows.
            if (cpay != null && no != null) {
                HttpFetchDataFromNet httpFetchDataFromNet = new HttpFetchDataFromNet(this);
                Map<String, String> paramMap = new HashMap<String, String>();
                paramMap.put("strOrderCode", no);
                if (TextUtils.equals(cpay, "同城快递兔")) {
                    paramMap.put("strCpay", "快递兔");
                } else {
                    paramMap.put("strCpay", cpay);
                }

                // Enterprise items use the enterprise member's phone when typeStr is "enterprise";
                // every other case uses the logged-in user's phone.
                paramMap.put("identifying", "android");
                //企业获取电话号
                if (type == 1) {
                    if (TextUtils.equals("enterprise", typeStr)) {
                        paramMap.put("strMobile", MyApplication.getInstance().getEpsUser().getRespData().getMember_mobile());
                    } else {
                        paramMap.put("strMobile", MyApplication.getInstance().getLoginUser().getMobile());
                    }
                } else {
                    paramMap.put("strMobile", MyApplication.getInstance().getLoginUser().getMobile());
                }
                // The map goes out as one JSON string under "param" with action 0; the reply
                // arrives at this item's onDataLoadSuccess.
                httpFetchDataFromNet.httpRequestUrl(BaseRequest.host + "/lightapp/logisticsDataNew/getLogisticsDataNew", "param", JSON.toJSONString(paramMap), 0, 0);
            }
        }

        @Override
        public void onDataLoaded(BaseDAO dao) {
            // Reacts only to its own DAO instance.
            if (dao.equals(getTraceDAO)) {
                setTraceDetail(getTraceDAO.getTraceDetail(), getTraceDAO.getPhotoPath());
            }
        }

        @Override
        public void onDataFailed(BaseDAO dao) {
            // Shows a "logistics query failed" toast, then renders whatever the DAO still holds;
            // an empty result gives the single "no information" row.
            Tools.showTextToast(context, "物流查询失败");
            if (dao.equals(getTraceDAO)) {
                setTraceDetail(getTraceDAO.getTraceDetail(), getTraceDAO.getPhotoPath());
            }
        }

        @Override
        public void onDataLoadSuccess(String JsonStr, int action) {
            JSONObject jsonObj = JSON.parseObject(JsonStr);
            // Expects success "true" and a result JSON string holding strNote, itself a JSON array
            // of strings, plus an optional photoPath.
            if (TextUtils.equals(jsonObj.getString("success"), "true")) {
                String result = jsonObj.getString("result");
                JSONObject resultJsonObj = JSON.parseObject(result);
                String strNote = resultJsonObj.getString("strNote");
                List<String> detail = JSON.parseArray(strNote, String.class);
                // This writes the item's own photoPath field, which a body click on this item
                // passes on.
                photoPath = resultJsonObj.getString("photoPath");
                setTraceDetail(detail, photoPath);
            } else {
                // Otherwise it shows the server's message, when one is present.
                if (jsonObj != null && jsonObj.getString("message") != null) {
                    ToastUtil.toastShort(context, jsonObj.getString("message"));
                }
            }
        }

        @Override
        public void onDataLoadFailed() {

        }
    }
}
