/*
 * Callbacks for the three outcomes of a 3DS flow: cancel, completion, error.
 */
package app.payment.threedsecure

internal interface ThreeDSecureResultListener {
    fun onCancel()

    fun onComplete()

    fun onError(reason: String)
}
