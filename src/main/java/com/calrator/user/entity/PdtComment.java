/*
 * Holds one product comment as a bean of ten String fields with plain accessors. Ids, star level
 * and creation time are all text, so nothing here parses, orders or range-checks them.
 */
package com.calrator.user.entity;

public class PdtComment {

    //主键ID
    private String comment_id;
    //评论用户ID
    private String comment_userId;
    //评论订单号
    private String comment_orderNo;
    //评论的商品id
    private String comment_productId;
    //评论的内容
    private String comment_content;
    //评论上传的图片的URL
    private String comment_pic;
    //评论的类型
    private String comment_type;
    //评论的星级
    private String comment_level;
    //评论的生成时间
    private String comment_createTime;
    //评论的用户 注册时的手机号
    private String comment_mobile;

    /**
     * Accessor names keep the underscore field names. Under JavaBeans naming, getComment_id
     * exposes a property called comment_id, not commentId.
     */
    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getComment_userId() {
        return comment_userId;
    }

    public void setComment_userId(String comment_userId) {
        this.comment_userId = comment_userId;
    }

    public String getComment_orderNo() {
        return comment_orderNo;
    }

    public void setComment_orderNo(String comment_orderNo) {
        this.comment_orderNo = comment_orderNo;
    }

    public String getComment_productId() {
        return comment_productId;
    }

    public void setComment_productId(String comment_productId) {
        this.comment_productId = comment_productId;
    }

    public String getComment_content() {
        return comment_content;
    }

    public void setComment_content(String comment_content) {
        this.comment_content = comment_content;
    }

    public String getComment_pic() {
        return comment_pic;
    }

    public void setComment_pic(String comment_pic) {
        this.comment_pic = comment_pic;
    }

    public String getComment_type() {
        return comment_type;
    }

    public void setComment_type(String comment_type) {
        this.comment_type = comment_type;
    }

    /**
     * The star level is a String, so "5" and "five" are both stored. Compared as text, "10" sorts
     * before "9".
     */
    public String getComment_level() {
        return comment_level;
    }

    /**
     * Stored unchanged, with no check that the text is a number or lies in any range.
     */
    public void setComment_level(String comment_level) {
        this.comment_level = comment_level;
    }

    public String getComment_createTime() {
        return comment_createTime;
    }

    /**
     * The creation time is kept as text in whatever format the caller supplies.
     */
    public void setComment_createTime(String comment_createTime) {
        this.comment_createTime = comment_createTime;
    }

    public String getComment_mobile() {
        return comment_mobile;
    }

    /**
     * Stored as given, with no check on length or digits.
     */
    public void setComment_mobile(String comment_mobile) {
        this.comment_mobile = comment_mobile;
    }

    @Override
    public String toString() {
        // Quotes each value, so a null field prints as 'null'. All ten fields appear, including
        // comment_mobile.
        return "PdtComment{" +
                "comment_id='" + comment_id + '\'' +
                ", comment_userId='" + comment_userId + '\'' +
                ", comment_orderNo='" + comment_orderNo + '\'' +
                ", comment_productId='" + comment_productId + '\'' +
                ", comment_content='" + comment_content + '\'' +
                ", comment_pic='" + comment_pic + '\'' +
                ", comment_type='" + comment_type + '\'' +
                ", comment_level='" + comment_level + '\'' +
                ", comment_createTime='" + comment_createTime + '\'' +
                ", comment_mobile='" + comment_mobile + '\'' +
                '}';
    }
}
