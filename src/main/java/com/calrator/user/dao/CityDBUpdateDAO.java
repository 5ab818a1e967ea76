/*
 * Fetches city change records from updateCityRecord/listCityRecord. dealJsonResult reads the data
 * version from "versionCity". It turns each entry of "listRecord" into a CityUpdate, which pairs a
 * City built from the entry's "area" object with its "actionType" string. getVersion and
 * getListUpdates expose both once a reply is parsed.
 */
package com.calrator.user.dao;

import com.calrator.user.base.dao.BaseDAO;
import com.calrator.user.entity.City;
import com.calrator.user.entity.CityUpdate;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取城市数据的更新记录
 *
 */
public class CityDBUpdateDAO extends BaseDAO {

    private int version;
    private List<CityUpdate> listUpdates;

    // 返回城市的数据版本
    public int getVersion() {
        return version;
    }

    // 返回需要更新的城市列表
    public List<CityUpdate> getListUpdates() {
        return listUpdates;
    }

    private String actionName = "updateCityRecord/listCityRecord";

    @Override
    protected String getActionName() {
        return actionName;
    }

    @Override
    public void dealJsonResult(JSONObject response) throws Exception {
        JSONObject result = response.optJSONObject("result");
        version = result.optInt("versionCity");
        JSONArray jsonArray = result.optJSONArray("listRecord");
        // A new list is made on each parse, so records from an earlier reply never mix with this
        // one.
        listUpdates = new ArrayList<CityUpdate>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonCityUpdate = jsonArray.getJSONObject(i);
            CityUpdate cityUpdate = new CityUpdate();
            City city = new City();
            JSONObject jsonCity = jsonCityUpdate.optJSONObject("area");
            // Each city field is read with optInt or optString, so a missing key gives 0 or an
            // empty string instead of an exception.
            city.setRegionID(jsonCity.optInt("id"));
            city.setRegionName(jsonCity.optString("name"));
            city.setLevel(jsonCity.optInt("level"));
            city.setParentId(jsonCity.optInt("parentId"));
            city.setEnabled(jsonCity.optInt("enabled"));
            city.setSequence(jsonCity.optInt("sequence"));
            cityUpdate.setCity(city);
            cityUpdate.setActionType(jsonCityUpdate.optString("actionType"));
            listUpdates.add(cityUpdate);
        }
    }
}
