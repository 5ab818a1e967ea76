/*
 * Fragment screen where a logged-in enterprise member builds and submits a shipment order: one
 * sender address (picked from the address list or loaded as the company default), one or more
 * receivers, a pickup time, an optional courier and optional note tags. Network replies all arrive
 * in onDataLoadSuccess and are split by an integer action: 0 for pickup times, 1 for the order
 * submission, 2 for the default sender and 3 for the area's couriers. The fields senderAddress,
 * getAreadId, receiverAddressList, courierId and contentText hold the order being built between
 * these callbacks. The pickup-time lookup needs a sender on screen, and the courier lookup and the
 * submission both need senderAddress to be set. A successful submission opens the success screen
 * and then resets the receiver, courier, note and time, but keeps the sender.
 */
package com.calrator.enterprise.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrator.app.MyApplication;
import com.calrator.enterprise.activity.EpsAddressListActivity;
import com.calrator.enterprise.activity.EpsLoginActivity;
import com.calrator.enterprise.activity.EpsNavigationActivity;
import com.calrator.enterprise.adapter.EpsReceiverListAdapter;
import com.calrator.enterprise.bean.EpsCommitOrder;
import com.calrator.enterprise.bean.EpsCourierInfo;
import com.calrator.enterprise.bean.EpsDefaultSenderAds;
import com.calrator.enterprise.bean.EpsReceiverAddr;
import com.calrator.enterprise.bean.EpsSenderAddr;
import com.calrator.enterprise.util.ToastUtil;
import com.calrator.user.R;
import com.calrator.user.activity.OrderSuccessActivity;
import com.calrator.user.activity.WebviewActivity;
import com.calrator.user.base.dao.BaseDAO;
import com.calrator.user.base.dao.BaseDAOListener;
import com.calrator.user.base.dao.FetchDataFromNetListener;
import com.calrator.user.dao.CommitOrderDAO;
import com.calrator.user.entity.SenderAddress;
import com.calrator.user.net.HttpFetchDataFromNet;
import com.calrator.user.util.DeviceUtlis;
import com.calrator.user.util.ListViewUtil;
import com.calrator.user.util.ProgressDialogUtil;
import com.calrator.user.util.Tools;
import com.calrator.user.view.InsureView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives clicks through the base fragment's listener (initEvent passes this to
 * setOnClickListener), receiver-row deletions through EpsReceiverListAdapter.OnDeleteListener, and
 * request results through FetchDataFromNetListener and BaseDAOListener.
 */
public class EpsPostFragment extends EpsBaseFragment implements EpsReceiverListAdapter.OnDeleteListener, FetchDataFromNetListener, BaseDAOListener {
    private ImageView back;
    private TextView posttitle, textTimeTv, findTv, bigBtn, exitBtn;
    private TextView mSenderAddrTv;
    private InsureView insureview;
    private Button postnext;
    private LinearLayout postaddmore, postreceivercontainer, postsendercontainer, postotherinfo;
    private EditText confirmcomment;
    private RelativeLayout confirmpicktime;
    private RelativeLayout courierLayout, fragmentindextvfastercantactsrelativeLayout, fragmentindexivfastersenderrelativeLayout;
    private ImageView fragmentindexivfastersenderiv, fragmentindexivfastercantactsiv;
    private ListView postreceiverlist;
    private ImageView confirmarrowdown;
    private RelativeLayout postaddreceiver, postaddsender;
    private ImageView receiverimageview, senderimageview;
    private EpsReceiverListAdapter adapter;
    /**
     * The same list object is passed to the adapter, to InsureView and to the submission loop, so
     * it is only ever added to or cleared in place and is never reassigned.
     */
    private List<EpsReceiverAddr.RespDataEntity.ListEntity> receiverAddressList = new ArrayList<>();
    private TextView courierNameTv;
    private TextView courierTextTv, fragmentindextvfastercantactstv, fragmentindextvfastersendertv;
    private TextView confirmpicktimetv;
    /**
     * City of the current sender, sent as cityName when asking for pickup times; it stays null
     * until addSenderAddress runs.
     */
    private String mSenderCity = null;
    private CommitOrderDAO commitOrderDAO;
    private ProgressDialog progressDialog;
    private EpsCourierInfo epsCourierInfo;
    /**
     * Courier chosen in the action 3 dialog; 0 means none was chosen, and that 0 is sent as is in
     * the order. It goes back to 0 after a successful submission.
     */
    private int courierId = 0;
    /**
     * Area of the current sender, taken either from the address-list result (0 when the extra is
     * missing) or from the default-address reply. It is sent both in the courier lookup and in the
     * order.
     */
    private int getAreadId;
    /**
     * Null until a sender is set; onResume, the courier lookup and the submit button all check it.
     */
    private EpsSenderAddr.RespDataEntity.AddressListEntity senderAddress;
    /**
     * Tag text built up by the two tag buttons and copied into the note box. Example: pressing the
     * return button and then the large-item button gives "退货件、大件".
     */
    private String contentText = "";

    //回调接口
    public interface courierInterface {
        void setCourierInfo();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LayoutInflater mInflater = LayoutInflater.from(getActivity());
        View view = mInflater.inflate(R.layout.fragment_eps_post, null);
        initFragmentInfo(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on resume while logged in and no sender is chosen yet, so a sender picked in the
        // address book is not replaced by the default one.
        if (MyApplication.getInstance().getEpsUser() != null && senderAddress == null) {
            //请求默认寄件地址
            getDefaultSenderAddress();
        }

    }

    @Override
    protected void initView(View view) {
        initToolbar(view, "企业寄件", 0);
        postnext = (Button) view.findViewById(R.id.post_next);
        bigBtn = (TextView) view.findViewById(R.id.bigBtn);
        exitBtn = (TextView) view.findViewById(R.id.exitBtn);
        postotherinfo = (LinearLayout) view.findViewById(R.id.post_other_info);
        confirmcomment = (EditText) view.findViewById(R.id.confirm_comment);
        courierLayout = (RelativeLayout) view.findViewById(R.id.courierLayout);
        courierNameTv = (TextView) view.findViewById(R.id.courierNameTv);

        courierTextTv = (TextView) view.findViewById(R.id.courierTextTv);
        confirmpicktime = (RelativeLayout) view.findViewById(R.id.confirm_picktime);
        confirmarrowdown = (ImageView) view.findViewById(R.id.confirm_arrow_down);
        confirmpicktimetv = (TextView) view.findViewById(R.id.confirm_pick_time_tv);
        textTimeTv = (TextView) view.findViewById(R.id.textTimeTv);
        // Receives the full receiver list from addReceiverAddress and delete, and is reset when
        // the last receiver is removed.
        insureview = (InsureView) view.findViewById(R.id.insure_view);

        //收件信息
        postaddmore = (LinearLayout) view.findViewById(R.id.post_add_more);
        postreceivercontainer = (LinearLayout) view.findViewById(R.id.post_receiver_container);
        postreceiverlist = (ListView) view.findViewById(R.id.post_receiver_list);
        postaddreceiver = (RelativeLayout) view.findViewById(R.id.post_add_receiver);
        receiverimageview = (ImageView) view.findViewById(R.id.receiver_imageview);

        //寄件信息
        postsendercontainer = (LinearLayout) view.findViewById(R.id.post_sender_container);
        postaddsender = (RelativeLayout) view.findViewById(R.id.post_add_sender);
        senderimageview = (ImageView) view.findViewById(R.id.sender_imageview);
        //查看快递参考价格
        findTv = (TextView) view.findViewById(R.id.findTv);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {
        // Every tappable area is routed to the one onClick switch below.
        findTv.setOnClickListener(this);
        postaddsender.setOnClickListener(this);
        postaddreceiver.setOnClickListener(this);
        confirmpicktime.setOnClickListener(this);
        postaddmore.setOnClickListener(this);
        postnext.setOnClickListener(this);
        courierLayout.setOnClickListener(this);
        exitBtn.setOnClickListener(this);
        bigBtn.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Needs a logged-in user and a sender already shown; otherwise selectPickTime only
            // navigates away or shows a toast.
            case R.id.confirm_picktime:
                selectPickTime();
                break;
            // Without a login the user is sent to the navigation screen with no result expected.
            // With a login the address list opens in sender mode with request code 100, and the
            // choice returns to onActivityResult with result code 101.
            case R.id.post_add_sender:
                //跳转到地址选择页面
                if (MyApplication.getInstance().getEpsUser() == null) {
                    Intent intent = new Intent(getActivity(), EpsNavigationActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), EpsAddressListActivity.class);
                    intent.putExtra("address_type", "sender");
                    startActivityForResult(intent, 100);
                }
                break;
            // Receiver mode uses request code 102, and the choice returns with result code 103.
            case R.id.post_add_receiver:
                //跳转到地址选择页面
                if (MyApplication.getInstance().getEpsUser() == null) {
                    Intent intent = new Intent(getActivity(), EpsNavigationActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), EpsAddressListActivity.class);
                    intent.putExtra("address_type", "receiver");
                    startActivityForResult(intent, 102);
                }
                break;
            //添加更多收件人
            case R.id.post_add_more:
                //跳转到地址选择页面
                if (MyApplication.getInstance().getEpsUser() == null) {
                    Intent intent = new Intent(getActivity(), EpsNavigationActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), EpsAddressListActivity.class);
                    intent.putExtra("address_type", "receiver");
                    startActivityForResult(intent, 102);
                }
                break;
            //选择快递员
            case R.id.courierLayout:
                // The sender is checked before the login because the lookup sends getAreadId,
                // which is only filled in together with a sender.
                if (senderAddress == null) {
                    Tools.showTextToast(getActivity(), "寄件信息不能为空");
                } else
                if (MyApplication.getInstance().getEpsUser() == null) {
                    Intent intent = new Intent(getActivity(), EpsNavigationActivity.class);
                    startActivity(intent);
                } else {
                    Map<String, Object> map = new HashMap<>();
                    map.put("getAreaId", getAreadId);
                    HttpFetchDataFromNet httpFetchDataFromNet = new HttpFetchDataFromNet(this);
                    // The trailing 3 matches the action 3 branch of onDataLoadSuccess, which shows
                    // the courier list.
                    httpFetchDataFromNet.httpRequest2("order.fandAreaCourier", "param", map, 1, 3);
                }
                break;
            case R.id.post_next:
                // The checks run in this order and only the first failure is shown: a sender, at
                // least one receiver, then a non-empty pickup time. The courier and the note are
                // optional.
                if (senderAddress == null) {
                    Tools.showTextToast(getActivity(), "寄件信息不能为空");
                } else
                if (receiverAddressList.size() == 0) {
                    Tools.showTextToast(getActivity(), "收件信息不能为空");
                } else if (confirmpicktimetv.getText().length() == 0) {
                    Tools.showTextToast(getActivity(), "请选择预约时间");
                } else {
                    commitOrder();
                }
                break;
            //跳转到价格参考页面
            case R.id.findTv:
                // Opens the reference price page in the app's own web view screen, using the title
                // passed as activityName.
                Intent intent = new Intent(getActivity(), WebviewActivity.class);
                intent.putExtra("webUrl", "http://express.example/wx/price.jsp");
                intent.putExtra("activityName", "价格参考");
                startActivity(intent);
                break;
            case R.id.exitBtn:
                //退货件
                initBtn();
                exitBtn.setBackgroundColor(getResources().getColor(R.color.color_orange));
                exitBtn.setTextColor(getResources().getColor(R.color.color_white));
                // The first tag is written as is and later ones are joined with "、". Nothing
                // removes duplicates, so pressing this button twice gives "退货件、退货件". setText then
                // replaces the whole note box, including any text typed into it by hand.
                if (TextUtils.equals(contentText, "")) {
                    contentText = contentText + "退货件";
                } else {
                    contentText = contentText + "、退货件";
                }
                confirmcomment.setText(contentText);
                break;
            case R.id.bigBtn:
                initBtn();
                bigBtn.setBackgroundColor(getResources().getColor(R.color.color_orange));
                bigBtn.setTextColor(getResources().getColor(R.color.color_white));
                // Same joining rule as the return tag. Example: after the return tag, this gives
                // "退货件、大件".
                if (TextUtils.equals(contentText, "")) {
                    contentText = contentText + "大件";
                } else {
                    contentText = contentText + "、大件";
                }
                confirmcomment.setText(contentText);
                break;
            default:
                break;
        }
    }

    //把两个按钮的颜色都变成灰色和白色
    public void initBtn() {
        exitBtn.setBackgroundColor(getResources().getColor(R.color.color_white));
        bigBtn.setBackgroundColor(getResources().getColor(R.color.color_white));
        exitBtn.setTextColor(getResources().getColor(R.color.color_text_light_gray));
        bigBtn.setTextColor(getResources().getColor(R.color.color_text_light_gray));
    }

    /**
     * Callers must check first that getEpsUser() is not null, as onResume does, because the call
     * chain below dereferences it directly. When the member has no company nothing is sent. The
     * reply comes back as action 2.
     */
    public void getDefaultSenderAddress() {
        if (MyApplication.getInstance().getEpsUser().getRespData().getMember_company() != null) {
            HttpFetchDataFromNet httpFetchDataFromNet = new HttpFetchDataFromNet(this);
            Map<String, Object> map = new HashMap<>();
            map.put("comAddress_companyId", MyApplication.getInstance().getEpsUser().getRespData().getMember_company().getCompany_id());
            httpFetchDataFromNet.httpRequest2("comAddress.defaultComAddress", "param", map, 0, 2);
        }

    }

    /**
     * Has three checks. Without a login the user goes to navigation. mSenderAddrTv is null until
     * addSenderAddress has shown a sender, and an empty address text also counts as having no
     * sender. Only then is the sender's city posted as JSON, and the reply arrives as action 0.
     */
    private void selectPickTime() {
        if (MyApplication.getInstance().getEpsUser() == null) {
            Intent intent = new Intent(getActivity(), EpsNavigationActivity.class);
            startActivity(intent);
        } else {
            if (mSenderAddrTv == null) {
                Toast.makeText(getActivity(), "请先选择寄件人地址", Toast.LENGTH_SHORT).show();
            } else {
                if (TextUtils.equals(mSenderAddrTv.getText().toString(), "")) {
                    Toast.makeText(getActivity(), "请先选择寄件人地址", Toast.LENGTH_SHORT).show();
                } else {
                    HttpFetchDataFromNet httpFetchDataFromNet = new HttpFetchDataFromNet(this);
                    Map<String, Object> map = new HashMap<>();
                    map.put("cityName", mSenderCity);
                    httpFetchDataFromNet.httpRequest("/kuaidituInphone/v2/orderdeal/getPickedTime", "param", JSON.toJSONString(map), 1, 0);
                }
            }
        }
    }


    /**
     * The switch uses resultCode, not requestCode: 101 carries a sender and 103 a receiver. A
     * result with no data, such as backing out of the list, is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            switch (resultCode) {
                case 101:
                    // This local variable hides the field with the same name; addSenderAddress is
                    // what stores it into the field.
                    EpsSenderAddr.RespDataEntity.AddressListEntity senderAddress = (EpsSenderAddr.RespDataEntity.AddressListEntity) data.getExtras().get("sender");
                    // When the extra is missing the default 0 is used, and that 0 is then sent in
                    // the courier lookup and in the order.
                    getAreadId = data.getIntExtra("areaId", 0);
                    addSenderAddress(senderAddress);
                    break;

                case 103:
                    EpsReceiverAddr.RespDataEntity.ListEntity receiverAddress = (EpsReceiverAddr.RespDataEntity.ListEntity) data.getExtras().get("receiver");
                    addReceiverAddress(receiverAddress);
                    break;
            }
        }

    }

    /**
     * A null argument leaves everything unchanged. removeAllViews before the add means only one
     * sender card is shown at a time, and choosing again replaces the card.
     */
    public void addSenderAddress(EpsSenderAddr.RespDataEntity.AddressListEntity senderAddress) {
        if (senderAddress != null) {
            this.senderAddress = senderAddress;
            postsendercontainer.removeAllViews();
            View child = LayoutInflater.from(getActivity()).inflate(R.layout.post_sender_address_item, null);
            TextView tvAddress = (TextView) child.findViewById(R.id.address_item_address);
            TextView tvPhone = (TextView) child.findViewById(R.id.address_item_phone);
            TextView tvName = (TextView) child.findViewById(R.id.address_item_name);
            // The TextView itself is kept so that selectPickTime can check that an address is on
            // screen.
            mSenderAddrTv = tvAddress;
            mSenderCity = senderAddress.getComAddress_cityName();
            // The four parts are joined with no separators. For example, a province, city,
            // district and street become one unbroken line.
            tvAddress.setText(senderAddress.getComAddress_provinceName() + senderAddress.getComAddress_cityName() + senderAddress.getComAddress_districtName() + senderAddress.getComAddress_address());
            if (MyApplication.getInstance().getEpsUser() != null) {
                // The phone and name come from the logged-in member's profile, not from the
                // address entry.
                tvPhone.setText(MyApplication.getInstance().getEpsUser().getRespData().getMember_mobile());
                tvName.setText(MyApplication.getInstance().getEpsUser().getRespData().getMember_realname());
            }
            //隐藏button
            postaddsender.setVisibility(View.GONE);
            postsendercontainer.addView(child);
            // Tapping the card opens the sender list again, so the user can replace the sender.
            child.setOnClickListener(new SenderOnClickListener(senderAddress));
        }

    }

    /**
     * The adapter is created on the first receiver and reused after that. Each call adds the entry
     * without checking for duplicates, so the same receiver picked twice is listed twice. The list
     * height is recomputed after each change.
     */
    private void addReceiverAddress(EpsReceiverAddr.RespDataEntity.ListEntity receiverAddress) {
        postreceiverlist.setVisibility(View.VISIBLE);
        postaddreceiver.setVisibility(View.GONE);
        if (adapter == null) {
            receiverAddressList.add(receiverAddress);
            adapter = new EpsReceiverListAdapter(receiverAddressList, this);
            adapter.setOnDeleteListener(this);
            postreceiverlist.setAdapter(adapter);
            ListViewUtil.setHeight(postreceiverlist);

        } else {
            receiverAddressList.add(receiverAddress);
            adapter.notifyDataSetChanged();
            ListViewUtil.setHeight(postreceiverlist);
        }
        // InsureView is given the whole list each time, not only the new entry.
        insureview.setEpsData(receiverAddressList, 1);
        if (receiverAddressList.size() > 0) {
            // After an add the list holds at least one entry, so the add-more row is shown.
            postaddmore.setVisibility(View.VISIBLE);
        } else {
            postaddmore.setVisibility(View.GONE);
        }
    }

    /**
     * onClick calls this only after it has checked that senderAddress is set, that at least one
     * receiver exists and that a pickup time was chosen, so the unguarded senderAddress reads
     * below depend on those checks. The reply is handled in the action 1 branch.
     */
    private void commitOrder() {
        EpsCommitOrder.DataEntity dataEntity = new EpsCommitOrder.DataEntity();
        // The area id is sent as a string, for example 0 becomes "0" when no area was set.
        dataEntity.setAreaId(String.valueOf(getAreadId));
        // The note box already holds the tags (the tag buttons write contentText into it).
        dataEntity.setContent(confirmcomment.getText().toString());
        dataEntity.setPickedTime(confirmpicktimetv.getText().toString());
        dataEntity.setSource("AND");


        dataEntity.setDeviceCode(DeviceUtlis.getUUId(getContext()));
        if (MyApplication.getInstance().getEpsUser() != null) {
            dataEntity.setUserId(MyApplication.getInstance().getEpsUser().getRespData().getMember_id());
        }
        EpsCommitOrder.DataEntity.ComAddressEntity comAddressEntity = new EpsCommitOrder.DataEntity.ComAddressEntity();
        comAddressEntity.setComAddress_provinceName(senderAddress.getComAddress_provinceName());
        comAddressEntity.setComAddress_cityName(senderAddress.getComAddress_cityName());
        comAddressEntity.setComAddress_districtName(senderAddress.getComAddress_districtName());
        comAddressEntity.setComAddress_address(senderAddress.getComAddress_address());
        comAddressEntity.setComAddress_id(senderAddress.getComAddress_id());
        comAddressEntity.setComAddress_companyId(senderAddress.getComAddress_companyId());
        comAddressEntity.setComAddress_isDefault(senderAddress.getComAddress_isDefault());
        comAddressEntity.setComAddress_addressFlag(senderAddress.getComAddress_addressFlag());
        comAddressEntity.setComAddress_addressLat(senderAddress.getComAddress_addressLat());
        comAddressEntity.setComAddress_addressLng(senderAddress.getComAddress_addressLng());
        // The creation time sent is the current time in milliseconds, not the time stored on the
        // chosen address.
        comAddressEntity.setComAddress_createTime(new Date().getTime());
        dataEntity.setComAddress(comAddressEntity);
        List<EpsCommitOrder.DataEntity.ReceiverAddressEntity> receiverAddressEntityList = new ArrayList<>();
        // Each receiver is copied field by field into the request type, including that receiver's
        // own insurance fee.
        for (int i = 0; i < receiverAddressList.size(); i++) {
            EpsCommitOrder.DataEntity.ReceiverAddressEntity receiverAddressEntity = new EpsCommitOrder.DataEntity.ReceiverAddressEntity();
            receiverAddressEntity.setCom_receiverAddressProvinceName(receiverAddressList.get(i).getCom_receiverAddressProvinceName());
            receiverAddressEntity.setCom_receiverAddressCityName(receiverAddressList.get(i).getCom_receiverAddressCityName());
            receiverAddressEntity.setCom_receiverAddressDistrictName(receiverAddressList.get(i).getCom_receiverAddressDistrictName());
            receiverAddressEntity.setCom_receiverAddressAddressInfo(receiverAddressList.get(i).getCom_receiverAddressAddressInfo());
            receiverAddressEntity.setCom_receiverAddressCompanyId(receiverAddressList.get(i).getCom_receiverAddressCompanyId());
            receiverAddressEntity.setCom_receiverAddressId(receiverAddressList.get(i).getCom_receiverAddressId());
            receiverAddressEntity.setCom_receiverAddressReceiverName(receiverAddressList.get(i).getCom_receiverAddressReceiverName());
            receiverAddressEntity.setCom_receiverAddressReceiverMobile(receiverAddressList.get(i).getCom_receiverAddressReceiverMobile());
            receiverAddressEntity.setInsuranceFee(receiverAddressList.get(i).getInsuranceFee());
            receiverAddressEntityList.add(receiverAddressEntity);

        }
        dataEntity.setReceiverAddress(receiverAddressEntityList);
        dataEntity.setCourierId(courierId);

        HttpFetchDataFromNet httpFetchDataFromNet = new HttpFetchDataFromNet(this);
        httpFetchDataFromNet.httpRequest2("order.insertOrder", "param", dataEntity, 0, 1);
        // The dialog is opened after the request is queued, and it is closed either in the action
        // 1 branch or in onDataLoadFailed.
        ProgressDialogUtil.showDialog(getActivity(), "提交中…");

    }

    /**
     * Called by the adapter when a receiver row is removed, and by clearReceiverAddress. When the
     * list is empty the add-receiver row comes back, the list and add-more row are hidden, and
     * InsureView is reset. The insurance data and list height are refreshed in every case.
     */
    @Override
    public void delete() {
        if (receiverAddressList.size() == 0) {
            postaddreceiver.setVisibility(View.VISIBLE);
            postreceiverlist.setVisibility(View.GONE);
            postaddmore.setVisibility(View.GONE);
            insureview.initState();
        }
        insureview.setEpsData(receiverAddressList, 1);
        ListViewUtil.setHeight(postreceiverlist);
    }

    @Override
    public void onDataLoadSuccess(String JsonStr, int action) {
        // The branches are separate if statements keyed on the request's action. Each one returns
        // early when the fragment is no longer attached to an activity.
        if (action == 0) {
            if (getActivity() == null) return;
            JSONObject jsonObject = JSON.parseObject(JsonStr);
            if (jsonObject != null) {
                // A successful reply has a "success" field equal to "true" and a "result" array of
                // time strings. An empty or missing array shows neither a dialog nor a message.
                if (TextUtils.equals(jsonObject.getString("success"), "true")) {
                    List<String> timeList = JSON.parseArray(jsonObject.getString("result"), String.class);
                    if (timeList != null && timeList.size() != 0) {
                        final String[] times = timeList.toArray(new String[timeList.size()]);
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                        builder.setItems(times, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The chosen string is stored as the text of confirmpicktimetv,
                                // and commitOrder later sends that text as pickedTime.
                                confirmpicktimetv.setText(times[which]);

                            }
                        });
                        builder.create().show();
                    }
                } else {
                    Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                }
            }
        }
        if (action == 1) {
            // The dialog is closed before the detach check, so it does not stay open when the
            // fragment has already left its activity.
            ProgressDialogUtil.dismissDialog();
            if (getActivity() == null) return;
            JSONObject jsonObject = JSON.parseObject(JsonStr);
            if (TextUtils.equals(jsonObject.getString("respCode"), getResources().getString(R.string.respCode_success))) {
                //跳转到操作成功界面
                JSONObject jsonObject1 = JSON.parseObject(jsonObject.getString("respData"));

                Intent intent = new Intent(getActivity(), OrderSuccessActivity.class);
                intent.putExtra("orderPassword", jsonObject1.getString("orderPassword"));
                intent.putExtra("baseOrderId", jsonObject1.getString("baseOrderId"));
                intent.putExtra("baseOrderNo", jsonObject1.getString("baseOrderNo"));
                intent.putExtra("courier", jsonObject1.getString("courier"));
                intent.putExtra("sign", jsonObject.getString("sign"));
                intent.putExtra("type", "enterprise");
                getActivity().startActivity(intent);
                // The fields are read only after the success screen has been started.
                clearReceiverAddress();
            } else {
                //弹出提示信息
                JSONObject jsonObject1 = JSON.parseObject(jsonObject.getString("respData"));
                if (jsonObject1 != null) {
                    ToastUtil.toastShort(getActivity(), jsonObject1.getString("respMsg"));
                }
            }
        }
        if (action == 2) {
            if (getActivity() == null) return;
            //得到默认地址
            EpsDefaultSenderAds epsDefaultSenderAds = JSON.parseObject(JsonStr, EpsDefaultSenderAds.class);
            // Any reply code other than success is ignored without a message, and the sender area
            // stays empty.
            if (TextUtils.equals(epsDefaultSenderAds.getRespCode(), getResources().getString(R.string.respCode_success))) {
                //初始化默认地址
                senderAddress = new EpsSenderAddr.RespDataEntity.AddressListEntity();
                senderAddress.setComAddress_id(epsDefaultSenderAds.getRespData().getDefaultAddress().getComAddress_id());
                senderAddress.setComAddress_provinceName(epsDefaultSenderAds.getRespData().getDefaultAddress().getComAddress_provinceName());
                senderAddress.setComAddress_cityName(epsDefaultSenderAds.getRespData().getDefaultAddress().getComAddress_cityName());
                senderAddress.setComAddress_districtName(epsDefaultSenderAds.getRespData().getDefaultAddress().getComAddress_districtName());
                senderAddress.setComAddress_address(epsDefaultSenderAds.getRespData().getDefaultAddress().getComAddress_address());
                senderAddress.setComAddress_companyId(epsDefaultSenderAds.getRespData().getDefaultAddress().getComAddress_companyId());
                senderAddress.setComAddress_addressFlag(epsDefaultSenderAds.getRespData().getDefaultAddress().getComAddress_addressFlag());
                senderAddress.setComAddress_addressLat(epsDefaultSenderAds.getRespData().getDefaultAddress().getComAddress_addressLat());
                senderAddress.setComAddress_addressLng(epsDefaultSenderAds.getRespData().getDefaultAddress().getComAddress_addressLng());
                senderAddress.setComAddress_isDefault(epsDefaultSenderAds.getRespData().getDefaultAddress().getComAddress_isDefault());
                senderAddress.setComAddress_createTime(epsDefaultSenderAds.getRespData().getDefaultAddress().getComAddress_createTime());
                // The area id comes from respData, not from the address object.
                getAreadId = epsDefaultSenderAds.getRespData().getAreaId();
                addSenderAddress(senderAddress);
            }

        }

        //区域快递员列表
        if (action == 3) {
            if (getActivity() == null) return;
            epsCourierInfo = JSON.parseObject(JsonStr, EpsCourierInfo.class);
            if (TextUtils.equals(epsCourierInfo.getRespCode(), getActivity().getResources().getString(R.string.respCode_success))) {
                if (epsCourierInfo.getRespData().getListCourier() != null && epsCourierInfo.getRespData().getListCourier()!= null) {
                    // names is built in the same order as listCourier, so the index a user taps in
                    // the dialog picks the courier at that same index.
                    List<String> courierList=new ArrayList<>();
                    for(int i=0;i<epsCourierInfo.getRespData().getListCourier().size();i++){
                        courierList.add(epsCourierInfo.getRespData().getListCourier().get(i).getRealname());
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    final String[] names = courierList.toArray(new String[courierList.size()]);
                    builder.setItems(names, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            courierNameTv.setText(names[which]);
                            // Only the id is kept for the order; the name is just shown on screen.
                            courierId = epsCourierInfo.getRespData().getListCourier().get(which).getId();
                        }
                    });
                    builder.create().show();
                }
            } else {
                //弹出提示信息
                JSONObject jsonObject1 = JSON.parseObject(JSON.parseObject(JsonStr).getString("respData"));
                if (jsonObject1 != null && jsonObject1.getString("respMsg")!=null) {
                    ToastUtil.toastShort(getActivity(), jsonObject1.getString("respMsg"));
                }else{
                    ToastUtil.toastShort(getActivity(), "获取区域快递员失败");
                }
            }
        }
    }

    /**
     * Handles failure for all four actions. It closes both kinds of progress dialog, since only
     * the submission opens one, and then shows a generic network-error toast.
     */
    @Override
    public void onDataLoadFailed() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        ProgressDialogUtil.dismissDialog();
        if (getActivity() == null) return;
        Toast.makeText(getActivity(), "网络请求异常", Toast.LENGTH_SHORT).show();
    }

    /**
     * The DAO path reacts only when the finished DAO is commitOrderDAO. It opens the success
     * screen with the chosen pickup time and the courier's name and mobile, or with fixed
     * placeholder values (the name meaning "not yet assigned") when the DAO has no courier.
     */
    @Override
    public void onDataLoaded(BaseDAO dao) {
        if (this == null || getActivity() == null) return;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (dao.equals(commitOrderDAO)) {
            Intent intent = new Intent(getActivity(), OrderSuccessActivity.class);
            intent.putExtra("courier", commitOrderDAO.getCourier());
            intent.putExtra("baseOrderNo", commitOrderDAO.getBaseOrderNo());
            intent.putExtra("pickTime", confirmpicktimetv.getText().toString());
            if (commitOrderDAO.getCourier() != null) {
                intent.putExtra("name", commitOrderDAO.getCourier().getRealname());
                intent.putExtra("mobile", commitOrderDAO.getCourier().getMobile());
            } else {
                intent.putExtra("mobile", "4000-000-000");
                intent.putExtra("name", "暂未分配");
            }
            startActivity(intent);
        }
    }

    /**
     * Shows the DAO's own error message, but only for commitOrderDAO; failures from any other DAO
     * just close the dialog.
     */
    @Override
    public void onDataFailed(BaseDAO dao) {
        if (this == null || getActivity() == null) return;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (dao.equals(commitOrderDAO)) {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            Tools.showTextToast(getActivity(), dao.getErrorMessage());
        }
    }

    //清空收件人地址
    private void clearReceiverAddress() {
        receiverAddressList.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
        postaddreceiver.setVisibility(View.VISIBLE);
        postreceiverlist.setVisibility(View.GONE);
        courierNameTv.setText("");
        courierId = 0;
        contentText = "";
        confirmcomment.setText("");
        confirmpicktimetv.setText("");
        delete();
    }

    /**
     * Attached to the sender card. Without a login it opens EpsLoginActivity, while the other
     * entry points open the navigation screen. With a login it reopens the sender list with
     * request code 100.
     */
    private class SenderOnClickListener implements View.OnClickListener {
        private SenderAddress senderAddress;

        public SenderOnClickListener(EpsSenderAddr.RespDataEntity.AddressListEntity senderAddress) {
        }

        @Override
        public void onClick(View v) {
            //进入地址选择界面
            if (MyApplication.getInstance().getEpsUser() == null) {
                Intent intent = new Intent(getActivity(), EpsLoginActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), EpsAddressListActivity.class);
                intent.putExtra("address_type", "sender");
                startActivityForResult(intent, 100);
            }
        }
    }

}
