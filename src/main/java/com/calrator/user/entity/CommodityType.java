/*
 * Describes one product group through six String fields with plain getters and setters: its id,
 * name, parent id, weight, visibility flag and creation time.
 */
package com.calrator.user.entity;

public class CommodityType {
    private String group_createTime;//创建时间
    private String group_enable;//是否可见
    private String group_id;//分组编号
    private String group_name;//分组名称
    /**
     * The parent is held only as an id String, so moving from a group to its parent means looking
     * up another CommodityType by that id. Nothing here checks that the parent exists or that the
     * chain ends.
     */
    private String group_parentId;//父亲分组编号
    private String group_weight;//等级

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getGroup_parentId() {
        return group_parentId;
    }

    public void setGroup_parentId(String group_parentId) {
        this.group_parentId = group_parentId;
    }

    public String getGroup_weight() {
        return group_weight;
    }
    public void setGroup_weight(String group_weight) {
        this.group_weight = group_weight;
    }

    public String getGroup_enable() {
        return group_enable;
    }

    public void setGroup_enable(String group_enable) {
        this.group_enable = group_enable;
    }

    public String getGroup_createTime() {
        return group_createTime;
    }

    public void setGroup_createTime(String group_createTime) {
        this.group_createTime = group_createTime;
    }
}
