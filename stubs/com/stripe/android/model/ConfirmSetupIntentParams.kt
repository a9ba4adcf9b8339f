// Stand-in for Stripe's Android SDK (com.stripe.android): the parameters of a setup-intent confirmation.
package com.stripe.android.model

class ConfirmSetupIntentParams(val paymentMethodId: String, val clientSecret: String) {
    companion object {
        @JvmStatic
        fun create(paymentMethodId: String, clientSecret: String) = ConfirmSetupIntentParams(paymentMethodId, clientSecret)
    }
}
