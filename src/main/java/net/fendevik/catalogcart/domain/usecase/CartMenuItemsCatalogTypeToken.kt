/*
 * Supplies the reflected CartMenuItemsCatalog type that Gson needs when parsing stored cart JSON.
 */
package net.fendevik.catalogcart.domain.usecase

import com.google.gson.reflect.TypeToken
import net.fendevik.menudetails.domain.model.CartMenuItemsCatalog

class CartMenuItemsCatalogTypeToken : TypeToken<CartMenuItemsCatalog>()
