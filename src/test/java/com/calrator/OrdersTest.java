/*
 * Drives the order, payment and parcel-tracking screens under Robolectric, seeding orders, coupons
 * and search records straight into the server's store tables and checking results both on screen
 * and on those same JSON objects, which the server changes in place. login registers a new mobile
 * and logs the app in; order and coupon build records for that user. The view helpers (row, texts,
 * screen, items, count) read what lists and windows draw. Screens are chained through the
 * started-activity queue: drain empties it, next checks the next intent and builds its screen.
 */
package com.calrator;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrator.app.MyApplication;
import com.calrator.server.Server;
import com.calrator.server.Store;
import com.calrator.ui.main.MainActivity;
import com.calrator.user.R;
import com.calrator.user.activity.ComplainActivity;
import com.calrator.user.activity.InputExpressMoneyActivity;
import com.calrator.user.activity.MyAllOrderActivity;
import com.calrator.user.activity.MyCouponActivity;
import com.calrator.user.activity.MyOrderDetailActivity;
import com.calrator.user.activity.MyOrdersActivity;
import com.calrator.user.activity.MyQueryRecordActivity;
import com.calrator.user.activity.MyQueryRecordDetailActivity;
import com.calrator.user.activity.SignPhotoActivity;
import com.calrator.user.activity.TraceActivity;
import com.calrator.user.activity.TraceScanActivity;
import com.calrator.user.db.MyQueryRecordDBHelper;
import com.calrator.user.entity.QueryRecord;
import com.calrator.user.entity.User;
import com.calrator.user.fragment.ExpressageOrdersFragment;
import com.calrator.user.fragment.ShoppingOrderFragment;
import com.calrator.user.util.ProgressDialogUtil;
import com.calrator.user.pay.PayActivity;
import com.calrator.user.view.CancelOrderReasonDialog;
import com.calrator.user.view.ExpressCostDialog;
import com.calrator.user.view.GradeDialog;
import com.calrator.user.view.PullToRefreshView;
import com.calrator.user.wxapi.WXEntryActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import static com.calrator.AppRunner.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Orders and parcel tracking, driven from their screens against the server stand-in. */
@RunWith(AppRunner.class)
public class OrdersTest {

    /**
     * Shared by every test in the JVM and incremented under the class lock, so each login gets a
     * mobile no earlier test registered, the first being 13811000001.
     */
    private static long lastMobile = 13811000000L;
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = AppRunner.server();
        // The query-record database and the shared progress dialog are statics bound to an earlier test's application.
        for (java.lang.reflect.Field f : new java.lang.reflect.Field[]{MyQueryRecordDBHelper.class.getDeclaredField("instance"),
                ProgressDialogUtil.class.getDeclaredField("progressDialog")}) {
            // Both fields are static, so set takes null for the receiver; setAccessible is needed
            // to write them from outside their classes.
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** A registered user, logged in as the login screen leaves the app. */
    private JSONObject login() {
        String mobile;
        synchronized (OrdersTest.class) {
            mobile = String.valueOf(++lastMobile);
        }
        JSONObject u = server.store.addUser(mobile, "secret1");
        User user = new User();
        user.setId(u.getIntValue("id"));
        user.setMobile(mobile);
        // The User carries only the store's id and the mobile; the returned JSONObject is the
        // store's own row, so a test that changes its balance changes what the server sees.
        MyApplication.getInstance().loginSuccess(user, "secret1");
        return u;
    }

    /** An order of the user as the send screens leave it (SendHandlers' record), one parcel per receiver. */
    private JSONObject order(JSONObject u, int receivers) {
        Store st = server.store;
        long id = st.nextId();
        // NOT_ASSIGNED with userPay 0 and no express numbers is the starting state; confirming the
        // pickup, paying and cancelling all change this same object in the store. The courier is
        // copied from the first entry of areaCouriers under key "2", so complaints can read its
        // id.
        JSONObject o = Store.obj("id", id, "no", "KDT" + id, "userId", u.getLongValue("id"), "baseStatus", "NOT_ASSIGNED",
                "xdDate", System.currentTimeMillis(), "createTime", Store.date(0), "reservePickTime", "今天 15:00-17:00",
                "content", "易碎", "base_senderName", "张三", "base_senderTelephone", u.get("mobile"),
                "base_fromProvinceName", "河南省", "base_fromCityName", "信阳市", "base_fromDistrictName", "浉河区",
                "base_fromAddress", "民权路1号", "courier", st.data.getJSONObject("areaCouriers").getJSONArray("2").get(0),
                "insuranceFeeCount", 2, "basePaymentAmount", 0.0, "basePayingStyle", 0, "userPay", 0, "orderPassword", "1234");
        JSONArray parcels = new JSONArray();
        // With receivers 2 and order id 40, the parcels get orderNo KDT40-1 and KDT40-2, receiver
        // names and street numbers ending 1 and 2; only the first carries insuranceFee 2, matching
        // insuranceFeeCount, and each expressOrderNo stays null until a pickup is confirmed.
        for (int i = 1; i <= receivers; i++)
            parcels.add(Store.obj("id", st.nextId(), "orderNo", o.get("no") + "-" + i, "receiverName", "李四" + i,
                    "receiverTelephone", "13900000000", "toProvinceName", "河南省", "toCityName", "郑州市",
                    "toDistrictName", "金水区", "toAddress", "花园路" + i + "号", "insuranceFee", i == 1 ? 2 : 0, "expressOrderNo", null));
        o.put("listOrders", parcels);
        st.table("orders").add(o);
        return o;
    }

    /** A usable coupon of the user (GiftCertificates' properties, as the wallet keeps them). */
    private JSONObject coupon(JSONObject u, double giftMoney) {
        JSONObject g = Store.obj("id", server.store.nextId(), "giftName", "优惠券", "giftMoney", giftMoney,
                "giftCreateDate", Store.date(0), "giftCommencement", Store.date(0), "giftEndDate", Store.date(30),
                "userId", u.get("id"), "senderTelephone", u.get("mobile"), "isUse", 0);
        server.store.table("coupons").add(g);
        return g;
    }

    /** Forgets the screens started so far. */
    private static void drain() {
        // Each getNextStartedActivity call removes one queued intent and returns null once the
        // queue is empty, so the empty body suffices; afterwards the queue holds only screens
        // started later.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    /** The texts of row i of a list, as its adapter draws it. */
    private static String row(ListView list, int i) {
        StringBuilder sb = new StringBuilder();
        // getView builds a new row view (null convertView) from the unwrapped adapter, so i counts
        // data rows, not header rows.
        texts(items(list).getView(i, null, list), sb);
        return sb.toString();
    }

    private static void texts(View v, StringBuilder sb) {
        // Depth-first, a TextView counts only if its own visibility is VISIBLE; a parent's
        // visibility is not consulted. Each text is followed by '|', so contains(x + "|") matches
        // a whole text rather than a prefix of a longer one.
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
    }

    /** Every visible text of the screen. */
    private static String screen(Activity a) {
        StringBuilder sb = new StringBuilder();
        // Starting at the decor view covers the activity's whole layout, but not dialogs, which
        // have windows of their own.
        texts(a.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private MyOrderDetailActivity detail(JSONObject o) {
        // itemId and baseOrderNo are the same extras a click in the order list sends, as the first
        // test checks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderDetailActivity.class)
                .putExtra("itemId", o.getLongValue("id")).putExtra("baseOrderNo", o.getString("no"));
        MyOrderDetailActivity a = Robolectric.buildActivity(MyOrderDetailActivity.class, intent).setup().get();
        // setup runs the activity through resume; the content view turning visible marks the
        // detail as loaded from the server.
        await(() -> a.findViewById(R.id.order_detail_content).getVisibility() == View.VISIBLE);
        return a;
    }

    /** The list's own adapter, without the pull-to-refresh header and footer rows. */
    private static ListAdapter items(ListView list) {
        ListAdapter a = list.getAdapter();
        // A ListView with header or footer views wraps its adapter in HeaderViewListAdapter,
        // shifting positions by the header count; unwrapping gives indices over the data alone.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    private static int count(ListView list) {
        // Before its first load a list may have no adapter, which counts as zero rows so await
        // conditions don't throw.
        return list.getAdapter() == null ? 0 : items(list).getCount();
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails unless the next queued intent targets the expected class; the intent is consumed,
        // so two calls read two different starts.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static List<JSONObject> searchRecords(Server server, String mobile) {
        List<JSONObject> out = new java.util.ArrayList<>();
        // Server search records carry their owner's mobile in _mobile, so only the given user's
        // rows are returned.
        for (JSONObject r : server.store.table("searchRecords")) if (mobile.equals(r.getString("_mobile"))) out.add(r);
        return out;
    }

    // Ten newest first, more appends, a refresh replaces; a row opens the detail.
    @Test
    public void ordersTabPagesNewestFirstAndOpensTheDetail() {
        JSONObject u = login();
        JSONObject newest = null;
        // Created one at a time, the last order has the highest id and is expected at row 0 of the
        // newest-first list.
        for (int i = 0; i < 12; i++) newest = order(u, 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_post).performClick();
        await(() -> main.findViewById(R.id.listview) != null);
        PullToRefreshListView pull = main.findViewById(R.id.listview);
        ListView list = pull.getRefreshableView();
        // Ten is one page; the pull up adds the remaining two, and the pull down reloads page one
        // alone, so the count falls back to ten instead of staying at twelve.
        await(() -> count(list) == 10);
        assertTrue(row(list, 0).contains("下单成功|") && row(list, 0).contains("收件人：李四1"));
        pull.pullUp();
        await(() -> count(list) == 12);
        pull.pullDown();
        await(() -> count(list) == 10);

        // The click goes to a newly built row view, not the one on screen, and still starts the
        // detail for that row's order.
        items(list).getView(0, null, list).findViewById(R.id.listItemLayout).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MyOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(newest.getLongValue("id"), next.getLongExtra("itemId", 0));
        assertEquals(newest.getString("no"), next.getStringExtra("baseOrderNo"));
    }

    // Sender, receivers, courier and the parcel's trace; urging reaches the server.
    @Test
    public void orderDetailShowsTheOrderAndItsTraceAndUrges() {
        JSONObject u = login();
        JSONObject o = order(u, 2);
        o.put("baseStatus", "PICKED_INPUT");
        // "7" plus the next id zero-padded to 11 digits, so id 42 gives 700000000042; only the
        // first parcel gets it.
        String no = "7" + String.format("%011d", server.store.nextId());
        o.getJSONArray("listOrders").getJSONObject(0).put("expressOrderNo", no);
        MyOrderDetailActivity a = detail(o);
        await(() -> screen(a).contains("您的订单已提交"));
        String seen = screen(a);
        assertTrue(seen, seen.contains("张三|") && seen.contains("兔兔侠：王师傅") && seen.contains("李四1") && seen.contains("李四2"));
        assertTrue(seen, seen.contains("保价费：2"));

        a.findViewById(R.id.urgeOrderTv).performClick();
        await(() -> "催单成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // _reminds is a counter the server keeps on the order; one urge press raises it to 1.
        assertEquals(1, o.getIntValue("_reminds"));

        a.findViewById(R.id.copy_order_no_tv).performClick();
        assertEquals(no, ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        // Emptied so the intent read next is the sign-photo start and nothing older.
        drain();
        a.findViewById(R.id.signPictureTv).performClick();
        Intent photo = shadowOf(a).getNextStartedActivity();
        assertEquals(SignPhotoActivity.class.getName(), photo.getComponent().getClassName());
        assertTrue(photo.getStringExtra("photoUrl").endsWith("/images/waybill_" + no + ".png"));
        // Builds the photo screen from that intent, so it must start from these extras without
        // error.
        Robolectric.buildActivity(SignPhotoActivity.class, photo).setup();
        a.findViewById(R.id.trace_item_body).performClick();
        MyQueryRecordDetailActivity query = next(a, MyQueryRecordDetailActivity.class);
        ListView lines = query.findViewById(R.id.activity_query_record_detail_list);
        await(() -> count(lines) == 1);
        // Opening the parcel's trace saves one search record under this user on the server.
        assertEquals(1, searchRecords(server, u.getString("mobile")).size());
    }

    // Cancelling with a reason; the express list already showing the order hears of it.
    @Test
    public void cancelAnOrderWithAReason() {
        JSONObject u = login();
        JSONObject o = order(u, 1);
        MyAllOrderActivity all = Robolectric.buildActivity(MyAllOrderActivity.class).setup().get();
        ListView list = all.findViewById(R.id.activity_my_orders_lv);
        await(() -> count(list) == 1);
        assertTrue(row(list, 0).contains("下单成功"));

        MyOrderDetailActivity a = detail(o);
        a.findViewById(R.id.order_detail_concal).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof CancelOrderReasonDialog);
        Dialog reasons = ShadowDialog.getLatestDialog();
        ListView choices = reasons.findViewById(R.id.cancel_order_dialog_list);
        // Four reasons are listed; position 1 picks the second, whose text must come back as
        // _cancelReason.
        assertEquals(4, count(choices));
        choices.performItemClick(null, 1, 1);
        await(() -> true);
        reasons.findViewById(R.id.bt_cancel_order_dialog_confirm).performClick();
        // The server sets baseStatus on this same order object, so the wait watches the store; the
        // toast follows the server's answer.
        await(() -> "CANCELLED".equals(o.getString("baseStatus")));
        await(() -> "订单取消成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("快递员未按时上门", o.getString("_cancelReason"));
        // Once cancelled, the cancel button is hidden on the detail.
        assertEquals(View.GONE, a.findViewById(R.id.order_detail_concal).getVisibility());
        // The list built before the cancel updates its row without being restarted.
        await(() -> row(list, 0).contains("订单取消"));
    }

    // Confirm the pickup, rate the courier, complain, call the courier and the service.
    @Test
    public void confirmPickupRateComplainAndCall() {
        JSONObject u = login();
        JSONObject o = order(u, 1);
        MyOrderDetailActivity a = detail(o);
        a.findViewById(R.id.detail_confirm_fetch).performClick();
        // The alert's positive button confirms; the server moves the order to PICKED_INPUT and
        // gives the first parcel an express number.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "确认成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("PICKED_INPUT", o.getString("baseStatus"));
        assertNotNull(o.getJSONArray("listOrders").getJSONObject(0).getString("expressOrderNo"));

        MyOrderDetailActivity b = detail(o);
        // Reopening the detail of a picked-up order brings up the grade dialog by itself.
        await(() -> ShadowDialog.getLatestDialog() instanceof GradeDialog);
        Dialog grade = ShadowDialog.getLatestDialog();
        // The order is loaded again (as on every resume): the open grade dialog stays the only one.
        o.getJSONArray("listOrders").getJSONObject(0).put("receiverName", "李四9");
        b.getEpsOrderDetail();
        await(() -> screen(b).contains("李四9"));
        // Compared by instance, so a second dialog opened by the reload would fail here.
        assertEquals(grade, ShadowDialog.getLatestDialog());
        ((EditText) grade.findViewById(R.id.activity_grade_dialog_et_evaluate)).setText("很准时");
        ((RatingBar) grade.findViewById(R.id.activity_grade_room_ratingbar)).setRating(4);
        grade.findViewById(R.id.activity_grade_dialog_bt_commit_evaluate).performClick();
        await(() -> "评价成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The rating of 4 reaches the server as the string "4".
        assertEquals("4", o.getJSONObject("_assess").getString("userAssess"));
        assertEquals("很准时", o.getJSONObject("_assess").getString("userAssessContent"));

        drain();
        b.findViewById(R.id.order_detail_complain).performClick();
        ComplainActivity complain = next(b, ComplainActivity.class);
        complain.findViewById(R.id.complain_content1).performClick();
        complain.findViewById(R.id.complain_commit).performClick();
        // The complaint screen finishes itself after a successful commit.
        await(complain::isFinishing);
        // The newest complaint is the table's last row; it names the order by number and the
        // courier by the id order() copied in.
        JSONObject last = server.store.table("complaints").get(server.store.table("complaints").size() - 1);
        assertEquals(o.getString("no"), last.getString("complaint_orderId"));
        assertEquals(o.getJSONObject("courier").getLongValue("id"), last.getLongValue("complaint_courierId"));

        b.findViewById(R.id.activity_order_detail_iv_call_phone).performClick();
        // Dial intents land in the same started-activity queue; the data string is the tel URI
        // dialled.
        assertEquals("tel:13700000501", shadowOf(b).getNextStartedActivity().getDataString());
        b.findViewById(R.id.head_tv_delete).performClick();
        assertEquals("tel:4000000000", shadowOf(b).getNextStartedActivity().getDataString());
    }

    // The freight (refused under the code's minimum), the price table, the coupon, paid from the balance;
    // the paid order offers the red packet, whose share to WeChat Moments is rewarded.
    @Test
    public void payTheFreightFromTheBalanceAndShareTheRedPacket() {
        JSONObject u = login();
        u.put("balance", 50.0);
        JSONObject coupon = coupon(u, 5);
        JSONObject other = coupon(u, 3);
        JSONObject o = order(u, 1);
        MyOrderDetailActivity a = detail(o);
        drain();
        a.findViewById(R.id.activity_my_order_detail_bt_pay).performClick();
        // The pay button opens this dialog at once, so the latest dialog is read without waiting.
        ExpressCostDialog cost = (ExpressCostDialog) ShadowDialog.getLatestDialog();
        cost.getEditText().setText("5");
        cost.findViewById(R.id.ok_btn).performClick();
        // Below the minimum nothing starts; 6.5 passes and its start is read off the queue at the
        // next assert, so next() below sees the start made for 20.
        assertEquals("金额不能小于6元", ShadowToast.getTextOfLatestToast());
        cost.getEditText().setText("6.5");
        cost.findViewById(R.id.ok_btn).performClick();
        assertEquals("6.5", shadowOf(a).getNextStartedActivity().getStringExtra("express_money"));
        cost.getEditText().setText("20");
        cost.findViewById(R.id.ok_btn).performClick();

        InputExpressMoneyActivity money = next(a, InputExpressMoneyActivity.class);
        // The totals fit freight 20 plus the order's insurance fee 2 less the coupon: 17 with the
        // 5 coupon chosen first, 19 after switching to the 3 one, and paying 19 from 50 leaves the
        // 31 asserted below.
        await(() -> "17元".equals(((TextView) money.findViewById(R.id.pay_amount)).getText().toString()));
        assertEquals("8.0", ((TextView) money.findViewById(R.id.pay_first_price)).getText().toString());
        assertEquals("-5.0元", ((TextView) money.findViewById(R.id.pay_conpon_amount)).getText().toString());
        // The user picks the 3-yuan coupon instead (the newest, first under the list's header).
        money.findViewById(R.id.pay_conpon_layout).performClick();
        Intent pick = shadowOf(money).getNextStartedActivity();
        MyCouponActivity picker = Robolectric.buildActivity(MyCouponActivity.class, pick).setup().get();
        ListView choices = picker.findViewById(R.id.activity_coupon_list);
        choices.performItemClick(null, 1, 1);
        // The picker's result is delivered to the money screen by hand, since the two activities
        // were built separately.
        shadowOf(money).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        await(() -> "19元".equals(((TextView) money.findViewById(R.id.pay_amount)).getText().toString()));
        money.findViewById(R.id.nextBtn).performClick();
        PayActivity pay = next(money, PayActivity.class);
        pay.findViewById(R.id.pay_commit).performClick();
        // Paying from the balance finishes the pay screen; the order's userPay flag is set on the
        // server after that.
        await(pay::isFinishing);
        await(() -> o.getIntValue("userPay") == 1);
        assertEquals(31.0, u.getDoubleValue("balance"), 0.001);
        // Only the coupon actually used is marked; the 5 one stays unused.
        assertEquals(1, other.getIntValue("isUse"));
        assertEquals(0, coupon.getIntValue("isUse"));

        MyOrderDetailActivity b = detail(o);
        await(() -> b.findViewById(R.id.detail_send_redbag).getVisibility() == View.VISIBLE);
        drain();
        b.findViewById(R.id.detail_send_redbag).performClick();
        Intent share = shadowOf(b).getNextStartedActivity();
        assertTrue(share.getComponent().getClassName().endsWith(".wxapi.WXEntryActivity"));
        // Counted before the share, so the reward shows as exactly one new coupon.
        int coupons = server.store.table("coupons").size();
        // WeChat answers that the share went out.
        Robolectric.buildActivity(WXEntryActivity.class, share.putExtra("wxstub_errcode", 0)).setup();
        await(() -> server.store.table("coupons").size() == coupons + 1);
    }

    // The balance rule: too small a balance is refused and nothing is taken; the Alipay and WeChat stand-ins do not pay either.
    @Test
    public void tooSmallABalanceIsRefused() {
        JSONObject u = login();
        // A balance of 5 against a payMoney of 22 is refused, and the balance stays untouched.
        u.put("balance", 5.0);
        JSONObject o = order(u, 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra("baseOrderId", o.getLongValue("id")).putExtra("baseOrderNo", o.getString("no"))
                .putExtra("payMoney", "22").putExtra("freight", "20").putExtra("giftMoney", "0");
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        pay.findViewById(R.id.pay_commit).performClick();
        await(() -> "余额不足，请先充值".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(5.0, u.getDoubleValue("balance"), 0.001);
        // Alipay's stand-in answers "not paid".
        pay.findViewById(R.id.pay_type_ali).performClick();
        pay.findViewById(R.id.pay_commit).performClick();
        await(() -> "支付失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // WeChat: the order's prepay id goes to the WeChat stand-in, which answers "not paid" too.
        drain();
        pay.findViewById(R.id.pay_type_wechat).performClick();
        pay.findViewById(R.id.pay_commit).performClick();
        // peek leaves the intent queued, so the getNextStartedActivity on the next line reads the
        // same one.
        await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        assertTrue(shadowOf(pay).getNextStartedActivity().getComponent().getClassName().endsWith(".wxapi.WXPayEntryActivity"));
        // None of the three payment methods paid, so userPay is still 0.
        assertEquals(0, o.getIntValue("userPay"));
    }

    // All orders (express orders paged through MyOrderDAO, shop orders), and the twin list.
    @Test
    public void allOrdersAndTheTwinList() {
        JSONObject u = login();
        JSONObject newest = null;
        for (int i = 0; i < 12; i++) newest = order(u, 1);
        // The Me tab's "我的订单" row starts this screen.
        MyAllOrderActivity all = Robolectric.buildActivity(MyAllOrderActivity.class).setup().get();
        ListView list = all.findViewById(R.id.activity_my_orders_lv);
        await(() -> count(list) == 10);
        ((PullToRefreshView.OnFooterRefreshListener) all.getSupportFragmentManager().findFragmentById(R.id.orders_container))
                .onFooterRefresh(all.findViewById(R.id.activity_my_orders_refreshview));
        await(() -> count(list) == 12);
        // Position 0 is the newest order, whose id goes out as itemId.
        list.performItemClick(null, 0, 0);
        assertEquals(newest.getLongValue("id"), shadowOf(all).getNextStartedActivity().getLongExtra("itemId", 0));

        all.findViewById(R.id.shopping_order_layout).performClick();
        await(() -> all.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof ShoppingOrderFragment && f.isVisible()));
        // Built again from its saved state (as after a rotation), the screen shows one order list, not two.
        ActivityController<MyAllOrderActivity> again =
                Robolectric.buildActivity(MyAllOrderActivity.class).setup().recreate();
        assertEquals(1, again.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ExpressageOrdersFragment && f.isVisible()).count());

        MyOrdersActivity twin = Robolectric.buildActivity(MyOrdersActivity.class).setup().get();
        ListView twinList = twin.findViewById(R.id.activity_my_orders_lv);
        // The twin screen loads the same first page of ten.
        await(() -> count(twinList) == 10);
        assertTrue(row(twinList, 0).contains("下单成功"));
    }

    @Test
    public void theNoOrdersTextGoesOnceAPullBringsAnOrder() {
        JSONObject u = login();
        MyAllOrderActivity all = Robolectric.buildActivity(MyAllOrderActivity.class).setup().get();
        View alert = all.findViewById(R.id.activity_my_orders_tv_no_orders_alert);
        // With no orders the alert shows; an order added afterwards appears only after the header
        // refresh.
        await(() -> alert.getVisibility() == View.VISIBLE);
        order(u, 1);
        ((PullToRefreshView.OnHeaderRefreshListener) all.getSupportFragmentManager().findFragmentById(R.id.orders_container))
                .onHeaderRefresh(all.findViewById(R.id.activity_my_orders_refreshview));
        ListView list = all.findViewById(R.id.activity_my_orders_lv);
        await(() -> count(list) == 1);
        assertEquals(View.GONE, alert.getVisibility());
    }

    // The twin list's no-orders alert goes once a refresh brings orders.
    @Test
    public void theTwinListDropsItsNoOrdersAlertWhenOrdersCome() {
        JSONObject u = login();
        MyOrdersActivity twin = Robolectric.buildActivity(MyOrdersActivity.class).setup().get();
        View alert = twin.findViewById(R.id.activity_my_orders_tv_no_orders_alert);
        await(() -> alert.getVisibility() == View.VISIBLE);
        order(u, 1);
        // MyOrdersActivity is its own header listener; null is passed for the view.
        twin.onHeaderRefresh(null);
        ListView list = twin.findViewById(R.id.activity_my_orders_lv);
        await(() -> count(list) == 1);
        assertEquals(View.GONE, alert.getVisibility());
    }

    // After the pickup of a two-parcel order, scan a number, the company is guessed, the parcel's own trace shown,
    // the record saved under the user, shown on the home list and in the history, whose 清空 removes it from the server.
    @Test
    public void trackAParcelFromTheScanToItsTrace() {
        JSONObject u = login();
        JSONObject o = order(u, 2);
        // Confirming the pickup gives both parcels express numbers, so no and other are read only
        // after the toast.
        detail(o).findViewById(R.id.detail_confirm_fetch).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "确认成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        String no = o.getJSONArray("listOrders").getJSONObject(0).getString("expressOrderNo");
        String other = o.getJSONArray("listOrders").getJSONObject(1).getString("expressOrderNo");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Looked up before the scan so it can be watched filling later.
        ListView home = main.findViewById(R.id.fragment_trace_lv);

        TraceScanActivity scan = Robolectric.buildActivity(TraceScanActivity.class).setup().get();
        ((EditText) scan.findViewById(R.id.activity_trace_scan_et_number)).setText(no);
        scan.findViewById(R.id.activity_trace_scan_bt_ok).performClick();
        TraceActivity trace = next(scan, TraceActivity.class);
        ListView companies = trace.findViewById(R.id.activity_trace_lv);
        // Three companies are guessed for this number; the first two rows are checked by name.
        await(() -> count(companies) == 3);
        assertTrue(row(companies, 0).contains("顺丰快递"));
        assertTrue(row(companies, 1).contains("中通快递"));

        shadowOf(trace).setCurrentFocus(trace.findViewById(R.id.fragment_trace_et_expressnumber));
        // Picking row 0 opens that company's trace for the scanned number.
        companies.performItemClick(null, 0, 0);
        MyQueryRecordDetailActivity detail = next(trace, MyQueryRecordDetailActivity.class);
        ListView lines = detail.findViewById(R.id.activity_query_record_detail_list);
        await(() -> count(lines) == 2);
        // Two trace lines: the first quotes this parcel's own number, and the second does not
        // quote the other parcel's.
        assertTrue(row(lines, 0).contains("快递员王师傅已取件，运单号" + no) && !row(lines, 1).contains(other));
        assertEquals("顺丰快递:", ((TextView) detail.findViewById(R.id.activity_query_record_detail_company_name)).getText());
        // Exactly one search record for this number is saved under the user.
        assertEquals(1, searchRecords(server, u.getString("mobile")).stream().filter(r -> no.equals(r.getString("strOrderNo"))).count());
        // pointsGiven holds one string per reward: user id, then 2, then the number.
        await(() -> server.store.pointsGiven.contains(u.get("id") + "/2/" + no));
        detail.findViewById(R.id.copy_order_no).performClick();
        assertEquals(no, ((ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        drain();
        detail.findViewById(R.id.express_url).performClick();
        // The express_url button opens a site path ending /site/sf.
        assertTrue(shadowOf(detail).getNextStartedActivity().getDataString().endsWith("/site/sf"));

        // The home list created before the scan picks up the new record by itself.
        await(() -> count(home) == 1 && row(home, 0).contains(no));
        MyQueryRecordActivity history = Robolectric.buildActivity(MyQueryRecordActivity.class).setup().get();
        ListView list = history.findViewById(R.id.activity_query_record_list);
        await(() -> count(list) == 1 && row(list, 0).contains(no));
        history.findViewById(R.id.head_tv_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Clearing the history also empties the home list and deletes the record from the server
        // table.
        await(() -> count(home) == 0);
        assertTrue(server.store.table("searchRecords").stream().noneMatch(r -> no.equals(r.getString("strOrderNo"))));
        // The order detail shows each parcel's own pickup line in its trace block, and not the other's.
        MyOrderDetailActivity d = detail(o);
        await(() -> screen(d).contains("运单号" + no) && screen(d).contains("运单号" + other));
        String seen = screen(d);
        // indexOf equal to lastIndexOf means at most one occurrence, and the wait above ensured at
        // least one, so each number's pickup line appears exactly once.
        assertTrue(seen, seen.indexOf("运单号" + no) == seen.lastIndexOf("运单号" + no)
                && seen.indexOf("运单号" + other) == seen.lastIndexOf("运单号" + other));
    }

    // The company-guess rule: by the number's pattern; a number no company matches gets the screen's own list.
    @Test
    public void theCompanyIsGuessedFromTheNumber() {
        // Seeded straight into the local query-record database, so the trace screen lists it
        // before any guess arrives.
        MyQueryRecordDBHelper.getInstance(RuntimeEnvironment.getApplication()).insert(0, new QueryRecord(1, "SF100000000009",
                "", "[" + Store.date(0) + "*已签收]", Store.date(0), 0, 1, "", "", "顺丰快递", "", "", ""));
        TraceActivity trace = Robolectric.buildActivity(TraceActivity.class).setup().get();
        EditText number = trace.findViewById(R.id.fragment_trace_et_expressnumber);
        ListView companies = trace.findViewById(R.id.activity_trace_lv);
        number.setText("EA123456789CN");
        // The recent record still listed while the guess is on its way opens as itself.
        companies.performItemClick(null, 0, 0);
        // strOrderCode carries the saved record's number, not the one just typed.
        assertEquals("SF100000000009", shadowOf(trace).getNextStartedActivity().getStringExtra("strOrderCode"));
        // The first number gets two companies; a number no pattern matches gets five, the screen's
        // own list.
        await(() -> count(companies) == 2);
        assertTrue(row(companies, 0).contains("EMS"));
        number.setText("XX00000000");
        await(() -> count(companies) == 5);
        assertTrue(row(companies, 0).contains("顺丰快递"));
    }

    // The history lists the server's records, one is swiped away, then all are cleared.
    @Test
    public void queryHistoryDeletesOneThenClearsAll() {
        JSONObject u = login();
        String mobile = u.getString("mobile");
        for (String no : new String[]{"SF100000000001", "SF100000000002"}) {
            JSONObject r = Store.obj("intId", server.store.nextId(), "strOrderNo", no, "strCName", "顺丰快递",
                    "strCNabbr", "顺丰快递", "strNote", "[" + Store.date(0) + "*已签收]", "dtCreateTime", Store.date(0));
            r.put("_mobile", mobile);
            // _mobile ties each record to this user, so the history lists both.
            server.store.table("searchRecords").add(r);
        }
        MyQueryRecordActivity history = Robolectric.buildActivity(MyQueryRecordActivity.class).setup().get();
        ListView list = history.findViewById(R.id.activity_query_record_list);
        await(() -> count(list) == 2);
        // Both numbers share this prefix, so the check holds whichever comes first.
        assertTrue(row(list, 0).contains("SF10000000000"));

        // The delete button of a newly built row 0 removes one record from the list and from the
        // server.
        list.getAdapter().getView(0, null, list).findViewById(R.id.activity_query_record_list_item_delete).performClick();
        await(() -> count(list) == 1);
        assertEquals(1, searchRecords(server, mobile).size());

        history.findViewById(R.id.head_tv_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> count(list) == 0);
        // Clearing all leaves no server record for this user.
        assertEquals(0, searchRecords(server, mobile).size());
    }
}
