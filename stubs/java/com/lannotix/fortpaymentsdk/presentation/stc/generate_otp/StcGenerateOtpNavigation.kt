// Stand-in for the navigation arguments and directions that the payment gateway SDK's build
// generates for its STC graph (not served).
package com.lannotix.fortpaymentsdk.presentation.stc.generate_otp

import android.os.Bundle
import androidx.navigation.NavArgs
import androidx.navigation.NavDirections
import com.lannotix.fortpaymentsdk.R
import com.lannotix.fortpaymentsdk.domain.model.FortRequest

data class StcGenerateOtpFragmentArgs(
    val environment: String,
    val merchantReq: FortRequest,
    val isFromRepeat: Boolean = false,
) : NavArgs {
    companion object {
        /**
         * A missing environment becomes an empty string in this stub. The fromBundle that Safe
         * Args generates throws IllegalArgumentException for a required argument that is missing.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle) = StcGenerateOtpFragmentArgs(
            bundle.getString("environment").orEmpty(),
            bundle.getSerializable("merchantReq") as FortRequest,
            bundle.getBoolean("isFromRepeat", false),
        )
    }
}

class StcGenerateOtpFragmentDirections private constructor() {
    private data class ActionToStcPay(val mobileNumber: String) : NavDirections {
        override val actionId = R.id.action_stcGenerateOtpFragment_to_stcPayFragment
        override val arguments get() = Bundle().apply { putString("mobileNumber", mobileNumber) }
    }

    companion object {
        fun actionStcGenerateOtpFragmentToStcPayFragment(mobileNumber: String): NavDirections = ActionToStcPay(mobileNumber)
    }
}
