/*
 * Keeps the generic AllOrders type so Gson can read it at runtime.
 */
package net.fendevik.order.domain.usecase

import com.google.gson.reflect.TypeToken

import net.fendevik.order.data.model.AllOrders

class AllOrdersTypeToken : TypeToken<AllOrders>()
