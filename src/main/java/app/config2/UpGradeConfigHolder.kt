/*
 * Shares one holder process-wide, and its config must be assigned before any read.
 */
package app.config2

class UpGradeConfigHolder {

    lateinit var config: UpGradeConfig

    object Singleton {
        val instance = UpGradeConfigHolder()
    }

    companion object {
        /**
         * Refers to the same object as Singleton.instance, so both access paths see one config.
         */
        val instance = Singleton.instance
    }
}
