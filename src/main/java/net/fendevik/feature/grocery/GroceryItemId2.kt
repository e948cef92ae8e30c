package net.fendevik.feature.grocery

/**
 * Wraps a plain item id as an ItemIdProvider.
 */
class GroceryItemId2(val itemId: String) : ItemIdProvider
