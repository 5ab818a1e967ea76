/*
 * Shows a help screen with two entries, and each entry opens WebviewActivity on a URL that comes
 * from the server. initData sends the staff.getHelp request with an empty parameter map.
 * onDataLoadSuccess then stores the two URLs from respData into fields, and onClick later reads
 * those fields. A tap before a successful reply passes whatever the fields hold at that moment,
 * which is null at first.
 */
package com.calrator.enterprise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrator.enterprise.util.ToastUtil;
import com.calrator.user.R;
import com.calrator.user.activity.WebviewActivity;
import com.calrator.user.base.dao.FetchDataFromNetListener;
import com.calrator.user.net.HttpFetchDataFromNet;

import java.util.HashMap;
import java.util.Map;

public class EpsHelpActivity extends EpsBaseActivity implements FetchDataFromNetListener {
    private TextView problemTv;
    private TextView introduceTv;
    private LinearLayout activityepshelp;

    /**
     * Both URLs stay null until a successful reply in onDataLoadSuccess fills them, and onClick
     * reads them as they are.
     */
    private String commonProblemUrl;
    private String companyIntroduceUrl;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eps_help);
        initActivityInfo();
    }

    @Override protected void initView() {
        initToolbar("新手帮助",0);
        activityepshelp = (LinearLayout)findViewById(R.id.activity_eps_help);
        problemTv = (TextView)findViewById(R.id.problemTv);
        introduceTv = (TextView)findViewById(R.id.introduceTv);
    }

    @Override protected void initData() {
        Map<String,String> map = new HashMap<String,String>();
        HttpFetchDataFromNet httpFetchDataFromNet = new HttpFetchDataFromNet(this);
        // The fetcher is given this activity, which implements FetchDataFromNetListener, so the
        // reply is handled by onDataLoadSuccess or onDataLoadFailed below.
        httpFetchDataFromNet.httpRequest3("staff.getHelp", "param", map, 1,0);
    }

    @Override protected void initEvent() {
        problemTv.setOnClickListener(this);
        introduceTv.setOnClickListener(this);
    }


    /**
     * Each entry passes its title as activityName and the stored URL as webUrl to WebviewActivity.
     * Ids other than the two listed do nothing.
     */
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.introduceTv:
                Intent companyIntroIntent = new Intent(this, WebviewActivity.class);
                companyIntroIntent.putExtra("activityName","快递兔企业版介绍");
                companyIntroIntent.putExtra("webUrl",companyIntroduceUrl);
                startActivity(companyIntroIntent);
                break;

            case R.id.problemTv:
                Intent problemIntent = new Intent(this, WebviewActivity.class);
                problemIntent.putExtra("activityName","常见问题");
                problemIntent.putExtra("webUrl",commonProblemUrl);
                startActivity(problemIntent);
                break;
        }
    }



    @Override public void onDataLoadSuccess(String JsonStr, int action) {
        switch (action) {
            // Only action 0 is handled, and any other action code is ignored.
            case 0:
                JSONObject jsonObject = JSON.parseObject(JsonStr);
                // Success is judged by comparing respCode with the respCode_success string
                // resource. respData is JSON text nested inside the reply, so it is parsed a
                // second time.
                if (TextUtils.equals(jsonObject.getString("respCode"), getResources().getString(R.string.respCode_success))) {
                    JSONObject respData = JSON.parseObject(jsonObject.getString("respData"));

                    // The URLs are looked up using Chinese display titles as keys in respData, and
                    // a missing key leaves its field null.
                    companyIntroduceUrl = respData.getString("快递兔企业版介绍");
                    commonProblemUrl = respData.getString("常见问题解答");

                } else {
                    // On a failed code, the server message is toasted only when respData parses to
                    // an object. A null respData shows nothing.
                    JSONObject respData = JSON.parseObject(jsonObject.getString("respData"));
                    if (respData != null) {
                        ToastUtil.toastShort(this, respData.getString("respMsg"));

                    }
                }
                break;
        }

    }

    @Override public void onDataLoadFailed() {

    }
}
