package com.calrator;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.calrator.enterprise.activity.EpsDesktopActivity;
import com.calrator.enterprise.activity.EpsNavigationActivity;
import com.calrator.enterprise.fragment.EpsPostFragment;
import com.calrator.user.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static com.calrator.AppRunner.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The enterprise desktop starts on its Send tab; Orders and Personal lead to the landing page when logged out. */
@RunWith(AppRunner.class)
public class EnterpriseStartTest {

    @Before
    public void setUp() {
        AppRunner.server();
    }

    @Test
    public void desktopOpensSendAndSendsTheOtherTabsToTheLandingPage() {
        EpsDesktopActivity activity = Robolectric.buildActivity(EpsDesktopActivity.class).setup().get();
        await(() -> true);
        boolean sendShown = false;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            sendShown |= f instanceof EpsPostFragment && f.isAdded() && !f.isHidden();
        }
        assertTrue(sendShown);

        for (int tab : new int[]{R.id.epsOrderTv, R.id.epsPersonalTv}) {
            activity.findViewById(tab).performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(EpsNavigationActivity.class.getName(), next.getComponent().getClassName());
            Robolectric.buildActivity(EpsNavigationActivity.class, next).setup();
        }
    }
}
