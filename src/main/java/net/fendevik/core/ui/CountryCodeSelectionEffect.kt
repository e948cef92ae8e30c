/*
 * Reads the picker's current formatted number, country code and validity flag and hands them to
 * onSelected together as a single PhoneNumberInfo.
 */
package net.fendevik.core.ui

import com.valsavio.jcomposecountrycodepicker.component.CountryCodePicker
import net.fendevik.core.ui.sharedcomponent.phonenumber.PhoneNumberInfo

internal suspend fun CountryCodeSelectionEffect(
    onSelected: (PhoneNumberInfo) -> Unit,
    countryPickerState: CountryCodePicker,
) {
    // All three getters are read when this call runs, so the info reflects the picker's state at
    // that moment.
    onSelected(
        PhoneNumberInfo(
            formattedPhoneNumber = countryPickerState.getFullyFormattedPhoneNumber(),
            countryCode = countryPickerState.getCountryCode(),
            isValidPhoneNumber = countryPickerState.isPhoneNumberValid(),
        ),
    )
}
