/*
 * Base for fragments that set themselves up in three ordered steps: initFragmentInfo calls
 * initView, then initData, then initEvent. initToolbar fills in a title and makes the back icon
 * finish the hosting activity.
 */
package com.calrator.enterprise.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrator.user.R;

public abstract class EpsBaseFragment extends Fragment implements View.OnClickListener {

    private TextView titletv;

    private ImageView backiv;

    /**
     * 初始化 Fragment信息
     *
     * @param outerView
     */
    protected void initFragmentInfo(View outerView) {
        // Views must be looked up first, because subclasses use them in initData and initEvent.
        initView(outerView);
        initData();
        initEvent();
    }

    protected abstract void initView(View outerView);

    protected abstract void initData();

    protected abstract void initEvent();


    protected void initToolbar(View view, String tvvalue, int bgcolor) {
        // Only bgcolor 0 does anything; any other value leaves the title and back views unset.
        if (bgcolor == 0) {
            titletv = (TextView) view.findViewById(R.id.title_tv);
            backiv = (ImageView) view.findViewById(R.id.back_iv);
            titletv.setText(tvvalue);
            backiv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }
    }
}
