/*
 * Captures the generic cart-list type so Gson can decode saved JSON before the cart is emptied.
 */
package net.fendevik.catalogcart.data.repository

import com.google.gson.reflect.TypeToken
import net.fendevik.catalogcart.domain.model.CatalogCartMenuItemsList
import java.util.ArrayList

class DeleteAllCartItemsTypeToken : TypeToken<ArrayList<CatalogCartMenuItemsList>>()
