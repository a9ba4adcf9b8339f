/*
 * Pairs a host string with a list of H5RegItemData rules. An instance can be built directly from
 * values or rebuilt from a Parcel through CREATOR, and both paths fill the same two fields.
 */
package com.minofen.insurance.web.h5.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class H5AppRegRuleData implements Parcelable {
    public String host;
    public List<H5RegItemData> regexps;

    /**
     * The given list is stored by reference, so later changes the caller makes to it show up here.
     */
    public H5AppRegRuleData(String host, List<H5RegItemData> regexps) {
        this.host = host;
        this.regexps = regexps;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.host);
        // The host is written first, and the Parcel constructor relies on that order. Each item is
        // rebuilt with H5RegItemData.CREATOR, and a null list reads back as null.
        dest.writeTypedList(this.regexps);
    }

    public H5AppRegRuleData(Parcel in) {
        this.host = in.readString();
        this.regexps = in.createTypedArrayList(H5RegItemData.CREATOR);
    }

    public static final Creator<H5AppRegRuleData> CREATOR = new Creator<H5AppRegRuleData>() {
        @Override
        public H5AppRegRuleData createFromParcel(Parcel source) {
            return new H5AppRegRuleData(source);
        }

        @Override
        public H5AppRegRuleData[] newArray(int size) {
            return new H5AppRegRuleData[size];
        }
    };
}
