/*
 * Drives a send form with one sender address, a list of receiver addresses, pick-up and send times
 * offered by the server, an optional courier and a note, then posts the order. Each server call
 * builds parameters with RequestHelper, posts them with OkHttpUtils, treats respCode "00" as
 * success and turns any other reply into an error toast. Sub-screens reply through
 * onActivityResult: request 100 brings a sender address and area id, and request 200 brings a
 * receiver that is listed only after the sameCity.isSameCity call accepts it. AreaId and mCourier
 * are shared state: choosing a new sender resets the courier, and submitOrder refuses the order
 * while AreaId is 0.
 */
package com.calrator.ui.samecity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.calrator.app.MyApplication;
import com.calrator.ui.login.LoginActivity;
import com.calrator.user.R;
import com.calrator.user.activity.EditAddressActivity;
import com.calrator.user.activity.OrderSuccessActivity;
import com.calrator.user.activity.SelectAddressActivity;
import com.calrator.user.activity.WebviewActivity;
import com.calrator.user.entity.Courier;
import com.calrator.user.entity.ReciverAddress;
import com.calrator.user.entity.SenderAddress;
import com.calrator.user.entity.User;
import com.calrator.user.util.RequestHelper;
import com.calrator.utils.ProgressUtil;
import com.calrator.view.TopBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class SameCitySendActivity extends AppCompatActivity {

    /**
     * Backing lists handed to the two adapters; the code edits these lists and then calls
     * notifyDataSetChanged, so it relies on the adapters displaying these same list objects.
     */
    List<SenderAddress> mSenderAddress = new ArrayList<>();
    List<ReciverAddress> mReciverAddress = new ArrayList<>();


    @BindView(R.id.top_bar)
    TopBar mTopBar;

    @BindView(R.id.rv_receiver_info_list)
    RecyclerView mRvReceiverInfoList;

    @BindView(R.id.rv_sender_info_list)
    RecyclerView mRvSenderInfoList;

    @BindView(R.id.tv_send_time)
    TextView mTvSendTime;

    /**
     * Holds the chosen pick-up time text; submitOrder treats empty text as no time chosen.
     */
    @BindView(R.id.confirm_pick_time_tv)
    TextView mTvTakeTime;
    @BindView(R.id.confirm_comment)
    EditText mEditBackup;


    /**
     * Set to this activity in onCreate and used for intents, dialogs and toasts, including from
     * network callbacks.
     */
    private Context mContext;

    SenderInfoAdapter mSenderInfoAdapter;
    ReceiverInfoAdapter mReceiverInfoAdapter;
    @BindView(R.id.layout_check_price)
    RelativeLayout mCheckLayout;
    @BindView(R.id.layout_call_cate)
    RelativeLayout mPhoneLayout;
    @BindView(R.id.courierNameTv)
    TextView mTvCourierName;

    /**
     * Courier picked in the list dialog, or null when none is picked; submitOrder then sends
     * courier id 0.
     */
    private Courier mCourier;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_same_city_send);
        mContext = this;
        // Binding must happen before initView or any callback touches the annotated view fields.
        ButterKnife.bind(this);

        mTopBar.setLeftIcon(R.drawable.ic_back);
        setSupportActionBar(mTopBar.getToolbar());

        initView();

        // Runs after initView because its reply writes into mSenderInfoAdapter.
        fetchDefaultSender();
    }

    private void initView() {
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRvSenderInfoList.setLayoutManager(gridLayoutManager);
        mRvSenderInfoList.setAdapter(mSenderInfoAdapter = new SenderInfoAdapter(mSenderAddress, this));
        mSenderInfoAdapter.bindToRecyclerView(mRvSenderInfoList);
        // Tapping the empty sender row opens address selection for a logged-in user and the
        // address editor otherwise; both reply under request code 100.
        mSenderInfoAdapter.getEmptyView().findViewById(R.id.empty_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked at tap time, so a user who logs in later gets address selection
                // on the next tap.
                if (MyApplication.getInstance().getLoginUser() != null) {
                    Intent intent = new Intent(mContext, SelectAddressActivity.class);
                    intent.putExtra("type", "same");
                    startActivityForResult(intent, 100);
                } else {
                    //go to add address
                    Intent intent = new Intent(mContext, EditAddressActivity.class);
                    intent.putExtra("type", "same");
                    startActivityForResult(intent, 100);
                }
            }
        });


        LinearLayoutManager gridLayoutManager1 = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRvReceiverInfoList.setLayoutManager(gridLayoutManager1);

        mRvReceiverInfoList.setAdapter(mReceiverInfoAdapter = new ReceiverInfoAdapter(mReciverAddress));
        mReceiverInfoAdapter.bindToRecyclerView(mRvReceiverInfoList);
        mReceiverInfoAdapter.setEmptyView(R.layout.item_same_city_receiver_empty);

        // Inflated without a parent; the footer sits under the receiver rows and opens the address
        // editor in add mode, replying under request code 200.
        View footerView = LayoutInflater.from(mContext).inflate(R.layout.item_same_city_receiver_footer, null);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, EditAddressActivity.class);
                intent.putExtra("type", "receiver");
                intent.putExtra("mode", "add");
                intent.putExtra("canSelect", true);
                // The new entry's id is one above the largest id in the list, so it is never in use.
                intent.putExtra("id", ReciverAddress.nextId(mReciverAddress));
                startActivityForResult(intent, 200);
            }
        });
        mReceiverInfoAdapter.setFooterView(footerView);

        // Unlike the footer, the empty receiver view requires login first: without a user it opens
        // the login screen and no result is awaited.
        mReceiverInfoAdapter.getEmptyView().findViewById(R.id.empty_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApplication.getInstance().getLoginUser() == null) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, EditAddressActivity.class);
                    intent.putExtra("type", "receiver");
                    intent.putExtra("mode", "add");
                    intent.putExtra("canSelect", true);
                    intent.putExtra("id", ReciverAddress.nextId(mReciverAddress));
                    startActivityForResult(intent, 200);
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing areaId extra gives 0, which submitOrder rejects; the reply to chooseAddress
        // then overwrites AreaId with the server's value.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            SenderAddress senderAddress = (SenderAddress) data.getSerializableExtra("address");
            AreaId = data.getIntExtra("areaId",0);
            // change address need to choose courier
            mCourier = null;
            mTvCourierName.setText("");
            // update the chosen sender address on the server
            chooseAddress(senderAddress);
        } else if (requestCode == 200 && resultCode == RESULT_OK) {
            // The returned receiver is not listed yet; isSameCity adds it only when the server
            // accepts it.
            ReciverAddress reciver = (ReciverAddress) data.getSerializableExtra("address");

            isSameCity(reciver);
        }
    }

    private void addReceiver(ReciverAddress reciver){
        // Receivers are matched by id, so one whose id is already listed is ignored without a
        // message; the loop keeps scanning after a match but the outcome is the same.
        boolean canAdd = true;
        for (ReciverAddress reciverAddress : mReciverAddress){
            if (reciverAddress.getId() == reciver.getId()){
                canAdd = false;
            }
        }
        if (canAdd) {
            // notifyDataSetChanged redraws the whole list, so the empty view gives way to the
            // first row.
            mReciverAddress.add(reciver);
            mReceiverInfoAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.layout_check_price)
    public void checkPrice() {
        // Opens a fixed web page in WebviewActivity titled as a price reference.
        Intent intent = new Intent(mContext, WebviewActivity.class);
        intent.putExtra("webUrl", "http://courier.example/wx/price.jsp");
        intent.putExtra("activityName","价格参考");
        startActivity(intent);
    }

    @OnClick(R.id.layout_call_cate)
    public void phoneCate() {
        // Opens a fixed web page in WebviewActivity titled as an area query.
        Intent intent = new Intent(mContext, WebviewActivity.class);
        intent.putExtra("webUrl","http://courier.example/wx/page/backstage_courierWorkArea");
        intent.putExtra("activityName","区域查询");
        startActivity(intent);
    }

    /**
     * Loads the logged-in user's default sender address and area id; without a logged-in user
     * nothing is sent, so the sender list stays empty and AreaId stays 0.
     */
    private void fetchDefaultSender() {

        User user = MyApplication.getInstance().getLoginUser();
        if (user != null) {
            Map<String, Object> data = new HashMap<>();
            data.put("userId", user.getId());

            Map<String, Object> params = RequestHelper.newParams("currdaySenderAddressService.defaultSenderAddress", data);
            // The type entry in the map from newParams is dropped before the whole map is
            // serialised into the single param form field.
            params.remove("type");

            OkHttpUtils
                    .post()
                    .url(RequestHelper.URL())
                    .addParams("param", JSON.toJSONString(params))
                    .build()
                    .execute(new Callback<JSONObject>() {
                        @Override
                        public JSONObject parseNetworkResponse(Response response, int id) throws Exception {
                            String json = response.body().string();
                            JSONObject jsonObject = JSON.parseObject(json);
                            if (jsonObject.containsKey("respCode") && jsonObject.getString("respCode").equals("00")) {
                                return jsonObject;
                            } else {
                                throw new Exception(jsonObject.getJSONObject("respData").getString("respMsg"));
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            // Failures only show a toast with the exception message; the form is
                            // left as it was.
                            Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(JSONObject response, int id) {
                            AreaId = response.getJSONObject("respData").getInteger("getAreaId");

                            AreaId = response.getJSONObject("respData").getInteger("getAreaId");
                            // The reply's senderAddress object is re-serialised and parsed into
                            // SenderAddress, then replaces the whole sender list, so one address
                            // is shown after each reply.
                            SenderAddress s = JSON.parseObject(response.getJSONObject("respData").getJSONObject("senderAddress").toString(), SenderAddress.class);
                            mSenderAddress.clear();
                            mSenderAddress.add(s);
                            mSenderInfoAdapter.notifyDataSetChanged();
                        }
                    });

        }
    }

    /**
     * Reports the picked sender address to the server; the reply's getAreaId and senderAddress
     * replace what onActivityResult set, so AreaId follows the server.
     */
    private void chooseAddress(SenderAddress senderAddress){

        Map<String, Object> data = new HashMap<>();
        data.put("senderAddress_id", senderAddress.getId());

        Map<String, Object> params = RequestHelper.newParams("currdaySenderAddressService.chooseSenderAddress", data);
        params.remove("type");

        OkHttpUtils
                .post()
                .url(RequestHelper.URL())
                .addParams("param", JSON.toJSONString(params))
                .build()
                .execute(new Callback<JSONObject>() {
                    @Override
                    public JSONObject parseNetworkResponse(Response response, int id) throws Exception {
                        String json = response.body().string();
                        JSONObject jsonObject = JSON.parseObject(json);
                        if (jsonObject.containsKey("respCode") && jsonObject.getString("respCode").equals("00")) {
                            return jsonObject;
                        } else {
                            throw new Exception(jsonObject.getJSONObject("respData").getString("respMsg"));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(JSONObject response, int id) {
                        // Same handling as the default-sender reply: area id first, then the list
                        // is replaced by the single returned address.
                        AreaId = response.getJSONObject("respData").getInteger("getAreaId");
                        SenderAddress s = JSON.parseObject(response.getJSONObject("respData").getJSONObject("senderAddress").toString(), SenderAddress.class);
                        mSenderAddress.clear();
                        mSenderAddress.add(s);
                        mSenderInfoAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Both time fields share this handler and the tapped view picks the array from the reply, e.g.
     * tapping the send-time field offers respData.sendTime while the pick-up field offers
     * reservePickTime.
     */
    @OnClick({R.id.confirm_pick_time_tv, R.id.tv_send_time})
    public void fetchCurTime(final View v) {

        Map<String, Object> data = new HashMap<>();

        Map<String, Object> params = RequestHelper.newParams("currdayTools.time", data);
        params.remove("type");

        OkHttpUtils
                .post()
                .url(RequestHelper.URL())
                .addParams("param", JSON.toJSONString(params))
                .build()
                .execute(new Callback<JSONObject>() {

                    // The progress indicator covers the whole request and onAfter dismisses it
                    // after success and after error.
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        ProgressUtil.show(mContext);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        ProgressUtil.dismiss();
                    }

                    @Override
                    public JSONObject parseNetworkResponse(Response response, int id) throws Exception {
                        String json = response.body().string();
                        JSONObject jsonObject = JSON.parseObject(json);
                        if (jsonObject.containsKey("respCode") && jsonObject.getString("respCode").equals("00")) {
                            return jsonObject;
                        } else {
                            throw new Exception(jsonObject.getJSONObject("respData").getString("respMsg"));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(JSONObject response, int id) {
                        ArrayList<String> stringList = new ArrayList<String>();
                        switch (v.getId()) {
                            case R.id.confirm_pick_time_tv:
                                // Each entry is converted with toString, so entries that are not
                                // strings still appear as text.
                                for (int i = 0; i < response.getJSONObject("respData").getJSONArray("reservePickTime").size(); i++) {
                                    stringList.add(response.getJSONObject("respData").getJSONArray("reservePickTime").get(i).toString());
                                }
                                showChoiceAlert((TextView) v, stringList);
                                break;
                            case R.id.tv_send_time:
                                for (int i = 0; i < response.getJSONObject("respData").getJSONArray("sendTime").size(); i++) {
                                    stringList.add(response.getJSONObject("respData").getJSONArray("sendTime").get(i).toString());
                                }
                                showChoiceAlert((TextView) v, stringList);
                                break;
                            default:
                                break;
                        }
                    }
                });
    }



    /**
     * 显示时间选择的列表
     */
    private void showChoiceAlert(final TextView v, List<String> stringList) {
        // The tapped item's text goes straight into the field that opened the dialog; submitOrder
        // later sends that text and only checks that it is not empty.
        int size = stringList.size();
        final String[] strings = stringList.toArray(new String[size]);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setItems(strings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                v.setText(strings[which]);
            }
        });
        builder.create().show();
    }

    /**
     * Sends the city name and the province, city, district and street joined without separators;
     * only a "00" reply adds the receiver, and any other leaves it out with an error toast.
     */
    private void isSameCity(final ReciverAddress reciver) {

        Map<String, Object> data = new HashMap<>();
        data.put("city", reciver.getCityName());
        data.put("address", reciver.getProvinceName() + reciver.getCityName() + reciver.getDistrictName() + reciver.getAddress());

        Map<String, Object> params = RequestHelper.newParams("sameCity.isSameCity", data);
        params.remove("type");

        OkHttpUtils
                .post()
                .url(RequestHelper.URL())
                .addParams("param", JSON.toJSONString(params))
                .build()
                .execute(new Callback<JSONObject>() {
                    @Override
                    public JSONObject parseNetworkResponse(Response response, int id) throws Exception {
                        String json = response.body().string();
                        JSONObject jsonObject = JSON.parseObject(json);
                        if (jsonObject.containsKey("respCode") && jsonObject.getString("respCode").equals("00")) {
                            return jsonObject;
                        } else {
                            throw new Exception(jsonObject.getJSONObject("respData").getString("respMsg"));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(JSONObject response, int id) {
                        addReceiver(reciver);
                    }
                });


    }

    /**
     * Area id of the current sender address, 0 while none is known; it is set from the sender
     * result and sender replies, sent when listing couriers and checked by submitOrder.
     */
    int AreaId = 0;

    @OnClick({R.id.layout_choose_courier})
    public void fetchCourier() {
        Map<String, Object> data = new HashMap<>();
        data.put("getAreaId", AreaId);

        Map<String, Object> params = RequestHelper.newParams("order.fandAreaCourier", data);
        params.remove("type");

        OkHttpUtils
                .post()
                .url(RequestHelper.URL())
                .addParams("param", JSON.toJSONString(params))
                .build()
                .execute(new Callback<JSONObject>() {
                    @Override
                    public JSONObject parseNetworkResponse(Response response, int id) throws Exception {
                        String json = response.body().string();
                        JSONObject jsonObject = JSON.parseObject(json);
                        if (jsonObject.containsKey("respCode") && jsonObject.getString("respCode").equals("00")) {
                            return jsonObject;
                        } else {
                            throw new Exception(jsonObject.getJSONObject("respData").getString("respMsg"));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(JSONObject response, int id) {
                        //show choose courier
                        final List<Courier> couriers = JSON.parseObject(
                                response.getJSONObject("respData").getString("listCourier"),
                                new TypeReference<List<Courier>>() {}
                        );
                        // Names are added in the same order as couriers, so the dialog index which
                        // maps straight back to couriers.get(which).
                        final List<String> courierNames = new ArrayList<>();
                        for (Courier courier : couriers) {
                            courierNames.add(courier.getRealname());
                        }
                        int size = courierNames.size();
                        final String[] items = courierNames.toArray(new String[size]);
                        new AlertDialog.Builder(mContext)
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Cancel clears any earlier pick, so the order goes out
                                        // with courier id 0.
                                        mCourier = null;
                                        mTvCourierName.setText("");
                                    }
                                })
                                .setItems(items, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mCourier = couriers.get(which);
                                        mTvCourierName.setText(mCourier.getRealname());
                                    }
                                })
                                .create()
                                .show();
                    }
                });
    }


    @OnClick(R.id.btn_come_order)
    public void submitOrder() {

        if(AreaId == 0 || mSenderInfoAdapter.getData().isEmpty()){
            Toast.makeText(mContext, "请完善有效寄件地址", Toast.LENGTH_SHORT).show();
        } else if(TextUtils.isEmpty(mTvTakeTime.getText())){
            Toast.makeText(mContext, "请选择取件时间", Toast.LENGTH_SHORT).show();
        } else if(TextUtils.isEmpty(mTvSendTime.getText())){
            Toast.makeText(mContext, "请选择派件时间", Toast.LENGTH_SHORT).show();
        }else if (mReceiverInfoAdapter.getData().isEmpty()) {
            Toast.makeText(mContext, "请填写收件地址", Toast.LENGTH_SHORT).show();
        } else if (MyApplication.getInstance().getLoginUser() == null) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            startActivity(intent);
        } else {

            Map<String, Object> data = new HashMap<>();
            data.put("getAreaId", AreaId);
            data.put("userId", MyApplication.getInstance().getLoginUser().getId());
            // Only the first sender entry is sent; after a server reply the list holds that one
            // address.
            data.put("senderAddress", mSenderInfoAdapter.getData().get(0));
            data.put("reservePickTime", mTvTakeTime.getText());
            data.put("recAddressList", mReceiverInfoAdapter.getData());
            data.put("comment", mEditBackup.getText().toString());
            data.put("sendTime", mTvSendTime.getText());
            data.put("source", "AND");

            // With no courier picked the id sent is 0.
            data.put("courierId", mCourier == null ? 0L : mCourier.getId().longValue());

            Map<String, Object> params = RequestHelper.newParams("currdayOrderService.insertOrder", data);
            params.remove("type");

            OkHttpUtils
                    .post()
                    .url(RequestHelper.URL())
                    .addParams("param", JSON.toJSONString(params))
                    .build()
                    .execute(new Callback<JSONObject>() {
                        @Override
                        public JSONObject parseNetworkResponse(Response response, int id) throws Exception {
                            String json = response.body().string();
                            JSONObject jsonObject = JSON.parseObject(json);
                            if (jsonObject.containsKey("respCode") && jsonObject.getString("respCode").equals("00")) {
                                return jsonObject;
                            } else {
                                throw new Exception(jsonObject.getJSONObject("respData").getString("respMsg"));
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(JSONObject response, int id) {
                            // The success screen gets the courier the server returned, the order
                            // number and id, and the pick-up time; the mobile and name extras come
                            // from the local pick, or fixed text meaning not yet assigned when
                            // there is none.
                            JSONObject dataObj = response.getJSONObject("respData");

                            Intent intent = new Intent(mContext, OrderSuccessActivity.class);
                            intent.putExtra("courier", (Serializable) JSON.parseObject(dataObj.getString("courier"), Courier.class));
                            intent.putExtra("baseOrderNo", dataObj.getString("baseOrderNo"));
                            intent.putExtra("baseOrderId", dataObj.getString("baseOrderId"));
                            intent.putExtra("pickTime", mTvTakeTime.getText().toString());

                            if (mCourier != null) {
                                intent.putExtra("mobile", mCourier.getMobile());
                                intent.putExtra("name", mCourier.getRealname());
                            } else {
                                intent.putExtra("mobile", "4000-000-000");
                                intent.putExtra("name", "暂未分配");
                            }
                            startActivity(intent);
                            // Finishing removes the form from the back stack, so leaving the
                            // success screen does not return to a submitted form.
                            finish();
                        }
                    });
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button closes the screen; every item is still passed to the
        // superclass.
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
