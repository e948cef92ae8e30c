/*
 * Fetches one category's grocery items for a restaurant and branch from the repository's remote
 * source and emits one domain response built from the reply. Every nullable field gets an empty or
 * zero default, so collectors get a value even when the content is missing.
 */
package net.fendevik.feature.grocery

import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<DomainGroceryItemsResponse>.getGroceryItemsFlow(
    couponRepository: CouponRepository,
    restaurantId: Int,
    branchId: Int,
    categoryId: String,
) {
    // If this call throws, nothing is emitted and the exception reaches whoever collects the flow.
    val response = couponRepository.remote.fetchGroceryItems(
        restaurantId = restaurantId,
        branchId = branchId,
        categoryId = categoryId,
    )

    // When content is null, the id, name and subcategory list are all empty, but a response is
    // still emitted.
    val categoryIdValue = response.content?.categoryId.orEmpty()
    val categoryName = response.content?.categoryName.orEmpty()
    // Null subcategories and null items are dropped, not treated as errors. A missing count or
    // index becomes 0, so several entries can share index 0.
    val subCategories = response.content?.subCategory.orEmpty().mapNotNull { subCategoryDto ->
        subCategoryDto?.let {
            DomainSubCategory(
                it.productCount ?: 0,
                it.productList.orEmpty().mapNotNull { itemDto -> itemDto?.toGroceryItem() },
                it.subCategoryId.orEmpty(),
                it.subCategoryIndex ?: 0,
                it.subCategoryName.orEmpty(),
            )
        }
    }
    val message = response.message.orEmpty()
    // A missing status code becomes 0, the same as an explicit 0.
    val statusCode = response.statusCode ?: 0

    emit(
        DomainGroceryItemsResponse(
            content = DomainMainCategory(
                categoryId = categoryIdValue,
                categoryName = categoryName,
                subCategory = subCategories
            ),
            message = message,
            statusCode = statusCode
        )
    )
}
