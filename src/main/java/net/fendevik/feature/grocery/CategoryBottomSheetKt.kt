/*
 * Composes a grocery category bottom sheet only while showSheet is true, so a false value removes
 * it. Back press dismisses it, and the list and selection callback go to
 * CategoryBottomSheetContent.
 */
package net.fendevik.feature.grocery

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.core.ui.bottomsheet.FendevikBottomSheet
import net.fendevik.core.ui.presentation.data.UIGroceryCategory

@Composable
fun CategoryBottomSheet(
    showSheet: Boolean,
    onDismiss: (() -> Unit)? = null,
    categoryList: List<UIGroceryCategory>,
    onCategorySelected: (UIGroceryCategory) -> Unit
) {
    if (showSheet) {
        // A null onDismiss reaches the sheet as null but reaches the content as an empty lambda,
        // so the content always has a callback.
        FendevikBottomSheet(
            containerColor = EvolvTheme.colors.bg.secondary.color,
            onDismissRequest = onDismiss,
            shouldDismissOnBackPress = true,
            contentPadding = PaddingValues(
                start = EvolvTheme.spacing.medium,
                end = EvolvTheme.spacing.medium,
                bottom = EvolvTheme.spacing.xLarge
            ),
            verticalArrangement = Arrangement.Center,
            content = {
                CategoryBottomSheetContent(categoryList, onCategorySelected, onDismiss ?: {})
            }
        )
    }
}
