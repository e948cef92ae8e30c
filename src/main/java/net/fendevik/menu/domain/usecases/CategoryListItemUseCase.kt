/*
 * Builds a menu's category list as a single-emission flow. It keeps the categories of items that
 * have both an id and a non-blank name, drops repeats, and sorts by name for one menu class only.
 */
package net.fendevik.menu.domain.usecases

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.fendevik.menu.domain.model.MenuCategory
import net.fendevik.menu.domain.model.MenuItem

class CategoryListItemUseCase {

    fun getCategoryList(menuList: List<MenuItem>, menuClass: String): Flow<List<MenuCategory>> =
        flow {
            val uniqueCategories = mutableSetOf<MenuCategory>()
            val categoryList = mutableListOf<MenuCategory>()
            // An empty menu list emits nothing at all, not an empty list.
            if (menuList.isNotEmpty()) {
                menuList.forEach { item ->
                    if (!item.categoryId.isNullOrEmpty() && !item.categoryName?.trim().isNullOrEmpty()) {
                        val category = MenuCategory(
                            id = item.categoryId ?: "0",
                            name = item.categoryName?.trim() ?: ""
                        )
                        // Repeated categories collapse by MenuCategory equality; the set keeps
                        // first-seen order.
                        uniqueCategories.add(category)
                    }
                }
                categoryList.addAll(uniqueCategories)
                // Only the "FENDEVIK" class is sorted by name; other classes keep menu order.
                if (menuClass == "FENDEVIK") {
                    // Example: Soups(2), Drinks(1), Soups(2) become [Soups, Drinks], which this
                    // sort turns into [Drinks, Soups]. The string comparison is case-sensitive.
                    categoryList.sortBy { it.name }
                }
                emit(categoryList)
            }
        }
}
