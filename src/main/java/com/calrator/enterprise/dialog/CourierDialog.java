/*
 * Shows a dialog that lists couriers for one area. The constructor inflates the list layout and
 * attaches a CourierAdapter. initData sends the area id to the server. onDataLoadSuccess parses
 * the reply and passes the courier list to the adapter on success, or otherwise shows a short
 * toast with the server's message or a fixed fallback. The parsed reply is kept, so getCourierInfo
 * returns the last reply handled, or null before one arrives.
 */
package com.calrator.enterprise.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrator.enterprise.adapter.CourierAdapter;
import com.calrator.enterprise.bean.EpsCourierInfo;
import com.calrator.enterprise.util.ToastUtil;
import com.calrator.user.R;
import com.calrator.user.base.dao.FetchDataFromNetListener;
import com.calrator.user.net.HttpFetchDataFromNet;

import java.util.HashMap;
import java.util.Map;

public class CourierDialog extends Dialog implements FetchDataFromNetListener {

    private Context context;

    private ListView gridView;

    private CourierAdapter courierAdapter;

    private EpsCourierInfo epsCourierInfo;

    public CourierDialog(Context context) {
        super(context);
        this.context = context;
        // initView runs inside the constructor, so the adapter exists before any reply from
        // initData is delivered into it.
        initView();
    }

    public void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_courier_gridview, null);
        gridView = (ListView) view.findViewById(R.id.gridview);
        courierAdapter = new CourierAdapter(context);
        gridView.setAdapter(courierAdapter);
    }

    public EpsCourierInfo getCourierInfo() {
        return epsCourierInfo;
    }

    public ListView getGridView() {
        return gridView;
    }

    public void initData(int getAreaId) {
        Map<String, Object> map = new HashMap<String, Object>();
        // The area id travels under the key "getAreaId" in the request map.
        map.put("getAreaId", getAreaId);
        HttpFetchDataFromNet httpFetchDataFromNet = new HttpFetchDataFromNet(this);
        // The final argument 0 is the action value that onDataLoadSuccess tests before handling
        // the reply.
        httpFetchDataFromNet.httpRequest2("order.fandAreaCourier", "param", map, 1, 0);
    }

    @Override
    public void onDataLoadSuccess(String JsonStr, int action) {
        if (action == 0) {
            epsCourierInfo = JSON.parseObject(JsonStr, EpsCourierInfo.class);
            // Compares the reply code with the success string resource. TextUtils.equals returns
            // false rather than throwing when the code is null.
            if (TextUtils.equals(epsCourierInfo.getRespCode(), context.getResources().getString(R.string.respCode_success))) {
                // Only a non-null courier list reaches the adapter, so a null list leaves whatever
                // rows were already shown.
                if (epsCourierInfo.getRespData().getListCourier() != null) {
                    courierAdapter.refresh(epsCourierInfo.getRespData().getListCourier());
                }
            } else {/*显示错误信息*/
                // The error path parses the raw text again and reads respData as a nested object.
                // When respData is absent the result is null and the fixed fallback message is
                // used.
                com.alibaba.fastjson.JSONObject jsonObject1 = JSON.parseObject(JSON.parseObject(JsonStr).getString("respData"));
                if (jsonObject1 != null && jsonObject1.getString("respMsg") != null) {
                    ToastUtil.toastShort(context, jsonObject1.getString("respMsg"));

                } else {
                    ToastUtil.toastShort(context, "获取区域快递员失败");

                }
            }
        }
    }

    @Override
    public void onDataLoadFailed() {

    }
}
