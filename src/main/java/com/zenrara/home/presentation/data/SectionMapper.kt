/*
 * Converts one domain section into a UI section: the raw type value goes through CmsEnumMappers,
 * and banners, branches and products each pass through their own mapper. The three mappers are
 * built lazily on first use and then reused by later calls on the same instance.
 */
package com.zenrara.home.presentation.data

import com.zenrara.home.domain.model.SectionsResponseItem

class SectionMapper {
    private val bannerMapper by lazy { BannerItemMapper() }
    private val branchMapper by lazy { BranchItemMapper() }
    private val productMapper by lazy { ProductMapper() }

    fun toUiSectionItem(domain: SectionsResponseItem): UiSectionItem {
        // uiHomeLocationItem is not passed here, so every result keeps its null default.
        return UiSectionItem(
            id = domain.id,
            sectionsType = CmsEnumMappers.sectionTypeFromValue(domain.sectionsType),
            name = domain.name,
            description = domain.description,
            showingSectionTitle = domain.showingSectionTitle,
            showingSectionDescription = domain.showingSectionDescription,
            banners = domain.banners.map { bannerMapper.toBannerItem(it) },
            // Nearby sections show at most three branches
            branches = if (CmsEnumMappers.sectionTypeFromValue(domain.sectionsType) == CmsSectionTypeEnums.NEARBY_LIST)
                domain.branches.take(3).map { branchMapper.toBranchItem(it) }
            else
                domain.branches.map { branchMapper.toBranchItem(it) },
            products = domain.products.map { productMapper.toUiProductItem(it) },
        )
    }
}
