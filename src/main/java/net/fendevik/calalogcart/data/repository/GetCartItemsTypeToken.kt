package net.fendevik.calalogcart.data.repository

import com.google.gson.reflect.TypeToken
import net.fendevik.calalogcart.domain.model.CatalogCartMenuItemsList

/**
 * Subclassing keeps the element type at runtime so Gson decodes entries as
 * CatalogCartMenuItemsList.
 */
class GetCartItemsTypeToken : TypeToken<ArrayList<CatalogCartMenuItemsList?>>()
