/*
 * Holds one logistics progress entry for an order as a mutable bean. Every value, including the id
 * and the create time, is kept as a String with no parsing or validation. strNote is the only
 * collection and starts as an empty list, so it can be filled through its getter. Every other
 * field starts null. Setters store arguments as given, and toString prints every field.
 */
package com.calrator.user.entity;

import java.util.ArrayList;
import java.util.List;

public class LogisticsProgress {
    private String intId;
    private String strOrderNo;
    /**
     * The getter returns this live list and the setter swaps it by reference; passing null leaves
     * getStrNote returning null.
     */
    private List<String> strNote =new ArrayList<String>();
    private String strPhone;
    private String  strSource;
    private String  strCName;
    private String  strCNabbr;
    private String  dtCreateTime;

    public String getIntId() {
        return intId;
    }
    public void setIntId(String intId) {
        this.intId = intId;
    }

    public String getStrOrderNo() {
        return strOrderNo;
    }
    public void setStrOrderNo(String strOrderNo) {
        this.strOrderNo = strOrderNo;
    }

    public List<String> getStrNote() {
        return strNote;
    }
    public void setStrNote(List<String> strNote) {
        this.strNote = strNote;
    }

    public String getStrPhone() {
        return strPhone;
    }
    public void setStrPhone(String strPhone) {
        this.strPhone = strPhone;
    }

    public String getStrSource() {
        return strSource;
    }
    public void setStrSource(String strSource) {
        this.strSource = strSource;
    }

    public String getStrCName() {
        return strCName;
    }
    public void setStrCName(String strCName) {
        this.strCName = strCName;
    }

    public String getStrCNabbr() {
        return strCNabbr;
    }
    public void setStrCNabbr(String strCNabbr) {
        this.strCNabbr = strCNabbr;
    }

    public String getDtCreateTime() {
        return dtCreateTime;
    }
    public void setDtCreateTime(String dtCreateTime) {
        this.dtCreateTime = dtCreateTime;
    }
    

    /**
     * The picture URL fields are declared after the earlier accessors but follow the same plain
     * get/set pattern, and toString prints them in declaration order.
     */
    private  String appPicUrl;
    private  String webPicUrl;

    public String getAppPicUrl() {
        return appPicUrl;
    }
    public void setAppPicUrl(String appPicUrl) {
        this.appPicUrl = appPicUrl;
    }

    public String getWebPicUrl() {
        return webPicUrl;
    }
    public void setWebPicUrl(String webPicUrl) {
        this.webPicUrl = webPicUrl;
    }

    private  String strurl;
    private  String strwebPhone;
   
    public String getStrurl() {
        return strurl;
    }
    /**
     * The parameter is named url but is stored in strurl, so under JavaBeans naming the property
     * taken from getStrurl/setStrurl is strurl.
     */
    public void setStrurl(String url) {
        this.strurl = url;
    }

    public String getStrwebPhone() {
        return strwebPhone;
    }
    /**
     * Same pattern: the parameter webPhone is stored in strwebPhone, and the accessor pair names
     * the property strwebPhone.
     */
    public void setStrwebPhone(String webPhone) {
        this.strwebPhone = webPhone;
    }

    @Override
    public String toString() {
        // Each String field is printed inside single quotes, so a null one shows as 'null', while
        // strNote goes through List.toString without quotes, e.g. strNote=[] when empty.
        return "LogisticsProgress{" +
                "intId='" + intId + '\'' +
                ", strOrderNo='" + strOrderNo + '\'' +
                ", strNote=" + strNote +
                ", strPhone='" + strPhone + '\'' +
                ", strSource='" + strSource + '\'' +
                ", strCName='" + strCName + '\'' +
                ", strCNabbr='" + strCNabbr + '\'' +
                ", dtCreateTime='" + dtCreateTime + '\'' +
                ", appPicUrl='" + appPicUrl + '\'' +
                ", webPicUrl='" + webPicUrl + '\'' +
                ", strurl='" + strurl + '\'' +
                ", strwebPhone='" + strwebPhone + '\'' +
                '}';
    }
}
