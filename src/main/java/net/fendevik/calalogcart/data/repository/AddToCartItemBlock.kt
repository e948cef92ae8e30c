/*
 * Appends new cart entries to a JSON list stored under one string key during a DataStore
 * preferences edit. The block reads the current JSON from the preferences being edited and decodes
 * it with Gson using the type token. It appends the new entries and writes the re-encoded list
 * back. When no value is stored, the new entries become the whole list.
 */
package net.fendevik.calalogcart.data.repository

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import com.google.gson.Gson
import kotlin.coroutines.Continuation
import net.fendevik.calalogcart.domain.model.CatalogCartMenuItemsList

internal class AddToCartItemBlock(
    private val preferences: Preferences,
    private val key: Preferences.Key<String>,
    private val newItems: List<CatalogCartMenuItemsList?>,
) : Function2<MutablePreferences, Continuation<Unit>, Any?> {
    override fun invoke(preferences: MutablePreferences, completion: Continuation<Unit>): Any? {
        val mPreferences = preferences
        // The stored list is read from the preferences being edited, not from the captured snapshot
        val json = mPreferences[key]
        val cartItemTypeToken = AddToCartItemTypeToken()
        val type = cartItemTypeToken.type
        val items: List<CatalogCartMenuItemsList?>
        if (json != null) {
            items = Gson().fromJson<ArrayList<CatalogCartMenuItemsList?>>(json, type)
            // If the stored list equals the new batch, with each entry compared through
            // CatalogCartMenuItemsList.equals, the batch is not appended again.
            if (items != newItems) items.addAll(newItems)
        } else {
            items = newItems
        }
        val newJson = Gson().toJson(items)
        mPreferences[key] = newJson
        return Unit
    }
}
