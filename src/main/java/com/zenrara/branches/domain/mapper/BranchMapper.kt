package com.zenrara.branches.domain.mapper

import com.zenrara.branches.data.remote.dto.getBranch.response.GetBranchDetailsResponseDto
import com.zenrara.branches.domain.model.Branch
import com.zenrara.core.utilities.ImageHelper
import com.zenrara.location.domain.model.Location
import com.zenrara.wishlist.data.repository.WishlistRepositoryImpl

class BranchMapper {
    private val hoursMapper = OpeningHoursMapper()

    fun toBranch(apiDTO: GetBranchDetailsResponseDto): Branch {
        // Built per call because the product mapper inside it takes this branch's details; a
        // missing branch id becomes Int.MIN_VALUE widened to Long.
        val branchProductsMapper =
            BranchInfoMapper(apiDTO.branchDetails?.id ?: Int.MIN_VALUE.toLong(),
                apiDTO.branchDetails?.currencyCode,
                apiDTO.branchDetails?.countryCode,
                apiDTO.branchDetails?.countryId)
        // Missing numbers fall back to MIN_VALUE constants. Double.MIN_VALUE is the smallest
        // positive double, so a missing distance or fee is slightly above zero, not negative.
        // storeRate and reviewsCount are fixed at 5.0 and 0, not read from the response.
        return Branch(
            id = apiDTO.branchDetails?.store?.id ?: Long.MIN_VALUE,
            store = apiDTO.branchDetails?.store?.name ?: "-",
            branchId = apiDTO.branchDetails?.id ?: Long.MIN_VALUE,
            branches = apiDTO.branchDetails?.name ?: "-",
            storeRate = 5.0,
            reviewsCount = 0,
            storeLogoUrl = ImageHelper().resolveUrl(
                apiDTO.branchDetails?.store?.logoUrl,
                ImageHelper.ImageSize.STORE
            ),
            storeCoverImageUrl = ImageHelper().resolveUrl(apiDTO.branchDetails?.store?.coverImageUrl, ImageHelper.ImageSize.STORE ),
            hasCoverImage = !apiDTO.branchDetails?.store?.coverImageUrl.isNullOrBlank(),
            isOpen = apiDTO.branchDetails?.isOpen ?: false,
            isExpress = apiDTO.branchDetails?.isExpress ?: false,
            distance = apiDTO.branchDetails?.distance ?: Double.MIN_VALUE,
            // Check if the store is in the favorites list to set the state
            isFavorite =
                WishlistRepositoryImpl().isInWishlist(
                    storeId = apiDTO.branchDetails?.store?.id?.toString() ?: "",
                    branchId = apiDTO.branchDetails?.id ?: Long.MIN_VALUE
                ),
            "",
            description = apiDTO.branchDetails?.store?.description ?: "-",
            isReturnAllowed = apiDTO.branchDetails?.store?.isReturnAllowed ?: false,
            arabicReturnPolicyTerms = apiDTO.branchDetails?.store?.arabicReturnPolicyTerms ?: "-",
            englishReturnPolicyTerms = apiDTO.branchDetails?.store?.englishReturnPolicyTerms ?: "-",
            branchIndustries = apiDTO.branchIndustries?.map {
                // Every industry goes through the same branch-bound mapper, so its products share
                // this branch's fallback values.
                branchProductsMapper.toBranchInfo(it)
            } ?: emptyList(),
            orderTypes = apiDTO.branchDetails?.orderTypes?.map { orderTypeDto ->
                Branch.OrderType(
                    titleEn = orderTypeDto.typeString ?: "-",
                    kind = kindOf(orderTypeDto.type)
                )
            } ?: emptyList(),
            openingHours = apiDTO.branchDetails?.schedules?.firstOrNull()?.branchScheduleDays?.map {
                // Only the first schedule's days are used; any later schedules are ignored, and a
                // missing or empty schedule list gives no opening hours.
                hoursMapper.toOpeningHours(it)
            } ?: emptyList(),
            coordinates = apiDTO.branchDetails?.latitude
                ?.takeIf { latitude -> apiDTO.branchDetails?.longitude != null }
                ?.let {
                    // Coordinates are built only when both latitude and longitude are present;
                    // otherwise coordinates stay null.
                    Location(
                        latitude = it,
                        longitude = apiDTO.branchDetails?.longitude ?: return@let null
                    )
                },
            acceptsBuyNowPayLater = apiDTO.branchDetails?.acceptsBuyNowPayLater ?: false,
            deliveryFee = apiDTO.branchDetails?.deliveryFee  ?: Double.MIN_VALUE,
            isNearest = apiDTO.branchDetails?.availableBranches.isNullOrEmpty() || apiDTO.branchDetails?.availableBranches?.firstOrNull()?.id == apiDTO.branchDetails?.id      ,
            availableBranches = apiDTO.branchDetails?.availableBranches?.map {
                // The first entry of availableBranches counts as the default branch. isNearest is
                // true when that list is missing or empty, or when its first entry has this
                // branch's id.
                Branch.AvailableBranch(
                    id = it.id ?: Long.MIN_VALUE,
                    name = it.name ?: "-",
                    storeName = apiDTO.branchDetails?.store?.name ?: "-",
                    storeLogoUrl = ImageHelper().resolveUrl(
                        relativePath = apiDTO.branchDetails?.store?.logoUrl,
                        imageSize = ImageHelper.ImageSize.STORE
                    ),
                    isOpen =  it.isOpen ?: false,
                    distance = it.distance ?: Double.MIN_VALUE,
                    deliveryFee = it.deliveryFee ?: "-",
                    acceptsScheduledOrders = it.acceptsScheduledOrders ?: false,
                    isDefaultBranch = it.id == apiDTO.branchDetails?.availableBranches?.firstOrNull()?.id,
                    isActiveBranch = it.isSelected ?: false
                )
            } ?: emptyList(),
          shareUrl = apiDTO.branchDetails?.currencyCode,
            countryCode = apiDTO.branchDetails?.countryCode,
            countryId = apiDTO.branchDetails?.countryId
        )
    }

    /**
     * Maps the numeric order-type code: 1 now, 2 scheduled, 3 gift, 4 pickup, 5 global. Any other
     * code, including null, becomes UNKNOWN.
     */
    private fun kindOf(type: Int?): Branch.OrderType.Kind {
        return when (type) {
            1 -> Branch.OrderType.Kind.NOW
            2 -> Branch.OrderType.Kind.SCHEDULED
            3 -> Branch.OrderType.Kind.GIFT
            4 -> Branch.OrderType.Kind.PICKUP
            5 -> Branch.OrderType.Kind.GLOBAL
            else -> Branch.OrderType.Kind.UNKNOWN
        }
    }
}
