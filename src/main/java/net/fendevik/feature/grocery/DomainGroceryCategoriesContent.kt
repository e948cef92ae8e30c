package net.fendevik.feature.grocery

/**
 * The categories of a store with its currency and branch status.
 */
data class DomainGroceryCategoriesContent(
    val categoryList: List<DomainGroceryCategory>,
    val branchInfo: StoreCurrencyStatus
)
