/*
 * Callback for a RecyclerView item click, with its position and data.
 */
package com.calrator.common.impl;

import android.view.View;

/**
 * 功能:recycleView普通item点击事件
 */
public interface OnRvItemClickListener<T> {
    void onItemClick(View view, int position, T data);
}
