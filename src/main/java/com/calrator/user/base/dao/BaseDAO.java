/*
 * Base for the app's API calls: a subclass names its endpoint and parses the reply, and a caller
 * sets a listener and then calls request or a subclass helper. send builds the URL from baseURL at
 * call time and runs the blocking call on a new thread. It then posts the parsed JSON or an error
 * text to the main looper, where deliver passes the reply through dealJsonResult and on to the
 * listener. The latest Call is kept so that cancel can stop it and suppress its callback.
 */
package com.calrator.user.base.dao;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 所有接口请求的基类：
 * POST baseURL + getActionName()（以http开头时直接用该地址），每个参数一个表单字段。
 * 服务器返回 {"success":true,"result":...} 或 {"success":false,"message":"..."}。
 * 请求在后台线程中执行，结果在主线程中回调。
 */
public abstract class BaseDAO {

    /**
     * One client shared by every DAO instance and subclass.
     */
    private static OkHttpClient client = new OkHttpClient();

    /**
     * Resolves to the runtime subclass name, so the logs name the concrete DAO.
     */
    protected String TAG = getClass().getSimpleName();

    private BaseDAOListener listener;
    private String errorMessage;
    /**
     * Holds only the most recent request; starting another replaces it, so cancel reaches just the
     * latest one.
     */
    private Call call;

    public BaseDAO() {
    }

    public BaseDAO(boolean isNew) {
        this();
    }

    protected abstract String getActionName();

    /**
     * 处理服务器返回的整个json对象
     */
    public abstract void dealJsonResult(JSONObject response) throws Exception;

    public void setResultListener(BaseDAOListener listener) {
        this.listener = listener;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * A LinkedHashMap keeps the parameters in the order given; a repeated name keeps its last
     * value.
     */
    public void request(NameValue... parameters) {
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        for (NameValue nameValue : parameters) {
            params.put(nameValue.name, nameValue.value);
        }
        loadData(params);
    }

    // 表单提交
    protected void loadData(Map<String, Object> params) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // String.valueOf turns a null value into the text "null" instead of failing.
            builder.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        send(builder.build(), params);
    }

    // 参数以json原样提交
    protected void loadDataByRaw(Map<String, Object> params) {
        send(RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new JSONObject(params).toString()), params);
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    private void send(RequestBody body, Map<String, Object> params) {
        String action = getActionName();
        // An action starting with http is used as the full URL; any other action is appended to
        // baseURL as it stands when the request is sent.
        final String url = action.startsWith("http") ? action : BaseRequest.baseURL + action;
        Log.i(TAG, url + " " + params);
        final Call thisCall = client.newCall(new Request.Builder().url(url).post(body).build());
        call = thisCall;
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject json = null;
                // Stays as the error text when execute or JSON parsing throws; a non-2xx reply
                // replaces it, for example with "服务器错误:500".
                String message = "网络连接失败,请稍后重试";
                try {
                    Response response = thisCall.execute();
                    String str = response.body().string();
                    Log.i(TAG, str);
                    if (response.isSuccessful()) {
                        json = new JSONObject(str);
                    } else {
                        message = "服务器错误:" + response.code();
                    }
                } catch (Exception e) {
                    Log.e(TAG, url + " " + e);
                }
                final JSONObject result = json;
                final String error = message;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // A cancel made before this runnable runs drops the result, so no listener
                        // call follows.
                        if (!thisCall.isCanceled()) {
                            deliver(result, error);
                        }
                    }
                });
            }
        }).start();
    }

    // 在主线程中处理结果并回调
    private void deliver(JSONObject json, String error) {
        boolean success = false;
        if (json == null) {
            errorMessage = error;
        } else if (json.optBoolean("success")) {
            try {
                dealJsonResult(json);
                success = true;
            } catch (Exception e) {
                Log.e(TAG, "dealJsonResult: " + e);
                errorMessage = "数据解析失败";
            }
        } else {
            errorMessage = json.optString("message");
            // 失败时服务器也可能带回数据（如"不在服务区"时的地址和坐标）
            if (!json.isNull("result")) {
                try {
                    dealJsonResult(json);
                } catch (Exception e) {
                    Log.e(TAG, "dealJsonResult: " + e);
                }
            }
        }
        // Without a listener, the parsed data and errorMessage are still kept on the DAO.
        if (listener != null) {
            if (success) {
                listener.onDataLoaded(this);
            } else {
                listener.onDataFailed(this);
            }
        }
    }
}
