/*
 * Carries one face rectangle as four int edges and makes it Parcelable so it can travel in a
 * Bundle or Intent. writeToParcel writes left, top, right and bottom in that order. CREATOR
 * rebuilds an instance through the Parcel constructor, which reads the four values back in the
 * same order.
 */
package com.sensetime.ssidmobile.sdk.liveness.interactive.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A face rectangle in image pixels, as the detector reports it.
 */
public class Location implements Parcelable {
    public int left;
    public int top;
    public int right;
    public int bottom;

    public Location(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    protected Location(Parcel in) {
        // Java evaluates arguments left to right, so these reads match the write order below;
        // changing either side alone would swap edges.
        this(in.readInt(), in.readInt(), in.readInt(), in.readInt());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(left);
        dest.writeInt(top);
        dest.writeInt(right);
        dest.writeInt(bottom);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Location> CREATOR = new Creator<Location>() {
        @Override
        public Location createFromParcel(Parcel in) {
            return new Location(in);
        }

        @Override
        public Location[] newArray(int size) {
            return new Location[size];
        }
    };
}
