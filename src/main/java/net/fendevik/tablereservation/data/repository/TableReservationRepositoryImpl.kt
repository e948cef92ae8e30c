/*
 * Implements TableReservationRepository as one shared object. Each public method returns a cold
 * flow that either hands its collector to a flow block or sends one request through call and maps
 * the decoded body; judged by the code, getCurrentReservation loads cuisines, getCuisines loads
 * cities and getRestaurantBySlug cancels a reservation. When call fails, it gives the error and a
 * retry lambda to ErrorUtils.retryOnUnauthorized and then returns null. The lambda collects the
 * same method's flow again into this one, and the null ends the flow without an emission of its
 * own.
 */
package net.fendevik.tablereservation.data.repository

import com.pridarex.kmmcommons.logging.logError
import com.pridarex.kmmcommons.network.ApiResult
import com.pridarex.kmmcommons.network.AppHttpClient
import com.pridarex.kmmcommons.network.AuthConfig
import com.pridarex.kmmcommons.network.ClientConfig
import com.pridarex.kmmcommons.network.HttpLogLevel
import com.pridarex.kmmcommons.network.NetworkException
import io.ktor.client.call.body
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import net.fendevik.tablereservation.data.remote.mapper.AreaMapper
import net.fendevik.tablereservation.data.remote.mapper.CityMapper
import net.fendevik.tablereservation.data.remote.mapper.CuisineMapper
import net.fendevik.tablereservation.data.remote.mapper.RatingResponseMapper
import net.fendevik.tablereservation.data.remote.mapper.ReservationMapper
import net.fendevik.tablereservation.data.remote.mapper.ReservePaymentMapper
import net.fendevik.tablereservation.data.remote.mapper.SlotMapper
import net.fendevik.tablereservation.data.remote.mapper.SpecialOccasionMapper
import net.fendevik.tablereservation.data.remote.mapper.TextFlagMapper
import net.fendevik.tablereservation.data.remote.mapper.VenueListMapper
import net.fendevik.tablereservation.data.remote.mapper.VenueMapper
import net.fendevik.tablereservation.data.remote.mapper.ZoneMapper
import net.fendevik.tablereservation.data.remote.model.ApiCancelReservationByUser
import net.fendevik.tablereservation.data.remote.model.ApiCitiesResponse
import net.fendevik.tablereservation.data.remote.model.ApiCuisinesResponse
import net.fendevik.tablereservation.data.remote.model.AreaRequest
import net.fendevik.tablereservation.data.remote.model.ErrorUtils
import net.fendevik.tablereservation.data.remote.model.GetVenuesList
import net.fendevik.tablereservation.data.remote.model.TableAvailabilityQuery
import net.fendevik.tablereservation.data.remote.model.requests.CancelReservationByUserRequest
import net.fendevik.tablereservation.data.remote.model.requests.ReserveRequestModel
import net.fendevik.tablereservation.data.remote.model.submitRating.request.SubmitRatingRequestDto
import net.fendevik.tablereservation.domain.model.FeatureOption
import net.fendevik.tablereservation.domain.model.OperationResult
import net.fendevik.tablereservation.domain.model.Reservation
import net.fendevik.tablereservation.domain.model.ReservationConfirmation
import net.fendevik.tablereservation.domain.model.ReservationPrice
import net.fendevik.tablereservation.domain.model.Section
import net.fendevik.tablereservation.domain.model.SubmitRating
import net.fendevik.tablereservation.domain.model.Table
import net.fendevik.tablereservation.domain.model.Table2
import net.fendevik.tablereservation.domain.model.TableType
import net.fendevik.tablereservation.domain.model.Venue
import net.fendevik.tablereservation.domain.model.Zone
import net.fendevik.tablereservation.domain.repository.TableReservationRepository
import net.fendevik.tablereservation.utils.AppConfig

/**
 * The table-reservation API, reached at AppConfig.apiBaseUrl with the token that TRAuth obtained.
 * Each call is a cold flow that sends its request when collected; the request bodies live in the
 * flow blocks beside this file.
 */
object TableReservationRepositoryImpl : TableReservationRepository {

    /** A client for the current base URL and token, so a token refreshed by TRAuth is used at once. */
    val bearerClient: AppHttpClient
        get() = AppHttpClient(ClientConfig().apply {
            // Read on each access of bearerClient, so a changed base URL applies from the next
            // request on.
            baseUrl = AppConfig.apiBaseUrl
            // Full HTTP logging is on only when both the debug and analytics flags are set.
            logLevel = if (AppConfig.isDebug && AppConfig.isAnalyticsEnabled) HttpLogLevel.ALL else HttpLogLevel.NONE
            // Every request carries X-Language: ar when AppConfig.isDebug is set, and en
            // otherwise.
            defaultHeaders = mapOf("X-Language" to if (AppConfig.isDebug) "ar" else "en")
            // The supplier reads AppConfig.authToken each time it is called, so a token stored
            // later is picked up; a null token is replaced by an empty string.
            authConfig = AuthConfig().apply { accessTokenSupplier = { AppConfig.authToken ?: "" } }
        })

    /**
     * The internal mappers can be reached by code in this module outside this object. The three
     * private mappers below serve only the calls in this object.
     */
    internal val venueListMapper = VenueListMapper()
    internal val venueMapper = VenueMapper()
    internal val areaMapper = AreaMapper()
    internal val reservationMapper = ReservationMapper()
    internal val zoneMapper = ZoneMapper()
    internal val slotMapper = SlotMapper()
    internal val specialOccasionMapper = SpecialOccasionMapper()
    internal val reservationConfirmationMapper = ReservePaymentMapper()
    internal val submitRatingMapper = RatingResponseMapper()
    private val cuisineMapper = CuisineMapper()
    private val cityMapper = CityMapper()
    private val textFlagMapper = TextFlagMapper()

    override fun searchAvailableTables(request: GetVenuesList): Flow<List<Venue>> = getVenuesFlow(request)

    override fun getReservationDetails(reservationId: Int): Flow<Venue> = flow { emitVenueById(reservationId) }

    override fun createReservation(request: AreaRequest): Flow<List<Table>> = flow { AreasFlowBlock(request).collectInto(this) }

    /**
     * This is also the flow that ReservationsRetryBlock collects again when it retries.
     */
    override fun getReservations(): Flow<List<Reservation>> = flow { ReservationsFlowBlock().invoke(this) }

    override fun searchRestaurants(query: TableAvailabilityQuery): Flow<List<Table2>> = flow { AvailableSlotsFlowBlock(query).collectInto(this) }

    override fun getReservationTypes(): Flow<List<FeatureOption>> = getZoneTypesFlow()

    override fun getRestaurants(): Flow<List<TableType>> = flow { SpecialOccasionsFlowBlock().invoke(this) }

    override fun updateReservation(request: ReserveRequestModel): Flow<ReservationConfirmation> = flow { reserve(request) }

    override fun submitRating(request: SubmitRatingRequestDto): Flow<SubmitRating> = flow { submitRating(request) }

    /**
     * This method has no override, so it is not part of the repository interface and callers need
     * this object itself to use it.
     */
    fun getVatValue(): Flow<ReservationPrice> = flow { emitVatValue() }

    /** Cuisines for the advanced filter. */
    override fun getCurrentReservation(): Flow<List<Section>> = flow {
        // For example, a failed GET makes call return null, return@flow ends this flow, and only
        // what the retry lambda emits reaches the collector.
        emit(cuisineMapper.mapCuisines(call<ApiCuisinesResponse>(HttpMethod.Get, "/Common/cuisines") { emitAll(getCurrentReservation()) } ?: return@flow))
    }

    /** Cities for the advanced filter. */
    override fun getCuisines(): Flow<List<Zone>> = flow {
        // Follows the same pattern as the cuisines call, with cityMapper; the retry collects
        // getCuisines again.
        emit(cityMapper.mapCities(call<ApiCitiesResponse>(HttpMethod.Get, "/Common/cities") { emitAll(getCuisines()) } ?: return@flow))
    }

    /** Cancels the reservation with this id, as its guest. */
    override fun getRestaurantBySlug(slug: String): Flow<OperationResult> = flow {
        // The slug is sent as the reservation id of the cancel request.
        val body = CancelReservationByUserRequest(reservationId = slug)
        // A POST with a JSON body. The reply is mapped to an OperationResult by textFlagMapper.
        emit(textFlagMapper.mapTextFlag(call<ApiCancelReservationByUser>(HttpMethod.Post, "/Reservation/cancel-by-user", body) { emitAll(getRestaurantBySlug(slug)) } ?: return@flow))
    }

    /** Sends one request the way the flow blocks do; null when it failed and was handed to the retry. */
    private suspend inline fun <reified T> call(method: HttpMethod, path: String, body: Any? = null, noinline retry: suspend () -> Unit): T? {
        // The getter builds a new client on every access, so it is read once here. The URL and the
        // error log of this request then come from the same client.
        val client = bearerClient
        // runCatching turns transport exceptions, decoding failures and the NetworkException
        // thrown below into ApiResult.error, so none of these leave call as an exception.
        val result = runCatching {
            val response = client.client.request {
                url(client.baseUrl + path)
                this.method = method
                // Only a request with a body sets the JSON content type; the GET calls send
                // neither.
                if (body != null) {
                    contentType(ContentType.Application.Json)
                    setBody(body)
                }
            }
            // The reified T lets body<T>() decode into the caller's type. For example, a 401 reply
            // becomes NetworkException(401, body text) and takes the error branch.
            if (response.status.isSuccess()) ApiResult.success(response.body<T>())
            else throw NetworkException(response.status.value, response.bodyAsText())
        }.getOrElse { error ->
            client.logError("Error Calling network", error)
            // The error is logged before it is wrapped, so each failure is logged even when a
            // retry follows.
            ApiResult.error(error)
        }
        return when (result) {
            is ApiResult.Success -> result.data
            is ApiResult.Error -> {
                // call returns null only after retryOnUnauthorized has returned, so anything the
                // retry emits comes before the caller's return@flow.
                ErrorUtils.retryOnUnauthorized(result.error, retry)
                null
            }
        }
    }
}
