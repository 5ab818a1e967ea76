/*
 * Screen where an enterprise user edits or deletes one staff member, who is passed in through the
 * "member_data" intent extra. onCreate sets the layout and then calls initActivityInfo, which runs
 * initView, initData and initEvent in that order. Both buttons are routed through onClick. A
 * delete sends a request tagged 1, and an update sends one tagged 0 after the name and password
 * fields pass validation. onDataLoadSuccess branches on that tag, and on success it sets a result
 * code, finishes, and asks the employee list to refresh.
 */
package com.calrator.enterprise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrator.enterprise.bean.EpsMemberListInfo;
import com.calrator.enterprise.util.ToastUtil;
import com.calrator.user.R;
import com.calrator.user.base.dao.FetchDataFromNetListener;
import com.calrator.user.net.HttpFetchDataFromNet;
import com.calrator.user.util.MD5;

import java.util.HashMap;
import java.util.Map;

/**
 * 企业用户编辑员工
 */
public class EditEmployeeActivity extends EpsBaseActivity implements FetchDataFromNetListener {


    //布局
    private Button deleteBtn;
    private Button alterBtn;
    private LinearLayout activityeditemployee;
    private EditText nameTv;
    /**
     * Set once in initData from the intent. Both requests read its id, role, mobile, department
     * and company, so it must be non-null before either button is pressed.
     */
    private EpsMemberListInfo.ListEntity memberData;
    private EditText pswEt;

    //初始化
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_employee);
        initActivityInfo();
    }

    @Override
    protected void initView() {
        initToolbar("员工编辑", 0);
        activityeditemployee = (LinearLayout) findViewById(R.id.activity_edit_employee);
        deleteBtn = (Button) findViewById(R.id.deleteBtn);
        alterBtn = (Button) findViewById(R.id.alterBtn);
        pswEt = (EditText) findViewById(R.id.pswEt);
        nameTv = (EditText) findViewById(R.id.nameTv);
    }

    @Override
    protected void initData() {
        // The caller must put an EpsMemberListInfo.ListEntity under "member_data". If the extra is
        // absent, getSerializableExtra returns null and the next line fails on memberData.
        memberData = (EpsMemberListInfo.ListEntity) getIntent().getSerializableExtra("member_data");
        nameTv.setText(memberData.getMember_realname());
    }

    @Override
    protected void initEvent() {
        // EpsBaseActivity implements View.OnClickListener, so passing this sends both buttons to
        // onClick below.
        deleteBtn.setOnClickListener(this);
        alterBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.deleteBtn:
                //删除员工
                deleteEmployee();
                break;
            case R.id.alterBtn:
                //修改员工
                if (checkInputInfo()) {
                    alterEmployee();
                } else {
                    ToastUtil.toastShort(this, "信息不完整");
                }
                break;

        }
    }

    public void deleteEmployee() {
        Map<String, Object> map = new HashMap<>();
        map.put("member_id", memberData.getMember_id());
        HttpFetchDataFromNet net = new HttpFetchDataFromNet(this);
        // The final 1 pairs with the action == 1 branch of onDataLoadSuccess.
        net.httpRequest2("staff.getdeleteCommemberById", "param", map, 0, 1);
    }

    /**
     * Values are trimmed before the length test, so a field of only spaces counts as empty.
     * Returns true only when both name and password have visible characters.
     */
    public boolean checkInputInfo() {
        if (nameTv.getText().toString().trim().length() == 0
                || pswEt.getText().toString().trim().length() == 0) {
            return false;
        } else {
            return true;
        }
    }

    public void alterEmployee() {
        Map<String, Object> map = new HashMap<>();
        map.put("member_id", memberData.getMember_id());
        map.put("member_role", memberData.getMember_role());
        map.put("member_realname", nameTv.getText().toString());
        // The password is sent as the MD5 of the untrimmed text, and the name is also sent
        // untrimmed. Every other field is copied unchanged from memberData, so only the name and
        // password actually change.
        map.put("member_password", MD5.getMD5Str(pswEt.getText().toString()));
        map.put("member_mobile", memberData.getMember_mobile());
        map.put("member_department", memberData.getMember_department());
        map.put("member_company", memberData.getMember_company());
        HttpFetchDataFromNet net = new HttpFetchDataFromNet(this);
        // The final 0 pairs with the action == 0 branch of onDataLoadSuccess.
        net.httpRequest2("staff.getUpdateCommember", "param", map, 0, 0);
    }

    @Override
    public void onDataLoadSuccess(String JsonStr, int action) {
        // Action 0 is the reply to alterEmployee.
        if (action == 0) {
            JSONObject jsonObject = JSON.parseObject(JsonStr);
            // Success means respCode equals the respCode_success string resource. TextUtils.equals
            // also treats a missing respCode as unequal, so the error branch runs.
            if (TextUtils.equals(jsonObject.getString("respCode"), getResources().getString(R.string.respCode_success))) {
                //跳转界面
                ToastUtil.toastShort(this, "修改员工成功");
                Intent intent = new Intent();
                intent.putExtra("real_name", nameTv.getText().toString());
                // Result code 12 with the new "real_name" lets the starting activity update its
                // row. The list activity's static instance is then refreshed only if it still
                // exists.
                setResult(12, intent);
                finish();
                if (EpsEmployeeListActivity.epsEmployeeListActivity != null) {
                    EpsEmployeeListActivity.epsEmployeeListActivity.refresh();
                }
            } else {
                //输出respMsg
                JSONObject respData = JSON.parseObject(jsonObject.getString("respData"));
                if (respData != null) {
                    ToastUtil.toastShort(this, respData.getString("respMsg"));
                }
            }
        }
        // Action 1 is the reply to deleteEmployee. On success it returns result code 11 with an
        // empty intent.
        if (action == 1) {
            JSONObject jsonObject = JSON.parseObject(JsonStr);
            if (TextUtils.equals(jsonObject.getString("respCode"), getResources().getString(R.string.respCode_success))) {
                //跳转界面
                ToastUtil.toastShort(this, "删除员工成功");
                Intent intent = new Intent();
                setResult(11, intent);
                finish();
                if (EpsEmployeeListActivity.epsEmployeeListActivity != null) {
                    EpsEmployeeListActivity.epsEmployeeListActivity.refresh();
                }
            } else {
                //输出respMsg
                JSONObject respData = JSON.parseObject(jsonObject.getString("respData"));
                if (respData != null) {
                    ToastUtil.toastShort(this, respData.getString("respMsg"));
                }
            }
        }
    }

    @Override
    public void onDataLoadFailed() {
        // Both requests share this failure path. Nothing is changed and the screen stays open so
        // the user can retry.
        ToastUtil.toastShort(this, "网络请求异常");
    }
}
