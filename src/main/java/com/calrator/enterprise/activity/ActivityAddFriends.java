/*
 * Lets an enterprise user pick phone contacts and register them as staff members. Once the
 * contacts permission is granted, contacts are read into a list kept index-aligned with a
 * multi-choice ListView. The confirm button turns the checked rows into member maps and posts them
 * all in one request. The reply is checked for a success code, and on success the activity returns
 * RESULT_OK and closes.
 */
package com.calrator.enterprise.activity;

import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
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

//从通讯录添加员工
public class ActivityAddFriends extends EpsBaseActivity implements FetchDataFromNetListener {

    private ListView listview;
    private Button okBtn;
    /**
     * Runs parallel to the adapter's rows: entry i is the contact shown at row i, which addMembers
     * relies on when it reads checked positions.
     */
    private List<ContactInfo> contactList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before initView looks up listview and okBtn.
        setContentView(R.layout.activity_add_friends);
        initActivityInfo();
    }

    @Override
    protected void initView() {
        initToolbar("通讯录添加员工", 0);
        listview = (ListView) findViewById(R.id.listview);
        okBtn = (Button) findViewById(R.id.okBtn);
    }

    @Override
    protected void initData() {
        listview.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // 申请通讯录权限
        if (PermissionUtils.startRequestContact(this, 105)) {
            loadContacts();
        }
    }

    @Override
    protected void initEvent() {
        okBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.okBtn:
                addMembers();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 105) {
            // Only the first grant result is checked; an empty array counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadContacts();
            } else {
                Toast.makeText(this, "拒绝通讯录权限将导致部分功能异常", Toast.LENGTH_SHORT).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 读取通讯录中号码可用的联系人
     */
    public void loadContacts() {
        // Cleared first so that a second load does not duplicate rows.
        contactList.clear();
        List<String> items = new ArrayList<>();
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                String phone = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                // Rows without a number are skipped, so they never reach the list or the password
                // step.
                if (phone == null) {
                    continue;
                }
                // Strips all whitespace, e.g. "138 1234 5678" becomes "13812345678".
                phone = phone.replaceAll("\\s*", "");
                // Any number longer than 7 characters passes even if neither pattern matches;
                // shorter ones pass only through the two checks.
                if (NumberUtils.isCellPhone(phone) || NumberUtils.isFixedPhone(phone) || phone.length() > 7) {
                    ContactInfo contactInfo = new ContactInfo();
                    contactInfo.setName(name);
                    contactInfo.setPhone(phone);
                    contactList.add(contactInfo);
                    items.add(name + "  " + phone);
                }
            }
            cursor.close();
        }
        // Row texts are built in the same order as contactList, which keeps the positions aligned.
        listview.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, items));
    }

    /**
     * 添加选中的联系人为员工
     */
    public void addMembers() {
        List<Map> mapList = new ArrayList<>();
        for (int i = 0; i < contactList.size(); i++) {
            // Unchecked positions are skipped; position i maps straight to contactList.get(i).
            if (!listview.isItemChecked(i)) {
                continue;
            }
            String phone = contactList.get(i).getPhone();
            Map memberMap = new HashMap();
            memberMap.put("member_mobile", phone);
            memberMap.put("member_realname", contactList.get(i).getName());
            // member_password 取手机号倒数第7位到倒数第2位共6位
            memberMap.put("member_password", MD5.getMD5Str(phone.substring(phone.length() - 7, phone.length() - 1)));
            memberMap.put("member_role", "user");
            memberMap.put("member_department", "");
            Map memberCompanyMap = new HashMap();
            // Each member is bound to the company of the logged-in enterprise user.
            memberCompanyMap.put("company_id", MyApplication.getInstance().getEpsUser().getRespData().getMember_company().getCompany_id());
            memberMap.put("member_company", memberCompanyMap);
            mapList.add(memberMap);
        }
        // When nothing is checked, a prompt is shown and no request is sent.
        if (mapList.size() == 0) {
            ToastUtil.toastShort(this, "请选择联系人");
            return;
        }
        Map map = new HashMap();
        map.put("memberList", mapList);
        // Action 0 is the value onDataLoadSuccess checks to recognise this reply.
        new HttpFetchDataFromNet(this).httpRequest2("staffs.getinsetCommemberList", "param", map, 0, 0);
    }

    @Override
    public void onDataLoadSuccess(String JsonStr, int action) {
        if (action == 0) {
            JSONObject jsonObject = JSON.parseObject(JsonStr);
            // Success is decided by comparing respCode with the string resource, not by HTTP
            // status.
            if (TextUtils.equals(jsonObject.getString("respCode"), getResources().getString(R.string.respCode_success))) {
                ToastUtil.toastShort(this, "添加员工成功");
                // RESULT_OK tells the screen that started this one that staff were added.
                setResult(RESULT_OK);
                finish();
            } else {
                // On failure the message sits inside respData, which is itself parsed from a
                // string; if respData is absent no toast is shown.
                JSONObject respData = JSON.parseObject(jsonObject.getString("respData"));
                if (respData != null) {
                    ToastUtil.toastShort(this, respData.getString("respMsg"));
                }
            }
        }
    }

    @Override
    public void onDataLoadFailed() {
        ToastUtil.toastShort(this, "网络请求异常");
    }
}
