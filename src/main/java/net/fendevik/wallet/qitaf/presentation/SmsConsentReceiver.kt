/*
 * Handles the SMS Retriever broadcast. On success it launches the consent Intent carried in the
 * broadcast through the given launcher, whose result holds the message. Timeouts and other status
 * codes are only logged.
 */
package net.fendevik.wallet.qitaf.presentation

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

class SmsConsentReceiver(private val smsRetrieverLauncher: ActivityResultLauncher<Intent>) :
    BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action == SmsRetriever.SMS_RETRIEVED_ACTION) {
            val extras = intent.extras
            val status = extras?.get(SmsRetriever.EXTRA_STATUS) as Status
            when (status.statusCode) {
                // SUCCESS means a matching message arrived, and the extras carry an Intent that
                // asks the user to share it.
                CommonStatusCodes.SUCCESS -> {
                    // Get the consent intent from the extras.
                    val consentIntent = extras.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)
                    try {
                        // Launch the Activity using the `smsRetrieverLauncher`
                        smsRetrieverLauncher.launch(consentIntent!!)
                    } catch (e: Exception) {
                        // Any failure to launch, including a missing consent intent, is logged,
                        // and the broadcast is otherwise ignored.
                        Log.e("OtpScreen", "onReceive: ", e)
                    }
                }

                // TIMEOUT arrives when no matching message came in time; nothing here starts a new
                // request.
                CommonStatusCodes.TIMEOUT -> {
                    Log.e("OtpScreen", "onReceive: Timeout")
                }

                else -> {
                    Log.e("OtpScreen", "onReceive: else: statusCode = ${status.statusCode}")
                }
            }
        }
    }
}
