/*
 * Carries a share's source type and user share ID as a Parcelable so it can pass between Android
 * components; both fields default to empty strings.
 */
package com.minofen.share

import android.os.Parcel
import android.os.Parcelable

data class ZAShareLinkSuffixItem(@JvmField var sourceType: String? = "",
                                 @JvmField var userShareId: String? = "") : Parcelable {


    /**
     * Reads the two strings in the order writeToParcel writes them, sourceType first; changing
     * only one side would swap the fields.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel?.writeString(sourceType)
        parcel?.writeString(userShareId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ZAShareLinkSuffixItem> {
        override fun createFromParcel(parcel: Parcel): ZAShareLinkSuffixItem {
            return ZAShareLinkSuffixItem(parcel)
        }

        override fun newArray(size: Int): Array<ZAShareLinkSuffixItem?> {
            return arrayOfNulls(size)
        }
    }

}
