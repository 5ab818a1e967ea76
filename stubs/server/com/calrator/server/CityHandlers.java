// The server stand-in: city database changes (CityDBUpdateDAO) from server-data.json's cityRecords.
package com.calrator.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import static com.calrator.server.Store.obj;

class CityHandlers {

    static void register(Server s, Store st) {
        // Each record {version, actionType insert|update, area{id,name,level,parentId,enabled,sequence}}:
        // the answer holds those newer than the version sent, and the newest version.
        s.on("updateCityRecord/listCityRecord", c -> {
            long sent = c.num("versionCity");
            int newest = 0;
            JSONArray changes = new JSONArray();
            for (Object o : st.list("cityRecords")) {
                int v = ((JSONObject) o).getIntValue("version");
                newest = Math.max(newest, v);
                if (v > sent) changes.add(o);
            }
            return obj("versionCity", newest, "listRecord", changes);
        });
    }
}
