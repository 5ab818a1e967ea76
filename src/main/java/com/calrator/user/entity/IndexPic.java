/*
 * Groups an order number, a product order number and four picture lists into one holder. Each list
 * starts as an empty ArrayList, so a getter returns a non-null list until a setter replaces it.
 * Getters hand out the live list, so callers can add items in place without calling a setter.
 */
package com.calrator.user.entity;

import java.util.ArrayList;
import java.util.List;

public class IndexPic {
    private String orderNo;

    private String productOrderNo;
    /**
     * Two lists hold ListAppProductPic and two hold Picture; a setter stores the passed list by
     * reference, so later changes to it show here, and passing null makes the matching getter
     * return null.
     */
    private List<ListAppProductPic> listAppProductPic = new ArrayList<>();
    private List<ListAppProductPic> listAppHezuoPic = new ArrayList<>();
    private List<Picture> listAppIndexPic = new ArrayList<>();
    private List<Picture> listOldAppIndexPic = new ArrayList<>();

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getProductOrderNo() {
        return productOrderNo;
    }

    public void setProductOrderNo(String productOrderNo) {
        this.productOrderNo = productOrderNo;
    }

    public List<ListAppProductPic> getListAppProductPic() {
        return listAppProductPic;
    }

    public void setListAppProductPic(List<ListAppProductPic> listAppProductPic) {
        this.listAppProductPic = listAppProductPic;
    }

    public List<Picture> getListOldAppIndexPic() {
        return listOldAppIndexPic;
    }

    public void setListOldAppIndexPic(List<Picture> listOldAppIndexPic) {
        this.listOldAppIndexPic = listOldAppIndexPic;
    }

    public List<ListAppProductPic> getListAppHezuoPic() {
        return listAppHezuoPic;
    }

    public void setListAppHezuoPic(List<ListAppProductPic> listAppHezuoPic) {
        this.listAppHezuoPic = listAppHezuoPic;
    }

    public List<Picture> getListAppIndexPic() {
        return listAppIndexPic;
    }

    public void setListAppIndexPic(List<Picture> listAppIndexPic) {
        this.listAppIndexPic = listAppIndexPic;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, while the lists are printed through
        // List.toString, which relies on each element's own toString.
        return "IndexPic{" +
                "orderNo='" + orderNo + '\'' +
                ", productOrderNo='" + productOrderNo + '\'' +
                ", listAppProductPic=" + listAppProductPic +
                ", listAppHezuoPic=" + listAppHezuoPic +
                ", listAppIndexPic=" + listAppIndexPic +
                ", listOldAppIndexPic=" + listOldAppIndexPic +
                '}';
    }
}
