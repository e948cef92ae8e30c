/*
 * Turns an SMS retrieval broadcast into the launch of the consent screen that lets the user share
 * the message. OtpScreen registers it while resumed and passes in its result launcher, so the text
 * the user approves comes back to that launcher's callback. Only SMS_RETRIEVED_ACTION broadcasts
 * are handled. On SUCCESS the consent intent is taken from the extras and launched; TIMEOUT and
 * any other status are only logged.
 */
package net.fendevik.otp.presentation

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

internal class SmsConsentReceiver(
    private val resultLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>
) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action == SmsRetriever.SMS_RETRIEVED_ACTION) {
            val extras = intent.extras
            val smsRetrieverStatus = extras?.get(SmsRetriever.EXTRA_STATUS) as Status
            when (smsRetrieverStatus.statusCode) {
                CommonStatusCodes.SUCCESS -> {
                    val consentIntent =
                        extras?.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)
                    consentIntent?.let {
                        try {
                            // A launch failure is logged rather than thrown out of onReceive.
                            resultLauncher.launch(it)
                        } catch (e: Exception) {
                            Log.e("OtpScreen", "onReceive: ", e)
                        }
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
