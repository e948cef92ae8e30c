/*
 * Holds menu categories, empty by default, and a private loading flag.
 */
package net.fendevik.menu.presentation.states

import net.fendevik.menu.domain.model.MenuCategory

data class CategoryState(
    var categoryList: List<MenuCategory> = emptyList(),
    private var isLoading: Boolean = false
)
