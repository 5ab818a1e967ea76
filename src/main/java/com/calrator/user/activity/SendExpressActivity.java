/*
 * Hosts a PostFragment in fragmentContainer. The fragment is added only when the container holds
 * none, so after recreation the restored fragment is reused and no second one is added.
 */
package com.calrator.user.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.calrator.main.PostFragment;
import com.calrator.user.R;

public class SendExpressActivity extends FragmentActivity {
	@Override
 	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_express);
		initView();
	}
	
    public void initView(){
    	  	
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.fragmentContainer);

        if (fragment == null ) {
            fragment = new PostFragment();
            fm.beginTransaction().add(R.id.fragmentContainer , fragment).commit();
        }      
    }
}
