/*
 * Holds one member's profile and verification data as twenty-one nullable strings, and lets it
 * pass between Android components through Parcelable. A sender calls writeToParcel, and the
 * receiving side rebuilds the object through CREATOR, which hands the Parcel to the protected
 * constructor. A Parcel carries no field names, so those two methods must write and read the
 * fields in the same sequence. Getters turn a null field into an empty string, but toString and
 * writeToParcel use the raw fields. A missing value therefore prints as "null" and survives a
 * round trip as null rather than "".
 */
package com.galsarel.android.apiservice.Models;

import android.os.Parcel;
import android.os.Parcelable;

public class DataInfo implements Parcelable {

    private String realname;
    private String icon;
    private String mobile;
    private String idcard;
    private String cityids;
    private String citys;
    private String auth_type;
    private String company;
    private String manage_desc;
    private String lunci_ids;
    private String lunci_desc;
    private String industry_ids;
    private String industry_desc;
    private String valuation;
    private String income;
    private String orgIntro;
    private String intro;
    private String auth_error;
    private String is_auth;
    private String bind_wx;
    private String bind_alipay;

    /**
     * The Android framework looks this public static field up by the name CREATOR when
     * unmarshalling, so its name and type must stay as they are. createFromParcel leaves all field
     * reading to the Parcel constructor.
     */
    public static final Creator<DataInfo> CREATOR = new Creator<DataInfo>() {
        @Override
        public DataInfo createFromParcel(Parcel in) {
            return new DataInfo(in);
        }

        @Override
        public DataInfo[] newArray(int size) {
            // Returns an array of nulls of the requested length; this is used when an array of
            // DataInfo is read from a Parcel.
            return new DataInfo[size];
        }
    };

    /**
     * Leaves every field null, so each getter returns "" until a setter or the Parcel constructor
     * fills the field.
     */
    public DataInfo() {

    }


    /**
     * Reads the strings in exactly the order writeToParcel writes them, realname first and
     * bind_alipay last. Adding, removing or reordering a read here without the same change in
     * writeToParcel shifts every later value into the wrong field. For example, if the icon read
     * were dropped, the icon value would land in mobile, idcard would get the mobile value, and so
     * on down to bind_alipay.
     */
    protected DataInfo(Parcel in) {
        realname = in.readString();
        icon = in.readString();
        mobile = in.readString();
        idcard = in.readString();
        cityids = in.readString();
        citys = in.readString();
        auth_type = in.readString();
        company = in.readString();
        manage_desc = in.readString();
        lunci_ids = in.readString();
        lunci_desc = in.readString();
        industry_ids = in.readString();
        industry_desc = in.readString();
        valuation = in.readString();
        income = in.readString();
        orgIntro = in.readString();
        intro = in.readString();
        auth_error = in.readString();
        is_auth = in.readString();
        bind_wx = in.readString();
        bind_alipay = in.readString();
    }


    /**
     * This getter and every other getter here turn null into "", so callers can use String methods
     * on the result without a null check. An unset field and a field set to "" look the same to
     * them.
     */
    public String getRealname() {
        return realname == null ? "" : realname;
    }

    /**
     * Setters store the value as given, null included, and that raw value is what writeToParcel
     * later sends and toString prints.
     */
    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getIcon() {
        return icon == null ? "" : icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getMobile() {
        return mobile == null ? "" : mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIdcard() {
        return idcard == null ? "" : idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getCityids() {
        return cityids == null ? "" : cityids;
    }

    public void setCityids(String cityids) {
        this.cityids = cityids;
    }

    public String getCitys() {
        return citys == null ? "" : citys;
    }

    public void setCitys(String citys) {
        this.citys = citys;
    }

    public String getAuth_type() {
        return auth_type == null ? "" : auth_type;
    }

    public void setAuth_type(String auth_type) {
        this.auth_type = auth_type;
    }

    public String getCompany() {
        return company == null ? "" : company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getManage_desc() {
        return manage_desc == null ? "" : manage_desc;
    }

    public void setManage_desc(String manage_desc) {
        this.manage_desc = manage_desc;
    }

    public String getLunci_ids() {
        return lunci_ids == null ? "" : lunci_ids;
    }

    public void setLunci_ids(String lunci_ids) {
        this.lunci_ids = lunci_ids;
    }

    public String getLunci_desc() {
        return lunci_desc == null ? "" : lunci_desc;
    }

    public void setLunci_desc(String lunci_desc) {
        this.lunci_desc = lunci_desc;
    }

    public String getIndustry_ids() {
        return industry_ids == null ? "" : industry_ids;
    }

    public void setIndustry_ids(String industry_ids) {
        this.industry_ids = industry_ids;
    }

    public String getIndustry_desc() {
        return industry_desc == null ? "" : industry_desc;
    }

    public void setIndustry_desc(String industry_desc) {
        this.industry_desc = industry_desc;
    }

    public String getValuation() {
        return valuation == null ? "" : valuation;
    }

    public void setValuation(String valuation) {
        this.valuation = valuation;
    }

    public String getIncome() {
        return income == null ? "" : income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getOrgIntro() {
        return orgIntro == null ? "" : orgIntro;
    }

    public void setOrgIntro(String orgIntro) {
        this.orgIntro = orgIntro;
    }

    public String getIntro() {
        return intro == null ? "" : intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getAuth_error() {
        return auth_error == null ? "" : auth_error;
    }

    public void setAuth_error(String auth_error) {
        this.auth_error = auth_error;
    }

    public String getIs_auth() {
        return is_auth == null ? "" : is_auth;
    }

    public void setIs_auth(String is_auth) {
        this.is_auth = is_auth;
    }

    public String getBind_wx() {
        return bind_wx == null ? "" : bind_wx;
    }

    public void setBind_wx(String bind_wx) {
        this.bind_wx = bind_wx;
    }

    public String getBind_alipay() {
        return bind_alipay == null ? "" : bind_alipay;
    }

    public void setBind_alipay(String bind_alipay) {
        this.bind_alipay = bind_alipay;
    }


    /**
     * Concatenates the raw fields, not the getters, so an unset value appears as the text null
     * inside the quotes; for example, an unset realname prints as realname='null'.
     */
    @Override
    public String toString() {
        return "DataInfo{" +
                "realname='" + realname + '\'' +
                ", icon='" + icon + '\'' +
                ", mobile='" + mobile + '\'' +
                ", idcard='" + idcard + '\'' +
                ", cityids='" + cityids + '\'' +
                ", citys='" + citys + '\'' +
                ", auth_type='" + auth_type + '\'' +
                ", company='" + company + '\'' +
                ", manage_desc='" + manage_desc + '\'' +
                ", lunci_ids='" + lunci_ids + '\'' +
                ", lunci_desc='" + lunci_desc + '\'' +
                ", industry_ids='" + industry_ids + '\'' +
                ", industry_desc='" + industry_desc + '\'' +
                ", valuation='" + valuation + '\'' +
                ", income='" + income + '\'' +
                ", orgIntro='" + orgIntro + '\'' +
                ", intro='" + intro + '\'' +
                ", auth_error='" + auth_error + '\'' +
                ", is_auth='" + is_auth + '\'' +
                ", bind_wx='" + bind_wx + '\'' +
                ", bind_alipay='" + bind_alipay + '\'' +
                '}';
    }

    /**
     * Zero tells the framework that the flattened form holds no file descriptors; every field is a
     * plain string.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not used. Each writeString call appends one string, and a null written here reads
     * back as null in the Parcel constructor. The sequence must mirror that constructor one to
     * one, so any new field needs a matching read at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(realname);
        dest.writeString(icon);
        dest.writeString(mobile);
        dest.writeString(idcard);
        dest.writeString(cityids);
        dest.writeString(citys);
        dest.writeString(auth_type);
        dest.writeString(company);
        dest.writeString(manage_desc);
        dest.writeString(lunci_ids);
        dest.writeString(lunci_desc);
        dest.writeString(industry_ids);
        dest.writeString(industry_desc);
        dest.writeString(valuation);
        dest.writeString(income);
        dest.writeString(orgIntro);
        dest.writeString(intro);
        dest.writeString(auth_error);
        dest.writeString(is_auth);
        dest.writeString(bind_wx);
        dest.writeString(bind_alipay);
    }

}
