// Stand-in for Stripe's Android SDK (com.stripe.android): no payment service is reached. A confirmation
// settles on the main thread as Failed ("no payment service"), or as the outcome a test puts in nextResult
// for the next confirmation; it is never Completed otherwise.
package com.stripe.android.payments.paymentlauncher

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.stripe.android.model.ConfirmPaymentIntentParams
import com.stripe.android.model.ConfirmSetupIntentParams

class PaymentLauncher private constructor(
    val publishableKey: String,
    private val callback: (PaymentResult) -> Unit
) {
    fun confirm(params: ConfirmSetupIntentParams) = settle()

    fun confirm(params: ConfirmPaymentIntentParams) = settle()

    private fun settle() {
        val result = nextResult ?: PaymentResult.Failed(IllegalStateException("no payment service"))
        nextResult = null
        Handler(Looper.getMainLooper()).post { callback(result) }
    }

    companion object {
        /** Set by a test: the outcome of the next confirmation. */
        @JvmStatic
        var nextResult: PaymentResult? = null

        @JvmStatic
        fun create(activity: Activity, publishableKey: String, callback: (PaymentResult) -> Unit) =
            PaymentLauncher(publishableKey, callback)
    }
}
