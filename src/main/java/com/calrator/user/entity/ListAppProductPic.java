package com.calrator.user.entity;

/**
 * 首页产品图片
 */
public class ListAppProductPic {
}
