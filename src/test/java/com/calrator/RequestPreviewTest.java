/*
 * Opens the request-preview activity under Robolectric, taps its start button and reads back the
 * last message logged under the "calrator" tag as a regUser request. The test recomputes the sign
 * as the MD5 of method name, secret and the data object serialized again, so it passes only if
 * that serialization reproduces the text that was signed.
 */
package com.calrator;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.calrator.ui.test.TextProxyActivity;
import com.calrator.user.R;
import com.calrator.user.util.MD5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The request-preview screen logs the regUser envelope that RequestHelper would send. */
@RunWith(AppRunner.class)
public class RequestPreviewTest {

    @Test
    public void buttonLogsTheSignedRegUserRequest() {
        TextProxyActivity activity = Robolectric.buildActivity(TextProxyActivity.class).setup().get();
        assertNotNull(activity.getSupportActionBar());
        activity.findViewById(R.id.btn_loca_start).performClick();

        // Takes the newest entry for the tag, so the click must log at least once under "calrator"
        // or get(-1) throws.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("calrator");
        // OrderedField parses objects into insertion-ordered maps, so the data object keeps its
        // logged key order and toJSONString below writes the keys in that order; with a hashed map
        // the keys could move and the MD5 would not match.
        JSONObject request = JSON.parseObject(logs.get(logs.size() - 1).msg, Feature.OrderedField);
        assertEquals("userLogin.regUser", request.getString("method"));
        assertEquals("Android", request.getJSONObject("data").getString("source"));
        String data = JSON.toJSONString(request.getJSONObject("data"));
        assertEquals(MD5.getMD5Str("userLogin.regUser" + "YOUR_SIGN_SECRET" + data), request.getString("sign"));
    }
}
