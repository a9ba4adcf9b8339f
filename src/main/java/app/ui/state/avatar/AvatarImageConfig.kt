package app.ui.state.avatar

/**
 * Holds the [AvatarImageState] of an avatar image, built from a [Builder].
 */
class AvatarImageConfig internal constructor(builder: Builder) {

    class Builder {
        var state: AvatarImageState = AvatarImageState()
    }

    /**
     * Read once at construction; reassigning the builder's state later leaves this config
     * unchanged.
     */
    val state: AvatarImageState = builder.state

    /**
     * View state constructor
     */
    constructor() : this(Builder())
}
