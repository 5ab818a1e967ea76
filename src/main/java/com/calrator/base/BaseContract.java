/*
 * Contract interfaces for a view that reports error, loading and completion, and a presenter that
 * attaches and detaches it.
 */
package com.calrator.base;

/**
 * 功能：mvp合同基类
 */
public interface BaseContract {

    interface BaseView {
        void showError();

        void showLoading();

        void complete();
    }

    interface BasePresenter<T> {
        void attachView(T view);
        void detachView();
    }

}
