/*
 * Hosts the Compose payment content. It reads the payment, success and fail URLs from the
 * launching intent's extras, logs them, and passes them with the activity to MainPaymentContent.
 * Each value is null when the extras or the key are absent.
 */
package com.zenrara.payment.presentation

import android.os.Bundle
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

class PaymentActivity : ComponentActivity() {
    companion object{

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = this.intent.extras?.getString("paymentUrl")
        val successUrl = this.intent.extras?.getString("successUrl")
        val failUrl = this.intent.extras?.getString("failUrl")
        Log.d("PaymentActivity","paymentUrl: ${url}")
        Log.d("PaymentActivity","successUrl: ${successUrl}")
        Log.d("PaymentActivity","failUrl: ${failUrl}")
        setContent {
            MainPaymentContent(this@PaymentActivity, url, successUrl, failUrl)
        }
    }

}
