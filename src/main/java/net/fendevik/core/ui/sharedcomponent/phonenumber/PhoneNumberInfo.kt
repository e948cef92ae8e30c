/*
 * Immutable snapshot of a phone number result: its formatted text, country code and validity flag,
 * exposed only through getters.
 */
package net.fendevik.core.ui.sharedcomponent.phonenumber

class PhoneNumberInfo(
    private val formattedPhoneNumber: String,
    private val countryCode: String,
    private val isValidPhoneNumber: Boolean,
) {
    fun getCountryCode(): String = countryCode
    fun getFormattedPhoneNumber(): String = formattedPhoneNumber
    fun isValidPhoneNumber(): Boolean = isValidPhoneNumber
}
