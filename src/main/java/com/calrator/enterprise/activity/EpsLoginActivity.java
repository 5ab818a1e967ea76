/*
 * Hosts two login fragments on tabs and switches between them, with a back button and a link that
 * opens EpsRegisterActivity. initView looks up fragments by their class-name tags so that
 * instances the FragmentManager restored are reused, and initData then selects tab 0. selectTab
 * hides every existing fragment and adds the chosen one on first use or shows it otherwise. It
 * colours the chosen tab after resetTab greys both. selectTab needs fragmentManager and the tab
 * views, so it must run after initView.
 */
package com.calrator.enterprise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrator.enterprise.fragment.PasswordLoginFragment;
import com.calrator.enterprise.fragment.PhoneLoginFragment;
import com.calrator.user.R;

public class EpsLoginActivity extends EpsBaseActivity {
    private FragmentManager fragmentManager;
    private PasswordLoginFragment passwordLoginFragment;
    private PhoneLoginFragment phoneLoginFragment;
    private FrameLayout container;
    private TextView registerIv;
    private ImageView backiv;
    private RelativeLayout LoginTab2Layout;
    private View tabLine2;
    private RelativeLayout LoginTab1Layout;
    private View tabLine1;
    private TextView loginText2Tv;
    private TextView longinText1Tv;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eps_login);
        initActivityInfo();

    }

    @Override protected void initView() {
        fragmentManager =getSupportFragmentManager();
        // These tags match the ones used by selectTab's add calls. After recreation they return
        // the restored fragments, so selectTab shows them instead of adding a second copy into the
        // container.
        phoneLoginFragment = (PhoneLoginFragment) fragmentManager.findFragmentByTag(PhoneLoginFragment.class.getName());
        passwordLoginFragment = (PasswordLoginFragment) fragmentManager.findFragmentByTag(PasswordLoginFragment.class.getName());
        LoginTab2Layout = (RelativeLayout) findViewById(R.id.LoginTab2Layout);
        tabLine2 = findViewById(R.id.tabLine2);
        loginText2Tv = (TextView) findViewById(R.id.loginText2Tv);
        LoginTab1Layout = (RelativeLayout) findViewById(R.id.LoginTab1Layout);
        tabLine1 = findViewById(R.id.tabLine1);
        longinText1Tv = (TextView) findViewById(R.id.longinText1Tv);
        registerIv = (TextView) findViewById(R.id.registerIv);
        backiv = (ImageView) findViewById(R.id.back_iv);
   }

    @Override protected void initData() {
        // Phone login is the initial tab.
        selectTab(0);
    }

    @Override protected void initEvent() {
        LoginTab1Layout.setOnClickListener(this);
        LoginTab2Layout.setOnClickListener(this);
        backiv.setOnClickListener(this);
        registerIv.setOnClickListener(this);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;

            case R.id.registerIv:
                Intent intent = new Intent(this, EpsRegisterActivity.class);
                startActivity(intent);
                break;

            case R.id.LoginTab1Layout:
                selectTab(0);
                break;

            case R.id.LoginTab2Layout:
                selectTab(1);
                break;

            default:
                break;
        }
    }

    /**
     * @param number 选择tab
     */
    public void selectTab(int number) {
        // Both tabs are greyed first so that only the chosen one ends up orange.
        resetTab();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Every existing fragment is hidden before one is shown, so a single fragment stays
        // visible in the shared container.
        if (phoneLoginFragment != null) {
            fragmentTransaction.hide(phoneLoginFragment);

        }
        if (passwordLoginFragment != null) {
            fragmentTransaction.hide(passwordLoginFragment);

        }

        switch (number) {
            case 0:
                // Tab 0 is phone login. Its fragment is created and tagged only on the first
                // selection and merely shown afterwards.
                if (phoneLoginFragment == null) {
                    phoneLoginFragment = new PhoneLoginFragment();
                    fragmentTransaction.add(R.id.container, phoneLoginFragment, PhoneLoginFragment.class.getName());

                } else {
                    fragmentTransaction.show(phoneLoginFragment);

                }
                longinText1Tv.setTextColor(getResources().getColor(R.color.color_orange));
                tabLine1.setBackgroundColor(getResources().getColor(R.color.color_orange));
                break;

            case 1:
                // Tab 1 is password login, which is created lazily in the same way.
                if (passwordLoginFragment == null) {
                    passwordLoginFragment = new PasswordLoginFragment();
                    fragmentTransaction.add(R.id.container, passwordLoginFragment, PasswordLoginFragment.class.getName());

                } else {
                    fragmentTransaction.show(passwordLoginFragment);

                }
                loginText2Tv.setTextColor(getResources().getColor(R.color.color_orange));
                tabLine2.setBackgroundColor(getResources().getColor(R.color.color_orange));

                break;



            // Any other number leaves both fragments hidden and both tabs grey.
            default:
                break;
        }

        // All the hide, add and show steps take effect together in this one commit.
        fragmentTransaction.commit();
    }

    /**
     * 重置Tab
     */
    public void resetTab() {
        longinText1Tv.setTextColor(getResources().getColor(R.color.color_text_defaut));
        tabLine1.setBackgroundColor(getResources().getColor(R.color.color_text_light_gray));
        loginText2Tv.setTextColor(getResources().getColor(R.color.color_text_defaut));
        tabLine2.setBackgroundColor(getResources().getColor(R.color.color_text_light_gray));

    }





}
