/*
 * Fields are package-private so BaseDAO.request can read them directly into its parameter map.
 */
package com.calrator.user.base.dao;

/**
 * 请求参数：一个表单字段的名称和值
 */
public class NameValue {

    String name;
    Object value;

    public NameValue(String name, Object value) {
        this.name = name;
        this.value = value;
    }
}
