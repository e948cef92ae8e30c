package net.fendevik.primegift.presentation

import com.solsano.countrycodepicker.data.model.Country

internal fun countryCodeChangedEffect(
    viewModel: PrimeGiftViewModel,
    country: Country
) {
    // Only the country's dialing code reaches the view model; the other Country fields are dropped.
    viewModel.onEvent(
        PrimeGiftEvent.ReceiverCountryCodeChanged(
            countryCode = country.dialCode
        )
    )
}
