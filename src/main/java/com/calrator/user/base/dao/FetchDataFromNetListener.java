/*
 * Success receives the reply text and the caller's request code; failure receives nothing.
 */
package com.calrator.user.base.dao;

/**
 * HttpFetchDataFromNet请求结果的回调
 */
public interface FetchDataFromNetListener {

    void onDataLoadSuccess(String json, int requestAction);

    void onDataLoadFailed();
}
