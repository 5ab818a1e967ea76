// Stand-in for the Baidu search SDK's SearchResult: the stand-in searches find nothing, so every
// result carries RESULT_NOT_FOUND.
package com.baidu.mapapi.search.core;

public class SearchResult {

    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND
    }

    public ERRORNO error = ERRORNO.RESULT_NOT_FOUND;
}
