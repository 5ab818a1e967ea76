/*
 * Holds a member list with a separate total count, where each entry carries id, name, mobile,
 * role, creation time, company, department and password fields. Both classes implement
 * Serializable, so the whole object graph can pass through Java serialization.
 */
package com.calrator.enterprise.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 成员管理列表实体类
 */

public class EpsMemberListInfo implements Serializable {

    /**
     * Stored independently of list, and nothing here keeps it equal to list.size().
     */
    private int total;
    /**
     * Serialization also requires the List implementation assigned here to be Serializable. Null
     * is allowed and stays null after a round trip.
     */
    private List<ListEntity> list;

    public void setTotal(int total) {
        this.total = total;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public List<ListEntity> getList() {
        return list;
    }

    /**
     * Must stay Serializable, because serializing the outer object also serializes each list
     * element, and a non-serializable element throws NotSerializableException.
     */
    public static class ListEntity implements Serializable {

        /**
         * The long id and creation time default to 0 until set.
         */
        private long member_id;
        private String member_realname;
        private String member_mobile;
        private String member_role;
        private long member_createtime;
        /**
         * Declared as Object, so serialization succeeds only if the value assigned at runtime is
         * itself Serializable or null.
         */
        private Object member_company;
        private String member_department;
        private String member_password;

        public void setMember_id(long member_id) {
            this.member_id = member_id;
        }

        public void setMember_realname(String member_realname) {
            this.member_realname = member_realname;
        }

        public void setMember_mobile(String member_mobile) {
            this.member_mobile = member_mobile;
        }

        public void setMember_role(String member_role) {
            this.member_role = member_role;
        }

        public void setMember_createtime(long member_createtime) {
            this.member_createtime = member_createtime;
        }

        public void setMember_company(Object member_company) {
            this.member_company = member_company;
        }

        public void setMember_department(String member_department) {
            this.member_department = member_department;
        }

        public void setMember_password(String member_password) {
            this.member_password = member_password;
        }

        public long getMember_id() {
            return member_id;
        }

        public String getMember_realname() {
            return member_realname;
        }

        public String getMember_mobile() {
            return member_mobile;
        }

        public String getMember_role() {
            return member_role;
        }

        public long getMember_createtime() {
            return member_createtime;
        }

        public Object getMember_company() {
            return member_company;
        }

        public String getMember_department() {
            return member_department;
        }

        public String getMember_password() {
            return member_password;
        }
    }
}
