// Stand-in for the Baidu search SDK's SuggestionSearch (only declared by the app, never used).
package com.baidu.mapapi.search.sug;

public class SuggestionSearch {
}
