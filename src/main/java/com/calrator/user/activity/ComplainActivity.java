/*
 * Lets the user file a complaint about an order. Eight preset buttons copy their label into the
 * text box, and the dial link opens the phone dialer. The commit button posts the text, together
 * with the order number, courier id and logged-in user id, through commitDAO. That DAO reports
 * back to this activity, so onDataLoaded closes the screen with a success toast and onDataFailed
 * shows the DAO's error message.
 */
package com.calrator.user.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrator.app.BaseActivity;
import com.calrator.app.MyApplication;
import com.calrator.user.R;
import com.calrator.user.base.dao.BaseDAO;
import com.calrator.user.base.dao.NameValue;
import com.calrator.user.dao.ActionDAO;
import com.calrator.user.util.Tools;

import org.json.JSONObject;

/**
 * 投诉页面
 * <p/>
 */

public class ComplainActivity extends BaseActivity {
    private EditText etContent;

    private ImageView ivBack;
    private Button btnCommit;
    private TextView tvDial;
    private Button btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8;
    private ActionDAO commitDAO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_complain);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        tvDial = (TextView) findViewById(R.id.complain_dial);
        tvDial.setOnClickListener(this);


        etContent = (EditText) findViewById(R.id.complain_content);

        btnCommit = (Button) findViewById(R.id.complain_commit);
        btnCommit.setOnClickListener(this);
        ivBack = (ImageView) findViewById(R.id.back);
        ivBack.setOnClickListener(this);
        btn1 = (Button) findViewById(R.id.complain_content1);
        btn2 = (Button) findViewById(R.id.complain_content2);
        btn3 = (Button) findViewById(R.id.complain_content3);
        btn4 = (Button) findViewById(R.id.complain_content4);
        btn5 = (Button) findViewById(R.id.complain_content5);
        btn6 = (Button) findViewById(R.id.complain_content6);
        btn7 = (Button) findViewById(R.id.complain_content7);
        btn8 = (Button) findViewById(R.id.complain_content8);
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);
        btn4.setOnClickListener(this);
        btn5.setOnClickListener(this);
        btn6.setOnClickListener(this);
        btn7.setOnClickListener(this);
        btn8.setOnClickListener(this);

        // Created once per screen. Each commit reuses the same instance with the addComplaint
        // action, and its results arrive in onDataLoaded or onDataFailed below.
        commitDAO = new ActionDAO();
        commitDAO.setActionName("orderdeal/addComplaint");
        commitDAO.setResultListener(this);
    }

    @Override
    protected void setData() {
    }

    @Override
    protected void setEvent() {
    }

    @Override
    public void onClick(View v) {
        // The clicked view is matched against each field in turn. Preset buttons replace the whole
        // text rather than appending to it.
        if (v.equals(ivBack)) {
            finish();
        } else if (v.equals(btn1)) {
            etContent.setText(btn1.getText());
        } else if (v.equals(btn2)) {
            etContent.setText(btn2.getText());
        } else if (v.equals(btn3)) {
            etContent.setText(btn3.getText());
        } else if (v.equals(btn4)) {
            etContent.setText(btn4.getText());
        } else if (v.equals(btn5)) {
            etContent.setText(btn5.getText());
        } else if (v.equals(btn6)) {
            etContent.setText(btn6.getText());
        } else if (v.equals(btn7)) {
            etContent.setText(btn7.getText());
        } else if (v.equals(btn8)) {
            etContent.setText(btn8.getText());
        } else if (v.equals(tvDial)) {
            // ACTION_DIAL only opens the dialer with the number filled in, and the user still has
            // to press call.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:5550100");
            intent.setData(data);
            startActivity(intent);
        } else if (v.equals(btnCommit)) {
            // Trimming makes whitespace-only input count as empty, so nothing is sent. The comment
            // put into the request below is the untrimmed text.
            if (etContent.getText().toString().trim().length() == 0) {
                Tools.showTextToast(this, "请输入内容");
                return;
            }

            JSONObject body = new JSONObject();

            JSONObject param = new JSONObject();
            try {
                // If the starting intent lacks baseOrderNo this is null, and org.json's put with a
                // null value leaves the key out.
                param.put("complaint_orderId", getIntent().getStringExtra("baseOrderNo"));
                // A missing courierId extra is sent as 0.
                param.put("complaint_courierId", getIntent().getLongExtra("courierId", 0L));
                param.put("complaint_comment", etContent.getText().toString());
                param.put("complaint_userId", MyApplication.getInstance().getLoginUser().getId());
                // The inner object is stored as a string, so it is encoded twice, e.g.
                // {"userComplaint":"{\"complaint_courierId\":0,...}"}.
                body.put("userComplaint", param.toString());
            } catch (Exception e) {
            }
            // The whole body goes out as the single form field "param", and the loading dialog is
            // shown after the request starts.
            commitDAO.request(new NameValue("param", body.toString()));
            super.showLoadDialog();
        }
    }

    @Override
    public void onDataLoaded(BaseDAO dao) {
        super.onDataLoaded(dao);
        // Only results from commitDAO are handled here.
        if (dao.equals(commitDAO)) {
            Tools.showTextToast(this, "提交成功");
            finish();
        }
    }

    @Override
    public void onDataFailed(BaseDAO dao) {
        super.onDataFailed(dao);
        if (dao.equals(commitDAO)) {
            Tools.showTextToast(this, dao.getErrorMessage());
        }
    }
}
