/*
 * Checks that detectDialCode maps the SIM country, set on Robolectric's telephony shadow, to its
 * dial code and uses 966 when the SIM country is empty. It checks that CountryRepository gives a
 * name resource that resolves for each country. It also checks that detection still works under a
 * Turkish default locale.
 */
package com.solsano.countrycodepicker.util

import android.content.Context
import android.telephony.TelephonyManager
import androidx.test.core.app.ApplicationProvider
import com.solsano.countrycodepicker.data.repository.CountryRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class CountryCodeDetectorTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun dialCodeFollowsTheSimCountryAndFallsBackToSaudiArabia() {
        val telephony = shadowOf(context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
        telephony.setSimCountryIso("eg")
        assertEquals("20", detectDialCode(context))
        // An empty SIM country makes detection fall back to 966.
        telephony.setSimCountryIso("")
        assertEquals("966", detectDialCode(context))
    }

    @Test
    fun countryListNamesEachCountry() {
        val countries = CountryRepository().getCountries()
        val egypt = countries.first { it.code == "eg" }
        assertEquals("20", egypt.dialCode)
        // Each country's nameRes must resolve to non-blank text.
        assertTrue(countries.all { context.getString(it.nameRes).isNotBlank() })
    }

    @Test
    fun aTurkishPhoneFindsTheDialCodeOfASimCountryWithAnI() {
        val telephony = shadowOf(context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
        val locale = Locale.getDefault()
        // In Turkish, "i" upper-cases to a dotted capital I, so a locale-dependent case change
        // would not match "in" with India's entry.
        Locale.setDefault(Locale("tr", "TR"))
        try {
            telephony.setSimCountryIso("in")
            assertEquals("91", detectDialCode(context))
        } finally {
            // The default locale is JVM-wide, so it is restored even when the assertion fails.
            Locale.setDefault(locale)
        }
    }
}
