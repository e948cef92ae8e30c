package net.fendevik.feature.grocery

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class MenuItemsCollector(val viewModel: GroceryViewModel) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        // Any emitted value that is not a GroceryItemsResponse throws ClassCastException here.
        val response = value as GroceryItemsResponse
        // update can rerun this lambda under contention, so it must only compute the new state
        // from its inputs.
        viewModel.uiState.update { state ->
            val currencyPrice = viewModel.currencyPrice
            val langCode = viewModel.languageCodeState.value
            // Falls back to an empty currency when no store info is loaded.
            val currency = viewModel.uiState.value.storeInfo?.currency ?: ""
            // Flat list of section headers and their items, with the list position at which each section starts
            val sectionIndexMap = mutableMapOf<Int, Int>()
            val allItems = buildList {
                response.content.subCategory.forEachIndexed { subIndex, sub ->
                    sectionIndexMap[subIndex] = size
                    add(GroceryItemsAction.SectionHeader(sub.subCategoryName))
                    sub.productList.forEach { item ->
                        add(
                            GroceryItemsAction.Item(
                                item.toGroceryItem(
                                    currencyPrice = currencyPrice,
                                    currencyDefault = currency,
                                    locale = langCode
                                )
                            )
                        )
                    }
                }
            }
            // A successful response clears both loading and any earlier error.
            state.copy(
                isLoading = false,
                error = null,
                mainCategoryContent = MainCategoryDetail(
                    categoryId = response.content.categoryId,
                    categoryName = response.content.categoryName,
                    subCategory = response.content.subCategory.map { sub ->
                        UISubCategory(
                            productCount = sub.productCount,
                            productList = sub.productList.map { item ->
                                item.toGroceryItem(
                                    currencyPrice = currencyPrice,
                                    currencyDefault = currency,
                                    locale = langCode
                                )
                            },
                            subCategoryId = sub.subCategoryId,
                            subCategoryIndex = sub.subCategoryIndex,
                            subCategoryName = sub.subCategoryName
                        )
                    },
                    allItems = allItems,
                    sectionIndexMap = sectionIndexMap
                )
            )
        }
        // Runs after the state update, so the callback sees the new category content.
        viewModel.onMainCategoryContentLoaded()
    }
}
