package net.fendevik.wallet.addcredit.presentation

import androidx.compose.runtime.k0
import com.solsano.countrycodepicker.data.model.a

suspend fun selectCountry(country: a, countryState: k0<a>) {
    // This body never suspends, so the value is set once the call returns.
    countryState.value = country
}
