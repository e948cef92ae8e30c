/*
 * Takes each category response and rebuilds the view model's UI state from it inside one atomic
 * update. The same update clears the loading and error flags. Every product is mapped twice: once
 * into a flat list of headers and products with section start positions, and once into
 * per-subcategory lists. After the update, sub-category loading is triggered.
 */
package net.fendevik.feature.grocery

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class MenuItemsCollector(val viewModel: GroceryViewModel) : FlowCollector<DomainGroceryItemsResponse> {
    override suspend fun emit(value: DomainGroceryItemsResponse) {
        val response = value
        // MutableStateFlow.update may rerun this lambda if the state changes concurrently. Every
        // run builds its lists from scratch, so a retry starts clean.
        viewModel.uiState.update { state ->
            val currencyPrice = viewModel.currencyPrice
            val langCode = viewModel.languageCodeState.value
            // The currency is read from the live uiState rather than the lambda's state. A missing
            // store info or currency gives an empty string.
            val currency = viewModel.uiState.value.storeInfo?.currency ?: ""
            // Flat list of section headers and their items, with the list position at which each section starts
            val sectionIndexMap = mutableMapOf<Int, Int>()
            val allItems = buildList {
                response.content.subCategory.forEachIndexed { subIndex, sub ->
                    sectionIndexMap[subIndex] = size
                    add(HeaderItem(sub.subCategoryName))
                    sub.productList.forEach { item ->
                        add(
                            ProductItem(
                                GroceryMappers.toGroceryItem(item, currencyPrice, currency, langCode)
                            )
                        )
                    }
                }
            }
            state.copy(
                isLoading = false,
                error = null,
                mainCategoryContent = MainCategoryContent(
                    categoryId = response.content.categoryId,
                    categoryName = response.content.categoryName,
                    subCategory = response.content.subCategory.map { sub ->
                        UISubCategory(
                            productCount = sub.productCount,
                            productList = sub.productList.map { item ->
                                GroceryMappers.toGroceryItem(item, currencyPrice, currency, langCode)
                            },
                            subCategoryId = sub.subCategoryId,
                            subCategoryIndex = sub.subCategoryIndex,
                            subCategoryName = sub.subCategoryName
                        )
                    },
                    subCategoryGridItems = allItems,
                    headerIndexMap = sectionIndexMap
                )
            )
        }
        // This runs only after the new content has been written to the state.
        viewModel.loadSubCategoryItems()
    }
}
