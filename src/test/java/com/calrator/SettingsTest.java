/*
 * Drives the Me tab, the home banner and the settings screens (version check, about, feedback,
 * hotline, cache, log out) through Robolectric against the test server that AppRunner supplies.
 * Each test seeds users, coupons or pictures in server.store, then starts MainActivity either
 * logged out with startMain or logged in with loggedInApp. It clicks views and checks the intent
 * each click starts with the next helpers shared from AccountTest. Tests that change store fields,
 * the storage state or BuildConfig.DEBUG put them back in finally blocks.
 */
package com.calrator;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrator.app.MyApplication;
import com.calrator.main.IndexFragment;
import com.calrator.server.Server;
import com.calrator.server.Store;
import com.calrator.ui.login.LoginActivity;
import com.calrator.ui.main.MainActivity;
import com.calrator.user.BuildConfig;
import com.calrator.user.R;
import com.calrator.user.activity.AboutUsActivity;
import com.calrator.user.activity.AddressManagerActivity;
import com.calrator.user.activity.FeedbackActivity;
import com.calrator.user.activity.InviteFriendActivity;
import com.calrator.user.activity.MyAllOrderActivity;
import com.calrator.user.activity.MyBalanceActivity;
import com.calrator.user.activity.MyCouponActivity;
import com.calrator.user.activity.MyQueryRecordActivity;
import com.calrator.user.activity.RechargeActivity;
import com.calrator.user.activity.SettingActivity;
import com.calrator.user.activity.WebviewActivity;
import com.calrator.user.base.dao.BaseRequest;
import com.calrator.user.fragment.BannerFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.calrator.AccountTest.awaitToast;
import static com.calrator.AccountTest.click;
import static com.calrator.AccountTest.next;
import static com.calrator.AccountTest.savedLogin;
import static com.calrator.AccountTest.settle;
import static com.calrator.AccountTest.startMain;
import static com.calrator.AccountTest.type;
import static com.calrator.AppRunner.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab, the home banner and the settings. */
@RunWith(AppRunner.class)
public class SettingsTest {

    /**
     * Set before every test from AppRunner.server(); tests seed its store and read back what the
     * app sent to it.
     */
    private Server server;

    @Before
    public void setUp() {
        server = AppRunner.server();
        // Clearing old toasts lets awaitToast and getTextOfLatestToast match only toasts raised in
        // this test.
        ShadowToast.reset();
    }

    @After
    public void tearDown() {
        // settle runs after every test as well as inside loggedInApp, so work it drains does not
        // run on into the next test's setUp.
        settle();
    }

    /** A saved user logged in again at the start, with its login points given. */
    private ActivityController<MainActivity> loggedInApp(JSONObject u) {
        // The user is saved with password pass5x, which is also the password every test passes to
        // addUser.
        savedLogin(u, "pass5x");
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        // Both checks must hold: the server record's points reach 5 (the Me tab test later expects
        // "5分") and the app holds a login user, so the screens see a logged-in state.
        await(() -> u.getIntValue("points") >= 5 && MyApplication.getInstance().getLoginUser() != null);
        settle();
        return app;
    }

    /**
     * Drops the controller; a test that must pause and resume MainActivity calls loggedInApp
     * instead.
     */
    private MainActivity loggedIn(JSONObject u) {
        return loggedInApp(u).get();
    }

    /**
     * Throws ClassCastException if the id is not a TextView, which fails the test at the lookup.
     */
    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void meTabOffersLoginWhenLoggedOut() {
        MainActivity main = startMain();
        click(main, R.id.tab_me);
        // The tab switch is a fragment transaction; running it now makes the Me fragment's views
        // findable before the label is read.
        main.getSupportFragmentManager().executePendingTransactions();
        assertEquals("登录/注册", text(main, R.id.fragment_me_tv_login));
        // With no user, both the login label and the coupon entry lead to LoginActivity rather
        // than their own screens.
        click(main, R.id.fragment_me_tv_login);
        next(main, LoginActivity.class);
        click(main, R.id.me_view_coupon);
        next(main, LoginActivity.class);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void meTabShowsCouponsPointsBalanceAndTheAdvertAndOpensItsEntries() {
        JSONObject u = server.store.addUser("13900050011", "pass5x");
        u.put("balance", 12.0);
        // _couponsSent is set on the record before login, next to the two coupons added by hand
        // below.
        u.put("_couponsSent", true);
        // Adds two coupons, isUse 0 and 1, both with end date Store.date(10); only the isUse 0 one
        // is counted in the "1张" checked below.
        for (int used = 0; used < 2; used++) {
            server.store.table("coupons").add(Store.obj("id", server.store.nextId(), "userId", u.get("id"),
                    "isUse", used, "giftEndDate", Store.date(10)));
        }
        MainActivity main = loggedIn(u);
        click(main, R.id.tab_me);
        main.getSupportFragmentManager().executePendingTransactions();
        // The coupon count arrives later than the tab, so it is awaited; the other labels are read
        // once it is there.
        await(() -> "1张".equals(text(main, R.id.me_coupon_num)));
        assertEquals("5分", text(main, R.id.me_points_num));
        // A balance of 12.0 is shown as "12元", without decimals.
        assertEquals("12元", text(main, R.id.me_balance_num));
        assertEquals("13900050011", text(main, R.id.fragment_me_tv_login));

        ViewGroup banner = (ViewGroup) main.findViewById(R.id.ad_banner);
        // Waits until the advert banner is shown and its pager holds at least one page, so child 0
        // exists to click.
        await(() -> banner.getVisibility() == View.VISIBLE && ((ViewPager) banner.getChildAt(0)).getChildCount() > 0);
        ((ViewPager) banner.getChildAt(0)).getChildAt(0).performClick();
        assertEquals(server.store.data.getJSONObject("advertisement").getString("URL"),
                next(main, WebviewActivity.class).getStringExtra("webUrl").replaceFirst("^http://[^/]+", ""));

        // entries and screens are parallel arrays: entry i must open screens[i], so an entry added
        // to one needs its screen at the same index in the other.
        int[] entries = {R.id.me_view_balance, R.id.me_view_coupon, R.id.fragment_me_rela_recharge_item,
                R.id.fragment_me_rela_my_orders_item, R.id.fragment_me_rela_trace_item, R.id.fragment_me_rela_address_item,
                R.id.fragment_me_rela_share_item, R.id.fragment_me_rela_setting_item};
        Class<?>[] screens = {MyBalanceActivity.class, MyCouponActivity.class, RechargeActivity.class,
                MyAllOrderActivity.class, MyQueryRecordActivity.class, AddressManagerActivity.class,
                InviteFriendActivity.class, SettingActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(main, entries[i]);
            Intent intent = next(main, screens[i]);
            // Only the balance entry (i == 0) is checked for its extra; a missing "balance" would
            // read the default 0 and fail against 12.0.
            if (i == 0) assertEquals(12.0, intent.getDoubleExtra("balance", 0), 0);
            // Each screen is built with the intent the click produced, so it must start from that
            // intent.
            Robolectric.buildActivity((Class<? extends Activity>) screens[i], intent).setup();
        }
    }

    private static BannerFragment banner(MainActivity main) {
        // Looks only inside IndexFragment's child fragments; returns null until both exist, which
        // is why callers poll banner(main) != null.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof IndexFragment)
                for (Fragment c : f.getChildFragmentManager().getFragments())
                    if (c instanceof BannerFragment) return (BannerFragment) c;
        return null;
    }

    /** The page the banner shows: its picture, once loaded. */
    private static ImageView page(MainActivity main, BannerFragment banner) {
        // The decor view is measured and laid out at the display size by hand so the pager and the
        // picture get real widths.
        ViewPager pager = (ViewPager) banner.getView().findViewById(R.id.viewPager1);
        View root = main.getWindow().getDecorView();
        int w = main.getResources().getDisplayMetrics().widthPixels, h = main.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        // instantiateItem for the current position returns the page's fragment, whose view holds
        // the picture.
        Fragment f = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        ImageView image = (ImageView) f.getView().findViewById(R.id.imageView1);
        // A frame's pre-draw pass gives the picture loader the page's size.
        await(() -> {
            root.getViewTreeObserver().dispatchOnPreDraw();
            return image.getDrawable() != null;
        });
        // The picture must fill the pager's width once loaded.
        assertEquals(pager.getWidth(), image.getWidth());
        return image;
    }

    // A phone's display: pictures at another size than the other tests' start screens load afresh
    // (a load a test left unfinished holds its picture and size in the loader for good).
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void bannerShowsTheServersPicturesAndEachTapOpensItsScreen() {
        JSONObject u = server.store.addUser("13900050012", "pass5x");
        MainActivity main = loggedIn(u);
        // The server's pictures replace the built-in ones; a logged-in user gets no Register picture.
        await(() -> banner(main) != null && ((ViewGroup) banner(main).getView().findViewById(R.id.linearLayout1)).getChildCount() == 3);
        BannerFragment banner = banner(main);
        ViewPager pager = (ViewPager) banner.getView().findViewById(R.id.viewPager1);
        // The order matches the banner's page order: each tap checks one screen, then the pager
        // moves one page on.
        Class<?>[] screens = {RechargeActivity.class, InviteFriendActivity.class, WebviewActivity.class};
        for (Class<?> screen : screens) {
            page(main, banner).performClick();
            Intent intent = next(main, screen);
            // Only the third page opens a web screen, and its URL must end with the server's
            // picture path.
            if (screen == WebviewActivity.class) assertTrue(intent.getStringExtra("webUrl").endsWith("/images/activity.png"));
            pager.setCurrentItem(pager.getCurrentItem() + 1);
        }
    }

    @Test
    public void bannerKeepsItsBuiltInPicturesWhenTheServerHasNone() {
        // The server's index pictures are swapped for an empty array; the original array is put
        // back in finally whatever the test does.
        JSONObject pics = server.store.data.getJSONObject("appPics");
        JSONArray kept = pics.getJSONArray("listAppIndexPic");
        pics.put("listAppIndexPic", new JSONArray());
        try {
            MainActivity main = startMain();
            await(() -> banner(main) != null);
            BannerFragment banner = banner(main);
            // With none from the server the banner keeps three built-in pages.
            assertEquals(3, ((ViewGroup) banner.getView().findViewById(R.id.linearLayout1)).getChildCount());
            page(main, banner).performClick();
            // The test runs logged out, so the first built-in page leads to LoginActivity.
            next(main, LoginActivity.class);
        } finally {
            pics.put("listAppIndexPic", kept);
        }
    }

    /**
     * Opens the Me tab, taps the settings entry and builds SettingActivity from the intent that
     * tap started.
     */
    private SettingActivity settings(MainActivity main) {
        click(main, R.id.tab_me);
        main.getSupportFragmentManager().executePendingTransactions();
        click(main, R.id.fragment_me_rela_setting_item);
        return Robolectric.buildActivity(SettingActivity.class, next(main, SettingActivity.class)).setup().get();
    }

    @Test
    public void versionCheckSaysUpToDateOrDownloadsAndInstallsTheNewVersion() throws Exception {
        MainActivity main = startMain();
        SettingActivity settings = settings(main);
        click(settings, R.id.activity_setting_rela_item_version_update);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // With the store at its default version the check answers with a dialog naming 3.1.8 as
        // current.
        assertEquals("已是最新版本3.1.8", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.reset();

        // A versionCode of 49, above the default 48, makes the same check offer version 3.1.9
        // instead.
        server.store.versionCode = 49;
        server.store.versionName = "3.1.9";
        try {
            // No SD card: the download stops, its progress dialog goes and the offer comes again.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
            click(settings, R.id.activity_setting_rela_item_version_update);
            await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            awaitToast("未检测到sd卡");
            // After the missing-card toast, the latest dialog (the download progress one) must no
            // longer be showing.
            assertTrue(!ShadowDialog.getLatestDialog().isShowing());
            ShadowAlertDialog.reset();

            // Storage is mounted again before the second offer, so this download goes through.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            click(settings, R.id.activity_setting_rela_item_version_update);
            await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(shadowOf(offer).getMessage().toString().startsWith("当前版本：3.1.8\n发现新版本：3.1.9"));
            offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The download goes to the app's own folder, and the installer reads it through the app.
            await(() -> {
                // Polls each started intent until one has the APK MIME type and its content, read
                // through the app's content resolver, is the server's body "apk of version 49".
                Intent i = next(settings);
                return i != null && "application/vnd.android.package-archive".equals(i.getType())
                        && new String(settings.getContentResolver().openInputStream(i.getData()).readAllBytes(), "UTF-8")
                        .equals("apk of version 49");
            });
            // The file name is built from the new versionName, here calrator_3.1.9.apk in the
            // app's external files folder.
            assertTrue(new File(settings.getExternalFilesDir(null), "calrator_3.1.9.apk").exists());
        } finally {
            // Restores the store's default version so later tests see 3.1.8 as current.
            server.store.versionCode = 48;
            server.store.versionName = "3.1.8";
        }
    }

    @Test
    public void aboutShowsTheChannelFromTheManifest() {
        SettingActivity settings = settings(startMain());
        click(settings, R.id.activity_setting_rela_item_about_us);
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, next(settings, AboutUsActivity.class))
                .setup().get();
        // A long click on the logo shows the channel name as a dialog message.
        about.findViewById(R.id.about_us_logo).performLongClick();
        assertEquals("渠道号——calrator", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // This build is a release one: the channel text offers no host chooser.
        ShadowAlertDialog.reset();
        // ShadowAlertDialog was reset just before, so a null latest dialog means this long click
        // opened none.
        about.findViewById(R.id.order_sucess_detailed_information_1).performLongClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** BuildConfig.DEBUG as a debug build has it. */
    private static void debugBuild(boolean debug) throws Exception {
        // The Unsafe instance is read from its private static theUnsafe field by reflection.
        java.lang.reflect.Field f = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
        f.setAccessible(true);
        sun.misc.Unsafe unsafe = (sun.misc.Unsafe) f.get(null);
        java.lang.reflect.Field flag = BuildConfig.class.getField("DEBUG");
        // Writes the boolean straight into DEBUG's static storage through its base and offset
        // rather than through Field.set.
        unsafe.putBoolean(unsafe.staticFieldBase(flag), unsafe.staticFieldOffset(flag), debug);
    }

    @Test
    public void debugBuildsHostChooserStoresTheHostAndLogsOut() throws Exception {
        JSONObject u = server.store.addUser("13900050015", "pass5x");
        SettingActivity settings = settings(loggedIn(u));
        click(settings, R.id.activity_setting_rela_item_about_us);
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, next(settings, AboutUsActivity.class))
                .setup().get();
        // DEBUG is true only around the long click and goes back to false in finally, even if the
        // click throws.
        debugBuild(true);
        try {
            about.findViewById(R.id.order_sucess_detailed_information_1).performLongClick();
        } finally {
            debugBuild(false);
        }
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(chooser).clickOnItem(1);
        chooser.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming closes the about screen; the settings screen closes too and the user is
        // logged out.
        await(about::isFinishing);
        assertTrue(settings.isFinishing());
        assertNull(MyApplication.getInstance().getLoginUser());
        // The chosen host is kept in the HostConfig preferences and also set on BaseRequest.host.
        assertEquals("http://localhost:8089", MyApplication.getInstance()
                .getSharedPreferences("HostConfig", Context.MODE_PRIVATE).getString("host", null));
        assertEquals("http://localhost:8089", BaseRequest.host);
        AppRunner.server();
    }

    @Test
    public void feedbackIsSentOnlyWithText() {
        JSONObject u = server.store.addUser("13900050013", "pass5x");
        SettingActivity settings = settings(loggedIn(u));
        click(settings, R.id.activity_setting_rela_item_feedback);
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class,
                next(settings, FeedbackActivity.class)).setup().get();
        // Counts feedback rows first so a new row is found at index before, after the existing
        // ones.
        int before = server.store.table("feedback").size();
        click(feedback, R.id.feedback_commit);
        // An always-true await gives the empty commit a turn before the size is compared; an empty
        // text must add no row.
        await(() -> true);
        assertEquals(before, server.store.table("feedback").size());
        type(feedback, R.id.feedback_text, "寄件页面很好用");
        click(feedback, R.id.feedback_commit);
        awaitToast("提交成功");
        JSONObject sent = server.store.table("feedback").get(before);
        assertEquals("寄件页面很好用", sent.getString("opinion"));
        // The sent row carries the logged-in user's id.
        assertEquals(u.getLongValue("id"), sent.getLongValue("userId"));
    }

    @Test
    public void hotlineDialsAndCacheClears() {
        SettingActivity settings = settings(startMain());
        click(settings, R.id.activity_setting_rela_item_customer_hotline);
        Intent dial = next(settings);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The hotline opens the dialer with the number filled in rather than calling it.
        assertEquals("tel:4000-123-456", dial.getDataString());
        click(settings, R.id.activity_setting_rela_item_clear_cache);
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logOutForgetsTheUserAndTheMeTabOffersLoginAgain() {
        JSONObject u = server.store.addUser("13900050014", "pass5x");
        // The controller is kept so MainActivity can be paused and resumed after logout.
        ActivityController<MainActivity> app = loggedInApp(u);
        MainActivity main = app.get();
        SettingActivity settings = settings(main);
        assertEquals("13900050014", text(main, R.id.fragment_me_tv_login));
        click(settings, R.id.activity_setting_bt_quit);
        assertTrue(settings.isFinishing());
        assertNull(MyApplication.getInstance().getLoginUser());
        // Pausing and resuming MainActivity refreshes the Me tab, which then shows the login label
        // again.
        app.pause().resume();
        assertEquals("登录/注册", text(main, R.id.fragment_me_tv_login));
    }
}
