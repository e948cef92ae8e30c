// Stand-in for the payment gateway SDK's object wiring (not served).
package com.lannotix.fortpaymentsdk.utils

import com.lannotix.fortpaymentsdk.data.StcGatewayRepository
import com.lannotix.fortpaymentsdk.presentation.stc.generate_otp.StcViewModelFactory

internal object InjectionUtils {
    fun provideStcViewModelFactory(environment: String) = StcViewModelFactory(StcGatewayRepository)
}
