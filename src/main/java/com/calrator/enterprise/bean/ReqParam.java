/*
 * Generic envelope for a unified API request. T is the type of the data payload, while method,
 * sign, appId, apiVersion, type and timestamp travel alongside it. Each field is read and written
 * through a plain accessor with no validation.
 */
package com.calrator.enterprise.bean;

/**
 * 统一api的请求参数：{method, data, sign, appId, apiVersion, type, timestamp}
 */
public class ReqParam<T> {

    private String method;
    /**
     * Payload of the call; its type is fixed by the caller's choice of T.
     */
    private T data;
    private String sign;
    private String appId;
    private String apiVersion;
    private String type;
    /**
     * Primitive long, so it reads 0 rather than null until setTimestamp is called.
     */
    private long timestamp;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
