package com.zenrara.home

import com.zenrara.home.presentation.data.CmsDestinationEnums
import com.zenrara.home.presentation.data.UiBannerItem

fun handleBannerClick(uiBannerItem: UiBannerItem, title: String, navigator: HomeView) {
    // Every destination is listed, so a new CmsDestinationEnums value needs its own branch here.
    when (uiBannerItem.destination) {
        CmsDestinationEnums.CATEGORY -> {}
        CmsDestinationEnums.SUBCATEGORY -> {
            navigator.openCategory(
                uiBannerItem.destinationValue.listId.toLong(),
                title,
            )
        }

        CmsDestinationEnums.PRODUCT -> {
            navigator.openSection(
                uiBannerItem.destinationValue.id.toLong(),
                uiBannerItem.destinationValue.title,
            )
        }

        CmsDestinationEnums.STORE ->
            navigator.openProduct(
                uiBannerItem.destinationValue.id.toLong(),
            )

        CmsDestinationEnums.LIST_OF_PRODUCTS -> {
            // Opened with an empty title, unlike SUBCATEGORY, which passes the caller's title.
            navigator.openCategory(uiBannerItem.destinationValue.listId.toLong(), "")
        }

        CmsDestinationEnums.LIST_OF_BRANCHES ->
            navigator.showBanners(ArrayList(uiBannerItem.destinationValue.branchIds))

        CmsDestinationEnums.WEB_VIEW ->
            navigator.showTitle(uiBannerItem.destinationValue.url)

        CmsDestinationEnums.BROWSER ->
            navigator.showTitle(uiBannerItem.destinationValue.url)

        CmsDestinationEnums.IN_APP_NAVIGATION ->
            navigator.showTitle(uiBannerItem.destinationValue.appPath)

        CmsDestinationEnums.DIGITAL_CARDS -> {
            navigator.showEmpty()
        }

        CmsDestinationEnums.NO_DESTINATION -> {}
    }
}
