package net.fendevik.feature.search

import net.fendevik.core.ui.domain.model.menuitem.MenuItem
import net.fendevik.core.ui.domain.model.restaurant.BottomOffer
import net.fendevik.core.ui.domain.model.restaurant.DeliveryFee
import net.fendevik.core.ui.domain.model.restaurant.Promotion
import net.fendevik.core.ui.domain.model.restaurant.Restaurant
import net.fendevik.core.ui.domain.model.restaurant.RestaurantCategory
import net.fendevik.core.ui.presentation.data.DeliveryType
import net.fendevik.core.ui.presentation.data.PartnerType
import net.fendevik.feature.search.data.remote.dto.RestaurantResponseDto2

/** Maps a restaurant search result to the domain [Restaurant], filling missing values with defaults. */
internal class RestaurantDtoMapLambda() : suspend (RestaurantResponseDto2) -> Restaurant {
override suspend fun invoke(dto: RestaurantResponseDto2) : Restaurant {
// Null offers are dropped; a missing list becomes empty when the restaurant is built.
val bottomOffers = dto.bottomOfferResponseDtos?.mapNotNull { offer ->
    offer?.let { BottomOffer(it.title, it.description, it.imageUrl) }
}
val promotion = dto.promotion?.let {
    // Int.MIN_VALUE stands for a missing id here and in the other ids below.
    Promotion(it.id ?: Int.MIN_VALUE, it.primaryBadge?.toPromotionBadge(), it.isActive ?: false,
        it.isExclusive ?: false, it.isVisible ?: false, it.secondaryBadge?.toPromotionBadge())
}
// Unlike offers and menu items, a missing category list stays null.
val categories = dto.categories?.map {
    RestaurantCategory(it.id ?: Int.MIN_VALUE, it.name ?: "", it.iconUrl ?: "", it.isSelected ?: false)
}
val deliveryFee = dto.deliveryFee?.let {
    // Missing amounts become 0.0, though the raw nullable fee is also passed on separately.
    DeliveryFee(it.maximumFee ?: 0.0, it.minimumFee ?: 0.0, it.fee ?: 0.0, it.isFree ?: false)
}
val menuItems = dto.menuItems?.map {
    MenuItem(it.id ?: "", it.name ?: "", it.categoryId ?: Int.MIN_VALUE, it.imageUrl ?: "", it.price ?: 0.0,
        it.description ?: "")
}
// deliveryTime must be all digits: "30" gives 30, "30-40" gives null.
return Restaurant(
    dto.restaurantId ?: Int.MIN_VALUE,
    dto.restaurantName ?: "",
    dto.branchId ?: Int.MIN_VALUE,
    dto.branchName ?: "",
    dto.districtName ?: "",
    dto.isLeap ?: false,
    dto.logoUrl,
    dto.latitude,
    dto.longitude,
    dto.cityName ?: "",
    dto.rating,
    dto.ratingCount,
    dto.deliveryTime?.toIntOrNull(),
    dto.nowWorking ?: false,
    dto.primeRestaurant ?: false,
    dto.isFavorite ?: false,
    dto.isPickupEnabled ?: false,
    dto.hasOffers ?: false,
    dto.fendevikMoreEnabled ?: false,
    dto.deliveryFee?.fee,
    dto.currency,
    dto.shiftResponseDtos?.toList() ?: emptyList(),
    dto.distance,
    dto.isBusy ?: false,
    dto.isNew ?: false,
    dto.orderType,
    dto.coverUrl,
    bottomOffers ?: emptyList(),
    promotion,
    menuItems ?: emptyList(),
    dto.address ?: "",
    dto.closingTime,
    dto.distanceText,
    categories,
    deliveryFee,
    PartnerType.Companion.fromId(dto.partnerTypeId),
    DeliveryType.Companion.fromId(dto.deliveryTypeId),
)
}
}
