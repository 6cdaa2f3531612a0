/*
 * Carries a title, a selected-ids string and a list of MemberAuth.LunciBean rounds between Android
 * components as a Parcelable. It is built through newInstance, or through the public constructor
 * and the setters. writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.galsarel.android.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.galsarel.android.apiservice.Models.MemberAuth;

import java.util.ArrayList;
import java.util.List;

public class RoundsAuthParams implements Parcelable {

    private String selectedIds;
    /**
     * 轮次的显示标题
     **/
    private String title;
    private List<MemberAuth.LunciBean> roundsList;

    public RoundsAuthParams(){

    }

    /**
     * Sets all three values; the list is stored by reference, so later changes to it show through.
     */
    public static RoundsAuthParams newInstance(String title, String selectedIds, List<MemberAuth.LunciBean> roundsList){
        RoundsAuthParams params = new RoundsAuthParams();
        params.setTitle(title);
        params.setRoundsList(roundsList);
        params.setSelectedIds(selectedIds);
        return params;
    }

    protected RoundsAuthParams(Parcel in) {
        selectedIds = in.readString();
        title = in.readString();
        // Pairs with writeTypedList, so changing the list method on only one side breaks reading.
        // A null list written there comes back as null.
        roundsList = in.createTypedArrayList(MemberAuth.LunciBean.CREATOR);
    }

    public static final Creator<RoundsAuthParams> CREATOR = new Creator<RoundsAuthParams>() {
        @Override
        public RoundsAuthParams createFromParcel(Parcel in) {
            return new RoundsAuthParams(in);
        }

        @Override
        public RoundsAuthParams[] newArray(int size) {
            return new RoundsAuthParams[size];
        }
    };

    public String getSelectedIds() {
        return selectedIds == null ? "" : selectedIds;
    }

    public void setSelectedIds(String selectedIds) {
        this.selectedIds = selectedIds;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<MemberAuth.LunciBean> getRoundsList() {
        // A null list yields a fresh empty list on each call, so items added to that list are not
        // kept in the params.
        return roundsList == null ? new ArrayList<>() : roundsList;
    }

    public void setRoundsList(List<MemberAuth.LunciBean> roundsList) {
        this.roundsList = roundsList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(selectedIds);
        dest.writeString(title);
        dest.writeTypedList(roundsList);
    }
}
