/*
 * Works out the app's language from the per-app locale settings and chooses between an English and
 * an Arabic string. pickLocalizedText passes the result of getAppLanguage to pickByLanguage.
 */
package net.fendevik.core.ui.language.extensions

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.LocaleManagerCompat
import net.fendevik.core.ui.language.AppLanguage

fun Context.pickLocalizedText(
    englishText: String,
    arabicText: String
): String {
    return getAppLanguage().pickByLanguage(englishText, arabicText)
}

fun Context.getAppLanguage(): AppLanguage {
    // Only the first locale of each list is read. When neither list gives a language,
    // AppLanguage.English is returned.
    val applicationLanguage = LocaleManagerCompat
        .getApplicationLocales(this)
        .get(0)
    val appCompatLanguage = AppCompatDelegate
        .getApplicationLocales()
        .get(0)

    // The AppCompat locale takes precedence when one is set
    return (appCompatLanguage ?: applicationLanguage)
        ?.language
        ?.let { AppLanguage.fromCode(it) }
        ?: AppLanguage.English
}

fun AppLanguage.pickByLanguage(
    englishText: String,
    arabicText: String
): String {
    return when (this) {
        AppLanguage.English -> englishText
        AppLanguage.Arabic -> arabicText
    }
}
