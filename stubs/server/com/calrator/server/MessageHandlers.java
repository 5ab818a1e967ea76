// The server stand-in: the user's messages (st.table("messages"): id, messageTitle, messageStr, userId).
package com.calrator.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

class MessageHandlers {

    static void register(Server s, Store st) {
        // Newest first, pageNum at a time; with messageId only those older than it (load more).
        s.on("userMessage/listMessageByUserId", c -> {
            long user = c.num("userId"), before = c.str("messageId") == null ? Long.MAX_VALUE : c.num("messageId");
            List<JSONObject> all = st.table("messages");
            JSONArray page = new JSONArray();
            synchronized (st) {
                for (int i = all.size() - 1; i >= 0 && page.size() < c.num("pageNum"); i--) {
                    JSONObject m = all.get(i);
                    if (m.getLongValue("userId") == user && m.getLongValue("id") < before) page.add(Store.bean(m));
                }
            }
            return page;
        });
        s.on("userMessage/deleteAllMessage", c -> {
            long user = c.num("userId");
            synchronized (st) {
                st.table("messages").removeIf(m -> m.getLongValue("userId") == user);
            }
            return null;
        });
    }
}
