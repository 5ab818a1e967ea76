package com.calrator.enterprise.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.calrator.enterprise.fragment.EpsOrdersFragment;
import com.calrator.user.R;

/**
 * Hosts EpsOrdersFragment. Unlike the other screens, it extends AppCompatActivity directly.
 */
public class EpsOrdersActivity extends AppCompatActivity {


    EpsOrdersFragment epsOrdersFragment;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eps_orders);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The field starts null in every new instance, so it is taken from any fragment the manager
        // restored into the container; only when there is none is a fresh one added.
        epsOrdersFragment = (EpsOrdersFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        if (epsOrdersFragment == null) {
            epsOrdersFragment = new EpsOrdersFragment();
            fragmentTransaction.add(R.id.container, epsOrdersFragment);
        } else {
            fragmentTransaction.show(epsOrdersFragment);
        }
        fragmentTransaction.commit();
    }


}
