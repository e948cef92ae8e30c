/*
 * Builds one page of nearest restaurants for a query and emits it to a flow collector. It reads
 * the stored user location once, with fixed fallback coordinates, and runs FetchNearestStoreLambda
 * on the remote dependencies' IO dispatcher. It then maps the nullable response DTOs into domain
 * Restaurant objects. Missing numbers become Int.MIN_VALUE, missing strings become empty and
 * missing flags become false, and null list entries are dropped before a single RestaurantPage is
 * emitted.
 */
package net.fendevik.feature.menu

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext
import net.fendevik.core.ui.domain.model.restaurant.BranchTimingStatus
import net.fendevik.core.ui.domain.model.restaurant.DomainDeliveryOffer
import net.fendevik.core.ui.domain.model.restaurant.DomainShift
import net.fendevik.core.ui.domain.model.restaurant.DomainOffer
import net.fendevik.core.ui.domain.model.restaurant.Restaurant
import net.fendevik.core.ui.presentation.data.DeliveryType
import net.fendevik.core.ui.presentation.data.PartnerType

class NearestStoreFlow(
    private val repository: NearestStoreRepository,
    private val query: String
) {
    /**
     * The suppression covers the literal fallback coordinates below.
     */
    @Suppress("MagicNumber")
    suspend operator fun invoke(collector: FlowCollector<RestaurantPage>) {
        // Falls back to fixed coordinates when no location is stored
        val currentLocation = repository.local.observeLocation().firstOrNull()
        // firstOrNull takes only the first stored location, so later location changes do not
        // affect this call.
        val currentLatitude = currentLocation?.latitude ?: 24.74362543820987
        val currentLongitude = currentLocation?.longitude ?: 46.703746033902846

        // The query string is passed as the restaurant id, and the lambda receives the withContext
        // scope; a failure there propagates out of invoke before anything is emitted.
        val response = withContext(repository.remote.ioDispatcher) {
            FetchNearestStoreLambda(
                repository = repository.remote,
                restaurantId = query,
                lat = currentLatitude,
                lon = currentLongitude
            ).invoke(this)
        }

        // Absent page counters become Int.MIN_VALUE rather than 0; a null restaurant list becomes
        // an empty one, and null entries are skipped, so [dto, null, dto] yields two restaurants.
        val restaurantPage = RestaurantPage(
            numberOfPages = response.numberOfPages ?: Int.MIN_VALUE,
            page = response.page ?: Int.MIN_VALUE,
            restaurantResponseList = response.restaurantResponseDtoList?.mapNotNull { dto ->
                if (dto == null) return@mapNotNull null
                // Nullable flags map with == true, so null reads as false, and rating parses with
                // toIntOrNull, so "4" gives 4 but "4.5" gives null. deliveryFee copies the
                // delivery offer's raw amount and may be null, whereas deliveryOffer defaults that
                // same amount to 0.0. Unlike shifts, a null offers list stays null instead of
                // becoming empty, and offer entries are not null-filtered.
                Restaurant(
                    id = dto.restaurantId ?: Int.MIN_VALUE,
                    name = dto.restaurantName.orEmpty(),
                    branchId = dto.branchId ?: Int.MIN_VALUE,
                    branchName = dto.branchName.orEmpty(),
                    cityName = dto.cityName.orEmpty(),
                    isLeap = dto.isLeap == true,
                    menuClass = dto.menuClass,
                    lat = dto.lat,
                    lon = dto.lon,
                    thirdPartyBranchId = dto.thirdPartyBranchId.orEmpty(),
                    distance = dto.distance,
                    logoUrl = dto.logo,
                    rating = dto.rating?.toIntOrNull(),
                    isPrime = dto.primeRestaurant == true,
                    isNowWorking = dto.nowWorking == true,
                    fendevikMoreEnabled = dto.fendevikMoreEnabled == true,
                    scheduleEnabled = dto.scheduleEnabled == true,
                    pickupEnabled = dto.pickupEnabled == true,
                    deliveryEnabled = dto.deliveryEnabled == true,
                    deliveryFee = dto.deliveryOfferResponseDto?.amount,
                    deliveryType = dto.deliveryType,
                    cuisines = dto.cuisines?.filterNotNull().orEmpty(),
                    minimumOrder = dto.minimumOrder,
                    topListRestaurant = dto.topListRestaurant == true,
                    vatEnabled = dto.vatEnabled == true,
                    orderType = dto.orderType,
                    currency = dto.currency,
                    shifts = dto.shiftResponseDtos?.mapNotNull { shiftDto ->
                        shiftDto?.let {
                            // Null shift entries are dropped, like null restaurants.
                            DomainShift(
                                endTime = shiftDto.endTime,
                                startTime = shiftDto.startTime,
                                title = shiftDto.title
                            )
                        }
                    }.orEmpty(),
                    branchTimingStatus = dto.branchTimingStatus?.let { status ->
                        BranchTimingStatus(
                            branchStatus = status.branchStatus ?: Int.MIN_VALUE,
                            currentShiftTime = status.currentShiftTime?.let {
                                // The shift-time mapper runs only when the DTO carries a current
                                // shift time; otherwise the field stays null, and nextShiftTime
                                // below follows the same rule.
                                BranchShiftTimeMapper.toDomain(
                                    it
                                )
                            },
                            isClosedSoon = status.isClosedSoon == true,
                            isComingSoon = status.isComingSoon == true,
                            isNew = status.isNew == true,
                            nextShiftTime = status.nextShiftTime?.let {
                                BranchShiftTimeMapper.toDomain(
                                    it
                                )
                            }
                        )
                    },
                    createdDate = dto.createdDate.orEmpty(),
                    nextAvailableTime = dto.nextAvailableTime,
                    branchOpenStatus = dto.branchOpenStatus,
                    offers = dto.bottomOfferResponseDtos?.map { offerDto ->
                        DomainOffer(
                            offerId = offerDto.id ?: Int.MIN_VALUE,
                            tagLabel = offerDto.tagLabel.orEmpty(),
                            offerTypeCode = offerDto.offerTypeCode.orEmpty(),
                            exclusive = offerDto.exclusive == true
                        )
                    },
                    deliveryOffer = dto.deliveryOfferResponseDto?.let { deliveryOfferDto ->
                        DomainDeliveryOffer(
                            deliveryOfferDto.minimumOrder ?: 0.0,
                            deliveryOfferDto.maxDistance ?: 0.0,
                            deliveryOfferDto.amount ?: 0.0,
                            deliveryOfferDto.fixedAmount == true
                        )
                    },
                    partnerTypeId = PartnerType.fromId(dto.partnerTypeId),
                    deliveryTypeId = DeliveryType.fromId(dto.deliveryTypeId)
                )
            }.orEmpty(),
            totalNumberOfRestaurants = response.totalNumberOfRestaurants ?: Int.MIN_VALUE
        )

        // Exactly one page is emitted per invocation, after all mapping has finished.
        collector.emit(restaurantPage)
    }
}
