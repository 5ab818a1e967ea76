/*
 * Mutable pair of a contact's display name and phone number, with plain accessors and no checks on
 * either value.
 */
package com.calrator.enterprise.bean;

/**
 * 从通讯录选出的联系人
 */
public class ContactInfo {

    private String name;
    private String phone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
