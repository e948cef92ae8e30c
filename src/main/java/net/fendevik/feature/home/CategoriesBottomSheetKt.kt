/*
 * Shows categories in a bottom sheet and reports the user's pick through one optional callback.
 * CategoryBottomSheet wraps CategoryList in a FendevikBottomSheet. CategoryList puts a title item
 * first, then one CategoryItem per category. Tapping a row passes that category to the callback,
 * while dismissing the sheet passes null. A null callback still leaves the rows clickable, because
 * CategoryList always hands each row a lambda, but then a tap does nothing.
 */
package net.fendevik.feature.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.core.ui.bottomsheet.FendevikBottomSheet
import net.fendevik.core.ui.sharedcomponent.images.FendevikRemoteImage
import net.fendevik.feature.home.presentation.data.attributesGroupsByType.UiCategory

@Composable
internal fun CategoryBottomSheet(
    categories: List<UiCategory>,
    onCategorySelected: ((UiCategory?) -> Unit)? = null
) {
    // An empty list draws nothing, not even the sheet, so no dismiss callback can fire either.
    if (categories.isEmpty()) return

    // Dismissal reports null, so the caller can tell "closed without choosing" from a real
    // selection. skipPartiallyExpanded makes the sheet open straight to full height.
    FendevikBottomSheet(
        onDismissRequest = { onCategorySelected?.invoke(null) },
        skipPartiallyExpanded = true
    ) {
        CategoryList(
            categories = categories,
            onCategorySelected = onCategorySelected
        )
    }
}



@Composable
internal fun CategoryList(
    categories: List<UiCategory>,
    onCategorySelected: ((UiCategory?) -> Unit)? = null
) = LazyColumn(
    modifier = Modifier
        .fillMaxWidth()
        .wrapContentHeight(),
    verticalArrangement = Arrangement.spacedBy(EvolvTheme.spacing.medium)
) {

    // The sheet's title comes first.
    item { with(CategoriesBottomSheetItemLambda) { invoke() } }

    // Rows are built by count and index. The title item sits before them, so category 0 is the
    // second lazy item. The click lambda reads categories[index] at tap time.
    items(categories.size) { index ->
        CategoryItem(
            category = categories[index],
            onClick = { onCategorySelected?.invoke(categories[index]) }
        )
    }

}



/**
 * A single category row: a 36dp clipped remote icon, a themed gap, then the label.
 */
@Composable
fun CategoryItem(
    category: UiCategory,
    onClick: (() -> Unit)? = null
) {
    // The clickable modifier is disabled when onClick is null, so the row then ignores taps and
    // gives no press feedback.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = onClick != null) { onClick?.invoke() }
        ,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        FendevikRemoteImage(
            Modifier
                .size(36.dp)
                .clip(EvolvTheme.shapes.venus),
            category.iconUrl
        )

        Spacer(modifier = Modifier.width(EvolvTheme.spacing.medium))

        // One line with an ellipsis keeps every row the same height, however long the label is.
        Text(
            text = category.label,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = EvolvTheme.typography.label.medium,
        )
    }
}
