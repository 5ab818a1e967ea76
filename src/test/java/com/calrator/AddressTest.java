/*
 * Exercises the sender and receiver address screens under Robolectric against the server from
 * AppRunner.server(). After each action it checks the server's addresses table and the local
 * sender and receiver databases. Helpers seed users and address records, log in and wait for the
 * address sync, open EditAddressActivity with a type, mode and address, pick a region in the city
 * popup, and fill and save the form. Tests cover the address book, the add and edit forms with
 * their checks, contact pick and paste, selecting and deleting addresses, and service-area and
 * keyword lookups driven by a location given through a system property.
 */
package com.calrator;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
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
import com.calrator.user.activity.SearchAddressActivity;
import com.calrator.user.activity.SelectAddressActivity;
import com.calrator.user.activity.ServiceAreaActivity;
import com.calrator.user.dao.GetServiceAreasDAO;
import com.calrator.user.db.ReceiverAddressDBHelper;
import com.calrator.user.db.SenderAddressDBHelper;
import com.calrator.user.entity.City;
import com.calrator.user.entity.ReciverAddress;
import com.calrator.user.entity.SenderAddress;
import com.calrator.user.entity.User;
import com.calrator.user.util.DatabaseCopyer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;

import static com.calrator.AppRunner.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sender and receiver addresses, from their screens against the server stand-in. */
@RunWith(AppRunner.class)
public class AddressTest {

    private Server server;

    @Before
    public void setUp() {
        server = AppRunner.server();
        // The city database, as the main screen copies it on the first start.
        new DatabaseCopyer(MyApplication.getInstance()).run();
    }

    /** A user of the server with a 郑州 sender and a receiver. */
    private JSONObject user(String mobile) {
        JSONObject u = server.store.addUser(mobile, "pw1234");
        // Each seeded user gets one sender and one receiver, both in 郑州市金水区.
        record(u, "sender", "张三");
        record(u, "receiver", "王五");
        return u;
    }

    private JSONObject record(JSONObject u, String type, String name) {
        // Receiver records use the field prefix reciver, as in reciverName, while sender and same
        // records use sender.
        String who = "receiver".equals(type) ? "reciver" : "sender";
        // _type keeps the kinds apart in one table; the id comes from the store's counter, and the
        // nested user object repeats the owner id.
        JSONObject a = Store.obj("id", server.store.nextId(), "userId", u.get("id"), "_type", type,
                "provinceId", 410000, "provinceName", "河南省", "cityId", 410100, "cityName", "郑州市",
                "districtId", 410105, "districtName", "金水区", "address", "(阳光小区)3栋201",
                who + "Name", name, who + "Telephone", "13800000000", "user", Store.obj("id", u.get("id")));
        server.store.table("addresses").add(a);
        return a;
    }

    /** Logs in as the app does after the login answer: the user's addresses are synced into table_address. */
    private void login(JSONObject u) {
        MyApplication.getInstance().loginSuccess(JSON.parseObject(Store.bean(u).toJSONString(), User.class), "pw1234");
        long id = u.getLongValue("id");
        // The wait ends when the local sender and receiver rows together match this user's server
        // records: 2 for a user made by user(), 3 with one extra record.
        long count = server.store.table("addresses").stream().filter(a -> a.getLongValue("userId") == id).count();
        await(() -> new SenderAddressDBHelper(MyApplication.getInstance()).queryAll(id).size()
                + new ReceiverAddressDBHelper(MyApplication.getInstance()).queryAll(id).size() == count);
    }

    private static EditAddressActivity form(String type, String mode, Object address) {
        Intent i = new Intent(MyApplication.getInstance(), EditAddressActivity.class).putExtra("type", type);
        if (mode != null) i.putExtra("mode", mode);
        // The cast is needed because putExtra takes a Serializable, not an Object.
        if (address != null) i.putExtra("address", (java.io.Serializable) address);
        return Robolectric.buildActivity(EditAddressActivity.class, i).setup().get();
    }

    /** Picks the region in the form's city popup (CityGridView), level by level. */
    private static void pickRegion(EditAddressActivity form, String... names) {
        form.findViewById(R.id.edit_address_city).performClick();
        // The grids are read from the latest popup the application showed, the one this click
        // opened.
        View grids = shadowOf(MyApplication.getInstance()).getLatestPopupWindow().getContentView();
        for (String name : names) {
            // Each name is tried on the district, city and province grids in that order, and the
            // visible entry whose region name matches is clicked; because lower levels come first,
            // a grid that a click reveals is not searched again for the same name.
            for (int id : new int[]{R.id.grid_district, R.id.grid_city, R.id.grid_province}) {
                GridView g = (GridView) grids.findViewById(id);
                for (int i = 0; g.getVisibility() == View.VISIBLE && i < g.getAdapter().getCount(); i++)
                    if (name.equals(((City) g.getAdapter().getItem(i)).getRegionName())) g.performItemClick(null, i, 0);
            }
        }
    }

    private static void fill(Activity a, String street, String name, String phone) {
        ((EditText) a.findViewById(R.id.edit_address_detail)).setText(street);
        ((EditText) a.findViewById(R.id.edit_address_name)).setText(name);
        ((EditText) a.findViewById(R.id.edit_address_phone)).setText(phone);
    }

    private static Intent save(EditAddressActivity form) {
        form.findViewById(R.id.edit_address_next).performClick();
        // Saving may wait on the server, so the helper waits for the form to finish before reading
        // its result.
        await(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        return shadowOf(form).getResultIntent();
    }

    /**
     * Returns the last matching record in table order, so a newly added one wins; null when there
     * is none.
     */
    private JSONObject last(JSONObject u, String type) {
        JSONObject found = null;
        for (JSONObject a : server.store.table("addresses"))
            if (a.getLongValue("userId") == u.getLongValue("id") && type.equals(a.get("_type"))) found = a;
        return found;
    }

    /**
     * null once the record is gone, which the delete tests rely on.
     */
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
        // The tab labels carry the count of each kind.
        assertEquals("寄件人(1)", text(book, R.id.address_sender));
        assertEquals("收件人(1)", text(book, R.id.address_receiver));

        book.findViewById(R.id.address_receiver).performClick();
        ListView receivers = (ListView) book.findViewById(R.id.address_list_receiver);
        // populateItems lays out the list's rows so that getChildAt can reach them.
        shadowOf(receivers).populateItems();
        assertEquals("王五", text0(receivers, R.id.address_item_name));
        long receiverId = ((com.calrator.user.entity.ReciverAddress) receivers.getItemAtPosition(0)).getId();
        // The delete asks for confirmation, and the positive button sends it.
        receivers.getChildAt(0).findViewById(R.id.address_info_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "收件人(0)".equals(text(book, R.id.address_receiver)));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The record is gone both on the server and in the local receiver table.
        assertNull(stored(receiverId));
        assertEquals(0, new ReceiverAddressDBHelper(book).queryAll(u.getLongValue("id")).size());

        book.findViewById(R.id.address_sender).performClick();
        ListView senders = (ListView) book.findViewById(R.id.address_list_sender);
        shadowOf(senders).populateItems();
        senders.getChildAt(0).findViewById(R.id.address_info_edit).performClick();
        // The edit button starts EditAddressActivity; its intent is used both to build the form
        // and to hand the result back.
        Intent edit = shadowOf(book).getNextStartedActivity();
        EditAddressActivity form = Robolectric.buildActivity(EditAddressActivity.class, edit).setup().get();
        ((EditText) form.findViewById(R.id.edit_address_name)).setText("李四");
        form.findViewById(R.id.edit_address_next).performClick();
        await(form::isFinishing);
        // Passing the form's result back lets the book refresh its sender list.
        shadowOf(book).receiveResult(edit, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        shadowOf(senders).populateItems();
        assertEquals("李四", text0(senders, R.id.address_item_name));
        assertEquals("李四", last(u, "sender").getString("senderName"));
        // The edited street keeps the one "(unit)" it was stored with.
        assertEquals("(阳光小区)3栋201", last(u, "sender").getString("address"));
    }

    @Test
    public void aDeleteTheServerRefusesKeepsTheLocalRow() {
        JSONObject u = user("13600000002");
        login(u);
        // Removing the server's copy makes the delete below fail with 地址不存在 while the local row
        // stays.
        server.store.table("addresses").remove(last(u, "sender"));
        AddressManagerActivity book = Robolectric.buildActivity(AddressManagerActivity.class).setup().get();
        ListView senders = (ListView) book.findViewById(R.id.address_list_sender);
        shadowOf(senders).populateItems();
        senders.getChildAt(0).findViewById(R.id.address_info_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "地址不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("寄件人(1)", text(book, R.id.address_sender));
        assertEquals(1, new SenderAddressDBHelper(book).queryAll(u.getLongValue("id")).size());
    }

    @Test
    public void newSenderFromTheCityGridComesBackWithItsAreaAndTime() {
        JSONObject u = server.store.addUser("13600000003", "pw1234");
        login(u);
        EditAddressActivity form = form("sender", "add", null);
        pickRegion(form, "河南省", "郑州市", "金水区");
        assertEquals("河南省-郑州市-金水区", text(form, R.id.edit_address_city));
        fill(form, "花园路1号", "赵六", "13712345678");
        // The company tag becomes the stored addressFlag 公司.
        form.findViewById(R.id.sender_company_tag_tv).performClick();
        Intent result = save(form);
        // The result carries the matched service area's id, here 1, and a positive sysTime.
        assertEquals(1, result.getIntExtra("areaId", 0));
        assertTrue(result.getLongExtra("sysTime", 0) > 0);
        JSONObject a = last(u, "sender");
        assertEquals("赵六", ((SenderAddress) result.getSerializableExtra("address")).getSenderName());
        // The street is stored behind an empty unit in parentheses, since no unit was searched.
        assertEquals("()花园路1号", a.getString("address"));
        assertEquals("公司", a.getString("addressFlag"));
        assertEquals(410105, a.getIntValue("districtId"));
        // This user's first sender is stored as the default.
        assertTrue(a.getBooleanValue("isDefault"));
        assertEquals(1, new SenderAddressDBHelper(form).queryAll(u.getLongValue("id")).size());
    }

    @Test
    public void aSenderOutsideTheServiceAreasOpensTheServiceAreaScreen() {
        JSONObject u = server.store.addUser("13600000004", "pw1234");
        login(u);
        EditAddressActivity form = form("sender", "add", null);
        pickRegion(form, "上海市", "黄浦区");
        form.findViewById(R.id.src_zone_unit_layout).performClick();
        Intent search = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(SearchAddressActivity.class.getName(), search.getComponent().getClassName());
        // The search result is fed back as if a place had been chosen, which gives the form
        // coordinates.
        shadowOf(form).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("name", "人民广场")
                .putExtra("address", "南京东路1号").putExtra("latitude", "31.23").putExtra("longitude", "121.47"));
        fill(form, "南京东路1号", "钱七", "13712345679");
        form.findViewById(R.id.edit_address_next).performClick();
        // Saving outside every service area starts ServiceAreaActivity for a result, carrying a
        // point with the searched latitude.
        await(() -> shadowOf(form).peekNextStartedActivityForResult() != null);
        Intent area = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(ServiceAreaActivity.class.getName(), area.getComponent().getClassName());
        assertEquals(31.23, JSON.parseObject(area.getStringExtra("point")).getDoubleValue("lat"), 0);
        // Refused, it is not stored.
        assertNull(last(u, "sender"));

        // Back from the service-area screen the form stays open.
        shadowOf(form).receiveResult(area, Activity.RESULT_CANCELED, null);
        assertFalse(form.isFinishing());
    }

    @Test
    public void theFormsChecksShowTheirMessages() {
        // The checks run in order, region, then street, then phone, and each stops the save with
        // its toast right after the click.
        EditAddressActivity form = form("sender", "add", null);
        View next = form.findViewById(R.id.edit_address_next);
        next.performClick();
        assertEquals("所在地区不能为空", ShadowToast.getTextOfLatestToast());
        pickRegion(form, "河南省", "郑州市", "金水区");
        next.performClick();
        assertEquals("详细地址不能为空", ShadowToast.getTextOfLatestToast());
        // 0371-1234567 is a fixed-line number, which the form rejects.
        fill(form, "花园路1号", "赵六", "0371-1234567");
        next.performClick();
        assertEquals("联系方式必须是手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    /** The contacts provider the phone-contact pick reads. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // There is one row for either question: a phones query gets the number 138-1111-2222
            // in data1, and any other query gets the contact _id 7.
            boolean phones = uri.getPath().contains("phones");
            MatrixCursor c = new MatrixCursor(new String[]{phones ? "data1" : "_id"});
            c.addRow(new Object[]{phones ? "138-1111-2222" : "7"});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    @Test
    public void receiverAddedWithAContactsPhoneThenEdited() {
        JSONObject u = server.store.addUser("13600000005", "pw1234");
        login(u);
        // Registered under the com.android.contacts authority, so the form's contact lookups reach
        // the provider above.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        EditAddressActivity form = form("receiver", "add", null);
        pickRegion(form, "广东省", "深圳市", "南山区");
        fill(form, "科技园1号", "孙八", "");
        form.findViewById(R.id.edit_address_contacts).performClick();
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.contacts/contacts/7")));
        // The dashes of 138-1111-2222 are removed before the number is shown.
        assertEquals("13811112222", text(form, R.id.edit_address_phone));
        ReciverAddress added = (ReciverAddress) save(form).getSerializableExtra("address");
        assertEquals("13811112222", last(u, "receiver").getString("reciverTelephone"));
        // The returned address carries the id the server gave it.
        assertEquals(last(u, "receiver").getIntValue("id"), added.getId());

        // Reopened in modify mode with the returned address, the form edits that record.
        EditAddressActivity edit = form("receiver", "modify", added);
        assertEquals("修改收件人", text(edit, R.id.edit_address_title));
        ((EditText) edit.findViewById(R.id.edit_address_detail)).setText("科技园2号");
        save(edit);
        assertEquals("科技园2号", last(u, "receiver").getString("address"));
        // The change reaches the server record and the local receiver row alike.
        assertEquals("科技园2号", new ReceiverAddressDBHelper(edit).queryAll(u.getLongValue("id")).get(0).getAddress());
    }

    @Test
    public void aPastedReceiverIsSplitIntoTheFormsFields() {
        JSONObject u = server.store.addUser("13600000006", "pw1234");
        login(u);
        Intent i = new Intent(MyApplication.getInstance(), EditAddressActivity.class)
                .putExtra("type", "receiver").putExtra("mode", "add").putExtra("canSelect", true);
        EditAddressActivity form = Robolectric.buildActivity(EditAddressActivity.class, i).setup().get();
        form.findViewById(R.id.rl_show_board).performClick();
        android.app.Dialog paste = ShadowDialog.getLatestDialog();
        ((EditText) paste.findViewById(R.id.paste_address_et)).setText("周九 13911112222 河南省郑州市金水区花园路8号");
        paste.findViewById(R.id.paste_address_confirm).performClick();
        // The region is waited for, and the name, phone and street are checked after it.
        await(() -> text(form, R.id.edit_address_city).equals("河南省-郑州市-金水区"));
        assertEquals("周九", text(form, R.id.edit_address_name));
        assertEquals("13911112222", text(form, R.id.edit_address_phone));
        assertEquals("花园路8号", text(form, R.id.edit_address_detail));
        save(form);
        assertEquals(410105, last(u, "receiver").getIntValue("districtId"));
    }

    @Test
    public void aSameCitySenderIsSaved() {
        JSONObject u = server.store.addUser("13600000007", "pw1234");
        login(u);
        // Type same gives the same-city title, and the record is stored under _type same.
        EditAddressActivity form = form("same", "add", null);
        assertEquals("添加同城寄件人", text(form, R.id.edit_address_title));
        pickRegion(form, "河南省", "信阳市", "浉河区");
        fill(form, "民权路2号", "吴十", "13712340000");
        Intent result = save(form);
        // This 信阳市 district comes back with areaId 2.
        assertEquals(2, result.getIntExtra("areaId", 0));
        assertEquals("吴十", ((SenderAddress) result.getSerializableExtra("address")).getSenderName());
        assertEquals("浉河区", last(u, "same").getString("districtName"));
    }

    @Test
    public void aLoggedOutSenderPassedWithoutModeIsEditedAndSaved() {
        // With nobody logged in, the saved record is looked for under user id 0.
        MyApplication.getInstance().exitLogin();
        // A same-type server record is parsed into the SenderAddress the form is given.
        SenderAddress current = JSON.parseObject(record(server.store.addUser("13600000008", "x"), "same", "郑一")
                .toJSONString(), SenderAddress.class);
        // Without a mode but with an address, the form still fills its fields from that address.
        EditAddressActivity form = form("sender", null, current);
        assertEquals("郑一", text(form, R.id.edit_address_name));
        ((EditText) form.findViewById(R.id.edit_address_name)).setText("郑二");
        Intent result = save(form);
        assertEquals("郑二", ((SenderAddress) result.getSerializableExtra("address")).getSenderName());
        assertEquals(1, result.getIntExtra("areaId", 0));
        assertEquals("郑二", last(Store.obj("id", 0), "sender").getString("senderName"));
    }

    @Test
    public void theTypeAndModePickTheFormsBranch() {
        SenderAddress s = new SenderAddress();
        ReciverAddress r = new ReciverAddress();
        // Each row is type, mode and expected title; a null mode shows the add title even though
        // an address is always passed.
        String[][] cases = {{"sender", "add", "添加寄件人"}, {"sender", "modify", "修改寄件人"}, {"sender", null, "添加寄件人"},
                {"receiver", "add", "添加收件人"}, {"receiver", "modify", "修改收件人"}, {"receiver", null, "添加收件人"},
                {"same", "add", "添加同城寄件人"}, {"same", null, "添加同城寄件人"}};
        for (String[] c : cases)
            assertEquals(c[2], text(form(c[0], c[1], "receiver".equals(c[0]) ? r : s), R.id.edit_address_title));
    }

    @Test
    public void pickingASenderMakesItTheDefaultAndBringsBackItsArea() {
        JSONObject u = user("13600000009");
        JSONObject other = record(u, "sender", "冯一");
        // The extra sender is moved to 二七区 so that a keyword filter can tell it apart.
        other.put("districtName", "二七区");
        other.put("districtId", 410103);
        login(u);
        Intent i = new Intent(MyApplication.getInstance(), EditAddressActivity.class)
                .putExtra("type", "sender").putExtra("mode", "add").putExtra("canSelect", true);
        EditAddressActivity form = Robolectric.buildActivity(EditAddressActivity.class, i).setup().get();
        form.findViewById(R.id.edit_address_select_person).performClick();
        Intent choose = shadowOf(form).getNextStartedActivityForResult().intent;
        SelectAddressActivity select = Robolectric.buildActivity(SelectAddressActivity.class, choose).setup().get();
        ListView list = (ListView) select.findViewById(R.id.select_address_list);
        assertEquals(2, list.getAdapter().getCount());
        ((EditText) select.findViewById(R.id.search_address_tv)).setText("二七");
        list = (ListView) select.findViewById(R.id.select_address_list);
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);
        await(select::isFinishing);
        Intent picked = shadowOf(select).getResultIntent();
        assertEquals(1, picked.getIntExtra("areaId", 0));
        // Picking a sender makes it the default on the server.
        assertTrue(other.getBooleanValue("isDefault"));

        shadowOf(form).receiveResult(choose, Activity.RESULT_OK, picked);
        assertTrue(form.isFinishing());
        // The form finishes at once and passes the picked sysTime through unchanged.
        assertEquals(picked.getLongExtra("sysTime", 0), shadowOf(form).getResultIntent().getLongExtra("sysTime", -1));
        assertEquals("冯一", ((SenderAddress) shadowOf(form).getResultIntent().getSerializableExtra("address")).getSenderName());
    }

    @Test
    public void choosingReceiversDeletingOneAndAddingANewOne() {
        JSONObject u = user("13600000010");
        JSONObject second = record(u, "receiver", "陈二");
        login(u);
        ArrayList<Integer> chosen = new ArrayList<>();
        chosen.add(second.getIntValue("id"));
        Intent i = new Intent(MyApplication.getInstance(), SelectAddressActivity.class)
                .putExtra("type", "receiver").putIntegerArrayListExtra("selectedReceiverIds", chosen);
        SelectAddressActivity select = Robolectric.buildActivity(SelectAddressActivity.class, i).setup().get();
        ListView list = (ListView) select.findViewById(R.id.select_address_list);
        shadowOf(list).populateItems();
        assertEquals(2, list.getAdapter().getCount());
        // Row order isn't assumed: row is the index of the receiver that was not chosen.
        int row = ((ReciverAddress) list.getItemAtPosition(0)).getId() == second.getIntValue("id") ? 1 : 0;
        long gone = ((ReciverAddress) list.getItemAtPosition(row)).getId();
        // The receiver chosen before is marked.
        assertEquals(select.getResources().getColor(R.color.views_selected_bg),
                ((android.graphics.drawable.ColorDrawable) list.getChildAt(1 - row).getBackground()).getColor());
        list.getChildAt(row).findViewById(R.id.address_info_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, list.getAdapter().getCount());
        assertNull(stored(gone));

        select.findViewById(R.id.select_address_add_view).performClick();
        Intent add = shadowOf(select).getNextStartedActivityForResult().intent;
        // The add entry opens the form in add mode for a result.
        assertEquals("add", add.getStringExtra("mode"));
        EditAddressActivity form = Robolectric.buildActivity(EditAddressActivity.class, add).setup().get();
        pickRegion(form, "北京市", "朝阳区");
        fill(form, "建国路3号", "林三", "13700001111");
        // Handing the saved form's result back makes the select screen finish and return the new
        // receiver.
        shadowOf(select).receiveResult(add, Activity.RESULT_OK, save(form));
        assertTrue(select.isFinishing());
        assertEquals("林三", ((ReciverAddress) shadowOf(select).getResultIntent().getSerializableExtra("address")).getReciverName());
        assertEquals("林三", last(u, "receiver").getString("reciverName"));
    }

    /** The device's fix, through the location stand-in's setting location.fix (null: none), once the app's next report has it. */
    private static void locate(String fix) {
        // Clearing the property means no location at all.
        if (fix == null) System.clearProperty("location.fix");
        else System.setProperty("location.fix", fix);
        // Five seconds of main looper time let the app's next location report pick the value up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    /**
     * The fields are comma-separated: two coordinates, then the province, city and district names.
     */
    private static final String JINSHUI = "34.78,113.68,河南省,郑州市,金水区";

    @Test
    public void withAFixTheServiceAreaScreenShowsTheProvincesAreas() {
        locate(JINSHUI);
        try {
            ServiceAreaActivity areas = Robolectric.buildActivity(ServiceAreaActivity.class).setup().get();
            // The DAO is a private field, read by reflection to see the list the screen loaded.
            GetServiceAreasDAO dao = ReflectionHelpers.getField(areas, "getServiceAreasDAO");
            await(() -> dao.getServiceAreaList() != null);
            // 河南省's two: 郑州 and 信阳.
            assertEquals(2, dao.getServiceAreaList().size());
            assertFalse(areas.isFinishing());
        } finally {
            // Cleared in finally so that later tests run without a location.
            locate(null);
        }
    }

    @Test
    public void aPlaceFoundByKeywordFillsTheSenderThatIsSaved() {
        JSONObject u = server.store.addUser("13600000011", "pw1234");
        login(u);
        locate(JINSHUI);
        try {
            EditAddressActivity form = form("sender", "add", null);
            // With a location set, a new sender form starts on its region.
            assertEquals("河南省-郑州市-金水区", text(form, R.id.edit_address_city));
            form.findViewById(R.id.src_zone_unit_layout).performClick();
            Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
            SearchAddressActivity search = Robolectric.buildActivity(SearchAddressActivity.class, pick).setup().get();
            ((EditText) search.findViewById(R.id.orders_key)).setText("花园");
            await(() -> shadowOf(MyApplication.getInstance()).getLatestPopupWindow() != null);
            ListView found = (ListView) shadowOf(MyApplication.getInstance()).getLatestPopupWindow().getContentView();
            assertEquals(1, found.getAdapter().getCount());
            shadowOf(found).performItemClick(0);
            // The search screen's own result is handed to the form.
            shadowOf(form).receiveResult(pick, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
            assertEquals("金水花园小区", text(form, R.id.edit_address_unit));
            // The street the search filled in stays, and only the name and phone are added.
            fill(form, text(form, R.id.edit_address_detail), "赵六", "13712345678");
            assertEquals(1, save(form).getIntExtra("areaId", 0));
            // The chosen place's name becomes the unit in parentheses ahead of the street, and its
            // latitude is stored as addressLat.
            assertEquals("(金水花园小区)花园路12号", last(u, "sender").getString("address"));
            assertEquals("34.7812", last(u, "sender").getString("addressLat"));
        } finally {
            locate(null);
        }
    }

    @Test
    public void withoutAFixTheServiceAreaScreenClosesSayingSo() {
        locate(null);
        ServiceAreaActivity areas = Robolectric.buildActivity(ServiceAreaActivity.class).setup().get();
        // Without a location, the toast and the finish happen during setup, so nothing is awaited.
        assertEquals("定位失败,请开启位置服务", ShadowToast.getTextOfLatestToast());
        assertTrue(areas.isFinishing());
    }

    private static String text0(ListView list, int id) {
        // Returns the text of the given view in the list's first laid-out row.
        return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }
}
