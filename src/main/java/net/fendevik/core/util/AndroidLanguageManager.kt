/*
 * Reads and sets the app's own locale, separate from the device locale, and treats it as a two-way
 * choice between Arabic and English. On Android 13 (API 33) and later it goes through the platform
 * LocaleManager, and on older versions through AppCompatDelegate. getCurrentLanguage and
 * setLanguage pick the same backend by SDK level.
 */
package net.fendevik.core.util

import android.app.LocaleManager
import android.content.Context
import android.os.Build
import android.os.LocaleList

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat

import java.util.Locale

class AndroidLanguageManager(
    private val context: Context
) : LocaleUtil {
    /**
     * Compares the full tag list exactly, so a regional tag such as "ar-EG" or a list of several
     * tags counts as not Arabic.
     */
    override fun isArabic(): Boolean {
        return getCurrentLanguage() == "ar"
    }

    override fun toggleLanguage() {
        if (isArabic()) setLanguage("en")
        else setLanguage("ar")
    }

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    private fun setToApi33(language: String) {
        context.getSystemService(LocaleManager::class.java)!!
            .applicationLocales = LocaleList(Locale.forLanguageTag(language))
    }

    override fun setLanguage(language: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            setToApi33(language)
        } else {
            AppCompatDelegate.setApplicationLocales(
                LocaleListCompat.forLanguageTags(language)
            )
        }
    }

    override fun getLanguageCode(): String {
        return if (isArabic()) "ar" else "en"
    }

    override fun getCurrentLanguage(): String {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getUsingApi33()
        } else {
            getUsingCompat()
        }
    }

    private fun getUsingCompat(): String = AppCompatDelegate.getApplicationLocales().toLanguageTags()

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    private fun getUsingApi33(): String =
        context.getSystemService(LocaleManager::class.java)!!.applicationLocales.toLanguageTags()
}
