/*
 * Gives Gson the RestaurantDto type when GetRestaurantUseCase decodes stored JSON.
 */
package net.fendevik.cart.status.domain.usecase

import com.google.gson.reflect.TypeToken

import net.fendevik.core.shareddata.remote.model.RestaurantDto

class RestaurantDtoTypeToken: TypeToken<RestaurantDto>() {
}
