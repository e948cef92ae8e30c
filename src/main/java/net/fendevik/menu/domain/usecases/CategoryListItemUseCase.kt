package net.fendevik.menu.domain.usecases

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.fendevik.menu.domain.model.CategoryItem
import net.fendevik.menu.domain.model.MenuItem2

class CategoryListItemUseCase {

    fun getCategoryList(menuList: List<MenuItem2>, menuClass: String): Flow<List<CategoryItem>> =
        flow {
            val uniqueCategories = mutableSetOf<CategoryItem>()
            val categoryList = mutableListOf<CategoryItem>()
            // An empty menu list emits nothing at all.
            if (menuList.isNotEmpty()) {
                menuList.forEach { item ->
                    if (!item.id.isNullOrEmpty() && !item.name?.trim().isNullOrEmpty()) {
                        val category = CategoryItem(
                            id = item.id ?: "0",
                            name = item.name?.trim() ?: ""
                        )
                        // Repeated categories collapse by CategoryItem equality; the set keeps
                        // first-seen order.
                        uniqueCategories.add(category)
                    }
                }
                categoryList.addAll(uniqueCategories)
                // Only the "FENDEVIK" class is sorted by name; other classes keep menu order.
                if (menuClass == "FENDEVIK") {
                    categoryList.sortBy { it.name }
                }
                emit(categoryList)
            }
        }
}
