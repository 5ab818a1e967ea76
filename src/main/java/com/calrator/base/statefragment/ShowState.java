package com.calrator.base.statefragment;

import android.view.View;
import android.view.animation.Animation;

public interface ShowState {
    /**
     *  ShowState状态时展示
     * @param isAnim 是否需要动画
     */
    void show(boolean isAnim);

    /**
     * DismissState状态时隐藏
     * @param isAnim 是否需要动画
     */
    void dismiss(boolean isAnim);

    /**
     * 设置展示的view
     * @param fragmentView 展示的view
     */
    void setFragmentView(View fragmentView);

    /**
     * 设置进入动画
     * @param animIn 进入动画
     */
    void setAnimIn(Animation animIn);

    /**
     * 设置退出动画
     * @param animOut 退出动画
     */
    void setAnimOut(Animation animOut);
}
