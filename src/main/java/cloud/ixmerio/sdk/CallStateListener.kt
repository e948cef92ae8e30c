/*
 * Forwards each telephony call-state change to the player activity's view model, one view-model
 * call per state.
 */
package cloud.ixmerio.sdk

import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager

class CallStateListener(val activity: IxmeRioPlayerActivity): PhoneStateListener() {
    override fun onCallStateChanged(state: Int, incomingNumber: String?) {
        // Only these three states are handled and any other value is ignored. incomingNumber is
        // never read, and RINGING calls onCallStateIdle with the activity.
        when(state) {
            TelephonyManager.CALL_STATE_IDLE -> {
                activity.viewModel.onCallEnded()
            }
            TelephonyManager.CALL_STATE_RINGING -> {
                activity.viewModel.onCallStateIdle(activity)
            }
            TelephonyManager.CALL_STATE_OFFHOOK -> {
                activity.viewModel.checkZenMode(activity)
            }
        }
    }
}
