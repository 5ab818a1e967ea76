// The server stand-in: people's account calls (login, codes, register, points, new-user coupons).
package com.calrator.server;

import com.alibaba.fastjson.JSONObject;

import static com.calrator.server.Server.need;
import static com.calrator.server.Store.obj;

class AccountHandlers {

    static void register(Server s, Store st) {
        // LoginDAO and the unified API both send mobile and the MD5 of the password.
        Server.Handler login = c -> Store.bean(login(st, c.str("mobile"), c.str("password")));
        s.on("userlogin/login", login);
        s.on("userLogin.login", login);

        Server.Handler code = c -> {
            st.sendCode(c.need("mobile", "手机号不能为空"));
            return obj("respMsg", "验证码已发送");
        };
        s.on("userLogin.sendSms", code);
        s.on("userlogin/voiceSendRandom", code);

        s.on("userLogin.regUser", c -> obj("respMsg", "注册成功",
                "userId", register(st, c.str("mobile"), c.str("password"), c.str("random"), c.str("inviteCode")).get("id")));
        s.on("userlogin/regedit", c -> obj("userId",
                register(st, c.str("mobile"), c.str("password"), c.str("random"), null).get("id")));

        // Recovering the password: codes only for registered mobiles; a checked code allows one reset.
        Server.Handler resetCode = c -> {
            st.sendCode(registered(st, c.str("mobile")).getString("mobile"));
            return obj("respMsg", "验证码已发送");
        };
        s.on("updateUserPassword/sendsms", resetCode);
        s.on("updateUserPassword/voiceSendRandom", resetCode);
        s.on("updateUserPassword/checkRandom", c -> {
            String mobile = registered(st, c.str("mobile")).getString("mobile");
            if (!c.need("random", "验证码不能为空").equals(st.smsCodes.get(mobile))) throw new Server.Fail("验证码错误");
            st.smsCodes.remove(mobile);
            st.userByMobile(mobile).put("_resetAllowed", true);
            return null;
        });
        // The app sends the MD5 of the new password, as at login.
        s.on("updateUserPassword/resetPassword", c -> {
            JSONObject u = registered(st, c.str("mobile"));
            if (u.remove("_resetAllowed") == null) throw new Server.Fail("请先验证手机号");
            u.put("_password", c.need("password", "密码不能为空"));
            return null;
        });

        // pointsType 1: login, once a day; 2: a parcel query, once per number (typeFlag).
        s.on("userPoints/addUserPoints", c -> {
            JSONObject u = user(st, c.num("userId"));
            String type = c.str("pointsType");
            String flag = "1".equals(type) ? Store.date(0).substring(0, 10) : c.str("typeFlag");
            if (st.pointsGiven.add(u.get("id") + "/" + type + "/" + flag))
                u.put("points", u.getIntValue("points") + st.data.getJSONObject("points").getIntValue(type));
            return obj("points", u.get("points"));
        });

        // The new-user coupons are given once; later calls answer without respData (no popup).
        s.on("userHome.getSendCoupons", c -> {
            JSONObject u = user(st, c.num("user_id"));
            if (u.getBooleanValue("_couponsSent")) return null;
            u.put("_couponsSent", true);
            for (Object t : st.list("newUserCoupons")) addCoupon(st, u, (JSONObject) t);
            return obj("couponsUrl", c.base + "/images/newUserCoupons.png");
        });
    }

    static JSONObject registered(Store st, String mobile) {
        JSONObject u = st.userByMobile(need(mobile, "手机号不能为空"));
        if (u == null) throw new Server.Fail("该手机号未注册");
        return u;
    }

    static JSONObject login(Store st, String mobile, String passwordMd5) {
        JSONObject u = registered(st, mobile);
        if (!u.getString("_password").equalsIgnoreCase(String.valueOf(passwordMd5))) throw new Server.Fail("密码错误");
        return u;
    }

    static JSONObject register(Store st, String mobile, String passwordMd5, String random, String inviteCode) {
        mobile = need(mobile, "手机号不能为空");
        if (st.userByMobile(mobile) != null) throw new Server.Fail("该手机号已注册");
        if (random == null || !random.equals(st.smsCodes.get(mobile))) throw new Server.Fail("验证码错误");
        st.smsCodes.remove(mobile);
        // The invite code is the inviter's mobile (InviteFriendActivity shows it); the inviter gets the red packet now.
        JSONObject inviter = st.userByMobile(inviteCode);
        JSONObject u = st.createUser(mobile, need(passwordMd5, "密码不能为空"));
        if (inviter != null) addCoupon(st, inviter, st.data.getJSONObject("inviteReward")).put("invitedMobile", mobile);
        return u;
    }

    static JSONObject user(Store st, long id) {
        JSONObject u = st.user(id);
        if (u == null) throw new Server.Fail("用户不存在");
        return u;
    }

    /** A coupon from a template of server-data.json, with GiftCertificates' property names. */
    static JSONObject addCoupon(Store st, JSONObject u, JSONObject t) {
        long id = st.nextId();
        JSONObject g = obj("id", id, "giftName", t.getString("giftName"), "giftOrderCode", "G" + id,
                "giftMoney", t.getDoubleValue("giftMoney"), "giftCreateDate", Store.date(0),
                "giftCommencement", Store.date(0), "giftEndDate", Store.date(t.getIntValue("validDays")),
                "userId", u.get("id"), "senderTelephone", u.get("mobile"), "giftBatch", t.getIntValue("giftBatch"),
                "giftBatchRemark", t.getString("giftBatchRemark"), "isUse", 0, "remark", t.getString("remark"));
        st.table("coupons").add(g);
        return g;
    }
}
