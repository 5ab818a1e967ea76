/*
 * Fetches a user's recharge history and maps each element of result into a RechargeRecord, which
 * getRechargeRecord returns after onDataLoaded.
 */
package com.calrator.user.dao;

import com.calrator.user.base.dao.BaseDAO;
import com.calrator.user.entity.RechargeRecord;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 负责调用接口：personalCenter/listRechargeRecord
 * 获取充值记录（参数 userId）
 */
public class GetRechargeRecordDAO extends BaseDAO {

    private String actionName = "personalCenter/listRechargeRecord";

    private List<RechargeRecord> rechargeRecord;

    public List<RechargeRecord> getRechargeRecord() {
        return rechargeRecord;
    }

    @Override
    protected String getActionName() {
        return actionName;
    }

    @Override
    public void dealJsonResult(JSONObject response) throws Exception {
        // A fresh list is made for each reply, so an earlier result is never mixed in.
        rechargeRecord = new ArrayList<RechargeRecord>();
        // A missing result array makes the loop throw, and deliver reports that as a parse
        // failure.
        JSONArray jsonArray = response.optJSONArray("result");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonRecord = jsonArray.getJSONObject(i);
            RechargeRecord record = new RechargeRecord();
            record.setId(jsonRecord.optString("id"));           // 充值订单号
            record.setPrice(jsonRecord.optString("money"));     // 充值金额
            // optLong gives 0 when payDate is absent.
            record.setTime(jsonRecord.optLong("payDate"));      // 充值时间
            record.setTitle(jsonRecord.optString("title"));     // 充值方式
            rechargeRecord.add(record);
        }
    }
}
