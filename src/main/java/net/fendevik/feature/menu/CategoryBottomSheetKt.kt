/*
 * Shows a list of store menu categories in a bottom sheet and reports a chosen category as an Int
 * through onCategorySelected. CategoryBottomSheet composes the sheet only while isVisible is true,
 * then passes the list and both callbacks to CategoryBottomSheetContent, whose Content() renders
 * the body. CategoryItem draws one tappable row holding a name and its count.
 */
package net.fendevik.feature.menu

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.fendevik.evolv.components.foundation.Text
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.core.ui.bottomsheet.FendevikBottomSheet

/**
 * The sheet exists only while isVisible is true, so callers close it by setting isVisible to
 * false, usually from onDismiss; dismissing does not change isVisible by itself here.
 */
@Composable
fun CategoryBottomSheet(
    isVisible: Boolean,
    onDismiss: (() -> Unit)? = null,
    categoryList: List<StoreMenuCategory>,
    onCategorySelected: (Int) -> Unit
) {
    if (isVisible){
        // Only start, end and bottom padding are set, so content sits flush with the sheet's top
        // edge.
        val contentPadding = PaddingValues(
            start = EvolvTheme.spacing.large,
            end = EvolvTheme.spacing.large,
            bottom = EvolvTheme.spacing.xLarge,
        )

        // The sheet opens fully expanded, and back press dismisses it through the same onDismiss
        // as any other dismissal.
        FendevikBottomSheet(
            EvolvTheme.colors.bg.primary.color,
            onDismissRequest = onDismiss,
            shouldDismissOnBackPress = true,
            skipPartiallyExpanded = true,
            contentPadding = contentPadding,
            verticalArrangement = Arrangement.Center,
            content = {
                with(
                    CategoryBottomSheetContent(
                        categories = categoryList,
                        onCategorySelected = onCategorySelected,
                        onDismiss = { onDismiss?.invoke() }
                    )
                ) { Content() }
            }
        )
    }

}

/**
 * A single row in which the name takes the remaining width and the count sits at the end.
 */
@Composable
fun CategoryItem(categoryName: String,
                 count: Int,
                 onCategoryItemSelected: () -> Unit,
) {
    // Padding comes before clickable, so the click area is the row inside the small outer padding,
    // not including it.
    Row(
        modifier =  Modifier
            .fillMaxWidth()
            .padding(EvolvTheme.spacing.small)
            .clickable { onCategoryItemSelected() },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start

    ) {

        // The weight makes the name take all width left after the unweighted count, which keeps
        // the count pinned to the end however long the name is.
        Text(
            text = categoryName,
            style = EvolvTheme.typography.paragraph.medium.regular,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = EvolvTheme.spacing.small)
                .weight(5f),
            textAlign = TextAlign.Start,
            color = EvolvTheme.colors.content.primary.color
        )
        Text(
            text = count.toString(),
            style = EvolvTheme.typography.paragraph.medium.regular,
            modifier = Modifier,
            textAlign = TextAlign.Start,
            color = EvolvTheme.colors.content.secondary.color,
        )
    }
}
