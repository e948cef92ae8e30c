package net.fendevik.feature.grocery

/**
 * Being a data class, two actions with equal codes compare equal.
 */
data class InitializeWithLanguage(val languageCode: String) : GroceryItemsAction
