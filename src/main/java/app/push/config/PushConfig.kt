/*
 * Collects push-notification settings in a mutable Builder whose setters each return the builder
 * for chaining, then turns them into a read-only PushConfig through build(). receiverPushActivity
 * is lateinit, so setReceiverPushActivity must be called before build(), or reading it there
 * throws UninitializedPropertyAccessException.
 */
package app.push.config

class PushConfig private constructor(
    val enabled: Boolean,
    val receiverPushActivity: Class<*>,
    val notificationId: Int,
    val channelId: Int,
    val allowedTypes: ArrayList<Int>,
    val autoCancel: Boolean
) {

    class Builder {
        var enabled: Boolean = false
        lateinit var receiverPushActivity: Class<*>
        var notificationId: Int = 0
        var channelId: Int = 0
        var allowedTypes: ArrayList<Int> = arrayListOf(0, 1)

        @JvmName("enabledOf")
        fun isEnabled(enabled: Boolean) = apply { this.enabled = enabled }

        @JvmName("receiverPushActivityOf")
        fun setReceiverPushActivity(activity: Class<*>) = apply { receiverPushActivity = activity }

        /**
         * The JvmName renames are needed because each var already gets a JVM setter such as
         * setNotificationId(int), which would clash with these same-named functions.
         */
        @JvmName("notificationIdOf")
        fun setNotificationId(id: Int) = apply { notificationId = id }

        @JvmName("channelIdOf")
        fun setChannelId(id: Int) = apply { channelId = id }


        fun build(): PushConfig {
            // allowedTypes keeps its default of 0 and 1, and autoCancel is passed as false on
            // every build.
            return PushConfig(
                enabled,
                receiverPushActivity,
                notificationId,
                channelId,
                allowedTypes,
                false
            )
        }
    }
}
