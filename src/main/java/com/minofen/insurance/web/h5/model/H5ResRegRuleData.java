/*
 * Pairs a host with a list of H5RegItemData, using the same Parcel layout as H5AppRegRuleData but
 * built only from a Parcel. H5AppListInfo nests one as its regRules field.
 */
package com.minofen.insurance.web.h5.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class H5ResRegRuleData implements Parcelable {
    public String host;
    public List<H5RegItemData> regexps;

    public H5ResRegRuleData(Parcel in) {
        host = in.readString();
        // A list written as null by writeTypedList reads back as null, not as an empty list.
        regexps = in.createTypedArrayList(H5RegItemData.CREATOR);
    }

    public static final Creator<H5ResRegRuleData> CREATOR = new Creator<H5ResRegRuleData>() {
        @Override
        public H5ResRegRuleData createFromParcel(Parcel in) {
            return new H5ResRegRuleData(in);
        }

        @Override
        public H5ResRegRuleData[] newArray(int size) {
            return new H5ResRegRuleData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(host);
        // Written after the host to match the constructor's read order.
        dest.writeTypedList(regexps);
    }
}
