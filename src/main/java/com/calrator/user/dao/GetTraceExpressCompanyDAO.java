/*
 * Guesses the courier companies for a tracking number with a single call made from the
 * constructor. It posts strOrderCode through NetConnection to host +
 * "/lightapp/logisticsDataNew/getCompanyByOrderNo". It then parses the reply's success flag and
 * result array and calls one of the two callbacks on the main thread.
 */
package com.calrator.user.dao;

import com.calrator.user.base.dao.BaseRequest;
import com.calrator.user.entity.QueryRecord;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 根据快递单号识别可能的快递公司，创建即发出请求
 */
public class GetTraceExpressCompanyDAO {

    public interface SuccessCallback {
        void onSuccess(List<QueryRecord> queryRecord);
    }

    public interface FailCallback {
        void onFail();
    }

    public GetTraceExpressCompanyDAO(String expressNo, final SuccessCallback successCallback, final FailCallback failCallback) {
        // host is read now, so a later BaseRequest.configure does not affect a call already
        // started.
        new NetConnection(BaseRequest.host + "/lightapp/", HttpMethod.POST,
                new NetConnection.SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject json = new JSONObject(result);
                            // getBoolean throws if success is missing or is not a boolean; that
                            // lands in the catch and reports failure.
                            if (json.getBoolean("success")) {
                                JSONArray jsonArray = json.getJSONArray("result");
                                List<QueryRecord> list = new ArrayList<QueryRecord>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Only the abbreviation is read from each element, and a
                                    // missing one becomes an empty string.
                                    list.add(new QueryRecord(jsonArray.getJSONObject(i).optString("strCNabbr")));
                                }
                                successCallback.onSuccess(list);
                            } else {
                                failCallback.onFail();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            failCallback.onFail();
                        }
                    }
                },
                new NetConnection.FailCallback() {
                    @Override
                    public void onFail() {
                        failCallback.onFail();
                    }
                }, "logisticsDataNew", "getCompanyByOrderNo", "strOrderCode", expressNo);
    }
}
