/*
 * Bundles seven free-text profile strings for upload. The values are set only through the full
 * constructor, since the class has no setters. Every getter turns null into an empty string, while
 * toString prints the raw fields.
 */
package com.galsarel.android.bean;

public class FindPeopleUploadParams {

    private String name;
    private String companyName;
    private String companyLevel;
    private String jobName;
    private String jobLevel;
    private String yearIncome;
    private String otherDesc;

    public FindPeopleUploadParams() {
    }

    /**
     * All seven parameters are strings in the same order as the fields, so swapping two arguments
     * still compiles and silently stores the values in the wrong fields.
     */
    public FindPeopleUploadParams(String name, String companyName, String companyLevel, String jobName, String jobLevel, String yearIncome, String otherDesc) {
        this.name = name;
        this.companyName = companyName;
        this.companyLevel = companyLevel;
        this.jobName = jobName;
        this.jobLevel = jobLevel;
        this.yearIncome = yearIncome;
        this.otherDesc = otherDesc;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getCompanyName() {
        return companyName == null ? "" : companyName;
    }

    public String getCompanyLevel() {
        return companyLevel == null ? "" : companyLevel;
    }

    public String getJobName() {
        return jobName == null ? "" : jobName;
    }

    public String getJobLevel() {
        return jobLevel == null ? "" : jobLevel;
    }

    public String getYearIncome() {
        return yearIncome == null ? "" : yearIncome;
    }

    public String getOtherDesc() {
        return otherDesc == null ? "" : otherDesc;
    }

    @Override
    public String toString() {
        // Reads the fields directly rather than through the getters, so a missing value shows here
        // as name='null' while getName returns an empty string.
        return "FindPeopleUploadParams{" +
                "name='" + name + '\'' +
                ", companyName='" + companyName + '\'' +
                ", companyLevel='" + companyLevel + '\'' +
                ", jobName='" + jobName + '\'' +
                ", jobLevel='" + jobLevel + '\'' +
                ", yearIncome='" + yearIncome + '\'' +
                ", otherDesc='" + otherDesc + '\'' +
                '}';
    }
}
