// The server stand-in: balance, top-ups, records, invoices, coupons and invitations.
package com.calrator.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.calrator.server.Store.obj;

class WalletHandlers {

    static void register(Server s, Store st) {
        st.data.putAll(Store.read("wallet-data.json"));

        // What a top-up credits: the amount plus the gift of the highest offer it reaches.
        s.on("payCallBack.getRealMoney", c -> obj("realMoney", money(realMoney(st, c.dbl("chargeMoney")))));

        // Alipay's notice of a people's top-up; body = "AndAPcode" + invite code + "userId" + id.
        s.on("aliPay/AddUser_balanceSuccess", c -> {
            String body = String.valueOf(c.str("body"));
            JSONObject u = AccountHandlers.user(st, Long.parseLong(body.replaceFirst(".*userId", "").trim()));
            return paid(st, c.str("out_trade_no"), c.dbl("total_fee"),
                    obj("userId", u.get("id"), "inviteCode", body.replaceAll("^AndAPcode|userId.*$", "")), "支付宝充值");
        });

        // The enterprise top-up: the Alipay order the app pays, kept until Alipay's notice.
        s.on("pay.getPrepayInfo", c -> {
            String companyId = Server.need(c.str("companyId"), "企业不存在");
            if (company(st, companyId) == null) throw new Server.Fail("企业不存在");
            String no = "EP" + st.nextId();
            st.table("prepays").add(obj("id", no, "companyId", Long.parseLong(companyId), "memberId", c.str("memberId"),
                    "total_fee", c.dbl("total_fee")));
            return obj("alipayInfo", obj("notify_url", c.base + "/calratorInphone/aliPay/companyRechargeSuccess",
                    "out_trade_no", no, "subject", "企业余额充值", "body", "companyId" + companyId,
                    "total_fee", money(c.dbl("total_fee")), "service", "mobile.securitypay.pay", "_input_charset", "utf-8",
                    "payment_type", "1", "seller_id", "seller@calrator.example"));
        });
        s.on("aliPay/companyRechargeSuccess", c -> {
            JSONObject p = find(st.table("prepays"), "id", c.str("out_trade_no"));
            if (p == null) throw new Server.Fail("订单不存在");
            return paid(st, p.getString("id"), p.getDoubleValue("total_fee"),
                    obj("companyId", p.get("companyId"), "memberId", p.get("memberId")), "支付宝充值");
        });

        // WeChat: the prepay the app hands to WeChat, then WeChat's notice for it.
        s.on("wxPay/getRechargePrePayId", c -> {
            JSONObject u = AccountHandlers.user(st, c.num("userId"));
            if (c.num("total_fee") <= 0) throw new Server.Fail("充值金额错误");
            String id = "wx" + st.nextId();
            st.table("prepays").add(obj("id", id, "userId", u.get("id"), "total_fee", c.num("total_fee") / 100.0,
                    "inviteCode", c.str("kdtInviteCode")));
            return obj("prepayId", id);
        });
        s.on("wxPay/rechargeNotify", c -> {
            JSONObject p = find(st.table("prepays"), "id", c.str("prepay_id"));
            if (p == null) throw new Server.Fail("订单不存在");
            return paid(st, p.getString("id"), p.getDoubleValue("total_fee"),
                    obj("userId", p.get("userId"), "inviteCode", p.get("inviteCode")), "微信充值");
        });

        s.on("personalCenter/listRechargeRecord", c -> {
            JSONArray out = new JSONArray();
            for (JSONObject r : newestFirst(st.table("recharges")))
                if (r.getLongValue("userId") == c.num("userId"))
                    out.add(obj("id", r.get("id"), "money", money(r.getDoubleValue("money")), "payDate", r.get("payDate"), "title", r.get("title")));
            return out;
        });

        // Spending: the user's paid orders, newest first, pageNum a page, after the order orderId.
        s.on("personalCenter/consumeReword", c -> {
            JSONArray out = new JSONArray();
            long after = c.num("orderId");
            List<JSONObject> orders = new ArrayList<>(st.table("orders"));
            orders.sort((a, b) -> Long.compare(b.getLongValue("id"), a.getLongValue("id")));
            for (JSONObject o : orders) {
                if (out.size() >= c.num("pageNum")) break;
                if (o.getLongValue("userId") != c.num("userId") || o.getDoubleValue("basePaymentAmount") <= 0
                        || after > 0 && o.getLongValue("id") >= after) continue;
                out.add(obj("id", o.get("id"), "basePaymentAmount", money(o.getDoubleValue("basePaymentAmount")),
                        "xdDate", time(o.getString("xdDate")), "expressCompanyName", OrderHandlers.company(o)));
            }
            return out;
        });

        // The top-ups not yet invoiced: their total and ids.
        s.on("personalCenter/reserveRewordAllMoney", c -> {
            double total = 0;
            StringBuilder ids = new StringBuilder();
            for (JSONObject r : uninvoiced(st, c.num("userId"))) {
                total += r.getDoubleValue("money");
                ids.append(ids.length() > 0 ? "," : "").append(r.get("id"));
            }
            return obj("totalfee", money(total), "payId", ids.toString());
        });
        s.on("personalCenter/applayInvoices", c -> {
            List<String> ids = Arrays.asList(String.valueOf(c.str("payId")).split(","));
            List<JSONObject> rs = new ArrayList<>();
            double total = 0;
            for (JSONObject r : uninvoiced(st, c.num("userId")))
                if (ids.contains(r.getString("id"))) {
                    rs.add(r);
                    total += r.getDoubleValue("money");
                }
            if (rs.isEmpty() || Math.abs(total - c.dbl("totalfee")) > 0.001) throw new Server.Fail("可开发票金额已变化，请重新申请");
            long id = st.nextId();
            st.table("invoices").add(obj("id", id, "userId", c.num("userId"), "totalfee", total,
                    "companyName", c.need("companyName", "发票抬头不能为空"), "address", c.need("address", "详细地址不能为空"),
                    "receiverName", c.need("receiverName", "姓名不能为空"),
                    "receiverMobile", c.need("receiverMobile", "联系方式不能为空"), "payId", c.str("payId"), "createTime", Store.date(0)));
            for (JSONObject r : rs) r.put("invoiceId", id);
            return obj("invoiceId", id);
        });

        // Coupons: isUse 1 asks for the usable ones only; giftSumMoney is what the usable ones are worth;
        // price is the freight between the provinces sent (the shop's checkout reads it).
        s.on("personalCenter/getAllGiftByMobile", c -> {
            List<JSONObject> all = coupons(st, user(st, c.str("mobile")), false);
            List<JSONObject> list = c.num("isUse") == 1 ? usable(all) : all;
            int size = (int) Math.max(1, c.num("pageNum")), from = (int) Math.max(0, c.num("page") - 1) * size;
            return obj("listGifts", list.subList(Math.min(from, list.size()), Math.min(from + size, list.size())),
                    "nowDate", System.currentTimeMillis(), "giftSumMoney", sum(usable(all)),
                    "price", OrderHandlers.price(st, c.str("startProvinceName"), c.str("endProvinceName")));
        });

        // A code of wallet-data.json adds its coupon once; after that it is used.
        s.on("personalCenter/activiteGift", c -> {
            JSONObject u = user(st, c.str("mobile"));
            JSONObject t = find(st.list("activationCodes"), "code", c.need("giftOrderCode", "请输入优惠券码"));
            if (t == null) throw new Server.Fail("优惠券码不存在");
            if (find(st.table("coupons"), "_code", t.getString("code")) != null) throw new Server.Fail("该优惠券码已被使用");
            AccountHandlers.addCoupon(st, u, t).put("_code", t.getString("code"));
            return null;
        });

        // A red packet shared to WeChat Moments earns the sharer a coupon.
        s.on("personalCenter/shareReward", c -> {
            AccountHandlers.addCoupon(st, AccountHandlers.user(st, c.num("userId")), st.data.getJSONObject("shareReward"));
            return null;
        });

        // Red packets earned by inviting friends who registered with the user's invite code.
        s.on("redGift/listRedGift", c -> {
            List<JSONObject> red = coupons(st, user(st, c.str("mobile")), true);
            return obj("listGift", red, "nowDate", System.currentTimeMillis(), "sumGifts", sum(red));
        });
    }

    private static double realMoney(Store st, double charge) {
        double give = 0;
        for (Object o : st.list("rechargeOffers"))
            if (charge >= ((JSONObject) o).getDoubleValue("chargeMoney")) give = ((JSONObject) o).getDoubleValue("giveMoney");
        return charge + give;
    }

    /** A paid top-up (once per trade number): credits the real money and keeps the record. */
    private static Object paid(Store st, String no, double money, JSONObject record, String title) {
        if (find(st.table("recharges"), "id", Server.need(no, "订单号不能为空")) != null) return null;
        double real = realMoney(st, money);
        JSONObject owner = record.containsKey("userId") ? st.user(record.getLongValue("userId"))
                : company(st, record.getString("companyId"));
        String key = record.containsKey("userId") ? "balance" : "company_balance";
        owner.put(key, owner.getDoubleValue(key) + real);
        record.putAll(obj("id", no, "money", money, "realMoney", real, "payDate", System.currentTimeMillis(), "title", title));
        st.table("recharges").add(record);
        return null;
    }

    private static List<JSONObject> uninvoiced(Store st, long userId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : st.table("recharges"))
            if (r.getLongValue("userId") == userId && !r.containsKey("invoiceId")) out.add(r);
        return out;
    }

    /** The user's coupons, newest first (only the invite red packets when red). */
    private static List<JSONObject> coupons(Store st, JSONObject u, boolean red) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject g : newestFirst(st.table("coupons")))
            if (g.getLongValue("userId") == u.getLongValue("id") && (!red || g.containsKey("invitedMobile"))) {
                // The app reads the dates as epoch milliseconds.
                JSONObject bean = Store.bean(g);
                for (String k : new String[]{"giftCreateDate", "giftCommencement", "giftEndDate"}) bean.put(k, time(g.getString(k)));
                out.add(bean);
            }
        return out;
    }

    private static List<JSONObject> usable(List<JSONObject> coupons) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject g : coupons)
            if (g.getIntValue("isUse") == 0 && g.getLongValue("giftEndDate") >= System.currentTimeMillis()) out.add(g);
        return out;
    }

    private static double sum(List<JSONObject> coupons) {
        double sum = 0;
        for (JSONObject g : coupons) sum += g.getDoubleValue("giftMoney");
        return sum;
    }

    private static List<JSONObject> newestFirst(List<JSONObject> table) {
        List<JSONObject> out = new ArrayList<>(table);
        java.util.Collections.reverse(out);
        return out;
    }

    private static JSONObject user(Store st, String mobile) {
        JSONObject u = st.userByMobile(Server.need(mobile, "手机号不能为空"));
        if (u == null) throw new Server.Fail("用户不存在");
        return u;
    }

    /** An enterprise of the table "companies" (EpsUser's member_company properties). */
    private static JSONObject company(Store st, String id) {
        for (JSONObject co : st.table("companies")) if (co.getString("company_id").equals(id)) return co;
        return null;
    }

    private static JSONObject find(List<?> table, String key, String value) {
        for (Object o : table) if (String.valueOf(value).equals(((JSONObject) o).getString(key))) return (JSONObject) o;
        return null;
    }

    private static String money(double v) {
        return new DecimalFormat("0.##").format(v);
    }

    /** A date kept as "yyyy-MM-dd HH:mm:ss" (or already as epoch milliseconds) in epoch milliseconds. */
    private static long time(String date) {
        try {
            return date.matches("\\d+") ? Long.parseLong(date) : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date).getTime();
        } catch (Exception e) {
            return 0;
        }
    }
}
