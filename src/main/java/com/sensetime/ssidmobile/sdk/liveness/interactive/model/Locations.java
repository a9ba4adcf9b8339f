/*
 * Holds an array of face Locations and a separate track Location, and can be sent through a
 * Parcel. getFirstLocation and getLargeSizeLocation each pick one entry from the array. The count
 * is fixed from the array length at construction and is written to and read from the parcel along
 * with it.
 */
package com.sensetime.ssidmobile.sdk.liveness.interactive.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class Locations implements Parcelable {

    public static final Creator<Locations> CREATOR = new Creator<Locations>() {
        @Override
        public Locations createFromParcel(Parcel in) {
            return new Locations(in);
        }

        @Override
        public Locations[] newArray(int size) {
            return new Locations[size];
        }
    };

    public Location mTrackLocation;
    public int mLocationCount;
    public Location[] mLocations;

    public Locations(Location[] locations, Location trackLocation) {
        mLocations = locations;
        mLocationCount = null == locations ? 0 : locations.length;
        mTrackLocation = trackLocation;
    }

    /**
     * Reads fields in the order writeToParcel writes them: array, track location, count; changing
     * one side alone breaks decoding. readArray yields Object[], so Arrays.copyOf converts it to
     * Location[].
     */
    public Locations(Parcel in) {
        Object[] locations = in.readArray(Location.class.getClassLoader());
        if (locations != null) {
            this.mLocations = Arrays.copyOf(locations, locations.length, Location[].class);
        } else {
            this.mLocations = null;
        }
        this.mTrackLocation = in.readParcelable(Location.class.getClassLoader());
        this.mLocationCount = in.readInt();
    }


    public final Location getFirstLocation() {
        Location location = null;
        if (mLocations != null && mLocationCount > 0) {
            location = mLocations[0];
        }

        return location;
    }


    /**
     * Keeps the first entry unless a later one is strictly wider and strictly taller than the
     * current pick. For example, sizes 100x120, 150x110 and 130x130 pick index 2, because index 1
     * is not taller. A null at index 0 blocks every swap, so null is returned.
     */
    public final Location getLargeSizeLocation() {
        int index = -1;
        if (mLocations != null && mLocations.length > 0) {
            index = 0;
            int count = mLocations.length;

            for (int idx = 1; idx < count; ++idx) {
                if (null != mLocations[idx]
                        && null != mLocations[index]
                        && mLocations[idx].right - mLocations[idx].left > mLocations[index].right - mLocations[index].left
                        && mLocations[idx].bottom - mLocations[idx].top > mLocations[index].bottom - mLocations[index].top) {
                    index = idx;
                }
            }
        }

        if (-1 == index) {
            return null;
        }

        return mLocations[index];
    }


    public final Location getTrackLocation() {
        return mTrackLocation;
    }


    public final Location[] getLocations() {
        return mLocations;
    }


    public final int getLocationCount() {
        return mLocationCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeArray(mLocations);
        dest.writeParcelable(mTrackLocation, flags);
        dest.writeInt(mLocationCount);
    }
}
