// Stand-in for xUtils' RequestParams: query-string and form-body fields (and files) of one request.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {

    /**
     * A name added twice keeps only its last value; xUtils sends both.
     */
    public final Map<String, String> query = new LinkedHashMap<String, String>();
    public final Map<String, String> body = new LinkedHashMap<String, String>();
    public final Map<String, File> files = new LinkedHashMap<String, File>();

    public RequestParams(String charset) {
    }

    public void addQueryStringParameter(String name, String value) {
        query.put(name, value);
    }

    public void addBodyParameter(String name, String value) {
        body.put(name, value);
    }

    public void addBodyParameter(String name, File file) {
        files.put(name, file);
    }
}
