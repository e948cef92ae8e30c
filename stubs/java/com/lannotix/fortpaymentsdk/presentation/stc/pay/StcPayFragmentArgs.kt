// Stand-in for the navigation arguments that the payment gateway SDK's build generates (not served).
package com.lannotix.fortpaymentsdk.presentation.stc.pay

import android.os.Bundle
import androidx.navigation.NavArgs

data class StcPayFragmentArgs(val mobileNumber: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = StcPayFragmentArgs(bundle.getString("mobileNumber").orEmpty())
    }
}
