/*
 * Clears the cart list stored as JSON under one preferences key during a DataStore edit. Unlike
 * the add block, it decodes from the snapshot passed to its constructor, not from the preferences
 * being edited. The decoded list is emptied, re-encoded, and written back through the mutable
 * preferences.
 */
package net.fendevik.calalogcart.data.repository

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import com.google.gson.Gson
import kotlin.coroutines.Continuation
import net.fendevik.calalogcart.domain.model.CatalogCartMenuItemsList

internal class DeleteAllCartItemsBlock(
    private val preferences: Preferences,
    private val key: Preferences.Key<String>
) : Function2<MutablePreferences, Continuation<Unit>, Any?> {
    override fun invoke(preferences: MutablePreferences, completion: Continuation<Unit>): Any? {
        val mPreferences = preferences
        val json = this.preferences[key]
        var items: MutableList<CatalogCartMenuItemsList?>? = null
        val cartItemTypeToken = DeleteAllCartItemsTypeToken()
        val type = cartItemTypeToken.type
        if (json != null) {
            items = Gson().fromJson<ArrayList<CatalogCartMenuItemsList?>>(json, type).toMutableList()
        }
        // Empties the stored list; nothing stored is written back as an empty list
        items?.removeAll(items)
        // Both branches serialize to the JSON text [], which later reads decode as an empty list.
        val newJson = Gson().toJson(items ?: mutableListOf<CatalogCartMenuItemsList?>())
        mPreferences[key] = newJson
        return Unit
    }
}
