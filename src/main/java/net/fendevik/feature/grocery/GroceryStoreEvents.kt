package net.fendevik.feature.grocery

import net.fendevik.core.ui.presentation.data.UIGroceryCategory

/** The store screen asks to read its navigation arguments again. */
data object RefreshSavedArgsEvent : GroceryUiEvent

/** The cart button was tapped. */
data object GroceryNavigationTarget : GroceryUiEvent

/** A category of the store was picked. */
data class CategorySelectedEvent(val category: UIGroceryCategory) : GroceryUiEvent

/** A search was entered in the store's search field. */
data class SearchTextEnteredEvent(val query: String) : GroceryUiEvent

/** The store's stories were shown and closed. */
data object ManipulatorDismissEvent : GroceryUiEvent

/** The store's vertical tab was picked again: no category stays selected. */
data object VerticalTabItem : GroceryUiEvent

/** The item the store was opened with is no longer pointed at. */
data object ClearSearchEvent : GroceryUiEvent
