/*
 * Drives the parcel-sending screens through Robolectric against the Server from AppRunner, whose
 * store tables the tests write to and read directly. Helpers build sender and receiver entities,
 * answer activities started for a result, tap list dialogs and wait with AppRunner.await for
 * answers that arrive asynchronously. A typical test puts a user into the store and into
 * MyApplication, fills a form, and checks the row added to "orders" together with the intent of
 * the order-placed screen. setUp resets butterknife's click-debounce flag before every test,
 * because a test's clicks are ignored while that flag is off.
 */
package com.calrator;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrator.app.MyApplication;
import com.calrator.app.SharePrefUtil;
import com.calrator.server.Server;
import com.calrator.server.Store;
import com.calrator.user.R;
import com.calrator.user.activity.CarryCargoActivity;
import com.calrator.user.activity.ConfirmOrderActivity;
import com.calrator.user.activity.ForbiddenActivity;
import com.calrator.ui.main.MainActivity;
import com.calrator.ui.samecity.ReceiverInfoAdapter;
import com.calrator.ui.samecity.SameCitySendActivity;
import com.calrator.ui.samecity.SenderInfoAdapter;
import com.calrator.user.activity.SearchCompanyActivity;
import com.calrator.user.activity.SelectAllCompanyActivity;
import com.calrator.user.activity.WebviewActivity;
import com.calrator.user.activity.MyOrderDetailActivity;
import com.calrator.user.activity.OrderSuccessActivity;
import com.calrator.user.activity.PostActivity;
import com.calrator.user.activity.SelectExpressActivity;
import com.calrator.user.activity.SendExpressActivity;
import com.calrator.user.base.dao.BaseRequest;
import com.calrator.user.entity.LogisticsData;
import com.calrator.user.entity.ReciverAddress;
import com.calrator.user.entity.SenderAddress;
import com.calrator.user.entity.User;
import com.calrator.user.view.OrderLoginViewDialog;
import com.calrator.user.view.ServiceRangeDialog;
import com.calrator.user.view.OrderRegisterViewDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.calrator.AppRunner.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sending a parcel against the server stand-in. */
@RunWith(AppRunner.class)
public class SendTest {

    /**
     * Set before every test; its store holds the users, addresses, orders and SMS codes that
     * helpers add and assertions read.
     */
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = AppRunner.server();
        // butterknife ignores clicks until a posted runnable enables them again; one posted in an
        // earlier test's looper never ran, so enable them as a fresh process would have them.
        java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        // The field is not public, so reflection must open it first.
        enabled.setAccessible(true);
        // Passing null as the target works only because the field is static; this switches the
        // shared debounce state back on for every listener at once.
        enabled.setBoolean(null, true);
    }

    /** A user of the stand-in, logged in as the app keeps it. */
    private User login(String mobile) {
        // The password "secret" matches what the first test saves in preferences.
        JSONObject u = server.store.addUser(mobile, "secret");
        // The store row is turned into a User bean, so the logged-in user carries the store's id,
        // which later assertions compare with an order's userId.
        User user = JSON.parseObject(Store.bean(u).toJSONString(), User.class);
        MyApplication.getInstance().setUser(user);
        return user;
    }

    static SenderAddress sender(String city, String mobile) {
        SenderAddress s = new SenderAddress();
        s.setId(7001);
        // Only 北京市 is its own province; any other city gets 河南省. Districts are fixed per city,
        // with 金水区 for any city other than 北京市 and 信阳市. Every sender built here has id 7001.
        s.setProvinceName("北京市".equals(city) ? city : "河南省");
        s.setCityName(city);
        s.setDistrictName("北京市".equals(city) ? "东城区" : "信阳市".equals(city) ? "浉河区" : "金水区");
        s.setAddress("民权街1号");
        s.setSenderName("寄件人");
        s.setSenderTelephone(mobile);
        return s;
    }

    /** The user's default sender, kept by the stand-in as the address book keeps it. */
    private void defaultSender(User user, String city) {
        // Stored with isDefault true, so screens that load the user's default sender find this
        // one.
        address(user, city, true);
    }

    static ReciverAddress receiver(int id, String city, String name) {
        ReciverAddress r = new ReciverAddress();
        r.setId(id);
        r.setProvinceName("河南省");
        r.setCityName(city);
        r.setDistrictName("金水区");
        r.setAddress("花园路" + id + "号");
        r.setReciverName(name);
        // The phone number is derived from the id: id 1 gives "1380000" + 1001, that is
        // "13800001001", so each receiver id gets its own number.
        r.setReciverTelephone("1380000" + (1000 + id));
        return r;
    }

    /** Answers the latest screen started for a result with this address. */
    static void answer(Activity activity, Object address, int areaId) {
        // Consumes the pending start-for-result, so each answer must follow exactly one click that
        // started a screen for a result; handing the same intent back lets Robolectric deliver the
        // request code the activity used.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The cast requires the address to be Serializable, otherwise it throws ClassCastException
        // before any result is delivered.
        Intent data = new Intent().putExtra("address", (java.io.Serializable) address).putExtra("areaId", areaId);
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, data);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        await(() -> true);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps an item of the list dialog (framework or support AlertDialog) the server's answer opens. */
    static void pick(int item) {
        // The list dialog opens only once the server's answer arrives, so this waits until the
        // latest dialog is a showing list dialog before tapping.
        await(() -> list(ShadowDialog.getLatestDialog()) != null && ShadowDialog.getLatestDialog().isShowing());
        // The row view is passed as null; position and id are both the item index.
        list(ShadowDialog.getLatestDialog()).performItemClick(null, item, item);
        await(() -> true);
    }

    private static ListView list(Dialog d) {
        // Checks the framework AlertDialog first, then the support one; any other dialog gives
        // null, which keeps pick waiting.
        return d instanceof AlertDialog ? ((AlertDialog) d).getListView()
                : d instanceof android.support.v7.app.AlertDialog ? ((android.support.v7.app.AlertDialog) d).getListView() : null;
    }

    /** The screen the activity started last. */
    static Intent started(Activity a) {
        await(() -> true);
        // getNextStartedActivity removes the intent it returns, so a second call for the same
        // start does not see it again.
        return shadowOf(a).getNextStartedActivity();
    }

    /** Waits for the one new order and the order-placed screen the activity then starts for it. */
    Intent placed(Activity a, int before) {
        // Waits for the row count to grow, then requires growth by exactly one, so a double submit
        // fails the test.
        await(() -> server.store.table("orders").size() > before);
        assertEquals(before + 1, server.store.table("orders").size());
        String id = lastOrder(server).getString("id");
        // Peeking leaves the intent queued; the wait ends only when it carries the new order's id
        // as baseOrderId, and the next line then takes that intent.
        await(() -> shadowOf(a).peekNextStartedActivity() != null
                && id.equals(shadowOf(a).peekNextStartedActivity().getStringExtra("baseOrderId")));
        Intent success = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderSuccessActivity.class.getName(), success.getComponent().getClassName());
        return success;
    }

    /** On a send screen (its sender shown): one receiver, the first pickup time offered, Next. */
    private Intent placeOrder(Activity a, String receiverName) {
        // The sender row appears only after the default sender has loaded, so receivers are added
        // only after that.
        await(() -> a.findViewById(R.id.address_item_address) != null);
        click(a, R.id.post_add_receiver);
        answer(a, receiver(1, "郑州市", receiverName), 0);
        click(a, R.id.confirm_picktime);
        pick(0);
        // Counted right before Next, so placed detects exactly the row this click adds.
        int before = server.store.table("orders").size();
        click(a, R.id.post_next);
        return placed(a, before);
    }

    /**
     * The newest order is the last row of the table, so callers read it right after placed has
     * seen the count grow.
     */
    static JSONObject lastOrder(Server server) {
        List<JSONObject> orders = server.store.table("orders");
        return orders.get(orders.size() - 1);
    }

    @Test
    public void sendFormChecksThenTakesTheOrderWithCourierInsuranceAndRemark() {
        User user = login("13911170001");
        SharePrefUtil.saveUserPassword(MyApplication.getInstance(), "secret");
        // from the home tab's send entry
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(home, R.id.fragment_index_rela_send);
        Intent send = started(home);
        assertEquals(SendExpressActivity.class.getName(), send.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(SendExpressActivity.class, send).setup().get();
        await(() -> true);

        // Next with no sender must add no order and only toast; the checks run sender, then
        // receiver, then pickup time.
        click(a, R.id.post_next);
        assertEquals("寄件信息不能为空", toast());
        click(a, R.id.post_add_sender);
        // Sender comes back with areaId 2; receivers are answered with 0.
        answer(a, sender("信阳市", "13911170001"), 2);
        assertTrue(((TextView) a.findViewById(R.id.address_item_address)).getText().toString().contains("民权街1号"));

        click(a, R.id.post_next);
        assertEquals("收件信息不能为空", toast());
        click(a, R.id.post_add_receiver);
        answer(a, receiver(1, "郑州市", "收件人甲"), 0);

        click(a, R.id.post_next);
        assertEquals("请选择预约时间", toast());
        click(a, R.id.confirm_picktime);
        pick(0);
        String time = ((TextView) a.findViewById(R.id.confirm_pick_time_tv)).getText().toString();
        // Item 0 of the time list must read like "明天 09:00-10:00": today or tomorrow, then a
        // whole-hour window.
        assertTrue(time, time.matches("(今天|明天) \\d\\d:00-\\d\\d:00"));

        click(a, R.id.courierLayout);
        // The second courier offered; the order later carries courier id 502.
        pick(1);
        assertEquals("李师傅", ((TextView) a.findViewById(R.id.courierNameTv)).getText().toString());
        // This insurance option leads to an insuranceFeeCount of 10 on the order.
        click(a, R.id.insure_item2);
        ((EditText) a.findViewById(R.id.confirm_comment)).setText("易碎品");

        int before = server.store.table("orders").size();
        click(a, R.id.post_next);
        Intent success = placed(a, before);
        JSONObject order = lastOrder(server);
        // The success intent carries the order's number, id and the chosen courier's name as
        // extras.
        assertEquals(order.getString("no"), success.getStringExtra("baseOrderNo"));
        assertEquals(order.getString("id"), success.getStringExtra("baseOrderId"));
        assertEquals("李师傅", success.getStringExtra("name"));
        assertEquals(user.getId(), order.getIntValue("userId"));
        assertEquals(502, order.getJSONObject("courier").getIntValue("id"));
        assertEquals(10, order.getIntValue("insuranceFeeCount"));
        assertEquals("易碎品", order.getString("content"));
        assertEquals(time, order.getString("reservePickTime"));
        assertEquals("收件人甲", order.getJSONArray("listOrders").getJSONObject(0).getString("receiverName"));
    }

    @Test
    public void orderPlacedShowsTheCourierCallsSharesAndOpensTheDetail() {
        // No courier is picked in placeOrder; the courier shown on the success screen is the one
        // the server put on the order.
        defaultSender(login("13911170002"), "北京市");
        Activity a = Robolectric.buildActivity(SendExpressActivity.class).setup().get();
        Intent placed = placeOrder(a, "收件人乙");
        JSONObject order = lastOrder(server);

        OrderSuccessActivity s = Robolectric.buildActivity(OrderSuccessActivity.class, placed).setup().get();
        assertEquals("赵师傅", ((TextView) s.findViewById(R.id.activity_grade_tv_courier_name)).getText().toString());
        assertEquals("13700000521", ((TextView) s.findViewById(R.id.activity_grade_tv_courier_mobile)).getText().toString());
        assertEquals(order.getString("reservePickTime"),
                ((TextView) s.findViewById(R.id.activity_grade_tv_courier_appointment_time)).getText().toString());
        click(s, R.id.activity_grade_iv_call_phone);
        AlertDialog call = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the call dialog must start ACTION_DIAL with the courier's mobile as a tel:
        // URI.
        call.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent dial = started(s);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13700000521", dial.getDataString());

        click(s, R.id.order_success_share);
        // Share starts an activity whose class name ends with .wxapi.WXEntryActivity.
        assertTrue(started(s).getComponent().getClassName().endsWith(".wxapi.WXEntryActivity"));

        click(s, R.id.order_success_detail);
        Intent detail = started(s);
        assertEquals(MyOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the order id as a long extra, not as the string used for
        // baseOrderId.
        assertEquals(order.getLongValue("id"), detail.getLongExtra("itemId", 0));
        assertEquals(order.getString("no"), detail.getStringExtra("baseOrderNo"));
        // Opening the detail finishes the success screen.
        assertTrue(s.isFinishing());
    }

    @Test
    public void olderPostScreenTakesItsOrder() {
        User user = login("13911170011");
        defaultSender(user, "北京市");
        Activity p = Robolectric.buildActivity(PostActivity.class).setup().get();
        placeOrder(p, "收件人己");
        // PostActivity finishes itself once the order is placed.
        assertTrue(p.isFinishing());
        JSONObject order = lastOrder(server);
        assertEquals(((TextView) p.findViewById(R.id.confirm_pick_time_tv)).getText().toString(), order.getString("reservePickTime"));
        // With a 北京市 sender and no courier picked, the order carries courier 521, the same id as
        // the order in the test above.
        assertEquals(521, order.getJSONObject("courier").getIntValue("id"));
    }

    /** What PostActivity hands the company list: sender, receivers, companies, server time. */
    private Intent selectExpress(String mobile) {
        JSONArray companies = new JSONArray();
        // Store.obj takes alternating keys and values; the confirm helper later picks the first of
        // these two companies.
        companies.add(Store.obj("id", 2, "name", "中通快递", "alias", "中通"));
        companies.add(Store.obj("id", 3, "name", "圆通快递", "alias", "圆通"));
        return new Intent(MyApplication.getInstance(), SelectExpressActivity.class)
                .putExtra("list", companies.toJSONString())
                .putExtra("sender", JSON.toJSONString(sender("信阳市", mobile)))
                .putExtra("receivers", JSON.toJSONString(java.util.Arrays.asList(receiver(1, "郑州市", "收件人丙"))))
                .putExtra("sysTime", System.currentTimeMillis());
    }

    /** Picks the first company, then the best row and a pickup time on the confirm screen, and confirms. */
    private Activity confirm(Intent selectExpress) {
        Activity list = Robolectric.buildActivity(SelectExpressActivity.class, selectExpress).setup().get();
        ListView companies = (ListView) list.findViewById(R.id.express_list);
        // Tapping the first company starts the confirm screen with a plain start, not one for a
        // result.
        companies.performItemClick(companies.getChildAt(0), 0, 0);
        Intent next = shadowOf(list).getNextStartedActivity();
        Activity c = Robolectric.buildActivity(ConfirmOrderActivity.class, next).setup().get();
        // Chooses the first express row, a pickup time and the first option before committing.
        click(c, R.id.new_express_layout1);
        click(c, R.id.confirm_picktime);
        pick(0);
        click(c, R.id.confirm_order_com1);
        click(c, R.id.confirm_commit);
        return c;
    }

    private JSONObject awaitOrderFrom(Activity c, int before) {
        // The success intent is not needed here; only the new row matters.
        placed(c, before);
        JSONObject order = lastOrder(server);
        assertEquals("收件人丙", order.getJSONArray("listOrders").getJSONObject(0).getString("receiverName"));
        return order;
    }

    @Test
    public void olderFlowLoggedInReachesTheServer() {
        User user = login("13911170003");
        // PostActivity is built and left running; the company list is then built from the
        // hand-made intent rather than from this screen.
        Robolectric.buildActivity(PostActivity.class).setup();
        int before = server.store.table("orders").size();
        Activity c = confirm(selectExpress("13911170003"));
        JSONObject order = awaitOrderFrom(c, before);
        assertEquals(user.getId(), order.getIntValue("userId"));
        assertTrue(c.isFinishing());
    }

    @Test
    public void olderFlowGuestLogsInFromTheConfirmScreen() {
        JSONObject u = server.store.addUser("13911170004", "secret4");
        // With no user set, committing on the confirm screen opens the login dialog instead of
        // sending the order.
        MyApplication.getInstance().setUser(null);
        Robolectric.buildActivity(PostActivity.class).setup();
        int before = server.store.table("orders").size();
        Activity c = confirm(selectExpress("13911170004"));
        // The dialog opens after the commit is handled, so the test waits for it.
        await(() -> ShadowDialog.getLatestDialog() instanceof OrderLoginViewDialog);
        Dialog login = ShadowDialog.getLatestDialog();
        ((EditText) login.findViewById(R.id.order_login_password)).setText("secret4");
        login.findViewById(R.id.order_login_confirm).performClick();
        JSONObject order = awaitOrderFrom(c, before);
        assertEquals(u.getIntValue("id"), order.getIntValue("userId"));
        assertEquals("13911170004", MyApplication.getInstance().getLoginUser().getMobile());
        // The login also syncs the address book (initAddress): let its answer land in this test.
        long end = System.currentTimeMillis() + 1500;
        // Busy-waits 1.5 seconds so the address-book answer arrives inside this test.
        await(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void olderFlowGuestRegistersFromTheConfirmScreen() {
        MyApplication.getInstance().setUser(null);
        Robolectric.buildActivity(PostActivity.class).setup();
        int before = server.store.table("orders").size();
        Activity c = confirm(selectExpress("13911170005"));
        await(() -> ShadowDialog.getLatestDialog() instanceof OrderRegisterViewDialog);
        Dialog register = ShadowDialog.getLatestDialog();
        register.findViewById(R.id.order_register_get_random).performClick();
        // The store records a code per mobile once the code request reaches it; the test reads
        // that code back to fill the form.
        await(() -> server.store.smsCodes.containsKey("13911170005"));
        ((EditText) register.findViewById(R.id.order_register_random)).setText(server.store.smsCodes.get("13911170005"));
        ((EditText) register.findViewById(R.id.order_register_password)).setText("secret5");
        register.findViewById(R.id.order_register_confirm).performClick();
        JSONObject order = awaitOrderFrom(c, before);
        // The new user exists only after registration, so its row is looked up by mobile.
        assertEquals(server.store.userByMobile("13911170005").getIntValue("id"), order.getIntValue("userId"));
    }

    @Test
    public void priceReferenceAndTheCompanyDirectoryFromTheSendForm() {
        login("13911170006");
        Activity a = Robolectric.buildActivity(SendExpressActivity.class).setup().get();
        click(a, R.id.fragment_index_iv_faster_sender_relativeLayout);
        Intent price = started(a);
        Activity web = Robolectric.buildActivity(WebviewActivity.class, price).setup().get();
        assertEquals("价格参考", ((TextView) web.findViewById(R.id.head_tv)).getText().toString());
        // The web screen loads exactly the webUrl extra it was started with.
        assertEquals(price.getStringExtra("webUrl"), shadowOf((WebView) web.findViewById(R.id.my_webview)).getLastLoadedUrl());

        click(a, R.id.fragment_index_tv_faster_cantacts__relativeLayout);
        Intent directory = started(a);
        Activity d = Robolectric.buildActivity(SelectAllCompanyActivity.class, directory).setup().get();
        ListView list = (ListView) d.findViewById(R.id.activity_select_company_list);
        await(() -> list.getAdapter() != null);
        // the heading, the common companies (顺丰 中通 圆通 申通 韵达 EMS), then all 8 of the stand-in's list
        assertEquals(1 + 6 + 8, list.getAdapter().getCount());

        // the A-Z bar shows the letter touched
        View bar = d.findViewById(R.id.activity_select_company_sidrbar);
        // A touch at 24.5/27 of the bar's height lands in the middle of the 25th of 27 equal
        // bands, which the assertion expects to show Y.
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1,
                bar.getHeight() * 24.5f / 27, 0));
        assertEquals("Y", ((TextView) d.findViewById(R.id.activity_select_company_dialog)).getText().toString());

        // edit: 德邦 becomes a common company, kept locally for the next visit
        click(d, R.id.head_tv_delete);
        tapEdit(list, "德邦快递");
        // Waits one second so the local save finishes before a new screen is built from the same
        // intent.
        long end = System.currentTimeMillis() + 1000;
        await(() -> System.currentTimeMillis() > end);
        Activity again = Robolectric.buildActivity(SelectAllCompanyActivity.class, directory).setup().get();
        ListView list2 = (ListView) again.findViewById(R.id.activity_select_company_list);
        await(() -> list2.getAdapter() != null);
        // Row 1, right after the heading, is now the company just made common.
        assertEquals("德邦快递", ((LogisticsData) list2.getAdapter().getItem(1)).getExpressName());

        // filter and dial
        ((EditText) again.findViewById(R.id.activity_select_company_filter_edit)).setText("韵达");
        // After filtering, the heading and one match remain, so position 1 is the match that is
        // dialled.
        assertEquals(2, list2.getAdapter().getCount());
        list2.performItemClick(null, 1, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("tel:95546", started(again).getDataString());

        // search
        again.findViewById(R.id.activity_select_company_filter_edit).performClick();
        // Tapping the filter field starts the search screen, which is built from that started
        // intent.
        Activity search = Robolectric.buildActivity(SearchCompanyActivity.class, started(again)).setup().get();
        ((EditText) search.findViewById(R.id.activity_search_company_edit)).setText("EMS");
        ListView found = (ListView) search.findViewById(R.id.activity_search_company_list);
        // Position 1 again skips a heading row in the search results.
        assertEquals("EMS", ((LogisticsData) found.getAdapter().getItem(1)).getExpressName());
        found.performItemClick(null, 1, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("tel:11183", started(search).getDataString());
    }

    /** Taps the edit icon (add to / remove from the common ones) of the row that shows this company. */
    static void tapEdit(ListView list, String name) {
        // Starts at 1 to skip the heading row at position 0.
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((LogisticsData) list.getAdapter().getItem(i)).getExpressName())) {
                // getView with no view to reuse builds a fresh row; clicking its icon works only
                // because the adapter attaches the listener while building the row.
                list.getAdapter().getView(i, null, list).findViewById(R.id.activity_select_company_list_item_iv_edit).performClick();
                return;
            }
        }
        // Fails the test when no row shows the company.
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void carryCargoPageAndTheProhibitedItemsNotice() {
        User user = login("13911170007");
        String page = BaseRequest.host + "/calratorInphone/carryCargo?type=1";
        Activity cargo = Robolectric.buildActivity(CarryCargoActivity.class,
                new Intent().putExtra("carry_cargo_url_key", page)).setup().get();
        // The cargo screen loads the given URL with "&userId=" and the logged-in user's id
        // appended.
        assertEquals(page + "&userId=" + user.getId(),
                shadowOf((WebView) cargo.findViewById(R.id.cg_webview)).getLastLoadedUrl());

        String area = BaseRequest.host + "/images/area.png";
        Activity f = Robolectric.buildActivity(ForbiddenActivity.class, new Intent().putExtra("area", area)).setup().get();
        TextView tip = (TextView) f.findViewById(R.id.forbidden_tip);
        Spanned text = (Spanned) tip.getText();
        // The first clickable span of the tip must cover exactly the text asserted below; clicking
        // it opens ServiceRangeDialog, and the close button hides it.
        ClickableSpan range = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        assertEquals("服务范围", text.subSequence(text.getSpanStart(range), text.getSpanEnd(range)).toString());
        range.onClick(tip);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ServiceRangeDialog && dialog.isShowing());
        dialog.findViewById(R.id.service_dialog_close).performClick();
        assertTrue(!dialog.isShowing());
        click(f, R.id.forbidden_continue);
        // Continue starts the company directory.
        assertEquals(SelectAllCompanyActivity.class.getName(), started(f).getComponent().getClassName());
    }

    /** The address record the stand-in's address book keeps for the user. */
    private JSONObject address(User user, String city, boolean isDefault) {
        // The sender bean becomes a JSON object of its properties; the fixed id 7001 is then
        // replaced by the store's next id, so rows added this way never share an id.
        JSONObject a = (JSONObject) JSON.toJSON(sender(city, user.getMobile()));
        a.put("id", server.store.nextId());
        a.put("userId", user.getId());
        // _type and isDefault tell the address book which list the row belongs to and whether it
        // loads first.
        a.put("_type", "sender");
        a.put("isDefault", isDefault);
        server.store.table("addresses").add(a);
        return a;
    }

    @Test
    public void sameCitySendTakesTheOrderWithBothTimesAndACourier() {
        User user = login("13911170008");
        // Two senders are stored, but the screen loads only the default one, which the next lines
        // check.
        address(user, "郑州市", true);
        SenderAddress xinyang = JSON.parseObject(address(user, "信阳市", false).toJSONString(), SenderAddress.class);
        Activity a = Robolectric.buildActivity(SameCitySendActivity.class).setup().get();
        RecyclerView senders = (RecyclerView) a.findViewById(R.id.rv_sender_info_list);
        RecyclerView receivers = (RecyclerView) a.findViewById(R.id.rv_receiver_info_list);
        await(() -> ((SenderInfoAdapter) senders.getAdapter()).getData().size() == 1);
        assertEquals("郑州市", ((SenderInfoAdapter) senders.getAdapter()).getData().get(0).getCityName());

        click(a, R.id.btn_come_order);
        // Ordering before a pickup time is chosen only toasts.
        assertEquals("请选择取件时间", toast());

        // another sender from the address book
        senders.getChildAt(0).performClick();
        answer(a, xinyang, 2);
        await(() -> "信阳市".equals(((SenderInfoAdapter) senders.getAdapter()).getData().get(0).getCityName()));

        // receivers pass the same-city check or are refused
        receivers.findViewById(R.id.empty_layout).performClick();
        // A 北京市 receiver fails the same-city check against the 信阳市 sender: it is refused with a
        // toast and the receiver list stays empty.
        answer(a, receiver(1, "北京市", "收件人丁"), 0);
        await(() -> "收件地址不在同城配送范围".equals(toast()));
        receivers.findViewById(R.id.empty_layout).performClick();
        ReciverAddress near = receiver(2, "信阳市", "收件人戊");
        // Same city as the sender but a different district; this one is accepted.
        near.setDistrictName("平桥区");
        answer(a, near, 0);
        await(() -> ((ReceiverInfoAdapter) receivers.getAdapter()).getData().size() == 1);

        click(a, R.id.confirm_pick_time_tv);
        pick(0);
        click(a, R.id.btn_come_order);
        // With only the pickup time set, the send time is still missing and the order is refused
        // again.
        assertEquals("请选择派件时间", toast());
        click(a, R.id.tv_send_time);
        pick(0);
        click(a, R.id.layout_choose_courier);
        pick(0);
        assertEquals("王师傅", ((TextView) a.findViewById(R.id.courierNameTv)).getText().toString());
        ((EditText) a.findViewById(R.id.confirm_comment)).setText("请带包装盒");

        int before = server.store.table("orders").size();
        click(a, R.id.btn_come_order);
        Intent success = placed(a, before);
        assertTrue(a.isFinishing());
        JSONObject order = lastOrder(server);
        assertEquals(order.getString("no"), success.getStringExtra("baseOrderNo"));
        assertEquals(1, order.getIntValue("sameCity"));
        // Courier 501 comes from picking the first courier offered.
        assertEquals(501, order.getJSONObject("courier").getIntValue("id"));
        assertEquals(((TextView) a.findViewById(R.id.tv_send_time)).getText().toString(), order.getString("sendTime"));
        // The order's from-city is that of the sender chosen from the address book, not the
        // default one.
        assertEquals("信阳市", order.getString("base_fromCityName"));
        assertEquals("收件人戊", order.getJSONArray("listOrders").getJSONObject(0).getString("receiverName"));
        assertEquals("请带包装盒", order.getString("content"));
    }

    /** The send form with the user's default sender shown and two receivers (ids 1 and 2) added. */
    private Activity sendForm(User user) {
        defaultSender(user, "信阳市");
        Activity a = Robolectric.buildActivity(SendExpressActivity.class).setup().get();
        await(() -> a.findViewById(R.id.address_item_address) != null);
        click(a, R.id.post_add_receiver);
        // The first receiver goes through post_add_receiver, the second through post_add_more.
        answer(a, receiver(1, "郑州市", "甲"), 0);
        click(a, R.id.post_add_more);
        answer(a, receiver(2, "郑州市", "乙"), 0);
        return a;
    }

    private static List<ReciverAddress> shownReceivers(Activity a) {
        ListView list = (ListView) a.findViewById(R.id.post_receiver_list);
        List<ReciverAddress> out = new java.util.ArrayList<>();
        // Reads the rows from the adapter, so the result matches what the list shows, in order.
        for (int i = 0; i < list.getAdapter().getCount(); i++) out.add((ReciverAddress) list.getAdapter().getItem(i));
        return out;
    }

    @Test
    public void receiverWithAKnownIdIsReplacedOthersAndCopiesAreAppended() {
        Activity a = sendForm(login("13911170009"));
        assertEquals(2, shownReceivers(a).size());

        // the same receiver picked again (id 1) replaces its row
        click(a, R.id.post_add_more);
        // Id 1 is already shown, so this answer replaces row 0 and the count stays 2.
        answer(a, receiver(1, "信阳市", "甲二"), 0);
        assertEquals(2, shownReceivers(a).size());
        assertEquals("甲二", shownReceivers(a).get(0).getReciverName());
        assertEquals("信阳市", shownReceivers(a).get(0).getCityName());

        // pasted texts are copies: each one is a new row, never a replacement
        for (String text : new String[]{"郑州市金水区花园路8号 丙", "郑州市金水区花园路9号 丁"}) {
            click(a, R.id.post_add_more);
            Intent started = shadowOf(a).getNextStartedActivityForResult().intent;
            // Result code 100002 with adr_content is the pasted-text path; each paste appends a
            // row even when texts are alike.
            shadowOf(a).receiveResult(started, 100002, new Intent().putExtra("adr_content", text));
        }
        assertEquals(4, shownReceivers(a).size());
        assertEquals("郑州市金水区花园路9号 丁", shownReceivers(a).get(3).getAddress());
    }

    @Test
    public void insuranceIsSummedOverTheReceiversChosenAndASecondOrderShowsItsProgress() {
        Activity a = sendForm(login("13911170010"));
        click(a, R.id.insure_item3);
        ListView insured = (ListView) a.findViewById(R.id.insure_receivers);
        assertEquals(View.VISIBLE, insured.getVisibility());
        // Toggles: receiver 0 on, receiver 1 on, receiver 0 off, so only receiver 1 is insured.
        insured.performItemClick(null, 0, 0);
        insured.performItemClick(null, 1, 1);
        insured.performItemClick(null, 0, 0);
        click(a, R.id.confirm_picktime);
        pick(0);

        int before = server.store.table("orders").size();
        click(a, R.id.post_next);
        placed(a, before);
        JSONObject order = lastOrder(server);
        // The order total 20 is the sum of the per-receiver fees, 0 for the first receiver and 20
        // for the second.
        assertEquals(20, order.getIntValue("insuranceFeeCount"));
        assertEquals(0, order.getJSONArray("listOrders").getJSONObject(0).getIntValue("insuranceFee"));
        assertEquals(20, order.getJSONArray("listOrders").getJSONObject(1).getIntValue("insuranceFee"));

        // a second order in the same session
        click(a, R.id.post_add_receiver);
        answer(a, receiver(3, "郑州市", "丙"), 0);
        // A plain performClick rather than click, so the progress dialog is caught while the
        // request is still pending.
        a.findViewById(R.id.post_next).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof android.app.ProgressDialog && progress.isShowing());
        // The progress dialog closes once the server has answered; the newest order then carries
        // the new receiver.
        await(() -> !progress.isShowing());
        assertEquals("丙", lastOrder(server).getJSONArray("listOrders").getJSONObject(0).getString("receiverName"));
    }
}
