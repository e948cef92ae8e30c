/*
 * Handles the SMS Retriever broadcast. When the broadcast reports success, it starts the consent
 * intent it carries through the activity-result launcher passed in, so the user can approve
 * sharing the message. Timeout and other status codes are only logged.
 */
package net.fendevik.wallet.otp

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult

import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

class SmsRetrievedReceiver(private val consentLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        if (intent?.action == SmsRetriever.SMS_RETRIEVED_ACTION) {
            val extras = intent.extras
            val smsRetrieverStatus = extras?.get(SmsRetriever.EXTRA_STATUS) as Status
            when (smsRetrieverStatus.statusCode) {
                CommonStatusCodes.SUCCESS -> {
                    // On success the extras hold the consent intent. Launching it shows the system
                    // prompt, and the result goes to the launcher's callback in the screen that
                    // created this receiver.
                    val consentIntent = extras!!.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)
                    try {
                        consentLauncher.launch(consentIntent)
                    } catch (e: Exception) {
                        Log.e("OtpScreen", "onReceive: ", e)
                    }
                }
                CommonStatusCodes.TIMEOUT -> {
                    Log.e("OtpScreen", "onReceive: Timeout")
                }
                else -> {
                    Log.e("OtpScreen", "onReceive: else: statusCode = ${smsRetrieverStatus.statusCode}")
                }
            }
        }
    }
}
