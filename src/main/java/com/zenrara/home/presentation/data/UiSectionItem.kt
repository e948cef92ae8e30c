/*
 * Holds one display-ready section: its enum type, flags for showing title and description, and
 * UI-form banners, branches and products, with an optional location.
 */
package com.zenrara.home.presentation.data

data class UiSectionItem(
    val id: Int,
    val sectionsType: CmsSectionTypeEnums,
    val name: String,
    val description: String,
    val showingSectionTitle: Boolean,
    val showingSectionDescription: Boolean,
    val banners: List<UiBannerItem>,
    val branches: List<UiBranchItem>,
    val products: List<UiProductItem>,
    val uiHomeLocationItem: UiHomeLocationItem? = null,
)
