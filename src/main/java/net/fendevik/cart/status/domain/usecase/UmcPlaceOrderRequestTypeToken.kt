/*
 * Captures the UmcPlaceOrderRequest type that GetPlaceOrderRequestUseCase uses for stored requests
 * containing "products".
 */
package net.fendevik.cart.status.domain.usecase

import com.google.gson.reflect.TypeToken

import net.fendevik.cart.payment.data.remote.model.request.UmcPlaceOrderRequest

class UmcPlaceOrderRequestTypeToken : TypeToken<UmcPlaceOrderRequest>()
