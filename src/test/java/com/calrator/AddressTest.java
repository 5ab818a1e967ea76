package com.calrator;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrator.app.MyApplication;
import com.calrator.server.Server;
import com.calrator.server.Store;
import com.calrator.user.R;
import com.calrator.user.activity.AddressManagerActivity;
import com.calrator.user.activity.EditAddressActivity;
import com.calrator.user.db.SenderAddressDBHelper;
import com.calrator.user.entity.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.calrator.AppRunner.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Sender and receiver addresses, from their screens against the server stand-in. */
@RunWith(AppRunner.class)
public class AddressTest {

    private Server server;

    @Before
    public void setUp() {
        server = AppRunner.server();
    }

    /** A user of the server with a 郑州 sender and a receiver. */
    private JSONObject user(String mobile) {
        JSONObject u = server.store.addUser(mobile, "pw1234");
        record(u, "sender", "张三");
        record(u, "receiver", "王五");
        return u;
    }

    private JSONObject record(JSONObject u, String type, String name) {
        String who = "sender".equals(type) ? "sender" : "reciver";
        JSONObject a = Store.obj("id", server.store.nextId(), "userId", u.get("id"), "_type", type,
                "provinceId", 410000, "provinceName", "河南省", "cityId", 410100, "cityName", "郑州市",
                "districtId", 410105, "districtName", "金水区", "address", "(阳光小区)3栋201",
                who + "Name", name, who + "Telephone", "13800000000", "user", Store.obj("id", u.get("id")));
        server.store.table("addresses").add(a);
        return a;
    }

    /** Logs in as the app does after the login answer: the addresses are synced into table_address. */
    private void login(JSONObject u) {
        MyApplication.getInstance().loginSuccess(JSON.parseObject(Store.bean(u).toJSONString(), User.class), "pw1234");
        await(() -> new SenderAddressDBHelper(MyApplication.getInstance()).queryAll(u.getLongValue("id")).size() > 0);
    }

    private JSONObject stored(long id) {
        for (JSONObject a : server.store.table("addresses")) if (a.getLongValue("id") == id) return a;
        return null;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void addressBookListsDeletesAndEdits() {
        JSONObject u = user("13600000001");
        login(u);
        AddressManagerActivity book = Robolectric.buildActivity(AddressManagerActivity.class).setup().get();
        assertEquals("寄件人(1)", text(book, R.id.address_sender));
        assertEquals("收件人(1)", text(book, R.id.address_receiver));

        book.findViewById(R.id.address_receiver).performClick();
        ListView receivers = (ListView) book.findViewById(R.id.address_list_receiver);
        shadowOf(receivers).populateItems();
        assertEquals("王五", text0(receivers, R.id.address_item_name));
        long receiverId = ((com.calrator.user.entity.ReciverAddress) receivers.getItemAtPosition(0)).getId();
        receivers.getChildAt(0).findViewById(R.id.address_info_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "收件人(0)".equals(text(book, R.id.address_receiver)));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(stored(receiverId));

        book.findViewById(R.id.address_sender).performClick();
        ListView senders = (ListView) book.findViewById(R.id.address_list_sender);
        shadowOf(senders).populateItems();
        senders.getChildAt(0).findViewById(R.id.address_info_edit).performClick();
        Intent edit = shadowOf(book).getNextStartedActivity();
        EditAddressActivity form = Robolectric.buildActivity(EditAddressActivity.class, edit).setup().get();
        ((EditText) form.findViewById(R.id.edit_address_name)).setText("李四");
        form.findViewById(R.id.edit_address_next).performClick();
        await(form::isFinishing);
        shadowOf(book).receiveResult(edit, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        shadowOf(senders).populateItems();
        assertEquals("李四", text0(senders, R.id.address_item_name));
        assertEquals("李四", server.store.table("addresses").stream()
                .filter(a -> a.getLongValue("userId") == u.getLongValue("id") && "sender".equals(a.get("_type")))
                .findFirst().get().getString("senderName"));
    }

    private static String text0(ListView list, int id) {
        return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }
}
