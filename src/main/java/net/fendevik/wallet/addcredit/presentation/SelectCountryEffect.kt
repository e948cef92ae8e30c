package net.fendevik.wallet.addcredit.presentation

import androidx.compose.runtime.MutableState
import com.solsano.countrycodepicker.data.model.a

suspend fun selectCountry(country: a, countryState: MutableState<a>) {
    // This body never suspends, so the value is set once the call returns.
    countryState.value = country
}
