package net.fendevik.feature.grocery

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import net.fendevik.core.ui.domain.model.restaurant.BranchTimingStatus
import net.fendevik.core.ui.domain.model.restaurant.DeliveryOffer
import net.fendevik.core.ui.domain.model.restaurant.DomainShift
import net.fendevik.core.ui.domain.model.restaurant.Offer
import net.fendevik.core.ui.domain.model.restaurant.Restaurant
import net.fendevik.core.ui.presentation.data.DeliveryType
import net.fendevik.core.ui.presentation.data.PartnerType
import net.fendevik.feature.grocery.data.remote.dto.getNearestStore.RestaurantResponseDto

class NearestStoreFlowCollector(
    private val repository: GroceryRepository2,
    private val storeQuery: String
) {

    /**
     * Emits exactly one page per call.
     */
    suspend fun collectNearestStores(
        collector: FlowCollector<NearestStoresPage>
    ) {
        // 1. Coordinates
        val userLocation = repository.local.getUserLocation().first()
        // When no location is stored, fixed fallback coordinates are used so the lookup still
        // runs.
        val latitude = userLocation?.latitude ?: 24.74362543820987
        val longitude = userLocation?.longitude ?: 46.703746033902846

        // 2. Nearest store lookup on the remote source's dispatcher
        val remote = repository.remote
        // Only the fetch moves to the remote dispatcher. The emit below runs back in the caller's
        // context, as Flow requires of emissions.
        val dto = withContext(remote.ioDispatcher) {
            remote.fetchNearestStores(storeQuery, latitude, longitude)
        }

        // Missing page counts map to Int.MIN_VALUE rather than 0, so a zero still means the server
        // sent zero. Null restaurant entries are dropped, and a null list becomes empty. The same
        // sentinel is used for missing ids and branch status.
        collector.emit(
            NearestStoresPage(
                numberOfPages = dto.numberOfPages ?: Int.MIN_VALUE,
                page = dto.page ?: Int.MIN_VALUE,
                restaurants = dto.restaurantResponseDtoList
                    ?.mapNotNull { it?.toRestaurant() }
                    ?: emptyList(),
                totalNumberOfRestaurants = dto.totalNumberOfRestaurants ?: Int.MIN_VALUE
            )
        )
    }

    // =========================
    // Mapping (DTO → Domain)
    // =========================
    private fun RestaurantResponseDto.toRestaurant() =
        Restaurant(
            currency = currency,
            rating = rating?.toIntOrNull(),
            restaurantId = restaurantId ?: Int.MIN_VALUE,
            restaurantName = restaurantName.orEmpty(),
            logo = logo,
            isLeap = isLeap ?: false,
            menuClass = menuClass,
            topListRestaurant = topListRestaurant ?: false,
            lat = lat,
            lon = lon,
            vatEnabled = vatEnabled ?: false,
            thirdPartyBranchId = thirdPartyBranchId.orEmpty(),
            partnerTypeId = PartnerType.fromId(partnerTypeId),
            fendevikMoreEnabled = fendevikMoreEnabled ?: false,
            cuisines = cuisines?.filterNotNull() ?: emptyList(),
            createdDate = createdDate.orEmpty(),
            deliveryType = deliveryType,
            deliveryTypeId = DeliveryType.fromId(deliveryTypeId),
            isFeedEnabled = isFeedEnabled ?: false,
            primeRestaurant = primeRestaurant ?: false,
            deliveryEnabled = deliveryEnabled ?: false,
            scheduleEnabled = scheduleEnabled ?: false,
            pickupEnabled = pickupEnabled ?: false,
            minimumOrder = minimumOrder,
            cityName = cityName.orEmpty(),
            branchOpenStatus = branchOpenStatus,
            nextAvailableTime = nextAvailableTime,
            deliveryOffer = deliveryOffer?.let {
                // A present offer with missing fields gets 0.0 or false. The separate amount field
                // below keeps the raw nullable value, so it can be null where this amount is 0.0.
                DeliveryOffer(
                    minimumOrder = it.minimumOrder ?: 0.0,
                    maxDistance = it.maxDistance ?: 0.0,
                    amount = it.amount ?: 0.0,
                    fixedAmount = it.fixedAmount ?: false
                )
            },
            orderType = orderType,
            branchName = branchName.orEmpty(),
            branchId = branchId ?: Int.MIN_VALUE,
            distance = distance,
            branchTimingStatus = branchTimingStatus?.let {
                BranchTimingStatus(
                    branchStatus = it.branchStatus ?: Int.MIN_VALUE,
                    currentShiftTime = it.currentShiftTime?.toRestaurantModel(),
                    isClosedSoon = it.isClosedSoon ?: false,
                    isComingSoon = it.isComingSoon ?: false,
                    isNew = it.isNew ?: false,
                    nextShiftTime = it.nextShiftTime?.toRestaurantModel()
                )
            },
            amount = deliveryOffer?.amount,
            shifts = shifts?.map { shift ->
                shift?.let {
                    // Unlike restaurants, null shift entries stay as null elements, so the list
                    // keeps the server's length. A null bottomOffers list also stays null instead
                    // of becoming empty.
                    DomainShift(
                        endTime = it.endTime,
                        startTime = it.startTime,
                        title = it.title
                    )
                }
            } ?: emptyList(),
            bottomOffers = bottomOffers?.map { offer ->
                Offer(
                    id = offer.id ?: Int.MIN_VALUE,
                    tagLabel = offer.tagLabel.orEmpty(),
                    offerTypeCode = offer.offerTypeCode.orEmpty(),
                    exclusive = offer.exclusive ?: false
                )
            }
        )
}
