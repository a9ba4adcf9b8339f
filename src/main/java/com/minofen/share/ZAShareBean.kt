/*
 * Carries share request data between components as a Parcelable. The parcel constructor must read
 * the fields in exactly the order writeToParcel writes them, six strings and then the link suffix.
 * If either side's order changes alone, values land in the wrong fields or reading runs past the
 * data. CREATOR is the entry point the platform uses to rebuild instances.
 */
package com.minofen.share

import android.os.Parcel
import android.os.Parcelable

import kotlin.jvm.JvmField

class ZAShareBean : Parcelable {
    constructor() {}
    /**
     * This constructor does not set shareLinkSuffix, so it stays null until assigned.
     */
    constructor(shareType: String?, sharePath: String?, shareTitle: String?, shareContent: String?,shareLink: String?,shareBgIsDark: String?) {
        this.shareType = shareType
        this.sharePath = sharePath
        this.shareTitle = shareTitle
        this.shareContent = shareContent
        this.shareLink = shareLink
        this.shareBgIsDark = shareBgIsDark
    }

    constructor(`in`: Parcel) {
        shareType = `in`.readString()
        sharePath = `in`.readString()
        shareTitle = `in`.readString()
        shareContent = `in`.readString()
        shareLink = `in`.readString()
        shareBgIsDark = `in`.readString()
        // The suffix's class loader is passed so its class can be resolved while unmarshalling. A
        // null written by writeParcelable comes back as null.
        shareLinkSuffix = `in`.readParcelable(ZAShareLinkSuffix::class.java.classLoader)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(shareType)
        dest.writeString(sharePath)
        dest.writeString(shareTitle)
        dest.writeString(shareContent)
        dest.writeString(shareLink)
        dest.writeString(shareBgIsDark)
        dest.writeParcelable(shareLinkSuffix, flags)
    }

    @JvmField
    var shareType: String? = null
    @JvmField
    var sharePath: String? = null
    @JvmField
    var shareTitle: String? = null
    @JvmField
    var shareContent: String? = null
    @JvmField
    var shareLink: String? = null
    @JvmField
    var shareBgIsDark: String? = null
    @JvmField
    var shareLinkSuffix: ZAShareLinkSuffix? = null



    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        const val SHARE_TYPE_SCREENSHOT = "screenshot"
        const val SHARE_TYPE_PDF = "pdf"
        const val SHARE_TYPE_MUTI = "muti"
        const val SHARE_KEY_TYPE = "shareType"
        const val SHARE_KEY_PATH = "sharePath"
        const val SHARE_KEY_TITLE = "shareTitle"
        const val SHARE_KEY_CONTENT = "shareContent"
        const val SHARE_KEY_LINK = "shareLink"
        const val SHARE_KEY_LINKSUFFIX = "shareLinkSuffix"
        @JvmField val CREATOR: Parcelable.Creator<ZAShareBean> = object : Parcelable.Creator<ZAShareBean> {
            override fun createFromParcel(source: Parcel): ZAShareBean {
                return ZAShareBean(source)
            }

            // Used when arrays of beans are unmarshalled; the slots start null until filled.
            override fun newArray(size: Int): Array<ZAShareBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
