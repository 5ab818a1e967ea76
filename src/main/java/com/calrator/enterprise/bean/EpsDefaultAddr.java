/*
 * Holds a response carrying an area id and one default address. Only the innermost address class
 * implements Parcelable, so it alone can be put in a Parcel or Bundle directly; the response and
 * respData wrappers cannot. The address is written field by field in writeToParcel and read back
 * in the same order by the Parcel constructor, which CREATOR calls, so the two sequences must stay
 * in step.
 */
package com.calrator.enterprise.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class EpsDefaultAddr {

    private String respCode;
    private RespDataEntity respData;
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
         * An int that reads 0 until set; EpsCommitOrder.DataEntity keeps areaId as a String, so
         * passing this value there needs a conversion.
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

        public static class DefaultAddressEntity implements Parcelable{

            private String comAddress_districtName;
            private String comAddress_address;
            private String comAddress_cityName;
            private int comAddress_id;
            private String comAddress_isDefault;
            private String comAddress_provinceName;
            private long comAddress_createTime;
            private String comAddress_addressFlag;
            private String comAddress_addressLat;
            private String comAddress_addressLng;
            private int comAddress_companyId;

            public void setComAddress_districtName(String comAddress_districtName) {
                this.comAddress_districtName = comAddress_districtName;
            }

            public void setComAddress_address(String comAddress_address) {
                this.comAddress_address = comAddress_address;
            }

            public void setComAddress_cityName(String comAddress_cityName) {
                this.comAddress_cityName = comAddress_cityName;
            }

            public void setComAddress_id(int comAddress_id) {
                this.comAddress_id = comAddress_id;
            }

            public void setComAddress_isDefault(String comAddress_isDefault) {
                this.comAddress_isDefault = comAddress_isDefault;
            }

            public void setComAddress_provinceName(String comAddress_provinceName) {
                this.comAddress_provinceName = comAddress_provinceName;
            }

            public void setComAddress_createTime(long comAddress_createTime) {
                this.comAddress_createTime = comAddress_createTime;
            }

            public void setComAddress_addressFlag(String comAddress_addressFlag) {
                this.comAddress_addressFlag = comAddress_addressFlag;
            }

            public void setComAddress_addressLat(String comAddress_addressLat) {
                this.comAddress_addressLat = comAddress_addressLat;
            }

            public void setComAddress_addressLng(String comAddress_addressLng) {
                this.comAddress_addressLng = comAddress_addressLng;
            }

            public void setComAddress_companyId(int comAddress_companyId) {
                this.comAddress_companyId = comAddress_companyId;
            }

            public String getComAddress_districtName() {
                return comAddress_districtName;
            }

            public String getComAddress_address() {
                return comAddress_address;
            }

            public String getComAddress_cityName() {
                return comAddress_cityName;
            }

            public int getComAddress_id() {
                return comAddress_id;
            }

            public String getComAddress_isDefault() {
                return comAddress_isDefault;
            }

            public String getComAddress_provinceName() {
                return comAddress_provinceName;
            }

            public long getComAddress_createTime() {
                return comAddress_createTime;
            }

            public String getComAddress_addressFlag() {
                return comAddress_addressFlag;
            }

            public String getComAddress_addressLat() {
                return comAddress_addressLat;
            }

            public String getComAddress_addressLng() {
                return comAddress_addressLng;
            }

            public int getComAddress_companyId() {
                return comAddress_companyId;
            }

            @Override
            public int describeContents() {
                // Returns 0 because no field holds a file descriptor; the value is a bitmask of
                // special contents, and none apply here.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // This order is the parcel layout: 2 ints (id, companyId), then 8 strings from
                // provinceName to addressFlag, then the createTime long, covering all 11 fields. A
                // Parcel holds no field names, so reading relies purely on position; swapping two
                // writeString calls here without the matching reads swaps those values on the
                // other side, and a type mismatch shifts every later read.
                dest.writeInt(this.comAddress_id);
                dest.writeInt(this.comAddress_companyId);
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
             * Needed because declaring the Parcel constructor removes the implicit default one;
             * code building an empty instance with new DefaultAddressEntity() would not compile
             * without it.
             */
            public DefaultAddressEntity() {
            }

            /**
             * Reads mirror the writes exactly; e.g. the third value read is provinceName because
             * it is the third written. A null string written by writeString comes back as null
             * from readString.
             */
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
             * Android looks up a public static field named exactly CREATOR to rebuild a
             * Parcelable, so renaming it breaks unparceling at runtime. Creator here resolves to
             * Parcelable.Creator, inherited through the implemented interface.
             */
            public static final Creator<DefaultAddressEntity> CREATOR = new Creator<DefaultAddressEntity>() {
                @Override
                public DefaultAddressEntity createFromParcel(Parcel source) {
                    return new DefaultAddressEntity(source);
                }

                @Override
                public DefaultAddressEntity[] newArray(int size) {
                    // Returns an array of the requested size with every slot null; the entries are
                    // filled in separately by the caller.
                    return new DefaultAddressEntity[size];
                }
            };
        }
    }
}
