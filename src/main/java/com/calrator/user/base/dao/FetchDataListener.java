/*
 * Signals only success or failure; the caller reads the results elsewhere.
 */
package com.calrator.user.base.dao;

/**
 * HttpFetchData请求结果的回调
 */
public interface FetchDataListener {

    void onDataLoadSuccess();

    void onDataLoadFailed();
}
