// Stand-in for Stripe's Android SDK (com.stripe.android): the parameters of a payment-intent confirmation.
package com.stripe.android.model

class ConfirmPaymentIntentParams(val clientSecret: String) {
    companion object {
        @JvmStatic
        fun create(clientSecret: String) = ConfirmPaymentIntentParams(clientSecret)
    }
}
