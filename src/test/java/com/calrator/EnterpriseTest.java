/*
 * Drives the enterprise screens under Robolectric against the server that AppRunner provides,
 * whose Store tables the tests seed and inspect directly. Each test builds rows with the helpers
 * (company, member, addresses, orders, top-up records) and puts a logged-in EpsUser into
 * MyApplication through login. It then builds activities, types and clicks by view id, and follows
 * started intents with next or the for-result queue. Server replies arrive asynchronously, so
 * checks wait through AppRunner.await or awaitToast, and the main looper is idled after a tab
 * switch before a fragment is looked up. Results of child screens are handed back by hand, because
 * each built activity runs on its own.
 */
package com.calrator;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrator.app.MyApplication;
import com.calrator.app.SharePrefUtil;
import com.calrator.enterprise.activity.ActivityAddFriends;
import com.calrator.enterprise.activity.EditEmployeeActivity;
import com.calrator.enterprise.activity.EpsAddressListActivity;
import com.calrator.enterprise.activity.EpsDesktopActivity;
import com.calrator.enterprise.activity.EpsEditAddressActivity;
import com.calrator.enterprise.activity.EpsEmployeeActivity;
import com.calrator.enterprise.activity.EpsEmployeeHandAddActivity;
import com.calrator.enterprise.activity.EpsEmployeeListActivity;
import com.calrator.enterprise.activity.EpsHelpActivity;
import com.calrator.enterprise.activity.EpsInvoiceApplyActivity;
import com.calrator.enterprise.activity.EpsLoginActivity;
import com.calrator.enterprise.activity.EpsOrdersActivity;
import com.calrator.enterprise.activity.EpsRegisterActivity;
import com.calrator.enterprise.activity.EpsRegisterNextActivity;
import com.calrator.enterprise.activity.EpsRegisterSuccessActivity;
import com.calrator.enterprise.activity.EpsSearchEmployeeActivity;
import com.calrator.enterprise.activity.EpsTopUpRecordActivity;
import com.calrator.enterprise.bean.EpsUser;
import com.calrator.enterprise.fragment.EpsPostFragment;
import com.calrator.enterprise.fragment.EpsTopUpNoApplyFragment;
import com.calrator.enterprise.fragment.PasswordLoginFragment;
import com.calrator.enterprise.fragment.PhoneLoginFragment;
import com.calrator.server.Store;
import com.calrator.user.R;
import com.calrator.user.activity.MyOrderDetailActivity;
import com.calrator.user.activity.OrderSuccessActivity;
import com.calrator.user.activity.RechargeActivity;
import com.calrator.user.activity.WebviewActivity;
import com.calrator.user.entity.City;
import com.calrator.user.view.CancelOrderReasonDialog;
import com.calrator.user.view.CityGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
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

/** The enterprise side, screen by screen, against the server stand-in's company API. */
@RunWith(AppRunner.class)
public class EnterpriseTest {

    /**
     * The server's Store, read again before every test; helpers add rows to its tables and
     * assertions read the same JSONObject rows back, since the server changes them in place.
     */
    private Store st;

    @Before
    public void setUp() {
        // Fetched per test so each test works on whatever Store the runner's server holds at that
        // moment.
        st = AppRunner.server().store;
    }

    // ---- helpers ----

    /** A company with its admin (password 123456), kept in the stand-in; returns the admin. */
    private JSONObject company(String mobile) {
        // Balance 500.0 and limit 1000.0 are the figures the personal-tab test expects to see as
        // "500.0" and "1000.0".
        JSONObject co = Store.obj("company_id", st.nextId(), "company_name", "企业" + mobile, "company_balance", 500.0,
                "company_moneyLimit", 1000.0, "company_createTime", System.currentTimeMillis());
        st.table("companies").add(co);
        // The company row itself is not returned; callers get its admin member, whose _companyId
        // is the only link back to the company.
        return member(co.getLongValue("company_id"), mobile, "admin");
    }

    /**
     * Creates a company member with password md5("123456"); mobile must be at least 7 characters,
     * since the real name is built from substring(7), e.g. "13711000002" gives a suffix of "0002".
     */
    private JSONObject member(long companyId, String mobile, String role) {
        JSONObject m = Store.obj("member_id", st.nextId(), "member_realname", "员工" + mobile.substring(7),
                "member_mobile", mobile, "member_role", role, "member_createtime", System.currentTimeMillis(),
                "member_department", "", "member_password", Store.md5("123456"), "_companyId", companyId);
        // The "_companyId" key is what login and the other helpers use to find the member's
        // company and to stamp companyId on rows.
        st.table("members").add(m);
        return m;
    }

    /** Logs the member in as the login screen leaves it: the server's reply as the app's EpsUser. */
    private void login(JSONObject m) {
        // Store.bean turns the raw member row into the reply shape, then the matching company row
        // is attached as member_company by comparing company_id with the member's _companyId.
        JSONObject data = Store.bean(m);
        for (JSONObject co : st.table("companies"))
            if (co.get("company_id").equals(m.get("_companyId"))) data.put("member_company", co);
        // Round-trips through a JSON string with respCode "00" so the EpsUser is built by the same
        // fastjson parsing the app applies to a real login reply.
        MyApplication.getInstance().setEpsUser(JSON.parseObject(
                Store.obj("respCode", "00", "respData", data).toJSONString(), EpsUser.class));
    }

    /**
     * isDefault is "1" or "0"; the send test seeds one of each and expects the "1" address to show
     * first in the form.
     */
    private JSONObject senderAddress(JSONObject m, String district, String address, String isDefault) {
        JSONObject a = Store.obj("comAddress_id", st.nextId(), "comAddress_companyId", m.get("_companyId"),
                "comAddress_provinceName", "河南省", "comAddress_cityName", "信阳市", "comAddress_districtName", district,
                "comAddress_address", address, "comAddress_isDefault", isDefault);
        st.table("comAddresses").add(a);
        return a;
    }

    /**
     * Every receiver gets the same region, street and phone; only the receiver name differs, which
     * is how tests tell rows apart.
     */
    private JSONObject receiverAddress(JSONObject m, String name) {
        JSONObject a = Store.obj("com_receiverAddressId", st.nextId(), "com_receiverAddressCompanyId", m.get("_companyId"),
                "com_receiverAddressMemberId", m.get("member_id"), "com_receiverAddressProvinceName", "河南省",
                "com_receiverAddressCityName", "郑州市", "com_receiverAddressDistrictName", "金水区",
                "com_receiverAddressAddressInfo", "花园路1号", "com_receiverAddressReceiverName", name,
                "com_receiverAddressReceiverMobile", "13900009999");
        st.table("comReceiverAddresses").add(a);
        return a;
    }

    /**
     * Builds an order with one sub-order; the order number is "C" plus its id and the sub-order's
     * is that number plus "-1", so with id 42 they are "C42" and "C42-1".
     */
    private JSONObject order(JSONObject m, String status, double paid) {
        long id = st.nextId();
        JSONArray subs = new JSONArray();
        subs.add(Store.obj("id", st.nextId(), "orderNo", "C" + id + "-1", "toProvinceName", "河南省", "toCityName", "郑州市",
                "toDistrictName", "金水区", "toAddress", "花园路" + id + "号", "receiverName", "收件人" + id));
        // basePaymentAmount is the paid sum the spending figures are checked against; baseStatus
        // is the string the cancel test later expects to become "CANCELLED".
        JSONObject o = Store.obj("id", id, "no", "C" + id, "userId", 0, "companyId", m.get("_companyId"),
                "memberId", m.get("member_id"), "baseStatus", status, "xdDate", System.currentTimeMillis(),
                "basePaymentAmount", paid, "insuranceFeeCount", 0, "userPay", 0, "basePayingStyle", 0,
                "listOrders", subs);
        st.table("orders").add(o);
        return o;
    }

    /** A paid top-up of the member's company, as the wallet keeps it (its "recharges"). */
    private JSONObject payRecord(JSONObject m, double fee, int applied) {
        // The id gets an "EP" prefix; money and realMoney both hold the fee.
        JSONObject p = Store.obj("id", "EP" + st.nextId(), "companyId", m.get("_companyId"), "memberId", m.get("member_id"),
                "money", fee, "realMoney", fee, "payDate", System.currentTimeMillis(), "title", "支付宝充值");
        // Only applied == 1 sets pay_application; any other value leaves the key absent, and the
        // invoice test expects such rows on the not-invoiced tab.
        if (applied == 1) p.put("pay_application", 1);
        st.table("recharges").add(p);
        return p;
    }

    /**
     * Casts to TextView, so the id must name a TextView or subclass (EditText included) inside
     * root, or the call fails.
     */
    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    /**
     * The decor view covers the whole window, so ids inside fragments of the activity are found
     * too.
     */
    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /**
     * Returns the first attached fragment of the type and fails the test with an AssertionError
     * when none is attached yet.
     */
    private static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Waits for a toast with this text. */
    private static void awaitToast(String text) {
        // Compares only the latest toast, so an earlier toast with other text does not satisfy the
        // wait.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the toasts keeps this match from satisfying a later awaitToast with the same
        // text.
        ShadowToast.reset();
    }

    /** Picks an item of the latest list dialog once it shows. */
    private static void pickFromDialog(int which) {
        // Waits until a dialog exists and is showing, so a dialog opened asynchronously after the
        // click is not missed.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Clicks the item at index which, as a tap on that list entry would.
        shadowOf(d).clickOnItem(which);
    }

    /** The rows a list adapter shows (its views, with their listeners). */
    private static View row(ListView list, int position) {
        // Shifts by the header count because the adapter of a list with headers indexes them
        // first; passing null as convertView makes a fresh view each time, with the listeners the
        // adapter binds.
        return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
    }

    private static int rows(PullToRefreshListView list) {
        ListView lv = list.getRefreshableView();
        // Counts data rows only: with an adapter count of 10, one header and one footer, it
        // returns 8; no adapter yet counts as 0.
        return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    private static City city(String name) {
        // Only the region name is filled; the listener methods below receive nothing else.
        City c = new City();
        c.setRegionName(name);
        return c;
    }

    /** Opens the region grid (pcdLayout) and picks province, city and district in it. */
    private static void pickRegion(Activity a, String province, String city, String district) {
        // The grid is opened first and then the activity's SelectListener callbacks are called
        // directly, in province, city, district order; an activity that does not implement the
        // listener fails the cast.
        click(root(a), R.id.pcdLayout);
        CityGridView.SelectListener l = (CityGridView.SelectListener) a;
        l.OnProvinceSelected(city(province));
        l.OnCitySelected(city(city));
        l.OnDistrictSelected(city(district));
    }

    private static Intent next(Activity a, Class<?> expected) {
        // Takes the next started intent off the queue, so calling this twice returns two different
        // starts.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull("nothing started", i);
        // Compares class names, so the test fails if the screen started something other than the
        // expected activity.
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    // ---- 1. register ----

    @Test
    public void registerACompanyThenOpenTheDesktop() {
        EpsRegisterActivity a = Robolectric.buildActivity(EpsRegisterActivity.class).setup().get();
        type(root(a), R.id.epsNameEt, "信阳快运公司");
        type(root(a), R.id.phoneEt, "13711000001");
        type(root(a), R.id.passwordEt, "pw1234");
        click(root(a), R.id.getIdentifyCodeTv);
        // The code is only known once the server has stored it for this phone, so typing waits for
        // that entry.
        await(() -> st.smsCodes.containsKey("13711000001"));
        type(root(a), R.id.identifyCodeEt, st.smsCodes.get("13711000001"));
        type(root(a), R.id.districtNumEt, "WD001");
        click(root(a), R.id.courierNameTv);
        // Index 1 of the courier list; the next assertion checks the name the form then shows.
        pickFromDialog(1);
        assertEquals("李师傅", text(root(a), R.id.courierNameTv));
        click(root(a), R.id.okBtn);

        // The next step is built from the intent the first screen started, so any extras it passes
        // reach the new activity.
        EpsRegisterNextActivity n = Robolectric.buildActivity(EpsRegisterNextActivity.class, next(a, EpsRegisterNextActivity.class)).setup().get();
        pickRegion(n, "河南省", "信阳市", "浉河区");
        click(root(n), R.id.addressLayout);
        // Picking an address opens a search screen for result; the test answers it instead of
        // running that screen.
        Intent search = shadowOf(n).getNextStartedActivityForResult().intent;
        // The returned name and address are expected to be joined into the stored
        // comAddress_address, as checked further down.
        shadowOf(n).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("name", "万达广场")
                .putExtra("address", "3号楼").putExtra("longitude", "114.07").putExtra("latitude", "32.12"));
        type(root(n), R.id.nameEt, "张经理");
        click(root(n), R.id.okBtn);
        // Registration goes to the server first, so the success screen starts only after its
        // reply.
        await(() -> shadowOf(n).peekNextStartedActivity() != null);

        EpsRegisterSuccessActivity s = Robolectric.buildActivity(EpsRegisterSuccessActivity.class, next(n, EpsRegisterSuccessActivity.class)).setup().get();
        EpsUser u = MyApplication.getInstance().getEpsUser();
        assertEquals("admin", u.getRespData().getMember_role());
        assertEquals("信阳快运公司", u.getRespData().getMember_company().getCompany_name());
        // The newest comAddresses row is taken as the one this registration created.
        JSONObject address = st.table("comAddresses").get(st.table("comAddresses").size() - 1);
        assertEquals("万达广场3号楼", address.getString("comAddress_address"));
        // Ties the new address to the company the registration reply reported.
        assertEquals(u.getRespData().getMember_company().getCompany_id(), address.getIntValue("comAddress_companyId"));
        click(root(s), R.id.rechargeTv);
        // The top-up screen must be told it is working for a company, via order_type_key.
        assertEquals("enterprise", next(s, RechargeActivity.class).getStringExtra("order_type_key"));
        click(root(s), R.id.epsCenterTv);
        next(s, EpsDesktopActivity.class);
    }

    // ---- 2. log in / out ----

    @Test
    public void passwordAndSmsLoginWithTheServersMessageOnWrongCredentials() {
        JSONObject admin = company("13711000002");
        EpsLoginActivity a = Robolectric.buildActivity(EpsLoginActivity.class).setup().get();
        PhoneLoginFragment phone = fragment(a, PhoneLoginFragment.class);
        type(phone.getView(), R.id.phoneEt, "13711000002");
        click(phone.getView(), R.id.getIdentifyCodeTv);
        await(() -> st.smsCodes.containsKey("13711000002"));
        // Picks a code guaranteed to differ from the real one: "111111" when the server sent
        // "000000", otherwise "000000".
        type(phone.getView(), R.id.identifyCodeEt, "000000".equals(st.smsCodes.get("13711000002")) ? "111111" : "000000");
        click(phone.getView(), R.id.epsLoginBtn);
        awaitToast("验证码错误");

        click(root(a), R.id.LoginTab2Layout);
        // The tab switch commits its fragment transaction on the main looper, so it is idled
        // before fragment() searches.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        PasswordLoginFragment pw = fragment(a, PasswordLoginFragment.class);
        type(pw.getView(), R.id.phoneEt, "13711000002");
        type(pw.getView(), R.id.passwordEt, "wrong1");
        click(pw.getView(), R.id.epsLoginBtn);
        awaitToast("密码错误");
        // After two failed logins no user may have been stored.
        assertNull(MyApplication.getInstance().getEpsUser());

        // Goes back to the phone tab and reuses its fragment instance with the real code.
        click(root(a), R.id.LoginTab1Layout);
        type(phone.getView(), R.id.identifyCodeEt, st.smsCodes.get("13711000002"));
        click(phone.getView(), R.id.epsLoginBtn);
        await(() -> MyApplication.getInstance().getEpsUser() != null);
        assertEquals(admin.getLongValue("member_id"), MyApplication.getInstance().getEpsUser().getRespData().getMember_id());
        // A successful login closes the login screen.
        assertTrue(a.isFinishing());
    }

    @Test
    public void theSavedCompanyUserLogsInSilentlyAndLogsOutFromThePersonalTab() {
        JSONObject admin = company("13711000003");
        login(admin);
        // Saves the user and hashed password as the app does after a real login, then clears the
        // in-memory user so the desktop has to log in by itself.
        MyApplication.getInstance().epsLoginSuccess(MyApplication.getInstance().getEpsUser(), admin.getString("member_password"));
        MyApplication.getInstance().setEpsUser(null);
        // Renaming the stored member means the awaited name can only come from a fresh server
        // reply, not from the saved copy.
        admin.put("member_realname", "改名后");
        EpsDesktopActivity d = Robolectric.buildActivity(EpsDesktopActivity.class).setup().get();
        await(() -> "改名后".equals(MyApplication.getInstance().getEpsUser().getRespData().getMember_realname()));

        click(root(d), R.id.epsPersonalTv);
        // Idles the looper so the personal tab's views exist before the logout button is clicked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        click(root(d), R.id.epsExitLoginTv);
        assertNull(MyApplication.getInstance().getEpsUser());
        // Logout has to clear the saved user too, or the next start would log in silently again.
        assertNull(SharePrefUtil.getEpsUser(d));
        assertTrue(d.isFinishing());
    }

    // ---- 3. send ----

    @Test
    public void sendAnOrderKeepingTheChosenSenderCourierAndInsurance() {
        JSONObject admin = company("13711000004");
        // One default sender and one other; the form is expected to start with the default.
        senderAddress(admin, "浉河区", "默认路1号", "1");
        JSONObject other = senderAddress(admin, "平桥区", "另一路2号", "0");
        receiverAddress(admin, "王收件");
        login(admin);
        EpsDesktopActivity d = Robolectric.buildActivity(EpsDesktopActivity.class).setup().get();
        EpsPostFragment post = fragment(d, EpsPostFragment.class);
        View v = post.getView();
        await(() -> text(v, R.id.address_item_address).contains("默认路1号"));

        // Choose the other sender in the address book: it comes back as the sender picker returns it.
        ((android.view.ViewGroup) v.findViewById(R.id.post_sender_container)).getChildAt(0).performClick();
        EpsAddressListActivity book = Robolectric.buildActivity(EpsAddressListActivity.class,
                shadowOf(d).getNextStartedActivityForResult().intent).setup().get();
        ListView senders = (ListView) root(book).findViewById(R.id.listview);
        await(() -> senders.getAdapter() != null && senders.getAdapter().getCount() == 2);
        // Row 1 is the second sender, the non-default one; the book then finishes with its result.
        row(senders, 1).findViewById(R.id.listItemLayout).performClick();
        await(book::isFinishing);
        // The book was built separately, so its result is handed to the fragment directly; 100 and
        // 102 are the request codes this test uses for sender and receiver.
        post.onActivityResult(100, shadowOf(book).getResultCode(), shadowOf(book).getResultIntent());
        // onResume plus an idle lets the form redraw with the newly chosen sender.
        post.onResume();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(text(v, R.id.address_item_address).contains("另一路2号"));

        click(v, R.id.post_add_receiver);
        EpsAddressListActivity receivers = Robolectric.buildActivity(EpsAddressListActivity.class,
                shadowOf(d).getNextStartedActivityForResult().intent).setup().get();
        ListView rl = (ListView) root(receivers).findViewById(R.id.listview);
        await(() -> rl.getAdapter() != null && rl.getAdapter().getCount() == 1);
        row(rl, 0).findViewById(R.id.listItemLayout).performClick();
        post.onActivityResult(102, shadowOf(receivers).getResultCode(), shadowOf(receivers).getResultIntent());

        // The test expects this insurance choice to store an insuranceFee of 10 on the sub-order.
        click(v, R.id.insure_item2);
        click(v, R.id.confirm_picktime);
        pickFromDialog(0);
        // The shown pick time is kept to compare with the reservePickTime the server stores.
        String time = text(v, R.id.confirm_pick_time_tv);
        click(v, R.id.courierLayout);
        pickFromDialog(0);
        // The two toggles together are expected to yield the content string checked at the end.
        click(v, R.id.bigBtn);
        click(v, R.id.exitBtn);
        click(v, R.id.findTv);
        assertEquals("价格参考", next(d, WebviewActivity.class).getStringExtra("activityName"));
        click(v, R.id.post_next);
        // Submitting goes to the server; the success screen starts only after its reply.
        await(() -> shadowOf(d).peekNextStartedActivity() != null);
        Intent done = next(d, OrderSuccessActivity.class);
        assertEquals("enterprise", done.getStringExtra("type"));

        // The newest order row is the one just submitted.
        JSONObject o = st.table("orders").get(st.table("orders").size() - 1);
        assertEquals(done.getStringExtra("baseOrderNo"), o.getString("no"));
        // Confirms that the manually chosen sender, not the default, went into the order.
        assertEquals(other.getString("comAddress_address"), o.getString("base_fromAddress"));
        assertEquals(time, o.getString("reservePickTime"));
        assertNotNull(o.getJSONObject("courier"));
        assertEquals(10, o.getJSONArray("listOrders").getJSONObject(0).getIntValue("insuranceFee"));
        assertEquals("大件、退货件", o.getString("content"));
    }

    @Test
    public void tappingAChosenReceiverPicksAgainIntoTheForm() {
        JSONObject admin = company("13711000014");
        senderAddress(admin, "浉河区", "默认路1号", "1");
        receiverAddress(admin, "王收件");
        receiverAddress(admin, "李收件");
        login(admin);
        EpsDesktopActivity d = Robolectric.buildActivity(EpsDesktopActivity.class).setup().get();
        View v = fragment(d, EpsPostFragment.class).getView();
        ListView chosen = (ListView) v.findViewById(R.id.post_receiver_list);
        // First round adds a receiver through the add button; second round taps the chosen
        // receiver's row to pick again, each time choosing the book row with the round's index.
        for (int pick = 0; pick < 2; pick++) {
            if (pick == 0) {
                click(v, R.id.post_add_receiver);
            } else {
                row(chosen, 0).findViewById(R.id.address_info).performClick();
            }
            Intent picker = shadowOf(d).getNextStartedActivityForResult().intent;
            EpsAddressListActivity book = Robolectric.buildActivity(EpsAddressListActivity.class, picker).setup().get();
            ListView list = (ListView) root(book).findViewById(R.id.listview);
            await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
            row(list, pick).findViewById(R.id.listItemLayout).performClick();
            // This time the result goes through the desktop activity, so it reaches the form by
            // the activity's own routing.
            shadowOf(d).receiveResult(picker, shadowOf(book).getResultCode(), shadowOf(book).getResultIntent());
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        // After both rounds the form is expected to list two receivers.
        assertEquals(2, chosen.getAdapter().getCount());
    }

    // ---- 4. orders ----

    @Test
    public void ordersArePagedAndOneIsCancelledFromItsEnterpriseDetail() {
        JSONObject admin = company("13711000005");
        // Ten orders so that one page does not hold them all: the first load is expected to show 8
        // and pulling up to load the remaining 2.
        for (int i = 0; i < 10; i++) order(admin, "NOT_ASSIGNED", 0);
        login(admin);
        EpsOrdersActivity a = Robolectric.buildActivity(EpsOrdersActivity.class).setup().get();
        PullToRefreshListView list = (PullToRefreshListView) root(a).findViewById(R.id.listview);
        await(() -> rows(list) == 8);
        list.pullUp();
        await(() -> rows(list) == 10);

        // Row 0 is expected to be the newest order, matched against the last stored row below.
        row(list.getRefreshableView(), 0).findViewById(R.id.listItemLayout).performClick();
        Intent detail = next(a, MyOrderDetailActivity.class);
        assertEquals("enterprise", detail.getStringExtra("order_type_key"));
        JSONObject newest = st.table("orders").get(st.table("orders").size() - 1);
        assertEquals(newest.getString("no"), detail.getStringExtra("baseOrderNo"));
        assertEquals(newest.getLongValue("id"), detail.getLongExtra("itemId", 0));
        MyOrderDetailActivity.PaySuccess = ""; // as a fresh start leaves it (other tests' paid screens stay open)
        MyOrderDetailActivity m = Robolectric.buildActivity(MyOrderDetailActivity.class, detail).setup().get();
        click(root(m), R.id.order_detail_concal);
        // Waits until the latest dialog is the cancel-reason dialog, since it opens after the
        // click rather than during it.
        await(() -> ShadowDialog.getLatestDialog() instanceof CancelOrderReasonDialog);
        android.app.Dialog reasons = ShadowDialog.getLatestDialog();
        ListView rl = (ListView) reasons.findViewById(R.id.cancel_order_dialog_list);
        // Choosing a reason goes through the list's item-click path, as a tap would.
        rl.performItemClick(row(rl, 0), 0, 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        reasons.findViewById(R.id.bt_cancel_order_dialog_confirm).performClick();
        awaitToast("订单取消成功");
        // The server changes the stored row itself, so the helper's row reflects the cancellation.
        assertEquals("CANCELLED", newest.getString("baseStatus"));
    }

    // ---- 5. personal tab ----

    @Test
    public void personalTabShowsBalanceLimitAndSpendingAndOpensTopUp() {
        JSONObject admin = company("13711000006");
        // A second member of the same company, so the company's spending covers orders of more
        // than one member.
        JSONObject staff = member(admin.getLongValue("_companyId"), "13711000106", "user");
        order(admin, "PICKED", 12.5);
        order(staff, "PICKED", 7.5);
        // With 12.5 and 7.5 on the picked orders the expected spend is 20.0; the cancelled order's
        // 100 must not count.
        order(staff, "CANCELLED", 100);
        login(admin);
        EpsDesktopActivity d = Robolectric.buildActivity(EpsDesktopActivity.class).setup().get();
        click(root(d), R.id.epsPersonalTv);
        await(() -> text(root(d), R.id.monthFeeTv).contains("20.0") && text(root(d), R.id.usableMoneyTv).equals("500.0"));
        assertEquals("1000.0", text(root(d), R.id.highMoneyTv));
        assertEquals("今日消费20.0元", text(root(d), R.id.dayFeeTv));
        click(root(d), R.id.TopUpBtn);
        Intent top = next(d, RechargeActivity.class);
        assertEquals("enterprise", top.getStringExtra("order_type_key"));
        // The current balance is passed to the top-up screen as a string.
        assertEquals("500.0", top.getStringExtra("balance"));
        click(root(d), R.id.epsOrderLayout);
        next(d, EpsOrdersActivity.class);
        click(root(d), R.id.helpLayout);
        next(d, EpsHelpActivity.class);
    }

    @Test
    public void onlyAnAdminSeesStaffAndTopUpRecords() {
        JSONObject admin = company("13711000007");
        // A plain "user" member logs in first; both admin-only entries must be hidden for them.
        login(member(admin.getLongValue("_companyId"), "13711000107", "user"));
        EpsDesktopActivity d = Robolectric.buildActivity(EpsDesktopActivity.class).setup().get();
        click(root(d), R.id.epsPersonalTv);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.GONE, root(d).findViewById(R.id.employeeLayout).getVisibility());
        assertEquals(View.GONE, root(d).findViewById(R.id.epsTopUpRecordLayout).getVisibility());

        login(admin);
        // A new desktop is built after logging in the admin, because the first one already
        // rendered the user's tab.
        EpsDesktopActivity d2 = Robolectric.buildActivity(EpsDesktopActivity.class).setup().get();
        click(root(d2), R.id.epsPersonalTv);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, root(d2).findViewById(R.id.employeeLayout).getVisibility());
        click(root(d2), R.id.employeeLayout);
        next(d2, EpsEmployeeListActivity.class);
    }

    // ---- 6. address book ----

    @Test
    public void addressBookAddsAndEditsAddresses() {
        JSONObject admin = company("13711000008");
        login(admin);
        EpsAddressListActivity book = Robolectric.buildActivity(EpsAddressListActivity.class).setup().get();
        click(root(book), R.id.addBtn);
        EpsEditAddressActivity add = Robolectric.buildActivity(EpsEditAddressActivity.class, next(book, EpsEditAddressActivity.class)).setup().get();
        pickRegion(add, "河南省", "信阳市", "浉河区");
        type(root(add), R.id.addrDetailEt, "新华路8号");
        click(root(add), R.id.okBtn);
        awaitToast("保存成功");
        // Exactly one sender address for this company proves the save created one row.
        assertEquals(1, st.table("comAddresses").stream().filter(x -> x.getLongValue("comAddress_companyId") == admin.getLongValue("_companyId")).count());

        // The controller is kept so the screen can be paused and resumed at the end.
        ActivityController<EpsAddressListActivity> manage = Robolectric.buildActivity(EpsAddressListActivity.class).setup();
        book = manage.get();
        ListView senders = (ListView) root(book).findViewById(R.id.listview);
        await(() -> senders.getAdapter() != null && senders.getAdapter().getCount() == 1);
        row(senders, 0).findViewById(R.id.editIv).performClick();
        EpsEditAddressActivity edit = Robolectric.buildActivity(EpsEditAddressActivity.class, next(book, EpsEditAddressActivity.class)).setup().get();
        // The edit screen shows the stored region as province, city and district joined by "-".
        assertEquals("河南省-信阳市-浉河区", text(root(edit), R.id.pcdTv));
        type(root(edit), R.id.addrDetailEt, "新华路9号");
        click(root(edit), R.id.okBtn);
        awaitToast("保存成功");
        JSONObject saved = st.table("comAddresses").stream().filter(x -> x.getLongValue("comAddress_companyId") == admin.getLongValue("_companyId")).findFirst().get();
        // The edit changed the same row instead of adding another.
        assertEquals("新华路9号", saved.getString("comAddress_address"));

        click(root(book), R.id.address_receiver);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The receiver tab's own fragment holds its add button and list.
        View receiverTab = fragment(book, com.calrator.enterprise.fragment.EpsReceiverAddrFragment.class).getView();
        click(receiverTab, R.id.addBtn);
        EpsEditAddressActivity addR = Robolectric.buildActivity(EpsEditAddressActivity.class, next(book, EpsEditAddressActivity.class)).setup().get();
        pickRegion(addR, "河南省", "郑州市", "金水区");
        type(root(addR), R.id.addrDetailEt, "经三路1号");
        type(root(addR), R.id.nameEt, "赵收件");
        type(root(addR), R.id.phoneEt, "13900001111");
        click(root(addR), R.id.okBtn);
        awaitToast("保存成功");
        JSONObject r = st.table("comReceiverAddresses").get(st.table("comReceiverAddresses").size() - 1);
        assertEquals("赵收件", r.getString("com_receiverAddressReceiverName"));
        // A new receiver address is stamped with the member who added it.
        assertEquals(admin.getLongValue("member_id"), r.getLongValue("com_receiverAddressMemberId"));
        // Pausing and resuming the book reloads its data; the receiver list must then show the new
        // entry while that tab stays on screen.
        manage.pause().resume();
        ListView receivers = (ListView) receiverTab.findViewById(R.id.listview);
        await(() -> receivers.getAdapter() != null && receivers.getAdapter().getCount() == 1);
        assertTrue(receiverTab.isShown());
    }

    // ---- 7. staff ----

    @Test
    public void adminPagesSearchesAddsEditsAndDeletesStaff() {
        JSONObject admin = company("13711000009");
        long co = admin.getLongValue("_companyId");
        // Adds 11 staff with mobiles 13711009110 to 13711009120; with the admin the company has 12
        // members, 10 on the first page and 2 after pulling up.
        for (int i = 10; i < 21; i++) member(co, "137110091" + i, "user");
        login(admin);
        EpsEmployeeListActivity list = Robolectric.buildActivity(EpsEmployeeListActivity.class).setup().get();
        PullToRefreshListView lv = (PullToRefreshListView) root(list).findViewById(R.id.listView);
        await(() -> rows(lv) == 10);
        lv.pullUp();
        await(() -> rows(lv) == 12);

        click(root(list), R.id.handAddTv);
        EpsEmployeeHandAddActivity hand = Robolectric.buildActivity(EpsEmployeeHandAddActivity.class, next(list, EpsEmployeeHandAddActivity.class)).setup().get();
        type(root(hand), R.id.nameEt, "新员工");
        type(root(hand), R.id.phoneEt, "13711009300");
        click(root(hand), R.id.okBtn);
        awaitToast("添加员工成功");
        // Looks the new member up by mobile to check it was created as a "user" of this company.
        JSONObject added = st.table("members").stream().filter(x -> "13711009300".equals(x.getString("member_mobile"))).findFirst().get();
        assertEquals("user", added.getString("member_role"));
        assertEquals(co, added.getLongValue("_companyId"));

        click(root(list), R.id.searchIv);
        EpsSearchEmployeeActivity search = Robolectric.buildActivity(EpsSearchEmployeeActivity.class, next(list, EpsSearchEmployeeActivity.class)).setup().get();
        // Searching part of the new mobile is expected to find exactly that one member.
        type(root(search), R.id.searchEt, "9300");
        PullToRefreshListView found = (PullToRefreshListView) root(search).findViewById(R.id.listview);
        await(() -> rows(found) == 1);

        ListView inner = lv.getRefreshableView();
        // Position 2 counts the inner list's header rows; the test expects it to open the member
        // chosen with skip(1) below.
        inner.performItemClick(null, 2, 0);
        Intent detail = next(list, EpsEmployeeActivity.class);
        JSONObject first = st.table("members").stream().filter(x -> x.getLongValue("_companyId") == co).skip(1).findFirst().get();
        // The order is added before the detail screen is built, so its first load already includes
        // 3.0 of spending and one order row.
        order(first, "PICKED", 3);
        EpsEmployeeActivity e = Robolectric.buildActivity(EpsEmployeeActivity.class, detail).setup().get();
        assertEquals(first.getString("member_mobile"), text(root(e), R.id.mobileTv));
        await(() -> text(root(e), R.id.monthFeeTv).equals("本月消费：3.0元")
                && rows((PullToRefreshListView) root(e).findViewById(R.id.listview)) == 1);

        click(root(e), R.id.editBtn);
        EditEmployeeActivity edit = Robolectric.buildActivity(EditEmployeeActivity.class, shadowOf(e).getNextStartedActivityForResult().intent).setup().get();
        type(root(edit), R.id.nameTv, "改名员工");
        type(root(edit), R.id.pswEt, "newpw1");
        click(root(edit), R.id.alterBtn);
        awaitToast("修改员工成功");
        assertEquals("改名员工", first.getString("member_realname"));
        // The store keeps md5 hashes, so the new password is compared hashed.
        assertEquals(Store.md5("newpw1"), first.getString("member_password"));

        click(root(e), R.id.editBtn);
        EditEmployeeActivity del = Robolectric.buildActivity(EditEmployeeActivity.class, shadowOf(e).getNextStartedActivityForResult().intent).setup().get();
        type(root(del), R.id.pswEt, "x");
        click(root(del), R.id.deleteBtn);
        awaitToast("删除员工成功");
        // Compares by identity, so the very row for this member must have left the table.
        assertTrue(st.table("members").stream().noneMatch(x -> x == first));
    }

    @Test
    public void staffAreAddedFromContacts() {
        JSONObject admin = company("13711000010");
        login(admin);
        EpsEmployeeListActivity list = Robolectric.buildActivity(EpsEmployeeListActivity.class).setup().get();
        click(root(list), R.id.contactAddTv);
        Intent pick = shadowOf(list).getNextStartedActivityForResult().intent;
        // Contacts are read only with READ_CONTACTS granted, so the permission is set before the
        // picker starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // The rows go into the static cursor before the provider is registered and before the
        // picker queries it.
        Contacts.rows = new MatrixCursor(new String[]{Phone.DISPLAY_NAME, Phone.NUMBER});
        Contacts.rows.addRow(new Object[]{"孙一", "137 1101 0001"});
        Contacts.rows.addRow(new Object[]{"周二", "13711010002"});
        // Registering under ContactsContract.AUTHORITY routes the picker's contact queries to the
        // Contacts provider below.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        ActivityAddFriends f = Robolectric.buildActivity(ActivityAddFriends.class, pick).setup().get();
        ListView lv = (ListView) root(f).findViewById(R.id.listview);
        assertEquals(2, lv.getAdapter().getCount());
        // Selects only the second contact, so the first must not be added.
        lv.performItemClick(null, 1, 1);
        click(root(f), R.id.okBtn);
        awaitToast("添加员工成功");
        assertEquals(Activity.RESULT_OK, shadowOf(f).getResultCode());
        assertTrue(st.table("members").stream().anyMatch(x -> "13711010002".equals(x.getString("member_mobile"))
                && x.getLongValue("_companyId") == admin.getLongValue("_companyId")));
        assertTrue(st.table("members").stream().noneMatch(x -> "13711010001".equals(x.getString("member_mobile"))));
        // Handing back RESULT_OK makes the list reload and show the admin plus the added member.
        shadowOf(list).receiveResult(pick, Activity.RESULT_OK, null);
        await(() -> rows((PullToRefreshListView) root(list).findViewById(R.id.listView)) == 2);
    }

    /** The phone's address book, holding the rows a test puts there. */
    public static class Contacts extends ContentProvider {
        /**
         * Static because the provider instance is created by Robolectric, not by the test; each
         * test sets the cursor it needs.
         */
        static MatrixCursor rows;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Ignores the uri, projection, selection and order and answers every query with the
            // same cursor.
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes are not kept: insert returns null and delete and update report 0 rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    // ---- 8. help ----

    @Test
    public void helpOpensItsTwoPagesInTheWebScreenAndBothAreServed() throws Exception {
        EpsHelpActivity h = Robolectric.buildActivity(EpsHelpActivity.class).setup().get();
        String[] problem = new String[1];
        // Clicks again on each check until a start carries a webUrl, since the first clicks may
        // start nothing.
        AppRunner.await(() -> {
            click(root(h), R.id.problemTv);
            Intent i = shadowOf(h).getNextStartedActivity();
            problem[0] = i == null ? null : i.getStringExtra("webUrl");
            return problem[0] != null;
        });
        click(root(h), R.id.introduceTv);
        String intro = next(h, WebviewActivity.class).getStringExtra("webUrl");
        // The intro page must be served under this path of the app's server.
        assertTrue(intro.endsWith("/calratorInphone/help/companyIntroduce.html"));
        // Each page is fetched over HTTP, must answer 200 and carry its expected title.
        for (String[] page : new String[][]{{problem[0], "常见问题解答"}, {intro, "企业版介绍"}}) {
            HttpURLConnection c = (HttpURLConnection) new URL(page[0]).openConnection();
            assertEquals(200, c.getResponseCode());
            // The \A delimiter makes the whole body a single token, so one next() returns the
            // complete page.
            try (Scanner in = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
                assertTrue(in.next().contains("<title>" + page[1] + "</title>"));
            }
        }
    }

    // ---- 9. top-up records and invoices ----

    @Test
    public void notInvoicedTopUpsAreSelectedAndInvoicedThenLeaveTheirTab() {
        JSONObject admin = company("13711000011");
        JSONObject p1 = payRecord(admin, 100, 0);
        JSONObject p2 = payRecord(admin, 50, 0);
        // Already invoiced, so it appears under all records but not on the not-invoiced tab.
        payRecord(admin, 30, 1);
        login(admin);
        EpsTopUpRecordActivity a = Robolectric.buildActivity(EpsTopUpRecordActivity.class).setup().get();
        PullToRefreshListView all = (PullToRefreshListView) root(a).findViewById(R.id.listview);
        await(() -> rows(all) == 3);

        click(root(a), R.id.tabTwoLayout);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View tab = fragment(a, EpsTopUpNoApplyFragment.class).getView();
        PullToRefreshListView open = (PullToRefreshListView) tab.findViewById(R.id.listview);
        await(() -> rows(open) == 2);
        ListView lv = open.getRefreshableView();
        // Item positions start at 1 while row() takes data index i − 1, so position 1 matches row
        // 0; choosing both gives 100 + 50 = 150.0.
        for (int i = 1; i <= 2; i++) lv.performItemClick(row(lv, i - 1), i, i);
        assertEquals("150.0", text(tab, R.id.invoiceMoneyTv));
        // A row drawn again (scrolled back) still shows its choice: tapping it un-chooses it, then chooses it again.
        lv.performItemClick(row(lv, 0), 1, 1);
        assertEquals("100.0", text(tab, R.id.invoiceMoneyTv));
        // Choosing it again restores both records, 150.0, before applying.
        lv.performItemClick(row(lv, 0), 1, 1);
        click(tab, R.id.applyBtn);
        Intent form = shadowOf(a).getNextStartedActivityForResult().intent;
        EpsInvoiceApplyActivity f = Robolectric.buildActivity(EpsInvoiceApplyActivity.class, form).setup().get();
        type(root(f), R.id.epsInvoiceEt, "信阳某某有限公司");
        pickRegion(f, "河南省", "信阳市", "浉河区");
        type(root(f), R.id.detailAddressEt, "东方红大道1号");
        type(root(f), R.id.epsNameEt, "财务");
        type(root(f), R.id.relationPhoneEt, "13900002222");
        click(root(f), R.id.commitBtn);
        awaitToast("提交成功");
        // Submitting the invoice marks both chosen records as applied in the store.
        assertEquals(1, p1.getIntValue("pay_application"));
        assertEquals(1, p2.getIntValue("pay_application"));
        JSONObject invoice = st.table("invoices").get(st.table("invoices").size() - 1);
        assertEquals("信阳某某有限公司", invoice.getString("comapply_invoiceTitle"));

        // The result code 2 sent back makes the tab reload, after which no unapplied records
        // remain.
        shadowOf(a).receiveResult(form, 2, null);
        await(() -> rows(open) == 0);
    }
}
