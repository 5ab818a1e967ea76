/*
 * Fetches the user's usable gift count, points and balance, copying them from the response's
 * "result" object into fields that the getters expose.
 */
package com.calrator.user.dao;

import com.calrator.user.base.dao.BaseDAO;

import org.json.JSONObject;

public class GetGiftAndPointsDAO extends BaseDAO {


    private int giftNum;
    private int pointsNum;
    private String actionName = "personalCenter/getGiftNumAndPoints";
    private double userBalance;

    public int getGiftNum() {
        return giftNum;
    }

    public int getPointsNum() {
        return pointsNum;
    }

    @Override
    protected String getActionName() {
        return actionName;
    }

    public double getUserBalance() {
        return userBalance;
    }

    @Override
    public void dealJsonResult(JSONObject result) throws Exception {
        JSONObject jsonResult = result.optJSONObject("result");
        // Missing keys fall back to the org.json defaults: 0 for the two counts and NaN for the
        // balance, so callers checking the balance should expect NaN rather than 0.
        giftNum = jsonResult.optInt("ableGiftNum");
        pointsNum = jsonResult.optInt("points");
        userBalance = jsonResult.optDouble("user_balance");

    }
}
