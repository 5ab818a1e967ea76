package com.calrator;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrator.app.MyApplication;
import com.calrator.server.Server;
import com.calrator.server.Store;
import com.calrator.ui.main.MainActivity;
import com.calrator.user.R;
import com.calrator.user.activity.MyQueryRecordActivity;
import com.calrator.user.activity.MyQueryRecordDetailActivity;
import com.calrator.user.activity.TraceActivity;
import com.calrator.user.activity.TraceScanActivity;
import com.calrator.user.db.MyQueryRecordDBHelper;
import com.calrator.user.entity.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import static com.calrator.AppRunner.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 8: orders and parcel tracking, driven from their screens against the server stand-in. */
@RunWith(AppRunner.class)
public class OrdersTest {

    private static long lastMobile = 13811000000L;
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = AppRunner.server();
        // The query-record database is a singleton bound to the first test's application.
        java.lang.reflect.Field f = MyQueryRecordDBHelper.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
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
        MyApplication.getInstance().loginSuccess(user, "secret1");
        return u;
    }

    /** An order of the user as the send screens leave it, with one parcel carrying the express number. */
    private JSONObject order(JSONObject u, String status, String expressNo) {
        Store st = server.store;
        long id = st.nextId();
        JSONObject o = Store.obj("id", id, "no", "B" + id, "userId", u.get("id"), "baseStatus", status,
                "xdDate", Store.date(0), "base_senderName", "张三", "base_senderTelephone", u.get("mobile"),
                "base_logisticsCompany", Store.obj("id", 1, "name", "顺丰快递"),
                "base_courier", Store.obj("id", 501, "realname", "王师傅", "mobile", "13700000501"));
        JSONArray parcels = new JSONArray();
        parcels.add(Store.obj("id", st.nextId(), "orderNo", "S" + id, "expressOrderNo", expressNo,
                "receiverName", "李四", "receiverTelephone", "13900000000", "toCityName", "郑州市"));
        o.put("listOrders", parcels);
        o.put("_trace", new JSONArray());
        o.getJSONArray("_trace").add(Store.date(0) + "*快递员王师傅已取件，运单号" + expressNo);
        o.getJSONArray("_trace").add(Store.date(0) + "*您的订单已提交，等待快递员上门取件");
        st.table("orders").add(o);
        return o;
    }

    /** The texts of row i of a list, as its adapter draws it. */
    private static String row(ListView list, int i) {
        StringBuilder sb = new StringBuilder();
        texts(list.getAdapter().getView(i, null, list), sb);
        return sb.toString();
    }

    private static void texts(View v, StringBuilder sb) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
    }

    private static int count(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static List<JSONObject> searchRecords(Server server, String mobile) {
        List<JSONObject> out = new java.util.ArrayList<>();
        for (JSONObject r : server.store.table("searchRecords")) if (mobile.equals(r.getString("_mobile"))) out.add(r);
        return out;
    }

    // Job 7: scan a number, the company is guessed, the trace shown, the record saved and the home list refreshed.
    @Test
    public void trackAParcelFromTheScanToItsTrace() {
        JSONObject u = login();
        String no = "7" + String.format("%011d", server.store.nextId());
        order(u, "PICKED_INPUT", no);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView home = main.findViewById(R.id.fragment_trace_lv);

        TraceScanActivity scan = Robolectric.buildActivity(TraceScanActivity.class).setup().get();
        ((EditText) scan.findViewById(R.id.activity_trace_scan_et_number)).setText(no);
        scan.findViewById(R.id.activity_trace_scan_bt_ok).performClick();
        TraceActivity trace = next(scan, TraceActivity.class);
        ListView companies = trace.findViewById(R.id.activity_trace_lv);
        await(() -> count(companies) == 3);
        assertTrue(row(companies, 0).contains("顺丰快递"));
        assertTrue(row(companies, 1).contains("中通快递"));

        shadowOf(trace).setCurrentFocus(trace.findViewById(R.id.fragment_trace_et_expressnumber));
        companies.performItemClick(null, 0, 0);
        MyQueryRecordDetailActivity detail = next(trace, MyQueryRecordDetailActivity.class);
        ListView lines = detail.findViewById(R.id.activity_query_record_detail_list);
        await(() -> count(lines) == 2);
        assertTrue(row(lines, 0).contains("快递员王师傅已取件"));
        assertEquals("顺丰快递:", ((TextView) detail.findViewById(R.id.activity_query_record_detail_company_name)).getText());
        assertEquals(1, searchRecords(server, "未登录用户").stream().filter(r -> no.equals(r.getString("strOrderNo"))).count());

        await(() -> count(home) == 1 && row(home, 0).contains(no));
    }

    // Job 8: the history lists the server's records, one is swiped away, then all are cleared.
    @Test
    public void queryHistoryDeletesOneThenClearsAll() {
        JSONObject u = login();
        String mobile = u.getString("mobile");
        for (String no : new String[]{"SF100000000001", "SF100000000002"}) {
            JSONObject r = Store.obj("intId", server.store.nextId(), "strOrderNo", no, "strCName", "顺丰快递",
                    "strCNabbr", "顺丰快递", "strNote", "[" + Store.date(0) + "*已签收]", "dtCreateTime", Store.date(0));
            r.put("_mobile", mobile);
            server.store.table("searchRecords").add(r);
        }
        MyQueryRecordActivity history = Robolectric.buildActivity(MyQueryRecordActivity.class).setup().get();
        ListView list = history.findViewById(R.id.activity_query_record_list);
        await(() -> count(list) == 2);
        assertTrue(row(list, 0).contains("SF10000000000"));

        list.getAdapter().getView(0, null, list).findViewById(R.id.activity_query_record_list_item_delete).performClick();
        await(() -> count(list) == 1);
        assertEquals(1, searchRecords(server, mobile).size());

        history.findViewById(R.id.head_tv_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> count(list) == 0);
        assertEquals(0, searchRecords(server, mobile).size());
    }
}
