/*
 * Overwrites the held country with the given one and never actually suspends, despite being
 * declared suspend.
 */
package net.fendevik.wallet.addcredit.presentation

import androidx.compose.runtime.MutableState
import com.solsano.countrycodepicker.data.model.Country

suspend fun selectCountry(country: Country, countryState: MutableState<Country>) {
    countryState.value = country
}
