/*
 * Looks up the tracking detail of one shipment and reports it through callbacks instead of fields.
 * The constructor builds a NetConnection for a POST to the lightapp path and passes it the signed
 * request values. Its success callback parses the reply and calls successCallback with a
 * QueryRecord. A false success flag, a JSONException or a network failure each end in
 * failCallback, and a null callback means that outcome is ignored.
 */
package com.calrator.user.dao;

import android.util.Log;

import com.calrator.user.base.dao.BaseRequest;
import com.calrator.user.entity.QueryRecord;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetQueryDetailDAO {

    /**
     * Receives the parsed record when the server marks the reply as successful.
     */
    public interface SuccessCallback {
        void onSuccess(QueryRecord record);
    }

    /**
     * Called for a network failure, a false success flag or a reply that cannot be parsed.
     */
    public interface FailCallback {
        void onFail();
    }

    public GetQueryDetailDAO(String param, String publicKey, String sign, final SuccessCallback successCallback, final FailCallback failCallback) {
        // The trailing arguments are two fixed names, then each signed value placed after a
        // literal of its own name.
        new NetConnection(BaseRequest.host + "/lightapp/", HttpMethod.POST,
                new NetConnection.SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            Log.i("物流查询结果", result);
                            JSONObject json = new JSONObject(result);
                            // status turns the boolean into a switch case: 1 means success, and
                            // any other value goes to default.
                            int status = 0;
                            // getBoolean throws JSONException when "success" is missing or is not
                            // a boolean, and the catch below turns that into onFail.
                            if (json.getBoolean("success"))
                                status = 1;
                            else
                                status = 0;
                            switch (status) {
                                case 1:
                                    if (successCallback != null) {
                                        JSONObject queryObj = json.optJSONObject("result");
                                        JSONArray optJSONArray = queryObj.optJSONArray("strNote");
                                        List<String> list = new ArrayList<String>();
                                        // Every note after the first gets an "@" prefix, so
                                        // ["picked up","in transit"] becomes the list [picked up,
                                        // @in transit].
                                        for (int i = 0; i < optJSONArray.length(); i++) {
                                            String strNote;
                                            strNote = optJSONArray.getString(i);
                                            if (i > 0)
                                                strNote = "@" + optJSONArray.getString(i);
                                            list.add(strNote);
                                        }

                                        // The notes are passed as list.toString(), which joins
                                        // them as "[a, @b, @c]" with commas and brackets. The
                                        // other values are copied with opt getters, so missing
                                        // keys become 0 or "".
                                        successCallback.onSuccess(
                                                new QueryRecord(
                                                        queryObj.optInt("intId"),
                                                        queryObj.optString("strOrderNo"),
                                                        queryObj.optString("strComplete"),
                                                        list.toString(),
                                                        queryObj.optString("dtCreateTime"),
                                                        queryObj.optInt("intCStatus"),
                                                        queryObj.optInt("intSCount"),
                                                        queryObj.optString("strPhone"),
                                                        queryObj.optString("strSource"),
                                                        queryObj.optString("strCName"),
                                                        queryObj.optString("appPicUrl"),
                                                        queryObj.optString("webPicUrl")
                                                ));
                                    }
                                    break;
                                default:
                                    if (failCallback != null) {
                                        failCallback.onFail();
                                    }
                                    break;
                            }

                        } catch (JSONException e) {
                            // A parse failure is printed and then reported like any other failure.
                            e.printStackTrace();
                            if (failCallback != null) {
                                failCallback.onFail();
                            }
                        }
                    }
                },
                new NetConnection.FailCallback() {
                    @Override
                    public void onFail() {
                        // A network-level failure reaches the same failCallback as a rejected
                        // reply.
                        if (failCallback != null) {
                            failCallback.onFail();
                        }
                    }
                }, "logisticsDataNew", "getLogisticsDataNew", "param", param, "publicKey", publicKey, "sign", sign);
    }
}
