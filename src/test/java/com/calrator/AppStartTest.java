/*
 * Drives MainActivity against the shared test server, checking which tab fragment is visible after
 * each click and that a first start fills the local city table. The orders tab is checked twice:
 * logged out it starts LoginActivity and leaves the home tab shown, and after a login it opens
 * PsnOrdersFragment. setUp calls AppRunner.server() before each test so the app's host matches the
 * server's port.
 */
package com.calrator;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.calrator.app.MyApplication;
import com.calrator.main.DiscoverFragment;
import com.calrator.main.IndexFragment;
import com.calrator.main.MeFragment;
import com.calrator.main.PsnOrdersFragment;
import com.calrator.ui.login.LoginActivity;
import com.calrator.ui.main.MainActivity;
import com.calrator.user.R;
import com.calrator.user.db.CityDBHelper;
import com.calrator.user.entity.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static com.calrator.AppRunner.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The people's app starts on the home tab and its four tabs open. */
@RunWith(AppRunner.class)
public class AppStartTest {

    @Before
    public void setUp() {
        AppRunner.server();
    }

    /**
     * Only the first fragment of the given type decides the result; a second instance of that type
     * is never looked at, and false means none was found.
     */
    private static boolean shows(MainActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.isAdded() && !f.isHidden();
            }
        }
        return false;
    }

    @Test
    public void fourTabsOpenAndOrdersAskForLogin() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A condition that is already true still runs the main looper once, so the work
        // MainActivity posted during setup settles before the first check.
        await(() -> true);
        assertTrue(shows(activity, IndexFragment.class));

        // Logged out, this tab starts an activity instead of switching fragments, which is why the
        // next started intent is read and the home tab is still expected.
        activity.findViewById(R.id.tab_post).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(shows(activity, IndexFragment.class));

        activity.findViewById(R.id.tab_discover_layout).performClick();
        await(() -> shows(activity, DiscoverFragment.class));
        activity.findViewById(R.id.tab_me).performClick();
        await(() -> shows(activity, MeFragment.class));

        // The user is created in the server's store first so its id is a real one, then logged in
        // with the same password so the orders tab opens.
        User user = new User();
        user.setId(AppRunner.server().store.addUser("13900000011", "pw1").getIntValue("id"));
        user.setMobile("13900000011");
        MyApplication.getInstance().loginSuccess(user, "pw1");
        activity.findViewById(R.id.tab_post).performClick();
        await(() -> shows(activity, PsnOrdersFragment.class));
        assertTrue(!shows(activity, MeFragment.class));
    }

    @Test
    public void firstStartCopiesTheCitiesAndAppliesTheServersChanges() {
        Robolectric.buildActivity(MainActivity.class).setup();
        CityDBHelper cities = new CityDBHelper(MyApplication.getInstance());
        // City data arrives asynchronously on first start, so the test waits for region 411572
        // before reading 411571's name and the row count.
        await(() -> cities.query(1, 411572) != null);
        assertEquals("信阳羊山新区", cities.query(1, 411571).getRegionName());
        assertTrue(cities.getSize(1) > 3);
    }
}
