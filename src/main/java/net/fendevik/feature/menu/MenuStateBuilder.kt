/*
 * Turns a menu response into a ContentHolder with a CategorizedMenu. Price, language and store
 * currency are read from the view model at the moment build runs. Each item is converted twice
 * with the same arguments: once into a flat list with a header row per category, and once into
 * per-category lists.
 */
package net.fendevik.feature.menu

class MenuStateBuilder(
    private val state: StoreMenuViewModel,
    private val menuData: MessageContent
) {
    fun build(): ContentHolder {
        val currencyPrice = state.currencyPrice
        val lang = state.language.value
        // Currency falls back to an empty string when storeInfo is null.
        val currency = state.uiState.value.storeInfo?.currency ?: ""
        val flatItems = menuData.content
        // Maps each category index to the position of its header in the flattened list
        val categoryIndexMap = mutableMapOf<Int, Int>()
        val menuItemsWithHeaders = mutableListOf<MenuEventBase>()

        // For example, categories with 2 and 3 items put headers at 0 and 3. That gives the map
        // {0→0, 1→3} and a flat list of 7 rows. An empty category still adds its header.
        flatItems.categoryList.forEachIndexed { index, category ->
            categoryIndexMap[index] = menuItemsWithHeaders.size
            menuItemsWithHeaders.add(MenuHeader(category.categoryName))
            menuItemsWithHeaders.addAll(category.menuList.map {
                ProductItem(it.toMenuItemDetails(currencyPrice, currency, lang))
            })
        }
        val branchInfo = BranchSummary(
            currency = flatItems.branchInfo.currency,
            branchStatus = flatItems.branchInfo.branchStatus
        )

        // Rebuilds item details instead of reusing the flat list's objects, so both views hold
        // separate instances.
        val menuCategories = flatItems.categoryList.map { category ->
            StoreMenuCategory(
                categoryId = category.categoryId,
                categoryName = category.categoryName,
                menuList =category.menuList.map {
                     it.toMenuItemDetails(currencyPrice, currency, lang)
                    },
            )
        }
        return ContentHolder(
            content = CategorizedMenu(
                branchInfo = branchInfo,
                categoryList = menuCategories,
                menuItemsWithHeaders = menuItemsWithHeaders,
                headerIndexMap = categoryIndexMap
            )
        )
    }
}
