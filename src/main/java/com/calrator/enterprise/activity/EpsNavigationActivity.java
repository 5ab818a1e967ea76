/*
 * Shows a slideshow with buttons that open EpsLoginActivity or EpsRegisterActivity, plus a back
 * button that closes the screen. onCreate records the instance in the static epsNavigationActivity
 * once setup is done. onDestroy stops the slideshow and clears that field only if it still points
 * at this instance.
 */
package com.calrator.enterprise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrator.enterprise.view.SlideShowView;
import com.calrator.user.R;

public class EpsNavigationActivity extends EpsBaseActivity {
    /**
     * Static, so it can be reached without an instance. Holds the most recently created instance until it is destroyed.
     */
    public static EpsNavigationActivity epsNavigationActivity = null;
    private RelativeLayout activityepsnavigation;
    private RelativeLayout bottomLayout;
    private TextView registerTv;
    private TextView loginTv;
    private SlideShowView slideshowView;
    private RelativeLayout toolbarLayout;
    private ImageView searchIv;
    private ImageView backiv;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eps_navigation);
        initActivityInfo();
        // The field is set after initActivityInfo, so it only ever points at an instance whose
        // layout and views are already set up.
        epsNavigationActivity = this;

    }


    @Override protected void initView() {
        activityepsnavigation = (RelativeLayout) findViewById(R.id.activity_eps_navigation);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottomLayout);
        registerTv = (TextView) findViewById(R.id.registerTv);
        loginTv = (TextView) findViewById(R.id.loginTv);
        slideshowView = (SlideShowView) findViewById(R.id.slideshowView);
        toolbarLayout = (RelativeLayout) findViewById(R.id.toolbarLayout);
        searchIv = (ImageView) findViewById(R.id.searchIv);
        backiv = (ImageView) findViewById(R.id.back_iv);
    }

    @Override protected void initData() {
    }

    @Override protected void initEvent() {
        backiv.setOnClickListener(this);
        loginTv.setOnClickListener(this);
        registerTv.setOnClickListener(this);
    }



    public void onClick(View v) {
        switch (v.getId()){
            // Back only finishes this screen. Login and register are started on top of it without
            // finishing it.
            case R.id.back_iv:
                finish();
                break;

            case R.id.loginTv:
                Intent loginIntent = new Intent(this, EpsLoginActivity.class);
                startActivity(loginIntent);
                break;

            case R.id.registerTv:
                Intent registerIntent = new Intent(this, EpsRegisterActivity.class);
                startActivity(registerIntent);
                break;

        }
    }


    @Override protected void onStop() {
        super.onStop();
    }

    @Override protected void onDestroy() {
        // The slideshow is stopped before super.onDestroy tears the activity down.
        slideshowView.stopPlay();
        // The identity check stops an older instance that is being destroyed from clearing a newer
        // one that has since replaced it in the field.
        if (epsNavigationActivity == this) {
            epsNavigationActivity = null;
        }
        super.onDestroy();

    }
}
