/*
 * Its type lets Gson parse JSON into MergedCartMenuItems.
 */
package net.fendevik.menu.domain.usecases

import com.google.gson.reflect.TypeToken
import net.fendevik.addtocart.domain.entities.MergedCartMenuItems

class CartItemsTypeToken : TypeToken<MergedCartMenuItems>()
