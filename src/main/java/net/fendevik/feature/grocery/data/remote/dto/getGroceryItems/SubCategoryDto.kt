/*
 * Decodes one subcategory of grocery items via kotlinx.serialization; absent keys decode as null.
 */
package net.fendevik.feature.grocery.data.remote.dto.getGroceryItems

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The product list reads the capitalised JSON key ProductList, and its entries may be null.
 */
@Serializable
data class SubCategoryDto(
    @SerialName("productCount")
    val productCount: Int? = null,
    @SerialName("ProductList")
    val productList: List<GroceryItemDto?>? = null,
    @SerialName("subCategoryId")
    val subCategoryId: String? = null,
    @SerialName("subCategoryIndex")
    val subCategoryIndex: Int? = null,
    @SerialName("subCategoryName")
    val subCategoryName: String? = null
)
