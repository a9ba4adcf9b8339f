/*
 * Wraps an H5 update response as a return code, a message and an H5AppUpdateData payload. The
 * constructor reads the int code, then the message, then the payload, matching writeToParcel's
 * order, so both sides must change together.
 */
package com.minofen.insurance.web.h5.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * H5更新外层信息封装
 */

public class H5AppUpdateRes implements Parcelable {
    public final H5AppUpdateData data;
    public final int returnCode;
    public final String returnMsg;

    public H5AppUpdateRes(Parcel in) {
        returnCode = in.readInt();
        returnMsg = in.readString();
        // H5AppUpdateData's class loader lets readParcelable rebuild the payload from its recorded
        // class name; a payload written as null returns null, so getData can yield null.
        data = in.readParcelable(H5AppUpdateData.class.getClassLoader());
    }

    public static final Creator<H5AppUpdateRes> CREATOR = new Creator<H5AppUpdateRes>() {
        @Override
        public H5AppUpdateRes createFromParcel(Parcel in) {
            return new H5AppUpdateRes(in);
        }

        @Override
        public H5AppUpdateRes[] newArray(int size) {
            return new H5AppUpdateRes[size];
        }
    };

    public H5AppUpdateData getData() {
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
        // The payload is written last with the caller's flags, mirroring the constructor's final
        // read.
        dest.writeParcelable(data, flags);
    }
}
