/*
 * Keeps the full ArrayList<CatalogCartMenuItemsList> type at runtime so Gson can rebuild typed
 * cart lists from JSON.
 */
package net.fendevik.catalogcart.data.repository

import com.google.gson.reflect.TypeToken
import net.fendevik.catalogcart.domain.model.CatalogCartMenuItemsList
import java.util.ArrayList

class AddToCartItemsTypeToken : TypeToken<ArrayList<CatalogCartMenuItemsList>>()
