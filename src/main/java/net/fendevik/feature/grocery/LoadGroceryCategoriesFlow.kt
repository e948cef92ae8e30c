/*
 * Fetches grocery categories for one restaurant and branch, converts the nullable DTO tree into
 * non-null domain models, and emits one DomainGroceryCategoriesResponse to the receiving
 * collector. Missing strings become empty and missing numbers become Int.MIN_VALUE, so downstream
 * code never sees a null here.
 */
package net.fendevik.feature.grocery

import kotlinx.coroutines.flow.FlowCollector
import net.fendevik.feature.grocery.data.remote.dto.getGroceryCategories.GetGroceryCategoriesResponseDto

/**
 * Loads the grocery-category list from the server and re-shapes the
 * DTO tree into the strongly-typed domain models, then emits the result.
 */
internal suspend fun FlowCollector<DomainGroceryCategoriesResponse>.loadGroceryCategoriesFlow(
    remoteDataSource: RemoteDataSourceHolder,
    memberId: Int,
    branchID: Int,
) {
    // The cast throws ClassCastException when remote is any other type, and memberId is sent as
    // the restaurantId.
    val response: GetGroceryCategoriesResponseDto = (remoteDataSource.remote as GroceryCategoriesRemoteSource)
        .getGroceryCategories(
            restaurantId = memberId,
            branchId = branchID
        )

    val contentDto = response.content
    // A null content or categoryList gives an empty list, and a category without categoryIndex
    // gets Int.MIN_VALUE, which would place it first in an ascending sort.
    val groceryCategories = contentDto?.categoryList?.map { categoryDto ->
        DomainGroceryCategory(
            categoryId = categoryDto.categoryId ?: "",
            categoryIndex = categoryDto.categoryIndex ?: Int.MIN_VALUE,
            categoryName = categoryDto.categoryName ?: "",
            image = categoryDto.image ?: ""
        )
    } ?: emptyList()

    val branchInfo = contentDto?.branchInfo
    // Even when branchInfo is absent, a StoreCurrencyStatus is still built, with empty currency
    // and branchStatus.
    val storeCurrencyStatus = StoreCurrencyStatus(
        currency = branchInfo?.currency ?: "",
        branchStatus = branchInfo?.branchStatus ?: ""
    )

    val groceryCategoriesContent = DomainGroceryCategoriesContent(
        categoryList = groceryCategories,
        branchInfo = storeCurrencyStatus
    )

    // Emits exactly once; if the remote call throws, control never reaches this point and nothing
    // is emitted.
    emit(
        DomainGroceryCategoriesResponse(
            content = groceryCategoriesContent,
            message = response.message ?: "",
            statusCode = response.statusCode ?: Int.MIN_VALUE
        )
    )
}
