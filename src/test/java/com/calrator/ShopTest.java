/*
 * Tests the shop: discover tab lists and paging, product detail, comments, cart totals, checkout
 * with a new address, payment and the shop order pages with reviews. Most tests log in with
 * login(), which copies a store user into a User and sets it on MyApplication, so no login screen
 * runs. Lists are found by walking the view tree with lists() and identified by the product ids
 * their adapters hold, read by ids() with header and footer rows skipped. Store products are read
 * by position with product(), so product id n is row n-1 of shopProducts. Screens are chained by
 * building each next activity from the intent the previous one started.
 */
package com.calrator;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrator.app.MyApplication;
import com.calrator.server.Server;
import com.calrator.server.Store;
import com.calrator.ui.login.LoginActivity;
import com.calrator.ui.main.MainActivity;
import com.calrator.user.R;
import com.calrator.user.activity.ActivityGoodsOrderItemDetial;
import com.calrator.user.activity.CommodityCommitOrderActivity;
import com.calrator.user.activity.CommodityDetailActivity;
import com.calrator.user.activity.EditAddressActivity;
import com.calrator.user.activity.MyAllOrderActivity;
import com.calrator.user.activity.PdtAssessmentActivity;
import com.calrator.user.activity.PdtOrderAssessmentActivity;
import com.calrator.user.activity.ProductPaySuccessActivity;
import com.calrator.user.activity.ShowPdtCmtActivity;
import com.calrator.user.db.ShoppingCarDBHelper;
import com.calrator.user.entity.City;
import com.calrator.user.entity.Commodity;
import com.calrator.user.entity.User;
import com.calrator.user.pager.DiscoverSunscreenPager;
import com.calrator.user.shoppingzhifubaopay.CommodityPayActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.calrator.AppRunner.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop (discover tab): browse, product detail, comments, checkout, shop orders and reviews. */
@RunWith(AppRunner.class)
public class ShopTest {

    private Server server;

    @Before
    public void setUp() {
        // A fresh server handle for every test; tests seed products, orders and comments in its
        // store.
        server = AppRunner.server();
    }

    /** A user of the server, logged in as the app keeps it. */
    private User login(String mobile) {
        // Adds the user to the server store with password pw123456, so server calls made as this
        // user find the record.
        JSONObject u = server.store.addUser(mobile, "pw123456");
        // A JSON round trip turns the store bean into the app's User type, giving a separate
        // object from the store record.
        User user = JSON.parseObject(JSON.toJSONString(Store.bean(u)), User.class);
        MyApplication.getInstance().setUser(user);
        return user;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Product ids a list shows (header and footer rows left out). */
    private static List<String> ids(ListView list) {
        List<String> ids = new ArrayList<>();
        ListAdapter a = list.getAdapter();
        // A null adapter gives an empty list, and only Commodity items are taken, so header and
        // footer rows never count.
        for (int i = 0; a != null && i < a.getCount(); i++) {
            if (a.getItem(i) instanceof Commodity) ids.add(((Commodity) a.getItem(i)).getProduct_id());
        }
        return ids;
    }

    /** The pull-to-refresh lists and plain lists under a view. */
    private static void lists(View v, List<ListView> out) {
        // A pull-to-refresh list is checked first and its inner ListView added; its children are
        // not searched further.
        if (v instanceof PullToRefreshListView) {
            out.add(((PullToRefreshListView) v).getRefreshableView());
        } else if (v instanceof ListView) {
            out.add((ListView) v);
        } else if (v instanceof ViewGroup) {
            // Depth-first over children in order, so lists come out in tree order.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) lists(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The pull-to-refresh list (or, pulls false, the plain lists) of the discover tab showing these ids. */
    private static List<ListView> listsShowing(Activity a, String ids, boolean pulls) {
        List<ListView> all = new ArrayList<>();
        List<ListView> out = new ArrayList<>();
        lists(a.findViewById(R.id.discover_viewpager), all);
        for (ListView l : all)
            if (ids(l).toString().equals(ids) && l.getParent() instanceof PullToRefreshListView == pulls) out.add(l);
        return out;
    }

    private static ListView listShowing(Activity a, String ids) {
        List<ListView> l = listsShowing(a, ids, true);
        // Returns null rather than throwing when nothing matches, so await can poll until the list
        // appears.
        return l.isEmpty() ? null : l.get(0);
    }

    @Test
    public void discoverTabListsPagesAndOpensTheProduct() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_discover_layout).performClick();
        // 精选 lists every product, 防晒 its group (1), the other tabs the products on sale.
        await(() -> listShowing(main, "[1, 2, 3, 4]") != null && listShowing(main, "[1, 2, 3]") != null);
        ListView home = listShowing(main, "[1, 2, 3, 4]");
        PullToRefreshListView pull = (PullToRefreshListView) home.getParent();

        // Each pull up loads a further page: 4 ids become 8, then 9, and a third pull gets the
        // no-more-goods toast.
        pull.pullUp();
        await(() -> ids(home).size() == 8);
        assertEquals("[1, 2, 3, 4, 5, 6, 7, 8]", ids(home).toString());
        pull.pullUp();
        await(() -> ids(home).size() == 9);
        pull.pullUp();
        await(() -> "亲，无更多商品了".equals(ShadowToast.getTextOfLatestToast()));
        // Pulling down reloads from the first page, back to 4 ids.
        pull.pullDown();
        await(() -> ids(home).size() == 4);

        ListView sun = listShowing(main, "[1, 2, 3]");
        View row = sun.getAdapter().getView(3, null, sun); // row 0 is the header
        assertEquals("儿童防晒乳", ((TextView) row.findViewById(R.id.commodity_item_name_tv)).getText().toString());
        // Position 3 is the third product after the header, so the detail screen opens with
        // product id "3".
        sun.performItemClick(row, 3, 3);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CommodityDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("product_id_key"));
        home.performItemClick(null, 2, 2); // the home page's own listener
        assertEquals("2", shadowOf(main).getNextStartedActivity().getStringExtra("product_id_key"));

        ((ViewGroup) main.findViewById(R.id.discover_tab_layout)).getChildAt(4).performClick();
        // The fifth tab shows the same four products in two plain lists rather than in a
        // pull-to-refresh one.
        await(() -> listsShowing(main, "[1, 2, 3, 4]", false).size() == 2);
    }

    @Test
    public void httpFetchDataListOfTheGroupPagerLands() {
        // A bare Activity hosts the group pager, so group "1" is loaded without MainActivity.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        View page = new DiscoverSunscreenPager(a).getView("1");
        ListView list = ((PullToRefreshListView) page.findViewById(R.id.home_listview)).getRefreshableView();
        await(() -> ids(list).size() == 3);
        Commodity c = (Commodity) list.getAdapter().getItem(2); // after the header row
        // The fields checked are those of product 2, which sits after the header and product 1.
        assertEquals("1", c.getProduct_groupId());
        assertEquals("59.00", c.getProduct_discountPrice());
        assertEquals("8", c.getProduct_freight());
    }

    private Activity detail(String productId) {
        Intent in = new Intent(MyApplication.getInstance(), CommodityDetailActivity.class).putExtra("product_id_key", productId);
        return Robolectric.buildActivity(CommodityDetailActivity.class, in).setup().get();
    }

    @Test
    public void productDetailShowsTheProductCommentsCountdownAndPictures() {
        Activity a = detail("1");
        // Name, comment count and the two detail pictures arrive from the server separately, so
        // all three are awaited.
        await(() -> text(a, R.id.goods_name_tv).equals("清爽防晒霜 SPF50") && text(a, R.id.comment_num_tv).contains("5")
                && ((ViewGroup) a.findViewById(R.id.detail_img_LinearLayout)).getChildCount() == 2);
        assertEquals("89.00", text(a, R.id.current_price_tv));
        assertEquals("128.00", text(a, R.id.before_price_tv));
        assertEquals("其他小伙伴评价(5)", text(a, R.id.comment_num_tv));
        // good (levels 3, 4) and great (5, 5) of 5 comments
        assertEquals("80%", text(a, R.id.assessment_degree_tv));
        assertEquals("很好用，不油腻", text(a, R.id.assessment_content_tv));
        assertEquals("138****5678", text(a, R.id.assessment_phone));
        // Advancing the main looper by 1.1 s lets the countdown tick at least once before its
        // labels are read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // on sale for 3 more days from today's start
        assertTrue(text(a, R.id.day_tv), text(a, R.id.day_tv).matches("0[23]"));
        assertTrue(text(a, R.id.second_tv).matches("\\d\\d"));

        // The share link opens the WeChat entry activity.
        a.findViewById(R.id.dicover_commodity_link).performClick();
        assertEquals("com.calrator.user.wxapi.WXEntryActivity",
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addToCartNeedsLoginThenTheCountGrowsAndBuyNowOpensCheckout() {
        // With no user, adding to the cart sends the user to LoginActivity.
        MyApplication.getInstance().setUser(null);
        Activity out = detail("2");
        await(() -> text(out, R.id.goods_name_tv).equals("防晒喷雾"));
        out.findViewById(R.id.add_shopping_car_btn).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());

        User user = login("13600010002");
        Activity a = detail("2");
        await(() -> text(a, R.id.goods_name_tv).equals("防晒喷雾"));
        assertEquals("0", text(a, R.id.shoping_car_goods_count));
        a.findViewById(R.id.add_shopping_car_btn).performClick();
        assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.add_shopping_car_btn).performClick();
        // The badge counts adds: 0, then 2 after two taps.
        assertEquals("2", text(a, R.id.shoping_car_goods_count));
        a.findViewById(R.id.now_shopping_btn).performClick();
        assertEquals(CommodityCommitOrderActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The cart keeps one row per product whose count grows: two adds plus buy now give one row
        // with count 3.
        List<Commodity> cart = new ShoppingCarDBHelper(a).queryAll(user.getId());
        assertEquals(1, cart.size());
        assertEquals(3, cart.get(0).getGoods_count());
    }

    @Test
    public void commentsAllAndWithPicturesPageAndOpenTheViewer() {
        Intent in = new Intent(MyApplication.getInstance(), PdtAssessmentActivity.class).putExtra("product_id_key", "1");
        Activity a = Robolectric.buildActivity(PdtAssessmentActivity.class, in).setup().get();
        List<ListView> lists = new ArrayList<>();
        lists(a.findViewById(R.id.assessment_container), lists);
        ListView all = lists.get(0);
        // Four comments plus a header and a footer row; a pull up loads the fifth.
        await(() -> all.getAdapter().getCount() == 4 + 2);
        PullToRefreshListView pull = (PullToRefreshListView) all.getParent();
        pull.pullUp();
        await(() -> all.getAdapter().getCount() == 5 + 2);

        a.findViewById(R.id.assessment_tab_layout_two).performClick();
        // Idling the main looper lets the tab switch create the pictures list before the tree is
        // searched again.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        List<ListView> both = new ArrayList<>();
        lists(a.findViewById(R.id.assessment_container), both);
        // The pictures list is the second list found now that both pages exist.
        ListView pics = both.get(1);
        await(() -> pics.getAdapter().getCount() == 2 + 2);
        // Row 1 is the first comment after the header.
        View row = pics.getAdapter().getView(1, null, pics);
        assertEquals("很好用，不油腻", ((TextView) row.findViewById(R.id.assessment_text_tv)).getText().toString());
        row.findViewById(R.id.assessment_image_layout).performClick();
        Intent viewer = shadowOf(a).getNextStartedActivity();
        // Tapping the pictures opens the viewer with the comment's picture names in order.
        assertArrayEquals(new String[]{"cmt1_a.png", "cmt1_b.png"}, viewer.getStringArrayExtra("comment_pic_key"));

        Activity show = Robolectric.buildActivity(ShowPdtCmtActivity.class, viewer).setup().get();
        assertEquals("138****5678", text(show, R.id.show_cmt_phone_tv));
        assertEquals(2, ((ViewGroup) show.findViewById(R.id.show_cmt_img_layout)).getChildCount());

        // Recreated (as after a rotation), the screen shows its restored list once, not a second one beside it.
        Activity b = Robolectric.buildActivity(PdtAssessmentActivity.class, in).setup().recreate().get();
        List<ListView> again = new ArrayList<>();
        lists(b.findViewById(R.id.assessment_container), again);
        assertEquals(1, again.size());
        await(() -> again.get(0).getAdapter().getCount() == 4 + 2);
    }

    /** The cart's goods total is discount price × count; the freight is the highest one, none from 150 up. */
    @Test
    public void cartTotalsAndTheFreeFreightThreshold() {
        // Products 1 and 4 give 89 + 49 = 138 of goods; freight is the higher of their 10 and 6,
        // so the pay total is 148.
        User user = login("13600010003");
        ShoppingCarDBHelper cart = new ShoppingCarDBHelper(MyApplication.getInstance());
        cart.insert(user.getId(), product(server, "1"));
        cart.insert(user.getId(), product(server, "4"));
        Activity a = Robolectric.buildActivity(CommodityCommitOrderActivity.class).setup().get();
        assertEquals("￥138.0", text(a, R.id.goods_total_money));
        assertEquals("￥10.0", text(a, R.id.goods_freight_tv));
        assertEquals("148.0", text(a, R.id.commit_order_pay_money));

        ListView list = (ListView) a.findViewById(R.id.com_orders_listview);
        // A row made for the first item and bound again to the second, as the list recycles rows.
        list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list).findViewById(R.id.goods_count_add_iv).performClick();
        // Product 4 now counts 2, so 89 + 98 = 187, and at 150 or more the freight is 0.
        assertEquals("￥187.0", text(a, R.id.goods_total_money));
        assertEquals("￥0", text(a, R.id.goods_freight_tv));
        assertEquals("￥187.0", text(a, R.id.commit_order_pay_money));

        // Deleting row 0 removes product 1 from the screen and the cart, leaving 49 × 2 = 98 with
        // product 4's freight of 6.
        list.getAdapter().getView(0, null, list).findViewById(R.id.commit_order_delete).performClick();
        assertEquals("￥98.0", text(a, R.id.goods_total_money));
        assertEquals("￥6.0", text(a, R.id.goods_freight_tv));
        assertEquals(1, cart.queryAll(user.getId()).size());

        // 19.9 × 3 is 59.7, not a double's 59.699999999999996.
        cart.deleteAll(user.getId());
        Commodity odd = product(server, "6");
        odd.setProduct_discountPrice("19.9");
        // Three inserts of the same product are expected to show as 19.9 × 3, and 59.7 plus
        // freight 5 gives 64.7.
        for (int i = 0; i < 3; i++) cart.insert(user.getId(), odd);
        Activity b = Robolectric.buildActivity(CommodityCommitOrderActivity.class).setup().get();
        assertEquals("￥59.7", text(b, R.id.goods_total_money));
        assertEquals("64.7", text(b, R.id.commit_order_pay_money));
    }

    private static Commodity product(Server server, String id) {
        // Product id n is read from row n-1 of shopProducts and parsed into a new Commodity, so a
        // test may change the copy without touching the store.
        return JSON.parseObject(JSON.toJSONString(server.store.list("shopProducts").getJSONObject(Integer.parseInt(id) - 1)), Commodity.class);
    }

    private static City city(int id, String name) {
        City c = new City();
        c.setRegionID(id);
        c.setRegionName(name);
        return c;
    }

    @Test
    public void checkoutTakesTheAddressSubmitsTheCartAndAlipayDoesNotPay() {
        User user = login("13600010004");
        ShoppingCarDBHelper cart = new ShoppingCarDBHelper(MyApplication.getInstance());
        cart.insert(user.getId(), product(server, "1"));
        cart.insert(user.getId(), product(server, "4"));
        ActivityController<CommodityCommitOrderActivity> checkout = Robolectric.buildActivity(CommodityCommitOrderActivity.class).setup();
        Activity a = checkout.get();
        // Submitting before an address is chosen only shows the incomplete-information toast.
        a.findViewById(R.id.commit_commodity_order_btn).performClick();
        assertEquals("信息不完整", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.goods_add_address).performClick();
        // The address form is started for a result, so its request intent is kept to hand the
        // result back.
        Intent edit = shadowOf(a).getNextStartedActivityForResult().intent;
        EditAddressActivity form = Robolectric.buildActivity(EditAddressActivity.class, edit).setup().get();
        assertEquals("添加收货人信息", text(form, R.id.edit_address_title));
        // Province, city and district are picked by calling the form's selection callbacks
        // directly with these region ids.
        form.OnProvinceSelected(city(410000, "河南省"));
        form.OnCitySelected(city(410100, "郑州市"));
        form.OnDistrictSelected(city(410105, "金水区"));
        ((EditText) form.findViewById(R.id.edit_address_detail)).setText("花园路1号");
        ((EditText) form.findViewById(R.id.edit_address_name)).setText("王五");
        ((EditText) form.findViewById(R.id.edit_address_phone)).setText("13600010004");
        form.findViewById(R.id.edit_address_next).performClick();
        await(form::isFinishing);
        // The form's result is returned by hand, then a pause and resume lets the checkout pick up
        // the new address.
        shadowOf(a).receiveResult(edit, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        checkout.pause().resume();
        // The freight from 上海 to 河南省 in the price data, in the label and in the total.
        await(() -> a.findViewById(R.id.commit_commodity_order_btn).isEnabled()
                && text(a, R.id.goods_freight_tv).equals("￥15.0") && text(a, R.id.commit_order_pay_money).equals("153.0"));

        a.findViewById(R.id.commit_commodity_order_btn).performClick();
        await(() -> "提交订单成功".equals(ShadowToast.getTextOfLatestToast()));
        // The new order is found by user id, stored as a string.
        JSONObject order = server.store.table("shopOrders").stream()
                .filter(o -> o.getString("order_userId").equals(String.valueOf(user.getId()))).findFirst().get();
        assertEquals("1", order.getString("order_status"));
        assertEquals("153.0", order.getString("order_payMoney"));
        assertEquals("15.0", order.getString("order_freight"));
        assertEquals("王五", order.getString("order_receiverName"));
        // Goods 138 plus freight 15 give the pay money 153.0; both cart products go into the one
        // order.
        assertEquals(2, order.getJSONArray("stoOrderProductList").size());
        // the cart after a submit is empty
        assertEquals(0, cart.queryAll(user.getId()).size());

        // The first intent started after the submit is the pay screen, carrying the order number.
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(order.getString("order_no"), pay.getStringExtra("order_no_key"));
        while (shadowOf(a).getNextStartedActivity() != null) ;
        Activity p = Robolectric.buildActivity(CommodityPayActivity.class, pay).setup().get();
        assertEquals("￥153.0", text(p, R.id.commodity_pay_money_tv));
        p.findViewById(R.id.commodity_pay_btn).performClick();
        // Without the paid-task shadow the pay attempt ends in a failure toast and opens nothing.
        await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(p).getNextStartedActivity());
    }

    @Test
    @Config(shadows = WalletTest.PaidPayTask.class)
    public void aPaidOrderShowsTheSuccessScreenThenThePaidShopOrders() {
        JSONObject order = shopOrder(login("13600010006"), "1");
        Intent pay = new Intent(MyApplication.getInstance(), CommodityPayActivity.class).putExtra("pay_money_key", "99.0")
                .putExtra("order_no_key", order.getString("order_no")).putExtra("order_id", order.getString("order_id"));
        Activity p = Robolectric.buildActivity(CommodityPayActivity.class, pay).setup().get();
        p.findViewById(R.id.commodity_pay_btn).performClick();
        await(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        // The success screen receives the paid order's id.
        Intent success = shadowOf(p).getNextStartedActivity();
        assertEquals(order.getString("order_id"), success.getStringExtra("order_id_key"));

        Activity s = Robolectric.buildActivity(ProductPaySuccessActivity.class, success).setup().get();
        s.findViewById(R.id.order_success_detail).performClick();
        Intent orders = shadowOf(s).getNextStartedActivity();
        assertEquals(MyAllOrderActivity.class.getName(), orders.getComponent().getClassName());
        Activity all = Robolectric.buildActivity(MyAllOrderActivity.class, orders).setup().get();
        List<ListView> lists = new ArrayList<>();
        lists(all.findViewById(R.id.pdt_order_viewpager), lists);
        // Alipay's notice made the order paid: it is the one row (between header and footer) of the paid page.
        await(() -> lists.stream().anyMatch(l -> l.getAdapter().getCount() == 3));
        ListView paid = lists.stream().filter(l -> l.getAdapter().getCount() == 3).findFirst().get();
        View row = paid.getAdapter().getView(1, null, paid);
        assertEquals("订单号：" + order.getString("order_no"), ((TextView) row.findViewById(R.id.shopping_order_no_tv)).getText().toString());
        assertEquals("已付款", ((TextView) row.findViewById(R.id.shopping_order_status_tv)).getText().toString());
    }

    private JSONObject shopOrder(User user, String status) {
        // Builds an order with one item, product 5 (row 4 of shopProducts), with the given status
        // string and a comment count of "0".
        long id = server.store.nextId();
        JSONObject item = Store.obj("order_product_productNum", "1", "order_product_price", "89.00",
                "stoProduct", server.store.list("shopProducts").getJSONObject(4));
        JSONObject o = Store.obj("order_id", String.valueOf(id), "order_no", "S" + id,
                "order_userId", String.valueOf(user.getId()), "order_status", status, "order_payMoney", "99.0",
                "order_commentNum", "0", "stoOrderProductList", Collections.singletonList(item));
        server.store.table("shopOrders").add(o);
        return o;
    }

    @Test
    public void shopOrdersListByStatusPageAndAPaidOneIsReviewedWithAPhoto() {
        User user = login("13600010005");
        // Five unpaid orders (status "1") and one paid (status "2"), so the unpaid page needs a
        // second page.
        for (int i = 0; i < 5; i++) shopOrder(user, "1");
        JSONObject paid = shopOrder(user, "2");
        Intent in = new Intent(MyApplication.getInstance(), MyAllOrderActivity.class).putExtra("order_id", "x");
        Activity a = Robolectric.buildActivity(MyAllOrderActivity.class, in).setup().get();
        List<ListView> lists = new ArrayList<>();
        lists(a.findViewById(R.id.pdt_order_viewpager), lists);
        // The first unpaid page shows 4 rows and the paid page 1, each with a header and footer,
        // so the two counts sum to 4 + 1 + 4 = 9.
        await(() -> lists.get(0).getAdapter().getCount() + lists.get(1).getAdapter().getCount() == 4 + 1 + 4);
        // The two pages are told apart by size, so the test holds whichever order the lists are
        // found in.
        ListView unpaid = lists.get(0).getAdapter().getCount() == 6 ? lists.get(0) : lists.get(1);
        ListView payed = unpaid == lists.get(0) ? lists.get(1) : lists.get(0);
        ((PullToRefreshListView) unpaid.getParent()).pullUp();
        // Pulling up loads the fifth unpaid order.
        await(() -> unpaid.getAdapter().getCount() == 5 + 2);

        View row = payed.getAdapter().getView(1, null, payed);
        assertEquals("订单号：" + paid.getString("order_no"), ((TextView) row.findViewById(R.id.shopping_order_no_tv)).getText().toString());
        row.performClick();
        assertEquals(ActivityGoodsOrderItemDetial.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The order detail screen is built without the intent the click started.
        Robolectric.buildActivity(ActivityGoodsOrderItemDetial.class).setup();
        Button assess = (Button) row.findViewById(R.id.shopping_order_pay_bt);
        assertEquals("评价", assess.getText().toString());
        assess.performClick();
        Intent review = shadowOf(a).getNextStartedActivity();

        Activity r = Robolectric.buildActivity(PdtOrderAssessmentActivity.class, review).setup().get();
        ViewGroup rows = (ViewGroup) r.findViewById(R.id.pdt_order_assessment_container);
        View product = rows.getChildAt(0);
        // A camera activity is registered for the image capture action so the add-picture tap can
        // start one.
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Camera");
        shadowOf(r.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(r.getPackageManager()).addIntentFilterForActivity(camera, capture);
        while (shadowOf(r).getNextStartedActivity() != null) ;
        product.findViewById(R.id.add_img_iv).performClick();
        Intent shot = shadowOf(r).getNextStartedActivityForResult().intent;
        // The capture returns an 8×8 bitmap in the "data" extra, the picture the review sends.
        shadowOf(r).receiveResult(shot, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        ((RatingBar) product.findViewById(R.id.comment_degree_rb)).setRating(4);
        ((EditText) product.findViewById(R.id.comment_et)).setText("包装很好");
        r.findViewById(R.id.pdt_order_assessment_commit).performClick();
        await(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));

        JSONObject comment = server.store.table("shopComments").stream()
                .filter(m -> paid.getString("order_no").equals(m.getString("comment_orderNo"))).findFirst().get();
        assertEquals("包装很好", comment.getString("comment_content"));
        assertEquals("4", comment.getString("comment_level"));
        assertEquals("5", comment.getString("comment_productId"));
        // The picture is named from the order number plus _0_0.jpg, and the review also sets the
        // order's comment count to "1".
        assertEquals(paid.getString("order_no") + "_0_0.jpg", comment.getString("comment_pic"));
        assertEquals("1", paid.getString("order_commentNum"));

        // The same review intent with type_key "查看评价" opens the screen showing the stored review.
        Intent look = new Intent(review).putExtra("type_key", "查看评价");
        Activity v = Robolectric.buildActivity(PdtOrderAssessmentActivity.class, look).setup().get();
        ViewGroup shown = (ViewGroup) v.findViewById(R.id.pdt_order_assessment_container);
        await(() -> shown.getChildCount() == 1);
        assertEquals("包装很好", ((EditText) shown.getChildAt(0).findViewById(R.id.comment_et)).getText().toString());
        assertEquals(4f, ((RatingBar) shown.getChildAt(0).findViewById(R.id.comment_degree_rb)).getRating(), 0);
    }
}
