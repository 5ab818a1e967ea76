// The server stand-in: sender and receiver addresses (st.table("addresses"): SenderAddress / ReciverAddress bean
// properties + userId, _type "sender"|"receiver"|"same", isDefault), service areas and regions of address-data.json.
package com.calrator.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.calrator.server.Store.obj;

class AddressHandlers {

    static void register(Server s, Store st) {
        st.data.putAll(Store.read("address-data.json"));

        // All of the user's senders and receivers (the app fills its local table_address from them).
        s.on("addressDeal/senderAndReceiveAddressList", c -> {
            JSONObject u = st.userByMobile(c.need("mobile", "手机号不能为空"));
            if (u == null) throw new Server.Fail("用户不存在");
            return obj("senderAddressList", list(st, u.getLongValue("id"), "sender"),
                    "reciverAddressList", list(st, u.getLongValue("id"), "receiver"));
        });

        // addressType 1: a sender, 2: a receiver.
        Server.Handler delete = c -> {
            JSONObject a = find(st, c.num("addressId"), "2".equals(c.str("addressType")) ? "receiver" : "sender");
            st.table("addresses").remove(a);
            return null;
        };
        s.on("address/deleteAddressById", delete);
        s.on("addressDeal/deleteAddressById", delete);

        // A sender saved or edited becomes the user's default; outside every service area the answer is
        // "不在服务区" with the same result, and the sender is refused before anything is stored.
        s.on("addressDeal/senderAddressReg_a", c -> {
            JSONObject in = JSON.parseObject(c.need("senderAddress", "地址不能为空"));
            if (area(st, in) == null) throw new Server.Fail("不在服务区", result(st, in));
            return result(st, save(st, null, in.toJSONString(), "sender"));
        });
        s.on("addressDeal/updateSenderAddress_a", c -> {
            JSONObject in = JSON.parseObject(c.str("senderAddress"));
            if (area(st, in) == null) throw new Server.Fail("不在服务区", result(st, in));
            return result(st, save(st, find(st, in.getLongValue("id"), "sender"), c.str("senderAddress"), "sender"));
        });
        s.on("addressDeal/setDefaultSenderAddress_a", c -> {
            JSONObject a = find(st, JSON.parseObject(c.str("senderAddress")).getLongValue("id"), "sender");
            setDefault(st, a);
            return sender(st, a);
        });
        s.on("addressDeal/getDefalutSenderAddress_a", c -> {
            JSONObject u = c.num("userId") != 0 ? st.user(c.num("userId")) : st.userByMobile(c.str("mobile"));
            if (u == null) throw new Server.Fail("用户不存在");
            for (JSONObject a : st.table("addresses"))
                if (a.getLongValue("userId") == u.getLongValue("id") && "sender".equals(a.get("_type"))
                        && a.getBooleanValue("isDefault")) return result(st, a);
            return obj("nowDate", System.currentTimeMillis());
        });

        s.on("addressDeal/receiverAddressReg", c -> Store.bean(save(st, null, c.str("receiverAddress"), "receiver")));
        s.on("addressDeal/updateReceiverAddress", c -> {
            JSONObject in = JSON.parseObject(c.str("receiverAddress"));
            return Store.bean(save(st, find(st, in.getLongValue("id"), "receiver"), c.str("receiverAddress"), "receiver"));
        });

        // The same-city sender: region by name only; refused outside the service areas.
        s.on("currdaySenderAddressService.saveSenderAddress", c -> {
            JSONObject in = JSON.parseObject(c.str("senderAddress"));
            JSONObject area = area(st, in);
            if (area == null) throw new Server.Fail("不在服务区");
            JSONObject a = save(st, null, in.toJSONString(), "same");
            return obj("senderAddress", Store.bean(a), "getAreaId", area.get("id"));
        });

        s.on("serviceArea/listServiceArea", c -> {
            JSONArray out = new JSONArray();
            for (Object o : st.list("serviceAreas")) {
                JSONObject area = (JSONObject) o;
                if (area.getString("provinceName").equals(c.str("provinceName")))
                    out.add(obj("areaMap", area.getJSONArray("areaMap").toJSONString()));
            }
            return out;
        });

        s.on("address.parseAddress", c -> parse(st, c.need("address", "地址不能为空")));
    }

    static List<JSONObject> list(Store st, long userId, String type) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : st.table("addresses"))
            if (a.getLongValue("userId") == userId && type.equals(a.get("_type"))) out.add(Store.bean(a));
        return out;
    }

    static JSONObject find(Store st, long id, String type) {
        for (JSONObject a : st.table("addresses"))
            if (a.getLongValue("id") == id && type.equals(a.get("_type"))) return a;
        throw new Server.Fail("地址不存在");
    }

    /** Keeps what the app sent (a new record when a is null); the user comes from the address's user.id. */
    static JSONObject save(Store st, JSONObject a, String json, String type) {
        JSONObject in = JSON.parseObject(Server.need(json, "地址不能为空"));
        if (a == null) {
            long userId = in.getJSONObject("user") == null ? 0 : in.getJSONObject("user").getLongValue("id");
            a = obj("id", st.nextId(), "userId", userId);
            a.put("_type", type);
            st.table("addresses").add(a);
        }
        for (String k : in.keySet()) if (!k.equals("id") && !k.equals("user")) a.put(k, in.get(k));
        a.put("user", obj("id", a.get("userId")));
        if (!"receiver".equals(type)) setDefault(st, a);
        return a;
    }

    static void setDefault(Store st, JSONObject a) {
        for (JSONObject o : st.table("addresses"))
            if (o.getLongValue("userId") == a.getLongValue("userId") && a.get("_type").equals(o.get("_type")))
                o.put("isDefault", o == a);
    }

    /** The sender's answer; a "不在服务区" refusal when its district is in no service area. */
    static JSONObject sender(Store st, JSONObject a) {
        JSONObject r = result(st, a);
        if (r.getIntValue("getAreaId") == 0) throw new Server.Fail("不在服务区", r);
        return r;
    }

    static JSONObject result(Store st, JSONObject a) {
        JSONObject area = area(st, a);
        JSONObject r = obj("getAreaId", area == null ? 0 : area.get("id"), "nowDate", System.currentTimeMillis(),
                "senderAddress", Store.bean(a));
        if (a.getString("addressLat") != null && a.getString("addressLng") != null)
            r.put("point", obj("lat", a.getDouble("addressLat"), "lng", a.getDouble("addressLng")));
        return r;
    }

    /** The service area holding the address's district (by id, or by name when no id was sent). */
    static JSONObject area(Store st, JSONObject a) {
        long district = a.getLongValue("districtId");
        for (Object o : st.list("regions")) {
            JSONArray r = (JSONArray) o;
            if (district == 0 && r.getIntValue(2) == 3 && r.getString(1).equals(a.getString("districtName")))
                district = r.getLongValue(0);
        }
        for (Object o : st.list("serviceAreas"))
            if (((JSONObject) o).getJSONArray("districts").contains((int) district)) return (JSONObject) o;
        return null;
    }

    /** Splits a pasted text into mobile, region (the most exact region named), name and street. */
    static JSONObject parse(Store st, String text) {
        JSONObject out = new JSONObject();
        Matcher m = Pattern.compile("1[3-9]\\d{9}|0\\d{2,3}-?\\d{7,8}").matcher(text);
        if (m.find()) {
            out.put("mobile", m.group());
            text = text.replace(m.group(), " ");
        }
        JSONArray found = null;
        for (int level = 3; level > 0 && found == null; level--)
            for (Object o : st.list("regions")) {
                JSONArray r = (JSONArray) o;
                if (r.getIntValue(2) == level && text.contains(r.getString(1)) && found == null) found = r;
            }
        String[] keys = {"province", "city", "district"};
        for (JSONArray r = found; r != null; r = region(st, r.getLongValue(3))) {
            out.put(keys[r.getIntValue(2) - 1], obj("regionID", r.get(0), "regionName", r.get(1), "level", r.get(2),
                    "parentId", r.get(3)));
            text = text.replace(r.getString(1), " ");
            String shortName = r.getString(1).replaceFirst("[省市]$", "");
            if (r.getIntValue(2) < 3 && shortName.length() > 1) text = text.replace(shortName, " ");
        }
        StringBuilder street = new StringBuilder();
        for (String t : text.replaceAll("(收件人|收货人|姓名|电话|手机|地址)[:：]?", " ").trim().split("[\\s,，;；:：]+")) {
            if (!out.containsKey("name") && t.matches("[^\\d]{2,4}")) out.put("name", t);
            else street.append(t);
        }
        out.put("address", street.toString());
        return out;
    }

    static JSONArray region(Store st, long id) {
        for (Object o : st.list("regions")) if (((JSONArray) o).getLongValue(0) == id) return (JSONArray) o;
        return null;
    }
}
