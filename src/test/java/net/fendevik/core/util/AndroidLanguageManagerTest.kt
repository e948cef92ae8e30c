/*
 * Checks AndroidLanguageManager through its LocaleUtil interface. With no language set it reports
 * English, setLanguage("ar") switches it to Arabic, and toggleLanguage flips between the two.
 */
package net.fendevik.core.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AndroidLanguageManagerTest {

    @Test
    fun languageIsSwitchedBetweenArabicAndEnglish() {
        val language: LocaleUtil = AndroidLanguageManager(RuntimeEnvironment.getApplication())
        // No app language set yet: anything but Arabic reads as English.
        assertFalse(language.isArabic())
        assertEquals("en", language.getLanguageCode())

        language.setLanguage("ar")
        assertTrue(language.isArabic())
        assertEquals("ar", language.getLanguageCode())

        // After toggling, the test checks getCurrentLanguage, while after setLanguage it checks
        // getLanguageCode; both give the same two codes.
        language.toggleLanguage()
        assertFalse(language.isArabic())
        assertEquals("en", language.getCurrentLanguage())
        language.toggleLanguage()
        assertEquals("ar", language.getCurrentLanguage())
    }
}
