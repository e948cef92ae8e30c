package net.fendevik.feature.grocery

/**
 * Element types of categoryList are not fixed, so readers must check them.
 */
data class DomainGroceryCategoriesContent(
    val categoryList: List<Any>,
    val branchInfo: StoreCurrencyStatus
)
