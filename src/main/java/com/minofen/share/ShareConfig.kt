/*
 * Holds the display strings and language setting for the share feature as read-only properties.
 * Instances can only be made through the nested Builder. Each chained setter stores one value and
 * returns the builder, and build() copies the current values into a new ShareConfig. A builder can
 * be reused, and later setter calls do not change configs it has already built.
 */
package com.minofen.share

class ShareConfig private constructor(

    val paramsError : String,
    val shareTo : String,
    val copyLink : String,
    val copyLinkSuccess:String,
    val more   : String,
    val weChatUninstall : String,
    val facebookUninstall : String,
    val whatsAppUninstall : String,
    val messengerUninstall : String,
    val linkedUninstall : String,
    val language : String,
    val weChatMoment : String,
    val weChat : String,
    val shareFailure : String
) {

    /**
     * Every field is a public var, so values can also be assigned directly instead of through the
     * setters. Fields that are never set keep their defaults.
     */
    class Builder {
        var mParamsError = ""
        var mShareTo = ""
        var mCopyLink = ""
        var mCopyLinkSuccess = ""
        var mMore = ""
        var mWeChatUninstall = ""
        var mFacebookUninstall = ""
        var mWhatsAppUninstall = ""
        var mMessengerUninstall = ""
        var mLanguage = ""
        var mWeChatMoment = ""
        var mWeChat = ""
        /**
         * These two start as a single space rather than empty, so build() passes a space for them
         * when their setters are never called.
         */
        var mLinkedUninstall = " "
        var mShareFailure = " "

        fun setParamsErrorStr(paramsError: String): Builder {
            mParamsError = paramsError
            return this
        }

        fun setShareTo(shareTo: String): Builder {
            mShareTo = shareTo
            return this
        }

        fun setCopyLink(copyLink: String): Builder {
            mCopyLink = copyLink
            return this
        }

        fun setCopyLinkSuccess(copyLinkSuccess: String): Builder {
            mCopyLinkSuccess = copyLinkSuccess
            return this
        }

        fun setMore(more: String): Builder {
            mMore = more
            return this
        }

        fun setWeChatUninstall(weChatUninstall: String): Builder {
            mWeChatUninstall = weChatUninstall
            return this
        }

        fun setFacebookUninstall(facebookUninstall: String): Builder {
            mFacebookUninstall = facebookUninstall
            return this
        }

        fun setWhatsAppUninstall(whatsAppUninstall: String): Builder {
            mWhatsAppUninstall = whatsAppUninstall
            return this
        }

        fun setMessengerUninstall(messengerUninstall: String): Builder {
            mMessengerUninstall = messengerUninstall
            return this
        }

        fun setLinkedUninstall(linkedUninstall: String): Builder {
            mLinkedUninstall = linkedUninstall
            return this
        }

        fun setCurrentLanguage(language: String): Builder {
            mLanguage = language
            return this
        }

        fun setWeChatMoment(weChatMoment: String): Builder {
            mWeChatMoment = weChatMoment
            return this
        }

        fun setWeChat(weChat: String): Builder {
            mWeChat = weChat
            return this
        }

        fun setShareFailure(shareFailure: String): Builder {
            mShareFailure = shareFailure
            return this
        }

        /**
         * Arguments are positional and must follow the constructor order. That is why
         * mLinkedUninstall comes before mLanguage here, even though the builder declares them the
         * other way round. Swapping two adjacent strings would still compile but would silently
         * mix up the texts.
         */
        fun build(): ShareConfig {
            return ShareConfig(
                mParamsError,
                mShareTo,
                mCopyLink,
                mCopyLinkSuccess,
                mMore,
                mWeChatUninstall,
                mFacebookUninstall,
                mWhatsAppUninstall,
                mMessengerUninstall,
                mLinkedUninstall,
                mLanguage,
                mWeChatMoment,
                mWeChat,
                mShareFailure
            )
        }
    }

}
