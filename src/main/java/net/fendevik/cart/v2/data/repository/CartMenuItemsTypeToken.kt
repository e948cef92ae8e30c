/*
 * Captures the ArrayList<CartMenuItems> type so Gson can decode the stored cart list before
 * appending.
 */
package net.fendevik.cart.v2.data.repository

import com.google.gson.reflect.TypeToken
import net.fendevik.cart.v2.presentation.dummydata.CartMenuItems

internal class CartMenuItemsTypeToken : TypeToken<ArrayList<CartMenuItems>>()
