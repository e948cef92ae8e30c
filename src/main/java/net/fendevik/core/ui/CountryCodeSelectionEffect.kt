package net.fendevik.core.ui

import net.fendevik.core.ui.sharedcomponent.phonenumber.PhoneNumberInfo

internal suspend fun CountryCodeSelectionEffect(
    countryPickerState: com.valsavio.jcomposecountrycodepicker.component.a,
    onSelected: (PhoneNumberInfo) -> Unit,
) {
    // Builds one PhoneNumberInfo from the picker state and hands it to onSelected, once per call.
    onSelected(
        PhoneNumberInfo(
            countryCode = countryPickerState.b(),
            countryFlag = countryPickerState.d(),
            phoneNumber = countryPickerState.a(),
        ),
    )
}
