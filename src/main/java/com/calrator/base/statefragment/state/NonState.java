/*
 * Implementation of the state interface whose every method has an empty body, so showing, hiding,
 * and setting the view or animations has no effect.
 */
package com.calrator.base.statefragment.state;

import android.view.View;
import android.view.animation.Animation;

/**
 * 功能：State Non   什么也不显示
 */
public class NonState implements ShowState {
    @Override
    public void show(boolean isAnim) {

    }

    @Override
    public void dismiss(boolean isAnim) {

    }

    @Override
    public void setFragmentView(View fragmentView) {

    }

    @Override
    public void setAnimIn(Animation animIn) {

    }

    @Override
    public void setAnimOut(Animation animOut) {

    }
}
