/*
 * Models a response envelope of code, payload and sign, whose payload carries an area id and a
 * single default sender address. Only the innermost address type implements Parcelable, so that
 * object alone can be put into an Intent or Bundle. The envelope and payload are plain beans,
 * built through no-argument construction and setters. The parcel writer and the Parcel constructor
 * must visit the address fields in exactly the same order and with the same types, because a
 * Parcel stores values by position, not by name.
 */
package com.calrator.enterprise.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 企业版发件人默认地址实体类
 */
public class EpsDefaultSenderAds {

 private String respCode;
 private RespDataEntity respData;
 /**
  * Typed as Object, so it holds whatever value is assigned, and callers must check its runtime
  * type before casting.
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

 /**
  * Payload of the envelope. It is not Parcelable, so to pass the sender address between
  * components, take getDefaultAddress() and parcel that instead.
  */
 public static class RespDataEntity {

  /**
   * Primitive int, so it reads 0 until setAreaId is called, and an unset value cannot be told
   * apart from a real 0.
   */
  private int areaId;
  private DefaultAddressEntity defaultAddress;

  public void setAreaId(int areaId) {
   this.areaId = areaId;
  }

  public void setDefaultAddress(DefaultAddressEntity defaultAddress) {
   this.defaultAddress = defaultAddress;
  }

  public int getAreaId() {
   return areaId;
  }

  public DefaultAddressEntity getDefaultAddress() {
   return defaultAddress;
  }

  public static class DefaultAddressEntity implements Parcelable {

   private int comAddress_id;
   private int comAddress_companyId;
   private String comAddress_provinceName;
   private String comAddress_cityName;
   private String comAddress_districtName;
   private String comAddress_address;
   private String comAddress_isDefault;
   /**
    * Longitude and latitude are kept as strings, so callers convert them, for example with
    * Double.parseDouble, and must handle null and non-numeric text.
    */
   private String comAddress_addressLng;
   private String comAddress_addressLat;
   private String comAddress_addressFlag;
   private long comAddress_createTime;

   public void setComAddress_id(int comAddress_id) {
    this.comAddress_id = comAddress_id;
   }

   public void setComAddress_companyId(int comAddress_companyId) {
    this.comAddress_companyId = comAddress_companyId;
   }

   public void setComAddress_provinceName(String comAddress_provinceName) {
    this.comAddress_provinceName = comAddress_provinceName;
   }

   public void setComAddress_cityName(String comAddress_cityName) {
    this.comAddress_cityName = comAddress_cityName;
   }

   public void setComAddress_districtName(String comAddress_districtName) {
    this.comAddress_districtName = comAddress_districtName;
   }

   public void setComAddress_address(String comAddress_address) {
    this.comAddress_address = comAddress_address;
   }

   public void setComAddress_isDefault(String comAddress_isDefault) {
    this.comAddress_isDefault = comAddress_isDefault;
   }

   public void setComAddress_addressLng(String comAddress_addressLng) {
    this.comAddress_addressLng = comAddress_addressLng;
   }

   public void setComAddress_addressLat(String comAddress_addressLat) {
    this.comAddress_addressLat = comAddress_addressLat;
   }

   public void setComAddress_addressFlag(String comAddress_addressFlag) {
    this.comAddress_addressFlag = comAddress_addressFlag;
   }

   public void setComAddress_createTime(long comAddress_createTime) {
    this.comAddress_createTime = comAddress_createTime;
   }

   public int getComAddress_id() {
    return comAddress_id;
   }

   public int getComAddress_companyId() {
    return comAddress_companyId;
   }

   public String getComAddress_provinceName() {
    return comAddress_provinceName;
   }

   public String getComAddress_cityName() {
    return comAddress_cityName;
   }

   public String getComAddress_districtName() {
    return comAddress_districtName;
   }

   public String getComAddress_address() {
    return comAddress_address;
   }

   public String getComAddress_isDefault() {
    return comAddress_isDefault;
   }

   public String getComAddress_addressLng() {
    return comAddress_addressLng;
   }

   public String getComAddress_addressLat() {
    return comAddress_addressLat;
   }

   public String getComAddress_addressFlag() {
    return comAddress_addressFlag;
   }

   public long getComAddress_createTime() {
    return comAddress_createTime;
   }

   @Override
   public int describeContents() {
    // Zero means the parcel holds no file descriptors.
    return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
    // Write order is int, int, eight strings, long. The Parcel constructor reads the same
    // sequence, so adding, removing or reordering a field here needs the same change there, or
    // every later value is read into the wrong field.
    dest.writeInt(this.comAddress_id);
    dest.writeInt(this.comAddress_companyId);
    // writeString accepts null and readString returns null for it, so unset text fields survive
    // the round trip.
    dest.writeString(this.comAddress_provinceName);
    dest.writeString(this.comAddress_cityName);
    dest.writeString(this.comAddress_districtName);
    dest.writeString(this.comAddress_address);
    dest.writeString(this.comAddress_isDefault);
    dest.writeString(this.comAddress_addressLng);
    dest.writeString(this.comAddress_addressLat);
    dest.writeString(this.comAddress_addressFlag);
    dest.writeLong(this.comAddress_createTime);
   }

   /**
    * Kept so the object can still be built empty and filled through setters, alongside the Parcel
    * constructor.
    */
   public DefaultAddressEntity() {
   }

   protected DefaultAddressEntity(Parcel in) {
    this.comAddress_id = in.readInt();
    this.comAddress_companyId = in.readInt();
    this.comAddress_provinceName = in.readString();
    this.comAddress_cityName = in.readString();
    this.comAddress_districtName = in.readString();
    this.comAddress_address = in.readString();
    this.comAddress_isDefault = in.readString();
    this.comAddress_addressLng = in.readString();
    this.comAddress_addressLat = in.readString();
    this.comAddress_addressFlag = in.readString();
    this.comAddress_createTime = in.readLong();
   }

   /**
    * Android looks this field up by the name CREATOR to rebuild the object. createFromParcel
    * delegates to the protected constructor, and newArray returns an array of nulls of the given
    * length.
    */
   public static final Creator<DefaultAddressEntity> CREATOR = new Creator<DefaultAddressEntity>() {
    @Override
    public DefaultAddressEntity createFromParcel(Parcel source) {
     return new DefaultAddressEntity(source);
    }

    @Override
    public DefaultAddressEntity[] newArray(int size) {
     return new DefaultAddressEntity[size];
    }
   };
  }
 }
}
