/*
 * Process-wide holder for the 3DS result listener; getInstance is synchronized, so concurrent
 * first calls share one instance.
 */
package app.payment.threedsecure

internal class ThreeDSecureManager private constructor() {

    /**
     * Reading before any plugin call assigns it throws.
     */
    lateinit var threeDSecureResultListener: ThreeDSecureResultListener

    companion object {
        private var instance: ThreeDSecureManager? = null
        @Synchronized
        fun getInstance(): ThreeDSecureManager {
            if (instance == null) {
                instance = ThreeDSecureManager()
            }
            return instance!!
        }
    }
}
