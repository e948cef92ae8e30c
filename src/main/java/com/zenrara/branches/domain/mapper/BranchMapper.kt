/*
 * Builds the Branch detail model from a branch details response, reading nearly every field from
 * branchDetails and the categories from branchIndustries. Categories go through a BranchInfoMapper
 * made per call from this branch's values, each schedule day goes through a shared
 * OpeningHoursMapper, and numeric order types go through kindOf. Favorite state comes from a
 * WishlistRepositoryImpl lookup made during mapping. Null fields fall back to "-", false,
 * Long.MIN_VALUE or Double.MIN_VALUE, and null lists fall back to empty.
 */
package com.zenrara.branches.domain.mapper

import com.zenrara.branches.data.remote.dto.getBranch.response.GetBranchDetailsResponseDto
import com.zenrara.branches.domain.model.Branch
import com.zenrara.core.utilities.ImageHelper
import com.zenrara.location.domain.model.Location
import com.zenrara.wishlist.data.repository.WishlistRepositoryImpl

class BranchMapper {
    private val hoursMapper = OpeningHoursMapper()

    fun toBranch(apiDTO: GetBranchDetailsResponseDto): Branch {
        // This mapper is created per call because its product defaults depend on this response, so
        // it cannot be a field like hoursMapper.
        val branchProductsMapper =
            BranchInfoMapper(apiDTO.branchDetails?.id ?: Int.MIN_VALUE.toLong(),
                apiDTO.branchDetails?.currencyCode,
                apiDTO.branchDetails?.countryCode,
                apiDTO.branchDetails?.countryId)
        // isFavorite is looked up with the store id as text, or an empty string when the store id
        // is missing, so every call to toBranch performs that wishlist lookup.
        return Branch(
            storeId = apiDTO.branchDetails?.store?.id ?: Long.MIN_VALUE,
            storeName = apiDTO.branchDetails?.store?.name ?: "-",
            branchId = apiDTO.branchDetails?.id ?: Long.MIN_VALUE,
            branchName = apiDTO.branchDetails?.name ?: "-",
            rating = 5.0,
            numberOfRatings = 0,
            imageUrl = ImageHelper().resolveUrl(
                apiDTO.branchDetails?.store?.logoUrl,
                ImageHelper.ImageSize.STORE
            ),
            coverImageUrl = ImageHelper().resolveUrl(apiDTO.branchDetails?.store?.coverImageUrl, ImageHelper.ImageSize.STORE ),
            showCoverImage = !apiDTO.branchDetails?.store?.coverImageUrl.isNullOrBlank(),
            isOpen = apiDTO.branchDetails?.isOpen ?: false,
            isExpress = apiDTO.branchDetails?.isExpress ?: false,
            distance = apiDTO.branchDetails?.distance ?: Double.MIN_VALUE,
            // Check if the store is in the favorites list to set the state
            isFavorite =
                WishlistRepositoryImpl().isInWishlist(
                    itemId = apiDTO.branchDetails?.store?.id?.toString() ?: "",
                    branchId = apiDTO.branchDetails?.id ?: Long.MIN_VALUE
                ),
            "",
            description = apiDTO.branchDetails?.store?.description ?: "-",
            isReturnAllowed = apiDTO.branchDetails?.store?.isReturnAllowed ?: false,
            arabicReturnPolicyTerms = apiDTO.branchDetails?.store?.arabicReturnPolicyTerms ?: "-",
            englishReturnPolicyTerms = apiDTO.branchDetails?.store?.englishReturnPolicyTerms ?: "-",
            categories = apiDTO.branchIndustries?.map {
                branchProductsMapper.toBranchInfo(it)
            } ?: emptyList(),
            options = apiDTO.branchDetails?.orderTypes?.map { orderTypeDto ->
                Branch.OrderType(
                    name = orderTypeDto.typeString ?: "-",
                    type = kindOf(orderTypeDto.type)
                )
            } ?: emptyList(),
            schedule = apiDTO.branchDetails?.schedules?.firstOrNull()?.branchScheduleDays?.map {
                // Only the first schedule's days are used, so any later schedules in the response
                // are ignored; no schedules at all gives an empty list.
                hoursMapper.toOpeningHours(it)
            } ?: emptyList(),
            location = apiDTO.branchDetails?.latitude
                ?.takeIf { latitude -> apiDTO.branchDetails?.longitude != null }
                ?.let {
                    // A Location exists only when both coordinates are present; if either one is
                    // null the result is null, never a half-filled point.
                    Location(
                        latitude = it,
                        longitude = apiDTO.branchDetails?.longitude ?: return@let null
                    )
                },
            acceptsBuyNowPayLater = apiDTO.branchDetails?.acceptsBuyNowPayLater ?: false,
            deliveryFee = apiDTO.branchDetails?.deliveryFee  ?: Double.MIN_VALUE,
            isNearest = apiDTO.branchDetails?.availableBranches.isNullOrEmpty() || apiDTO.branchDetails?.availableBranches?.firstOrNull()?.id == apiDTO.branchDetails?.id      ,
            availableBranches = apiDTO.branchDetails?.availableBranches?.map {
                // Each entry reuses the parent store's name and logo, and the first entry counts
                // as nearest because an entry is marked nearest when its id equals the first
                // entry's id. The branch's own isNearest above is true when the list is missing or
                // empty, or when the first entry is this branch, for example first id 12 and
                // branch id 12.
                Branch.AvailableBranch(
                    branchId = it.id ?: Long.MIN_VALUE,
                    branchName = it.name ?: "-",
                    storeName = apiDTO.branchDetails?.store?.name ?: "-",
                    imageUrl = ImageHelper().resolveUrl(
                        url = apiDTO.branchDetails?.store?.logoUrl,
                        imageSize = ImageHelper.ImageSize.STORE
                    ),
                    isOpen =  it.isOpen ?: false,
                    distance = it.distance ?: Double.MIN_VALUE,
                    deliveryFee = it.deliveryFee ?: "-",
                    isScheduledEnabled = it.acceptsScheduledOrders ?: false,
                    isNearest = it.id == apiDTO.branchDetails?.availableBranches?.firstOrNull()?.id,
                    isSelected = it.isSelected ?: false
                )
            } ?: emptyList(),
          currencyCode = apiDTO.branchDetails?.currencyCode,
            countryCode = apiDTO.branchDetails?.countryCode,
            countryId = apiDTO.branchDetails?.countryId
        )
    }

    /**
     * Maps the numeric order type code to the enum, one case per known code. Null or any other
     * number gives UNKNOWN; for example, 4 gives PICKUP and 7 gives UNKNOWN.
     */
    private fun kindOf(type: Int?): Branch.OrderType.OrderType {
        return when (type) {
            1 -> Branch.OrderType.OrderType.NOW
            2 -> Branch.OrderType.OrderType.SCHEDULED
            3 -> Branch.OrderType.OrderType.GIFT
            4 -> Branch.OrderType.OrderType.PICKUP
            5 -> Branch.OrderType.OrderType.GLOBAL
            else -> Branch.OrderType.OrderType.UNKNOWN
        }
    }
}
