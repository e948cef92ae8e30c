/*
 * Shows a Compose screen built from the payment, success and fail URLs in the launching intent's
 * extras, passing the activity along to MainContent.
 */
package com.zenrara.payment.presentation

import android.os.Bundle
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

class AddCardActivity : ComponentActivity() {
    companion object {}
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each value is null when the intent has no extras or lacks that key, and nulls reach
        // MainContent unchanged.
        val paymentUrl = this.intent.extras?.getString("paymentUrl")
        val successUrl = this.intent.extras?.getString("successUrl")
        val failUrl = this.intent.extras?.getString("failUrl")
        Log.d("AddCardActivity", "paymentUrl: $paymentUrl")
        Log.d("AddCardActivity", "successUrl: $successUrl")
        Log.d("AddCardActivity", "failUrl: $failUrl")
        setContent {

            MainContent(activity = this@AddCardActivity, paymentUrl, successUrl, failUrl)
        }
    }

}
