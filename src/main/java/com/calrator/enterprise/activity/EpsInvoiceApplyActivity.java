/*
 * Collects an invoice request for a payment and submits it to the server. The amount comes from
 * the "money" extra of the launching intent. The region is picked in a CityGridView popup whose
 * callbacks fill province, city and district. commitBtn runs checkInput before sending
 * invoice.applyInvoice with the payment id, company data from MyApplication and the form fields. A
 * successful reply toasts, sets result code 2 and finishes, a failed code toasts the server
 * message, and a network failure toasts a generic error.
 */
package com.calrator.enterprise.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrator.app.MyApplication;
import com.calrator.enterprise.util.ToastUtil;
import com.calrator.user.R;
import com.calrator.user.base.dao.FetchDataFromNetListener;
import com.calrator.user.entity.City;
import com.calrator.user.net.HttpFetchDataFromNet;
import com.calrator.user.view.CityGridView;

import java.util.HashMap;
import java.util.Map;

public class EpsInvoiceApplyActivity extends EpsBaseActivity implements CityGridView.SelectListener, FetchDataFromNetListener {

    private LinearLayout activityepsinvoiceapply;
    private Button commitBtn;
    private EditText relationPhoneEt;
    private TextView tag5Tv;
    private TextView tag4Tv;
    private EditText epsNameEt;
    private EditText detailAddressEt;
    private TextView tag3Tv;
    private TextView pcdTv;
    private TextView tag2Tv;
    private EditText epsInvoiceEt;
    private TextView tag1Tv;
    private RelativeLayout pcdLayout;
    private TextView moneyTv;
    private PopupWindow cityWindow;
    /**
     * These are filled only by the picker callbacks. Choosing a level clears the levels below it,
     * so a non-null district means a province, city and district were chosen in that order since
     * the last higher-level pick.
     */
    private City province,city,district;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eps_invoice_apply);
        initActivityInfo();
    }

    @Override protected void initView() {
        initToolbar("申请发票",0);
        activityepsinvoiceapply = (LinearLayout)findViewById(R.id.activity_eps_invoice_apply);
        commitBtn = (Button)findViewById(R.id.commitBtn);
        relationPhoneEt = (EditText)findViewById(R.id.relationPhoneEt);
        tag5Tv = (TextView)findViewById(R.id.tag5Tv);
        tag4Tv = (TextView)findViewById(R.id.tag4Tv);
        epsNameEt = (EditText)findViewById(R.id.epsNameEt);
        detailAddressEt = (EditText)findViewById(R.id.detailAddressEt);
        tag3Tv = (TextView)findViewById(R.id.tag3Tv);
        pcdTv = (TextView)findViewById(R.id.pcdTv);
        tag2Tv = (TextView)findViewById(R.id.tag2Tv);
        epsInvoiceEt = (EditText)findViewById(R.id.epsInvoiceEt);
        tag1Tv = (TextView)findViewById(R.id.tag1Tv);
        pcdLayout = (RelativeLayout)findViewById(R.id.pcdLayout);
        moneyTv = (TextView)findViewById(R.id.moneyTv);
    }

    @Override protected void initData() {
        // The amount is shown exactly as passed in. It is later both sent as comapply_applayMoney
        // and parsed with Double.parseDouble in checkInput, so it has to be a numeric string.
        moneyTv.setText(getIntent().getStringExtra("money"));
    }

    @Override protected void initEvent() {
        commitBtn.setOnClickListener(this);
        pcdLayout.setOnClickListener(this);
    }


    public void onClick(View v) {
        switch (v.getId()){
            case R.id.pcdLayout:
                showCityPopupWindow();
                break;

            case R.id.commitBtn:
                commitApply();
                break;
        }
    }

    /**
     * The popup and its grid are built on first use and kept in cityWindow, so later taps reshow
     * the same picker. Being focusable and having a background drawable lets a tap outside the
     * popup, or the back key, dismiss it.
     */
    public void showCityPopupWindow(){
        if(cityWindow==null){
            CityGridView cityGridView = new CityGridView(this,false);
            cityGridView.setSelectListener(this);
            cityWindow = new PopupWindow(cityGridView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            cityWindow.setContentView(cityGridView);
            cityWindow.setFocusable(true);
            cityWindow.setBackgroundDrawable(new BitmapDrawable());
            cityWindow.showAsDropDown(pcdLayout);
        }else {
            cityWindow.showAsDropDown(pcdLayout);
        }
    }


    //提交申请开发票
    public void commitApply(){
        // Nothing is sent unless checkInput passes, and checkInput toasts the first field that
        // fails.
        if(checkInput()) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("comapply_payId", getIntent().getStringExtra("payId"));
            map.put("comapply_companyId", MyApplication.getInstance().getEpsUser().getRespData().getMember_company().getCompany_id());
            map.put("comapply_applayMoney", moneyTv.getText().toString());
            map.put("comapply_companyName", MyApplication.getInstance().getEpsUser().getRespData().getMember_company().getCompany_name());
            // Region names and the detail address are joined with no separator, so province A,
            // city B, district C and detail D give ABCD. Province and city are set here because
            // checkInput required a chosen district, and a district can only follow them.
            map.put("comapply_sendAddress", province.getRegionName() + city.getRegionName() + district.getRegionName() + detailAddressEt.getText());
            map.put("comapply_receiverName", epsNameEt.getText().toString());
            map.put("comapply_receiverMobile", relationPhoneEt.getText().toString());
            map.put("comapply_invoiceTitle", epsInvoiceEt.getText().toString());

            HttpFetchDataFromNet httpFetchDataFromNet = new HttpFetchDataFromNet(this);
            httpFetchDataFromNet.httpRequest2("invoice.applyInvoice", "param", map,0,0);
        }
    }


    /**
     * Fields are checked top to bottom, and only the first failure is reported. The order is
     * invoice title, then region (both the label text and a chosen district), detail address,
     * receiver name, phone and finally an amount above zero. Text fields count as empty after
     * trimming, so "  " fails just like "".
     */
    public boolean checkInput() {
         boolean isSuccess = false;

        if (TextUtils.equals(epsInvoiceEt.getText().toString().trim(), "")) {
            Toast.makeText(this, "输入发票抬头不能为空", Toast.LENGTH_SHORT).show();

        } else if (TextUtils.equals(pcdTv.getText().toString().trim(), "") || district == null) {
            Toast.makeText(this, "省市区不能为空", Toast.LENGTH_SHORT).show();

        } else if (TextUtils.equals(detailAddressEt.getText().toString().trim(), "")) {
            Toast.makeText(this, "详细地址不能为空", Toast.LENGTH_SHORT).show();

        } else if (TextUtils.equals(epsNameEt.getText().toString().trim(), "")) {
            Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();

        } else if (TextUtils.equals(relationPhoneEt.getText().toString().trim(), "")) {
            Toast.makeText(this, "联系方式不能为空", Toast.LENGTH_SHORT).show();

        }else if (TextUtils.equals(epsInvoiceEt.getText().toString().trim(), "")) {
            Toast.makeText(this, "输入发票抬头不能为空", Toast.LENGTH_SHORT).show();

        }else if (Double.parseDouble(moneyTv.getText().toString())<=0.0) {
            Toast.makeText(this, "发票钱不能为0元", Toast.LENGTH_SHORT).show();

        } else  {
            isSuccess = true;
        }
        return isSuccess;
    }



    /**
     * Picking a new province drops any earlier city and district, so the label and the fields
     * never mix levels from different picks.
     */
    public void OnProvinceSelected(City province) {
         this.province = province;
         city = null;
         district = null;
         pcdTv.setText(province.getRegionName());
    }

    public void OnCitySelected(City city) {
         this.city = city;
         district = null;
         // This reads province, so it relies on OnProvinceSelected having run earlier.
         pcdTv.setText(province.getRegionName() + "-" + this.city.getRegionName());
    }

    public void OnDistrictSelected(City district) {
         this.district = district;
         pcdTv.setText(province.getRegionName() + "-" + city.getRegionName() + "-" + this.district.getRegionName());
         // Only a district pick closes the popup. Province and city picks leave it open for the
         // next level.
         cityWindow.dismiss();
    }




    //申请发票
    @Override public void onDataLoadSuccess(String JsonStr, int action) {
        switch (action) {
            case 0:
                JSONObject jsonObject = JSON.parseObject(JsonStr);
                if (TextUtils.equals(jsonObject.getString("respCode"), getResources().getString(R.string.respCode_success))) {
                    ToastUtil.toastShort(this,"提交成功");

                    Intent intent = new Intent();
                    // The caller receives result code 2 with an empty intent on success, and
                    // finish returns control to it.
                    setResult(2,intent);
                    finish();
                } else {
                    // respData is nested JSON text. If it parses to null, the toast is skipped.
                    JSONObject respData = JSON.parseObject(jsonObject.getString("respData"));
                    if (respData != null) {
                        ToastUtil.toastShort(this, respData.getString("respMsg"));

                    }
                }

                break;
        }

    }

    @Override public void onDataLoadFailed() {
        ToastUtil.toastShort(this, "网络请求异常");
    }



}
