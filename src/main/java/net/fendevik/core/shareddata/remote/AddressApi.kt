/*
 * Declares the Retrofit calls for one order's details and for a user's delivery addresses.
 * Retrofit builds the implementation. Each suspend call hands back the raw Response, so callers
 * check the status and read the body themselves.
 */
package net.fendevik.core.shareddata.remote

import net.fendevik.address.data.remote.model.request.AddUserDeliveryAddressRequest
import net.fendevik.orderdetail.data.remote.model.response.OrderDetailsResponseDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface AddressApi {
    @GET("m_getorderbyid-NC")
    suspend fun getOrderById(
        @Query("orderid") orderId: String,
        @Query("branchid") branchId: String
    ): Response<OrderDetailsResponseDto>

    /**
     * Every field travels as a query value on a GET. The defaulted landmark and pin are still
     * sent, as empty values such as landmark=. The default flag goes as "N" unless the caller
     * passes another value.
     */
    @GET("m_addUserDeliveryAddress")
    @Headers("Content-Type: application/json", "removeAcceptHeaders: true")
    suspend fun addAddress(
        @Query("callback") cb: String,
        @Query("userId") userId: String,
        @Query("name") name: String,
        @Query("address") address: String,
        @Query("landmark") landmark: String = "",
        @Query("mobile") mobile: String,
        @Query("pin") pin: String = "",
        @Query("lat") lat: String,
        @Query("lon") lon: String,
        @Query("_") id: String,
        @Query("default") isDefault: String = "N",
    ): Response<String>

    /**
     * Posts the address as a serialized request body instead of query values, and expects a list
     * of strings back.
     */
    @POST("m_addUserDeliveryAddressForIOS")
    suspend fun addDeliveryAddressIos(
        @Body body: AddUserDeliveryAddressRequest
    ): Response<List<String>>

    /**
     * The body comes back as a plain string rather than a parsed model, so the caller must decode
     * it.
     */
    @GET("m_userdeliveryaddress")
    @Headers("Accept: */*")
    suspend fun getUserDeliveryAddress(
        @Query("callback") cb: String,
        @Query("userId") userId: String,
        @Query("_") id: String,
    ): Response<String>

}
