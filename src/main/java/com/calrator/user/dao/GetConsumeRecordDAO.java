/*
 * Reads the user's payment records from personalCenter/consumeReword, or from another endpoint if
 * setActionName has replaced the default. dealJsonResult builds a new RechargeRecord list from the
 * "result" array, copying an id, amount, time and title from each element. getRechargeRecord
 * returns that list.
 */
package com.calrator.user.dao;

import com.calrator.user.base.dao.BaseDAO;
import com.calrator.user.entity.RechargeRecord;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取 消费记录的接口
 * personalCenter/consumeReword
 * Result 为 JSONArray
 */

public class GetConsumeRecordDAO extends BaseDAO {

    private String actionName = "personalCenter/consumeReword";

    @Override
    protected String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    private List<RechargeRecord> rechargeRecord;


    public List<RechargeRecord> getRechargeRecord() {
        return rechargeRecord;
    }

    @Override
    public void dealJsonResult(JSONObject response) throws Exception {
        rechargeRecord = new ArrayList<RechargeRecord>();
        JSONArray jsonArray = response.optJSONArray("result");
        for (int i = 0; i < jsonArray.length(); i++) {

            RechargeRecord record = new RechargeRecord();
            JSONObject jsonRecord = jsonArray.getJSONObject(i);
            // The amount stays the string given in "basePaymentAmount", while the time is a long
            // read from "xdDate" and becomes 0 when absent.
            record.setId(jsonRecord.optString("id"));                           // 充值或者消费的订单号
            record.setPrice(jsonRecord.optString("basePaymentAmount"));   // 充值或者消费的金额
            record.setTime(jsonRecord.optLong("xdDate"));                       // 充值或者消费的时间
            // The title of each record is taken from "expressCompanyName".
            record.setTitle(jsonRecord.optString("expressCompanyName"));              // 充值或者消费的标题
            rechargeRecord.add(record);

        }


    }


}
