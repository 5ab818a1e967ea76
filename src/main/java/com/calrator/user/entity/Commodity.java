/*
 * Describes one product with twenty descriptive String fields, a String weight and an int
 * goods_count, and lets it pass between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor must handle the same fields in the same order: twenty strings, then the int,
 * then the weight. Adding a field therefore means inserting it at the same position in both.
 * CREATOR is the entry Android uses to rebuild instances from a Parcel, and the other members are
 * unchecked getters and setters plus a toString covering all twenty-two fields.
 */
package com.calrator.user.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Commodity implements Parcelable {

    /**
     * Every product value, including prices, counts, times and flags, is kept as a String, so
     * callers must parse it and cope with null or non-numeric text.
     */
    private String product_id;// 商品id
    private String product_groupId;// 所属分组
    private String product_name;//名称
    private String product_totalCount;//总数量
    private String product_count;//剩余数量
    private String product_price;//商品价格
    private String product_discountPrice;//原价
    private String product_keyWord;//关键字
    private String product_specifications;//规格
    private String product_describe;//商品描述
    private String product_carouselPic;//轮换图
    private String product_describePic;//描述图片
    private String product_startTime;//上架时间
    private String product_endTime;//下架时间
    private String product_freight;//运费基准价
    private String product_enable;//是否上线
    private String product_isExtend;//是否有扩展属性
    private String product_createTime;
    private String product_extendFiled1;
    private String product_extendFiled2;

    /**
     * The only int field. It is separate from the product_ strings, defaults to 0 on a new object,
     * and travels through the Parcel as an int rather than a string.
     */
    private int goods_count;

    public int getGoods_count() {
        return goods_count;
    }

    /**
     * Sets the count without bounds checks, so zero or negative values are stored as given.
     */
    public void setGoods_count(int goods_count) {
        this.goods_count = goods_count;
    }

    /**
     * Declared after the accessors, yet it is still the last value written to and read from the
     * Parcel, coming after goods_count.
     */
    private String product_weight;

    /**
     * Declaring the Parcel constructor removes Java's implicit default constructor, so this empty
     * one keeps new Commodity() available. It leaves every String null and goods_count at 0.
     */
    public Commodity() {
    }

    public String getProduct_extendFiled2() {
        return product_extendFiled2;
    }

    public void setProduct_extendFiled2(String product_extendFiled2) {
        this.product_extendFiled2 = product_extendFiled2;
    }

    public String getProduct_extendFiled1() {
        return product_extendFiled1;
    }

    public void setProduct_extendFiled1(String product_extendFiled1) {
        this.product_extendFiled1 = product_extendFiled1;
    }

    public String getProduct_createTime() {
        return product_createTime;
    }

    public void setProduct_createTime(String product_createTime) {
        this.product_createTime = product_createTime;
    }

    public String getProduct_isExtend() {
        return product_isExtend;
    }

    public void setProduct_isExtend(String product_isExtend) {
        this.product_isExtend = product_isExtend;
    }

    public String getProduct_enable() {
        return product_enable;
    }

    public void setProduct_enable(String product_enable) {
        this.product_enable = product_enable;
    }

    public String getProduct_endTime() {
        return product_endTime;
    }

    public void setProduct_endTime(String product_endTime) {
        this.product_endTime = product_endTime;
    }

    public String getProduct_freight() {
        return product_freight;
    }

    public void setProduct_freight(String product_freight) {
        this.product_freight = product_freight;
    }

    public String getProduct_startTime() {
        return product_startTime;
    }

    public void setProduct_startTime(String product_startTime) {
        this.product_startTime = product_startTime;
    }

    public String getProduct_describePic() {
        return product_describePic;
    }

    public void setProduct_describePic(String product_describePic) {
        this.product_describePic = product_describePic;
    }

    public String getProduct_carouselPic() {
        return product_carouselPic;
    }

    public void setProduct_carouselPic(String product_carouselPic) {
        this.product_carouselPic = product_carouselPic;
    }

    public String getProduct_describe() {
        return product_describe;
    }

    public void setProduct_describe(String product_describe) {
        this.product_describe = product_describe;
    }

    public String getProduct_specifications() {
        return product_specifications;
    }

    public void setProduct_specifications(String product_specifications) {
        this.product_specifications = product_specifications;
    }

    public String getProduct_keyWord() {
        return product_keyWord;
    }

    public void setProduct_keyWord(String product_keyWord) {
        this.product_keyWord = product_keyWord;
    }

    public String getProduct_discountPrice() {
        return product_discountPrice;
    }

    public void setProduct_discountPrice(String product_discountPrice) {
        this.product_discountPrice = product_discountPrice;
    }

    public String getProduct_price() {
        return product_price;
    }

    public void setProduct_price(String product_price) {
        this.product_price = product_price;
    }

    public String getProduct_count() {
        return product_count;
    }

    public void setProduct_count(String product_count) {
        this.product_count = product_count;
    }

    public String getProduct_totalCount() {
        return product_totalCount;
    }

    public void setProduct_totalCount(String product_totalCount) {
        this.product_totalCount = product_totalCount;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_groupId() {
        return product_groupId;
    }

    public void setProduct_groupId(String product_groupId) {
        this.product_groupId = product_groupId;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_weight() {
        return product_weight;
    }

    public void setProduct_weight(String product_weight) {
        this.product_weight = product_weight;
    }

    /**
     * Lists all twenty-two fields and ends with goods_count unquoted because it is an int. Null
     * strings print as 'null' inside quotes.
     */
    @Override
    public String toString() {
        return "Commodity{" +
                "product_id='" + product_id + '\'' +
                ", product_groupId='" + product_groupId + '\'' +
                ", product_name='" + product_name + '\'' +
                ", product_totalCount='" + product_totalCount + '\'' +
                ", product_count='" + product_count + '\'' +
                ", product_price='" + product_price + '\'' +
                ", product_discountPrice='" + product_discountPrice + '\'' +
                ", product_keyWord='" + product_keyWord + '\'' +
                ", product_specifications='" + product_specifications + '\'' +
                ", product_describe='" + product_describe + '\'' +
                ", product_carouselPic='" + product_carouselPic + '\'' +
                ", product_describePic='" + product_describePic + '\'' +
                ", product_startTime='" + product_startTime + '\'' +
                ", product_endTime='" + product_endTime + '\'' +
                ", product_freight='" + product_freight + '\'' +
                ", product_enable='" + product_enable + '\'' +
                ", product_isExtend='" + product_isExtend + '\'' +
                ", product_createTime='" + product_createTime + '\'' +
                ", product_extendFiled1='" + product_extendFiled1 + '\'' +
                ", product_extendFiled2='" + product_extendFiled2 + '\'' +
                ", product_weight='" + product_weight + '\'' +
                ", goods_count=" + goods_count +
                '}';
    }

    /**
     * Reads values back in exactly the order writeToParcel wrote them, because a Parcel holds no
     * field names. Reading one slot out of order shifts every later value; for example, swapping
     * the last two reads would read the weight string as the int count.
     */
    public Commodity(Parcel in) {
        product_id = in.readString();
        product_groupId = in.readString();
        product_name = in.readString();
        product_totalCount = in.readString();
        product_count = in.readString();
        product_price = in.readString();
        product_discountPrice = in.readString();
        product_keyWord = in.readString();
        product_specifications = in.readString();
        product_describe = in.readString();
        product_carouselPic = in.readString();
        product_describePic = in.readString();
        product_startTime = in.readString();
        product_endTime = in.readString();
        product_freight = in.readString();
        product_enable = in.readString();
        product_isExtend = in.readString();
        product_createTime = in.readString();
        product_extendFiled1 = in.readString();
        product_extendFiled2 = in.readString();
        // Read between product_extendFiled2 and product_weight because that is where writeToParcel
        // puts the int.
        goods_count = in.readInt();
        product_weight = in.readString();
    }

    /**
     * Android looks up this public static field by name when unparcelling, so it must keep the
     * name CREATOR and this type.
     */
    public static final Creator<Commodity> CREATOR = new Creator<Commodity>() {
        @Override
        public Commodity createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, so all field-order rules live there and in
            // writeToParcel.
            return new Commodity(in);
        }

        @Override
        public Commodity[] newArray(int size) {
            // Only allocates the array, and every slot starts null.
            return new Commodity[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor; the fields are only strings and an
        // int.
        return 0;
    }

    /**
     * The flags argument is not used and each field is written unconditionally. writeString
     * accepts null, and readString later returns it as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order starts with the id and follows declaration order through product_extendFiled2;
        // it must match the reads in the Parcel constructor.
        dest.writeString(product_id);
        dest.writeString(product_groupId);
        dest.writeString(product_name);
        dest.writeString(product_totalCount);
        dest.writeString(product_count);
        dest.writeString(product_price);
        dest.writeString(product_discountPrice);
        dest.writeString(product_keyWord);
        dest.writeString(product_specifications);
        dest.writeString(product_describe);
        dest.writeString(product_carouselPic);
        dest.writeString(product_describePic);
        dest.writeString(product_startTime);
        dest.writeString(product_endTime);
        dest.writeString(product_freight);
        dest.writeString(product_enable);
        dest.writeString(product_isExtend);
        dest.writeString(product_createTime);
        dest.writeString(product_extendFiled1);
        dest.writeString(product_extendFiled2);
        // Written as an int between the twenty strings and the weight, and the constructor relies
        // on this position.
        dest.writeInt(goods_count);
        dest.writeString(product_weight);
    }
}
