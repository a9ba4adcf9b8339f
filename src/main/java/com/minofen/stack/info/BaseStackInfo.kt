/*
 * Carries an activity name, route, parameters, result text and two animation ids through a Parcel,
 * so the Parcel constructor must read fields in the order writeToParcel writes them.
 */
package com.minofen.stack.info

import android.os.Parcel
import android.os.Parcelable

data class BaseStackInfo(
        var mActivityName: String = "",
        var mInitialRoute: String = "",
        var mInitialParams: String = "",
        var mResultInfo: String = "",
        var enterAnim: Int = -1,
        var exitAnim: Int = -1) :
        Parcelable {
    /**
     * Reads in writeToParcel's order, and a null string becomes "" so every field stays non-null.
     */
    constructor(source: Parcel) : this(
            source.readString() ?: "",
            source.readString() ?: "",
            source.readString() ?: "",
            source.readString() ?: "",
            source.readInt(),
            source.readInt()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(mActivityName)
        writeString(mInitialRoute)
        writeString(mInitialParams)
        writeString(mResultInfo)
        writeInt(enterAnim)
        writeInt(exitAnim)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable machinery looks
         * up when recreating instances.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<BaseStackInfo> = object : Parcelable.Creator<BaseStackInfo> {
            override fun createFromParcel(source: Parcel): BaseStackInfo = BaseStackInfo(source)
            override fun newArray(size: Int): Array<BaseStackInfo?> = arrayOfNulls(size)
        }
    }
}
