/*
 * Menu intent carrying a language code, marked immutable for Compose stability.
 */
package net.fendevik.feature.menu

import androidx.compose.runtime.Immutable

@Immutable
data class InitializeWithLanguage(
    val languageCode: String,
) : MenuIntent
