// Stand-in for the payment gateway SDK's constants (not served).
package com.lannotix.fortpaymentsdk.constants

internal object Constants {
    object EXTRAS {
        /** A Saudi mobile number: 05 or 5 or 9665 (with + or 00) followed by eight digits. */
        val SAUDI_NUMBERS_REGEX = Regex("^(05|5|9665|\\+9665|009665)[0-9]{8}$")
    }
}
