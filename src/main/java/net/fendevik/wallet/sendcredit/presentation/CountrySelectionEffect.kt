/*
 * Stores the chosen country in the given selection state by delegating to updateSelectedCountry.
 */
package net.fendevik.wallet.sendcredit.presentation

import androidx.compose.runtime.MutableState
import com.solsano.countrycodepicker.data.model.a

internal fun selectCountry(
    selected: MutableState<a?>,
    country: a,
) {
    updateSelectedCountry(selected, country)
}
