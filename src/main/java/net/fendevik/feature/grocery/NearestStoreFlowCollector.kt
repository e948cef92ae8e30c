/*
 * Loads the nearest stores matching a search query around the user's stored location and emits
 * them to a flow collector as one NearestStoresPage. The location comes from the repository's
 * local source. NearestStoreFetcher then runs on the remote source's IO dispatcher, and each
 * restaurant DTO is mapped to the domain Restaurant. Missing numbers become Int.MIN_VALUE, missing
 * strings empty, missing flags false and most missing lists empty, so the domain model gets
 * non-null values where it needs them.
 */
package net.fendevik.feature.grocery

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import net.fendevik.core.ui.domain.model.restaurant.BranchTimingStatus
import net.fendevik.core.ui.domain.model.restaurant.BranchShiftTime
import net.fendevik.core.ui.domain.model.restaurant.DomainDeliveryOffer
import net.fendevik.core.ui.domain.model.restaurant.DomainShift
import net.fendevik.core.ui.domain.model.restaurant.DomainOffer
import net.fendevik.core.ui.domain.model.restaurant.Restaurant
import net.fendevik.core.ui.presentation.data.DeliveryType
import net.fendevik.core.ui.presentation.data.PartnerType
import net.fendevik.feature.grocery.data.remote.dto.getNearestStore.BranchShiftTimeDto
import net.fendevik.feature.grocery.data.remote.dto.getNearestStore.RestaurantResponseDto2

/**
 * The query is fixed for the collector's lifetime, while the location is read again on every
 * collection.
 */
class NearestStoreFlowCollector(
    private val repository: GroceryNearestStoreRepository,
    private val storeQuery: String
) {

    /**
     * Emits exactly one page per call; if the location read or the fetch throws, the exception
     * propagates and nothing is emitted.
     */
    suspend fun collectNearestStores(
        collector: FlowCollector<NearestStoresPage>
    ) {
        // 1. Coordinates
        val userLocation = repository.local.observeLocation().first()
        // With no stored location, fixed fallback coordinates are used, so the lookup always runs
        // with some position.
        val latitude = userLocation?.latitude ?: 24.74362543820987
        val longitude = userLocation?.longitude ?: 46.703746033902846

        // 2. Nearest store lookup on the remote source's dispatcher
        val remote = repository.remote
        // Only the fetch moves to the remote dispatcher; emit runs after withContext returns, back
        // in the caller's context as flow emission requires.
        val dto = withContext(remote.ioDispatcher) {
            NearestStoreFetcher(remote, storeQuery, latitude, longitude).fetch()
        }

        // Int.MIN_VALUE marks a missing page count, page number or total, so callers must test for
        // it rather than read it as zero. Null restaurant entries are dropped, and a null list
        // becomes empty. Within each restaurant, rating arrives as text and goes through
        // toIntOrNull, so "4" becomes 4 while "4.5" or "" becomes null. Offers stay null when
        // their list is missing, unlike shifts and cuisines, which become empty.
        collector.emit(
            NearestStoresPage(
                numberOfPages = dto.numberOfPages ?: Int.MIN_VALUE,
                page = dto.page ?: Int.MIN_VALUE,
                restaurantResponseList = dto.restaurantResponseDtoList
                    ?.mapNotNull { it?.toRestaurant() }
                    ?: emptyList(),
                totalNumberOfRestaurants = dto.totalNumberOfRestaurants ?: Int.MIN_VALUE
            )
        )
    }

    // =========================
    // Mapping (DTO → Domain)
    // =========================
    private fun RestaurantResponseDto2.toRestaurant() =
        Restaurant(
            id = restaurantId ?: Int.MIN_VALUE,
            name = restaurantName.orEmpty(),
            branchId = branchId ?: Int.MIN_VALUE,
            branchName = branchName.orEmpty(),
            cityName = cityName.orEmpty(),
            isLeap = isLeap ?: false,
            menuClass = menuClass,
            lat = lat,
            lon = lon,
            thirdPartyBranchId = thirdPartyBranchId.orEmpty(),
            distance = distance,
            logoUrl = logo,
            rating = rating?.toIntOrNull(),
            isPrime = primeRestaurant ?: false,
            isNowWorking = nowWorking ?: false,
            fendevikMoreEnabled = fendevikMoreEnabled ?: false,
            scheduleEnabled = scheduleEnabled ?: false,
            pickupEnabled = pickupEnabled ?: false,
            deliveryEnabled = deliveryEnabled ?: false,
            // The separate amount keeps the raw nullable value, so it can be null where the
            // offer's amount below is 0.0.
            deliveryFee = deliveryOfferResponseDto?.amount,
            deliveryType = deliveryType,
            cuisines = cuisines?.filterNotNull() ?: emptyList(),
            minimumOrder = minimumOrder,
            topListRestaurant = topListRestaurant ?: false,
            vatEnabled = vatEnabled ?: false,
            orderType = orderType,
            currency = currency,
            shifts = shiftResponseDtos?.mapNotNull { shift ->
                shift?.let {
                    // Null shift entries are skipped by mapNotNull, and shift fields are copied as
                    // they are without defaults.
                    DomainShift(
                        endTime = it.endTime,
                        startTime = it.startTime,
                        title = it.title
                    )
                }
            } ?: emptyList(),
            branchTimingStatus = branchTimingStatus?.let {
                // A missing timing status leaves the field null. When the status is present, a
                // missing current or next shift time is also null, and a present one has its
                // absent days set to Int.MIN_VALUE and its absent times set to empty.
                BranchTimingStatus(
                    branchStatus = it.branchStatus ?: Int.MIN_VALUE,
                    currentShiftTime = it.currentShiftTime?.toRestaurantModel(),
                    isClosedSoon = it.isClosedSoon ?: false,
                    isComingSoon = it.isComingSoon ?: false,
                    isNew = it.isNew ?: false,
                    nextShiftTime = it.nextShiftTime?.toRestaurantModel()
                )
            },
            createdDate = createdDate.orEmpty(),
            nextAvailableTime = nextAvailableTime,
            branchOpenStatus = branchOpenStatus,
            offers = bottomOfferResponseDtos?.map { offer ->
                DomainOffer(
                    offerId = offer.id ?: Int.MIN_VALUE,
                    tagLabel = offer.tagLabel.orEmpty(),
                    offerTypeCode = offer.offerTypeCode.orEmpty(),
                    exclusive = offer.exclusive ?: false
                )
            },
            deliveryOffer = deliveryOfferResponseDto?.let {
                // A present offer with missing fields gets 0.0 or false.
                DomainDeliveryOffer(
                    it.minimumOrder ?: 0.0,
                    it.maxDistance ?: 0.0,
                    it.amount ?: 0.0,
                    it.fixedAmount ?: false
                )
            },
            partnerTypeId = PartnerType.fromId(partnerTypeId),
            deliveryTypeId = DeliveryType.fromId(deliveryTypeId)
        )

    /** Missing days become Int.MIN_VALUE and missing times the empty string. */
    private fun BranchShiftTimeDto.toRestaurantModel() =
        BranchShiftTime(dayOfWeekEndAt ?: Int.MIN_VALUE, dayOfWeekStartAt ?: Int.MIN_VALUE, endTime.orEmpty(), startTime.orEmpty())
}
