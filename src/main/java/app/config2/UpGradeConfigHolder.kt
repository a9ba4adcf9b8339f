package app.config2

import u674u674.u1d4eu1d4e.u2bbu2bb.u2cfu2cf_2

class UpGradeConfigHolder {

    /**
     * Must be assigned before its first read, or it throws UninitializedPropertyAccessException.
     */
    lateinit var config: UpGradeConfig

    object Singleton {
        val instance = UpGradeConfigHolder()
    }

    companion object {
        val instance = Singleton.instance

        init {
            // Reflective lookup on the holder class; its result is not kept
            u2cfu2cf_2.ᴵᴵ(UpGradeConfigHolder::class.java).ⁱⁱ()
        }
    }
}
