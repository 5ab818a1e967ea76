/*
 * Carries five String values for one product id, named total, bad, good and great, with plain
 * accessors and a toString that prints them in quotes in declaration order.
 */
package com.calrator.user.entity;

public class CommentDegree {

		/**
		 * Each tally is text, so summing or comparing them needs parsing, and a null value prints
		 * as 'null'.
		 */
		private String total;
		private String bad;
		private String comment_productId;
		private String good;
		private String great;

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getBad() {
		return bad;
	}

	public void setBad(String bad) {
		this.bad = bad;
	}

	public String getComment_productId() {
		return comment_productId;
	}

	public void setComment_productId(String comment_productId) {
		this.comment_productId = comment_productId;
	}

	public String getGood() {
		return good;
	}

	public void setGood(String good) {
		this.good = good;
	}

	public String getGreat() {
		return great;
	}

	public void setGreat(String great) {
		this.great = great;
	}

	@Override
	public String toString() {
		return "CommentDegree{" +
				"total='" + total + '\'' +
				", bad='" + bad + '\'' +
				", comment_productId='" + comment_productId + '\'' +
				", good='" + good + '\'' +
				", great='" + great + '\'' +
				'}';
	}
}
