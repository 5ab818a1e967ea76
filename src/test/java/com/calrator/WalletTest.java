/*
 * Drives the wallet screens (balance, top-up by Alipay and WeChat, top-up and spending records,
 * invoices, coupons and invitations) against an in-process server, checking both what each screen
 * shows and what lands in the server's store tables. Each test puts a fresh user into the store
 * and into the app, builds activities with Robolectric, clicks views by id and follows started
 * intents through next, which consumes them in the order they were started. Payments are played by
 * the test itself: notifyPaid posts the payment notice over HTTP, and the PaidPayTask shadow does
 * the same from inside the Alipay call. Screens that load asynchronously are polled with await
 * instead of being asserted at once.
 */
package com.calrator;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.calrator.app.MyApplication;
import com.calrator.enterprise.activity.EpsRegisterSuccessActivity;
import com.calrator.enterprise.bean.ComOrderDetail;
import com.calrator.enterprise.bean.EpsUser;
import com.calrator.server.Server;
import com.calrator.user.R;
import com.calrator.user.activity.ConsumeRecordActivity;
import com.calrator.user.activity.InputExpressMoneyActivity;
import com.calrator.user.activity.InviteFriendActivity;
import com.calrator.user.activity.InviteShareRecordActivity;
import com.calrator.user.activity.InvoiceApplyActivity;
import com.calrator.user.activity.LuckyDrawWapActivity;
import com.calrator.user.activity.MyBalanceActivity;
import com.calrator.user.activity.MyCouponActivity;
import com.calrator.user.activity.MyOrderDetailActivity;
import com.calrator.user.activity.RechargeActivity;
import com.calrator.user.activity.RechargeRecordActivity;
import com.calrator.user.activity.RechargeSuccessActivity;
import com.calrator.user.entity.City;
import com.calrator.user.entity.GiftCertificates;
import com.calrator.user.entity.User;
import com.calrator.user.util.DatabaseCopyer;
import com.calrator.user.view.PullToRefreshView;
import com.calrator.user.wxapi.WXEntryActivity;
import com.calrator.user.wxapi.WXPayEntryActivity;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.calrator.AppRunner.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Balance, top-up, records, invoices, coupons and invitations against the server stand-in. */
@RunWith(AppRunner.class)
public class WalletTest {

    /**
     * The server shared by every helper here; its store tables are read and seeded directly, so
     * assertions see exactly what the app's requests changed.
     */
    private Server server;

    @Before
    public void setUp() {
        // Fetched fresh for each test before any activity is built, so screens that load in
        // onCreate already have a server to talk to.
        server = AppRunner.server();
        // Clears the latest toast so awaitToast cannot match a toast left over from an earlier
        // test.
        ShadowToast.reset();
    }

    /** A registered user of the stand-in, logged in as the app keeps it. */
    private JSONObject login(String mobile) {
        // The store row is what the server answers with; the User built below copies only its id
        // and the mobile, which is enough for the app to treat this user as logged in.
        JSONObject u = server.store.addUser(mobile, "secret");
        User user = new User();
        user.setId(u.getIntValue("id"));
        user.setMobile(mobile);
        // Stored on the application singleton, so every activity built afterwards in this test
        // runs as this user until the next login call replaces it.
        MyApplication.getInstance().setUser(user);
        return u;
    }

    /** What Alipay does once paid: posts its notice to the notify_url of the order. */
    static void notifyPaid(String url, String... fields) {
        try {
            // Every notice starts as successful; fields come in name/value pairs, so an odd count
            // runs past the array and ends as the IllegalStateException below.
            StringBuilder form = new StringBuilder("trade_status=TRADE_SUCCESS");
            for (int i = 0; i < fields.length; i += 2)
                form.append('&').append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
            HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
            http.setDoOutput(true);
            try (OutputStream out = http.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            // Reading the response code also sends the request, so the notice has reached the
            // server and been answered before this returns.
            assertEquals(200, http.getResponseCode());
        } catch (Exception e) {
            // Wrapped unchecked so callers, including the shadowed pay method, need no throws
            // clause and a failed post fails the test.
            throw new IllegalStateException(e);
        }
    }

    private void topUp(JSONObject u, String money) {
        // Credits the user as an Alipay notice would, without going through any screen:
        // out_trade_no takes a fresh store id so repeated top-ups stay distinct, and the body ends
        // with the user's id.
        notifyPaid("http://127.0.0.1:" + server.port() + "/calratorInphone/aliPay/AddUser_balanceSuccess",
                "out_trade_no", "T" + server.store.nextId(), "total_fee", money, "body", "AndAPcodeuserId" + u.get("id"));
    }

    /** Alipay paid, set by the test alone: PayTask answers 9000 after Alipay's notice reached the server. */
    @Implements(PayTask.class)
    public static class PaidPayTask {
        @Implementation
        protected String pay(String payInfo) {
            // Pulls each key="value" pair out of the order string into a map, so notify_url,
            // out_trade_no, total_fee and body can be read back and echoed in the notice.
            Matcher m = Pattern.compile("(\\w+)=\"([^\"]*)\"").matcher(payInfo);
            JSONObject f = new JSONObject();
            while (m.find()) f.put(m.group(1), m.group(2));
            // The notice is posted before pay returns, so the server has already credited the
            // balance when the app reads the 9000 result.
            notifyPaid(f.getString("notify_url"), "out_trade_no", f.getString("out_trade_no"),
                    "total_fee", f.getString("total_fee"), "body", f.getString("body"));
            // 9000 is the status the app treats as paid; memo and result stay empty.
            return "resultStatus={9000};memo={};result={}";
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /**
     * setup runs the activity through create, start and resume, so its views exist and its first
     * requests are under way when this returns.
     */
    private static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup();
    }

    private static Intent next(Activity a, Class<?> expected) {
        // getNextStartedActivity removes the intent it returns, so calling next twice checks two
        // successive launches; a missing launch gives null and fails on getComponent.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Only the most recent toast is compared, so a later toast hides an earlier one with the
     * awaited text.
     */
    private static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private double balance(JSONObject u) {
        return server.store.user(u.getLongValue("id")).getDoubleValue("balance");
    }

    /** Picks an amount, ticks the agreement and pays; waits for the credited amount first. */
    private static void pay(Activity recharge, int item, String credited) {
        click(recharge, item);
        await(() -> text(recharge, R.id.recharge_total).equals(credited));
        ((CheckBox) recharge.findViewById(R.id.recharge_protocal_check)).setChecked(true);
        click(recharge, R.id.recharge_commit);
    }

    @Test
    public void balanceShowsTheAmountAndLeadsOn() {
        login("13910090001");
        MyBalanceActivity balance = open(MyBalanceActivity.class,
                new Intent().putExtra("balance", 35.0)).get();
        // The double extra 35.0 is shown without decimals, and is passed on to the recharge screen
        // as the string "35".
        assertEquals("35", text(balance, R.id.balance_num));
        click(balance, R.id.balance_recharge);
        assertEquals("35", next(balance, RechargeActivity.class).getStringExtra("balance"));
        click(balance, R.id.recharge_record);
        next(balance, RechargeRecordActivity.class);
        click(balance, R.id.consume_record);
        next(balance, ConsumeRecordActivity.class);
    }

    @Test
    @Config(shadows = PaidPayTask.class)
    public void topUpByAlipayCreditsTheBalance() {
        JSONObject u = login("13910090002");
        MyBalanceActivity balance = open(MyBalanceActivity.class, new Intent().putExtra("balance", 0.0)).get();
        click(balance, R.id.balance_recharge);
        Intent toRecharge = next(balance, RechargeActivity.class);
        RechargeActivity recharge = open(RechargeActivity.class, toRecharge).get();
        assertEquals("13910090002", text(recharge, R.id.recharge_account));

        // The first item pays 100 and credits 110, as the success screen's two lines below
        // confirm.
        pay(recharge, R.id.recharge_item1, "110元");
        awaitToast("支付成功");
        // The store already shows 110 when the toast appears, because the shadowed pay posted the
        // notice before returning.
        assertEquals(110.0, balance(u), 0.001);
        RechargeSuccessActivity success = open(RechargeSuccessActivity.class, next(recharge, RechargeSuccessActivity.class)).get();
        assertEquals("充值金额:100元", text(success, R.id.recharge_success_sum1));
        assertEquals("实际到账:110元", text(success, R.id.recharge_success_sum2));

        // Robolectric does not route results between activities built separately, so each result
        // is handed back by hand: success to recharge, which finishes, then recharge to balance,
        // which redraws with the new balance.
        click(success, R.id.back2);
        shadowOf(recharge).receiveResult(success.getIntent(), shadowOf(success).getResultCode(), shadowOf(success).getResultIntent());
        assertTrue(recharge.isFinishing());
        shadowOf(balance).receiveResult(toRecharge, shadowOf(recharge).getResultCode(), shadowOf(recharge).getResultIntent());
        assertEquals("110", text(balance, R.id.balance_num));
    }

    @Test
    public void topUpByWeChatCreditsTheBalance() {
        JSONObject u = login("13910090003");
        // Unlike the balance screen's double extra, the recharge screen is given its balance as a
        // string.
        ActivityController<RechargeActivity> controller = open(RechargeActivity.class, new Intent().putExtra("balance", "0"));
        RechargeActivity recharge = controller.get();
        click(recharge, R.id.recharge_type_wechat);
        pay(recharge, R.id.recharge_item2, "230元");
        // The WeChat launch follows a server round trip for the prepay, so it is peeked for (not
        // consumed) until it appears.
        await(() -> shadowOf(recharge).peekNextStartedActivity() != null);
        Intent toWeChat = next(recharge, WXPayEntryActivity.class);

        // The test plays WeChat: its notice of the prepay reaches the server, and the app hears "paid".
        String prepayId = server.store.table("prepays").get(server.store.table("prepays").size() - 1).getString("id");
        notifyPaid("http://127.0.0.1:" + server.port() + "/calratorInphone/wxPay/rechargeNotify", "prepay_id", prepayId);
        // An errcode of 0 is what the WeChat entry activity reports back as paid; without the
        // extra, as in the not-paid test, it reports failure.
        open(WXPayEntryActivity.class, toWeChat.putExtra("wxstub_errcode", 0));
        // Pausing and resuming the recharge screen makes it act on the payment result, which here
        // leads on to the success screen.
        controller.pause().resume();

        RechargeSuccessActivity success = open(RechargeSuccessActivity.class, next(recharge, RechargeSuccessActivity.class)).get();
        assertEquals("实际到账:230元", text(success, R.id.recharge_success_sum2));
        assertEquals(230.0, balance(u), 0.001);
    }

    @Test
    @Config(shadows = PaidPayTask.class)
    public void enterpriseTopUpCreditsTheCompany() {
        // This same object goes into the companies table and, below, into the logged-in enterprise
        // user, so the assertion on company_balance reads the row the server credits.
        JSONObject company = JSONObject.parseObject("{\"company_id\":9101,\"company_name\":\"示例企业\",\"company_balance\":50.5}");
        server.store.table("companies").add(company);
        // Parsed through Gson as the app parses the enterprise login answer, with the company
        // embedded as its JSON text.
        MyApplication.getInstance().setEpsUser(new Gson().fromJson("{\"respCode\":\"00\",\"respData\":{\"member_id\":9102,"
                + "\"member_mobile\":\"13910090004\",\"member_company\":" + company + "}}", EpsUser.class));
        EpsRegisterSuccessActivity registered = open(EpsRegisterSuccessActivity.class, new Intent()).get();
        click(registered, R.id.rechargeTv);
        ActivityController<RechargeActivity> controller = open(RechargeActivity.class, next(registered, RechargeActivity.class));
        RechargeActivity recharge = controller.get();
        assertEquals("13910090004", text(recharge, R.id.recharge_account));
        assertEquals("50.5", text(recharge, R.id.recharge_balance));

        // Item three credits 600, so the company balance goes from 50.5 to 650.5, and the top-up
        // row names the member, not the company.
        pay(recharge, R.id.recharge_item3, "600元");
        awaitToast("支付成功");
        assertEquals(650.5, company.getDoubleValue("company_balance"), 0.001);
        assertEquals("9102", server.store.table("recharges").get(server.store.table("recharges").size() - 1).getString("memberId"));
    }

    @Test
    public void creditedAmountFollowsTheOffers() {
        login("13910090005");
        RechargeActivity recharge = open(RechargeActivity.class, new Intent().putExtra("balance", "0")).get();
        EditText amount = (EditText) recharge.findViewById(R.id.recharge_item5);
        // Typing an amount below any offer credits the amount itself: 99 gives 99.
        amount.setText("99");
        await(() -> text(recharge, R.id.recharge_total).equals("99元"));
        // 250 falls into an offer and credits 280; picking item four afterwards replaces the typed
        // amount and credits 1250.
        amount.setText("250");
        await(() -> text(recharge, R.id.recharge_total).equals("280元"));
        assertEquals("充值250元到账", text(recharge, R.id.recharge_value));
        click(recharge, R.id.recharge_item4);
        await(() -> text(recharge, R.id.recharge_total).equals("1250元"));
    }

    @Test
    public void notPaidLeavesTheBalanceAlone() {
        JSONObject u = login("13910090006");
        ActivityController<RechargeActivity> controller = open(RechargeActivity.class, new Intent().putExtra("balance", "0"));
        RechargeActivity recharge = controller.get();
        // Without the PaidPayTask shadow the Alipay call does not return the paid status, so the
        // screen shows a failure and starts nothing.
        pay(recharge, R.id.recharge_item1, "110元");
        awaitToast("支付失败");
        assertNull(shadowOf(recharge).getNextStartedActivity());

        click(recharge, R.id.recharge_type_wechat);
        // Cleared so the second failure toast, from WeChat, is not satisfied by the Alipay one
        // still standing as the latest.
        ShadowToast.reset();
        click(recharge, R.id.recharge_commit);
        await(() -> shadowOf(recharge).peekNextStartedActivity() != null);
        open(WXPayEntryActivity.class, next(recharge, WXPayEntryActivity.class));
        awaitToast("支付失败");
        controller.pause().resume();
        assertNull(shadowOf(recharge).getNextStartedActivity());
        // Neither failed payment may reach the store, so the balance stays at zero.
        assertEquals(0.0, balance(u), 0.001);
    }

    /** The user drags the list up past the refresh height (load more). */
    private static void pullUp(Activity a, int id, int listId) {
        ListView list = (ListView) a.findViewById(listId);
        // The list must sit at its last row and be unable to scroll further down before the drag
        // counts as a pull past the footer.
        list.setSelection(list.getCount() - 1);
        await(() -> !list.canScrollVertically(1));
        PullToRefreshView pull = (PullToRefreshView) a.findViewById(id);
        // A press at y 1500, a move to y 0 and a release: a 1500-pixel upward drag, well past the
        // refresh height, which triggers loading the next page.
        pull.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 1500, 0));
        pull.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 0, 0, 0));
        pull.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    private static int rows(Activity a, int id) {
        ListView list = (ListView) a.findViewById(id);
        // Header views count as adapter rows, so they are taken off; row below adds them back to
        // reach data position 0.
        return list.getAdapter().getCount() - list.getHeaderViewsCount();
    }

    private static String row(Activity a, int listId, int position, int id) {
        ListView list = (ListView) a.findViewById(listId);
        View v = list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void topUpRecordsLeadToTheInvoiceAndSpendingIsPaged() {
        JSONObject u = login("13910090007");
        // Two Alipay notices make two top-up rows; the newer, 200, is listed first.
        topUp(u, "100");
        topUp(u, "200");
        RechargeRecordActivity records = open(RechargeRecordActivity.class, new Intent()).get();
        await(() -> ((ListView) records.findViewById(R.id.recharge_record_list)).getAdapter() != null);
        assertEquals(2, rows(records, R.id.recharge_record_list));
        assertEquals("+200", row(records, R.id.recharge_record_list, 0, R.id.record_item_sum));
        assertEquals("支付宝充值", row(records, R.id.recharge_record_list, 0, R.id.record_item_title));
        click(records, R.id.apply_invoice);
        next(records, InvoiceApplyActivity.class);

        // Twelve full orders cost 11 to 22 (10 plus i); the day digit is i modulo 9 plus 1, which
        // keeps it within one to nine for the single-digit date text.
        for (int i = 1; i <= 12; i++)
            server.store.table("orders").add(JSONObject.parseObject("{\"id\":" + server.store.nextId() + ",\"userId\":" + u.get("id")
                    + ",\"basePaymentAmount\":" + (10 + i) + ",\"xdDate\":\"2026-12-0" + (i % 9 + 1) + " 10:00:00\",\"courier\":{\"netSite\":{\"expressCompany\":{\"name\":\"顺丰速运\"}}}}"));
        // An order without amount, date or courier; the test expects it not to be listed, since
        // only twelve rows ever show.
        server.store.table("orders").add(JSONObject.parseObject("{\"id\":" + server.store.nextId() + ",\"userId\":" + u.get("id") + "}"));
        ConsumeRecordActivity spending = open(ConsumeRecordActivity.class, new Intent()).get();
        // The first page holds ten rows and starts with the order added last, 22; after the pull
        // the list has all twelve and row 11 is the first one added, 11.
        await(() -> rows(spending, R.id.consume_record_list) == 10);
        assertEquals("-22", row(spending, R.id.consume_record_list, 0, R.id.record_item_sum));
        assertEquals("顺丰速运", row(spending, R.id.consume_record_list, 0, R.id.record_item_title));
        pullUp(spending, R.id.pull_to_refresh_consume_record, R.id.consume_record_list);
        await(() -> rows(spending, R.id.consume_record_list) == 12);
        assertEquals("-11", row(spending, R.id.consume_record_list, 11, R.id.record_item_sum));
    }

    /** Opens the invoice form of a user and waits for the amount. */
    private InvoiceApplyActivity invoiceForm(String amount) {
        InvoiceApplyActivity form = open(InvoiceApplyActivity.class, new Intent()).get();
        // The form fetches the amount that can be invoiced from the server, so it is awaited
        // before any field is filled.
        await(() -> text(form, R.id.invoice_value).equals(amount));
        return form;
    }

    private static void fill(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    /** Picks 河南省-郑州市-金水区 in the region popup (the city table copied as the home screen does). */
    private static void pickRegion(InvoiceApplyActivity form) {
        // Copies the city table the picker reads, which otherwise is done by the home screen that
        // these tests never open.
        new DatabaseCopyer(form).run();
        click(form, R.id.edit_address_city);
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        String[] names = {"河南省", "郑州市", "金水区"};
        int[] grids = {R.id.grid_province, R.id.grid_city, R.id.grid_district};
        // Province, city and district are picked in order, since each grid is filled from the
        // previous pick; the first name match is clicked and the search stops.
        for (int level = 0; level < 3; level++) {
            GridView grid = (GridView) picker.findViewById(grids[level]);
            for (int i = 0; i < grid.getAdapter().getCount(); i++)
                if (((City) grid.getAdapter().getItem(i)).getRegionName().equals(names[level])) {
                    grid.performItemClick(null, i, i);
                    break;
                }
        }
    }

    @Test
    public void invoiceIsAppliedForOnce() {
        JSONObject u = login("13910090008");
        topUp(u, "100");
        topUp(u, "50");
        // The two top-ups of 100 and 50 make an invoiceable amount of 150.
        InvoiceApplyActivity form = invoiceForm("150");
        fill(form, R.id.invoice_name, "示例科技有限公司");
        pickRegion(form);
        assertEquals("河南省-郑州市-金水区", text(form, R.id.edit_address_city));
        fill(form, R.id.edit_address_detail, "花园路1号");
        fill(form, R.id.edit_address_name, "张三");
        fill(form, R.id.edit_address_phone, "13910090008");
        click(form, R.id.invoice_commit);
        awaitToast("申请成功");
        assertTrue(form.isFinishing());
        JSONObject invoice = server.store.table("invoices").get(server.store.table("invoices").size() - 1);
        assertEquals(u.getLongValue("id"), invoice.getLongValue("userId"));
        assertEquals(150.0, invoice.getDoubleValue("totalfee"), 0.001);
        // The stored address joins region and detail with no separators, while the form itself
        // shows the region joined by dashes.
        assertEquals("河南省郑州市金水区花园路1号", invoice.getString("address"));

        // Once invoiced, the top-ups count no more: the amount falls to 0 and submitting is
        // refused.
        InvoiceApplyActivity again = invoiceForm("0");
        click(again, R.id.invoice_commit);
        awaitToast("无发票");
    }

    @Test
    public void invoiceFormChecksItsFields() {
        JSONObject u = login("13910090009");
        topUp(u, "100");
        InvoiceApplyActivity form = invoiceForm("100");
        // Each empty field is reported in form order, title first, so each fill moves the check on
        // to the next field.
        click(form, R.id.invoice_commit);
        awaitToast("发票抬头不能为空");
        fill(form, R.id.invoice_name, "示例科技有限公司");
        click(form, R.id.invoice_commit);
        awaitToast("所在地区不能为空");
        pickRegion(form);
        click(form, R.id.invoice_commit);
        awaitToast("详细地址不能为空");
        fill(form, R.id.edit_address_detail, "花园路1号");
        click(form, R.id.invoice_commit);
        awaitToast("姓名不能为空");
        fill(form, R.id.edit_address_name, "张三");
        click(form, R.id.invoice_commit);
        awaitToast("联系方式不能为空");
        // A five-digit phone is rejected as neither mobile nor landline.
        fill(form, R.id.edit_address_phone, "12345");
        click(form, R.id.invoice_commit);
        awaitToast("联系方式必须包含手机号或座机号");
        // Every attempt was refused, so no invoice row exists for this user.
        assertTrue(server.store.table("invoices").stream().noneMatch(i -> i.getLongValue("userId") == u.getLongValue("id")));
    }

    /**
     * A positive days gives an end far in the future, zero or less an end already past, so the
     * coupon is listed but expired.
     */
    private void addCoupon(JSONObject u, double money, int days) {
        long id = server.store.nextId();
        server.store.table("coupons").add(JSONObject.parseObject("{\"id\":" + id + ",\"giftName\":\"优惠券\",\"giftOrderCode\":\"G" + id
                + "\",\"giftMoney\":" + money + ",\"giftCreateDate\":\"2026-12-01 10:00:00\",\"giftCommencement\":\"2026-12-01 10:00:00\","
                + "\"giftEndDate\":\"" + (days > 0 ? "2099-12-31" : "2020-01-01") + " 23:59:59\",\"userId\":" + u.get("id")
                + ",\"senderTelephone\":\"" + u.get("mobile") + "\",\"giftBatch\":1,\"isUse\":0}"));
    }

    /** Redeems a code through the coupon screen's dialog. */
    private static void redeem(MyCouponActivity coupons, String code) {
        click(coupons, R.id.activity_my_coupon_activite_gift);
        // The confirm button sits in the dialog the redeem button opened, so it is found through
        // the latest dialog instead of the activity.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_action_code_dialog)).setText(code);
        dialog.findViewById(R.id.bt_action_code_dialog_confirm).performClick();
    }

    @Test
    public void couponsArePagedAndCodesRedeemed() {
        JSONObject u = login("13910090010");
        // Coupons worth 1 to 11, the first one expired; the total in the list header counts only
        // the ten valid ones: 2 + 3 + ... + 11 = 65.
        for (int i = 1; i <= 11; i++) addCoupon(u, i, i == 1 ? -1 : 30);
        MyCouponActivity coupons = open(MyCouponActivity.class, new Intent()).get();
        await(() -> rows(coupons, R.id.activity_coupon_list) == 10);
        // Adapter position 0 is the header view, which carries the total.
        TextView total = (TextView) ((ListView) coupons.findViewById(R.id.activity_coupon_list)).getAdapter()
                .getView(0, null, null).findViewById(R.id.list_view_record_tv_balance);
        assertEquals("65.00元", total.getText().toString());
        assertEquals("¥11.00元", row(coupons, R.id.activity_coupon_list, 0, R.id.activity_coupon_list_item_money));
        pullUp(coupons, R.id.activity_my_coupon_refreshview, R.id.activity_coupon_list);
        // The eleventh coupon, the expired one, comes only with the second page.
        await(() -> rows(coupons, R.id.activity_coupon_list) == 11);

        redeem(coupons, "");
        awaitToast("请输入优惠券码");
        redeem(coupons, "NOSUCHCODE");
        awaitToast("优惠券码不存在");
        // The trailing space is part of the test: the code is expected to be trimmed before it is
        // checked.
        redeem(coupons, "HD2026A ");
        awaitToast("兑换成功");
        // Redeeming reloads the first page, so the list drops back to ten rows; the total goes
        // from 65 to 75, matching the new ¥10.00 coupon now first.
        await(() -> rows(coupons, R.id.activity_coupon_list) == 10
                && row(coupons, R.id.activity_coupon_list, 0, R.id.activity_coupon_list_item_money).equals("¥10.00元"));
        assertEquals("75.00元", total.getText().toString());
    }

    @Test
    public void aRedeemedCodeCannotBeRedeemedAgain() {
        login("13910090011");
        MyCouponActivity first = open(MyCouponActivity.class, new Intent()).get();
        redeem(first, "HD2026B");
        awaitToast("兑换成功");
        // A second redeem by the same user is refused, and so is a redeem by another user below;
        // no coupon is ever created for the second user.
        redeem(first, "HD2026B");
        awaitToast("该优惠券码已被使用");
        login("13910090012");
        MyCouponActivity other = open(MyCouponActivity.class, new Intent()).get();
        redeem(other, "HD2026B");
        awaitToast("该优惠券码已被使用");
        assertEquals(0, server.store.table("coupons").stream()
                .filter(g -> "13910090012".equals(g.getString("senderTelephone"))).count());
    }

    @Test
    public void couponPickerReturnsTheChosenCoupon() {
        JSONObject u = login("13910090013");
        addCoupon(u, 6, 30);
        addCoupon(u, 3, 30);
        ComOrderDetail.OrderInfoEntity order = new ComOrderDetail.OrderInfoEntity();
        order.setBase_fromProvinceName("河南省");
        ComOrderDetail.OrderInfoEntity.BaseLogisticsCompanyEntity company = new ComOrderDetail.OrderInfoEntity.BaseLogisticsCompanyEntity();
        company.setId("1");
        order.setBase_logisticsCompany(company);
        ComOrderDetail.OrderInfoEntity.ListOrdersEntity to = new ComOrderDetail.OrderInfoEntity.ListOrdersEntity();
        to.setToProvinceName("北京市");
        order.setListOrders(Collections.singletonList(to));
        InputExpressMoneyActivity input = open(InputExpressMoneyActivity.class, new Intent().putExtra("baseOrderId", 1L)
                .putExtra("baseOrder", order).putExtra("express_money", "12").putExtra("expressId", "1")).get();
        // With a 12 fare and coupons of 6 and 3, the screen shows the 6 coupon on its own before
        // anything is picked.
        await(() -> text(input, R.id.pay_conpon_amount).equals("-6.0元"));

        click(input, R.id.pay_conpon_layout);
        Intent toPicker = next(input, MyCouponActivity.class);
        MyCouponActivity picker = open(MyCouponActivity.class, toPicker).get();
        assertEquals(2, rows(picker, R.id.activity_coupon_list));
        ListView list = (ListView) picker.findViewById(R.id.activity_coupon_list);
        // Position 1 is the second coupon, worth 3; clicking it finishes the picker with that
        // coupon as the result, which the fare screen then applies.
        list.performItemClick(null, 1, 1);
        assertTrue(picker.isFinishing());
        assertEquals(3.0, ((GiftCertificates) shadowOf(picker).getResultIntent().getSerializableExtra("coupon")).getGiftMoney(), 0.001);
        shadowOf(input).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("-3.0元", text(input, R.id.pay_conpon_amount));
    }

    @Test
    public void inviteFriendsSharesAndListsTheRedPackets() {
        JSONObject u = login("13910090014");
        // The red packet the stand-in gave when 13910090015 registered with this mobile as invite code.
        addCoupon(u, 5, 30);
        // Turns the plain coupon into an invitation reward by giving it batch 2 and the invited
        // mobile, which the records screen lists.
        server.store.table("coupons").get(server.store.table("coupons").size() - 1)
                .fluentPut("giftBatch", 2).fluentPut("invitedMobile", "13910090015");
        InviteFriendActivity invite = open(InviteFriendActivity.class, new Intent()).get();
        assertEquals("13910090014", text(invite, R.id.activity_my_invite_friend_tv_share));
        click(invite, R.id.activity_my_invite_friend_bt_share);
        // No errcode extra is given, so the WeChat entry reports the share as cancelled.
        open(WXEntryActivity.class, next(invite, WXEntryActivity.class));
        awaitToast("分享取消");

        click(invite, R.id.head_tv_delete);
        InviteShareRecordActivity records = open(InviteShareRecordActivity.class, next(invite, InviteShareRecordActivity.class)).get();
        // The one reward is listed with the invited mobile marked as an invitation, and the header
        // total is its 5.00.
        await(() -> rows(records, R.id.aty_invite_records_lv) == 1);
        assertEquals("13910090015(邀请)", row(records, R.id.aty_invite_records_lv, 0,
                R.id.activity_invite_share_record_list_item_tv_coupon_mobile));
        TextView total = (TextView) ((ListView) records.findViewById(R.id.aty_invite_records_lv)).getAdapter()
                .getView(0, null, null).findViewById(R.id.list_view_record_tv_balance);
        assertEquals("5.00元", total.getText().toString());
    }

    @Test
    public void aSharedRedPacketIsRewarded() {
        JSONObject u = login("13910090016");
        // A static flag read while the detail screen is created; it is cleared right after so
        // later tests do not open the screen in the paid state.
        MyOrderDetailActivity.PaySuccess = "PaySuccess";
        MyOrderDetailActivity detail = open(MyOrderDetailActivity.class, new Intent().putExtra("itemId", 1L)).get();
        MyOrderDetailActivity.PaySuccess = "";
        click(detail, R.id.detail_send_redbag);
        // The test plays WeChat: the share went through.
        open(WXEntryActivity.class, next(detail, WXEntryActivity.class).putExtra("wxstub_errcode", 0));
        // The reward is created by a server request sent after the share result, so the store is
        // polled until a coupon for this user appears.
        await(() -> server.store.table("coupons").stream().anyMatch(g -> g.getLongValue("userId") == u.getLongValue("id")));
        assertEquals("分享红包", server.store.table("coupons").stream()
                .filter(g -> g.getLongValue("userId") == u.getLongValue("id")).findFirst().get().getString("giftName"));
    }

    @Test
    public void luckyDrawHearsTheShareResult() {
        login("13910090017");
        LuckyDrawWapActivity draw = open(LuckyDrawWapActivity.class, new Intent().putExtra("webUrl", "about:blank")).get();
        // Called directly because the page would call it from script, and about:blank loads no
        // page to do so.
        draw.shareToWx("http://app-host.example/draw", "抽奖", "快来抽奖");
        open(WXEntryActivity.class, next(draw, WXEntryActivity.class).putExtra("wxstub_errcode", 0));
        // The share result goes back to the page as a script URL loaded into the web view, which
        // is read through the shadow.
        await(() -> "javascript:shareCallBack(true)".equals(shadowOf((android.webkit.WebView)
                draw.findViewById(R.id.activity_lucky_draw_webview)).getLastLoadedUrl()));
    }
}
