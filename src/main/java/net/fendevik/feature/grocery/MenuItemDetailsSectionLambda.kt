/*
 * Holds a cart item, item details, an expansion flag and add and remove callbacks, and draws them
 * as a MenuItemCardSection inside a lazy list item.
 */
package net.fendevik.feature.grocery

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class MenuItemDetailsSectionLambda(
  val sectionState: CartItemInput,
  val itemDetails: MenuItemDetailsState,
  val isExpanded: Boolean,
  val onAddClick: () -> Unit,
  val onRemoveClick: () -> Unit
) {
  @Composable
  fun LazyItemScope.invoke() {
    // Only totalCalories is read from itemDetails.
    MenuItemCardSection(
      cartItem = sectionState,
      totalCalories = itemDetails.totalCalories,
      isExpanded = isExpanded,
      onAddToCartClick = onAddClick,
      onRemoveFromCartClick = onRemoveClick
    )
  }
}
