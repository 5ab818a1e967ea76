// The server stand-in: the Me tab, banner and settings calls (pictures and the advert from me-data.json).
package com.calrator.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import static com.calrator.server.Store.obj;

class MeHandlers {

    static void register(Server s, Store st) {
        st.data.putAll(Store.read("me-data.json"));

        // Usable coupons (not used, not expired), points and balance of the user.
        s.on("personalCenter/getGiftNumAndPoints", c -> {
            JSONObject u = AccountHandlers.user(st, c.num("userId"));
            int n = 0;
            for (JSONObject g : st.table("coupons"))
                if (u.get("id").equals(g.get("userId")) && g.getIntValue("isUse") == 0
                        && g.getString("giftEndDate").compareTo(Store.date(0)) > 0) n++;
            return obj("ableGiftNum", n, "points", u.getIntValue("points"), "user_balance", u.getDoubleValue("balance"));
        });

        // The pictures' web pages are paths on this server; picAddress stays relative to the image server.
        s.on("personalCenter/getListAppPic", c -> {
            JSONObject out = new JSONObject(true);
            for (String list : new String[]{"listAppExpressPic", "listAppIndexPic"}) {
                JSONArray pics = new JSONArray();
                for (Object o : st.data.getJSONObject("appPics").getJSONArray(list)) {
                    JSONObject p = (JSONObject) ((JSONObject) o).clone();
                    if (p.getString("url").startsWith("/")) p.put("url", c.base + p.getString("url"));
                    pics.add(p);
                }
                out.put(list, pics);
            }
            return out;
        });

        s.on("advertisement.advertisement", c -> {
            JSONObject ad = st.data.getJSONObject("advertisement");
            return obj("advertisement", obj("URL", c.base + ad.getString("URL"),
                    "advertisementImgSrc", c.base + ad.getString("advertisementImgSrc")));
        });

        s.on("personalCenter/addFeedBack", c -> {
            st.table("feedback").add(obj("id", st.nextId(), "userId", c.num("userId"), "opinion", c.str("opinion"),
                    "deviceInfo", c.str("deviceInfo"), "createTime", Store.date(0)));
            return null;
        });
    }
}
