package com.calrator.user.entity;

/**
 * 合作伙伴（teamWork/listTeamWork）
 */
public class Partner {
}
