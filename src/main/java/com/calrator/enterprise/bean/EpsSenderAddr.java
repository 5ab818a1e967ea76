/*
 * Holds a list of address records beneath a wrapper that has a response code, a data holder and an
 * untyped sign value; every level is filled through plain setters and read back through getters,
 * with no checks or conversion. Only the innermost address record implements Parcelable, so single
 * addresses or arrays of them can pass through an Android Parcel, while the wrapper and its data
 * holder cannot. Nothing is set at construction, so object fields start null and numeric fields
 * start at zero until a setter runs.
 */
package com.calrator.enterprise.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class EpsSenderAddr {

    private String respCode;
    private RespDataEntity respData;
    /**
     * Typed as Object, so any value, including null, can be stored, and the getter returns it
     * uncast; callers must check its runtime type before using it.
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
     * Holder for the address list; the list stays null until setAddressList is called, so callers
     * need to check for null as well as for an empty list.
     */
    public static class RespDataEntity {

        private List<AddressListEntity> addressList;

        public void setAddressList(List<AddressListEntity> addressList) {
            this.addressList = addressList;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing entries through the
         * result changes this holder's list.
         */
        public List<AddressListEntity> getAddressList() {
            return addressList;
        }

        /**
         * One address record; the write method and the Parcel constructor must name the same
         * fields, in the same order, with matching read and write types.
         */
        public static class AddressListEntity implements Parcelable{
            private int comAddress_id;
            private int comAddress_companyId;
            private String comAddress_provinceName;
            private String comAddress_cityName;
            private String comAddress_districtName;
            private String comAddress_address;
            /**
             * Kept as a String rather than a boolean, so a caller testing it compares text and
             * gets null when it was never set.
             */
            private String comAddress_isDefault;
            /**
             * Longitude and latitude are Strings, so numeric use needs parsing first, and a null
             * or non-numeric value fails only when it is parsed, not when it is stored.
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
                // Zero reports no special contents such as file descriptors, which matches what is
                // written: only ints, Strings and a long.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Write order is two ints, eight Strings, then one long; the Parcel constructor
                // reads in exactly this order, and changing a field on one side alone would shift
                // every later value.
                dest.writeInt(this.comAddress_id);
                dest.writeInt(this.comAddress_companyId);
                // writeString accepts null, and readString then returns null, so unset String
                // fields survive the round trip as null.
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
             * Declaring the Parcel constructor removes Java's implicit no-argument constructor, so
             * this empty one keeps plain construction available, after which the setters fill the
             * fields.
             */
            public AddressListEntity() {
            }

            /**
             * Expects the Parcel to be positioned at data written by writeToParcel; reading any
             * other layout assigns values to the wrong fields.
             */
            protected AddressListEntity(Parcel in) {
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
             * Android looks up this public static field named CREATOR when unparceling;
             * createFromParcel delegates to the Parcel constructor, and newArray returns an array
             * of the requested size whose slots are all null.
             */
            public static final Parcelable.Creator<AddressListEntity> CREATOR = new Parcelable.Creator<AddressListEntity>() {
                @Override
                public AddressListEntity createFromParcel(Parcel source) {
                    return new AddressListEntity(source);
                }

                @Override
                public AddressListEntity[] newArray(int size) {
                    return new AddressListEntity[size];
                }
            };
        }
    }
}
