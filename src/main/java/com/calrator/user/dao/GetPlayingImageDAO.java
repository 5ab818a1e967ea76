/*
 * Fetches two picture sets, one for the express screen and one for the index screen, and keeps
 * them as Picture lists read through the getters or the public fields. dealJsonResult rebuilds
 * both lists from the "result" object each time it handles a response.
 */
package com.calrator.user.dao;

import com.calrator.user.base.dao.BaseDAO;
import com.calrator.user.entity.Picture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetPlayingImageDAO extends BaseDAO {

    public List<Picture> listAppExpress, listIndexPic;
    public String actionName = "personalCenter/getListAppPic";

    public List<Picture> getResultForAppExpress() {
        return listAppExpress;
    }

    public List<Picture> getResultImages() {
        return listIndexPic;
    }

    public void startRequest() {
        Map<String, Object> parameters = new HashMap<>();
        loadData(parameters);
    }

    @Override
    protected String getActionName() {
        return actionName;
    }

    @Override
    public void dealJsonResult(JSONObject result) throws Exception {
        JSONObject picObj = result.optJSONObject("result");
        JSONArray expressPic, indexPic;
        JSONObject jsonExpress, jsonindex;

        // Both lists are replaced before parsing, so if the express loop throws, the index list is
        // left empty rather than holding older pictures.
        listAppExpress = new ArrayList<Picture>();
        listIndexPic = new ArrayList<Picture>();

        expressPic = picObj.optJSONArray("listAppExpressPic");
        for (int j = 0; j < expressPic.length(); j++) {
            // Unlike the opt getters, getInt and getString throw JSONException when a key is
            // missing or has the wrong type, and dealJsonResult passes that exception on to its
            // caller.
            jsonExpress = expressPic.getJSONObject(j);
            listAppExpress.add(new Picture(jsonExpress.getInt("id"), jsonExpress.getString("picAddress")
                    , jsonExpress.getString("picDesc"), jsonExpress.getString("picName")
                    , jsonExpress.getString("url")));
        }

        // The index pictures are parsed the same way, each built from id, address, description,
        // name and url.
        indexPic = picObj.optJSONArray("listAppIndexPic");
        for (int j = 0; j < indexPic.length(); j++) {
            jsonindex = indexPic.getJSONObject(j);
            listIndexPic.add(new Picture(jsonindex.getInt("id"), jsonindex.getString("picAddress")
                    , jsonindex.getString("picDesc"), jsonindex.getString("picName")
                    , jsonindex.getString("url")));
        }
    }

}
