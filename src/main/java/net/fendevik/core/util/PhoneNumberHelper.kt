/*
 * Wraps libphonenumber to read calling codes and validate numbers. Parse failures are logged and
 * then reported as an empty code or as invalid.
 */
package net.fendevik.core.util

import android.util.Log
import io.michaelrocks.libphonenumber.android.NumberParseException
import io.michaelrocks.libphonenumber.android.Phonenumber.PhoneNumber
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import java.util.Locale

class PhoneNumberHelper(private val phoneNumberUtil: PhoneNumberUtil) {

    fun getCountryCode(mobile: String): String {
        var numberProto: PhoneNumber? = null
        try {
            // The input is expected without a plus. Adding one makes the parser take the calling
            // code from the leading digits, so no region is needed; for example, digits starting
            // with 44 return "44".
            numberProto = phoneNumberUtil.parse("+$mobile", null)
        } catch (e: NumberParseException) {
            Log.e("Error", "NumberParseException was thrown: " + e.message)
        }
        return if (numberProto != null) {
            numberProto.countryCode.toString()
        } else ""
    }

    fun isValidMobile(mobile: String): Boolean {
        var numberProto: PhoneNumber? = null
        try {
            numberProto =
                phoneNumberUtil.parse("+$mobile", "")
        } catch (e: NumberParseException) {
            Log.d("Error", "NumberParseException: " + e.message)
        }
        return numberProto != null && phoneNumberUtil.isValidNumber(numberProto)
    }

    fun isValidMobileForCountry(countryCode: String, mobile: String): Boolean {
        var numberProto: PhoneNumber? = null
        try {
            // countryCode is a calling code in digits, mapped to its region so that a national
            // number can be parsed. A non-numeric value throws NumberFormatException, which is not
            // caught here.
            numberProto = phoneNumberUtil.parse(
                mobile,
                phoneNumberUtil.getRegionCodeForCountryCode(countryCode.toInt()).uppercase(Locale.ROOT)
            )
        } catch (e: NumberParseException) {
            Log.e("Error", "NumberParseException was thrown: " + e.message)
        }
        return numberProto != null && phoneNumberUtil.isValidNumber(numberProto)
    }
}
