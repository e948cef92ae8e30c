package net.fendevik.feature.grocery

import net.fendevik.core.ui.presentation.data.UIGroceryCategory

/**
 * Another main category was chosen on the grocery items screen; its items are loaded in place.
 */
data class GetGroceryItemsScreen(val category: UIGroceryCategory) : GroceryItemsAction
