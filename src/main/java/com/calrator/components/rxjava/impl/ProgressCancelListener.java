/*
 * Callback invoked when a user cancels a progress dialog.
 */
package com.calrator.components.rxjava.impl;

/**
 * 功能:对话框取消事件接口
 */
public interface ProgressCancelListener {
    void onCancelProgress();
}
