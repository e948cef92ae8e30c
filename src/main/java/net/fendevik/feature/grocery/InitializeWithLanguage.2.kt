package net.fendevik.feature.grocery

/**
 * UI event carrying a language code; equality compares only that code.
 */
data class InitializeWithLanguage(val languageCode: String) : GroceryUiEvent
