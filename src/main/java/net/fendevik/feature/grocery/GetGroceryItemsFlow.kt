package net.fendevik.feature.grocery

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits exactly one response per call. If fetchGroceryItems throws, the exception propagates and
 * nothing is emitted.
 */
suspend fun FlowCollector<GroceryItemsResponse>.getGroceryItemsFlow(
    couponRepository: CouponRepository,
    page: Int,
    pageSize: Int,
    query: String,
) {
    val response = couponRepository.remote.fetchGroceryItems(
        page = page,
        pageSize = pageSize,
        search = query,
    )

    val categoryId = response.content?.categoryId.orEmpty()
    val categoryName = response.content?.categoryName.orEmpty()
    // Null subcategories and null items are dropped, not treated as errors. A missing id or
    // sortOrder becomes 0, so several entries can share id 0.
    val subCategories = response.content?.subCategory.orEmpty().mapNotNull { subCategoryDto ->
        subCategoryDto?.let {
            SubCategory(
                it.id ?: 0,
                it.items.orEmpty().mapNotNull { itemDto -> itemDto?.toGroceryItem() },
                it.name.orEmpty(),
                it.sortOrder ?: 0,
                it.image.orEmpty(),
            )
        }
    }
    val message = response.message.orEmpty()
    val statusCode = response.statusCode ?: 0

    emit(
        GroceryItemsResponse(
            content = MainCategory(
                categoryId = categoryId,
                categoryName = categoryName,
                subCategories = subCategories
            ),
            message = message,
            statusCode = statusCode
        )
    )
}
