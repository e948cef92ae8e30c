package net.fendevik.menu.presentation.states

/**
 * Categories shown in the menu. isLoading is private, yet as a data class field it still counts in
 * equals and copy.
 */
data class CategoryState(
    var categoryList: List<Category> = emptyList(),
    private var isLoading: Boolean = false
)
