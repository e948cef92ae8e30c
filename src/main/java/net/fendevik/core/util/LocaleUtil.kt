package net.fendevik.core.util

/**
 * The app's language (Arabic or English), read from and set on the application locales.
 */
interface LocaleUtil {
    fun isArabic(): Boolean
    fun toggleLanguage()
    fun setLanguage(language: String)
    fun getLanguageCode(): String
    fun getCurrentLanguage(): String
}
