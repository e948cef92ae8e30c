/*
 * Turns SMS Retriever broadcasts into the system consent prompt. onReceive acts only on
 * SMS_RETRIEVED_ACTION and reads its status extra. On a success status it takes the consent intent
 * from the extras and hands it to the Compose activity-result launcher it was built with, so the
 * user's answer arrives in that launcher's callback. Timeouts and other status codes are only
 * logged.
 */
package net.fendevik.wallet.otp.presentation

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

class SmsConsentReceiver(
    private val consentLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>
) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // Any other intent action falls through this when untouched.
        when (intent?.action) {
            SmsRetriever.SMS_RETRIEVED_ACTION -> {
                val extras = intent.extras
                val smsRetrieverStatus = extras?.get(SmsRetriever.EXTRA_STATUS) as Status

                when (smsRetrieverStatus.statusCode) {
                    CommonStatusCodes.SUCCESS -> {
                        // Only the success branch reads the consent intent; launching it shows the
                        // user the SMS and asks to share it, and the result goes to the launcher's
                        // callback.
                        val consentIntent =
                            extras.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)
                        // A failure to launch is logged and onReceive returns normally, so nothing
                        // is retried here.
                        try {
                            consentIntent?.let {
                                consentLauncher.launch(consentIntent)
                            }
                        } catch (e: Exception) {
                            Log.e("OtpScreen", "onReceive: ", e)
                        }
                    }

                    CommonStatusCodes.TIMEOUT -> {
                        Log.e("OtpScreen", "onReceive: Timeout")
                    }

                    else -> {
                        Log.e(
                            "OtpScreen",
                            "onReceive: else: statusCode = ${smsRetrieverStatus.statusCode}"
                        )
                    }

                }
            }
        }
    }

}
