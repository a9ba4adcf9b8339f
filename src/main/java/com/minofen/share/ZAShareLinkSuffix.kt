/*
 * Holds one optional ZAShareLinkSuffixItem per share channel and carries them between components
 * as a Parcelable. The parcel constructor reads the nine fields in exactly the order writeToParcel
 * writes them. Swapping a single pair would hand one channel's suffix to another, and adding a
 * field means changing both methods at the same position.
 */
package com.minofen.share

import android.os.Parcel
import android.os.Parcelable

class ZAShareLinkSuffix() : Parcelable {

    @JvmField
    var facebook_share: ZAShareLinkSuffixItem? = null
    @JvmField
    var whatsapp_share: ZAShareLinkSuffixItem? = null
    @JvmField
    var messenger_share: ZAShareLinkSuffixItem? = null
    @JvmField
    var wechat_share: ZAShareLinkSuffixItem? = null
    @JvmField
    var moment_share: ZAShareLinkSuffixItem? = null
    @JvmField
    var sms_send: ZAShareLinkSuffixItem? = null
    @JvmField
    var email_send: ZAShareLinkSuffixItem? = null
    @JvmField
    var copy_link: ZAShareLinkSuffixItem? = null
    @JvmField
    var linkedin: ZAShareLinkSuffixItem? = null

    /**
     * Each read passes ZAShareLinkSuffixItem's class loader so the nested Parcelable can be
     * instantiated. A field written as null reads back as null.
     */
    constructor(parcel: Parcel) : this() {
        facebook_share = parcel.readParcelable<ZAShareLinkSuffixItem>(ZAShareLinkSuffixItem::class.java.classLoader)
        whatsapp_share = parcel.readParcelable<ZAShareLinkSuffixItem>(ZAShareLinkSuffixItem::class.java.classLoader)
        messenger_share = parcel.readParcelable<ZAShareLinkSuffixItem>(ZAShareLinkSuffixItem::class.java.classLoader)
        wechat_share = parcel.readParcelable<ZAShareLinkSuffixItem>(ZAShareLinkSuffixItem::class.java.classLoader)
        moment_share = parcel.readParcelable<ZAShareLinkSuffixItem>(ZAShareLinkSuffixItem::class.java.classLoader)
        sms_send = parcel.readParcelable<ZAShareLinkSuffixItem>(ZAShareLinkSuffixItem::class.java.classLoader)
        email_send = parcel.readParcelable<ZAShareLinkSuffixItem>(ZAShareLinkSuffixItem::class.java.classLoader)
        copy_link = parcel.readParcelable<ZAShareLinkSuffixItem>(ZAShareLinkSuffixItem::class.java.classLoader)
        linkedin = parcel.readParcelable<ZAShareLinkSuffixItem>(ZAShareLinkSuffixItem::class.java.classLoader)
    }

    /**
     * Nested items are flattened with the same flags, and a null field is written as a null marker
     * rather than skipped.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(facebook_share, flags)
        dest.writeParcelable(whatsapp_share, flags)
        dest.writeParcelable(messenger_share, flags)
        dest.writeParcelable(wechat_share, flags)
        dest.writeParcelable(moment_share, flags)
        dest.writeParcelable(sms_send, flags)
        dest.writeParcelable(email_send, flags)
        dest.writeParcelable(copy_link, flags)
        dest.writeParcelable(linkedin, flags)
    }

    /**
     * Zero means no file descriptors are carried in the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR produces the static CREATOR field that Android looks up to
     * rebuild instances from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<ZAShareLinkSuffix> {
        override fun createFromParcel(parcel: Parcel): ZAShareLinkSuffix? {
            return ZAShareLinkSuffix(parcel)
        }

        override fun newArray(size: Int): Array<ZAShareLinkSuffix?> {
            return arrayOfNulls(size)
        }
    }


}
