/*
 * Sends signed POST requests and passes the raw response text, tagged with the caller's action
 * code, to the single listener given at construction. httpRequest and httpRequestUrl put
 * publicKey, an MD5 sign, API version 9 and a timestamp in the query string and the payload in a
 * named body field; they differ only in whether the host is prefixed to the address. httpRequest2
 * and httpRequest3 instead wrap the data in a ReqParam envelope carrying its own sign and post it
 * as JSON to a company or user endpoint. Every entry point stores requestAction in one shared
 * field that the success callback reads, so with overlapping requests a reply carries the code of
 * the latest call.
 */
package com.calrator.user.net;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.calrator.enterprise.bean.ReqParam;
import com.calrator.enterprise.util.TimeUtils;
import com.calrator.user.base.dao.BaseRequest;
import com.calrator.user.base.dao.FetchDataFromNetListener;
import com.calrator.user.util.LogUtils;
import com.calrator.user.util.MD5;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.Date;

//http联网获取数据使用这个类：
public class HttpFetchDataFromNet {
    /**
     * TAG, the class's simple name, labels response logs sent through LogUtils; Tag labels
     * body-parameter errors sent through Log.
     */
    private String TAG = getClass().getSimpleName();
    private RequestParams params ;
    private HttpUtils http;
    private String hostUrl;
    private String Tag="http_respond_data";
    private FetchDataFromNetListener listener;
    /**
     * Overwritten by every request method before sending and read only when a reply succeeds.
     */
    private int requestAction;//操作id
    public HttpFetchDataFromNet(FetchDataFromNetListener listener){
        this.listener = listener;
        params=new RequestParams("UTF-8");
        http = new HttpUtils();
        this.hostUrl=BaseRequest.host;
    }
    /**
     * 请求http接口
     * @param address 接口地址
     * @param key 接口参数键名
     * @param post_data 提交参数
     * @param type 签名方式：1 用时间戳签名，其他用提交参数签名
     * @param requestAction 请求服务器操作码
     */
    public void httpRequest(String address, String key, String post_data,int type,int requestAction) {
        this.requestAction = requestAction;
        params=new RequestParams("UTF-8");
        long timestamp = new Date().getTime();
        String sign = "";
        // Only type 1 signs the timestamp; 0 and any other value sign the payload, e.g. address
        // "/a" and data "{}" sign host + "/a" + private key + "{}". The timestamp is still sent in
        // every case.
        switch (type) {
			case 0: {
				sign = MD5.getMD5Str(hostUrl+address + privateKey
						+ post_data);
				break;
			}
			case 1: {
				sign = MD5
						.getMD5Str(hostUrl+address + privateKey + timestamp);
				break;
			}
			default: {
				sign = MD5.getMD5Str(hostUrl+address + privateKey
						+ post_data);
				break;
			}
		}
        params.addQueryStringParameter("publicKey", publicKey);
        params.addQueryStringParameter("sign", sign);
        params.addQueryStringParameter("apiVersion", "9");
        params.addQueryStringParameter("timestamp", String.valueOf(timestamp));
        try {
            params.addBodyParameter(key, post_data);
        } catch (Exception e) {
            Log.i(Tag, e.toString());
        }
        httpSend(hostUrl+address);
    }
    //请求完整地址的http接口
    public void httpRequestUrl(String address, String key, String post_data,int type,int requestAction) {
        this.requestAction = requestAction;
        params=new RequestParams("UTF-8");
        long timestamp = new Date().getTime();
        String sign = "";
        switch (type) {
			case 0: {
				sign = MD5.getMD5Str(address + privateKey
						+ post_data);
				break;
			}
			case 1: {
				sign = MD5
						.getMD5Str(address + privateKey + timestamp);
				break;
			}
			default: {
				sign = MD5.getMD5Str(address + privateKey
						+ post_data);
				break;
			}
		}
        params.addQueryStringParameter("publicKey", publicKey);
        params.addQueryStringParameter("sign", sign);
        params.addQueryStringParameter("apiVersion", "9");
        params.addQueryStringParameter("timestamp", String.valueOf(timestamp));
        try {
            params.addBodyParameter(key, post_data);
        } catch (Exception e) {
            Log.i(Tag, e.toString());
        }
        httpSend(address);
    }
    /**
     * 通过统一api地址请求http接口
     * @param address 接口名
     * @param key 接口参数键名
     * @param object 提交参数
     * @param type 0 企业api；1 用户api
     * @param requestAction 请求服务器操作码
     */
    public void httpRequest2(String address, String key, Object object,int type,int requestAction) {
        this.requestAction = requestAction;
        params=new RequestParams("UTF-8");
        ReqParam<Object> param = new ReqParam<Object>();
        // The envelope timestamp comes from TimeUtils and is not part of the sign.
        param.setTimestamp(TimeUtils.getTimestamp());
        param.setMethod(address);
        param.setData(object);
        
        // 签名拼接：method接口名 + 公钥 + 私钥 + data Json
        String url = address + publicKey + privateKey + JSON.toJSONString(object);

        // 生成 MD5
        String sign = MD5.getMD5Str(url);

        param.setSign(sign);
        
        // 公钥封装
        param.setAppId(publicKey);
        
        param.setApiVersion("9");
      
        try {
            // The whole envelope goes as one JSON string in the body field named by key; no
            // query-string parameters are added.
            params.addBodyParameter(key, JSON.toJSONString(param));
        } catch (Exception e) {
            Log.i(Tag, e.toString());
        }
        // A type other than 0 or 1 builds params but sends nothing, so the listener is never
        // called.
        if(type==0){
            httpSend(hostUrl+"/calratorUserApi/calratorCompanyApi/api");
        }else if(type==1){
            httpSend(hostUrl+"/calratorUserApi/calratorUserApi/api");
        }
    }
    
    /**
     * 通过统一api地址请求http接口，类型为auto
     * @param address 接口名
     * @param key 接口参数键名
     * @param object 提交参数
     * @param type 0 企业api；1 用户api
     * @param requestAction 请求服务器操作码
     */
    public void httpRequest3(String address, String key, Object object,int type,int requestAction) {
        this.requestAction = requestAction;
        params=new RequestParams("UTF-8");
        ReqParam<Object> param = new ReqParam<Object>();
        param.setTimestamp(TimeUtils.getTimestamp());
        param.setMethod(address);
        param.setData(object);
        
        // 签名拼接：method接口名 + 公钥 + 私钥 + data Json
        String url = address + publicKey + privateKey + JSON.toJSONString(object);

        // 生成 MD5
        String sign = MD5.getMD5Str(url);

        param.setSign(sign);
        
        // 公钥封装
        param.setAppId(publicKey);
        
        param.setApiVersion("9");
        
        // 自动
        param.setType("auto");
        
        try {
            params.addBodyParameter(key, JSON.toJSONString(param));
        } catch (Exception e) {
            Log.i(Tag, e.toString());
        }
        if(type==0){
            httpSend(hostUrl+"/calratorUserApi/calratorCompanyApi/api");
        }else if(type==1){
            httpSend(hostUrl+"/calratorUserApi/calratorUserApi/api");
        }
    }

    public void httpSend(String http_url) {
        http.send(HttpRequest.HttpMethod.POST, http_url, params, new myRequestCallBace());
    }

    public class myRequestCallBace<Result> extends RequestCallBack<Result> {

        @Override
        public void onSuccess(ResponseInfo<Result> result) {
           LogUtils.d(TAG, result.result.toString());
           // The body is handed on unparsed, so the listener decides success from the text and
           // uses requestAction to know which call it answers.
           listener.onDataLoadSuccess(result.result.toString(),requestAction);
        }

        @Override
        public void onFailure(HttpException e, String arg1) {
            LogUtils.d(TAG, e.toString()+arg1);
            // No error detail or action code reaches the listener on failure; it appears only in
            // the log.
            listener.onDataLoadFailed();
        }

    }
    
    private static final String privateKey="YOUR_PRIVATE_KEY";
    private static final String publicKey="YOUR_PUBLIC_KEY";

}
