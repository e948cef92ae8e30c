/*
 * Picks the composable that draws one home-screen CMS section, based on its sectionsType. The
 * caller passes one shared set of click callbacks, and each branch hands on only the ones that
 * section can fire. Product sections get product, view-all and favorite callbacks, store sections
 * get store callbacks, and image and banner sections get a banner callback. Nothing is kept
 * between calls, so the composable shown follows the section's type on every recomposition.
 */
package com.zenrara.home.presentation.components

import androidx.compose.runtime.Composable
import com.zenrara.home.presentation.components.cmsSections.HomeDigitalProductsSection
import com.zenrara.home.presentation.components.cmsSections.HomeMostPopularStores
import com.zenrara.home.presentation.components.cmsSections.HomeNearByStores
import com.zenrara.home.presentation.components.cmsSections.HomeOneImageSection
import com.zenrara.home.presentation.components.cmsSections.HomePromotedProducts
import com.zenrara.home.presentation.components.cmsSections.HomePromotedStore
import com.zenrara.home.presentation.components.cmsSections.HomeRecentlyViewedProductsSection
import com.zenrara.home.presentation.components.cmsSections.HomeSlider
import com.zenrara.home.presentation.components.cmsSections.HomeSlidingBannersSection
import com.zenrara.home.presentation.components.cmsSections.HomeTrendingProductsSection
import com.zenrara.home.presentation.components.cmsSections.HomeTrendingStoresSection
import com.zenrara.home.presentation.components.cmsSections.HomeTwoImagesSection
import com.zenrara.home.presentation.components.cmsSections.HomeWishlistProductsSection
import com.zenrara.home.presentation.data.CmsSectionTypeEnums
import com.zenrara.home.presentation.data.UiBannerItem
import com.zenrara.home.presentation.data.UiSectionItem

/**
 * Draws nothing of its own: only the matched branch composes a section, and every callback reaches
 * it as given apart from the favorite wrappers below.
 */
@Composable
fun RenderCmsSection(
    section: UiSectionItem,
    onBannerItemClick: (String, UiBannerItem) -> Unit,
    onProductClick: (Long, String) -> Unit,
    onViewAllProductsClick: (Long) -> Unit,
    onViewAllWishlistProductsClick: () -> Unit,
    onStoreClick: (Long) -> Unit,
    onViewAllNearByStoresClick: (String) -> Unit,
    onViewAllStores: () -> Unit,
    onFavoriteToggle: (String, Long) -> Unit,
    onDigitalCardClick: (UiBannerItem) -> Unit
) {
    when (section.sectionsType) {
        // Store-promotion sections open products and product lists rather than the store, so
        // onStoreClick is not passed; the favorite lambda forwards its identifier and timestamp
        // unchanged and in the same order.
        CmsSectionTypeEnums.PROMOTED_STORE -> HomePromotedStore(
            sectionContent = section,
            onProductClick = onProductClick,
            onViewAllProductsClick = onViewAllProductsClick,
            onFavoriteToggle = { integrationId, timeStamp ->
                onFavoriteToggle.invoke(integrationId, timeStamp)
            }
        )

        // Promoted-store lists render through HomeMostPopularStores and use the view-all callback
        // that takes no arguments.
        CmsSectionTypeEnums.PROMOTED_STORES -> HomeMostPopularStores(
            sectionContent = section,
            onStoreClick = onStoreClick,
            onViewAllStoresClick = onViewAllStores,
        )

        // Nearby lists get their own view-all callback, which takes a String, separate from the
        // general stores view-all.
        CmsSectionTypeEnums.NEARBY_LIST -> HomeNearByStores(
            sectionContent = section,
            onStoreClick = onStoreClick,
            onViewAllNearByStores = onViewAllNearByStoresClick,
        )

        // Trending stores receive only the store-click callback, so no view-all action is wired
        // from here.
        CmsSectionTypeEnums.TRENDING_STORES -> HomeTrendingStoresSection(
            sectionContent = section,
            onStoreClick = onStoreClick,
        )

        // Promoted, trending and recently viewed product sections take the same four callbacks, so
        // a change to how favorites are forwarded must be made in each of their lambdas.
        CmsSectionTypeEnums.PROMOTED_PRODUCTS -> HomePromotedProducts(
            sectionContent = section,
            onProductClick = onProductClick,
            onViewAllProductsClick = onViewAllProductsClick,
            onFavoriteToggle = { integrationId, timeStamp ->
                onFavoriteToggle.invoke(integrationId, timeStamp)
            }
        )

        CmsSectionTypeEnums.TRENDING_PRODUCTS -> HomeTrendingProductsSection(
            sectionContent = section,
            onProductClick = onProductClick,
            onViewAllProductsClick = onViewAllProductsClick,
            onFavoriteToggle = { integrationId, timestamp ->
                onFavoriteToggle.invoke(integrationId, timestamp)
            }
        )

        CmsSectionTypeEnums.RECENTLY_VIEWED -> HomeRecentlyViewedProductsSection(
            sectionContent = section,
            onProductClick = onProductClick,
            onViewAllProductsClick = onViewAllProductsClick,
            onFavoriteToggle = { integrationId, timestamp ->
                onFavoriteToggle.invoke(integrationId, timestamp)
            }
        )

        // The wishlist replaces the id-based product view-all with onViewAllWishlistProductsClick,
        // which takes no arguments.
        CmsSectionTypeEnums.WISHLIST -> HomeWishlistProductsSection(
            sectionContent = section,
            onProductClick = onProductClick,
            onViewAllWishlistProductsClick = onViewAllWishlistProductsClick,
            onFavoriteToggle = { integrationId, timestamp ->
                onFavoriteToggle.invoke(integrationId, timestamp)
            }
        )

        // Sliding-banner and slider sections share onBannerItemClick, which receives a String
        // along with the tapped UiBannerItem.
        CmsSectionTypeEnums.SLIDING_BANNER -> HomeSlidingBannersSection(
            section = section,
            onSliderItemClick = onBannerItemClick,
        )

        CmsSectionTypeEnums.SLIDER -> HomeSlider(
            section = section,
            onSliderItemClick = onBannerItemClick,
        )

        // Single-image sections report taps through the same banner callback as the sliders.
        CmsSectionTypeEnums.ONE_IMAGE -> HomeOneImageSection(
            section = section,
            onImageClick = onBannerItemClick
        )

        CmsSectionTypeEnums.TWO_IMAGES -> HomeTwoImagesSection(
            sectionContent = section,
            onImageClick = onBannerItemClick
        )

        // The two-images row splits its width among however many banners the section holds.
        CmsSectionTypeEnums.THREE_IMAGES -> HomeTwoImagesSection(
            sectionContent = section,
            onImageClick = onBannerItemClick
        )

        // Four-image sections also reuse HomeTwoImagesSection, so a layout change there affects
        // the two-, three- and four-image cases together.
        CmsSectionTypeEnums.FOUR_IMAGES -> HomeTwoImagesSection(
            sectionContent = section,
            onImageClick = onBannerItemClick
        )

        // Digital cards are the only section using onDigitalCardClick, which gets the UiBannerItem
        // without the String that the other banner callbacks carry.
        CmsSectionTypeEnums.DIGITAL_CARDS -> HomeDigitalProductsSection(
            section = section,
            onImageClick = onDigitalCardClick,
        )
    }

}
