/*
 * Carries a finger identifier and a name through Android Parcels. writeToParcel writes the long
 * and then the string, and the Parcel constructor, reached through CREATOR, reads them back in
 * that same order.
 */
package com.minofen.fingerprint.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FingerprintBean implements Parcelable {
    public long fingerId;
    public String name;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The constructor reads in this order, so swapping these two writes would make it take the
        // string's bytes as the long.
        dest.writeLong(this.fingerId);
        dest.writeString(this.name);
    }

    public FingerprintBean() {
    }

    public FingerprintBean(Parcel in) {
        this.fingerId = in.readLong();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<FingerprintBean> CREATOR = new Parcelable.Creator<FingerprintBean>() {
        @Override
        public FingerprintBean createFromParcel(Parcel source) {
            return new FingerprintBean(source);
        }

        @Override
        public FingerprintBean[] newArray(int size) {
            return new FingerprintBean[size];
        }
    };
}
