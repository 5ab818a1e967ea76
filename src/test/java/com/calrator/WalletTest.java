package com.calrator;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.calrator.app.MyApplication;
import com.calrator.enterprise.activity.EpsRegisterSuccessActivity;
import com.calrator.enterprise.bean.EpsUser;
import com.calrator.server.Server;
import com.calrator.user.R;
import com.calrator.user.activity.ConsumeRecordActivity;
import com.calrator.user.activity.InvoiceApplyActivity;
import com.calrator.user.activity.MyBalanceActivity;
import com.calrator.user.activity.RechargeActivity;
import com.calrator.user.activity.RechargeRecordActivity;
import com.calrator.user.activity.RechargeSuccessActivity;
import com.calrator.user.entity.User;
import com.calrator.user.wxapi.WXPayEntryActivity;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.calrator.AppRunner.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 9: balance, top-up, records, invoices, coupons and invitations against the server stand-in. */
@RunWith(AppRunner.class)
public class WalletTest {

    private Server server;

    @Before
    public void setUp() {
        server = AppRunner.server();
        ShadowToast.reset();
    }

    /** A registered user of the stand-in, logged in as the app keeps it. */
    private JSONObject login(String mobile) {
        JSONObject u = server.store.addUser(mobile, "secret");
        User user = new User();
        user.setId(u.getIntValue("id"));
        user.setMobile(mobile);
        MyApplication.getInstance().setUser(user);
        return u;
    }

    /** What Alipay does once paid: posts its notice to the notify_url of the order. */
    static void notifyPaid(String url, String... fields) {
        try {
            StringBuilder form = new StringBuilder("trade_status=TRADE_SUCCESS");
            for (int i = 0; i < fields.length; i += 2)
                form.append('&').append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
            HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
            http.setDoOutput(true);
            try (OutputStream out = http.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            assertEquals(200, http.getResponseCode());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void topUp(JSONObject u, String money) {
        notifyPaid("http://127.0.0.1:" + server.port() + "/calratorInphone/aliPay/AddUser_balanceSuccess",
                "out_trade_no", "T" + server.store.nextId(), "total_fee", money, "body", "AndAPcodeuserId" + u.get("id"));
    }

    /** Alipay paid, set by the test alone: PayTask answers 9000 after Alipay's notice reached the server. */
    @Implements(PayTask.class)
    public static class PaidPayTask {
        @Implementation
        protected String pay(String payInfo) {
            Matcher m = Pattern.compile("(\\w+)=\"([^\"]*)\"").matcher(payInfo);
            JSONObject f = new JSONObject();
            while (m.find()) f.put(m.group(1), m.group(2));
            notifyPaid(f.getString("notify_url"), "out_trade_no", f.getString("out_trade_no"),
                    "total_fee", f.getString("total_fee"), "body", f.getString("body"));
            return "resultStatus={9000};memo={};result={}";
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup();
    }

    private static Intent next(Activity a, Class<?> expected) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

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

        pay(recharge, R.id.recharge_item1, "110元");
        awaitToast("支付成功");
        assertEquals(110.0, balance(u), 0.001);
        RechargeSuccessActivity success = open(RechargeSuccessActivity.class, next(recharge, RechargeSuccessActivity.class)).get();
        assertEquals("充值金额:100元", text(success, R.id.recharge_success_sum1));
        assertEquals("实际到账:110元", text(success, R.id.recharge_success_sum2));

        click(success, R.id.back2);
        shadowOf(recharge).receiveResult(success.getIntent(), shadowOf(success).getResultCode(), shadowOf(success).getResultIntent());
        assertTrue(recharge.isFinishing());
        shadowOf(balance).receiveResult(toRecharge, shadowOf(recharge).getResultCode(), shadowOf(recharge).getResultIntent());
        assertEquals("110", text(balance, R.id.balance_num));
    }

    @Test
    public void topUpByWeChatCreditsTheBalance() {
        JSONObject u = login("13910090003");
        ActivityController<RechargeActivity> controller = open(RechargeActivity.class, new Intent().putExtra("balance", "0"));
        RechargeActivity recharge = controller.get();
        click(recharge, R.id.recharge_type_wechat);
        pay(recharge, R.id.recharge_item2, "230元");
        await(() -> shadowOf(recharge).peekNextStartedActivity() != null);
        Intent toWeChat = next(recharge, WXPayEntryActivity.class);

        // The test plays WeChat: its notice of the prepay reaches the server, and the app hears "paid".
        String prepayId = server.store.table("prepays").get(server.store.table("prepays").size() - 1).getString("id");
        notifyPaid("http://127.0.0.1:" + server.port() + "/calratorInphone/wxPay/rechargeNotify", "prepay_id", prepayId);
        open(WXPayEntryActivity.class, toWeChat.putExtra("wxstub_errcode", 0));
        controller.pause().resume();

        RechargeSuccessActivity success = open(RechargeSuccessActivity.class, next(recharge, RechargeSuccessActivity.class)).get();
        assertEquals("实际到账:230元", text(success, R.id.recharge_success_sum2));
        assertEquals(230.0, balance(u), 0.001);
    }

    @Test
    @Config(shadows = PaidPayTask.class)
    public void enterpriseTopUpCreditsTheCompany() {
        JSONObject company = JSONObject.parseObject("{\"company_id\":9101,\"company_name\":\"示例企业\",\"company_balance\":50.5}");
        server.store.table("companies").add(company);
        MyApplication.getInstance().setEpsUser(new Gson().fromJson("{\"respCode\":\"00\",\"respData\":{\"member_id\":9102,"
                + "\"member_mobile\":\"13910090004\",\"member_company\":" + company + "}}", EpsUser.class));
        EpsRegisterSuccessActivity registered = open(EpsRegisterSuccessActivity.class, new Intent()).get();
        click(registered, R.id.rechargeTv);
        ActivityController<RechargeActivity> controller = open(RechargeActivity.class, next(registered, RechargeActivity.class));
        RechargeActivity recharge = controller.get();
        assertEquals("13910090004", text(recharge, R.id.recharge_account));
        assertEquals("50.5", text(recharge, R.id.recharge_balance));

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
        amount.setText("99");
        await(() -> text(recharge, R.id.recharge_total).equals("99元"));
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
        pay(recharge, R.id.recharge_item1, "110元");
        awaitToast("支付失败");
        assertNull(shadowOf(recharge).getNextStartedActivity());

        click(recharge, R.id.recharge_type_wechat);
        ShadowToast.reset();
        click(recharge, R.id.recharge_commit);
        await(() -> shadowOf(recharge).peekNextStartedActivity() != null);
        open(WXPayEntryActivity.class, next(recharge, WXPayEntryActivity.class));
        awaitToast("支付失败");
        controller.pause().resume();
        assertNull(shadowOf(recharge).getNextStartedActivity());
        assertEquals(0.0, balance(u), 0.001);
    }
}
