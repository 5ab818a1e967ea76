/*
 * Models a response envelope whose payload is a list of receiver addresses. Each address has ids,
 * region names, detail address, receiver name and mobile, coordinates and an insurance fee. Only
 * the list entry implements Parcelable, so single addresses, or an ArrayList of them, can be
 * passed between Android components, while the envelope and payload stay plain beans. The parcel
 * writer and the Parcel constructor must visit the eleven entry fields in the same order and with
 * the same types, because a Parcel is read by position.
 */
package com.calrator.enterprise.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 企业版收件人地址实体类
 */
public class EpsReceiverAddr {

 private String respCode;
 private RespDataEntity respData;
 /**
  * Typed as Object, as in EpsDefaultSenderAds, so its runtime type must be checked before use.
  */
 private Object sign;

 public void setRespCode(String respCode) {
  this.respCode = respCode;
 }

 public void setRespData(RespDataEntity respData) {
  this.respData = respData;
 }

 public void setSign(Object sign) {
  this.sign = sign;
 }

 public String getRespCode() {
  return respCode;
 }

 public RespDataEntity getRespData() {
  return respData;
 }

 public Object getSign() {
  return sign;
 }

 public static class RespDataEntity {
  /**
   * Null until set, and getList returns this reference itself, not a copy.
   */
  private List<ListEntity> list;

  public void setList(List<ListEntity> list) {
   this.list = list;
  }

  public List<ListEntity> getList() {
   return list;
  }

  public static class ListEntity implements Parcelable {

   /**
    * Primitive ints read 0 until set, so an unset id cannot be told apart from a real 0.
    */
   private int com_receiverAddressId;
   private int com_receiverAddressCompanyId;
   private String com_receiverAddressProvinceName;
   private String com_receiverAddressCityName;
   private String com_receiverAddressDistrictName;
   private String com_receiverAddressAddressInfo;
   private String com_receiverAddressReceiverName;
   private String com_receiverAddressReceiverMobile;
   /**
    * Latitude and longitude are strings and come in lat-then-lng order, both in the fields and in
    * the parcel.
    */
   private String com_receiverAddressLat;
   private String com_receiverAddressLng;
   private int insuranceFee = 0;   //保价费，默认为0

   /**
    * The fee is an int, so only whole units fit. It is the one field in this class with an
    * explicit initializer.
    */
   public int getInsuranceFee() {
    return insuranceFee;
   }

   public void setInsuranceFee(int insuranceFee) {
    this.insuranceFee = insuranceFee;
   }

   public void setCom_receiverAddressId(int com_receiverAddressId) {
    this.com_receiverAddressId = com_receiverAddressId;
   }

   public void setCom_receiverAddressCompanyId(int com_receiverAddressCompanyId) {
    this.com_receiverAddressCompanyId = com_receiverAddressCompanyId;
   }

   public void setCom_receiverAddressProvinceName(
    String com_receiverAddressProvinceName) {
    this.com_receiverAddressProvinceName = com_receiverAddressProvinceName;
   }

   public void setCom_receiverAddressCityName(String com_receiverAddressCityName) {
    this.com_receiverAddressCityName = com_receiverAddressCityName;
   }

   public void setCom_receiverAddressDistrictName(
    String com_receiverAddressDistrictName) {
    this.com_receiverAddressDistrictName = com_receiverAddressDistrictName;
   }

   public void setCom_receiverAddressAddressInfo(
    String com_receiverAddressAddressInfo) {
    this.com_receiverAddressAddressInfo = com_receiverAddressAddressInfo;
   }

   public void setCom_receiverAddressReceiverName(
    String com_receiverAddressReceiverName) {
    this.com_receiverAddressReceiverName = com_receiverAddressReceiverName;
   }

   public void setCom_receiverAddressReceiverMobile(
    String com_receiverAddressReceiverMobile) {
    this.com_receiverAddressReceiverMobile = com_receiverAddressReceiverMobile;
   }

   public void setCom_receiverAddressLat(String com_receiverAddressLat) {
    this.com_receiverAddressLat = com_receiverAddressLat;
   }

   public void setCom_receiverAddressLng(String com_receiverAddressLng) {
    this.com_receiverAddressLng = com_receiverAddressLng;
   }

   public int getCom_receiverAddressId() {
    return com_receiverAddressId;
   }

   public int getCom_receiverAddressCompanyId() {
    return com_receiverAddressCompanyId;
   }

   public String getCom_receiverAddressProvinceName() {
    return com_receiverAddressProvinceName;
   }

   public String getCom_receiverAddressCityName() {
    return com_receiverAddressCityName;
   }

   public String getCom_receiverAddressDistrictName() {
    return com_receiverAddressDistrictName;
   }

   public String getCom_receiverAddressAddressInfo() {
    return com_receiverAddressAddressInfo;
   }

   public String getCom_receiverAddressReceiverName() {
    return com_receiverAddressReceiverName;
   }

   public String getCom_receiverAddressReceiverMobile() {
    return com_receiverAddressReceiverMobile;
   }

   public String getCom_receiverAddressLat() {
    return com_receiverAddressLat;
   }

   public String getCom_receiverAddressLng() {
    return com_receiverAddressLng;
   }

   @Override
   public int describeContents() {
    // Zero means the parcel holds no file descriptors.
    return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
    // Sequence is int, int, eight strings, int. The Parcel constructor below reads the same
    // sequence, so any field change must be made in both places, or later values shift into the
    // wrong fields.
    dest.writeInt(this.com_receiverAddressId);
    dest.writeInt(this.com_receiverAddressCompanyId);
    dest.writeString(this.com_receiverAddressProvinceName);
    dest.writeString(this.com_receiverAddressCityName);
    dest.writeString(this.com_receiverAddressDistrictName);
    dest.writeString(this.com_receiverAddressAddressInfo);
    dest.writeString(this.com_receiverAddressReceiverName);
    dest.writeString(this.com_receiverAddressReceiverMobile);
    dest.writeString(this.com_receiverAddressLat);
    dest.writeString(this.com_receiverAddressLng);
    // Written last, matching the final readInt in the Parcel constructor.
    dest.writeInt(this.insuranceFee);
   }

   /**
    * The field initializer sets insuranceFee to 0 before this empty body runs.
    */
   public ListEntity() {
   }

   protected ListEntity(Parcel in) {
    this.com_receiverAddressId = in.readInt();
    this.com_receiverAddressCompanyId = in.readInt();
    this.com_receiverAddressProvinceName = in.readString();
    this.com_receiverAddressCityName = in.readString();
    this.com_receiverAddressDistrictName = in.readString();
    this.com_receiverAddressAddressInfo = in.readString();
    this.com_receiverAddressReceiverName = in.readString();
    this.com_receiverAddressReceiverMobile = in.readString();
    this.com_receiverAddressLat = in.readString();
    this.com_receiverAddressLng = in.readString();
    // Overwrites the initializer's 0 with the parcelled value, so the fee set before parcelling is
    // restored.
    this.insuranceFee = in.readInt();
   }

   /**
    * Android finds this field by the name CREATOR. createFromParcel delegates to the protected
    * constructor, and newArray returns an array of nulls of the requested length.
    */
   public static final Parcelable.Creator<ListEntity> CREATOR = new Parcelable.Creator<ListEntity>() {
    @Override
    public ListEntity createFromParcel(Parcel source) {
     return new ListEntity(source);
    }

    @Override
    public ListEntity[] newArray(int size) {
     return new ListEntity[size];
    }
   };
  }
 }
}
