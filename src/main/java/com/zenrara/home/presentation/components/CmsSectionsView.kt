package com.zenrara.home.presentation.components

import androidx.compose.runtime.Composable
import com.zenrara.home.presentation.components.cmsSections.HomeDigitalProductsSection
import com.zenrara.home.presentation.components.cmsSections.HomeFourImagesSection
import com.zenrara.home.presentation.components.cmsSections.HomeMostPopularStores
import com.zenrara.home.presentation.components.cmsSections.HomeNearByStores
import com.zenrara.home.presentation.components.cmsSections.HomeOneImageSection
import com.zenrara.home.presentation.components.cmsSections.HomePromotedProducts
import com.zenrara.home.presentation.components.cmsSections.HomePromotedStore
import com.zenrara.home.presentation.components.cmsSections.HomeRecentlyViewedProductsSection
import com.zenrara.home.presentation.components.cmsSections.HomeSlider
import com.zenrara.home.presentation.components.cmsSections.HomeSlidingBannersSection
import com.zenrara.home.presentation.components.cmsSections.HomeThreeImagesSection
import com.zenrara.home.presentation.components.cmsSections.HomeTrendingProductsSection
import com.zenrara.home.presentation.components.cmsSections.HomeTrendingStoresSection
import com.zenrara.home.presentation.components.cmsSections.HomeTwoImagesSection
import com.zenrara.home.presentation.components.cmsSections.HomeWishlistProductsSection
import com.zenrara.home.presentation.data.CmsSectionTypeEnums
import com.zenrara.home.presentation.data.UiSectionItem

/**
 * Renders one CMS section according to its sectionsType, handing each composable only the
 * callbacks it uses.
 */
@Composable
fun RenderCmsSection(
    section: UiSectionItem,
    onBannerItemClick: (String, String) -> Unit,
    onProductClick: (String, String) -> Unit,
    onViewAllProductsClick: (String) -> Unit,
    onViewAllWishlistProductsClick: () -> Unit,
    onStoreClick: (String) -> Unit,
    onViewAllNearByStoresClick: (String) -> Unit,
    onViewAllStores: () -> Unit,
    onFavoriteToggle: (String, Long) -> Unit,
    onDigitalCardClick: (String) -> Unit
) {
    // Adding a value to CmsSectionTypeEnums needs a branch here before that section type renders.
    when (section.sectionsType) {
        // The favourite lambdas in the product sections pass integrationId and timestamp through
        // unchanged to onFavoriteToggle.
        CmsSectionTypeEnums.PROMOTED_STORE -> HomePromotedStore(
            section = section,
            onProductClick = onProductClick,
            onViewAllProductsClick = onViewAllProductsClick,
            onFavoriteToggle = { integrationId, timeStamp ->
                onFavoriteToggle.invoke(integrationId, timeStamp)
            }
        )

        CmsSectionTypeEnums.PROMOTED_STORES -> HomeMostPopularStores(
            section = section,
            onStoreClick = onStoreClick,
            onViewAllStores = onViewAllStores,
        )

        CmsSectionTypeEnums.NEARBY_LIST -> HomeNearByStores(
            section = section,
            onStoreClick = onStoreClick,
            onViewAllNearByStoresClick = onViewAllNearByStoresClick,
        )

        CmsSectionTypeEnums.TRENDING_STORES -> HomeTrendingStoresSection(
            section = section,
            onStoreClick = onStoreClick,
        )

        CmsSectionTypeEnums.PROMOTED_PRODUCTS -> HomePromotedProducts(
            section = section,
            onProductClick = onProductClick,
            onViewAllProductsClick = onViewAllProductsClick,
            onFavoriteToggle = { integrationId, timeStamp ->
                onFavoriteToggle.invoke(integrationId, timeStamp)
            }
        )

        CmsSectionTypeEnums.TRENDING_PRODUCTS -> HomeTrendingProductsSection(
            section = section,
            onItemClick = onProductClick,
            onViewAllProductsClick = onViewAllProductsClick,
            onFavoriteToggle = { integrationId, timestamp ->
                onFavoriteToggle.invoke(integrationId, timestamp)
            }
        )

        CmsSectionTypeEnums.RECENTLY_VIEWED -> HomeRecentlyViewedProductsSection(
            section = section,
            onItemClick = onProductClick,
            onViewAllProductsClick = onViewAllProductsClick,
            onFavoriteToggle = { integrationId, timestamp ->
                onFavoriteToggle.invoke(integrationId, timestamp)
            }
        )

        // The wishlist view-all callback takes no argument, so it goes to
        // onViewAllWishlistProductsClick instead of the String-taking onViewAllProductsClick used
        // by the other product sections.
        CmsSectionTypeEnums.WISHLIST -> HomeWishlistProductsSection(
            section = section,
            onItemClick = onProductClick,
            onViewAllProductsClick = onViewAllWishlistProductsClick,
            onFavoriteToggle = { integrationId, timestamp ->
                onFavoriteToggle.invoke(integrationId, timestamp)
            }
        )

        // Both slider kinds and the one-to-four image sections share onBannerItemClick, so its two
        // Strings must mean the same thing in each of them.
        CmsSectionTypeEnums.SLIDING_BANNER -> HomeSlidingBannersSection(
            section = section,
            onSliderItemClick = onBannerItemClick,
        )

        CmsSectionTypeEnums.SLIDER -> HomeSlider(
            section = section,
            onSliderItemClick = onBannerItemClick,
        )

        CmsSectionTypeEnums.ONE_IMAGE -> HomeOneImageSection(
            section = section,
            onImageClick = onBannerItemClick
        )

        CmsSectionTypeEnums.TWO_IMAGES -> HomeTwoImagesSection(
            section = section,
            onImageClick = onBannerItemClick
        )

        CmsSectionTypeEnums.THREE_IMAGES -> HomeThreeImagesSection(
            section = section,
            onImageClick = onBannerItemClick
        )

        CmsSectionTypeEnums.FOUR_IMAGES -> HomeFourImagesSection(
            section = section,
            onImageClick = onBannerItemClick
        )

        // Digital cards report a single String, unlike the two-String product click.
        CmsSectionTypeEnums.DIGITAL_CARDS -> HomeDigitalProductsSection(
            section = section,
            onItemClick = onDigitalCardClick,
        )
    }

}
