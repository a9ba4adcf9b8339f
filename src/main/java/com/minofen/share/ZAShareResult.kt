/*
 * Holds the outcome of a share, whether it succeeded and which channel was used, as a Parcelable.
 */
package com.minofen.share

import android.os.Parcel
import android.os.Parcelable

data class ZAShareResult(var success: Boolean = false,
                         var shareChannel: String? = null) : Parcelable {
    /**
     * The flag travels as one byte (1 for true, 0 for false) and any non-zero byte reads back as
     * true; the channel string follows it.
     */
    constructor(parcel: Parcel) : this(parcel.readByte() != 0.toByte(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel?.writeByte(if (success) 1 else 0)
        parcel?.writeString(shareChannel)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ZAShareResult> {
        override fun createFromParcel(parcel: Parcel): ZAShareResult {
            return ZAShareResult(parcel)
        }

        override fun newArray(size: Int): Array<ZAShareResult?> {
            return arrayOfNulls(size)
        }
    }
}
