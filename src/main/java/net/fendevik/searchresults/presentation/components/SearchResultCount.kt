/*
 * Shows the number of search results as a small indented label, choosing singular or plural
 * wording from a plurals resource.
 */
package net.fendevik.searchresults.presentation.components

import net.fendevik.core.theme.currentFontFamily
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.R
import net.fendevik.core.theme.AppColors

/**
 * count is passed twice: once to choose the plural form (for example, 1 picks the "one" form in
 * English), and once as the format argument that puts the number into the text.
 */
@Composable
fun SearchResultCount(count: Int) {
    // The label has no width modifier, so centre alignment shows only if the text wraps onto
    // several lines.
    Text(
        pluralStringResource(
            R.plurals.lbl_result_count,
            count,
            count
        ),
        modifier = Modifier.padding(start = 20.dp, bottom = 4.dp),
        color = AppColors.countColor,
        fontFamily = currentFontFamily,
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Center
    )
}
