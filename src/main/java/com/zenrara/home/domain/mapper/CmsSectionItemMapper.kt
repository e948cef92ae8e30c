/*
 * Maps one CMS section DTO into a SectionsResponseItem by decoding its content JSON string
 * according to sectionsType. The type decides which one of banners, branches or products is
 * filled; the other two stay empty, and a type matching none of the listed values leaves all three
 * empty. Banner items go through a CmsSectionMapper built for this section's type, while branch
 * and product items use CmsBranchMapper and ProductMapper instances shared by every call on this
 * mapper. A decode failure is logged by the helper and ends as an empty list.
 */
package com.zenrara.home.domain.mapper

import com.zenrara.home.data.remote.dto.cmsSections.response.BannerItemResponseDto
import com.zenrara.home.data.remote.dto.cmsSections.response.BranchItemResponseDto
import com.zenrara.home.data.remote.dto.cmsSections.response.ProductItemResponseDto
import com.zenrara.home.data.remote.dto.cmsSections.response.SectionItemResponseItemDto
import com.zenrara.home.domain.model.SectionsResponseItem
import com.zenrara.home.presentation.data.CmsSectionTypeEnums
import com.pridarex.kmmcommons.logging.logError
import com.pridarex.kmmcommons.utils.JSON
import kotlinx.serialization.decodeFromString

// Decodes this JSON string; logs and returns null when decoding fails.
private inline fun <reified T> String.deSerializeObject(): T? =
    try {
        // Being reified lets each call site's type argument, such as List<BannerItemResponseDto>,
        // choose the serializer; catching Exception turns malformed JSON or a shape that doesn't
        // match T into null.
        JSON.decodeFromString<T>(this)
    } catch (e: Exception) {
        logError("Failed to serialize object", e)
        null
    }

class CmsSectionItemMapper  {
    /**
     * Built once on first use and reused by every later map call on this instance, since neither
     * depends on the section.
     */
    private val branchMapper by lazy { createBranchMapper() }
    private val productMapper by lazy { createProductMapper() }

    private fun createBranchMapper(): CmsBranchMapper {
        return CmsBranchMapper()
    }
    private fun createProductMapper(): ProductMapper {
        return ProductMapper()
    }
    /**
     * Unlike the shared mappers, this one depends on the section's type, so a new one is built for
     * each section.
     */
    private fun createCardMapper(apiDTO: SectionItemResponseItemDto) = run {
        CmsSectionMapper(apiDTO.sectionsType)
    }
    private fun getCardMapper(k: Lazy<CmsSectionMapper>) = k.value
    fun map(apiDTO: SectionItemResponseItemDto): SectionsResponseItem {
        // Deferred so a CmsSectionMapper is built only when a banner is actually converted:
        // branch, product and unmatched types, or a banner list that is empty or fails to decode,
        // never create one. DIGITAL_CARDS always creates it.
        val cardMapper = lazy { createCardMapper(apiDTO) }
        return SectionsResponseItem(
            id = apiDTO.id ?: Int.MIN_VALUE,
            sectionsType = apiDTO.sectionsType ?: Int.MIN_VALUE,
            name = apiDTO.name ?: "-",
            description = apiDTO.description ?: "-",
            showingSectionTitle = apiDTO.showingSectionTitle ?: false,
            showingSectionDescription = apiDTO.showingSectionDescription ?: false,
            banners =
            when(apiDTO.sectionsType){
                // All five image layouts take the same path: content holds a JSON array of
                // banners, and null content or a decode failure yields an empty list.
                CmsSectionTypeEnums.SLIDER.value->{
                    apiDTO.content?.deSerializeObject<List<BannerItemResponseDto>>()?.map {
                        getCardMapper(cardMapper).toModel(it)
                    }?: emptyList()
                }
                CmsSectionTypeEnums.ONE_IMAGE.value->{
                    apiDTO.content?.deSerializeObject<List<BannerItemResponseDto>>()?.map {
                        getCardMapper(cardMapper).toModel(it)
                    }?: emptyList()
                }
                CmsSectionTypeEnums.TWO_IMAGES.value->{
                    apiDTO.content?.deSerializeObject<List<BannerItemResponseDto>>()?.map {
                        getCardMapper(cardMapper).toModel(it)
                    }?: emptyList()
                }
                CmsSectionTypeEnums.THREE_IMAGES.value->{
                    apiDTO.content?.deSerializeObject<List<BannerItemResponseDto>>()?.map {
                        getCardMapper(cardMapper).toModel(it)
                    }?: emptyList()
                }
                CmsSectionTypeEnums.FOUR_IMAGES.value->{
                    apiDTO.content?.deSerializeObject<List<BannerItemResponseDto>>()?.map {
                        getCardMapper(cardMapper).toModel(it)
                    }?: emptyList()
                }
                // Here content is a single banner object rather than an array, so the result
                // always has exactly one element; when content is null or fails to decode, toModel
                // receives null.
                CmsSectionTypeEnums.DIGITAL_CARDS.value->listOf(
                    getCardMapper(cardMapper).toModel(
                        apiDTO.content?.deSerializeObject<BannerItemResponseDto>()
                    )
                )
                else -> emptyList()
            },
            branches =
            when(apiDTO.sectionsType){
                // Branch sections decode an array of branch items, each filled with fallbacks by
                // CmsBranchMapper; null or undecodable content gives an empty list.
                CmsSectionTypeEnums.PROMOTED_STORES.value->{
                    apiDTO.content?.deSerializeObject<List<BranchItemResponseDto>>()?.map {
                        branchMapper.map(it)
                    }?: emptyList()
                }
                CmsSectionTypeEnums.NEARBY_LIST.value->{
                    apiDTO.content?.deSerializeObject<List<BranchItemResponseDto>>()?.map {
                        branchMapper.map(it)
                    }?: emptyList()
                }
                CmsSectionTypeEnums.TRENDING_STORES.value->{
                    apiDTO.content?.deSerializeObject<List<BranchItemResponseDto>>()?.map {
                        branchMapper.map(it)
                    }?: emptyList()
                }
                else -> emptyList()
            },

            products =
            when(apiDTO.sectionsType){
                // PROMOTED_STORE is decoded here as an array of product items rather than
                // branches, so its content must hold products.
                CmsSectionTypeEnums.PROMOTED_PRODUCTS.value->{
                    apiDTO.content?.deSerializeObject<List<ProductItemResponseDto>>()?.map {
                        productMapper.toProduct(it)
                    }?: emptyList()
                }
                CmsSectionTypeEnums.PROMOTED_STORE.value->{
                    apiDTO.content?.deSerializeObject<List<ProductItemResponseDto>>()?.map {
                        productMapper.toProduct(it)
                    }?: emptyList()
                }
                CmsSectionTypeEnums.TRENDING_PRODUCTS.value->{
                    apiDTO.content?.deSerializeObject<List<ProductItemResponseDto>>()?.map {
                        productMapper.toProduct(it)
                    }?: emptyList()
                }
                else -> emptyList()
            },
        )
    }
}
