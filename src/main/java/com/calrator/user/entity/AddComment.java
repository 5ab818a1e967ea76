/*
 * Holds the six text values of one comment, each behind a plain getter and setter with no checks,
 * so any field may be null or empty and nothing ties the order number, product id and user id
 * together. toString lists every field in quotes in declaration order and prints null as the word
 * null.
 */
package com.calrator.user.entity;

public class AddComment {

	    /**
	     * Every value, including the level and the ids, is stored as a String, so a caller that
	     * needs a number must parse it and handle a parse failure itself.
	     */
	    private String comment_content;
	    private String comment_level;
	    private String comment_orderNo;
	    private String comment_pic;
	    private String comment_productId;
	    private String comment_userId;
	    public String getComment_content() {
	        return comment_content;
	    }
	    public void setComment_content(String comment_content) {
	        this.comment_content = comment_content;
	    }
	    public String getComment_level() {
	        return comment_level;
	    }
	    public void setComment_level(String comment_level) {
	        this.comment_level = comment_level;
	    }
	    public String getComment_orderNo() {
	        return comment_orderNo;
	    }
	    public void setComment_orderNo(String comment_orderNo) {
	        this.comment_orderNo = comment_orderNo;
	    }
	    public String getComment_pic() {
	        return comment_pic;
	    }
	    public void setComment_pic(String comment_pic) {
	        this.comment_pic = comment_pic;
	    }
	    public String getComment_productId() {
	        return comment_productId;
	    }
	    public void setComment_productId(String comment_productId) {
	        this.comment_productId = comment_productId;
	    }
	    public String getComment_userId() {
	        return comment_userId;
	    }
	    public void setComment_userId(String comment_userId) {
	        this.comment_userId = comment_userId;
	    }
		@Override
		public String toString() {
			return "AddComment{" +
					"comment_content='" + comment_content + '\'' +
					", comment_level='" + comment_level + '\'' +
					", comment_orderNo='" + comment_orderNo + '\'' +
					", comment_pic='" + comment_pic + '\'' +
					", comment_productId='" + comment_productId + '\'' +
					", comment_userId='" + comment_userId + '\'' +
					'}';
		}
}
