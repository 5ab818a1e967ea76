/*
 * BaseDAO passes itself, so read its getters or getErrorMessage here.
 */
package com.calrator.user.base.dao;

/**
 * BaseDAO请求结果的回调，在主线程中调用
 */
public interface BaseDAOListener {

    void onDataLoaded(BaseDAO dao);

    void onDataFailed(BaseDAO dao);
}
