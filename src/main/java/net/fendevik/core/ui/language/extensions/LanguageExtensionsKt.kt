package net.fendevik.core.ui.language.extensions

import android.content.Context
import androidx.appcompat.app.h
import androidx.core.app.p
import net.fendevik.core.ui.language.AppLanguage

fun Context.pickLocalizedText(
    englishText: String,
    arabicText: String
): String {
    return getAppLanguage().pickByLanguage(englishText, arabicText)
}

/**
 * Falls back to English when neither lookup yields a locale.
 */
fun Context.getAppLanguage(): AppLanguage {
    val applicationLanguage = p
        .d(this)
        .d(0)
    val appCompatLanguage = h
        .o()
        .d(0)

    // The AppCompat locale takes precedence when one is set
    return (appCompatLanguage ?: applicationLanguage)
        ?.language
        ?.let { AppLanguage.fromCode(it) }
        ?: AppLanguage.English
}

/**
 * The when is exhaustive, so adding an AppLanguage value makes this fail to compile until it gets
 * a branch.
 */
fun AppLanguage.pickByLanguage(
    englishText: String,
    arabicText: String
): String {
    return when (this) {
        AppLanguage.English -> englishText
        AppLanguage.Arabic -> arabicText
    }
}
