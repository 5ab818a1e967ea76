/*
 * Binds TextProxyActivity's button, scroll view and top bar from source, and routes the button's
 * debounced taps to onViewClicked with the tapped view. Only the button gets a listener, so only
 * it is kept in a private field. unbind sets the three activity fields to null, detaches that
 * listener and throws if it is called a second time.
 */
package com.calrator.ui.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrator.user.R;
import com.calrator.view.TopBar;

public class TextProxyActivity_ViewBinding<T extends TextProxyActivity> implements Unbinder {
    protected T target;

    private View view2131624751;

    @UiThread
    public TextProxyActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // The same looked-up view fills btnLocaStart and carries the click handler; a missing id
        // or a wrong type throws with the quoted description.
        View view = Utils.findRequiredView(source, R.id.btn_loca_start, "field 'btnLocaStart' and method 'onViewClicked'");
        target.btnLocaStart = Utils.castView(view, R.id.btn_loca_start, "field 'btnLocaStart'", Button.class);
        view2131624751 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.nestScro = Utils.findRequiredViewAsType(source, R.id.nest_scro, "field 'nestScro'", NestedScrollView.class);
        target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.btnLocaStart = null;
        target.nestScro = null;
        target.topBar = null;

        view2131624751.setOnClickListener(null);
        view2131624751 = null;

        this.target = null;
    }
}
