// The server stand-in: the enterprise (company) API: companies, their members, addresses, orders, top-ups, invoices.
package com.calrator.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static com.calrator.server.Store.obj;

class CompanyHandlers {

    static void register(Server s, Store st) {
        st.data.putAll(Store.read("company-data.json"));
        s.on("logins.getSendSMS", c -> {
            st.sendCode(c.need("mobile", "手机号不能为空"));
            return obj("respMsg", "验证码已发送");
        });
        s.on("login.getOriginCourier", c -> {
            JSONArray couriers = st.data.getJSONObject("outlets").getJSONArray(c.need("company_originCode", "网点编号不能为空"));
            if (couriers == null) throw new Server.Fail("网点编号不存在");
            return couriers;
        });
        s.on("logins.getRegister", c -> {
            String mobile = c.need("company_companyMobile", "手机号不能为空");
            checkCode(st, mobile, c.str("random"));
            if (find(st, "members", "member_mobile", mobile) != null) throw new Server.Fail("该手机号已注册");
            JSONObject co = obj("company_id", st.nextId(), "company_name", c.need("company_name", "企业名称不能为空"),
                    "company_username", c.str("company_username"), "company_leadername", c.str("company_leadername"),
                    "company_leaderMobile", mobile, "company_companyMobile", mobile, "company_address", c.str("company_address"),
                    "company_provinceName", c.str("company_provinceName"), "company_cityName", c.str("company_cityName"),
                    "company_districtName", c.str("company_districtName"), "company_originCode", c.str("company_originCode"),
                    "company_originCourierId", c.str("company_originCourierId"), "company_createTime", System.currentTimeMillis(),
                    "company_balance", 0.0, "company_moneyLimit", 0.0, "company_credits", 0.0, "company_payType", "prepay");
            st.table("companies").add(co);
            JSONObject a = c.data.getJSONObject("comAddressInfo");
            if (a != null) {
                a.put("comAddress_companyId", co.get("company_id"));
                a.put("comAddress_isDefault", "1");
                saveRow(st, "comAddresses", "comAddress_id", a);
            }
            JSONObject m = obj("member_id", st.nextId(), "member_realname", c.str("company_leadername"), "member_mobile", mobile,
                    "member_role", "admin", "member_createtime", System.currentTimeMillis(), "member_department", "",
                    "member_password", c.need("company_password", "密码不能为空"), "_companyId", co.get("company_id"));
            st.table("members").add(m);
            return member(st, m);
        });
        s.on("login.getLogin", c -> {
            JSONObject m = find(st, "members", "member_mobile", c.need("member_mobile", "账号不能为空"));
            if (m == null) throw new Server.Fail("账号不存在");
            if (!m.getString("member_password").equalsIgnoreCase(String.valueOf(c.str("member_password"))))
                throw new Server.Fail("密码错误");
            return member(st, m);
        });
        s.on("logins.getPhoneLogin", c -> {
            String mobile = c.need("member_mobile", "手机号不能为空");
            JSONObject m = find(st, "members", "member_mobile", mobile);
            if (m == null) throw new Server.Fail("账号不存在");
            checkCode(st, mobile, c.str("random"));
            return member(st, m);
        });

        // Sender addresses belong to the company, receiver addresses to the member.
        s.on("comAddress.comAddressList", c -> obj("addressList",
                rows(st, "comAddresses", "comAddress_companyId", c.num("comAddress_companyId"))));
        s.on("comAddress.defaultComAddress", c -> {
            JSONObject def = null;
            for (JSONObject a : rows(st, "comAddresses", "comAddress_companyId", c.num("comAddress_companyId")))
                if (def == null || "1".equals(a.getString("comAddress_isDefault"))) def = a;
            if (def == null) throw new Server.Fail("暂无默认寄件地址");
            return obj("areaId", areaId(st, def), "defaultAddress", def);
        });
        s.on("comAddress.selectComAddress", c -> {
            JSONObject a = find(st, "comAddresses", "comAddress_id", c.num("comAddress_id"));
            if (a == null) throw new Server.Fail("地址不存在");
            return obj("areaId", areaId(st, a), "defaultAddress", a);
        });
        Server.Handler saveSender = c -> saveRow(st, "comAddresses", "comAddress_id", c.data);
        s.on("comAddress.insertComAddress", saveSender);
        s.on("comAddress.updateComAddress", saveSender);
        s.on("comReceiverAddress.comAddressList", c -> obj("list",
                rows(st, "comReceiverAddresses", "com_receiverAddressMemberId", c.num("com_receiverAddressMemberId"))));
        Server.Handler saveReceiver = c -> saveRow(st, "comReceiverAddresses", "com_receiverAddressId", c.data);
        s.on("comReceiverAddress.insertComAddress", saveReceiver);
        s.on("comReceiverAddress.updateComAddress", saveReceiver);

        // An enterprise order: a record of st.table("orders") with companyId / memberId, in ComOrder's names.
        s.on("order.insertOrder", c -> {
            JSONObject m = member(st, c.num("userId"));
            JSONObject a = c.data.getJSONObject("comAddress");
            JSONArray rs = c.data.getJSONArray("receiverAddress");
            if (a == null || rs == null || rs.isEmpty()) throw new Server.Fail("寄件或收件信息不完整");
            long id = st.nextId();
            JSONObject courier = null;
            JSONArray areaCouriers = st.data.getJSONObject("areaCouriers").getJSONArray(String.valueOf(c.num("areaId")));
            for (Object k : areaCouriers == null ? new JSONArray() : areaCouriers)
                if (((JSONObject) k).getLongValue("id") == c.num("courierId")) courier = (JSONObject) k;
            JSONArray subs = new JSONArray();
            int insurance = 0;
            for (Object o : rs) {
                JSONObject r = (JSONObject) o;
                insurance += r.getIntValue("insuranceFee");
                subs.add(obj("id", st.nextId(), "orderNo", "C" + id + "-" + (subs.size() + 1), "expressOrderNo", null,
                        "toProvinceName", r.get("com_receiverAddressProvinceName"), "toCityName", r.get("com_receiverAddressCityName"),
                        "toDistrictName", r.get("com_receiverAddressDistrictName"), "toAddress", r.get("com_receiverAddressAddressInfo"),
                        "receiverName", r.get("com_receiverAddressReceiverName"),
                        "receiverTelephone", r.get("com_receiverAddressReceiverMobile"), "insuranceFee", r.getIntValue("insuranceFee")));
            }
            JSONObject order = obj("id", id, "no", "C" + id, "userId", 0, "companyId", m.get("_companyId"),
                    "memberId", m.get("member_id"), "source", c.str("source"), "deviceCode", c.str("deviceCode"), "sameCity", 0,
                    "baseStatus", "NOT_ASSIGNED", "xdDate", System.currentTimeMillis(), "createTime", Store.date(0),
                    "reservePickTime", c.str("pickedTime"), "content", c.str("content"), "getAreaId", c.num("areaId"),
                    "orderPassword", String.format("%04d", id % 10000),
                    "base_senderName", m.get("member_realname"), "base_senderTelephone", m.get("member_mobile"),
                    "base_fromProvinceName", a.get("comAddress_provinceName"), "base_fromCityName", a.get("comAddress_cityName"),
                    "base_fromDistrictName", a.get("comAddress_districtName"), "base_fromAddress", a.get("comAddress_address"),
                    "courier", courier, "insuranceFeeCount", insurance, "basePaymentAmount", 0.0, "basePayingStyle", 0, "userPay", 0,
                    "listOrders", subs);
            st.table("orders").add(order);
            return obj("baseOrderId", id, "baseOrderNo", order.get("no"), "orderPassword", order.get("orderPassword"),
                    "courier", courier);
        });
        Server.Handler orderList = c -> orderPage(st, c.num("memberId"), c.num("pageNum"));
        s.on("orders.orderList", orderList);
        s.on("staffs.getOrderList", orderList);
        s.on("order.cancelOrder", c -> {
            JSONObject o = find(st, "orders", "no", c.need("baseOrderNo", "订单号不能为空"));
            if (o == null || o.get("companyId") == null) throw new Server.Fail("订单不存在");
            if (!Arrays.asList("NOT_ASSIGNED", "ACCEPTED", "ACCEPTED_PRINTED").contains(o.getString("baseStatus")))
                throw new Server.Fail("订单当前状态不能取消");
            o.put("baseStatus", "CANCELLED");
            return obj("respMsg", "订单取消成功");
        });

        // Members: the admin's list, search, add, edit, delete; spending from the orders' paid amounts.
        s.on("staff.getCommemberById", c -> member(st, member(st, c.num("member_id"))));
        s.on("staffs.getQueryConsumptionComMemberId", c -> {
            JSONObject m = member(st, c.num("member_id"));
            boolean all = "admin".equals(c.str("role")) && "admin".equals(m.getString("member_role"));
            Calendar day = Calendar.getInstance();
            day.set(Calendar.HOUR_OF_DAY, 0);
            day.set(Calendar.MINUTE, 0);
            day.set(Calendar.SECOND, 0);
            day.set(Calendar.MILLISECOND, 0);
            long today = day.getTimeInMillis();
            day.set(Calendar.DAY_OF_MONTH, 1);
            double month = 0, dayMoney = 0;
            for (JSONObject o : st.table("orders")) {
                if (!(all ? m.get("_companyId").equals(o.get("companyId")) : m.get("member_id").equals(o.get("memberId")))
                        || "CANCELLED".equals(o.getString("baseStatus"))) continue;
                double paid = o.getDoubleValue("basePaymentAmount");
                if (o.getLongValue("xdDate") >= day.getTimeInMillis()) month += paid;
                if (o.getLongValue("xdDate") >= today) dayMoney += paid;
            }
            return obj("yueMoney", month, "riMoney", dayMoney);
        });
        s.on("staff.getSelectCommemberPage", c -> {
            List<JSONObject> all = rows(st, "members", "_companyId", c.num("member_companyId"));
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject m : page(all, c.num("pageStar"), c.num("pageEnd"))) list.add(member(st, m));
            return obj("total", all.size(), "list", list);
        });
        s.on("staffs.getQueryMobileandRealname", c -> {
            String q = c.str("realnameMobile") == null ? "" : c.str("realnameMobile").trim();
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject m : rows(st, "members", "_companyId", c.num("member_companyId")))
                if (!q.isEmpty() && (m.getString("member_mobile").contains(q) || String.valueOf(m.get("member_realname")).contains(q)))
                    list.add(member(st, m));
            return obj("comMemberList", list);
        });
        s.on("staffs.getinsetCommemberList", c -> {
            JSONArray in = c.data.getJSONArray("memberList");
            if (in == null || in.isEmpty()) throw new Server.Fail("请选择员工");
            for (Object o : in) {
                String mobile = Server.need(((JSONObject) o).getString("member_mobile"), "手机号不能为空");
                if (find(st, "members", "member_mobile", mobile) != null) throw new Server.Fail(mobile + "已是员工");
            }
            for (Object o : in) {
                JSONObject x = (JSONObject) o;
                st.table("members").add(obj("member_id", st.nextId(), "member_realname", x.get("member_realname"),
                        "member_mobile", x.get("member_mobile"), "member_role", "user",
                        "member_createtime", System.currentTimeMillis(), "member_department", x.get("member_department"),
                        "member_password", x.get("member_password"),
                        "_companyId", company(st, x.getJSONObject("member_company").getLongValue("company_id")).get("company_id")));
            }
            return obj("respMsg", "添加员工成功");
        });
        s.on("staff.getUpdateCommember", c -> {
            JSONObject m = member(st, c.num("member_id"));
            m.put("member_realname", c.need("member_realname", "姓名不能为空"));
            m.put("member_password", c.need("member_password", "密码不能为空"));
            if (c.str("member_department") != null) m.put("member_department", c.str("member_department"));
            return member(st, m);
        });
        s.on("staff.getdeleteCommemberById", c -> {
            JSONObject m = member(st, c.num("member_id"));
            if ("admin".equals(m.getString("member_role"))) throw new Server.Fail("不能删除管理员");
            st.table("members").remove(m);
            return obj("respMsg", "删除员工成功");
        });
        s.on("staff.getHelp", c -> {
            JSONObject help = new JSONObject(true);
            for (String k : st.data.getJSONObject("help").keySet()) help.put(k, c.base + st.data.getJSONObject("help").get(k));
            return help;
        });

        // The company's top-ups (the wallet's "recharges" records with a companyId) as pay records;
        // pay_application 0: no invoice yet, 1: invoiced, -1 asks for all.
        s.on("invoice.listPayRecord", c -> {
            List<JSONObject> all = new ArrayList<>();
            double applied = 0;
            for (JSONObject r : rows(st, "recharges", "companyId", c.num("pay_companyId"))) {
                JSONObject p = obj("pay_id", payId(r), "pay_out_trade_no", r.get("id"), "pay_body", r.get("title"),
                        "pay_total_fee", r.get("money"), "pay_realReserveMoney", r.get("realMoney"),
                        "pay_createTime", r.get("payDate"), "pay_companyId", r.get("companyId"),
                        "pay_application", r.getIntValue("pay_application"));
                if (p.getIntValue("pay_application") == 1) applied += p.getDoubleValue("pay_total_fee");
                if (c.num("pay_application") < 0 || p.getIntValue("pay_application") == c.num("pay_application")) all.add(0, p);
            }
            return obj("total", all.size(), "totalApplication", applied,
                    "listComPayInfo", page(all, c.num("pageNum"), c.num("pageSize")));
        });
        s.on("invoice.applyInvoice", c -> {
            JSONObject co = company(st, c.num("comapply_companyId"));
            c.need("comapply_invoiceTitle", "发票抬头不能为空");
            List<JSONObject> pays = new ArrayList<>();
            double sum = 0;
            for (String id : c.need("comapply_payId", "请选择充值记录").split(",")) {
                JSONObject p = null;
                for (JSONObject r : rows(st, "recharges", "companyId", co.getLongValue("company_id")))
                    if (String.valueOf(payId(r)).equals(id.trim()) && r.getIntValue("pay_application") == 0) p = r;
                if (p == null) throw new Server.Fail("充值记录不可开票");
                pays.add(p);
                sum += p.getDoubleValue("money");
            }
            if (Math.abs(sum - c.dbl("comapply_applayMoney")) > 0.001) throw new Server.Fail("发票金额不符");
            for (JSONObject p : pays) p.put("pay_application", 1);
            JSONObject apply = new JSONObject(true);
            apply.putAll(c.data);
            apply.put("comapply_id", st.nextId());
            apply.put("comapply_createTime", System.currentTimeMillis());
            st.table("invoices").add(apply);
            return obj("respMsg", "提交成功");
        });
    }

    /** A top-up's number (its trade number's digits), the pay_id the app sends back. */
    static long payId(JSONObject recharge) {
        return Long.parseLong(recharge.getString("id").replaceAll("\\D", ""));
    }

    static void checkCode(Store st, String mobile, String random) {
        if (random == null || !random.equals(st.smsCodes.get(mobile))) throw new Server.Fail("验证码错误");
        st.smsCodes.remove(mobile);
    }

    /** The first record of the table whose field equals the value (numbers compared as numbers). */
    static JSONObject find(Store st, String table, String field, Object value) {
        for (JSONObject r : st.table(table))
            if (value instanceof Long ? r.getLongValue(field) == (Long) value : String.valueOf(value).equals(r.getString(field)))
                return r;
        return null;
    }

    static List<JSONObject> rows(Store st, String table, String field, long value) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : st.table(table)) if (r.getLongValue(field) == value) out.add(r);
        return out;
    }

    static <T> List<T> page(List<T> all, long pageNum, long size) {
        int from = (int) Math.max(0, (pageNum - 1) * size);
        return size <= 0 || from >= all.size() ? new ArrayList<>() : all.subList(from, (int) Math.min(all.size(), from + size));
    }

    /** Adds the record (its id field 0 or missing) or updates the one with that id. */
    static JSONObject saveRow(Store st, String table, String idField, JSONObject in) {
        JSONObject r = in.getLongValue(idField) == 0 ? null : find(st, table, idField, in.getLongValue(idField));
        if (r == null && in.getLongValue(idField) != 0) throw new Server.Fail("地址不存在");
        if (r == null) {
            st.table(table).add(r = new JSONObject(true));
            in.put(idField, st.nextId());
        }
        r.putAll(in);
        return r;
    }

    static JSONObject company(Store st, long id) {
        JSONObject co = find(st, "companies", "company_id", id);
        if (co == null) throw new Server.Fail("企业不存在");
        return co;
    }

    static JSONObject member(Store st, long id) {
        JSONObject m = find(st, "members", "member_id", id);
        if (m == null) throw new Server.Fail("员工不存在");
        return m;
    }

    /** The member as the app reads it (EpsUser / ComMoney respData): with its company. */
    static JSONObject member(Store st, JSONObject m) {
        JSONObject out = Store.bean(m);
        out.put("member_company", company(st, m.getLongValue("_companyId")));
        return out;
    }

    /** The service area of an address: the area serving its city (SendHandlers.cityArea), else 0. */
    static long areaId(Store st, JSONObject a) {
        JSONObject area = SendHandlers.cityArea(st, a.getString("comAddress_cityName"));
        return area == null ? 0 : area.getLongValue("id");
    }

    /** One page (8 orders) of a member's orders, newest first; totalPageNum carries the order count, as its reader uses it. */
    static JSONObject orderPage(Store st, long memberId, long pageNum) {
        member(st, memberId);
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject o : st.table("orders")) if (o.getLongValue("memberId") == memberId && o.get("companyId") != null) all.add(0, o);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : page(all, pageNum, 8)) list.add(OrderHandlers.info(o));
        return obj("totalPageNum", String.valueOf(all.size()), "orderList", list);
    }
}
