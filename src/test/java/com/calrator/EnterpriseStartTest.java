/*
 * Finds the enterprise launcher entry by its label, starts EpsDesktopActivity from that intent and
 * waits until the empty city table has been filled. It then checks the visible fragment, clicks
 * the Orders and Personal tabs while logged out, and opens the register form's region popup to
 * read the copied provinces. setUp points the app at the shared server first.
 */
package com.calrator;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;

import com.calrator.app.MyApplication;
import com.calrator.enterprise.activity.EpsDesktopActivity;
import com.calrator.enterprise.activity.EpsNavigationActivity;
import com.calrator.enterprise.activity.EpsRegisterNextActivity;
import com.calrator.enterprise.fragment.EpsPostFragment;
import com.calrator.user.R;
import com.calrator.user.db.CityDBHelper;
import com.calrator.user.entity.City;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static com.calrator.AppRunner.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The enterprise desktop starts from its own launcher entry on a fresh install, copies the city data and opens its
 * Send tab; Orders and Personal lead to the landing page when logged out.
 */
@RunWith(AppRunner.class)
public class EnterpriseStartTest {

    @Before
    public void setUp() {
        AppRunner.server();
    }

    @Test
    public void launcherEntryOpensSendWithCityDataAndSendsTheOtherTabsToTheLandingPage() {
        PackageManager pm = MyApplication.getInstance().getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(MyApplication.getInstance().getPackageName());
        // If no entry carries the label 企业版, the intent keeps no component and the assertion below
        // cannot pass.
        for (ResolveInfo r : pm.queryIntentActivities(launcher, 0)) {
            if ("企业版".equals(r.loadLabel(pm).toString())) launcher.setClassName(r.activityInfo.packageName, r.activityInfo.name);
        }
        assertEquals(EpsDesktopActivity.class.getName(), launcher.getComponent().getClassName());
        // The table must start empty so that any rows counted afterwards come from the copy the
        // desktop's start performs.
        assertEquals(0, new CityDBHelper(MyApplication.getInstance()).getSize(1));
        EpsDesktopActivity activity = Robolectric.buildActivity(EpsDesktopActivity.class, launcher).setup().get();
        // The copy finishes off the test thread; await keeps running the main looper until at
        // least one row exists.
        await(() -> new CityDBHelper(activity).getSize(1) > 0);
        boolean sendShown = false;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // OR-ing over all fragments passes if any EpsPostFragment is added and not hidden.
            sendShown |= f instanceof EpsPostFragment && f.isAdded() && !f.isHidden();
        }
        assertTrue(sendShown);

        for (int tab : new int[]{R.id.epsOrderTv, R.id.epsPersonalTv}) {
            activity.findViewById(tab).performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(EpsNavigationActivity.class.getName(), next.getComponent().getClassName());
            // Each started intent is also used to build EpsNavigationActivity, so the landing page
            // must get through setup with the extras the tab put in.
            Robolectric.buildActivity(EpsNavigationActivity.class, next).setup();
        }

        // The register form's region grid offers the copied provinces.
        EpsRegisterNextActivity register = Robolectric.buildActivity(EpsRegisterNextActivity.class).setup().get();
        register.findViewById(R.id.pcdLayout).performClick();
        // The region grids live in a popup window, not the activity's layout, so the latest popup
        // is read from the application's shadow.
        View grids = shadowOf(MyApplication.getInstance()).getLatestPopupWindow().getContentView();
        GridView provinces = (GridView) grids.findViewById(R.id.grid_province);
        assertTrue(provinces.getAdapter().getCount() > 0);
        // The adapter's first item must be the first copied province, 北京市.
        assertEquals("北京市", ((City) provinces.getAdapter().getItem(0)).getRegionName());
    }
}
