/*
 * Creates or edits one enterprise address: either a company sender address or a receiver address
 * with a contact name and phone. The intent's type picks the title, decides whether the contact
 * fields show, and decides whether an existing record is loaded from a Parcelable extra. The user
 * picks province, city and district from a popup grid and a located place from
 * SearchAddressActivity. On confirm, input is checked in order and sent to one of four API
 * methods, chosen by whether the contact section is visible and whether a record was loaded. The
 * reply's respCode decides between finishing and showing the server message.
 */
package com.calrator.enterprise.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrator.app.MyApplication;
import com.calrator.enterprise.bean.EpsReceiverAddr;
import com.calrator.enterprise.bean.EpsSenderAddr;
import com.calrator.enterprise.util.ToastUtil;
import com.calrator.user.R;
import com.calrator.user.activity.SearchAddressActivity;
import com.calrator.user.base.dao.FetchDataFromNetListener;
import com.calrator.user.entity.City;
import com.calrator.user.net.HttpFetchDataFromNet;
import com.calrator.user.view.CityGridView;

import java.util.HashMap;
import java.util.Map;

/**
 * 添加/编辑企业寄件地址、收件地址
 * type: add_sender, add_receiver, edit_sender(sender_address), edit_receiver(receiver_address)
 */
public class EpsEditAddressActivity extends EpsBaseActivity implements FetchDataFromNetListener, CityGridView.SelectListener {

    private RelativeLayout pcdLayout;//省市区布局
    private TextView pcdTv;//省市区信息
    private RelativeLayout addressLayout;//定位
    private TextView addrTv;//定位地址
    private EditText addrDetailEt;//详细地址
    private LinearLayout receiverLayout;//收件人信息
    private EditText nameEt;
    private EditText phoneEt;
    private Button okBtn;

    /**
     * Value of the "type" extra; it decides the title, which fields are shown and which record is
     * loaded.
     */
    private String type;
    /**
     * Non-null only in edit_sender mode; when set, commitAddress updates this record instead of
     * inserting a new one.
     */
    private EpsSenderAddr.RespDataEntity.AddressListEntity senderAddress;
    /**
     * Non-null only in edit_receiver mode; when set, commitAddress updates instead of inserting a
     * receiver.
     */
    private EpsReceiverAddr.RespDataEntity.ListEntity receiverAddress;

    /**
     * Null until chosen. checkInputInfo requires all three, and picking a higher level clears the
     * lower ones.
     */
    private City province;
    private City city;
    private City district;
    /**
     * Start empty, so an address saved without a search pick sends empty coordinates.
     */
    private String lngtitude = "";
    private String latitude = "";

    /**
     * Created on first use and reused on later openings.
     */
    private PopupWindow cityWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eps_edit_address);
        initActivityInfo();
    }

    @Override
    protected void initView() {
        type = getIntent().getStringExtra("type");
        if ("add_sender".equals(type)) {
            initToolbar("添加寄件地址", 0);
        } else if ("edit_sender".equals(type)) {
            initToolbar("编辑寄件地址", 0);
        } else if ("add_receiver".equals(type)) {
            initToolbar("添加收件地址", 0);
        } else {
            initToolbar("编辑收件地址", 0);
        }
        pcdLayout = (RelativeLayout) findViewById(R.id.pcdLayout);
        pcdTv = (TextView) findViewById(R.id.pcdTv);
        addressLayout = (RelativeLayout) findViewById(R.id.addressLayout);
        addrTv = (TextView) findViewById(R.id.addrTv);
        addrDetailEt = (EditText) findViewById(R.id.addrDetailEt);
        receiverLayout = (LinearLayout) findViewById(R.id.receiverLayout);
        nameEt = (EditText) findViewById(R.id.nameEt);
        phoneEt = (EditText) findViewById(R.id.phoneEt);
        okBtn = (Button) findViewById(R.id.okBtn);
    }

    @Override
    protected void initData() {
        // Hiding the contact section is what later makes checkInputInfo skip name and phone and
        // makes commitAddress use the sender API.
        if ("add_sender".equals(type) || "edit_sender".equals(type)) {
            //寄件地址的姓名电话为企业用户本人
            receiverLayout.setVisibility(View.GONE);
        }
        if ("edit_sender".equals(type)) {
            // The extra must be present in this mode; its region names, detail text and
            // coordinates prefill the form.
            senderAddress = getIntent().getParcelableExtra("sender_address");
            setRegion(senderAddress.getComAddress_provinceName(), senderAddress.getComAddress_cityName(), senderAddress.getComAddress_districtName());
            addrDetailEt.setText(senderAddress.getComAddress_address());
            latitude = senderAddress.getComAddress_addressLat();
            lngtitude = senderAddress.getComAddress_addressLng();
        } else if ("edit_receiver".equals(type)) {
            receiverAddress = getIntent().getParcelableExtra("receiver_address");
            // Unlike the sender case, the contact name and phone are also filled in.
            setRegion(receiverAddress.getCom_receiverAddressProvinceName(), receiverAddress.getCom_receiverAddressCityName(), receiverAddress.getCom_receiverAddressDistrictName());
            addrDetailEt.setText(receiverAddress.getCom_receiverAddressAddressInfo());
            nameEt.setText(receiverAddress.getCom_receiverAddressReceiverName());
            phoneEt.setText(receiverAddress.getCom_receiverAddressReceiverMobile());
            latitude = receiverAddress.getCom_receiverAddressLat();
            lngtitude = receiverAddress.getCom_receiverAddressLng();
        }
    }

    /**
     * Builds City objects that carry only the region names, so validation passes and commitAddress
     * can read getRegionName without the picker being reopened.
     */
    private void setRegion(String provinceName, String cityName, String districtName) {
        province = new City();
        province.setRegionName(provinceName);
        city = new City();
        city.setRegionName(cityName);
        district = new City();
        district.setRegionName(districtName);
        // e.g. names A, B and C are shown as "A-B-C".
        pcdTv.setText(provinceName + "-" + cityName + "-" + districtName);
    }

    @Override
    protected void initEvent() {
        pcdLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        okBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pcdLayout:
                showCityPopupWindow();
                break;
            case R.id.addressLayout:
                // Request code 300 is matched in onActivityResult to take the picked place.
                startActivityForResult(new Intent(this, SearchAddressActivity.class), 300);
                break;
            case R.id.okBtn:
                // The request is sent only when every check passes; otherwise the toast from the
                // first failing check is all that happens.
                if (checkInputInfo()) {
                    commitAddress();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or other results leave the form unchanged. The name goes to the location line,
        // the address to the detail box, and the coordinates replace the stored ones.
        if (requestCode == 300 && resultCode == RESULT_OK) {
            addrTv.setText(data.getStringExtra("name"));
            addrDetailEt.setText(data.getStringExtra("address"));
            lngtitude = data.getStringExtra("longitude");
            latitude = data.getStringExtra("latitude");
        }
    }

    //检查信息
    public boolean checkInputInfo() {
        // Checks run in order and stop at the first failure, so each tap shows at most one toast.
        boolean valid = false;
        if (province == null) {
            ToastUtil.toastShort(this, "请选择省");
        } else if (city == null) {
            ToastUtil.toastShort(this, "请选择市");
        } else if (district == null) {
            ToastUtil.toastShort(this, "请选择区/县");
        } else if (addrDetailEt.getText().toString().trim().length() == 0) {
            ToastUtil.toastShort(this, "详细地址不能为空");
        } else if (receiverLayout.getVisibility() == View.VISIBLE && nameEt.getText().toString().trim().length() == 0) {
            ToastUtil.toastShort(this, "姓名不能为空");
        } else if (receiverLayout.getVisibility() == View.VISIBLE && phoneEt.getText().toString().trim().length() == 0) {
            ToastUtil.toastShort(this, "联系方式不能为空");
        } else {
            valid = true;
        }
        return valid;
    }

    //保存地址
    public void commitAddress() {
        // The location line and the detail are joined with no separator, e.g. "Park" and "No. 5"
        // give "ParkNo. 5".
        String address = addrTv.getText().toString() + addrDetailEt.getText().toString();
        Map map = new HashMap();
        String method;
        // Sender types send comAddress fields keyed by company; receiver types send member and
        // company ids plus the contact fields.
        if (receiverLayout.getVisibility() != View.VISIBLE) {
            map.put("comAddress_companyId", MyApplication.getInstance().getEpsUser().getRespData().getMember_company().getCompany_id());
            map.put("comAddress_provinceName", province.getRegionName());
            map.put("comAddress_cityName", city.getRegionName());
            map.put("comAddress_districtName", district.getRegionName());
            map.put("comAddress_address", address);
            map.put("comAddress_addressLat", latitude);
            map.put("comAddress_addressLng", lngtitude);
            // A loaded record adds its id and switches to the update method; otherwise a new
            // record is inserted.
            if (senderAddress != null) {
                map.put("comAddress_id", senderAddress.getComAddress_id());
                method = "comAddress.updateComAddress";
            } else {
                method = "comAddress.insertComAddress";
            }
        } else {
            map.put("com_receiverAddressMemberId", MyApplication.getInstance().getEpsUser().getRespData().getMember_id());
            map.put("com_receiverAddressCompanyId", MyApplication.getInstance().getEpsUser().getRespData().getMember_company().getCompany_id());
            map.put("com_receiverAddressProvinceName", province.getRegionName());
            map.put("com_receiverAddressCityName", city.getRegionName());
            map.put("com_receiverAddressDistrictName", district.getRegionName());
            map.put("com_receiverAddressAddressInfo", address);
            map.put("com_receiverAddressReceiverName", nameEt.getText().toString());
            map.put("com_receiverAddressReceiverMobile", phoneEt.getText().toString());
            map.put("com_receiverAddressLat", latitude);
            map.put("com_receiverAddressLng", lngtitude);
            if (receiverAddress != null) {
                map.put("com_receiverAddressId", receiverAddress.getCom_receiverAddressId());
                method = "comReceiverAddress.updateComAddress";
            } else {
                method = "comReceiverAddress.insertComAddress";
            }
        }
        // Action 0 ties the reply to the check in onDataLoadSuccess.
        new HttpFetchDataFromNet(this).httpRequest2(method, "param", map, 0, 0);
    }

    //弹出地址选择popupWindow
    public void showCityPopupWindow() {
        if (cityWindow == null) {
            CityGridView view = new CityGridView(this, false);
            view.setSelectListener(this);
            cityWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            cityWindow.setFocusable(true);
            // A background drawable together with focus lets the popup close on back or on a touch
            // outside it.
            cityWindow.setBackgroundDrawable(new BitmapDrawable());
        }
        // Shown below the region row each time it is opened.
        cityWindow.showAsDropDown(pcdLayout);
    }

    @Override
    public void OnProvinceSelected(City province) {
        this.province = province;
        // A new province invalidates the earlier city and district, so validation requires both to
        // be picked again.
        this.city = null;
        this.district = null;
        pcdTv.setText(province.getRegionName());
    }

    @Override
    public void OnCitySelected(City city) {
        this.city = city;
        // Likewise, a new city clears the district.
        this.district = null;
        pcdTv.setText(province.getRegionName() + "-" + city.getRegionName());
    }

    @Override
    public void OnDistrictSelected(City district) {
        this.district = district;
        pcdTv.setText(province.getRegionName() + "-" + city.getRegionName() + "-" + district.getRegionName());
        // Choosing a district completes the selection and closes the popup.
        cityWindow.dismiss();
    }

    @Override
    public void onDataLoadSuccess(String JsonStr, int action) {
        if (action == 0) {
            JSONObject jsonObject = JSON.parseObject(JsonStr);
            if (TextUtils.equals(jsonObject.getString("respCode"), getResources().getString(R.string.respCode_success))) {
                ToastUtil.toastShort(this, "保存成功");
                // Closes the screen after the success toast; no result code is set.
                finish();
            } else {
                JSONObject respData = JSON.parseObject(jsonObject.getString("respData"));
                // Falls back to a generic message when respData or its respMsg is missing.
                if (respData != null && respData.getString("respMsg") != null) {
                    ToastUtil.toastShort(this, respData.getString("respMsg"));
                } else {
                    ToastUtil.toastShort(this, "保存失败");
                }
            }
        }
    }

    @Override
    public void onDataLoadFailed() {
        ToastUtil.toastShort(this, "网络请求异常");
    }
}
