/*
 * Confirms a Stripe SetupIntent or PaymentIntent with the Stripe PaymentLauncher, so that Stripe
 * can run any 3D Secure challenge the card needs. The client secret, keys and payment method id
 * come from the launching Intent. The secureType extra chooses between a card-binding SetupIntent
 * confirm and a PaymentIntent confirm. The launcher's callback finishes the activity and then
 * reports the outcome to the listener held by the ThreeDSecureManager singleton.
 */
package com.minofen.bloom_payment

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.payment.threedsecure.ThreeDSecureManager
import com.stripe.android.PaymentConfiguration
import com.stripe.android.model.ConfirmPaymentIntentParams
import com.stripe.android.model.ConfirmSetupIntentParams
import com.stripe.android.payments.paymentlauncher.PaymentLauncher
import com.stripe.android.payments.paymentlauncher.PaymentResult
import com.stripe.android.paymentsheet.PaymentSheet

class ThreeDSecureActivity : AppCompatActivity() {
    private lateinit var setupIntentClientSecret: String
    private lateinit var publishableKey : String
    private lateinit var customer : String
    private lateinit var ephemeralKey : String
    private lateinit var paymentMethod : String
    private lateinit var secureType: String
    private lateinit var paymentLauncher: PaymentLauncher

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Each extra is unwrapped with !!, so launching the activity without any one of these keys
        // throws a NullPointerException in onCreate; the client-secret key name comes from the
        // companion method.
        setupIntentClientSecret = intent.getStringExtra(getSetupIntentClientSecretKey())!!
        publishableKey = intent.getStringExtra("publishableKey")!!
        customer = intent.getStringExtra("customer")!!
        ephemeralKey = intent.getStringExtra("ephemeralKey")!!
        paymentMethod = intent.getStringExtra("paymentMethod")!!
        val merchantDisplayName = intent.getStringExtra("merchantDisplayName")!!
        secureType =  intent.getStringExtra("secureType")!!
        val customerConfig = PaymentSheet.CustomerConfiguration(
            customer,
            ephemeralKey
        )


        // The launcher is created before either confirm call, and it routes every result to
        // onPaymentResult.
        paymentLauncher = PaymentLauncher.create(this,publishableKey = publishableKey, callback =  ::onPaymentResult)

        // Only "bindCardSecure" and "paySecure" start a confirm. Any other value closes the
        // activity and is reported as an error.
        if (secureType == "bindCardSecure") {
            // ConfirmSetupIntentParams.create takes the payment method id first and the client
            // secret second, attaching that method while confirming.
            val confirmParams = ConfirmSetupIntentParams.create(
                paymentMethod,
                setupIntentClientSecret
            )
            paymentLauncher.confirm(confirmParams)
        } else if (secureType == "paySecure") {
            PaymentConfiguration.init(
                this,
                publishableKey
            )
            // Unlike the bindCardSecure branch, paymentMethod is not passed here; the field
            // holding the client secret is used as the PaymentIntent secret.
            val confirmParams = ConfirmPaymentIntentParams.create(
                clientSecret = setupIntentClientSecret
            )
            paymentLauncher.confirm(confirmParams)
        } else {
            finish()
            ThreeDSecureManager.getInstance().threeDSecureResultListener.onError("Unsupported secureType: $secureType")
        }
    }




    /**
     * Maps each of the three PaymentResult cases to one listener callback; Failed passes the
     * throwable's toString as the message, and every branch finishes the activity before
     * notifying.
     */
    private fun onPaymentResult(paymentResult: PaymentResult) {
        when (paymentResult) {
            is PaymentResult.Completed -> {
                System.out.print("Completed")
                finish()
                ThreeDSecureManager.getInstance().threeDSecureResultListener.onComplete()
            }
            is PaymentResult.Canceled -> {
                System.out.print("Canceled")
                finish()
                ThreeDSecureManager.getInstance().threeDSecureResultListener.onCancel()
            }
            is PaymentResult.Failed -> {
                System.out.print("Error: ${paymentResult.throwable}")
                finish()
                ThreeDSecureManager.getInstance().threeDSecureResultListener.onError(paymentResult.throwable.toString())
            }
        }
    }
    companion object {

        @JvmStatic
        fun getSetupIntentClientSecretKey() = "setupIntentClientSecret"

    }
}
