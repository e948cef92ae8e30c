package cloud.ixmerio.sdk

import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager

/**
 * Forwards call state changes to the view model. Unknown states and incomingNumber are ignored.
 */
class CallStateListener(val activity: IxmeRioPlayerActivity): PhoneStateListener() {
    override fun onCallStateChanged(state: Int, incomingNumber: String?) {
        when(state) {
            TelephonyManager.CALL_STATE_IDLE -> {
                activity.viewModel.onCallIdle(activity)
            }
            TelephonyManager.CALL_STATE_RINGING -> {
                activity.viewModel.onCallRinging(activity)
            }
            // Unlike idle and ringing, off-hook passes no activity.
            TelephonyManager.CALL_STATE_OFFHOOK -> {
                activity.viewModel.onCallOffHook()
            }
        }
    }
}
