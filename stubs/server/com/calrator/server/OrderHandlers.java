// The server stand-in: the orders list, order detail, cancel, pay and parcel tracking.
package com.calrator.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static com.calrator.server.Store.obj;

class OrderHandlers {

    static void register(Server s, Store st) {
        st.data.putAll(Store.read("order-data.json"));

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

        // The trace of a sent order's parcel; each query is kept as a search record of the mobile.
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
            JSONArray lines = o.getJSONArray("_trace");
            StringBuilder note = new StringBuilder();
            for (int i = 0; i < lines.size(); i++) note.append(i == 0 ? "" : ", @").append(lines.getString(i));
            r.putAll(obj("strCName", company(o), "strCNabbr", company(o), "strNote", "[" + note + "]",
                    "dtCreateTime", Store.date(0), "intCStatus", 0, "intSCount", r.getIntValue("intSCount") + 1,
                    "strPhone", t == null ? "" : t.getString("strPhone"), "strSource", c.str("identifying"),
                    "appPicUrl", c.base + "/images/logo_" + no.length() + ".png",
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

    /** The order one of whose parcels has this express number. */
    static JSONObject byExpressNo(Store st, String no) {
        for (JSONObject o : st.table("orders"))
            for (Object p : o.getJSONArray("listOrders"))
                if (no.equals(((JSONObject) p).getString("expressOrderNo"))) return o;
        return null;
    }

    static String company(JSONObject o) {
        return o.getJSONObject("base_logisticsCompany").getString("name");
    }

    static JSONObject traceCompany(Store st, String name) {
        for (Object t : st.list("traceCompanies")) if (((JSONObject) t).getString("name").equals(name)) return (JSONObject) t;
        return null;
    }

    /** Adds a trace line (newest first) "time*text" from the line template of order-data.json. */
    static void trace(Store st, JSONObject o, String line, Object... args) {
        if (o.getJSONArray("_trace") == null) o.put("_trace", new JSONArray());
        o.getJSONArray("_trace").add(0, Store.date(0) + "*" + String.format(st.data.getJSONObject("traceLines").getString(line), args));
    }
}
