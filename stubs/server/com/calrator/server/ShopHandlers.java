// The server stand-in: the shop: products, comments, shop orders.
package com.calrator.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import static com.calrator.server.Store.obj;

class ShopHandlers {

    /** Items a page of products, comments or shop orders holds. */
    static final int PAGE = 4;

    static void register(Server s, Store st) {
        st.data.putAll(Store.read("shop-data.json"));
        long now = System.currentTimeMillis();
        for (Object o : st.list("shopComments")) {
            JSONObject c = (JSONObject) o;
            st.table("shopComments").add(obj("comment_id", String.valueOf(st.nextId()), "comment_productId",
                    c.get("comment_productId"), "comment_mobile", c.get("comment_mobile"), "comment_content",
                    c.get("comment_content"), "comment_level", c.get("comment_level"), "comment_pic", c.get("comment_pic"),
                    "comment_createTime", String.valueOf(now - c.getIntValue("daysAgo") * 86400000L)));
        }

        // A group's (or all) products, the page after last_id; on sale from yesterday for saleDays days.
        s.on("store/listStoProduct_a", c -> {
            List<JSONObject> all = new ArrayList<>();
            for (Object o : st.list("shopProducts")) all.add(product((JSONObject) o));
            return page(all, "product_id", c.str("last_id"), p -> same(c.str("product_groupId"), p.get("product_groupId"))
                    && same(c.str("product_enable"), p.get("product_enable")));
        });
        s.on("store/selectStoProductById", c -> find(st, c.need("product_id", "商品不存在")));

        // Comments of a product (or of a shop order), only those with pictures when comment_pic is sent.
        s.on("stoComment/stoCommentList", c -> page(st.table("shopComments"), "comment_id", c.str("last_id"),
                m -> same(c.str("comment_productId"), m.get("comment_productId")) && same(c.str("comment_orderNo"), m.get("comment_orderNo"))
                        && (c.str("comment_pic") == null || !m.getString("comment_pic").isEmpty())));
        // Levels 1-2 are bad, 3-4 good, 5 great.
        s.on("stoComment/stoCommentNum", c -> {
            int[] n = new int[3];
            int total = 0;
            for (JSONObject m : st.table("shopComments")) {
                if (!m.getString("comment_productId").equals(c.str("comment_productId"))) continue;
                total++;
                n[Math.min(2, (m.getIntValue("comment_level") - 1) / 2)]++;
            }
            return obj("comment_productId", c.str("comment_productId"), "total", String.valueOf(total),
                    "bad", String.valueOf(n[0]), "good", String.valueOf(n[1]), "great", String.valueOf(n[2]));
        });
        s.on("stoComment/addStoComment", c -> {
            for (Object o : (JSONArray) c.raw) {
                JSONObject in = (JSONObject) o;
                JSONObject u = AccountHandlers.user(st, in.getLongValue("comment_userId"));
                JSONObject order = order(st, in.getString("comment_orderNo"), u);
                find(st, in.getString("comment_productId"));
                JSONObject m = obj("comment_id", String.valueOf(st.nextId()), "comment_userId", u.getString("id"),
                        "comment_mobile", u.get("mobile"), "comment_createTime", String.valueOf(System.currentTimeMillis()));
                for (String k : new String[]{"comment_orderNo", "comment_productId", "comment_content", "comment_level"})
                    m.put(k, Server.need(in.getString(k), "评价不完整"));
                // The photos come as file parts named after them, beside the param.
                String pics = in.getString("comment_pic") == null ? "" : in.getString("comment_pic");
                for (String pic : pics.split(",")) if (!pic.isEmpty() && c.form.get(pic) == null) throw new Server.Fail("图片上传失败");
                m.put("comment_pic", pics);
                st.table("shopComments").add(m);
                order.put("order_commentNum", String.valueOf(order.getIntValue("order_commentNum") + 1));
            }
            return null;
        });

        // A new order is unpaid (status 1) and holds the products as the catalogue has them.
        s.on("store/addStoOrder", c -> {
            JSONObject in = (JSONObject) c.raw;
            JSONObject u = AccountHandlers.user(st, in.getLongValue("order_userId"));
            JSONArray items = in.getJSONArray("stoOrderProductList");
            if (items == null || items.isEmpty()) throw new Server.Fail("购物车是空的");
            Server.need(in.getString("order_receiverName"), "请填写收货地址");
            long id = st.nextId();
            JSONObject order = new JSONObject(true);
            order.putAll(in);
            order.putAll(obj("order_id", String.valueOf(id), "order_no", "S" + id, "order_userId", u.getString("id"),
                    "order_status", "1", "order_createTime", Store.date(0), "order_commentNum", "0"));
            for (Object o : items) {
                JSONObject item = (JSONObject) o;
                item.put("order_product_id", String.valueOf(st.nextId()));
                item.put("order_product_orderNo", "S" + id);
                item.put("stoProduct", find(st, item.getJSONObject("stoProduct").getString("product_id")));
            }
            st.table("shopOrders").add(order);
            return obj("order_no", "S" + id, "order_id", String.valueOf(id));
        });
        s.on("store/listStoOrder", c -> page(st.table("shopOrders"), "order_id", c.str("last_id"),
                o -> o.getString("order_userId").equals(c.str("order_userId")) && same(c.str("order_status"), o.get("order_status"))));
        // Alipay's notice of a paid shop order (CommodityPayActivity); body = "AndStoOrder" + order no + "userId" + id.
        s.on("aliPay/stoOrderPaySuccess", c -> {
            String body = String.valueOf(c.str("body"));
            // Only out_trade_no, and the digits after the last "userId" in body, are read from the
            // notice before the order turns to status 2. A body with no number there makes
            // Long.parseLong throw, which ends in a 500 rather than a refusal.
            order(st, c.str("out_trade_no"), AccountHandlers.user(st, Long.parseLong(body.replaceFirst(".*userId", "").trim())))
                    .put("order_status", "2");
            return null;
        });
    }

    static boolean same(String wanted, Object value) {
        return wanted == null || wanted.equals(String.valueOf(value));
    }

    /** Up to PAGE records that match, after the one whose key is lastId (from the start without it). */
    static List<JSONObject> page(List<JSONObject> all, String key, String lastId, Predicate<JSONObject> match) {
        List<JSONObject> out = new ArrayList<>();
        boolean after = lastId == null || lastId.isEmpty();
        for (JSONObject r : all) {
            if (after && match.test(r) && out.size() < PAGE) out.add(r);
            after |= r.getString(key).equals(lastId);
        }
        return out;
    }

    static JSONObject product(JSONObject p) {
        JSONObject out = new JSONObject(true);
        out.putAll(p);
        long day = 86400000L;
        // The sale window is computed again on every read rather than stored. It starts at the UTC
        // midnight before today and ends saleDays days after today's UTC midnight, so a product
        // never goes out of sale here.
        long today = System.currentTimeMillis() / day * day;
        out.put("product_startTime", String.valueOf(today - day));
        out.put("product_endTime", String.valueOf(today + p.getIntValue("saleDays") * day));
        out.remove("saleDays");
        return out;
    }

    static JSONObject find(Store st, String productId) {
        for (Object o : st.list("shopProducts"))
            if (((JSONObject) o).getString("product_id").equals(productId)) return product((JSONObject) o);
        throw new Server.Fail("商品不存在");
    }

    static JSONObject order(Store st, String orderNo, JSONObject user) {
        for (JSONObject o : st.table("shopOrders"))
            if (o.getString("order_no").equals(orderNo) && o.getString("order_userId").equals(user.getString("id"))) return o;
        throw new Server.Fail("订单不存在");
    }
}
