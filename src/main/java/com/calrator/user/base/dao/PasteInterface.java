/*
 * A single callback carrying the pasted address text from the dialog.
 */
package com.calrator.user.base.dao;

/**
 * 粘贴地址对话框把粘贴的内容交回页面
 */
public interface PasteInterface {

    void getPasteAddressFromDialog(String address);
}
