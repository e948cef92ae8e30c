package com.zenrara.home

import com.zenrara.home.presentation.data.CmsDestinationEnums
import com.zenrara.home.presentation.data.UiBannerItem

/**
 * The banner's destination value is read as the built UiBannerItem carries it: a product by its branch and
 * product ids, a store by its branch id, a (sub)category or product list by its sub-industry id, a list of
 * branches by the branches themselves, a web page or browser link by its Android URI.
 */
fun handleBannerClick(uiBannerItem: UiBannerItem, title: String, navigator: HomeView) {
    // Every destination is listed, so a new CmsDestinationEnums value needs its own branch here.
    when (uiBannerItem.destination) {
        CmsDestinationEnums.CATEGORY -> {}
        CmsDestinationEnums.SUBCATEGORY -> {
            navigator.openCategory(
                uiBannerItem.destinationValue.subIndustryId.toLong(),
                title,
            )
        }

        CmsDestinationEnums.PRODUCT -> {
            navigator.openSection(
                uiBannerItem.destinationValue.branchId.toLong(),
                uiBannerItem.destinationValue.productId,
            )
        }

        CmsDestinationEnums.STORE ->
            navigator.openProduct(
                uiBannerItem.destinationValue.branchId.toLong(),
            )

        CmsDestinationEnums.LIST_OF_PRODUCTS -> {
            // Opened with an empty title, unlike SUBCATEGORY, which passes the caller's title.
            navigator.openCategory(uiBannerItem.destinationValue.subIndustryId.toLong(), "")
        }

        CmsDestinationEnums.LIST_OF_BRANCHES ->
            navigator.showBanners(ArrayList<Any>(uiBannerItem.destinationValue.branches))

        CmsDestinationEnums.WEB_VIEW ->
            navigator.showTitle(uiBannerItem.destinationValue.androidUri)

        CmsDestinationEnums.BROWSER ->
            navigator.showTitle(uiBannerItem.destinationValue.androidUri)

        CmsDestinationEnums.IN_APP_NAVIGATION ->
            navigator.showTitle(uiBannerItem.destinationValue.inAppNavigationScreenName)

        CmsDestinationEnums.DIGITAL_CARDS -> {
            navigator.showEmpty()
        }

        CmsDestinationEnums.NO_DESTINATION -> {}
    }
}
