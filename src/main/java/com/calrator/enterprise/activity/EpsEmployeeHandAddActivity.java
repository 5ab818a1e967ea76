/*
 * Lets the user type an employee's name and phone number, or fill both from a picked phone
 * contact, and then adds that employee under the logged-in enterprise user's company. Tapping the
 * contact icon checks the contacts permission through PermissionUtils. The picker opens with
 * request code 0 either right away or after onRequestPermissionsResult reports that access was
 * granted. onActivityResult copies the chosen contact's name and number into the fields. The OK
 * button requires both fields to be non-empty, and addMember then checks the number and sends the
 * request. A success reply sets RESULT_OK and finishes, which EpsEmployeeListActivity handles by
 * refreshing its list.
 */
package com.calrator.enterprise.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.calrator.app.MyApplication;
import com.calrator.enterprise.bean.ContactInfo;
import com.calrator.enterprise.util.PermissionUtils;
import com.calrator.enterprise.util.ToastUtil;
import com.calrator.user.R;
import com.calrator.user.base.dao.FetchDataFromNetListener;
import com.calrator.user.net.HttpFetchDataFromNet;
import com.calrator.user.util.MD5;
import com.calrator.user.util.NumberUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//手动添加员工
public class EpsEmployeeHandAddActivity extends EpsBaseActivity implements FetchDataFromNetListener{

    private LinearLayout activityepsemployeehandadd;
    private Button okBtn;
    private EditText phoneEt;
    private ImageView contactIv;
    private EditText nameEt;

    /**
     * Not read or written by the methods shown here.
     */
    private ContactInfo contactInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eps_employee_hand_add);
        initActivityInfo();
    }

    @Override
    protected void initView() {
        initToolbar("手动添加员工", 0);
        activityepsemployeehandadd = (LinearLayout) findViewById(R.id.activity_eps_employee_hand_add);
        okBtn = (Button) findViewById(R.id.okBtn);
        phoneEt = (EditText) findViewById(R.id.phoneEt);
        contactIv = (ImageView) findViewById(R.id.contactIv);
        nameEt = (EditText) findViewById(R.id.nameEt);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        okBtn.setOnClickListener(this);
        contactIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.okBtn:
                // Only emptiness is checked here; the format of the phone number is checked later
                // in addMember.
                if(!TextUtils.isEmpty(nameEt.getText().toString())&&!TextUtils.isEmpty(phoneEt.getText().toString())){
                    addMember();
                }else{
                    Toast.makeText(this, "填写信息不完整", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.contactIv:
                //跳转到通讯管理界面
                // 申请通讯录权限
                if(PermissionUtils.startRequestContact(this,105)){
                    Intent in = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);//跳转到联系人界面
                    startActivityForResult(in, 0);
                }
                break;

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 105) {
            // An empty grantResults array counts as a denial here, the same as an explicit
            // refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent in = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(in, 0);
            } else {
                Toast.makeText(this,"拒绝通讯录权限将导致部分功能异常", Toast.LENGTH_SHORT).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }




    /**
     * 添加成员
     */
    public void addMember(){
        String phone = phoneEt.getText().toString();

        // A number passes if either validator accepts it or if it is longer than 7 characters. For
        // example, "12345678" has 8 characters, so it passes even if neither validator accepts it.
        if(NumberUtils.isCellPhone(phone)||NumberUtils.isFixedPhone(phone)||phoneEt.getText().toString().length()>7){

            Map memberMap = new HashMap();
            memberMap.put("member_mobile",phoneEt.getText().toString());
            memberMap.put("member_realname",nameEt.getText().toString());
            // member_password 取手机号倒数第7位到倒数第2位共6位
            memberMap.put("member_password", MD5.getMD5Str(phone.substring(phone.length()-7,phone.length()-1)));
            memberMap.put("member_role","user");
            memberMap.put("member_department","");

            Map memberCompanyMap = new HashMap();
            // The company id comes from the logged-in enterprise user held by MyApplication, so
            // that user's response data must already be loaded.
            memberCompanyMap.put("company_id", MyApplication.getInstance().getEpsUser().getRespData().getMember_company().getCompany_id());


            memberMap.put("member_company",memberCompanyMap);

            // The server takes a list of members; this screen always sends a list holding exactly
            // one.
            List<Map> mapList = new ArrayList<>();
            mapList.add(memberMap);


            Map map = new HashMap();
            map.put("memberList",mapList);
            HttpFetchDataFromNet httpFetchDataFromNet = new HttpFetchDataFromNet(this);
            // The last argument, 0, matches the action 0 branch in onDataLoadSuccess.
            httpFetchDataFromNet.httpRequest2("staffs.getinsetCommemberList", "param", map, 0, 0);
        }else {
            Toast.makeText(this, "电话号码格式不正确", Toast.LENGTH_SHORT).show();
        }


    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the contact picker; a cancelled pick arrives without RESULT_OK and is
        // ignored.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            ContentResolver reContentResolverol = getContentResolver();
            Uri contactData = data.getData();
            @SuppressWarnings("deprecation")
            Cursor cursor = managedQuery(contactData, null, null, null, null);
            // The picked contact's URI points to a single row, so moving to the first row reads
            // that contact's display name and _ID.
            cursor.moveToFirst();
            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            // Phone numbers are stored in a separate table, so they are looked up by matching
            // CONTACT_ID with the _ID read above.
            Cursor phone = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);
            String phoneResult = "";

            // Each row overwrites phoneResult, so the contact's last listed number wins. A contact
            // with no numbers leaves phoneResult as "".
            while (phone.moveToNext()) {
                phoneResult = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

            }
            phone.close();
            nameEt .setText(name);
            // Removes all whitespace, so "138 1234 5678" becomes "13812345678" before it is
            // validated in addMember.
            phoneEt.setText(phoneResult.replaceAll("\\s*",""));


        }

    }


    @Override
    public void onDataLoadSuccess(String JsonStr, int action) {
        if(action==0){
            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(JsonStr);
            if (TextUtils.equals(jsonObject.getString("respCode"), getResources().getString(R.string.respCode_success))) {
                ToastUtil.toastShort(this,"添加员工成功");
                Intent intent = new Intent();
                // RESULT_OK tells EpsEmployeeListActivity (request code 1) to reload its employee
                // list.
                setResult(RESULT_OK, intent);
                finish();
            }else{
                // On failure the message is read from respData; nothing is shown if respData does
                // not parse to an object.
                com.alibaba.fastjson.JSONObject jsonObject1 = JSON.parseObject(jsonObject.getString("respData"));
                if(jsonObject1!=null){
                    ToastUtil.toastShort(this,jsonObject1.getString("respMsg"));
                }
            }
        }
    }

    @Override
    public void onDataLoadFailed() {
        ToastUtil.toastShort(this,"网络请求异常");
    }
}
