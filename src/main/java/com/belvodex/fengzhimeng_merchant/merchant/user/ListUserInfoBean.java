/*
 * Holds a merchant's profile data: value fields such as logo, address, s_name, c_name, content and
 * the license, card and store entries. Each has a matching *_status string, along with
 * fail_reason, xy and area_code. It implements Parcelable so it can travel in Intent extras.
 * writeToParcel and the Parcel constructor handle only the thirteen value fields, in the same
 * fixed order, so the status strings, fail_reason, xy and area_code come back null after
 * unparceling. getFail_reason is the only getter that replaces null, returning an empty string.
 */
package com.belvodex.fengzhimeng_merchant.merchant.user;

import android.os.Parcel;
import android.os.Parcelable;

public class ListUserInfoBean implements Parcelable {
    /**
     * Per-field status strings, one for each value field. None of them is written to a Parcel.
     */
    private String address_status;
    private String s_name_status;
    private String content_status;
    private String c_name_status;
    private String business_license_status;
    private String holding_card_status;
    private String card1_status;
    private String card2_status;
    private String store1_status;
    private String store2_status;

    /**
     * Read through getFail_reason, which never returns null.
     */
    private String fail_reason;
    public String getLogo_status() {
        return logo_status;
    }

    public void setLogo_status(String logo_status) {
        this.logo_status = logo_status;
    }

    private String logo_status;

    public String getAddress_status() {
        return address_status;
    }

    public void setAddress_status(String address_status) {
        this.address_status = address_status;
    }

    public String getS_name_status() {
        return s_name_status;
    }

    public void setS_name_status(String s_name_status) {
        this.s_name_status = s_name_status;
    }

    public String getContent_status() {
        return content_status;
    }

    public void setContent_status(String content_status) {
        this.content_status = content_status;
    }

    public String getC_name_status() {
        return c_name_status;
    }

    public void setC_name_status(String c_name_status) {
        this.c_name_status = c_name_status;
    }

    public String getBusiness_license_status() {
        return business_license_status;
    }

    public void setBusiness_license_status(String business_license_status) {
        this.business_license_status = business_license_status;
    }

    public String getHolding_card_status() {
        return holding_card_status;
    }

    public void setHolding_card_status(String holding_card_status) {
        this.holding_card_status = holding_card_status;
    }

    public String getCard1_status() {
        return card1_status;
    }

    public void setCard1_status(String card1_status) {
        this.card1_status = card1_status;
    }

    public String getCard2_status() {
        return card2_status;
    }

    public void setCard2_status(String card2_status) {
        this.card2_status = card2_status;
    }

    public String getStore1_status() {
        return store1_status;
    }

    public void setStore1_status(String store1_status) {
        this.store1_status = store1_status;
    }

    public String getStore2_status() {
        return store2_status;
    }

    public void setStore2_status(String store2_status) {
        this.store2_status = store2_status;
    }

    public String getFail_reason() {
        // A null reason becomes "", so callers can set it as text or test its length without a
        // null check.
        return fail_reason==null?"":fail_reason;
    }

    public void setFail_reason(String fail_reason) {
        this.fail_reason = fail_reason;
    }

    public String getXy() {
        // Returned as stored, so it may be null, including after unparceling, since it is not
        // written to a Parcel.
        return xy;
    }

    public void setXy(String xy) {
        this.xy = xy;
    }

    private String xy;

    public String getArea_code() {
        // Returned as stored, so it may be null; like xy, it is not carried across a Parcel.
        return area_code;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    private String area_code;
    /**
     * The thirteen value fields from here through store2 are the only state written to and read
     * from a Parcel.
     */
    private String logo;
    private String address;
    private String s_name;
    private String content;
    private String c_name;
    private String s_status;
    private String s_type;
    private String business_license;
    private String holding_card;
    private String card1;
    private String card2;
    private String store1;
    private String store2;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getS_name() {
        return s_name;
    }

    public void setS_name(String s_name) {
        this.s_name = s_name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getC_name() {
        return c_name;
    }

    public void setC_name(String c_name) {
        this.c_name = c_name;
    }

    public String getS_status() {
        return s_status;
    }

    public void setS_status(String s_status) {
        this.s_status = s_status;
    }

    public String getS_type() {
        return s_type;
    }

    public void setS_type(String s_type) {
        this.s_type = s_type;
    }

    public String getBusiness_license() {
        return business_license;
    }

    public void setBusiness_license(String business_license) {
        this.business_license = business_license;
    }

    public String getHolding_card() {
        return holding_card;
    }

    public void setHolding_card(String holding_card) {
        this.holding_card = holding_card;
    }

    public String getCard1() {
        return card1;
    }

    public void setCard1(String card1) {
        this.card1 = card1;
    }

    public String getCard2() {
        return card2;
    }

    public void setCard2(String card2) {
        this.card2 = card2;
    }

    public String getStore1() {
        return store1;
    }

    public void setStore1(String store1) {
        this.store1 = store1;
    }

    public String getStore2() {
        return store2;
    }

    public void setStore2(String store2) {
        this.store2 = store2;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the bean holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.logo);
        dest.writeString(this.address);
        dest.writeString(this.s_name);
        dest.writeString(this.content);
        dest.writeString(this.c_name);
        dest.writeString(this.s_status);
        dest.writeString(this.s_type);
        dest.writeString(this.business_license);
        dest.writeString(this.holding_card);
        dest.writeString(this.card1);
        dest.writeString(this.card2);
        dest.writeString(this.store1);
        dest.writeString(this.store2);
    }

    /**
     * The public no-arg constructor leaves every field null until the setters fill them.
     */
    public ListUserInfoBean() {
    }

    /**
     * Reads the values in the same order writeToParcel wrote them. A field added on one side must
     * be added at the same position on the other.
     */
    protected ListUserInfoBean(Parcel in) {
        this.logo = in.readString();
        this.address = in.readString();
        this.s_name = in.readString();
        this.content = in.readString();
        this.c_name = in.readString();
        this.s_status = in.readString();
        this.s_type = in.readString();
        this.business_license = in.readString();
        this.holding_card = in.readString();
        this.card1 = in.readString();
        this.card2 = in.readString();
        this.store1 = in.readString();
        this.store2 = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field to rebuild the bean from a Parcel, for
     * example in getParcelableExtra.
     */
    public static final Parcelable.Creator<ListUserInfoBean> CREATOR = new Parcelable.Creator<ListUserInfoBean>() {
        @Override
        public ListUserInfoBean createFromParcel(Parcel source) {
            return new ListUserInfoBean(source);
        }

        @Override
        public ListUserInfoBean[] newArray(int size) {
            // Returns an array of the requested size with every slot null. The framework fills it
            // when it unparcels arrays of this type.
            return new ListUserInfoBean[size];
        }
    };
}
