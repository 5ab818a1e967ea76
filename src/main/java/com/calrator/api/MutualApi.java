package com.calrator.api;

/**
 * 功能：接口调用入口（界面只创建它，暂无接口方法）
 */
public class MutualApi {
}
