/*
 * Callback that receives each result value of a request.
 */
package com.calrator.components.rxjava.impl;

/**
 * 功能:请求回调
 */
public interface SubscriberOnNextListener<T> {
    void onNext(T t);
}
