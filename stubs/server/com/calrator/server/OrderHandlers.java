// The server stand-in: the orders list, order detail, cancel, pay and parcel tracking.
package com.calrator.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.calrator.server.Store.obj;

/**
 * Answers the order, payment and parcel-tracking calls from the Store's in-memory tables, after
 * merging order-data.json into the Store's data. Handlers find an order by id, by order number or
 * by a parcel's express number, and throw Server.Fail with a message when nothing fits.
 * Cancelling, paying and pickup each add a time-stamped line to one of the order's trace lists
 * through trace. The tracking call merges the order's list with the parcel's list, sorts the lines
 * by their leading 19-character time, and keeps one search record per mobile and number.
 */
class OrderHandlers {

    static void register(Server s, Store st) {
        st.data.putAll(Store.read("order-data.json"));

        // The people's orders, newest first, ten a page (PsnOrdersFragment).
        s.on("commonService.orderList", c -> {
            List<JSONObject> mine = mine(st, c.num("user_id"));
            int page = (int) Math.max(1, c.num("pageNum"));
            JSONArray list = new JSONArray();
            for (int i = (page - 1) * 10; i < Math.min(mine.size(), page * 10); i++) list.add(info(mine.get(i)));
            return obj("totalPageNum", String.valueOf((mine.size() + 9) / 10), "orderList", list);
        });
        s.on("commonService.orderInfo", c -> {
            JSONObject o = order(st, c.num("baseOrder_id"));
            return obj("orderInfo", info(o), "userAssess", o.get("_assess"));
        });
        s.on("commonService.cancelOrderReason", c -> obj("cancleOrderReasonList", st.list("cancelReasons")));
        s.on("commonService.cancelOrder", c -> {
            JSONObject o = order(st, c.num("baseOrder_id"));
            if (!o.getString("baseStatus").matches("NOT_ASSIGNED|ACCEPTED.*|NETSITE_CANCELLED.*")) throw new Server.Fail("订单当前状态不能取消");
            o.put("baseStatus", "CANCELLED");
            o.put("_cancelReason", c.need("cancleOrderReason", "请选择取消原因"));
            trace(st, o, "_trace", "cancelled", o.get("_cancelReason"));
            return obj("respMsg", "订单取消成功");
        });
        s.on("orderDetail.orderRemind", c -> {
            JSONObject o = order(st, c.num("baseOrderId"));
            if ("CANCELLED".equals(o.getString("baseStatus"))) throw new Server.Fail("订单已取消");
            o.put("_reminds", o.getIntValue("_reminds") + 1);
            return obj("respMsg", "催单成功");
        });

        // The user confirms the courier took the parcels: the stand-in, standing in for the courier's input,
        // gives each parcel its express number.
        s.on("orderdeal/userCheckOrder", c -> {
            JSONObject o = byNo(st, c.str("baseOrderNo"));
            if ("CANCELLED".equals(o.getString("baseStatus"))) throw new Server.Fail("订单已取消");
            o.put("baseStatus", "PICKED_INPUT");
            o.put("oneHourPickedFlag", 1);
            for (Object p : o.getJSONArray("listOrders")) {
                JSONObject parcel = (JSONObject) p;
                if (parcel.getString("expressOrderNo") == null) parcel.put("expressOrderNo", "7" + String.format("%011d", parcel.getLongValue("id")));
                trace(st, o, "_trace" + parcel.get("expressOrderNo"), "picked", o.getJSONObject("courier").getString("realname"), parcel.get("expressOrderNo"));
            }
            return null;
        });
        s.on("userAssess/addUserAssess", c -> {
            JSONObject o = byNo(st, c.str("baseOrderNo"));
            if (o.get("_assess") != null) throw new Server.Fail("该订单已评价");
            o.put("_assess", obj("id", st.nextId(), "userAssess", c.str("userAssess"), "userAssessContent", c.str("userAssessContent"),
                    "courierId", c.str("courierId"), "createTime", Store.date(0), "baseOrderNo", o.get("no")));
            return null;
        });
        s.on("orderdeal/addComplaint", c -> {
            JSONObject p = JSON.parseObject(c.data.getString("userComplaint"));
            byNo(st, p.getString("complaint_orderId"));
            Server.need(p.getString("complaint_comment"), "请输入内容");
            p.put("id", st.nextId());
            st.table("complaints").add(p);
            return null;
        });

        // Freight: the price table between provinces, the amount to pay after insurance and coupon, paying from the balance.
        s.on("orderdeal/expressPrice", c -> {
            JSONObject p = price(st, c.str("startProvinceName"), c.str("endProvinceName"));
            if (p == null) throw new Server.Fail("暂无价格信息");
            return obj("price", p);
        });
        s.on("order.orderPayMoney", c -> payMoney(st, order(st, c.num("baseOrderId")), c.dbl("freight"), c.num("giftId")));
        s.on("orderdeal/userBanlancePay", c -> {
            JSONObject o = order(st, c.num("baseOrderId"));
            if (o.getIntValue("userPay") == 1) throw new Server.Fail("订单已支付");
            JSONObject u = AccountHandlers.user(st, c.num("userId"));
            double money = c.dbl("payMoney");
            if (u.getDoubleValue("balance") < money) throw new Server.Fail("余额不足，请先充值");
            JSONObject gift = gift(st, c.num("giftId"));
            u.put("balance", Math.round((u.getDoubleValue("balance") - money) * 100) / 100.0);
            if (gift != null) gift.put("isUse", 1);
            o.put("userPay", 1);
            o.put("basePayingStyle", 1);
            o.put("basePaymentAmount", money);
            o.put("giftMoney", gift == null ? 0 : gift.getDoubleValue("giftMoney"));
            trace(st, o, "_trace", "paid", fmt(money));
            return null;
        });

        // WeChat pay of the freight: a prepay id kept with its order (the WeChat stand-in then answers "not paid").
        s.on("order.wxPrePay", c -> {
            JSONObject o = order(st, c.num("baseOrderId"));
            if (o.getIntValue("userPay") == 1) throw new Server.Fail("订单已支付");
            if (c.num("total_fee") <= 0) throw new Server.Fail("支付金额错误");
            // The prepay id is made here from the Store's next id, with no call to WeChat Pay,
            // where prepay ids are issued by WeChat's own unified-order service.
            String id = "wx" + st.nextId();
            st.table("prepays").add(obj("id", id, "baseOrderId", o.get("id"), "userId", c.num("userId"), "total_fee", c.num("total_fee") / 100.0));
            return obj("prepay_id", id);
        });

        // MyOrderDAO: the user's orders as Order beans, ten a page, older than orderId on later pages.
        s.on("personalCenter/listOrderByMobile", c -> {
            JSONObject u = st.userByMobile(c.need("mobile", "请先登录"));
            long before = c.num("orderId");
            JSONArray out = new JSONArray();
            for (JSONObject o : mine(st, u == null ? -1 : u.getLongValue("id")))
                if ((before == 0 || o.getLongValue("id") < before) && out.size() < Math.max(1, c.num("pageNum"))) {
                    JSONObject e = o.getJSONObject("courier") == null ? null : copy(o.getJSONObject("courier").getJSONObject("netSite").getJSONObject("expressCompany"));
                    if (e != null) e.put("applogoUrl", logo(st, e.getString("name")));
                    JSONObject first = o.getJSONArray("listOrders").getJSONObject(0);
                    out.add(obj("id", o.get("id"), "baseOrderNo", o.get("no"), "orderNo", first.get("orderNo"),
                            "orderStatus", o.get("baseStatus"), "xdDate", o.get("xdDate"), "orderCount", o.getJSONArray("listOrders").size(),
                            "expressOrderNo", first.get("expressOrderNo"), "expressCompany", e, "logisticsCompany", copy(e),
                            "logisticsCompanyName", e == null ? null : e.get("name"), "insuranceFeeCount", o.get("insuranceFeeCount"),
                            "fromCityName", o.get("base_fromCityName"), "toCityName", first.get("toCityName"),
                            "senderName", o.get("base_senderName"), "receiverName", first.get("receiverName"), "courier", copy(o.getJSONObject("courier"))));
                }
            return out;
        });

        // The parcel-tracking service: companies a number may belong to, an order's own company first.
        s.on("lightapp/logisticsDataNew/getCompanyByOrderNo", c -> {
            String no = c.need("strOrderCode", "单号不能为空");
            JSONArray out = new JSONArray();
            JSONObject o = byExpressNo(st, no);
            if (o != null) out.add(obj("strCNabbr", company(o)));
            for (Object t : st.list("traceCompanies"))
                if (no.matches(((JSONObject) t).getString("pattern")) && (o == null || !company(o).equals(((JSONObject) t).getString("name"))))
                    out.add(obj("strCNabbr", ((JSONObject) t).getString("name")));
            if (out.isEmpty()) throw new Server.Fail("无法识别该单号");
            return out;
        });

        // The trace of a sent order's parcel: its own lines and the whole order's, newest first; each query is kept as a
        // search record of the mobile.
        s.on("lightapp/logisticsDataNew/getLogisticsDataNew", c -> {
            String no = c.need("strOrderCode", "单号不能为空");
            JSONObject o = byExpressNo(st, no);
            if (o == null) throw new Server.Fail("暂无物流信息");
            JSONObject t = traceCompany(st, company(o));
            String mobile = String.valueOf(c.str("strMobile"));
            JSONObject r = null;
            for (JSONObject x : st.table("searchRecords"))
                if (x.getString("_mobile").equals(mobile) && x.getString("strOrderNo").equals(no)) r = x;
            if (r == null) {
                st.table("searchRecords").add(r = obj("intId", st.nextId(), "strOrderNo", no, "intSCount", 0));
                r.put("_mobile", mobile);
            }
            JSONArray lines = new JSONArray();
            for (String key : new String[]{"_trace", "_trace" + no}) if (o.getJSONArray(key) != null) lines.addAll(o.getJSONArray(key));
            lines.sort(Comparator.comparing((Object l) -> l.toString().substring(0, 19)).reversed());
            lines.add(o.getString("createTime") + "*" + st.data.getJSONObject("traceLines").getString("created"));
            StringBuilder note = new StringBuilder();
            for (int i = 0; i < lines.size(); i++) note.append(i == 0 ? "" : ", @").append(lines.getString(i));
            r.putAll(obj("strCName", company(o), "strCNabbr", company(o), "strNote", "[" + note + "]",
                    "dtCreateTime", Store.date(0), "intCStatus", 0, "intSCount", r.getIntValue("intSCount") + 1,
                    "strPhone", t == null ? "" : t.getString("strPhone"), "strSource", c.str("identifying"),
                    "appPicUrl", c.base + "/images/" + logo(st, company(o)),
                    "webPicUrl", c.base + (t == null ? "/site" : t.getString("site")),
                    "photoPath", c.base + "/images/waybill_" + no + ".png"));
            JSONObject out = Store.bean(r);
            out.put("strNote", lines);
            return out;
        });

        // Query history of a mobile, newest first; a later page starts after searchRecordId.
        s.on("searchExpress/listSearchExpressRecord", c -> {
            String mobile = c.need("mobile", "手机号不能为空");
            long after = c.num("searchRecordId");
            List<JSONObject> out = new ArrayList<>();
            List<JSONObject> t = st.table("searchRecords");
            for (int i = t.size() - 1; i >= 0 && out.size() < Math.max(1, c.num("pageNum")); i--)
                if (t.get(i).getString("_mobile").equals(mobile) && (after == 0 || t.get(i).getLongValue("intId") < after))
                    out.add(Store.bean(t.get(i)));
            return out;
        });
        s.on("searchExpress/deleteExpressSearchRecordById", c -> {
            long id = c.num("searchRecordId");
            if (!st.table("searchRecords").removeIf(r -> r.getLongValue("intId") == id)) throw new Server.Fail("记录不存在");
            return null;
        });
        s.on("searchExpress/deleteAllExpressSearchRecord", c -> {
            String mobile = c.need("mobile", "手机号不能为空");
            st.table("searchRecords").removeIf(r -> r.getString("_mobile").equals(mobile));
            return null;
        });
    }

    /** The user's orders, newest first. */
    static List<JSONObject> mine(Store st, long userId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : st.table("orders")) if (o.getLongValue("userId") == userId && o.get("listOrders") != null) out.add(0, o);
        return out;
    }

    static JSONObject order(Store st, long id) {
        for (JSONObject o : st.table("orders")) if (o.getLongValue("id") == id) return o;
        throw new Server.Fail("订单不存在");
    }

    static JSONObject byNo(Store st, String no) {
        for (JSONObject o : st.table("orders")) if (o.getString("no") != null && o.getString("no").equals(no)) return o;
        throw new Server.Fail("订单不存在");
    }

    /** The order as the unified API's readers take it (ComOrder / ComOrderDetail): courier and company as base_ beans. */
    static JSONObject info(JSONObject o) {
        JSONObject i = Store.bean(o);
        JSONObject c = o.getJSONObject("courier");
        i.remove("courier");
        if (c != null) {
            i.put("base_courier", obj("id", c.get("id"), "mobile", c.get("mobile"), "realname", c.get("realname"),
                    "courierPicture", c.get("courierPicture"), "userAssess", c.get("userassess")));
            i.put("base_logisticsCompany", copy(c.getJSONObject("netSite").getJSONObject("expressCompany")));
        }
        if (!i.containsKey("oneHourPickedFlag")) i.put("oneHourPickedFlag", -1);
        if (!i.containsKey("giftMoney")) i.put("giftMoney", 0);
        return i;
    }

    /** A copy, so that no object is written twice in one answer (fastjson would write a "$ref"). */
    static JSONObject copy(JSONObject x) {
        return x == null ? null : JSON.parseObject(x.toJSONString());
    }

    static boolean matches(JSONObject p, String key, String value) {
        return p.getString(key) == null || p.getString(key).equals(value);
    }

    /** The first price of order-data.json from the start to the end province (a price without a province fits any). */
    static JSONObject price(Store st, String start, String end) {
        for (Object x : st.list("prices")) {
            JSONObject p = (JSONObject) x;
            if (matches(p, "startProvinceName", start) && matches(p, "endProvinceName", end)) return p;
        }
        return null;
    }

    static JSONObject gift(Store st, long id) {
        for (JSONObject g : st.table("coupons")) if (id != 0 && g.getLongValue("id") == id) return g;
        return null;
    }

    /** Freight plus the parcels' insurance, less the coupon (yuan). */
    static JSONObject payMoney(Store st, JSONObject o, double freight, long giftId) {
        JSONObject gift = gift(st, giftId);
        double giftMoney = gift == null ? 0 : gift.getDoubleValue("giftMoney");
        double insurance = o.getDoubleValue("insuranceFeeCount");
        double money = Math.max(0, freight + insurance - giftMoney);
        return obj("freight", fmt(freight), "insuranceFee", fmt(insurance), "giftMoney", fmt(giftMoney), "money", fmt(money));
    }

    static String fmt(double yuan) {
        return yuan == Math.rint(yuan) ? String.valueOf((long) yuan) : String.format("%.2f", yuan);
    }

    /** The order one of whose parcels has this express number. */
    static JSONObject byExpressNo(Store st, String no) {
        for (JSONObject o : st.table("orders"))
            for (Object p : o.getJSONArray("listOrders") == null ? new JSONArray() : o.getJSONArray("listOrders"))
                if (no.equals(((JSONObject) p).getString("expressOrderNo"))) return o;
        return null;
    }

    static String company(JSONObject o) {
        return o.getJSONObject("courier").getJSONObject("netSite").getJSONObject("expressCompany").getString("name");
    }

    static JSONObject traceCompany(Store st, String name) {
        for (Object t : st.list("traceCompanies")) if (((JSONObject) t).getString("name").equals(name)) return (JSONObject) t;
        return null;
    }

    /** The company's logo file (send-data.json logisticsCompanies). */
    static String logo(Store st, String name) {
        for (Object x : st.list("logisticsCompanies"))
            if (name.equals(((JSONObject) x).getString("expressName"))) return ((JSONObject) x).getString("logoPng");
        return "company.png";
    }

    /** Adds a trace line (newest first) "time*text" from the line template of order-data.json to the order's lines
     *  (key "_trace") or to one parcel's (key "_trace" + its express number). */
    static void trace(Store st, JSONObject o, String key, String line, Object... args) {
        if (o.getJSONArray(key) == null) o.put(key, new JSONArray());
        o.getJSONArray(key).add(0, Store.date(0) + "*" + String.format(st.data.getJSONObject("traceLines").getString(line), args));
    }
}
