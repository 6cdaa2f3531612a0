/*
 * Holds one company record as seven strings: ryName, entName, regNo, entType, regCap, regCapCur
 * and entStatus. Objects come either from the default constructor or from newInstance, which fills
 * only entName. Every getter turns null into "", so a record built by newInstance reports "" for
 * the six other fields.
 */
package com.galsarel.android.apiservice.Models;

public class LegalPersonCompanyEntity {

    private String ryName;
    private String entName;
    private String regNo;
    private String entType;
    private String regCap;
    private String regCapCur;
    private String entStatus;

    /**
     * Builds a record that carries only a name; for example, newInstance("X") gives entName "X"
     * and "" from every other getter. A null argument is stored as it is, and getEntName then
     * returns "".
     */
    public static LegalPersonCompanyEntity newInstance(String entName) {
        LegalPersonCompanyEntity legalPersonCompanyEntity = new LegalPersonCompanyEntity();
        legalPersonCompanyEntity.setEntName(entName);
        return legalPersonCompanyEntity;
    }

    public String getRyName() {
        return ryName == null ? "" : ryName;
    }

    public void setRyName(String ryName) {
        this.ryName = ryName;
    }

    public String getEntName() {
        return entName == null ? "" : entName;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }

    public String getRegNo() {
        return regNo == null ? "" : regNo;
    }

    public void setRegNo(String regNo) {
        this.regNo = regNo;
    }

    public String getEntType() {
        return entType == null ? "" : entType;
    }

    public void setEntType(String entType) {
        this.entType = entType;
    }

    /**
     * regCap and regCapCur are strings, so any arithmetic on the amount needs parsing first, and
     * an unset value comes back as "".
     */
    public String getRegCap() {
        return regCap == null ? "" : regCap;
    }

    public void setRegCap(String regCap) {
        this.regCap = regCap;
    }

    public String getRegCapCur() {
        return regCapCur == null ? "" : regCapCur;
    }

    public void setRegCapCur(String regCapCur) {
        this.regCapCur = regCapCur;
    }

    public String getEntStatus() {
        return entStatus == null ? "" : entStatus;
    }

    public void setEntStatus(String entStatus) {
        this.entStatus = entStatus;
    }

    /**
     * Prints raw fields, so a record made by newInstance shows 'null' for the six fields it left
     * unset.
     */
    @Override
    public String toString() {
        return "LegalPersonCompanyEntity{" +
                "ryName='" + ryName + '\'' +
                ", entName='" + entName + '\'' +
                ", regNo='" + regNo + '\'' +
                ", entType='" + entType + '\'' +
                ", regCap='" + regCap + '\'' +
                ", regCapCur='" + regCapCur + '\'' +
                ", entStatus='" + entStatus + '\'' +
                '}';
    }
}
