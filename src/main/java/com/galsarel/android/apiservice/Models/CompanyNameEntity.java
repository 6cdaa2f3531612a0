/*
 * Describes a company by name, id, start_date, oper_name, reg_no and credit_no. newInstance builds
 * one from just id and name and leaves the other fields null.
 */
package com.galsarel.android.apiservice.Models;

public class CompanyNameEntity {

    private String name;
    private String id;
    private String start_date;
    private String oper_name;
    private String reg_no;
    private String credit_no;

    /**
     * Only id and name are set; the other getters then return "" for the fields left unset.
     */
    public static CompanyNameEntity newInstance(String id, String name) {
        CompanyNameEntity e = new CompanyNameEntity();
        e.setId(id);
        e.setName(name);
        return e;
    }

    /**
     * The one getter without a null guard: it can return null, for example after newInstance(id,
     * null).
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStart_date() {
        return start_date == null ? "" : start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getOper_name() {
        return oper_name == null ? "" : oper_name;
    }

    public void setOper_name(String oper_name) {
        this.oper_name = oper_name;
    }

    public String getReg_no() {
        return reg_no == null ? "" : reg_no;
    }

    public void setReg_no(String reg_no) {
        this.reg_no = reg_no;
    }

    public String getCredit_no() {
        return credit_no == null ? "" : credit_no;
    }

    public void setCredit_no(String credit_no) {
        this.credit_no = credit_no;
    }

    /**
     * Prints the raw values, so unset fields appear as null rather than the "" the getters give.
     */
    @Override
    public String toString() {
        return "CompanyNameEntity{" +
                "name='" + name + '\'' +
                ", id='" + id + '\'' +
                ", start_date='" + start_date + '\'' +
                ", oper_name='" + oper_name + '\'' +
                ", reg_no='" + reg_no + '\'' +
                ", credit_no='" + credit_no + '\'' +
                '}';
    }
}
