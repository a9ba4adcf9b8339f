/*
 * Holds one pattern string and one handling string, and is carried through Parcels. It is the
 * element type of the rule lists in H5AppRegRuleData and H5ResRegRuleData, which rebuild it
 * through CREATOR.
 */
package com.minofen.insurance.web.h5.model;

import android.os.Parcel;
import android.os.Parcelable;

public class H5RegItemData implements Parcelable {
    public String regexp;  //正则表达式
    public String res;     //处理方法

    /**
     * Reads regexp before res, mirroring writeToParcel; swapping either side would exchange the
     * two values.
     */
    public H5RegItemData(Parcel in) {
        regexp = in.readString();
        res = in.readString();
    }

    public static final Creator<H5RegItemData> CREATOR = new Creator<H5RegItemData>() {
        @Override
        public H5RegItemData createFromParcel(Parcel in) {
            return new H5RegItemData(in);
        }

        @Override
        public H5RegItemData[] newArray(int size) {
            return new H5RegItemData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(regexp);
        dest.writeString(res);
    }
}
