/*
 * Collects the details for an invoice request and submits them. setData asks GetInvoiceDAO for the
 * user's invoiceable amount, and onDataLoaded writes it to the amount view; the same DAO later
 * supplies the payId sent on submit. The user types a title, street, name and phone. The region
 * (province, city and district) is picked in a CityGridView popup or taken from
 * MyApplication.mLocation, and the phone can be filled from a picked contact. The next button runs
 * checkInput, and only when every field passes does commit send seven values through
 * ApplyInvoiceDAO. Success closes the screen, and a failure of either request shows the DAO's
 * error in a toast.
 */
package com.calrator.user.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.calrator.app.BaseActivity;
import com.calrator.app.MyApplication;
import com.calrator.user.R;
import com.calrator.user.base.dao.BaseDAO;
import com.calrator.user.base.dao.NameValue;
import com.calrator.user.dao.ApplyInvoiceDAO;
import com.calrator.user.dao.GetInvoiceDAO;
import com.calrator.user.db.CityDBHelper;
import com.calrator.user.entity.City;
import com.calrator.user.util.KeyboardManager;
import com.calrator.user.util.MobileUtil;
import com.calrator.user.util.Tools;
import com.calrator.user.view.CityGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class InvoiceApplyActivity extends BaseActivity implements CityGridView.SelectListener {

    private ImageView ivBack;
    private ImageView ivGps, ivContacts;//定位，通讯录
    private EditText etInvoiceName, etStreet, etName, etPhone;
    private TextView tvCity;
    private TextView tvInvoiceValue;
    private Button btnNext;

    private PopupWindow cityWindow;
    private RelativeLayout cityLayout;

    /**
     * Selected region at three levels. Choosing a higher level clears the lower ones, and commit
     * needs all three non-null, which checkInput ensures.
     */
    private City province, city, district;

    /**
     * onDataLoaded and onDataFailed compare the reporting DAO with these fields using equals to
     * tell which request answered.
     */
    private GetInvoiceDAO getInvoiceDAO;
    private ApplyInvoiceDAO applyInvoiceDAO;

    @Override
    protected void onCreate(Bundle arg0) {
        setContentView(R.layout.activity_apply_invoice);
        super.onCreate(arg0);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by reference, so only the fields set in initView trigger actions.
        if (v.equals(ivBack)) {
            finish();
        } else if (v.equals(tvCity)) {
            showCityWindow();
        } else if (v.equals(ivGps)) {//定位
            setLocation(MyApplication.mLocation, true);
        } else if (v.equals(ivContacts)) {//通讯录
            Intent pickPeople = new Intent(Intent.ACTION_PICK,
                    ContactsContract.Contacts.CONTENT_URI);
            // Request code 100 is matched in onActivityResult to read the picked contact.
            startActivityForResult(pickPeople, 100);
        } else if (v.equals(btnNext)) {//下一步
            if (checkInput()) {
                commit();
            }
        }
    }

    private void commit() {
        applyInvoiceDAO = new ApplyInvoiceDAO();
        // Relies on checkInput having passed, so all three region levels are set, and on setData
        // having created getInvoiceDAO. totalfee is the text shown in the amount view, not a new
        // fetch.
        NameValue body1 = new NameValue("userId", MyApplication.getInstance().getLoginUser().getId());
        NameValue body2 = new NameValue("totalfee", tvInvoiceValue.getText().toString());
        NameValue body3 = new NameValue("companyName", etInvoiceName.getText().toString());
        // The parts are joined with no separator: regions "A", "B", "C" and street "5 Road" give
        // "ABC5 Road".
        String address = province.getRegionName() + city.getRegionName() + district.getRegionName() + etStreet.getText().toString();
        NameValue body4 = new NameValue("address", address);
        NameValue body5 = new NameValue("receiverName", etName.getText().toString());
        NameValue body6 = new NameValue("receiverMobile", etPhone.getText().toString());
        NameValue body7 = new NameValue("payId", getInvoiceDAO.getPayId());
        applyInvoiceDAO.setResultListener(this);
        applyInvoiceDAO.request(body1, body2, body3, body4, body5, body6, body7);
        super.showLoadDialog();
    }

    @Override
    protected void initView() {
        ivBack = (ImageView) findViewById(R.id.back);
        tvInvoiceValue = (TextView) findViewById(R.id.invoice_value);
        etInvoiceName = (EditText) findViewById(R.id.invoice_name);
        tvCity = (TextView) findViewById(R.id.edit_address_city);
        etStreet = (EditText) findViewById(R.id.edit_address_detail);
        etName = (EditText) findViewById(R.id.edit_address_name);
        etPhone = (EditText) findViewById(R.id.edit_address_phone);
        ivGps = (ImageView) findViewById(R.id.edit_address_gps);
        ivContacts = (ImageView) findViewById(R.id.edit_address_contacts);
        btnNext = (Button) findViewById(R.id.invoice_commit);
        cityLayout = (RelativeLayout) findViewById(R.id.select_city_layout);
    }

    @Override
    protected void setData() {
        getInvoice();
    }

    private void getInvoice() {
        getInvoiceDAO = new GetInvoiceDAO();
        super.showLoadDialog();
        getInvoiceDAO.setResultListener(this);
        // The user id comes from the logged-in user, so this screen needs a login user to exist.
        getInvoiceDAO.request(new NameValue("userId", MyApplication.getInstance().getLoginUser().getId()));
    }

    @Override
    protected void setEvent() {
        ivBack.setOnClickListener(this);
        tvCity.setOnClickListener(this);
        ivGps.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        ivContacts.setOnClickListener(this);
    }

    private void showToast(String str) {
        Tools.showTextToast(this, str);
    }

    private boolean checkInput() {
        boolean flag = false;
        // Checks run in order and stop at the first failure, showing one toast. The amount text
        // must be something Float.parseFloat accepts, and an amount of 0 or less blocks
        // submission.
        if (Float.parseFloat(tvInvoiceValue.getText().toString()) <= 0) {
            showToast("无发票");
        } else if (etInvoiceName.getText().toString().trim().length() == 0) {
            showToast("发票抬头不能为空");
        } else if (tvCity.getText().length() == 0) {
            showToast("所在地区不能为空");
        } else if (province == null) {
            showToast("请选择省");
        } else if (city == null) {
            showToast("请选择市");
        } else if (district == null) {
            showToast("请选择区/县");
        } else if (etStreet.getText().length() == 0) {
            showToast("详细地址不能为空");
        } else if (etName.getText().length() == 0) {
            showToast("姓名不能为空");
        } else if (etPhone.getText().length() == 0) {
            showToast("联系方式不能为空");
        } else if (!MobileUtil.isMobile(etPhone.getText().toString())) {
            showToast("联系方式必须包含手机号或座机号");
        } else {
            flag = true;
        }
        return flag;
    }

    private void showCityWindow() {

        // The popup and its CityGridView are built once and reused on later taps; both branches
        // anchor it below cityLayout.
        if (cityWindow == null) {
            CityGridView cityView = new CityGridView(this, false);
            cityView.setSelectListener(this);
            cityWindow = new PopupWindow(cityView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            cityWindow.setContentView(cityView);
            //点击外面的控件也可以使得PopUpWindow dimiss
            cityWindow.setFocusable(true);
            //必须设置BackgroundDrawable后setOutsideTouchable(true)才会有效
            cityWindow.setBackgroundDrawable(new BitmapDrawable());
            cityWindow.showAsDropDown(cityLayout);
        } else {
            cityWindow.showAsDropDown(cityLayout);
        }
    }

    //根据联系人游标取出第一个电话号码
    private String getContactPhone(Cursor cursor) {
        String phoneResult;
        // 当手机通讯录中无联系人时，游标cursor指向第一条数据的上边，此时cursor.getCount()
        // 的大小为0
        if (cursor.getCount() == 0) {
            phoneResult = "";
        } else {
            // 游标移到第一条记录当中
            cursor.moveToFirst();
            // Only the first contact row is read, and its _ID selects that contact's rows in the
            // phone table.
            String contactId = cursor.getString(cursor
                    .getColumnIndex(ContactsContract.Contacts._ID));
            // 根据contactId构造一个电话号码的查询条件
            Cursor phone = getContentResolver()
                    .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                                    + " = " + contactId, null, null);
            String number = "";
            // Only the first phone number is taken; with none, the result is an empty string.
            if (phone.moveToNext()) {
                number = phone.getString(phone
                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                Log.i(TAG, number);
            }
            phone.close();
            // Dashes are stripped, so "010-1234-5678" becomes "01012345678".
            phoneResult = number.replace("-", "");
        }
        return phoneResult;
    }

    /**
     * Looks up the location's province, city and district names with CityDBHelper.queryByName. The
     * current selection is replaced only when all three lookups return a match.
     */
    private void setLocation(BDLocation mLocation, boolean isShowToast) {
        if (mLocation != null) {// 定位成功
            Log.i(TAG, "省:" + mLocation.getProvince());
            Log.i(TAG, "市:" + mLocation.getCity());
            Log.i(TAG, "区:" + mLocation.getDistrict());
            CityDBHelper db = new CityDBHelper(this);

            String pro = mLocation.getProvince();
            // A province name ending in "市" loses that last character before the lookup, so "X市"
            // is looked up as "X".
            if (pro != null && pro.endsWith("市")) {
                pro = pro.substring(0, pro.length() - 1);
            }
            City lProvince = db.queryByName(1, pro, 1);
            if (lProvince != null) {
                Log.i(TAG, "匹配到省:" + lProvince.getRegionName());
            }
            City lCity = db.queryByName(1, mLocation.getCity(), 2);
            if (lCity != null) {
                Log.i(TAG, "匹配到市:" + lCity.getRegionName());
            }
            City lDistrict = db.queryByName(1,
                    mLocation.getDistrict(), 3);
            if (lDistrict != null) {
                Log.i(TAG, "匹配到区:" + lDistrict.getRegionName());
            }
            // If any level is unmatched, the current selection is kept, the failure is reported to
            // analytics, and a toast is shown when requested.
            if (lProvince != null && lCity != null && lDistrict != null) {
                this.province = lProvince;
                this.city = lCity;
                this.district = lDistrict;
                tvCity.setText(province.getRegionName() + "-"
                        + city.getRegionName() + "-"
                        + district.getRegionName());
                MobclickAgent.onEvent(this, "location");
                Map<String, String> properties = new HashMap<String, String>();
                properties.put("city", lCity.getRegionName());
                properties.put("zone", lDistrict.getRegionName());
                MobclickAgent.onEvent(this, "get_location", properties);
                etStreet.requestFocus();
                // The keyboard opens after a 100 ms sleep on a separate thread, so the pause after
                // focus moves to the street field does not block the main thread.
                new Thread() {
                    public void run() {
                        try {
                            Thread.sleep(100);
                            KeyboardManager.openKeyboard(InvoiceApplyActivity.this, etStreet);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    ;
                }.start();
            } else {
                MobclickAgent.reportError(this, "位置匹配失败");
                Log.i(TAG, "定位匹配失败或不完整");
                if (isShowToast) {
                    showToast("位置匹配失败,请手动选择你的位置");
                }
            }

        } else {
            MobclickAgent.reportError(this, "定位失败,或没有授权");
            if (isShowToast) {
                showToast("定位失败,或没有授权");
            }
        }
    }

    @Override
    protected void onActivityResult(int arg0, int arg1, Intent arg2) {
        super.onActivityResult(arg0, arg1, arg2);
        // Only a contact pick that ends with RESULT_OK is handled; a cancelled pick leaves the
        // phone field as it was.
        if (arg0 == 100 && arg1 == RESULT_OK) {
            // 获得用户选择的联系人信息
            Uri uri = arg2.getData();

            // 查询联系人数据
            Cursor cursor = getContentResolver()
                    .query(uri, null, null, null, null);
            // The cursor is closed here after getContactPhone reads it, and the number replaces
            // whatever had been typed.
            String num = getContactPhone(cursor);
            cursor.close();
            etPhone.setText(num);
        }
    }

    @Override
    public void OnProvinceSelected(City province) {
        // A new province clears city and district, so a lower level left over from another
        // province can't be submitted.
        this.province = province;
        this.city = null;
        this.district = null;
        tvCity.setText(province.getRegionName());
    }

    @Override
    public void OnCitySelected(City city) {
        // Builds on the province set by an earlier OnProvinceSelected; district is cleared for the
        // same reason as above.
        this.city = city;
        this.district = null;
        tvCity.setText(province.getRegionName() + "-"
                + this.city.getRegionName());
    }

    @Override
    public void OnDistrictSelected(City district) {
        this.district = district;
        tvCity.setText(province.getRegionName() + "-"
                + city.getRegionName() + "-"
                + this.district.getRegionName());
        // cityWindow exists here, because only the popup's view is given this listener in
        // showCityWindow.
        cityWindow.dismiss();
        etStreet.requestFocus();
        new Thread() {
            public void run() {
                try {
                    Thread.sleep(100);
                    KeyboardManager.openKeyboard(InvoiceApplyActivity.this, etStreet);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            ;
        }.start();
        Log.d(TAG, "showKeyBoard...");
    }

    @Override
    public void onDataLoaded(BaseDAO dao) {
        super.onDataLoaded(dao);
        if (dao.equals(getInvoiceDAO)) {
            // This amount is what checkInput parses and commit sends as totalfee.
            tvInvoiceValue.setText(getInvoiceDAO.getTotalFee());
        } else if (dao.equals(applyInvoiceDAO)) {
            Tools.showTextToast(this, "申请成功");
            finish();
        }
    }

    @Override
    public void onDataFailed(BaseDAO dao) {
        super.onDataFailed(dao);
        if (dao.equals(getInvoiceDAO)) {
            // Each failure toast names which request failed, followed by the DAO's error message.
            Tools.showTextToast(this, "获取发票金额失败:" + dao.getErrorMessage());
        } else if (dao.equals(applyInvoiceDAO)) {
            Tools.showTextToast(this, "申请失败:" + dao.getErrorMessage());
        }
    }
}
