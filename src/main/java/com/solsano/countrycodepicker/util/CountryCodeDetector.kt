/*
 * Matches the SIM's country code against the library's country-code string array, reading each
 * entry as comma-separated with the dial code first and the country code second.
 */
package com.solsano.countrycodepicker.util

import android.content.Context
import android.telephony.TelephonyManager
import android.util.Log
import com.solsano.countrycodepicker.R
import java.util.Locale

// Looks up the dial code for the SIM's country; falls back to "966" when no entry matches.
internal fun detectDialCode(context: Context): String {
    var code = "966"
    val telephonyManager = context.getSystemService(
        Context.TELEPHONY_SERVICE,
    ) as TelephonyManager

    // Uppercased with Locale.ROOT so the comparison does not depend on the device language.
    val countryCodeValue =
        telephonyManager.simCountryIso.uppercase(Locale.ROOT)

    Log.d("test", "CountriesBottomSheet: ${telephonyManager.networkCountryIso}")
    val rl = context.resources.getStringArray(R.array.ccp_country_codes)
    for (g in rl) {
        val lArray = g.split(",").toTypedArray()
        // The first matching entry wins.
        if (lArray[1].trim { it <= ' ' } == countryCodeValue.trim()) {
            code = lArray[0]
            break
        }
    }
    return code
}
