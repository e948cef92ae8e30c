// Stand-in for the navigation arguments and directions that the payment gateway SDK's build
// generates for its STC graph (not served).
package com.lannotix.fortpaymentsdk.presentation.stc.stc_token

import android.os.Bundle
import androidx.navigation.NavArgs
import androidx.navigation.NavDirections
import com.lannotix.fortpaymentsdk.R
import com.lannotix.fortpaymentsdk.domain.model.FortRequest

data class RepeatStcFragmentArgs(val environment: String, val merchantReq: FortRequest) : NavArgs {
    companion object {
        /**
         * An absent environment gives an empty string in this stub. The fromBundle that Safe Args
         * generates throws IllegalArgumentException when any required argument is missing from the
         * bundle.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle) = RepeatStcFragmentArgs(
            bundle.getString("environment").orEmpty(),
            bundle.getSerializable("merchantReq") as FortRequest,
        )
    }
}

class RepeatStcFragmentDirections private constructor() {
    class ActionToStcGenerateOtp(val environment: String, val merchantReq: FortRequest) : NavDirections {
        var isFromRepeat: Boolean = false
        override val actionId = R.id.action_repeatStcFragment_to_stcGenerateOtpFragment
        override val arguments
            get() = Bundle().apply {
                putString("environment", environment)
                putSerializable("merchantReq", merchantReq)
                putBoolean("isFromRepeat", isFromRepeat)
            }
    }

    private data class ActionToStcPay(val mobileNumber: String) : NavDirections {
        override val actionId = R.id.action_repeatStcFragment_to_stcPayFragment
        override val arguments get() = Bundle().apply { putString("mobileNumber", mobileNumber) }
    }

    companion object {
        fun actionRepeatStcFragmentToStcGenerateOtpFragment(environment: String, merchantReq: FortRequest) =
            ActionToStcGenerateOtp(environment, merchantReq)

        fun actionRepeatStcFragmentToStcPayFragment(mobileNumber: String): NavDirections = ActionToStcPay(mobileNumber)
    }
}
