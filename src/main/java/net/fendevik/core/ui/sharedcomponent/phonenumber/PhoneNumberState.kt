/*
 * Holds the raw phone number text plus a formatted number, country code and validity flag; the
 * last three are private and change in place through their setters rather than through copy.
 */
package net.fendevik.core.ui.sharedcomponent.phonenumber

/**
 * Because they are primary-constructor properties, the private fields still take part in the
 * generated equals, hashCode and copy.
 */
data class PhoneNumberState(
    val phoneNumber: String = "",
    private var formattedPhoneNumber: String = "",
    private var countryCode: String = "sa",
    private var isValidPhoneNumber: Boolean = false,
) {
    fun getFormattedPhoneNumber(): String = formattedPhoneNumber
    fun getCountryCode(): String = countryCode
    fun isValidPhoneNumber(): Boolean = isValidPhoneNumber

    fun setCountryCode(countryCode: String) {
        this.countryCode = countryCode
    }

    fun setFormattedPhoneNumber(formattedPhoneNumber: String) {
        this.formattedPhoneNumber = formattedPhoneNumber
    }

    fun setValidPhoneNumber(isValidPhoneNumber: Boolean) {
        this.isValidPhoneNumber = isValidPhoneNumber
    }
}
