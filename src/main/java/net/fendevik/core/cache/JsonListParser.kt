/*
 * Parses a JSON array string into a list of ItemModifierEntity.
 */
package net.fendevik.core.cache

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

internal object JsonListParser {
    @JvmStatic
    public fun decodeList(value: String): List<ItemModifierEntity> {
        // Unknown keys or malformed text make decodeList throw rather than return an empty list.
        val json = Json.Default
        return json.decodeFromString(ListSerializer(ItemModifierEntity.serializer()), value)
    }
}
