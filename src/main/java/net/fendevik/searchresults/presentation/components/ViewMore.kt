/*
 * Renders a centred footer row holding either a 30dp progress spinner or a tappable "view more"
 * label, chosen by the Boolean parameter named modifier. Tapping the label calls onLoadMore. While
 * the flag is true the label is not composed, so no tap can reach the callback.
 */
package net.fendevik.searchresults.presentation.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.R
import net.fendevik.core.theme.AppColors
import net.fendevik.core.theme.AppFonts

@Composable
fun ViewMore(
    modifier: Boolean = false,
    onLoadMore: () -> Unit
) {
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(top = 20.dp, bottom = 20.dp),
        horizontalArrangement = Arrangement.Center,
    ) {
        // When true, the spinner replaces the label, so onLoadMore cannot fire again until the
        // flag returns to false.
        if (modifier) {
            CircularProgressIndicator(
                modifier = Modifier.size(30.dp),
                color = AppColors.primaryColor(),
            )
        } else {
            Text(
                text = stringResource(R.string.lbl_view_more),
                style =
                    TextStyle(
                        fontFamily = AppFonts.fontFamily,
                        fontWeight = FontWeight.W500,
                        fontSize = 12.sp,
                        color = AppColors.primaryColor(),
                        lineHeight = 18.sp,
                    ),
                modifier =
                    Modifier
                        .clickable {
                            // Only the label's own bounds take the click, not the padded
                            // full-width row around it.
                            onLoadMore.invoke()
                        },
            )
        }
    }
}
