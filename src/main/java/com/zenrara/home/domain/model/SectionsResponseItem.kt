/*
 * Holds one section: its type code, title and description with show flags, and its banners,
 * branches and products.
 */
package com.zenrara.home.domain.model

data class SectionsResponseItem(
    val id: Int,
    val sectionsType: Int,
    val name: String,
    val description: String,
    val showingSectionTitle: Boolean,
    val showingSectionDescription: Boolean,
    val banners: List<BannerItem>,
    val branches: List<Branch>,
    val products: List<Product>
)
