/*
 * Wraps an H5 list response as a return code, a message and an H5AppListData payload. The
 * constructor reads the int code, then the message, then the payload, which is exactly the order
 * writeToParcel writes them, so a change to one side must be made on the other.
 */
package com.minofen.insurance.web.h5.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * H5列表外层内容封装
 */

public class H5AppListRes implements Parcelable {
    public final H5AppListData data;
    public final int returnCode;
    public final String returnMsg;

    public H5AppListRes(Parcel in) {
        returnCode = in.readInt();
        returnMsg = in.readString();
        // H5AppListData's own class loader lets readParcelable find the nested type by its
        // recorded name; a payload written as null reads back as null, so callers of getData
        // should expect null.
        data = in.readParcelable(H5AppListData.class.getClassLoader());
    }

    public static final Creator<H5AppListRes> CREATOR = new Creator<H5AppListRes>() {
        @Override
        public H5AppListRes createFromParcel(Parcel in) {
            return new H5AppListRes(in);
        }

        @Override
        public H5AppListRes[] newArray(int size) {
            return new H5AppListRes[size];
        }
    };

    public H5AppListData getData() {
        return data;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(returnCode);
        dest.writeString(returnMsg);
        // The payload is written last with the caller's flags, matching the constructor's final
        // read.
        dest.writeParcelable(data, flags);
    }
}
