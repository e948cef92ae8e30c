package net.fendevik.core.shareddata.remote

import net.fendevik.trackdriver.data.model.response.DriverLocationResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The driver-tracking service: where the driver of an order was seen last. The code gives no path:
 * it is named after the method, and the backend stand-in serves the same.
 */
interface DriverLocationApi {
    @GET("getDriverTopLocation/{orderId}")
    suspend fun getDriverTopLocation(@Path("orderId") orderId: Int): Response<DriverLocationResponse>
}
