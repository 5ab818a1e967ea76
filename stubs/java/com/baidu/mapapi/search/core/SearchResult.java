// Stand-in for the Baidu search SDK's SearchResult: RESULT_NOT_FOUND unless the search found places.
package com.baidu.mapapi.search.core;

public class SearchResult {

    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND
    }

    public ERRORNO error = ERRORNO.RESULT_NOT_FOUND;
}
