/*
 * Drives the account flows through the real screens under Robolectric, against the server returned
 * by AppRunner.server(). The flows are the first start's city database copy and versioned updates,
 * the update prompt, silent re-login with its rewards, logging in, registering with SMS and voice
 * codes, and recovering a password. Tests type into fields and click views as a user would, then
 * wait with AppRunner.await for toasts, finishing screens or changes in the server's store. Shared
 * helpers build screens, read the next started intent and log in, and settle runs after each test
 * so that late answers land before the next test starts.
 */
package com.calrator;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrator.app.Config;
import com.calrator.app.MyApplication;
import com.calrator.app.SharePrefUtil;
import com.calrator.main.PsnOrdersFragment;
import com.calrator.server.Server;
import com.calrator.server.Store;
import com.calrator.ui.login.LoginActivity;
import com.calrator.ui.main.MainActivity;
import com.calrator.user.R;
import com.calrator.user.activity.FindPswActivity;
import com.calrator.user.activity.RegisterActivity;
import com.calrator.user.activity.ResetPswActivity;
import com.calrator.user.db.CityDBHelper;
import com.calrator.user.entity.User;
import com.calrator.user.view.RegistrationProtocolDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.calrator.AppRunner.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start, logging in, registering and recovering the password. */
@RunWith(AppRunner.class)
public class AccountTest {

    private Server server;

    @Before
    public void setUp() {
        // Each test takes the shared server and clears recorded toasts, so awaitToast and
        // getTextOfLatestToast only see this test's messages.
        server = AppRunner.server();
        ShadowToast.reset();
    }

    /** Lets the answers still on their way (e.g. the address sync after a login) land while this test's state holds. */
    static void settle() {
        // The deadline is fixed once, and await keeps going until half a second has passed.
        long end = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > end);
    }

    @After
    public void tearDown() {
        settle();
    }

    static MainActivity startMain() {
        // setup runs the activity through create, start and resume, as a launch would.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** The next screen the activity started (the permission requests aside); null when none. */
    static Intent next(Activity a) {
        // Permission request intents have no component and an action ending in
        // REQUEST_PERMISSIONS; they are skipped until a screen intent, or null, comes up.
        Intent intent;
        do {
            intent = shadowOf(a).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null && intent.getAction().endsWith("REQUEST_PERMISSIONS"));
        return intent;
    }

    static Intent next(Activity a, Class<?> screen) {
        Intent intent = next(a);
        // Fails unless the next started screen is exactly the given class; when no screen was
        // started, the null intent throws instead.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static void awaitToast(String start) {
        // String.valueOf turns a missing toast into "null", so the wait simply goes on until a
        // matching toast appears.
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(start));
    }

    /** Logs in on the login screen as a user does (a MainActivity must be running); returns the toast. */
    static String login(String mobile, String password) {
        // The reset matters: an older toast starting with 登录 would otherwise end the wait at once.
        ShadowToast.reset();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_et_username, mobile);
        type(login, R.id.login_et_password, password);
        click(login, R.id.login);
        // Success and both server refusals start with 登录, so this one wait covers every answer.
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("登录"));
        return ShadowToast.getTextOfLatestToast();
    }

    /** A user the app has stored from an earlier login (the silent re-login's starting point). */
    static void savedLogin(JSONObject record, String password) {
        MyApplication app = MyApplication.getInstance();
        // The server record is turned into the app's User through Store.bean and fastjson, then
        // saved with the password before exit is called.
        SharePrefUtil.saveUser(app, JSON.toJSONString(JSON.parseObject(Store.bean(record).toJSONString(), User.class)));
        SharePrefUtil.saveUserPassword(app, password);
        app.exit();
    }

    /** Asks for the SMS code, then for the voice code (which shows the call tips); the code the server made last. */
    private String smsThenVoiceCode(Activity a, int mobileField, int smsButton, int voiceButton, String mobile) {
        type(a, mobileField, mobile);
        click(a, smsButton);
        awaitToast("验证码已发送");
        // The SMS code is kept so the wait below can tell when the voice request has replaced it.
        String sms = server.store.smsCodes.get(mobile);
        click(a, voiceButton);
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_call_tips).getVisibility());
        await(() -> !sms.equals(server.store.smsCodes.get(mobile)));
        return server.store.smsCodes.get(mobile);
    }

    private int cityVersion(MainActivity a) {
        // getPreferences(0) is this activity's private preferences file; 0 comes back until a
        // version is stored.
        return a.getPreferences(0).getInt(Config.CITY_DB_VERSION, 0);
    }

    @Test
    public void startCopiesTheCitiesAppliesTheChangesAndAsksAgainWithItsVersion() {
        MainActivity first = startMain();
        // Version 3 is the newest of the store's usual city records, and the queries after it
        // check the copied and updated rows.
        await(() -> cityVersion(first) == 3);
        CityDBHelper cities = new CityDBHelper(first);
        assertEquals("北京市", cities.query(1, 110000).getRegionName());
        assertEquals("信阳羊山新区", cities.query(1, 411571).getRegionName());
        assertNotNull(cities.query(1, 411572));
        assertEquals("罗山县", cities.query(1, 411521).getRegionName());

        // A version-4 insert exists only for this test; the finally block removes it so later
        // tests see the usual list.
        JSONObject change = JSON.parseObject("{\"version\":4,\"actionType\":\"insert\",\"area\":{\"id\":411573,"
                + "\"name\":\"南湾新区\",\"level\":3,\"parentId\":411500,\"enabled\":1,\"sequence\":13}}");
        server.store.list("cityRecords").add(change);
        try {
            MainActivity later = startMain();
            // A second start, asking with its stored version 3, picks up only this record.
            await(() -> cityVersion(later) == 4);
            assertEquals("南湾新区", cities.query(1, 411573).getRegionName());
        } finally {
            server.store.list("cityRecords").remove(change);
        }
    }

    @Test
    public void onlyTheChangesNewerThanTheStoredVersionAreApplied() {
        MainActivity first = startMain();
        await(() -> cityVersion(first) == 3);
        CityDBHelper cities = new CityDBHelper(first);
        cities.delete(1, 411571);
        cities.delete(1, 411572);
        // Rolling the stored version back to 1 makes the next start ask only for the changes after
        // 1.
        first.updateCityDBVersion(1);
        MainActivity again = startMain();
        await(() -> cityVersion(again) == 3);
        // Version 1 inserted 411571 and is not sent again; version 2 only renames it; version 3 inserts 411572.
        assertNull(cities.query(1, 411571));
        assertNotNull(cities.query(1, 411572));
    }

    @Test
    public void updateDialogOnlyWhenTheServersVersionCodeIsAboveTheApps() throws Exception {
        MainActivity same = startMain();
        await(() -> cityVersion(same) == 3);
        // The sleep and the trivial await give a late version answer time to arrive before the
        // check that no dialog appeared.
        Thread.sleep(500);
        await(() -> true);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // One above the usual 48; both values are restored in finally so that other tests see no
        // update.
        server.store.versionCode = 49;
        server.store.versionName = "3.1.9";
        try {
            startMain();
            await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                    .startsWith("发现新版本：3.1.9"));
        } finally {
            server.store.versionCode = 48;
            server.store.versionName = "3.1.8";
        }
    }

    @Test
    public void savedUserIsLoggedInAgainGetsPointsAndTheNewUserCoupons() {
        JSONObject u = server.store.addUser("13900050001", "pass501");
        savedLogin(u, "pass501");
        MainActivity main = startMain();
        // The wait ends once any dialog is showing, and only then are the logged-in user, the
        // points and the coupons checked.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("13900050001", MyApplication.getInstance().getLoginUser().getMobile());
        // Five points and two coupons for this user are what the silent re-login leaves in the
        // server's store.
        assertEquals(5, u.getIntValue("points"));
        assertEquals(2, server.store.table("coupons").stream().filter(g -> u.get("id").equals(g.get("userId"))).count());

        // Back on the main screen asks whether to quit, and confirming finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否退出程序?", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(main::isFinishing);
    }

    @Test
    public void registeredUserLogsInAndTheOrdersTabOpens() {
        server.store.addUser("13900050002", "pass502");
        MainActivity main = startMain();
        // While logged out, the orders tab starts LoginActivity instead of switching.
        click(main, R.id.tab_post);
        // The login screen is built from the very intent the main screen started.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next(main, LoginActivity.class)).setup().get();
        type(login, R.id.login_et_username, "13900050002");
        type(login, R.id.login_et_password, "pass502");
        click(login, R.id.login);
        await(login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13900050002", MyApplication.getInstance().getLoginUser().getMobile());
        assertEquals("pass502", SharePrefUtil.getUserPassword(main));

        click(main, R.id.tab_post);
        // Once logged in, the same tab starts no screen and shows the orders fragment;
        // executePendingTransactions applies the switch before the fragments are read.
        assertNull(next(main));
        main.getSupportFragmentManager().executePendingTransactions();
        assertTrue(main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof PsnOrdersFragment && !f.isHidden()));
    }

    @Test
    public void aLoginWhileTheOrdersTabShowsLeavesNoOrdersOverTheOtherTabs() {
        JSONObject u = server.store.addUser("13900050020", "pass520");
        savedLogin(u, "pass520");
        MainActivity main = startMain();
        // The orders tab is showing when the explicit login finishes, and switching to home must
        // leave no orders fragment visible.
        click(main, R.id.tab_post);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_et_username, "13900050020");
        type(login, R.id.login_et_password, "pass520");
        click(login, R.id.login);
        await(login::isFinishing);
        click(main, R.id.tab_home);
        main.getSupportFragmentManager().executePendingTransactions();
        assertTrue(main.getSupportFragmentManager().getFragments().stream()
                .noneMatch(f -> f instanceof PsnOrdersFragment && !f.isHidden()));
    }

    @Test
    public void loginRefusalsShowTheirMessages() {
        server.store.addUser("13900050006", "pass506");
        startMain();
        ShadowToast.reset();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // No wait is needed for these three checks: each toast is already there right after its
        // click.
        click(login, R.id.login);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_et_username, "12345");
        click(login, R.id.login);
        assertEquals("手机号不正确", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_et_username, "13900050006");
        click(login, R.id.login);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());

        // The two refusals go to the server through login, which waits for the 登录 toast.
        assertEquals("登录失败,密码错误", login("13900050006", "wrong506"));
        assertEquals("登录失败,该手机号未注册", login("13900050007", "pass506"));
        assertNull(MyApplication.getInstance().getLoginUser());
    }

    @Test
    public void registerWithTheSmsCodeTermsAndInviteCodeThenLogIn() {
        JSONObject inviter = server.store.addUser("13900050003", "pass503");
        String mobile = "13900050004";
        startMain();
        ActivityController<RegisterActivity> regScreen = Robolectric.buildActivity(RegisterActivity.class).setup();
        RegisterActivity reg = regScreen.get();
        // code is the voice code, the last one the server made for this mobile.
        String code = smsThenVoiceCode(reg, R.id.reg_et_username, R.id.btn_get_sms, R.id.reg_voice, mobile);

        click(reg, R.id.activity_register_tv_registration_protocol);
        Dialog terms = ShadowDialog.getLatestDialog();
        assertTrue(terms instanceof RegistrationProtocolDialog && terms.isShowing());
        terms.dismiss();
        click(reg, R.id.activity_register_iv_registration_protocol_normal);
        click(reg, R.id.reg_use_invitecode);
        type(reg, R.id.reg_et_invite_code, "13900050003");
        type(reg, R.id.reg_et_password, "pass504");
        type(reg, R.id.reg_et_confirm_password, "pass504");
        // A wrong code that can't equal the real one: 111111 when the real code is 000000, and
        // 000000 otherwise.
        type(reg, R.id.reg_et_sms, code.equals("000000") ? "111111" : "000000");
        click(reg, R.id.btn_reg);
        awaitToast("验证码错误");

        type(reg, R.id.reg_et_sms, code);
        click(reg, R.id.btn_reg);
        awaitToast("注册成功,请登录");
        // Success leads on to the login screen.
        next(reg, LoginActivity.class);
        // The inviter's red packet is there at once, before any coupon list is read.
        assertEquals(mobile, server.store.table("coupons").stream()
                .filter(g -> inviter.get("id").equals(g.get("userId"))).findFirst().get().getString("invitedMobile"));
        assertEquals("登录成功", login(mobile, "pass504"));

        // A second registration of the now-registered mobile, which asks only for the voice code,
        // must be refused with 该手机号已注册.
        ActivityController<RegisterActivity> againScreen = Robolectric.buildActivity(RegisterActivity.class).setup();
        RegisterActivity again = againScreen.get();
        type(again, R.id.reg_et_username, mobile);
        click(again, R.id.reg_voice);
        await(() -> server.store.smsCodes.containsKey(mobile));
        type(again, R.id.reg_et_password, "pass504");
        type(again, R.id.reg_et_confirm_password, "pass504");
        type(again, R.id.reg_et_sms, server.store.smsCodes.get(mobile));
        click(again, R.id.activity_register_iv_registration_protocol_normal);
        // Clears earlier toasts so that only the answer to this submit is seen.
        ShadowToast.reset();
        click(again, R.id.btn_reg);
        awaitToast("该手机号已注册");
        // Their SMS countdowns stop with the screens, so no tick reaches the next test.
        regScreen.destroy();
        againScreen.destroy();
    }

    @Test
    public void recoveredPasswordLogsInAndTheOldOneNoLonger() {
        String mobile = "13900050005";
        server.store.addUser(mobile, "oldpass5");
        startMain();
        ActivityController<FindPswActivity> findScreen = Robolectric.buildActivity(FindPswActivity.class).setup();
        FindPswActivity find = findScreen.get();
        // The same two-step code request as in registration, on the recovery screen's own fields.
        String code = smsThenVoiceCode(find, R.id.find_et_username, R.id.find_get_random, R.id.find_voice, mobile);

        type(find, R.id.find_random, code.equals("000000") ? "111111" : "000000");
        click(find, R.id.find_commit);
        // The wrong code is chosen the same way as in the registration test.
        awaitToast("提交失败,验证码错误");
        type(find, R.id.find_random, code);
        click(find, R.id.find_commit);
        // A correct code finishes this screen and opens ResetPswActivity with the mobile as an
        // extra.
        await(find::isFinishing);
        Intent reset = next(find, ResetPswActivity.class);
        assertEquals(mobile, reset.getStringExtra("mobile"));
        // Destroyed here, like the register screens, so that its countdown stops.
        findScreen.destroy();

        ResetPswActivity set = Robolectric.buildActivity(ResetPswActivity.class, reset).setup().get();
        type(set, R.id.reset_new_password, "newpass5");
        type(set, R.id.reset_confirm_password, "newpass5");
        click(set, R.id.reset_commit);
        awaitToast("修改成功");
        // A successful reset returns to the login screen.
        next(set, LoginActivity.class);

        // The old password must now be refused and the new one accepted.
        assertEquals("登录失败,密码错误", login(mobile, "oldpass5"));
        assertEquals("登录成功", login(mobile, "newpass5"));
    }
}
