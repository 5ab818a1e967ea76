/*
 * Connects SameCitySendActivity to its inflated layout. The constructor finds each required view
 * in source and stores it in the matching field of target. For clickable views it also attaches a
 * DebouncingOnClickListener that forwards taps to an activity method. Each clickable view is kept
 * in a private field so that unbind can later detach its listener. unbind may run only once: a
 * second call throws, and after the first call every bound field of the activity is null.
 */
package com.calrator.ui.samecity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrator.user.R;
import com.calrator.view.TopBar;

/**
 * 同城寄件
 */

public class SameCitySendActivity_ViewBinding<T extends SameCitySendActivity> implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null and later uses that null to tell that the
     * bindings were already cleared.
     */
    protected T target;

    /**
     * These six fields hold the views that were given click listeners, so that unbind can remove
     * each listener; views that only fill an activity field are not kept here.
     */
    private View view2131624290;
    private View view2131624489;
    private View view2131624600;
    private View view2131624653;
    private View view2131624654;
    private View view2131624658;

    @UiThread
    public SameCitySendActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or the view is not of the
        // given class; the quoted text only names the field in that error.
        target.mRvSenderInfoList = Utils.findRequiredViewAsType(source, R.id.rv_sender_info_list, "field 'mRvSenderInfoList'", RecyclerView.class);
        target.mRvReceiverInfoList = Utils.findRequiredViewAsType(source, R.id.rv_receiver_info_list, "field 'mRvReceiverInfoList'", RecyclerView.class);
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);

        // One lookup serves both the mCheckLayout field and the checkPrice handler, so the same
        // view receives the field assignment and the listener.
        View view = Utils.findRequiredView(source, R.id.layout_check_price, "field 'mCheckLayout' and method 'checkPrice'");
        target.mCheckLayout = Utils.castView(view, R.id.layout_check_price, "field 'mCheckLayout'", RelativeLayout.class);
        view2131624653 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.checkPrice();
            }
        });

        view = Utils.findRequiredView(source, R.id.layout_call_cate, "field 'mPhoneLayout' and method 'phoneCate'");
        target.mPhoneLayout = Utils.castView(view, R.id.layout_call_cate, "field 'mPhoneLayout'", RelativeLayout.class);
        view2131624654 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.phoneCate();
            }
        });

        // The pick time view and the send time view both call fetchCurTime and pass the tapped
        // view, so the activity tells them apart by that argument.
        view = Utils.findRequiredView(source, R.id.confirm_pick_time_tv, "field 'mTvTakeTime' and method 'fetchCurTime'");
        target.mTvTakeTime = Utils.castView(view, R.id.confirm_pick_time_tv, "field 'mTvTakeTime'", TextView.class);
        view2131624489 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.fetchCurTime(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_send_time, "field 'mTvSendTime' and method 'fetchCurTime'");
        target.mTvSendTime = Utils.castView(view, R.id.tv_send_time, "field 'mTvSendTime'", TextView.class);
        view2131624658 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.fetchCurTime(p0);
            }
        });

        target.mTvCourierName = Utils.findRequiredViewAsType(source, R.id.courierNameTv, "field 'mTvCourierName'", TextView.class);
        // layout_choose_courier only gets a click handler that calls fetchCourier; no activity
        // field holds it.
        view = Utils.findRequiredView(source, R.id.layout_choose_courier, "method 'fetchCourier'");
        view2131624290 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.fetchCourier();
            }
        });

        target.mEditBackup = Utils.findRequiredViewAsType(source, R.id.confirm_comment, "field 'mEditBackup'", EditText.class);

        // btn_come_order only gets a click handler; the activity has no field for it.
        view = Utils.findRequiredView(source, R.id.btn_come_order, "method 'submitOrder'");
        view2131624600 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submitOrder();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran; failing here stops a second pass from touching
        // view fields it has already set to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mRvSenderInfoList = null;
        target.mRvReceiverInfoList = null;
        target.mTopBar = null;
        target.mCheckLayout = null;
        target.mPhoneLayout = null;
        target.mTvTakeTime = null;
        target.mTvSendTime = null;
        target.mTvCourierName = null;
        target.mEditBackup = null;

        // The listeners are removed so these views no longer hold the anonymous classes that
        // capture target.
        view2131624653.setOnClickListener(null);
        view2131624653 = null;
        view2131624654.setOnClickListener(null);
        view2131624654 = null;
        view2131624489.setOnClickListener(null);
        view2131624489 = null;
        view2131624658.setOnClickListener(null);
        view2131624658 = null;
        view2131624290.setOnClickListener(null);
        view2131624290 = null;
        view2131624600.setOnClickListener(null);
        view2131624600 = null;

        this.target = null;
    }
}
