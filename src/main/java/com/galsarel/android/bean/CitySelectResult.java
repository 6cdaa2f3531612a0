/*
 * Carries a city id and a name that can be passed between Android components as a Parcelable.
 * Outside code can only build one through newInstance, because the no-arg constructor and both
 * setters are private, so the values are fixed once created.
 */
package com.galsarel.android.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CitySelectResult implements Parcelable {

    private int cityId;
    private String name;

    private CitySelectResult() {

    }

    /**
     * Reads the fields in the same order that writeToParcel writes them, the int and then the
     * string; changing only one of the two orders would mix up the values.
     */
    protected CitySelectResult(Parcel in) {
        cityId = in.readInt();
        name = in.readString();
    }

    public static CitySelectResult newInstance(int id, String name) {
        CitySelectResult citySelectResult = new CitySelectResult();
        citySelectResult.setCityId(id);
        citySelectResult.setName(name);
        return citySelectResult;
    }

    public int getCityId() {
        return cityId;
    }

    private void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getName() {
        // Turns a null name into an empty string, but the raw field, which may be null, is what
        // gets parceled.
        return name == null ? "" : name;
    }

    private void setName(String name) {
        this.name = name;
    }

    public static final Creator<CitySelectResult> CREATOR = new Creator<CitySelectResult>() {
        @Override
        public CitySelectResult createFromParcel(Parcel in) {
            return new CitySelectResult(in);
        }

        @Override
        public CitySelectResult[] newArray(int size) {
            return new CitySelectResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cityId);
        dest.writeString(name);
    }
}
