/*
 * Holds the offline-cache switch string and a list of H5AppUpdateInfo entries. Unlike
 * H5AppListData, it reads and writes the switch before the list, so the two Parcel layouts cannot
 * be swapped for each other.
 */
package com.minofen.insurance.web.h5.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * H5更新信息
 */

public class H5AppUpdateData implements Parcelable {
    public final String h5OfflineCacheSwitch;
    public List<H5AppUpdateInfo> list;

    public H5AppUpdateData(Parcel in) {
        h5OfflineCacheSwitch = in.readString();
        list = in.createTypedArrayList(H5AppUpdateInfo.CREATOR);
    }

    public static final Creator<H5AppUpdateData> CREATOR = new Creator<H5AppUpdateData>() {
        @Override
        public H5AppUpdateData createFromParcel(Parcel in) {
            return new H5AppUpdateData(in);
        }

        @Override
        public H5AppUpdateData[] newArray(int size) {
            return new H5AppUpdateData[size];
        }
    };

    public List<H5AppUpdateInfo> getList() {
        return list;
    }

    public boolean isEnabled() {
        // This match is case-sensitive: only "Y" enables, while "y" or null return false, unlike
        // H5AppListData.isEnabled.
        return "Y".equals(h5OfflineCacheSwitch);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(h5OfflineCacheSwitch);
        // A null list is written as a null marker and reads back as null.
        dest.writeTypedList(list);
    }
}
