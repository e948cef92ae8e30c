package net.fendevik.feature.grocery

/**
 * A language code, sent by the store screen and by the grocery items screen. Being a data class,
 * two with equal codes compare equal.
 */
data class InitializeWithLanguage(val languageCode: String) : GroceryUiEvent, GroceryItemsAction
