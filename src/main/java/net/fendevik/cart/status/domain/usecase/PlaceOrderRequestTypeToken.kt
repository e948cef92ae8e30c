/*
 * Captures the PlaceOrderRequest type for Gson decoding in GetPlaceOrderRequestUseCase.
 */
package net.fendevik.cart.status.domain.usecase

import com.google.gson.reflect.TypeToken

import net.fendevik.cart.payment.data.remote.model.request.PlaceOrderRequest

class PlaceOrderRequestTypeToken : TypeToken<PlaceOrderRequest>()
