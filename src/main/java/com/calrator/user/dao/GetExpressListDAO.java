/*
 * Requests the express company choices for a shipment and keeps the parsed answer in fields that
 * callers read through the getters. dealJsonResult reads the "result" object of the response it is
 * given. It turns the company list and the best and fastest picks into ExpressCompany beans
 * through fastjson, then copies the order type, the area ids and a time value. All values stay at
 * their defaults until a response has been handled, and sameCity and nowDate change only through
 * their setters.
 */
package com.calrator.user.dao;

import com.alibaba.fastjson.JSON;
import com.calrator.user.base.dao.BaseDAO;
import com.calrator.user.entity.ExpressCompany;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetExpressListDAO extends BaseDAO {


    private List<ExpressCompany> companyList;
    private ExpressCompany bestCompany;
    private ExpressCompany fastCompany;
    /**
     * Endpoint path returned by getActionName; the class has no setter for it, so it stays fixed.
     */
    private String actionName = "chooseExpressCompany/getExpressCompanyNew2";
    private int sameCity;

    public GetExpressListDAO() {
    }


    public List<ExpressCompany> getCompanyList() {return companyList;}
    public void setCompanyList(List<ExpressCompany> companyList) {this.companyList = companyList;}
    public ExpressCompany getBestCompany() {return bestCompany;}
    public void setBestCompany(ExpressCompany bestCompany) {this.bestCompany = bestCompany;}
    public ExpressCompany getFastCompany() {return fastCompany;}
    public void setFastCompany(ExpressCompany fastCompany) {this.fastCompany = fastCompany;}

    public int getSameCity() {
        return sameCity;
    }
    public void setSameCity(int sameCity) {
        this.sameCity = sameCity;
    }

    public long getNowDate() {
        return nowDate;
    }



    public void setNowDate(long nowDate) {
        this.nowDate = nowDate;
    }

    public long getNowTime() {
        return nowTime;
    }

    public void setNowTime(long nowTime) {
        this.nowTime = nowTime;
    }


    private long nowDate;
    private long nowTime;
    private int orderType;
    private int sendAreaId;
    private int getAreaId;

    public int getOrderType() {
        return orderType;
    }


    public int getSendAreaId() {
        return sendAreaId;
    }

    public int getGetAreaId() {
        return getAreaId;
    }

    @Override
    protected String getActionName() {
        return actionName;
    }



    @Override
    public void dealJsonResult(JSONObject result) throws Exception {
        JSONObject jsonResult = result.optJSONObject("result");
        JSONArray jsonExpressArray = jsonResult.optJSONArray("companylist");
        // The array is turned back into text so fastjson can bind each element, matching JSON keys
        // to ExpressCompany properties.
        companyList = JSON.parseArray(jsonExpressArray.toString(), ExpressCompany.class);
        bestCompany = JSON.parseObject(jsonResult.optJSONObject("bestCompany").toString(), ExpressCompany.class);
        fastCompany = JSON.parseObject(jsonResult.optJSONObject("fastCompany").toString(), ExpressCompany.class);
        // nowTime is filled from the response's nowDate key, and the nowDate field is not touched
        // here; optLong gives 0 when the key is absent.
        nowTime = jsonResult.optLong("nowDate");
        orderType = jsonResult.optInt("orderType");
        // optInt yields 0 for a missing key, so an absent area id reads as 0.
        getAreaId = jsonResult.optInt("getAreaId");
        sendAreaId = jsonResult.optInt("sendAreaId");
    }
}
