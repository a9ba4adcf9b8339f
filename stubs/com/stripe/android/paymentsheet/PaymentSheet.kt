// Stand-in for Stripe's Android SDK (com.stripe.android): the customer configuration holder.
package com.stripe.android.paymentsheet

class PaymentSheet {
    class CustomerConfiguration(val id: String, val ephemeralKeySecret: String)
}
