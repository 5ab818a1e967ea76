/*
 * Lets the user enter or change one sender, same-city sender or receiver address and hands the
 * saved address back to the calling screen. setData reads the intent extras "type", "mode" and
 * "address" to pick the `type` code (1 sender, 2 receiver, 3 same-city) and the `mode` ("add" or
 * "modify"), then fills the form or seeds the region from the cached device location. The
 * province, city and district fields are the shared region state, set by the popup picker, the GPS
 * button, the address-parsing service or a loaded address. On submit, checkInput validates the
 * form and commit builds the request, which goes to one of four DAOs or, for type 3, straight to
 * the server. DAO results come back through onDataLoaded and onDataFailed, and the other screens
 * it opens report back through onActivityResult.
 */
package com.calrator.user.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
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
import com.baidu.location.BDLocation;
import com.calrator.app.BaseActivity;
import com.calrator.app.MyApplication;
import com.calrator.ui.login.LoginActivity;
import com.calrator.ui.main.MainActivity;
import com.calrator.user.R;
import com.calrator.user.base.dao.BaseDAO;
import com.calrator.user.base.dao.PasteInterface;
import com.calrator.user.dao.AddReceiverAddressDAO;
import com.calrator.user.dao.AddSenderAddressDAO;
import com.calrator.user.dao.ModifyReceiverAddressDAO;
import com.calrator.user.dao.ModifySenderAddressDAO;
import com.calrator.user.db.CityDBHelper;
import com.calrator.user.db.ReceiverAddressDBHelper;
import com.calrator.user.db.SenderAddressDBHelper;
import com.calrator.user.entity.City;
import com.calrator.user.entity.ReciverAddress;
import com.calrator.user.entity.SenderAddress;
import com.calrator.user.entity.User;
import com.calrator.user.util.KeyboardManager;
import com.calrator.user.util.MobileUtil;
import com.calrator.user.util.RequestHelper;
import com.calrator.user.util.Tools;
import com.calrator.user.view.CityGridView;
import com.calrator.user.view.PasteReceiverAddressDialog;
import com.calrator.utils.LogUtil;
import com.calrator.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Receives region picks as a CityGridView.SelectListener and pasted text as a PasteInterface;
 * onClick and the DAO callbacks override members inherited from BaseActivity, which is why `this`
 * can be registered as the click listener and the DAO result listener.
 */
public class EditAddressActivity extends BaseActivity implements CityGridView.SelectListener, PasteInterface {

    private ImageView ivBack;
    private TextView tvTitle, tvCity;
    private EditText etStreet, etName, etPhone;
    /**
     * Kept as a plain View because only its visibility and clicks are used; it is shown only when
     * the intent or a returned result carries canSelect true, and it opens the saved-address list.
     */
    private View tvSelectFromBook;
    private RelativeLayout cityLayout;
    /**
     * Built on the first showCityWindow call and reused afterwards, so the CityGridView mode
     * chosen then stays fixed for the life of the screen.
     */
    private PopupWindow cityWindow;
    private ImageView ivContacts;
    private ImageView ivGps;
    private Button btnNext;
    private TextView tvTip;

    /**
     * Besides showing progress, this acts as the in-flight guard: every add or modify method does
     * nothing while it is non-null, and onDataLoaded and onDataFailed set it back to null.
     */
    private ProgressDialog progressDialog;
    /**
     * The four DAO fields are compared by identity in the callbacks to find which request
     * finished; each new request replaces the matching field.
     */
    private AddSenderAddressDAO addSenderAddressDAO;
    private AddReceiverAddressDAO addReceiverAddressDAO;
    private ModifySenderAddressDAO modifySenderAddressDAO;
    private ModifyReceiverAddressDAO modifyReceiverAddressDAO;

    /**
     * The region is chosen top-down: picking a province clears city and district, and picking a
     * city clears district. commit reads all three, so checkInput rejects the form while any is
     * null.
     */
    private City province;
    private City city;
    private City district;

    private SenderAddress senderAddress;
    private ReciverAddress receiverAddress;
    /**
     * Set only from the location-search result (request 300); if no search was made, commit sends
     * null coordinates.
     */
    private String latitude;
    private String longitude;
    /**
     * Stays 0 when no setData branch matches, and then commit, onResume and onPause do nothing for
     * this value.
     */
    private int type = 0;

    private TextView tvDetailTip;

    private TextView tvUnit;
    private View vUnitLayout;

    /**
     * Read from the intent extra "id" with a default of 1, and used only when commit has to create
     * a new ReciverAddress.
     */
    private int receiverId;

    private LinearLayout senderTagTipLayout;
    private LinearLayout senderTagLayout;
    private TextView senderTagFamilyTv;
    private TextView senderTagCompanyTv;
    private TextView senderTagSchoolTv;
    /**
     * Empty until a tag is tapped or a saved tag is loaded; sent as the sender's address flag.
     */
    private String addressFlag = "";

    private TextView addrRefreshTv;
    /**
     * Opens the paste dialog whose text is sent to the address-parsing service; hidden for senders
     * and when canSelect is absent.
     */
    private RelativeLayout mRlShowBoard;

    /**
     * Starts as "add" and may switch after an address-book pick, which changes whether commit
     * calls an add or a modify DAO.
     */
    private String mode = "add";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets the layout before delegating to BaseActivity.onCreate. This class never calls
        // initView, setData or setEvent itself, and the lookups in initView need this layout to be
        // in place.
        setContentView(R.layout.activity_add_address);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        ivBack = (ImageView) findViewById(R.id.back);
        tvTitle = (TextView) findViewById(R.id.edit_address_title);
        tvSelectFromBook = findViewById(R.id.edit_address_select_person);
        tvCity = (TextView) findViewById(R.id.edit_address_city);
        etStreet = (EditText) findViewById(R.id.edit_address_detail);
        etName = (EditText) findViewById(R.id.edit_address_name);
        etPhone = (EditText) findViewById(R.id.edit_address_phone);
        ivGps = (ImageView) findViewById(R.id.edit_address_gps);
        ivContacts = (ImageView) findViewById(R.id.edit_address_contacts);
        btnNext = (Button) findViewById(R.id.edit_address_next);
        tvTip = (TextView) findViewById(R.id.edit_address_tip);
        cityLayout = (RelativeLayout) findViewById(R.id.select_city_layout);
        tvDetailTip = (TextView) findViewById(R.id.src_zone_detail_tip);

        vUnitLayout = findViewById(R.id.src_zone_unit_layout);
        tvUnit = (TextView) findViewById(R.id.edit_address_unit);

        senderTagTipLayout = (LinearLayout) findViewById(R.id.sender_tag_tip_layout);
        senderTagLayout = (LinearLayout) findViewById(R.id.sender_tag_layout);
        senderTagFamilyTv = (TextView) findViewById(R.id.sender_family_tag_tv);
        senderTagCompanyTv = (TextView) findViewById(R.id.sender_company_tag_tv);
        senderTagSchoolTv = (TextView) findViewById(R.id.sender_school_tag_tv);
        addrRefreshTv = (TextView) findViewById(R.id.addr_refresh);

        mRlShowBoard = (RelativeLayout) findViewById(R.id.rl_show_board);
    }

    @Override
    protected void setData() {

        // canSelect shows the address-book entry and hides the sender tag rows; without it the
        // entry and the paste board are hidden.
        if (getIntent().getBooleanExtra("canSelect", false)) {
            tvSelectFromBook.setVisibility(View.VISIBLE);

            senderTagTipLayout.setVisibility(View.GONE);
            senderTagLayout.setVisibility(View.GONE);

        } else {
            tvSelectFromBook.setVisibility(View.GONE);
            mRlShowBoard.setVisibility(View.GONE);
        }

        // A type and the current address without a mode (the logged-out send forms) is edited in the
        // add form, which starts filled from that address.
        if (getIntent().getStringExtra("mode") == null) {
            getIntent().putExtra("mode", "add");
        }

        // Sender add: unit picker shown and contact picker hidden. A passed address prefills every
        // field and the region; without one, the cached location is tried silently.
        if ("sender".equals(getIntent().getStringExtra("type")) && "add".equals(getIntent().getStringExtra("mode"))) {
            mode = "add";
            type = 1;
            tvDetailTip.setVisibility(View.INVISIBLE);

            vUnitLayout.setVisibility(View.VISIBLE);
            mRlShowBoard.setVisibility(View.GONE);
            tvTitle.setText("添加寄件人");
            tvTip.setText("添加寄件人");
            ivContacts.setVisibility(View.INVISIBLE);
            senderAddress = (SenderAddress) getIntent().getSerializableExtra("address");
            if (senderAddress != null) {
                tvCity.setText(senderAddress.getProvinceName() + "-" + senderAddress.getCityName() + "-" + senderAddress.getDistrictName());
                etStreet.setText(senderAddress.getAddress());
                etName.setText(senderAddress.getSenderName());
                etPhone.setText(senderAddress.getSenderTelephone());
                city = new City();
                city.setRegionID(senderAddress.getCityId());
                city.setRegionName(senderAddress.getCityName());
                province = new City();
                province.setRegionID(senderAddress.getProvinceId());
                province.setRegionName(senderAddress.getProvinceName());
                district = new City();
                district.setRegionID(senderAddress.getDistrictId());
                district.setRegionName(senderAddress.getDistrictName());
            } else {
                // showToast is false here, so a failed lookup just leaves the region empty for the
                // user to pick.
                setLocation(MyApplication.mLocation, false);
            }

        } else if ("same".equals(getIntent().getStringExtra("type")) && "add".equals(getIntent().getStringExtra("mode"))) {
            mode = "add";
            type = 3;
            tvDetailTip.setVisibility(View.INVISIBLE);

            vUnitLayout.setVisibility(View.VISIBLE);
            mRlShowBoard.setVisibility(View.GONE);
            tvTitle.setText("添加同城寄件人");
            tvTip.setText("添加同城寄件人");
            ivContacts.setVisibility(View.INVISIBLE);
            senderAddress = (SenderAddress) getIntent().getSerializableExtra("address");
            if (senderAddress != null) {
                tvCity.setText(senderAddress.getProvinceName() + "-" + senderAddress.getCityName() + "-" + senderAddress.getDistrictName());
                etStreet.setText(senderAddress.getAddress());
                etName.setText(senderAddress.getSenderName());
                etPhone.setText(senderAddress.getSenderTelephone());
                city = new City();
                city.setRegionID(senderAddress.getCityId());
                city.setRegionName(senderAddress.getCityName());
                province = new City();
                province.setRegionID(senderAddress.getProvinceId());
                province.setRegionName(senderAddress.getProvinceName());
                district = new City();
                district.setRegionID(senderAddress.getDistrictId());
                district.setRegionName(senderAddress.getDistrictName());
            } else {
                setLocation(MyApplication.mLocation, false);
            }

        } else if ("receiver".equals(getIntent().getStringExtra("type")) && "add".equals(getIntent().getStringExtra("mode")) ||
                "CommodityCommitOrderActivity".equals(getIntent().getStringExtra("commoditycommitorderactivity_key"))) {
            mode = "add";
            receiverId = getIntent().getIntExtra("id", 1);
            type = 2;
            tvDetailTip.setVisibility(View.VISIBLE);

            vUnitLayout.setVisibility(View.GONE);
            tvTitle.setText("添加收件人");
            tvTip.setText("添加收件人");
            // Receivers get no GPS button; their region comes from the picker, the paste service
            // or a passed address.
            ivGps.setVisibility(View.INVISIBLE);

            receiverAddress = (ReciverAddress) getIntent().getSerializableExtra("address");
            LogUtil.json(receiverAddress);

            // Without a passed address the receiver form starts empty, with no location lookup.
            if (receiverAddress != null) {
                tvCity.setText(receiverAddress.getProvinceName() + "-" + receiverAddress.getCityName() + "-" + receiverAddress.getDistrictName());
                etStreet.setText(receiverAddress.getAddress());
                etName.setText(receiverAddress.getReciverName());
                etPhone.setText(receiverAddress.getReciverTelephone());

                city = new City();
                city.setRegionID(receiverAddress.getCityId());
                city.setRegionName(receiverAddress.getCityName());
                province = new City();
                province.setRegionID(receiverAddress.getProvinceId());
                province.setRegionName(receiverAddress.getProvinceName());
                district = new City();
                district.setRegionID(receiverAddress.getDistrictId());
                district.setRegionName(receiverAddress.getDistrictName());
            }
        } else if ("sender".equals(getIntent().getStringExtra("type")) && "modify".equals(getIntent().getStringExtra("mode"))) {
            mode = "modify";
            type = 1;
            tvDetailTip.setVisibility(View.INVISIBLE);

            vUnitLayout.setVisibility(View.VISIBLE);
            ivContacts.setVisibility(View.INVISIBLE);
            tvSelectFromBook.setVisibility(View.GONE);
            mRlShowBoard.setVisibility(View.GONE);
            ivGps.setVisibility(View.INVISIBLE);
            tvTitle.setText("修改寄件人");
            tvTip.setText("修改寄件人");
            senderAddress = (SenderAddress) getIntent().getSerializableExtra("address");
            tvCity.setText(senderAddress.getProvinceName() + "-" + senderAddress.getCityName() + "-" + senderAddress.getDistrictName());
            etStreet.setText(senderAddress.getAddress());
            etName.setText(senderAddress.getSenderName());
            etPhone.setText(senderAddress.getSenderTelephone());
            // Highlights the saved tag and keeps it in addressFlag, so commit writes it back unless
            // another tag is tapped.
            selectAddressSenderTag(senderAddress.getAddressFlag());
            addressFlag = senderAddress.getAddressFlag() == null ? "" : senderAddress.getAddressFlag();
            city = new City();
            city.setRegionID(senderAddress.getCityId());
            city.setRegionName(senderAddress.getCityName());
            province = new City();
            province.setRegionID(senderAddress.getProvinceId());
            province.setRegionName(senderAddress.getProvinceName());
            district = new City();
            district.setRegionID(senderAddress.getDistrictId());
            district.setRegionName(senderAddress.getDistrictName());
        } else if ("receiver".equals(getIntent().getStringExtra("type")) && "modify".equals(getIntent().getStringExtra("mode"))) {
            mode = "modify";
            type = 2;
            tvDetailTip.setVisibility(View.VISIBLE);

            vUnitLayout.setVisibility(View.GONE);

            ivContacts.setVisibility(View.INVISIBLE);
            tvSelectFromBook.setVisibility(View.INVISIBLE);
            ivGps.setVisibility(View.INVISIBLE);
            tvTitle.setText("修改收件人");
            tvTip.setText("修改收件人");
            receiverAddress = (ReciverAddress) getIntent().getSerializableExtra("address");
            tvCity.setText(receiverAddress.getProvinceName() + "-" + receiverAddress.getCityName() + "-" + receiverAddress.getDistrictName());
            etStreet.setText(receiverAddress.getAddress());
            etName.setText(receiverAddress.getReciverName());
            etPhone.setText(receiverAddress.getReciverTelephone());
            city = new City();
            city.setRegionID(receiverAddress.getCityId());
            city.setRegionName(receiverAddress.getCityName());
            province = new City();
            province.setRegionID(receiverAddress.getProvinceId());
            province.setRegionName(receiverAddress.getProvinceName());
            district = new City();
            district.setRegionID(receiverAddress.getDistrictId());
            district.setRegionName(receiverAddress.getDistrictName());
        }

        // Runs after whichever branch matched, so the commodity flow always gets its own title and
        // button text.
        if ("CommodityCommitOrderActivity".equals(getIntent().getStringExtra("commoditycommitorderactivity_key"))) {
            tvTitle.setText("添加收货人信息");
            btnNext.setText("提交");
            tvTip.setText("添加收件人");
        }
    }

    /**
     * Maps a location fix onto local region rows by name. queryByName is called with level 2 for
     * the city, level 3 for the district and, as its first argument, 1 for every lookup. The
     * form's region changes only when all three names match.
     */
    private void setLocation(BDLocation location, boolean showToast) {
        if (location != null) {
            Log.i(TAG, "省:" + location.getProvince());
            Log.i(TAG, "市:" + location.getCity());
            Log.i(TAG, "区:" + location.getDistrict());
            CityDBHelper db = new CityDBHelper(this);

            String pro = location.getProvince();
            // The province name loses a trailing 市 before lookup, so "上海市" is searched as "上海";
            // city and district names are looked up unchanged.
            if (pro != null && pro.endsWith("市")) {
                pro = pro.substring(0, pro.length() - 1);
            }
            City lProvince = db.queryByName(1, pro, 1);
            if (lProvince != null) {
                Log.i(TAG, "匹配到省:" + lProvince.getRegionName());
            }

            City lCity = db.queryByName(1, location.getCity(), 2);
            if (lCity != null) {
                Log.i(TAG, "匹配到市:" + lCity.getRegionName());
            }

            City lDistrict = db.queryByName(1, location.getDistrict(), 3);
            if (lDistrict != null) {
                Log.i(TAG, "匹配到区:" + lDistrict.getRegionName());
            }

            // All or nothing: a partial match leaves the previous province, city and district
            // untouched.
            if (lProvince != null && lCity != null && lDistrict != null) {
                this.province = lProvince;
                this.city = lCity;
                this.district = lDistrict;
                tvCity.setText(this.province.getRegionName() + "-" + city.getRegionName() + "-" + district.getRegionName());
                MobclickAgent.onEvent(this, "location");
                Map<String, String> p = new HashMap<>();
                p.put("city", lCity.getRegionName());
                p.put("zone", lDistrict.getRegionName());
                MobclickAgent.onEvent(this, "get_location", p);
            } else {
                MobclickAgent.reportError(this, "位置匹配失败");
                Log.i(TAG, "定位匹配失败或不完整");
                if (showToast) {
                    showToast("位置匹配失败,请手动选择你的位置");
                }
            }
        } else {
            MobclickAgent.reportError(this, "定位失败,或没有授权");
            if (showToast) {
                showToast("定位失败,或没有授权");
            }
        }
    }

    @Override
    protected void setEvent() {
        // Every listener is this activity, and onClick tells the views apart by identity.
        ivBack.setOnClickListener(this);
        tvSelectFromBook.setOnClickListener(this);
        tvCity.setOnClickListener(this);
        ivGps.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        ivContacts.setOnClickListener(this);
        vUnitLayout.setOnClickListener(this);

        senderTagFamilyTv.setOnClickListener(this);
        senderTagCompanyTv.setOnClickListener(this);
        senderTagSchoolTv.setOnClickListener(this);

        addrRefreshTv.setOnClickListener(this);

        mRlShowBoard.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking covers types 1 and 2 only; onPause must keep the same condition so every
        // onPageStart has a matching onPageEnd.
        if (type == 1) {
            MobclickAgent.onPageStart("EditSenderAddress");
            MobclickAgent.onResume(this);
        } else if (type == 2) {
            MobclickAgent.onPageStart("EditReceiverAddress");
            MobclickAgent.onResume(this);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (type == 1) {
            MobclickAgent.onPageEnd("EditSenderAddress");
            MobclickAgent.onPause(this);
        } else if (type == 2) {
            MobclickAgent.onPageEnd("EditReceiverAddress");
            MobclickAgent.onPause(this);
        }
    }

    private void showToast(String message) {
        Tools.showTextToast(this, message);
    }

    /**
     * Checks run in a fixed order, and only the first failure is shown as a toast. true is
     * returned only when every check passes.
     */
    private boolean checkInput() {
        // An empty label is tested first; after an address-book "add" result the label is cleared
        // but the region fields keep their values, and this check still blocks the submit.
        if (tvCity.getText().length() == 0) {
            showToast("所在地区不能为空");
        } else if (province == null) {
            showToast("请选择省");
        } else if (this.city == null) {
            showToast("请选择市");
        } else if (this.district == null) {
            showToast("请选择区/县");
        } else if (vUnitLayout.getVisibility() == View.VISIBLE && tvUnit.getText().length() == 0 && MyApplication.mLocation != null) {
            showToast("请选择小区、大厦或学校");
        } else if (etStreet.getText().length() == 0) {
            showToast("详细地址不能为空");
        } else if (etName.getText().length() == 0) {
            showToast("姓名不能为空");
        } else if (etPhone.getText().length() == 0) {
            showToast("联系方式不能为空");
        } else if (type == 1 && !MobileUtil.isCellMobile(etPhone.getText().toString())) {
            showToast("联系方式必须是手机号");
        } else if (type == 2 && !MobileUtil.isMobile(etPhone.getText().toString())) {
            showToast("联系方式必须包含手机号或座机号");
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // The first chain handles navigation and submit; the later independent ifs handle the
        // paste board, the tags and the region refresh. Each view matches exactly one branch.
        if (v.equals(ivBack)) {
            finish();
        } else if (v.equals(tvSelectFromBook)) {
            // The address book needs a logged-in user; otherwise the login screen opens and this
            // screen closes.
            if (MyApplication.getInstance().getLoginUser() != null) {
                Intent intent = new Intent(this, SelectAddressActivity.class);
                intent.putExtra("type", getIntent().getStringExtra("type"));
                intent.putExtra("commoditycommitorderactivity_key", getIntent().getStringExtra("commoditycommitorderactivity_key"));
                intent.putExtra("from", "edit");
                // Request code 201 is for senders and 202 for receivers; for any other type
                // nothing is started.
                if ("sender".equals(getIntent().getStringExtra("type"))) {
                    startActivityForResult(intent, 201);
                } else if ("receiver".equals(getIntent().getStringExtra("type"))) {
                    startActivityForResult(intent, 202);
                }
            } else {
                startActivity(new Intent(this, LoginActivity.class));
                finish();
            }
        } else if (v.equals(tvCity)) {
            showCityWindow();
        } else if (v.equals(ivGps)) {
            // Re-applies the cached MyApplication.mLocation with toasts enabled; no new fix is
            // requested here.
            setLocation(MyApplication.mLocation, true);
        } else if (v.equals(ivContacts)) {
            // The picked contact URI comes back under request code 100 and is resolved to a phone
            // number in onActivityResult.
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(intent, 100);
        } else if (v.equals(btnNext)) {
            if (checkInput()) {
                commit();
            }
        } else if (v.equals(vUnitLayout)) {
            // The chosen place returns under request code 300 with name, address and coordinates.
            Intent intent = new Intent(this, SearchAddressActivity.class);
            startActivityForResult(intent, 300);
        }

        if (v.equals(mRlShowBoard)) {
            PasteReceiverAddressDialog d = new PasteReceiverAddressDialog(this);
            d.setOnSettingListener(this);
            d.show();
        }

        // Each tag tap first resets all three tags, so only one is highlighted, and then stores
        // the tag text ("家", "公司" or "学校") as addressFlag.
        if (v.equals(senderTagFamilyTv)) {
            resetSenderTagBackground();
            senderTagFamilyTv.setBackgroundResource(R.drawable.shape_sender_tag);
            senderTagFamilyTv.setTextColor(getResources().getColor(R.color.text_tag));
            addressFlag = "家";
        }

        if (v.equals(senderTagCompanyTv)) {
            resetSenderTagBackground();
            senderTagCompanyTv.setBackgroundResource(R.drawable.shape_sender_tag);
            senderTagCompanyTv.setTextColor(getResources().getColor(R.color.text_tag));
            addressFlag = "公司";
        }

        if (v.equals(senderTagSchoolTv)) {
            resetSenderTagBackground();
            senderTagSchoolTv.setBackgroundResource(R.drawable.shape_sender_tag);
            senderTagSchoolTv.setTextColor(getResources().getColor(R.color.text_tag));
            addressFlag = "学校";
        }

        // Calls updateCityDBVersion(-1) and then initDB on the shared MainActivity instance, in
        // that order; this depends on getInstance returning a live instance.
        if (v.equals(addrRefreshTv)) {
            MainActivity.getInstance().updateCityDBVersion(-1);
            MainActivity.getInstance().initDB();
        }
    }

    /**
     * Only highlights the matching tag: it neither resets the others nor sets addressFlag, so
     * callers assign addressFlag themselves. A null or unmatched tag changes nothing.
     */
    private void selectAddressSenderTag(String tag) {
        if (tag != null) {
            if (tag.equals("家")) {
                senderTagFamilyTv.setBackgroundResource(R.drawable.shape_sender_tag);
                senderTagFamilyTv.setTextColor(getResources().getColor(R.color.text_tag));
            }
            if (tag.equals("公司")) {
                senderTagCompanyTv.setBackgroundResource(R.drawable.shape_sender_tag);
                senderTagCompanyTv.setTextColor(getResources().getColor(R.color.text_tag));
            }
            if (tag.equals("学校")) {
                senderTagSchoolTv.setBackgroundResource(R.drawable.shape_sender_tag);
                senderTagSchoolTv.setTextColor(getResources().getColor(R.color.text_tag));
            }
        }
    }

    /**
     * Puts all three tags back to a white background with gray text before one is highlighted.
     */
    private void resetSenderTagBackground() {
        senderTagFamilyTv.setBackgroundResource(R.color.color_white);
        senderTagFamilyTv.setTextColor(getResources().getColor(R.color.color_text_gray));
        senderTagSchoolTv.setBackgroundResource(R.color.color_white);
        senderTagSchoolTv.setTextColor(getResources().getColor(R.color.color_text_gray));
        senderTagCompanyTv.setBackgroundResource(R.color.color_white);
        senderTagCompanyTv.setTextColor(getResources().getColor(R.color.color_text_gray));
    }

    @Override
    public void getPasteAddressFromDialog(String mSavePasteAddress) {
        judgeAddress(mSavePasteAddress);
    }

    /**
     * Posts the text to "address.parseAddress" as one JSON "param" field, after removing the
     * "type" key that RequestHelper.newParams adds.
     */
    private void judgeAddress(String address) {
        Map<String, Object> data = new HashMap<>();
        data.put("address", address);
        Map<String, Object> params = RequestHelper.newParams("address.parseAddress", data);
        params.remove("type");
        OkHttpUtils
                .post()//
                .url(RequestHelper.URL())//
                .addParams("param", JSON.toJSONString(params))//
                .build()//
                .execute(new Callback<JSONObject>() {
                    @Override
                    public JSONObject parseNetworkResponse(okhttp3.Response response, int id) throws Exception {
                        String s = response.body().string();
                        JSONObject object = JSON.parseObject(s);
                        // A missing respCode or any value other than "00" throws with
                        // respData.respMsg, which reaches onError and is shown as a toast.
                        if (!object.containsKey("respCode") || !object.getString("respCode").equals("00")) {
                            throw new Exception(object.getJSONObject("respData").getString("respMsg"));
                        }
                        return object;
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        e.printStackTrace();
                        Toast.makeText(ToastUtil.mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(JSONObject response, int id) {
                        // The parsed regions go through the picker callbacks in province, city,
                        // district order. Reversing it would break, because each callback clears
                        // the lower levels and builds the label from the levels above.
                        City p = JSON.parseObject(response.getJSONObject("respData").getString("province"), City.class);
                        City c = JSON.parseObject(response.getJSONObject("respData").getString("city"), City.class);
                        City d = JSON.parseObject(response.getJSONObject("respData").getString("district"), City.class);
                        if (p != null) {
                            OnProvinceSelected(p);
                        }
                        if (c != null) {
                            OnCitySelected(c);
                        }
                        if (d != null) {
                            OnDistrictSelected(d);
                        }
                        String address = response.getJSONObject("respData").getString("address");
                        String mobile = response.getJSONObject("respData").getString("mobile");
                        String name = response.getJSONObject("respData").getString("name");
                        // Street, name and phone are overwritten with whatever the service
                        // returned, including empty values.
                        etStreet.setText(address);
                        etName.setText(name);
                        etPhone.setText(mobile);
                    }
                });
    }

    /**
     * Matches the whole string against zero or more digits, so "123" gives true, "12a" false and
     * "" true.
     */
    private boolean isNumeric(String string) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(string);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    private void showCityWindow() {
        // Hides the keyboard first so the popup's height is not computed against a shrunken
        // window.
        closeInputWindow();
        if (cityWindow == null) {
            CityGridView view;
            // CityGridView gets false for receiver or commodity forms and for a logged-in courier
            // with deleteFlag and locked both 0; every other case gets true.
            if ("receiver".equals(getIntent().getStringExtra("type")) ||
                    "CommodityCommitOrderActivity".equals(getIntent().getStringExtra("commoditycommitorderactivity_key"))) {
                view = new CityGridView(this, false);
            } else if (MyApplication.getInstance().getLoginUser() != null &&
                    MyApplication.getInstance().getLoginUser().getCourier() != null &&
                    MyApplication.getInstance().getLoginUser().getCourier().getDeleteFlag() == 0 &&
                    MyApplication.getInstance().getLoginUser().getCourier().getLocked() == 0) {
                view = new CityGridView(this, false);
            } else {
                view = new CityGridView(this, true);
            }
            view.setSelectListener(this);
            int[] location = new int[2];
            cityLayout.getLocationInWindow(location);
            Point point = new Point();
            getWindowManager().getDefaultDisplay().getSize(point);
            int H = point.y;
            // The popup fills the space below the region row. For example, a screen height of
            // 1920, a row top of 300 and a row height of 120 give a popup height of 1920 − 300 −
            // 120 = 1500.
            cityWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, H - location[1] - cityLayout.getMeasuredHeight());
            cityWindow.setContentView(view);
            cityWindow.setFocusable(true);
            // With focusable set, the background drawable is what lets a PopupWindow close on an
            // outside touch or back press on older platform versions.
            cityWindow.setBackgroundDrawable(new BitmapDrawable());
            cityWindow.showAsDropDown(cityLayout);
        } else {
            cityWindow.showAsDropDown(cityLayout);
        }
    }

    private void commit() {
        if (type == 1) {
            // A loaded sender address is reused, so its id is kept and modify updates the same
            // record.
            if (this.senderAddress == null) {
                this.senderAddress = new SenderAddress();
            }
            // The sender address is the unit in parentheses followed by the trimmed street. For
            // example, unit "阳光小区" and street " 3栋201 " give "(阳光小区)3栋201". With no unit picked,
            // the address starts with "()". A street loaded for editing already holds its "(unit)" and stays as it is.
            String street = etStreet.getText().toString().trim();
            this.senderAddress.setAddress(street.startsWith("(") ? street : "(" + tvUnit.getText().toString() + ")" + street);
            this.senderAddress.setCityId(city.getRegionID());
            this.senderAddress.setCityName(city.getRegionName());
            this.senderAddress.setProvinceId(province.getRegionID());
            this.senderAddress.setProvinceName(province.getRegionName());
            this.senderAddress.setDistrictId(district.getRegionID());
            this.senderAddress.setDistrictName(district.getRegionName());
            this.senderAddress.setSenderName(etName.getText().toString());
            this.senderAddress.setSenderTelephone(etPhone.getText().toString());
            // Coordinates come only from the location search and may be null.
            this.senderAddress.setAddressLat(latitude);
            this.senderAddress.setAddressLng(longitude);
            this.senderAddress.setAddressFlag(addressFlag);
            if (mode.equals("add")) {
                addSenderAddress(senderAddress);
            } else if (mode.equals("modify")) {
                moditySenderAddress(senderAddress);
            }
        } else if (type == 2) {
            // A newly created receiver takes receiverId; a loaded one keeps its own id.
            if (this.receiverAddress == null) {
                this.receiverAddress = new ReciverAddress();
                this.receiverAddress.setId(receiverId);
            }
            // Receiver streets are stored trimmed, with no unit prefix.
            this.receiverAddress.setAddress(etStreet.getText().toString().trim());
            this.receiverAddress.setCityId(city.getRegionID());
            this.receiverAddress.setCityName(city.getRegionName());
            this.receiverAddress.setProvinceId(province.getRegionID());
            this.receiverAddress.setProvinceName(province.getRegionName());
            this.receiverAddress.setDistrictId(district.getRegionID());
            this.receiverAddress.setDistrictName(district.getRegionName());
            this.receiverAddress.setReciverName(etName.getText().toString());
            this.receiverAddress.setReciverTelephone(etPhone.getText().toString());
            if (mode.equals("add")) {
                addReceiverAddress(receiverAddress);
            } else if (mode.equals("modify")) {
                modityReceiverAddress(receiverAddress);
            }
        } else if (type == 3) {
            // Same-city addresses skip the entity and the DAOs and are posted as a plain map.
            this.addSameCityAddress();
        }
    }

    /**
     * A missing user is sent as id 0. The request map is built
     * directly with isDefault 1 rather than through a DAO, so no progress dialog guards against
     * repeated taps.
     */
    private void addSameCityAddress() {
        Map<String, Object> data = new HashMap<>();
        Map<String, Object> senderAddress = new HashMap<>();

        Map<String, Object> user = new HashMap<>();
        user.put("id", MyApplication.getInstance().getLoginUser() != null ? MyApplication.getInstance().getLoginUser().getId() : 0);

        String street = etStreet.getText().toString().trim();
        senderAddress.put("address", street.startsWith("(") ? street : "(" + tvUnit.getText().toString() + ")" + street);
        senderAddress.put("addressLat", latitude);
        senderAddress.put("addressLng", longitude);
        senderAddress.put("addressFlag", addressFlag);
        senderAddress.put("cityName", city.getRegionName());
        senderAddress.put("districtName", district.getRegionName());
        senderAddress.put("isDefault", 1);
        senderAddress.put("provinceName", province.getRegionName());
        senderAddress.put("senderName", etName.getText().toString());
        senderAddress.put("senderTelephone", etPhone.getText().toString());
        senderAddress.put("user", user);

        data.put("senderAddress", senderAddress);

        // Sent to "currdaySenderAddressService.saveSenderAddress", with the "type" key removed
        // from the common parameters just as in judgeAddress.
        Map<String, Object> params = RequestHelper.newParams("currdaySenderAddressService.saveSenderAddress", data);
        params.remove("type");
        OkHttpUtils
                .post()//
                .url(RequestHelper.URL())//
                .addParams("param", JSON.toJSONString(params))//
                .build()//
                .execute(new Callback<JSONObject>() {
                    @Override
                    public JSONObject parseNetworkResponse(okhttp3.Response response, int id) throws Exception {
                        String s = response.body().string();
                        JSONObject object = JSON.parseObject(s);
                        if (!object.containsKey("respCode") || !object.getString("respCode").equals("00")) {
                            throw new Exception(object.getJSONObject("respData").getString("respMsg"));
                        }
                        return object;
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        e.printStackTrace();
                        // Failures show a toast and keep the form open for another try.
                        Toast.makeText(EditAddressActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(JSONObject response, int id) {
                        // The saved address and respData.getAreaId are put on this activity's own
                        // intent, which is returned as the result before the screen closes.
                        SenderAddress sender = JSON.parseObject(response.getJSONObject("respData").getString("senderAddress"), SenderAddress.class);
                        getIntent().putExtra("address", sender);
                        getIntent().putExtra("areaId", response.getJSONObject("respData").getInteger("getAreaId"));
                        setResult(RESULT_OK, getIntent());
                        EditAddressActivity.this.finish();
                    }
                });
    }

    /**
     * The address's user is replaced by a User that carries only an id, 0 when logged out. The
     * courier id is sent only for a courier whose locked and deleteFlag are both 0; every other
     * case sends 0L.
     */
    private void addSenderAddress(SenderAddress senderAddress) {
        if (this.progressDialog == null) {
            this.progressDialog = new ProgressDialog(this, R.style.DialogStyle);
            this.progressDialog.setMessage("请稍候...");
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();

            this.addSenderAddressDAO = new AddSenderAddressDAO();
            this.addSenderAddressDAO.setResultListener(this);
            senderAddress.setUser(null);
            User user = new User();
            user.setId(MyApplication.getInstance().getLoginUser() != null ? MyApplication.getInstance().getLoginUser().getId() : 0);
            senderAddress.setUser(user);
            if (MyApplication.getInstance().getLoginUser() != null &&
                    MyApplication.getInstance().getLoginUser().getCourier() != null &&
                    MyApplication.getInstance().getLoginUser().getCourier().getLocked() == 0 &&
                    MyApplication.getInstance().getLoginUser().getCourier().getDeleteFlag() == 0) {
                this.addSenderAddressDAO.startRequest(JSON.toJSONString(senderAddress), MyApplication.getInstance().getLoginUser().getCourier().getId());
            } else {
                this.addSenderAddressDAO.startRequest(JSON.toJSONString(senderAddress), 0L);
            }
        }
    }

    private void addReceiverAddress(ReciverAddress address) {
        // Logged out, no request is made: the receiver address just built by commit goes straight
        // back as the result.
        if (MyApplication.getInstance().getLoginUser() == null) {
            Intent intent = new Intent();
            intent.putExtra("address", this.receiverAddress);
            setResult(RESULT_OK, intent);
            finish();
        } else if (this.progressDialog == null) {
            this.progressDialog = new ProgressDialog(this, R.style.DialogStyle);
            this.progressDialog.setMessage("请稍候...");
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();

            this.addReceiverAddressDAO = new AddReceiverAddressDAO();
            this.addReceiverAddressDAO.setResultListener(this);
            // The request's user carries only the login id; this branch runs only when
            // getLoginUser() is non-null.
            User user = new User();
            user.setId(MyApplication.getInstance().getLoginUser().getId());
            address.setUser(user);
            this.addReceiverAddressDAO.startRequest(JSON.toJSONString(address));
        }
    }

    private void moditySenderAddress(SenderAddress address) {
        if (this.progressDialog == null) {
            this.progressDialog = new ProgressDialog(this, R.style.DialogStyle);
            this.progressDialog.setMessage("请稍候...");
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();

            this.modifySenderAddressDAO = new ModifySenderAddressDAO();
            this.modifySenderAddressDAO.setResultListener(this);
            User user = new User();
            // Requires a logged-in user, since getLoginUser() is dereferenced here before the null
            // check below.
            user.setId(MyApplication.getInstance().getLoginUser().getId());
            this.senderAddress.setUser(user);
            if (MyApplication.getInstance().getLoginUser() != null &&
                    MyApplication.getInstance().getLoginUser().getCourier() != null &&
                    MyApplication.getInstance().getLoginUser().getCourier().getLocked() == 0 &&
                    MyApplication.getInstance().getLoginUser().getCourier().getDeleteFlag() == 0) {
                // The same courier rule as addSenderAddress, but the id is passed as a String and
                // the fallback is "0".
                this.modifySenderAddressDAO.startRequest(address, String.valueOf(MyApplication.getInstance().getLoginUser().getCourier().getId()));
            } else {
                this.modifySenderAddressDAO.startRequest(address, "0");
            }

        }
    }

    private void modityReceiverAddress(ReciverAddress address) {
        if (this.progressDialog == null) {
            this.progressDialog = new ProgressDialog(this, R.style.DialogStyle);
            this.progressDialog.setMessage("请稍候...");
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();

            this.modifyReceiverAddressDAO = new ModifyReceiverAddressDAO();
            this.modifyReceiverAddressDAO.setResultListener(this);
            // Sends the address as commit filled it, with no user attached.
            this.modifyReceiverAddressDAO.startRequest(address);
        }
    }

    @Override
    public void OnProvinceSelected(City province) {
        // Clearing city and district stops a city from the old province being paired with the new
        // one. For example, after A-B-C, picking province D leaves just "D" in the label.
        this.province = province;
        this.city = null;
        this.district = null;
        this.tvCity.setText(province.getRegionName());
    }

    @Override
    public void OnCitySelected(City city) {
        this.city = city;
        this.district = null;
        // Reads this.province for the label, so a province must be picked first.
        this.tvCity.setText(this.province.getRegionName() + "-" + this.city.getRegionName());
    }

    @Override
    public void OnDistrictSelected(City district) {
        this.district = district;

        // Each missing level becomes "", so a district with no province or city shows as "--name".
        String p = this.province == null ? "" : this.province.getRegionName();
        String c = this.city == null ? "" : this.city.getRegionName();
        String s1 = this.district == null ? "" : this.district.getRegionName();
        tvCity.setText(p + "-" + c + "-" + s1);

        // Closes the popup only if it is open; paste results can reach here with no popup showing.
        if (this.cityWindow != null && this.cityWindow.isShowing()) {
            cityWindow.dismiss();
        }

        etStreet.requestFocus();
        // Open the keyboard a moment after the popup has been dismissed
        new Thread() {
            @Override
            public void run() {
                try {
                    sleep(100);
                    KeyboardManager.openKeyboard(EditAddressActivity.this, etStreet);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * A canSelect flag on any returned intent toggles the address-book entry before the request
     * code is handled.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null && data.hasExtra("canSelect") && data.getBooleanExtra("canSelect", false)) {
            tvSelectFromBook.setVisibility(View.VISIBLE);
        } else if (data != null && data.hasExtra("canSelect") && !data.getBooleanExtra("canSelect", false)) {
            tvSelectFromBook.setVisibility(View.INVISIBLE);
        }

        if (requestCode == 100 && resultCode == RESULT_OK) {
            // Assumes data is present whenever the picker returns RESULT_OK.
            Uri contactData = data.getData();
            Cursor cursor = getContentResolver().query(contactData, null, null, null, null);
            String num = getContactPhone(cursor);
            cursor.close();
            etPhone.setText(num);
            MobclickAgent.onEvent(this, "choose_contact");
        } else if (requestCode == 101 && resultCode == RESULT_OK) {
            Intent intent = new Intent();
            intent.putExtra("address", this.senderAddress);
            setResult(RESULT_OK, intent);
            finish();
        } else if (requestCode == 201 && resultCode == RESULT_OK) {
            // An "add" choice turns this screen into a blank add form. Only the visible fields are
            // cleared, and the empty region label makes checkInput stop a submit until a region is
            // picked again.
            if ("add".equals(data.getStringExtra("mode"))) {
                mode = "add";

                senderAddress = null;
                receiverAddress = null;
                tvCity.setHint("请选择地区");
                tvCity.setText("");

                etName.setText("");
                etStreet.setText("");
                etPhone.setText("");
            } else if ("modify".equals(data.getStringExtra("mode"))) {
                mode = "modify";

                tvTitle.setText("修改寄件人");
                tvTip.setText("修改寄件人");

                senderAddress = (SenderAddress) data.getSerializableExtra("address");

                tvCity.setText(senderAddress.getProvinceName() + "-" + senderAddress.getCityName() + "-" + senderAddress.getDistrictName());
                etStreet.setText(senderAddress.getAddress());
                etName.setText(senderAddress.getSenderName());
                etPhone.setText(senderAddress.getSenderTelephone());
                selectAddressSenderTag(senderAddress.getAddressFlag());
                addressFlag = senderAddress.getAddressFlag() == null ? "" : senderAddress.getAddressFlag();
                city = new City();
                city.setRegionID(senderAddress.getCityId());
                city.setRegionName(senderAddress.getCityName());
                province = new City();
                province.setRegionID(senderAddress.getProvinceId());
                province.setRegionName(senderAddress.getProvinceName());
                district = new City();
                district.setRegionID(senderAddress.getDistrictId());
                district.setRegionName(senderAddress.getDistrictName());
            } else {
                // Any other choice forwards the picked address with areaId (default 0) and sysTime
                // (default 0) and closes, so the caller gets the address straight from the list.
                Intent intent = new Intent();
                intent.putExtra("address", data.getSerializableExtra("address"));
                intent.putExtra("areaId", data.getIntExtra("areaId", 0));
                // The picked result's sysTime is forwarded under the same name.
                intent.putExtra("sysTime", data.getLongExtra("sysTime", 0));
                setResult(RESULT_OK, intent);
                finish();
            }
        } else if (requestCode == 202 && resultCode == RESULT_OK) {
            if ("add".equals(data.getStringExtra("mode"))) {
                mode = "add";

                senderAddress = null;
                receiverAddress = null;
                tvCity.setHint("请选择地区");
                tvCity.setText("");

                etName.setText("");
                etStreet.setText("");
                etPhone.setText("");
            } else if ("modify".equals(data.getStringExtra("mode"))) {
                mode = "modify";

                tvTitle.setText("修改收件人");
                tvTip.setText("修改收件人");

                receiverAddress = (ReciverAddress) data.getSerializableExtra("address");

                tvCity.setText(receiverAddress.getProvinceName() + "-" + receiverAddress.getCityName() + "-" + receiverAddress.getDistrictName());
                etStreet.setText(receiverAddress.getAddress());
                etName.setText(receiverAddress.getReciverName());
                etPhone.setText(receiverAddress.getReciverTelephone());
                city = new City();
                city.setRegionID(receiverAddress.getCityId());
                city.setRegionName(receiverAddress.getCityName());
                province = new City();
                province.setRegionID(receiverAddress.getProvinceId());
                province.setRegionName(receiverAddress.getProvinceName());
                district = new City();
                district.setRegionID(receiverAddress.getDistrictId());
                district.setRegionName(receiverAddress.getDistrictName());
            } else {
                Intent intent = new Intent();
                intent.putExtra("address", data.getSerializableExtra("address"));
                setResult(RESULT_OK, intent);
                finish();
            }
        } else if (requestCode == 300 && resultCode == RESULT_OK) {
            // The place name goes into the unit label and the address into the street, with the
            // cursor at its end; the coordinates are kept for commit. A null address here would
            // fail at setSelection.
            String name = data.getStringExtra("name");
            String address = data.getStringExtra("address");
            longitude = data.getStringExtra("longitude");
            latitude = data.getStringExtra("latitude");

            LogUtil.e(String.format("名称：%s\n位置：%s\n经纬度：%s   %s", name, address, longitude, latitude));
            tvUnit.setText(name);
            etStreet.setText(address);
            etStreet.setSelection(address.length());
        }
    }

    /**
     * Takes the first contact row's _ID and reads the first phone row for that contact. Only
     * hyphens are removed, so "138-0000-0000" becomes "13800000000" while spaces stay. An empty
     * contact cursor or no phone rows gives "".
     */
    private String getContactPhone(Cursor cursor) {
        if (cursor.getCount() == 0) {
            return "";
        }
        cursor.moveToFirst();
        String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
        Cursor phone = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{String.valueOf(contactId)}, null);
        String number = "";
        if (phone.moveToNext()) {
            number = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1));
            Log.i(TAG, number);
        }
        phone.close();
        return number.replace("-", "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the keyboard, which may have been opened by the delayed call after a district
        // pick.
        KeyboardManager.closeKeyboard(this);
    }

    @Override
    public void onDataLoaded(BaseDAO dao) {
        super.onDataLoaded(dao);
        // Cleared before dispatch, so the add and modify methods accept a new request even if a
        // branch below fails.
        this.progressDialog.dismiss();
        this.progressDialog = null;
        if (dao.equals(this.addSenderAddressDAO)) {
            Intent intent = new Intent();


            // The server's copy replaces the local one. Its user is cleared before it is saved as
            // the user's default sender and inserted into the local table, and it is returned
            // together with sysTime and areaId.
            senderAddress = this.addSenderAddressDAO.getSenderAddress();
            senderAddress.setUser(null);
            if (MyApplication.getInstance().getLoginUser() != null) {
                MyApplication.getInstance().getLoginUser().setDefaultSenderAddress(this.senderAddress);
                SenderAddressDBHelper db = new SenderAddressDBHelper(this);
                db.insert(MyApplication.getInstance().getLoginUser().getId(), senderAddress);
            }


            intent.putExtra("address", this.senderAddress);
            intent.putExtra("sysTime", this.addSenderAddressDAO.getNowDate());
            intent.putExtra("areaId", this.addSenderAddressDAO.getGetAreaId());
            setResult(RESULT_OK, intent);
            finish();
        } else if (dao.equals(this.addReceiverAddressDAO)) {
            Intent intent = new Intent();

            // The server's receiver copy is inserted locally only for a logged-in user and then
            // returned.
            receiverAddress = this.addReceiverAddressDAO.getReceiverAddress();
            if (MyApplication.getInstance().getLoginUser() != null) {
                ReceiverAddressDBHelper db = new ReceiverAddressDBHelper(EditAddressActivity.this);
                db.insert(MyApplication.getInstance().getLoginUser().getId(), receiverAddress);
            }

            intent.putExtra("address", this.receiverAddress);
            setResult(RESULT_OK, intent);
            finish();
        } else if (dao.equals(this.modifySenderAddressDAO)) {
            Intent intent = new Intent();


            // Handled like an add, except that the local row is updated instead of inserted and a
            // success toast is shown.
            senderAddress = this.modifySenderAddressDAO.getSenderAddress();
            senderAddress.setUser(null);
            if (MyApplication.getInstance().getLoginUser() != null) {
                MyApplication.getInstance().getLoginUser().setDefaultSenderAddress(senderAddress);
                SenderAddressDBHelper db = new SenderAddressDBHelper(this);
                db.update(MyApplication.getInstance().getLoginUser().getId(), senderAddress);
            }

            Tools.showTextToast(EditAddressActivity.this, "修改成功");

            intent.putExtra("address", this.senderAddress);
            intent.putExtra("sysTime", this.modifySenderAddressDAO.getNowDate());
            intent.putExtra("areaId", this.modifySenderAddressDAO.getGetAreaId());
            setResult(RESULT_OK, intent);
            finish();
        } else if (dao.equals(this.modifyReceiverAddressDAO)) {
            Intent intent = new Intent();

            // The server's receiver copy updates the local row and is returned after the success
            // toast.
            receiverAddress = this.modifyReceiverAddressDAO.getReciverAddress();
            if (MyApplication.getInstance().getLoginUser() != null) {
                ReceiverAddressDBHelper db = new ReceiverAddressDBHelper(EditAddressActivity.this);
                db.update(MyApplication.getInstance().getLoginUser().getId(), receiverAddress);
            }

            Tools.showTextToast(EditAddressActivity.this, "修改成功");

            intent.putExtra("address", this.receiverAddress);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onDataFailed(BaseDAO dao) {
        super.onDataFailed(dao);
        // Clears the guard just as onDataLoaded does, so the user can submit again after an error.
        this.progressDialog.dismiss();
        this.progressDialog = null;
        Log.i("dao", dao.toString());
        if (dao.equals(this.addSenderAddressDAO) || dao.equals(this.modifySenderAddressDAO)) {
            // Only the exact message "不在服务区" opens ServiceAreaActivity, with the DAO's sender
            // point as JSON; its RESULT_OK (request 101) returns the sender address. Any other
            // message is only shown as a toast.
            if (dao.getErrorMessage().equals("不在服务区")) {
                Intent intent = new Intent();

                if (dao.equals(this.addSenderAddressDAO)) {
                    senderAddress = this.addSenderAddressDAO.getSenderAddress();
                }
                if (dao.equals(this.modifySenderAddressDAO)) {
                    senderAddress = this.modifySenderAddressDAO.getSenderAddress();
                }

                // The DAO's address loses its user and, for a logged-in user, becomes the default
                // sender before the service-area screen opens.
                senderAddress.setUser(null);
                if (MyApplication.getInstance().getLoginUser() != null) {
                    MyApplication.getInstance().getLoginUser().setDefaultSenderAddress(senderAddress);
                    SenderAddressDBHelper db = new SenderAddressDBHelper(this);
                }

                intent.setClass(this, ServiceAreaActivity.class);
                if (dao.equals(this.addSenderAddressDAO)) {
                    intent.putExtra("point", JSON.toJSONString(addSenderAddressDAO.getSenderLatLng()));
                }
                if (dao.equals(this.modifySenderAddressDAO)) {
                    intent.putExtra("point", JSON.toJSONString(modifySenderAddressDAO.getSenderLatLng()));
                }
                startActivityForResult(intent, 101);
            } else {
                Toast.makeText(this, dao.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        } else if (dao.equals(this.addReceiverAddressDAO) || dao.equals(this.modifyReceiverAddressDAO)) {
            // A receiver failure still sets RESULT_OK with the DAO's address but keeps the screen
            // open, so a later back press returns that result.
            Intent intent = new Intent();

            receiverAddress = dao.equals(this.addReceiverAddressDAO)
                    ? this.addReceiverAddressDAO.getReceiverAddress()
                    : this.modifyReceiverAddressDAO.getReciverAddress();

            intent.putExtra("address", this.receiverAddress);
            setResult(RESULT_OK, intent);

            Toast.makeText(this, dao.getErrorMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
