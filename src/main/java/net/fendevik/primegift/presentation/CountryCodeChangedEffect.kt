package net.fendevik.primegift.presentation

import com.solsano.countrycodepicker.data.model.Country

private fun countryCodeChangedEffect(
    viewModel: PrimeGiftViewModel,
    country: Country
) {
    // Only the country's code reaches the view model; the other Country fields are dropped.
    viewModel.onEvent(
        PrimeGiftEvent.ReceiverCountryCodeChanged(
            country = country.code
        )
    )
}
