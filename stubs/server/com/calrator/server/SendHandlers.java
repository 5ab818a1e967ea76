// The server stand-in: sending a parcel: orders taken, pickup times, couriers per area, express companies.
package com.calrator.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import static com.calrator.server.Store.obj;

/*
 * The order record, one per order taken, in st.table("orders") (read by the orders list/detail and enterprise areas):
 *   id (long) = baseOrderId;  no = baseOrderNo ("KDT" + yyyyMMdd + id);  userId (long, 0 for none);
 *   companyId, memberId: null here (enterprise orders set them);  orderType (int), source ("AND"), deviceCode;
 *   sameCity (0 | 1);  baseStatus ("NOT_ASSIGNED" when taken);  xdDate (epoch ms), createTime ("yyyy-MM-dd HH:mm:ss");
 *   reservePickTime, sendTime (same-city delivery time, else null), content (the remark);
 *   getAreaId (the service area of the sender's district, address-data.json), sendAreaId;
 *   base_senderName, base_senderTelephone, base_fromProvinceName, base_fromCityName, base_fromDistrictName,
 *   base_fromAddress, base_addressLat, base_addressLng (from the SenderAddress sent);
 *   courier: the Courier bean assigned (id, realname, mobile, orderCount, userassess, nowLat, nowLng, netSite, ...);
 *   listOrders: one per receiver {id, orderNo (no + "-" + n), receiverName, receiverTelephone, toProvinceName,
 *     toCityName, toDistrictName, toAddress, insuranceFee (int), expressOrderNo (null until input)};
 *   insuranceFeeCount (sum of the receivers' insuranceFee), basePaymentAmount 0.0, basePayingStyle 0, userPay 0,
 *   orderPassword (4 digits).
 */
class SendHandlers {

    static void register(Server s, Store st) {
        st.data.putAll(Store.read("send-data.json"));

        // PostFragment (shape 2): the pickup times offered in the sender's city.
        s.on("orderdeal/getPickedTime", c -> {
            String city = c.str("cityName");
            if (cityArea(st, city) == null) throw new Server.Fail("该城市暂未开通取件服务");
            JSONArray own = st.data.getJSONObject("cityPickSlots").getJSONArray(city);
            return times(own != null ? own : st.list("pickSlots"));
        });
        s.on("order.fandAreaCourier", c -> obj("listCourier", couriers(st, c.num("getAreaId"))));
        s.on("orderdeal/addOrder_a", c -> addOrder(st, c, 0));
        s.on("currdayOrderService.insertOrder", c -> addOrder(st, c, 1));
        s.on("userlogin/isRegedit", c -> {
            if (st.userByMobile(c.need("mobile", "手机号不能为空")) == null) throw new Server.Fail("该手机号未注册");
            return null;
        });
        // The company directory (GetAllCompanyLogisticsDAO): names, phones and logos served by the stand-in.
        s.on("lightapp/logisticsDataNew/getLogoAndNamePOSTNew", c -> {
            JSONArray out = new JSONArray();
            for (Object o : st.list("logisticsCompanies")) {
                JSONObject x = (JSONObject) ((JSONObject) o).clone();
                x.put("logoPng", c.base + "/images/" + x.getString("logoPng"));
                out.add(x);
            }
            return out;
        });

        // Same-city send (unified API).
        s.on("currdaySenderAddressService.defaultSenderAddress", c -> {
            JSONObject found = null;
            for (JSONObject a : st.table("addresses"))
                if (a.getLongValue("userId") == c.num("userId") && !"receiver".equals(a.getString("_type"))
                        && (found == null || a.getBooleanValue("isDefault"))) found = a;
            if (found == null) throw new Server.Fail("请先添加寄件地址");
            return sender(st, found);
        });
        s.on("currdaySenderAddressService.chooseSenderAddress", c -> {
            for (JSONObject a : st.table("addresses"))
                if (a.getLongValue("id") == c.num("senderAddress_id")) return sender(st, a);
            throw new Server.Fail("寄件地址不存在");
        });
        s.on("currdayTools.time", c -> obj("reservePickTime", times(st.list("pickSlots")),
                "sendTime", times(st.list("sameCitySendSlots"))));
        s.on("sameCity.isSameCity", c -> {
            JSONObject a = cityArea(st, c.str("city"));
            if (a == null || !st.list("sameCityAreas").contains(a.get("id"))) throw new Server.Fail("收件地址不在同城配送范围");
            return obj("getAreaId", a.get("id"));
        });
    }

    /** A service area (address-data.json) holding a district of the city, or null. */
    static JSONObject cityArea(Store st, String cityName) {
        for (Object o : st.list("regions")) {
            JSONArray r = (JSONArray) o;
            if (r.getIntValue(2) == 3 && cityName != null && cityName.equals(name(st, r.getLongValue(3)))) {
                JSONObject a = AddressHandlers.area(st, obj("districtId", r.get(0)));
                if (a != null) return a;
            }
        }
        return null;
    }

    private static String name(Store st, long regionId) {
        for (Object o : st.list("regions")) if (((JSONArray) o).getLongValue(0) == regionId) return ((JSONArray) o).getString(1);
        return null;
    }

    /** The couriers of a service area (send-data.json areaCouriers). */
    static JSONArray couriers(Store st, long areaId) {
        JSONArray list = st.data.getJSONObject("areaCouriers").getJSONArray(String.valueOf(areaId));
        if (list == null) throw new Server.Fail("该区域暂无快递员");
        return list;
    }

    /** The service area of a sender address; a refusal outside every one. */
    static JSONObject areaOrFail(Store st, JSONObject address) {
        JSONObject a = AddressHandlers.area(st, address);
        if (a == null) throw new Server.Fail("寄件地址不在服务区");
        return a;
    }

    private static JSONObject sender(Store st, JSONObject address) {
        return obj("getAreaId", areaOrFail(st, address).get("id"), "senderAddress", Store.bean(address));
    }

    /** The slots still to come today ("今天 09:00-11:00"), then tomorrow's. */
    static JSONArray times(JSONArray slots) {
        JSONArray out = new JSONArray();
        String now = new SimpleDateFormat("HH:mm").format(new Date());
        for (Object t : slots) if (t.toString().compareTo(now) > 0) out.add("今天 " + t);
        for (Object t : slots) out.add("明天 " + t);
        return out;
    }

    private static Object json(Object v) {
        return v instanceof String ? JSON.parse((String) v) : v;
    }

    /** Takes an order (PostFragment, PostActivity, ConfirmOrderActivity; sameCity 1: SameCitySendActivity). */
    static JSONObject addOrder(Store st, Server.Call c, int sameCity) {
        JSONObject sender = (JSONObject) json(c.data.get("senderAddress"));
        JSONArray receivers = (JSONArray) json(c.data.get("recAddressList"));
        if (sender == null) throw new Server.Fail("寄件信息不能为空");
        if (receivers == null || receivers.isEmpty()) throw new Server.Fail("收件信息不能为空");
        Server.need(c.str("reservePickTime"), "请选择预约时间");
        JSONObject area = areaOrFail(st, sender);
        JSONObject courier = null;
        JSONArray couriers = couriers(st, area.getLongValue("id"));
        for (Object o : couriers) if (((JSONObject) o).getLongValue("id") == c.num("courierId")) courier = (JSONObject) o;
        int taken = 0;
        for (JSONObject o : st.table("orders")) if (o.getLongValue("getAreaId") == area.getLongValue("id")) taken++;
        if (courier == null) courier = couriers.getJSONObject(taken % couriers.size());

        long id = st.nextId();
        String no = "KDT" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + id;
        JSONArray subs = new JSONArray();
        int insurance = 0;
        for (int i = 0; i < receivers.size(); i++) {
            JSONObject r = receivers.getJSONObject(i);
            if (sameCity == 1 && !sender.getString("cityName").equals(r.getString("cityName")))
                throw new Server.Fail("收件地址与寄件地址不在同一城市");
            insurance += r.getIntValue("insuranceFee");
            subs.add(obj("id", st.nextId(), "orderNo", no + "-" + (i + 1), "receiverName", r.get("reciverName"),
                    "receiverTelephone", r.get("reciverTelephone"), "toProvinceName", r.get("provinceName"),
                    "toCityName", r.get("cityName"), "toDistrictName", r.get("districtName"), "toAddress", r.get("address"),
                    "insuranceFee", r.getIntValue("insuranceFee"), "expressOrderNo", null));
        }
        JSONObject order = obj("id", id, "no", no, "userId", c.num("userId"), "companyId", null, "memberId", null,
                "orderType", (int) c.num("orderType"), "source", c.str("source"), "deviceCode", c.str("deviceCode"),
                "sameCity", sameCity, "baseStatus", "NOT_ASSIGNED", "xdDate", System.currentTimeMillis(),
                "createTime", Store.date(0), "reservePickTime", c.str("reservePickTime"), "sendTime", c.str("sendTime"),
                "content", c.str("comment"), "getAreaId", area.get("id"), "sendAreaId", c.num("sendAreaId"),
                "base_senderName", sender.get("senderName"), "base_senderTelephone", sender.get("senderTelephone"),
                "base_fromProvinceName", sender.get("provinceName"), "base_fromCityName", sender.get("cityName"),
                "base_fromDistrictName", sender.get("districtName"), "base_fromAddress", sender.get("address"),
                "base_addressLat", sender.get("addressLat"), "base_addressLng", sender.get("addressLng"),
                "courier", courier, "listOrders", subs, "insuranceFeeCount", insurance, "basePaymentAmount", 0.0,
                "basePayingStyle", 0, "userPay", 0, "orderPassword", String.format("%04d", id % 10000));
        st.table("orders").add(order);
        return obj("baseOrderId", id, "baseOrderNo", no, "courier", courier);
    }
}
