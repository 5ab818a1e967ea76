/*
 * Second registration step: it gathers the leader's name, a located address, a detail address and
 * the province, city and district. It merges these with the first step's Intent extras and posts
 * the registration. The address comes back from SearchAddressActivity under request code 300.
 * Province, city and district are set through the CityGridView SelectListener callbacks, each
 * clearing the levels below it. checkInputInfo requires all three before commitInfo builds the
 * request map. A successful reply stores the parsed EpsUser in MyApplication, logs in and opens
 * EpsRegisterSuccessActivity. The progress dialog shown at submit is dismissed in both reply
 * callbacks.
 */
package com.calrator.enterprise.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrator.app.MyApplication;
import com.calrator.enterprise.bean.EpsUser;
import com.calrator.enterprise.util.ToastUtil;
import com.calrator.user.R;
import com.calrator.user.activity.SearchAddressActivity;
import com.calrator.user.base.dao.FetchDataFromNetListener;
import com.calrator.user.entity.City;
import com.calrator.user.net.HttpFetchDataFromNet;
import com.calrator.user.util.MD5;
import com.calrator.user.util.ProgressDialogUtil;
import com.calrator.user.view.CityGridView;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册第二步
 */
public class EpsRegisterNextActivity extends EpsBaseActivity implements FetchDataFromNetListener,CityGridView.SelectListener{

    private LinearLayout activityepsregisternext;
    private Button okBtn;//确认按钮
    private RelativeLayout addressLayout;//定位
    private EditText nameEt;//姓名
    private ImageView nameimg;//姓名编辑图标
    private EditText addrDetailEt; //详细地址
    private ImageView imgAddrDetail;
    private TextView addrTv;//定位地址
    private ImageView imgAddr;//定位箭头
    private RelativeLayout pcdLayout;//省市区布局
    private TextView pcdTv;//省市区信息
    private ImageView pcdimg;//省市区编辑

    /**
     * 所在省
     */
    private City province;
    /**
     * 所在市
     */
    private City city;
    /**
     * 所在县/区
     */
    private City district;

    /**
     * Uses the runtime class name as the tag for the Log calls below.
     */
    protected String TAG = getClass().getSimpleName();
    /**
     * Both coordinates stay empty strings until an address is returned. In that case they are
     * submitted empty.
     */
    private String lngtitude="";
    private String latitude="";

    /**
     * Created on first use and then reused, so the grid keeps its state between openings.
     */
    private PopupWindow cityWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eps_register_next);
        initActivityInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 300 matches the request code used in onClick. A cancelled pick leaves every field
        // unchanged.
        if (requestCode == 300 && resultCode == RESULT_OK) {
            String name = data.getStringExtra("name");
            String address = data.getStringExtra("address");
            lngtitude=data.getStringExtra("longitude");
            latitude=data.getStringExtra("latitude");

            Log.i(TAG, "名称:" + name);
            Log.i(TAG, "位置:" + address);

            // The place name goes to the label, and the full address fills the editable detail
            // field, which the user can still change.
            addrTv.setText(name);
            addrDetailEt.setText(address);
        }
    }

    @Override
    protected void initView() {
        initToolbar("注册",0);
        activityepsregisternext = (LinearLayout) findViewById(R.id.activity_eps_register_next);
        okBtn = (Button) findViewById(R.id.okBtn);
        nameEt = (EditText) findViewById(R.id.nameEt);
        nameimg = (ImageView) findViewById(R.id.name_img);
        addrDetailEt=(EditText)findViewById(R.id.addrDetailEt);
        imgAddrDetail=(ImageView)findViewById(R.id.imgAddrDetail);
        addressLayout=(RelativeLayout)findViewById(R.id.addressLayout);
        addrTv=(TextView)findViewById(R.id.addrTv);
        imgAddr=(ImageView)findViewById(R.id.imgAddr);
        pcdLayout=(RelativeLayout)findViewById(R.id.pcdLayout);
        pcdTv=(TextView)findViewById(R.id.pcdTv);
        pcdimg=(ImageView)findViewById(R.id.pcd_img);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        pcdLayout.setOnClickListener(this);
        okBtn.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.okBtn:
                commitInfo();
                break;
            case R.id.pcdLayout:
                showCityPopupWindow();
                break;
            case R.id.addressLayout:
                Intent intent=new Intent(EpsRegisterNextActivity.this,SearchAddressActivity.class);
                startActivityForResult(intent,300);
                break;
            default:
                break;
        }
    }

    //提交信息
    public void commitInfo() {
        if (checkInputInfo()) {
            Map map = new HashMap();
            Map addressMap=new HashMap();
            // The place name and detail text are joined with no separator. The same joined value
            // is sent again as company_address.
            addressMap.put("comAddress_address",addrTv.getText().toString()+addrDetailEt.getText().toString());
            addressMap.put("comAddress_addressLat",latitude);
            addressMap.put("comAddress_addressLng",lngtitude);
            // city, district and province are non-null here because checkInputInfo returned true.
            addressMap.put("comAddress_cityName",city.getRegionName());
            addressMap.put("comAddress_districtName",district.getRegionName());
            addressMap.put("comAddress_provinceName",province.getRegionName());

            map.put("comAddressInfo",addressMap);
            map.put("company_address", addrTv.getText().toString()+addrDetailEt.getText().toString());
            map.put("company_cityName", city.getRegionName());
            // These keys must match the extras put by EpsRegisterActivity, or the values arrive as
            // null.
            map.put("company_companyMobile", getIntent().getStringExtra("eps_phone"));
            map.put("company_districtName", district.getRegionName());
            map.put("company_leadername", nameEt.getText().toString());
            map.put("company_name", getIntent().getStringExtra("eps_company_name"));
            map.put("company_originCode", getIntent().getStringExtra("eps_district_point"));
            // This is null when no courier was picked in the first step.
            map.put("company_originCourierId", getIntent().getStringExtra("eps_courierId"));
            // The password from the first step is sent as the MD5 helper's digest.
            map.put("company_password", MD5.getMD5Str(getIntent().getStringExtra("eps_password")));
            map.put("company_provinceName", province.getRegionName());
            // The username is filled with the company name from the first step.
            map.put("company_username", getIntent().getStringExtra("eps_company_name"));
            map.put("random",getIntent().getStringExtra("random"));
            HttpFetchDataFromNet httpFetchDataFromNet = new HttpFetchDataFromNet(this);
            httpFetchDataFromNet.httpRequest2("logins.getRegister", "param", map, 0, 0);
            // Shown after the request is issued. It is dismissed in onDataLoadSuccess action 0 or
            // in onDataLoadFailed.
            ProgressDialogUtil.showDialog(EpsRegisterNextActivity.this,"注册中…");
        }
    }

    //检查信息
    public boolean checkInputInfo(){
        boolean valid=false;

        // Checks run in order, so only the first missing item is reported.
        if(province==null){
            ToastUtil.toastShort(EpsRegisterNextActivity.this,"请选择省");
        }else if(city==null){
            ToastUtil.toastShort(EpsRegisterNextActivity.this,"请选择市");
        }else if(district==null){
            ToastUtil.toastShort(EpsRegisterNextActivity.this,"请选择区/县");
        }else if(pcdTv.getText().toString().length()==0){
            ToastUtil.toastShort(EpsRegisterNextActivity.this,"省市区不能为空");
        }else if(addrDetailEt.getText().toString().length()==0){
            // The located address label is not checked, so a typed detail address with empty
            // coordinates can be submitted.
            ToastUtil.toastShort(EpsRegisterNextActivity.this,"详细地址不能为空");
        }else if(nameEt.getText().toString().length()==0){
            ToastUtil.toastShort(EpsRegisterNextActivity.this,"姓名不能为空");
        }else{
            valid=true;
        }

        return valid;
    }

    //弹出地址选择popupWindow
    public void showCityPopupWindow() {
        // The first call builds the window with this activity as selection listener. Later calls
        // only show it again.
        if (cityWindow == null) {
            CityGridView view = new CityGridView(this, false);
            view.setSelectListener(this);
            cityWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            cityWindow.setContentView(view);
            cityWindow.setFocusable(true);
            // A non-null background, together with focusable, lets touches outside and the Back
            // key close the window.
            cityWindow.setBackgroundDrawable(new BitmapDrawable());
            cityWindow.showAsDropDown(pcdLayout);
        } else {
            cityWindow.showAsDropDown(pcdLayout);
        }

    }

    @Override
    public void onDataLoadSuccess(String JsonStr, int action) {
        if(action==0){
            //注册
            ProgressDialogUtil.dismissDialog();
            EpsUser epsUser = JSON.parseObject(JsonStr,EpsUser.class);
            // A success code is compared against the string resource, the same way as on the first
            // screen.
            if (TextUtils.equals(epsUser.getRespCode(),getResources().getString(R.string.respCode_success))) {
                MyApplication.getInstance().setEpsUser(epsUser);
                // Logs in with the member_password returned in the reply.
                MyApplication.getInstance().epsLoginSuccess(epsUser,epsUser.getRespData().getMember_password());
                startActivity(new Intent(EpsRegisterNextActivity.this,EpsRegisterSuccessActivity.class));
            } else {
                // On failure the raw JSON is parsed again to read respData.respMsg, with a generic
                // message as fallback.
                JSONObject jsonObject = JSON.parseObject(JSON.parseObject(JsonStr).getString("respData"));
                if(jsonObject!=null&&jsonObject.getString("respMsg")!=null){
                    ToastUtil.toastShort(EpsRegisterNextActivity.this,jsonObject.getString("respMsg"));
                }else{
                    ToastUtil.toastShort(EpsRegisterNextActivity.this,"注册失败");
                }
            }
        }
    }

    @Override
    public void onDataLoadFailed() {
        // The dialog is closed here too, so a network error does not leave it on screen.
        ProgressDialogUtil.dismissDialog();
        ToastUtil.toastShort(EpsRegisterNextActivity.this,"注册失败");
    }

    @Override
    public void OnProvinceSelected(City province) {
        this.province = province;
        // A new province clears city and district, so both must be picked again before submission
        // passes.
        this.city = null;
        this.district=null;
        this.pcdTv.setText(province.getRegionName());
    }

    @Override
    public void OnCitySelected(City city) {
        this.city = city;
        this.district=null;
        // Assumes a province was already selected, since province is dereferenced.
        this.pcdTv.setText(province.getRegionName() + "-" + this.city.getRegionName());
    }

    @Override
    public void OnDistrictSelected(City district) {
        this.district=district;
        this.pcdTv.setText(province.getRegionName() + "-" + city.getRegionName()+"-"+this.district.getRegionName());
        // The popup closes only after a district is picked, the last of the three levels.
        cityWindow.dismiss();
    }

}
