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

@Composable
fun CategoryBottomSheet(
    isVisible: Boolean,
    onDismiss: (() -> Unit)? = null,
    categoryList: List<Category>,
    onCategorySelected: (Category) -> Unit
) {
    // When isVisible is false the sheet and its content leave composition entirely, so nothing
    // inside keeps state between openings.
    if (isVisible){
        val contentPadding = PaddingValues(
            start = EvolvTheme.spacing.e(),
            end = EvolvTheme.spacing.e(),
            bottom = EvolvTheme.spacing.l(),
        )

        // onDismiss may be null, and it goes both to the sheet and to the content, so either one
        // can close it.
        FendevikBottomSheet(
            EvolvTheme.colors.a().b().a(),
            onDismiss = onDismiss,
            true,
            true,
            padding = contentPadding,
            verticalArrangement = Arrangement.Center,
            content = {
                CategoryBottomSheetContent(
                    categoryList = categoryList,
                    onCategorySelected = onCategorySelected,
                    onDismiss = onDismiss
                )
            }
        )
    }

}

@Composable
fun CategoryItem(categoryName: String,
                 count: Int,
                 onCategoryItemSelected: () -> Unit,
) {
    // Padding comes before clickable, so the padded margin is outside the touch area and only the
    // inner row reacts.
    Row(
        modifier =  Modifier
            .fillMaxWidth()
            .padding(EvolvTheme.spacing.b())
            .clickable { onCategoryItemSelected() },
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start

    ) {

        // The weight makes the name take whatever width the count leaves, which keeps the count at
        // the row's end even for long names.
        Text(
            text = categoryName,
            style = EvolvTheme.typography.c().b().b(),
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = EvolvTheme.spacing.b())
                .weight(5f),
            textAlign = TextAlign.Start,
            color = MenuThemeColors.getThemeColor(EvolvTheme)
        )
        Text(
            text = count.toString(),
            style = EvolvTheme.typography.c().b().b(),
            modifier = Modifier,
            textAlign = TextAlign.Start,
            color = EvolvTheme.colors.c().h().a(),
        )
    }
}
