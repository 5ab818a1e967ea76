/*
 * Drives the order-posting screen: it shows one sender address and a list of receivers, collects a
 * pickup time, an optional courier and a comment, then submits the order. Addresses come back from
 * editing or selection screens through onActivityResult, with request code 100 for the sender and
 * 200 for receivers, and also from the default-address request; addSender and addReceiver draw
 * them. Network replies take two paths: DAO results go through onDataLoaded and onDataFailed, and
 * raw JSON goes through onDataLoadSuccess, keyed by an action number. onResume reconciles the
 * shown addresses with the login state, and the next button submits only when sender, receiver and
 * pickup time are all present.
 */
package com.calrator.main;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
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
import com.calrator.app.MyApplication;
import com.calrator.enterprise.bean.EpsCourierInfo;
import com.calrator.enterprise.util.ToastUtil;
import com.calrator.ui.login.LoginActivity;
import com.calrator.user.R;
import com.calrator.user.activity.EditAddressActivity;
import com.calrator.user.activity.OrderSuccessActivity;
import com.calrator.user.activity.PostActivity;
import com.calrator.user.activity.SelectAddressActivity;
import com.calrator.user.activity.SelectAllCompanyActivity;
import com.calrator.user.activity.WebviewActivity;
import com.calrator.user.adapter.ReceiverListAdapter;
import com.calrator.user.base.dao.BaseDAO;
import com.calrator.user.base.dao.BaseDAOListener;
import com.calrator.user.base.dao.FetchDataFromNetListener;
import com.calrator.user.base.dao.NameValue;
import com.calrator.user.dao.CheckHasRegisterDAO;
import com.calrator.user.dao.CommitOrderDAO;
import com.calrator.user.dao.GetDefaultSenderAddressDAO;
import com.calrator.user.dao.GetExpressListDAO;
import com.calrator.user.dao.LoginDAO;
import com.calrator.user.dao.RegisterDAO;
import com.calrator.user.entity.ReciverAddress;
import com.calrator.user.entity.SenderAddress;
import com.calrator.user.net.HttpFetchDataFromNet;
import com.calrator.user.util.DeviceUtlis;
import com.calrator.user.util.ListViewUtil;
import com.calrator.user.util.Tools;
import com.calrator.user.view.InsureView;
import com.calrator.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PostFragment extends Fragment implements View.OnClickListener, BaseDAOListener,
        ReceiverListAdapter.OnDeleteListener, FetchDataFromNetListener {
    /** log tag */
    private String TAG = getClass().getSimpleName();
    /** fragment view */
    private View view;
    /** back */
    private ImageView backIv;
    /** title */
    private TextView tvTitle;
    /** sender add area */
    private RelativeLayout addSenderLayout;
    /** receiver add area */
    private RelativeLayout addReceiverLayout;
    /** sender layout */
    private LinearLayout senderContainer;
    /** receiver layout */
    private LinearLayout receiverContainer;
    /** view of sender */
    private View senderView;
    /** sender object */
    private SenderAddress senderAddress;
    /** receiver list view */
    private ListView lvReceiver;
    /** receiver object list */
    private List<ReciverAddress> receiverAddressList = new ArrayList<ReciverAddress>();
    /** add more receiver address */
    private View tvAddmore;
    /** next btn */
    private Button btnNext;
    /** system time */
    private long sysTime;
    /** areaId */
    private int getAreadId;
    /** insure view */
    private InsureView insureView;
    /** comment view */
    private EditText etComment;
    /** all view except sender and receiver */
    private View otherInfo;
    /** select pick time view */
    private View vPickTime;
    /** pick time */
    private TextView tvPickTime;
    // 保存登录帐号
    private RegisterDAO registerDAO;
    // 验证帐号是否存在
    private CheckHasRegisterDAO checkHasRegisterDAO;
    // 登陆接口
    private LoginDAO loginDAO;
    // 价格参考、快递公司入口
    private RelativeLayout relativeSender, relativeCantacts;
    // 默认发件人地址
    private GetDefaultSenderAddressDAO getDefaultSenderAddressDAO;
    // 快递公司别表
    private GetExpressListDAO getExpressListDAO;
    // 演示进度
    private ProgressDialog progressDialog;
    // 提交订单
    private CommitOrderDAO commitOrderDAO;
    /**
     * Login state as seen at the last onResume. Only a change between resumes triggers clearing
     * the shown addresses.
     */
    private boolean hasLogin;
    public static boolean isFinished = false;

    private static PostActivity postActivity;
    /**
     * Address text view of the sender item now shown, set by addSender. selectPickTime treats null
     * or empty text here as no sender chosen.
     */
    private TextView mSenderAddrTv;


    // 选择快递员
    private RelativeLayout courierLayout;
    private TextView courierNameTv;
    private TextView courierTextTv;
    /**
     * Last area courier reply. The dialog listener reads it again to map the tapped row back to a
     * courier id, so row order must match its courier list.
     */
    private EpsCourierInfo epsCourierInfo;
    /**
     * Courier picked from the area courier dialog, or 0 when none is picked; in that case
     * commitOrder falls back to the login user's own courier id.
     */
    private int courierId = 00;

    /**
     * City of the shown sender, sent as cityName when asking for pickup times. It stays null until
     * addSender runs.
     */
    private String mSenderCity = null;

    /**
     * initView must run before setEvent, because setEvent attaches listeners to the views that
     * initView looks up.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_post, null);
        initView();
        setData();
        setEvent();
        return view;
    }

    /**
     * Compares the current login with hasLogin, so addresses are cleared only when the login state
     * flips. For example, a user who logs in elsewhere and comes back finds hasLogin false; it
     * becomes true and both sender and receivers are cleared, and later resumes clear nothing
     * until logout.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (MyApplication.getInstance().getLoginUser() != null) {
            if (!hasLogin) {
                hasLogin = true;
                clearSenderAddress();
                clearReceiverAddress();
            }
        } else {
            if (hasLogin) {
                hasLogin = false;
                senderAddress = null;
                clearReceiverAddress();
                clearSenderAddress();
            }
        }
        // A successful order leaves this flag set. Receivers, pickup time and comment are wiped
        // once and the flag is reset, so the next resume keeps the form.
        if (MyApplication.mIsOrderSuccess) {
            clearReceiverAddress();
            tvPickTime.setText("");
            etComment.setText("");
            MyApplication.mIsOrderSuccess = false;
        }
        // Runs on resume while no sender is shown, so a sender chosen by the user is kept.
        if (senderView == null) {
            getDefaultSenderAddress();
        }

    }

    /**
     * Looks up the views and creates the two DAOs with this fragment as their listener. The
     * add-more link and the receiver list start hidden until addReceiver adds the first receiver.
     */
    private void initView() {
        backIv = (ImageView) view.findViewById(R.id.back);
        backIv.setVisibility(View.VISIBLE);
        addSenderLayout = (RelativeLayout) view.findViewById(R.id.post_add_sender);
        addReceiverLayout = (RelativeLayout) view.findViewById(R.id.post_add_receiver);
        senderContainer = (LinearLayout) view.findViewById(R.id.post_sender_container);
        receiverContainer = (LinearLayout) view.findViewById(R.id.post_receiver_container);
        tvAddmore = view.findViewById(R.id.post_add_more);
        tvAddmore.setVisibility(View.GONE);
        btnNext = (Button) view.findViewById(R.id.post_next);
        tvTitle = (TextView) view.findViewById(R.id.post_title);
        lvReceiver = (ListView) view.findViewById(R.id.post_receiver_list);
        lvReceiver.setVisibility(View.GONE);
        insureView = (InsureView) view.findViewById(R.id.insure_view);
        etComment = (EditText) view.findViewById(R.id.confirm_comment);
        otherInfo = view.findViewById(R.id.post_other_info);

        vPickTime = view.findViewById(R.id.confirm_picktime);
        vPickTime.setOnClickListener(this);
        tvPickTime = (TextView) view.findViewById(R.id.confirm_pick_time_tv);

        relativeSender = (RelativeLayout) view.findViewById(R.id.fragment_index_iv_faster_sender_relativeLayout);
        relativeCantacts = (RelativeLayout) view.findViewById(R.id.fragment_index_tv_faster_cantacts__relativeLayout);
        // 默认地址
        getDefaultSenderAddressDAO = new GetDefaultSenderAddressDAO();
        getDefaultSenderAddressDAO.setResultListener(this);
        // 提交数据
        commitOrderDAO = new CommitOrderDAO();
        commitOrderDAO.setResultListener(this);

        courierLayout = (RelativeLayout) view.findViewById(R.id.courierLayout);
        courierNameTv = (TextView) view.findViewById(R.id.courierNameTv);
        courierTextTv = (TextView) view.findViewById(R.id.courierTextTv);
    }

    private void setData() {
    }

    /**
     * Public entry that reloads the default sender address. It does nothing while nobody is logged
     * in.
     */
    public void getSenderAddress() {
        getDefaultSenderAddress();
    }

    private void setEvent() {
        backIv.setOnClickListener(this);
        addSenderLayout.setOnClickListener(this);
        addReceiverLayout.setOnClickListener(this);
        senderContainer.setOnClickListener(this);
        receiverContainer.setOnClickListener(this);
        tvAddmore.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        relativeSender.setOnClickListener(this);
        relativeCantacts.setOnClickListener(this);
        courierLayout.setOnClickListener(this);
    }

    /**
     * Clicks go first through the equals chain for the address, next and pickup-time views, then
     * through the id switch for the back, price, company and courier views. A view handled in the
     * chain still reaches the switch, which has no case for it.
     */
    @Override
    public void onClick(View v) {
        // Both add actions require login and open the login screen otherwise. Request code 100
        // marks a sender result and 200 a receiver result in onActivityResult.
        if (v.equals(addSenderLayout)) {
            if (MyApplication.getInstance().getLoginUser() == null) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                return;
            }
            Intent intent = new Intent(getActivity(), EditAddressActivity.class);
            intent.putExtra("type", "sender");
            intent.putExtra("mode", "add");
            intent.putExtra("canSelect", true);
            startActivityForResult(intent, 100);
        } else if (v.equals(addReceiverLayout)) {
            if (MyApplication.getInstance().getLoginUser() == null) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                return;
            }
            Intent intent = new Intent(getActivity(), EditAddressActivity.class);
            intent.putExtra("type", "receiver");
            intent.putExtra("mode", "add");
            intent.putExtra("canSelect", true);
            // The new receiver's id is one above the largest id in the list, so it is never in use.
            // addReceiver uses the id to decide between replacing and appending.
            intent.putExtra("id", ReciverAddress.nextId(receiverAddressList));
            startActivityForResult(intent, 200);
        } else if (v.equals(tvAddmore)) {
            Intent intent = new Intent(getActivity(), EditAddressActivity.class);
            intent.putExtra("type", "receiver");
            intent.putExtra("mode", "add");
            intent.putExtra("canSelect", true);
            intent.putExtra("id", ReciverAddress.nextId(receiverAddressList));
            startActivityForResult(intent, 200);
        } else if (v.equals(btnNext)) {
            // The order of checks decides which single message appears: missing sender first, then
            // no receivers, then an empty pickup time.
            if (senderAddress == null) {
                Tools.showTextToast(getActivity(), "寄件信息不能为空");
                return;
            }
            if (receiverAddressList.size() == 0) {
                Tools.showTextToast(getActivity(), "收件信息不能为空");
                return;
            }
            if (tvPickTime.getText().length() == 0) {
                Tools.showTextToast(getActivity(), "请选择预约时间");
                return;
            }
            commit();
        } else if (v.equals(vPickTime)) {
            selectPickTime();
        }

        // Handles the views found by id. The back case finishes the hosting activity rather than
        // popping the fragment.
        switch (v.getId()) {
            case R.id.back:
                getActivity().finish();
                break;
            case R.id.fragment_index_iv_faster_sender_relativeLayout:// 跳转到下单价格参考界面
                Intent intent = new Intent(getActivity(), WebviewActivity.class);
                intent.putExtra("webUrl", "http://www.shop.example/wx/price.jsp");
                intent.putExtra("activityName", "价格参考");
                startActivity(intent);
                break;
            case R.id.fragment_index_tv_faster_cantacts__relativeLayout:// 跳转到快递公司下单界面

                // Opens the company list as a plain start, so no result comes back to this
                // fragment.
                Intent intentAddress = new Intent(getActivity(), SelectAllCompanyActivity.class);
                startActivity(intentAddress);
                break;
            case R.id.courierLayout: // 获取区域快递员
                // A sender is required because getAreadId comes from the sender result or the
                // default address, and the query is sent with that area.
                if (senderAddress == null) {
                    Tools.showTextToast(getActivity(), "寄件信息不能为空");
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                map.put("getAreaId", getAreadId);
                HttpFetchDataFromNet httpFetchDataFromNet = new HttpFetchDataFromNet(this);
                // The trailing 3 matches the action 3 branch of onDataLoadSuccess, which turns the
                // reply into a courier pick list.
                httpFetchDataFromNet.httpRequest2("order.fandAreaCourier", "param", map, 1, 3);

        }
    }

    /**
     * 选择取件时间
     */
    private void selectPickTime() {
        // 当用户没有登录时
        if (MyApplication.getInstance().getLoginUser() == null) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        } else if (mSenderAddrTv == null) {
            Toast.makeText(getActivity(), "请先选择寄件人地址", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.equals(mSenderAddrTv.getText().toString(), "")) {
            Toast.makeText(getActivity(), "请先选择寄件人地址", Toast.LENGTH_SHORT).show();
        } else {
            // Asks the server for pickup slots in the sender's city. The trailing 0 routes the
            // reply to the action 0 branch of onDataLoadSuccess.
            HttpFetchDataFromNet fetchDataFromNet = new HttpFetchDataFromNet(this);
            Map<String,Object> map = new HashMap<>();
            map.put("cityName",mSenderCity);
            fetchDataFromNet.httpRequest("/kuaidituInphone/v2/orderdeal/getPickedTime", "param",
                    JSON.toJSONString(map), 1, 0);
        }
    }

    // 获取默认的地址
    private void getDefaultSenderAddress() {
        // Runs only while logged in. The request carries the user id and the user's courier id, or
        // 0 when the user has no courier, and the reply lands in onDataLoaded.
        if (MyApplication.getInstance().getLoginUser() != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("courierId",
                        MyApplication.getInstance().getLoginUser().getCourier() == null ? 0 : MyApplication.getInstance()
                                .getLoginUser().getCourier().getId());
                jsonObject.put("userId", MyApplication.getInstance().getLoginUser().getId());
                getDefaultSenderAddressDAO.request(new NameValue("param", jsonObject.toString()));
            } catch (JSONException e) {

            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Custom result codes 100001 and 100002 carry only an address string in adr_content. A
        // sender string is only logged, while a receiver string becomes a new receiver flagged
        // with setIsCopy, so addReceiver never merges it into an existing row.
        if (requestCode == 100 && resultCode == 100001) {
            LogUtil.e("content = " + data.getStringExtra("adr_content"));
        } else if (requestCode == 200 && resultCode == 100002) {
            LogUtil.e("receiver content = " + data.getStringExtra("adr_content"));
            ReciverAddress receiverAddress = new ReciverAddress();
            receiverAddress.setIsCopy(true);
            receiverAddress.setAddress(data.getStringExtra("adr_content"));
            addReceiver(receiverAddress);
        }
        // RESULT_OK results carry a full address object under address, which is handled separately
        // from the custom codes above.
        if (resultCode == getActivity().RESULT_OK) {
            switch (requestCode) {
                case 100: { // 寄件
                    // Sender results also bring the server time and the area id. The area id is
                    // later sent with the courier query and with the order.
                    senderAddress = (SenderAddress) data.getSerializableExtra("address");
                    sysTime = data.getLongExtra("sysTime", 0);
                    getAreadId = data.getIntExtra("areaId",0);
                    addSender(senderAddress);
                }
                    break;
                case 200: { // 收件
                    ReciverAddress receiverAddress = (ReciverAddress) data.getSerializableExtra("address");
                    addReceiver(receiverAddress);
                }
                    break;
            }
        }
    }

    private void commit() {
        commitOrder();

    }

    @Override
    public void onDataLoadSuccess(String JsonStr, int action) {
        // Returns when the fragment is detached, because the dialogs and toasts below need the
        // activity.
        if (getActivity() == null) return;
        if (action == 0) {
            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(JsonStr);
            if (jsonObject != null) {
                if (TextUtils.equals(jsonObject.getString("success"), "true")) {
                    final String[] times;
                    // result holds a JSON array of time strings. For example,
                    // ["09:00-11:00","14:00-16:00"] becomes two rows, and tapping the second
                    // writes 14:00-16:00 into the pickup-time field.
                    List<String> timeList = JSON.parseArray(jsonObject.getString("result"), String.class);
                    times = timeList.toArray(new String[timeList.size()]);
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setItems(times, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            tvPickTime.setText(times[which]);
                        }
                    });
                    builder.create().show();
                } else {
                    // A reply whose success field is not the text true shows the server message
                    // instead.
                    Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                }
            }
        }
        //获取区域快递员返回结果
        if(action == 3){
            epsCourierInfo = JSON.parseObject(JsonStr,EpsCourierInfo.class);
            // Success is judged by comparing respCode with the success code kept in string
            // resources.
            if(TextUtils.equals(epsCourierInfo.getRespCode(),getActivity().getResources().getString(R.string.respCode_success))){
                if(epsCourierInfo.getRespData().getListCourier() != null){
                    List<String> list = new ArrayList<>();
                    // Rows are built from courier real names in list order, so the tapped index
                    // which is the courier's position in getListCourier.
                    for(int i = 0; i < epsCourierInfo.getRespData().getListCourier().size(); i++){
                        list.add(epsCourierInfo.getRespData().getListCourier().get(i).getRealname());
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    final String[] names = list.toArray(new String[list.size()]);
                    builder.setItems(names, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            courierNameTv.setText(names[which]);
                            courierId = epsCourierInfo.getRespData().getListCourier().get(which).getId();
                        }
                    });
                    builder.create().show();
                }
            } else {
                // On failure the respData field is parsed again on its own to find respMsg. A
                // missing object or message falls back to a generic toast.
                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(JSON.parseObject(JsonStr).getString("respData"));
                if(jsonObject == null || jsonObject.getString("respMsg") == null){
                    ToastUtil.toastShort(getActivity(),"获取区域快递员失败");
                } else {
                    ToastUtil.toastShort(getActivity(),jsonObject.getString("respMsg"));
                }
            }
        }
    }

    @Override
    public void onDataLoadFailed() {
        // Covers both raw-JSON requests, pickup times and area couriers, with one generic network
        // error toast.
        if (getActivity() == null) return;
        Toast.makeText(getActivity(), "网络请求异常", Toast.LENGTH_SHORT).show();
    }

    // 添加寄件地址
    private void addSender(SenderAddress senderAddress) {
        // Replaces any shown sender item with a fresh one, so the container holds at most one
        // sender view. A null address leaves the screen unchanged.
        Log.i("寄件地址", JSON.toJSONString(senderAddress));
        if (senderAddress != null) {
            if (senderView != null) {
                senderContainer.removeView(senderView);
                senderView = null;
            }
            senderView = LayoutInflater.from(getActivity()).inflate(R.layout.post_sender_address_item, null);
            TextView tvAddress = (TextView) senderView.findViewById(R.id.address_item_address);
            mSenderAddrTv = tvAddress;
            TextView tvPhone = (TextView) senderView.findViewById(R.id.address_item_phone);
            TextView tvName = (TextView) senderView.findViewById(R.id.address_item_name);
            mSenderCity = senderAddress.getCityName();
            // The address line joins province, city, district and street with no separator. For
            // example, Zhejiang, Hangzhou, Xihu and No. 1 Road show as ZhejiangHangzhouXihuNo. 1
            // Road.
            tvAddress
                    .setText(senderAddress.getProvinceName() + senderAddress.getCityName()
                            + senderAddress.getDistrictName() + senderAddress.getAddress());
            tvPhone.setText(senderAddress.getSenderTelephone());
            tvName.setText(senderAddress.getSenderName());
            addSenderLayout.setVisibility(View.GONE);
            senderContainer.addView(senderView);
            this.senderAddress = senderAddress;

            // Tapping the shown sender reopens selection or editing with request code 100, so the
            // result replaces it through the same path.
            senderView.setOnClickListener(new SenderOnClickListener(senderAddress));
        }

    }

    // 清除寄件人地址
    private void clearSenderAddress() {
        // Shows the add area again but keeps the senderAddress field; onResume nulls that field
        // itself on logout.
        addSenderLayout.setVisibility(View.VISIBLE);
        if (senderView != null) {
            senderContainer.removeView(senderView);
            senderView = null;
        }
    }

    // 清除收件人地址
    private void clearReceiverAddress() {
        // Also clears the chosen courier and comment. It ends with delete() so the insure view and
        // visibilities match the now-empty list.
        receiverAddressList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        addReceiverLayout.setVisibility(View.VISIBLE);
        lvReceiver.setVisibility(View.GONE);
        // Resetting courierId to 0 makes the next order fall back to the login user's courier.
        courierNameTv.setText("");
        courierId = 0;
        etComment.setText("");
        delete();
    }

    /**
     * Keeps the address the item was built from, so a click sends that address's id even if the
     * field changes later. Logged-in users pick from their saved addresses; otherwise the address
     * itself is opened for editing.
     */
    private class SenderOnClickListener implements View.OnClickListener {
        private SenderAddress senderAddress;

        public SenderOnClickListener(SenderAddress senderAddress) {
            this.senderAddress = senderAddress;
        }

        @Override
        public void onClick(View v) {
            if (MyApplication.getInstance().getLoginUser() != null) {
                Intent intent = new Intent(getActivity(), SelectAddressActivity.class);
                intent.putExtra("type", "sender");
                intent.putExtra("selectAddressId", senderAddress.getId());
                startActivityForResult(intent, 100);
            } else {
                Intent intent = new Intent(getActivity(), EditAddressActivity.class);
                intent.putExtra("address", senderAddress);
                intent.putExtra("type", "sender");
                intent.putExtra("selectAddressId", senderAddress.getId());
                startActivityForResult(intent, 100);
            }

        }
    }

    /**
     * Created by the first addReceiver. While it is null no receiver has been added, which is how
     * addReceiver tells a first receiver from later ones.
     */
    private ReceiverListAdapter adapter;

    // 添加收件人地址
    private void addReceiver(ReciverAddress receiverAddress) {
        // Adds or updates a receiver and shows the list in place of the add area.
        lvReceiver.setVisibility(View.VISIBLE);
        addReceiverLayout.setVisibility(View.GONE);
        if (adapter == null) { // 默认一个收件人
            receiverAddressList.add(receiverAddress);
            adapter = new ReceiverListAdapter(receiverAddressList, this);
            adapter.setOnDeleteListener(this);
            lvReceiver.setAdapter(adapter);
            ListViewUtil.setHeight(lvReceiver);
        } else {
            boolean isReplaece = false;
            for (ReciverAddress addr : receiverAddressList) {
                // A match needs the same id and a row that is not a copy. Copied rows are never
                // replaced, so an address taken from adr_content always becomes a new row.
                if (addr.getId() == receiverAddress.getId() && !addr.getIsCopy()) {// 同一条信息
                    isReplaece = true;
                    addr.setAddress(receiverAddress.getAddress());
                    addr.setCityId(receiverAddress.getCityId());
                    addr.setCityName(receiverAddress.getCityName());
                    addr.setDistrictId(receiverAddress.getDistrictId());
                    addr.setDistrictName(receiverAddress.getDistrictName());
                    addr.setProvinceId(receiverAddress.getProvinceId());
                    addr.setProvinceName(receiverAddress.getProvinceName());
                    addr.setReciverName(receiverAddress.getReciverName());
                    addr.setReciverTelephone(receiverAddress.getReciverTelephone());
                    break;
                }
            }
            // The replace path returns early, so the insure view and visibilities are refreshed
            // only after a first receiver or an append. Editing row 2 in place, for example,
            // updates its text but does not call insureView.setData.
            if (!isReplaece) {
                receiverAddressList.add(receiverAddress);
                adapter.notifyDataSetChanged();
                ListViewUtil.setHeight(lvReceiver);
            } else {
                adapter.notifyDataSetChanged();
                ListViewUtil.setHeight(lvReceiver);
                return;
            }
        }

        // The insure view gets the whole list. commitOrder later sends the receivers from
        // insureView.getReceivers rather than from receiverAddressList.
        insureView.setData(receiverAddressList, 0);
        if (receiverAddressList.size() > 0) {
            tvAddmore.setVisibility(View.VISIBLE);
            otherInfo.setVisibility(View.VISIBLE);
        } else {
            tvAddmore.setVisibility(View.GONE);
            otherInfo.setVisibility(View.GONE);
        }
    }

    private void commitOrder() {
        // The dialog is built and shown only when null. onDataLoaded and onDataFailed null it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity(), R.style.DialogStyle);
            progressDialog.setMessage("请稍候...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
        // Builds the order map and sends it through commitOrderDAO; the reply arrives in
        // onDataLoaded or onDataFailed.
        StringBuffer comment = new StringBuffer();
        comment.append(etComment.getText().toString());
        int userId = MyApplication.getInstance().getLoginUser() == null ? 0 : MyApplication.getInstance().getLoginUser()
                .getId();
        long myCourierId = 0l;
        // A picked courier wins over the user's own. For example, courierId 0 with a login courier
        // of id 7 sends 7, while a picked courierId of 12 sends 12.
        if (courierId == 0) {
            myCourierId = MyApplication.getInstance().getLoginUser().getCourier() == null ? 0 : MyApplication
                .getInstance().getLoginUser().getCourier().getId();
        } else {
            myCourierId = courierId;
        }
        String pickTime = tvPickTime.getText().toString();
        String commentStr = comment.toString();
        Map<String, Object> jsonObject = new HashMap<>();
        jsonObject.put("recAddressList", insureView.getReceivers());
        jsonObject.put("senderAddress", senderAddress);
        jsonObject.put("userId", userId);
        jsonObject.put("reservePickTime", pickTime);
        jsonObject.put("comment", commentStr);
        jsonObject.put("getAreaId", getAreadId);
        jsonObject.put("source", "AND");
        jsonObject.put("courierId",myCourierId);
        // Each order also carries a device code and the fixed source AND.
        jsonObject.put("deviceCode", DeviceUtlis.getUUId(getContext()));
        commitOrderDAO.request(new NameValue("param", JSON.toJSONString(jsonObject)));
    }

    @Override
    public void onDataLoaded(BaseDAO dao) {
        // Ignores replies after the fragment is detached. Otherwise it closes the progress dialog
        // first, so both outcomes leave no dialog behind.
        if (this == null || getActivity() == null) {
            return;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // After a successful order the success screen gets the order number, order id, pickup time
        // and courier. Without an assigned courier it shows a fixed phone number and a
        // not-yet-assigned name. Receivers are then cleared so the form is ready for a new order.
        if (dao.equals(commitOrderDAO)) {
            Intent intent = new Intent(getActivity(), OrderSuccessActivity.class);
            intent.putExtra("courier", commitOrderDAO.getCourier());
            intent.putExtra("baseOrderNo", commitOrderDAO.getBaseOrderNo());
            intent.putExtra("baseOrderId", commitOrderDAO.getBaseOrderId());
            intent.putExtra("pickTime", tvPickTime.getText().toString());
            if (commitOrderDAO.getCourier() != null) {
                intent.putExtra("name", commitOrderDAO.getCourier().getRealname());
                intent.putExtra("mobile", commitOrderDAO.getCourier().getMobile());
            } else {
                intent.putExtra("mobile", "4000-000-000");
                intent.putExtra("name", "暂未分配");
            }
            startActivity(intent);

            clearReceiverAddress();
        } else if (dao.equals(getDefaultSenderAddressDAO)) {

            // The default-address reply sets the server time and the area id before the sender is
            // drawn, as a sender result from onActivityResult does.
            sysTime = getDefaultSenderAddressDAO.getNowDate();

            getAreadId = getDefaultSenderAddressDAO.getGetAreaId();

            addSender(getDefaultSenderAddressDAO.getSenderAddress());
        }
    }

    @Override
    public void onDataFailed(BaseDAO dao) {
        if (this == null || getActivity() == null) {
            return;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Only express-list and order failures show the DAO's error message. A failed
        // default-address request shows nothing.
        if (dao.equals(getExpressListDAO)) {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            Tools.showTextToast(getActivity(), dao.getErrorMessage());
        } else if (dao.equals(commitOrderDAO)) {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            Tools.showTextToast(getActivity(), dao.getErrorMessage());
        }

    }

    @Override
    public void delete() {
        // Called by the adapter after a row is removed, and by clearReceiverAddress. An empty list
        // brings back the add receiver area and resets the insure view; in every case the insure
        // data and list height are refreshed to match the current list.
        if (receiverAddressList.size() == 0) {
            addReceiverLayout.setVisibility(View.VISIBLE);
            lvReceiver.setVisibility(View.GONE);
            tvAddmore.setVisibility(View.GONE);
            otherInfo.setVisibility(View.VISIBLE);
            insureView.initState();
        }
        insureView.setData(receiverAddressList, 0);
        ListViewUtil.setHeight(lvReceiver);
    }
}
