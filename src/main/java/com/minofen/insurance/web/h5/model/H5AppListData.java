/*
 * Holds a list of H5AppListInfo entries and a switch string. The Parcel constructor, reached
 * through CREATOR, reads the list and then the switch, which is the order writeToParcel writes
 * them. isEnabled reads the switch.
 */
package com.minofen.insurance.web.h5.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * H5列表内容解析
 */

public class H5AppListData implements Parcelable {
    public List<H5AppListInfo> list;
    public String h5OfflineCacheSwitch;

    public H5AppListData(Parcel in) {
        list = in.createTypedArrayList(H5AppListInfo.CREATOR);
        h5OfflineCacheSwitch = in.readString();
    }

    public static final Creator<H5AppListData> CREATOR = new Creator<H5AppListData>() {
        @Override
        public H5AppListData createFromParcel(Parcel in) {
            return new H5AppListData(in);
        }

        @Override
        public H5AppListData[] newArray(int size) {
            return new H5AppListData[size];
        }
    };

    public List<H5AppListInfo> getList() {
        return list;
    }

    public boolean isEnabled() {
        // Calling equalsIgnoreCase on the literal avoids a NullPointerException when the switch is
        // null; "Y" and "y" both enable, and anything else, including null, disables.
        return "Y".equalsIgnoreCase(h5OfflineCacheSwitch);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list goes before the switch because the constructor reads them in that order; a null
        // list reads back as null.
        dest.writeTypedList(list);
        dest.writeString(h5OfflineCacheSwitch);
    }
}
