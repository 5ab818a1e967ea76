/*
 * Sends a signed POST request to the configured host and turns the JSON reply into a typed list
 * for a listener. httpRequest builds a new parameter set and signs it with an MD5 of host, path,
 * private key and timestamp. It adds the public key, sign, API version 9 and timestamp as query
 * parameters and puts the payload in the "param" body field, then httpSend posts it. The inner
 * callback fills dataList on a "true" success field, or sets the error state, and then calls the
 * listener, so a listener must be set before the reply arrives.
 */
package com.calrator.user.net;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrator.user.base.dao.BaseRequest;
import com.calrator.user.base.dao.FetchDataListener;
import com.calrator.user.util.MD5;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

//http联网获取数据使用这个类：
public class HttpFetchData<T> {
    
    /**
     * Replaced on each httpRequest call; httpSend posts whatever set this field holds at that
     * moment.
     */
    private RequestParams params = null;
    private HttpUtils http = null;
    /**
     * Starts empty and is replaced wholesale by the parsed list on each successful reply, never
     * appended to.
     */
    private List<T> dataList = null;
    private String errorMessage ="";
    private String hostUrl;
    /**
     * Set to true on any failure and not cleared by a later success on the same instance, so read
     * it together with which listener method fired.
     */
    private boolean isErrorMessage = false;
    private String Tag="com.calrator.user.net";
    private int flag=1;
    /**
     * Element type fastjson binds each entry of the reply's "result" array to.
     */
    private Class<T> clazz;
    //------------------- 外部可以调用的几个方法------------------
    //1. 初始化
    public HttpFetchData(Class<T> clazz) {
        params=new RequestParams("UTF-8");
        http = new HttpUtils();
        dataList = new ArrayList<T>();
        this.clazz=clazz;
        // The host string is read once here, so every request from this instance uses the host as
        // it was at construction.
        this.hostUrl=BaseRequest.host;
    }
    
    //2.获取数据
    public List<T> getDataList(){
        return dataList;
    }
    
  //4.获取联网错误信息
    public String getErrorMessage(){
        return errorMessage;
    }
    
    //6.是否获取到错误信息:
    public boolean isErrorMessage(){
        return isErrorMessage;
    }
    
    //3.获取监听器：。
    public FetchDataListener getListener() {
        return listener;
    }
    
    //2.1 设置监听器:
    public void setListener(FetchDataListener listener) {
        this.listener = listener;
    }
    //5.http请求服务器
    public void httpRequest(String post_url, String post_data) {
        // The same millisecond value is both signed and sent as the timestamp parameter, so the
        // two always match.
        long timestamp = new Date().getTime();
        // The payload is not part of the sign; e.g. host "h", path "/p", timestamp 1000 signs
        // "h/p" + private key + "1000".
        String sign = MD5
                .getMD5Str(hostUrl+post_url + privateKey + timestamp);
        params = new RequestParams("UTF-8");
        params.addQueryStringParameter("publicKey", publicKey);
        params.addQueryStringParameter("sign", sign);
        params.addQueryStringParameter("apiVersion", "9");
        params.addQueryStringParameter("timestamp", String.valueOf(timestamp));
        try {
            params.addBodyParameter("param", post_data);
        } catch (Exception e) {
            Log.i(Tag, e.toString());
        }
        httpSend(hostUrl+post_url);
    }
    
    /**
     * Can be called with any full URL; it posts the params left by the last httpRequest call.
     */
    public void httpSend(String http_url) {
        http.send(HttpRequest.HttpMethod.POST, http_url, params, new myRequestCallBace());	
    }

    private FetchDataListener listener;   
    public class myRequestCallBace<Result> extends RequestCallBack<Result> {

        @Override
        public void onSuccess(ResponseInfo<Result> result) {
            
            JSONObject json= JSON.parseObject(result.result.toString());
            Log.i("net_result_data", result.result.toString());
            // The success flag is compared as the text "true", so a boolean true in the JSON also
            // matches once read as a string.
            if(json.getString("success").equals("true")){
                JSONArray myarray = json.getJSONArray("result");  
                dataList = JSON.parseArray(myarray.toString(), clazz);  
                listener.onDataLoadSuccess();
            }else{
                
                Log.i(Tag,"请求结果success:"+json.getString("success"));
                isErrorMessage = true;
                // The server's own "message" text becomes the error shown through getErrorMessage.
                errorMessage = json.getString("message");
                listener.onDataLoadFailed();
            }
            
        }

        @Override
        public void onFailure(HttpException e, String arg1) {
            Log.i(Tag, e.toString()+arg1);
            isErrorMessage = true;
            // Transport failures store the exception text instead of a server message.
            errorMessage = e.toString();
            listener.onDataLoadFailed();
        }

    }
    
    private static final String privateKey="YOUR_PRIVATE_KEY";
    private static final String publicKey="YOUR_PUBLIC_KEY";

}
