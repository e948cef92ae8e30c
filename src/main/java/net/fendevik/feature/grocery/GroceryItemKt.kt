/*
 * Draws a 120 dp grocery tile: a cropped remote image with an optional quantity stepper overlaid
 * in its bottom-end corner, then the item name and a one-line price. The stepper compares each new
 * count with item.quantity to pick onRemove, onIncrease or onDecrease, and it keeps a remembered
 * local count so a value can be shown before the caller's item reflects it.
 */
package net.fendevik.feature.grocery

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.components.stepper.StepperProperties
import com.fendevik.evolv.components.stepper.Stepper
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.core.ui.sharedcomponent.images.FendevikRemoteImage

/**
 * Item tile with image, name and its price on one line; a click anywhere in the column calls
 * onItemClicked.
 */
@Composable
fun GroceryItem(
  item: UIGroceryItem,
  showQuickAddIfNeeded: Boolean,
  onIncrease: (() -> Unit)? = null,
  onDecrease: (() -> Unit)? = null,
  onRemove: (() -> Unit)? = null,
  onItemClicked: () -> Unit,
) {
  // Reads the latest item.quantity on each access, including from inside the stepper callback.
  val quantity by rememberUpdatedState(item.quantity)
  // The local count is seeded once from item.quantity and is not reset when item changes; every
  // stepper branch that fires a callback writes the new count here.
  val mutableQuantity = remember { mutableIntStateOf(item.quantity) }
  Column(
    modifier = Modifier
      .clickable { onItemClicked() }
      .width(120.dp),
    verticalArrangement = Arrangement.spacedBy(EvolvTheme.spacing.large),
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    Box(modifier = Modifier.wrapContentSize()) {
      FendevikRemoteImage(
        Modifier
          .border(0.5.dp, EvolvTheme.colors.border.light, EvolvTheme.shapes.venus)
          .clip(EvolvTheme.shapes.venus)
          .size(120.dp),
        item.image,
        contentScale = ContentScale.Crop,
      )
      // The stepper appears only when the caller asks for it and the item itself allows quick add.
      if (showQuickAddIfNeeded && item.quickAdd) {
        // While the item's quantity is still zero, the locally tracked quantity is shown
        val stepperValue = if (quantity == 0) mutableQuantity.intValue else quantity
        // Example: item.quantity 0 and a local count of 2 give stepperValue 2, so the stepper is
        // active; both at 0 make it inactive.
        val isActive = stepperValue > 0
        Stepper(
          Modifier
            .padding(EvolvTheme.spacing.small)
            .align(Alignment.BottomEnd),
          stepperValue,
          0,
          Int.MAX_VALUE,
          isActive,
          isActive,
          true,
          leadingType = StepperProperties.LeadingType.Trash,
          onValueChange = { count: Int ->
            if (count == 0) {
              // A count of 0 always goes to onRemove, even when item.quantity is already 0.
              onRemove?.invoke()
              mutableQuantity.intValue = count
            } else if (count > quantity) {
              // Example: item.quantity 0 and a new count of 1 call onIncrease and store 1 locally;
              // a count equal to item.quantity matches no branch and changes nothing.
              onIncrease?.invoke()
              mutableQuantity.intValue = count
            } else if (count < quantity) {
              onDecrease?.invoke()
              mutableQuantity.intValue = count
            }
          },
        )
      }
    }
    Text(
      text = item.itemName,
      color = EvolvTheme.colors.content.primary.color,
      style = EvolvTheme.typography.label.medium,
    )
    Text(
      text = item.priceWithCurrency,
      color = EvolvTheme.colors.content.secondary.color,
      overflow = TextOverflow.Ellipsis,
      maxLines = 1,
      style = EvolvTheme.typography.paragraph.small.regular,
    )
  }
}
